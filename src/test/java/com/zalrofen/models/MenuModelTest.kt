/*
 * Checks menu model rules on a RestaurantMenu parsed from fixed JSON with the same Moshi factories
 * the app adds. The rules covered are category sorting, size options, modifier categories with
 * nested categories, price totals, minimum-quantity checks, selected-modifier labels, the base
 * item for a checked size, and conversion of an item to an order-again cart item. Tests needing a
 * whole menu call menu(), which parses menuJson afresh on each call, so changes made in one test
 * never reach another. The remaining tests build modifiers and categories directly.
 */
package com.zalrofen.models

import com.garrero.services.api.jsonAdapters.OrderDirectJsonFactoryAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalrofen.models.MenuItemUIModifier.MultiQuantity
import com.zalrofen.models.MenuItemUIModifier.SingleQuantity
import com.zalrofen.services.extensions.getBaseItem
import com.zalrofen.services.extensions.toOrderAgainShoppingCartItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The menu model rules, on a menu read the way the app reads it. */
class MenuModelTest {

    /**
     * The fixture is shaped to hit edge cases. Categories appear out of sort_order, "gone" names
     * no modifier category, the stored selection includes an unknown category "old", the Small
     * size is is_default, and Bun lists its own nested category "sauce".
     */
    private val menuJson = """{"menu_categories":[
        {"id":"c2","name":"drinks","sort_order":2,"items":[{"id":"d1","name":"Cola","price":2.0}]},
        {"id":"c1","name":"burgers","sort_order":1,"items":[{"id":"b1","name":"Burger","price":8.0,
          "modifier_category_ids":["top","gone"],
          "sizes":[{"id":"b1s","size":"Small","price":8.0,"is_default":true},{"id":"b1l","size":"Large","price":10.0}],
          "user_selection":{"selected_size_id":"b1s","special_instructions":"no onions","modifier_categories":[
            {"id":"top","modifiers":[{"id":"bacon","quantity":2}]},{"id":"old","modifiers":[{"id":"x"}]}]}}]}],
      "modifier_categories":{
        "top":{"id":"top","name":"toppings","min_quantity":1,"max_quantity":5,"modifiers":[
          {"id":"bun","name":"Bun","price":1.0,"max_quantity":3,"is_default":true,"modifier_category_ids":["sauce"]},
          {"id":"bacon","name":"Bacon","price":1.5,"max_quantity":3}]},
        "sauce":{"id":"sauce","name":"sauce","max_quantity":1,"modifiers":[
          {"id":"mayo","name":"Mayo","price":0.5,"max_quantity":1,"is_default":true}]}}}"""

    /**
     * OrderDirectJsonFactoryAdapter is added before KotlinJsonAdapterFactory, so Moshi consults it
     * first for every type.
     */
    private fun menu(): RestaurantMenu = Moshi.Builder().add(OrderDirectJsonFactoryAdapter())
        .add(KotlinJsonAdapterFactory()).build().adapter(RestaurantMenu::class.java).fromJson(menuJson)!!

    @Test
    fun menuBuildsItemUIsWithSizesAndNestedModifiers() {
        val menu = menu()
        // "burgers" has sort_order 1, so it comes first even though it is second in the JSON.
        assertEquals(listOf("burgers", "drinks"), menu.sortedMenuCategories.map { it.name })
        val burger = menu.sortedMenuCategories[0].menuItemUIs.single()
        assertEquals("b1", burger.id)
        // Small, which is both is_default and the selected_size_id, is checked, and Large is not.
        assertEquals(listOf("Small" to true, "Large" to false), burger.sizeOptions.map { it.name to it.isChecked })
        // the unknown category id is dropped; nested categories force a single-quantity modifier
        val toppings = burger.modifierCategories!!.single()
        val bun = toppings.modifierList[0] as SingleQuantity
        // Bacon has max_quantity 3 and no nested categories, so it becomes a MultiQuantity, while
        // Bun has the same max_quantity but is a SingleQuantity.
        assertTrue(toppings.modifierList[1] is MultiQuantity)
        assertEquals("Mayo", bun.nestedModifierCategory.single().modifierList.single().name)
        // The label lists the default modifiers, Bun and then its nested Mayo.
        assertEquals("Bun, Mayo", burger.selectedModifiersLabel)
        // Worked total: Small 8.0 plus Bun 1.0 plus Mayo 0.5 gives 9.5.
        assertEquals(9.5, burger.totalPrice, 0.001)
        // Cola has no sizes or modifiers, so its total is just its price, 2.0.
        assertEquals(2.0, menu.sortedMenuCategories[1].menuItemUIs.single().totalPrice, 0.001)
    }

    @Test
    fun modifierTotals() {
        val nested = MenuItemUIModifierCategory(modifierList = listOf(
            SingleQuantity("Cheese", price = 0.5, isChecked = true),
            MultiQuantity("Egg", "", 1.0, selectedQuantity = 1),
            SingleQuantity("Onion", price = 9.0)))
        // Worked total: Bun 2.0, plus checked Cheese 0.5, plus Egg 1.0 times 1, gives 3.5; the
        // unchecked Onion adds nothing.
        assertEquals(3.5, SingleQuantity("Bun", price = 2.0, nestedModifierCategory = listOf(nested)).totalPrice, 0.001)
        val bacon = MultiQuantity("Bacon", "", 1.5)
        // With no quantity selected, a MultiQuantity still totals its unit price once, 1.5; at
        // quantity 3 it becomes 3 times 1.5, which is 4.5.
        assertEquals(1.5, bacon.totalPrice, 0.001)
        bacon.selectedQuantity = 3
        assertEquals(4.5, bacon.totalPrice, 0.001)
    }

    @Test
    fun unfilledModifiersCountChecksAndQuantities() {
        val multi = MultiQuantity("Bacon", "", 1.0, selectedQuantity = 1)
        val category = MenuItemUIModifierCategory(minQuantity = 3,
            modifierList = listOf(SingleQuantity("Bun", isChecked = true), multi, SingleQuantity("Egg")))
        // Checked Bun counts 1 and Bacon counts its quantity 1, making 2 against a minQuantity of
        // 3, so the category is unfilled. Raising Bacon to 2 makes 3 and fills it.
        assertTrue(category.hasUnfilledModifiers)
        multi.selectedQuantity = 2
        assertFalse(category.hasUnfilledModifiers)
        // A category left at its default minQuantity with nothing selected does not count as
        // unfilled.
        assertFalse(MenuItemUIModifierCategory(modifierList = listOf(SingleQuantity("Egg"))).hasUnfilledModifiers)
    }

    @Test
    fun selectedNamesCarryQuantitiesAndNestedNames() {
        val nested = MenuItemUIModifierCategory(modifierList = listOf(SingleQuantity("Cheese", isChecked = true)))
        val bun = SingleQuantity("Bun", isChecked = true, nestedModifierCategory = listOf(nested))
        val category = MenuItemUIModifierCategory(modifierList = listOf(bun,
            MultiQuantity("Bacon", "", 1.0, selectedQuantity = 3), MultiQuantity("Egg", "", 1.0, selectedQuantity = 1),
            MultiQuantity("Ham", "", 1.0), SingleQuantity("Onion")))
        // Nested names follow their parent's name, quantities above 1 are prefixed, a quantity of
        // 1 is omitted, and the unselected Ham and Onion are skipped.
        assertEquals(listOf("Bun", "Cheese", "3 Bacon", "Egg"), category.getSelectedModifierNamesList())
        assertEquals(listOf("Cheese"), bun.selectedNestedModifierNamesList)
    }

    @Test
    fun baseItemIsTheCheckedSizeElseTheParent() {
        val parent = MenuCategoryItem(name = "Burger", price = 8.0)
        val small = SingleQuantity("Small", price = 8.0).apply { id = "s" }
        val large = SingleQuantity("Large", price = 10.0).apply { id = "l" }
        val item = MenuItemUI(name = "Burger", sizeOptions = listOf(small, large), parentMenuCategoryItem = parent)
        // With no size checked, getBaseItem returns the parent item itself.
        assertSame(parent, item.getBaseItem())
        large.isChecked = true
        val base = item.getBaseItem()!!
        // With one size checked, the base item takes the parent's name, the size's name as its
        // size, and the size's id and price.
        assertEquals(listOf("Burger", "Large", "l"), listOf(base.name, base.size, base.id))
        assertEquals(10.0, base.price, 0.001)
        // With both sizes checked, getBaseItem falls back to the parent again.
        small.isChecked = true
        assertSame(parent, item.getBaseItem())
    }

    @Test
    fun orderAgainCartItemKeepsOnlyCategoriesTheMenuStillHas() {
        val menu = menu()
        val burger = menu.sortedMenuCategories[0].menuItemUIs.single()
        val cartItem = burger.toOrderAgainShoppingCartItem(menu)!!
        // The cart item takes the checked size's name and id along with the stored special
        // instructions.
        assertEquals(listOf("Burger", "Small", "no onions", "b1s"),
            listOf(cartItem.name, cartItem.size, cartItem.userInstructions, cartItem.id))
        // Only the "top" selection survives, since "old" is not in the menu. It takes its name
        // from the menu category and keeps the ordered quantity of 2.
        val category = cartItem.modifierCategories.single()
        assertEquals(listOf("top", "toppings"), listOf(category.id, category.name))
        assertEquals(2, category.modifiers.single().selectedQuantity)
        // The cart item refers to the very MenuItemUI it was made from, not a copy.
        assertSame(burger, cartItem.menuItemUI)
        assertNotNull(cartItem.uniqueId)
        // The menu's own item keeps its id
        assertEquals("b1", burger.parentMenuCategoryItem!!.id)
    }
}
