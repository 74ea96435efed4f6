/*
 * Builds a display string for a cart selection. It appends the selection's quantity and name to
 * nestedModName, followed by a bracketed, comma-separated list of each named selection found by
 * walking its modifier categories recursively. nestedModItems collects those entries across the
 * recursion. Neither field is cleared, so calling buildNestedModName again appends to both.
 */
package com.zalrofen.models

data class ShoppingCartMenuItemCategorySelection(
        var price : Double = 0.0,
        var name : String? = null,
        var selectedQuantity : Int = 0,
        var modifierCategories: List<ShoppingCartMenuItemCategory> = mutableListOf()
)
: BaseModel()
{

    /*
     *****************************************************************************************************
     *
     * Properties
     *
     *****************************************************************************************************
     */

    var nestedModName : String = ""

    private val nestedModItems : ArrayList<String> = arrayListOf()



    /*
     *****************************************************************************************************
     *
     * Methods
     *
     *****************************************************************************************************
     */

    fun buildNestedModName() {

        var qtyString : String = ""


        // At the top level the quantity is shown only when it is above one.
        if (selectedQuantity > 1) {
            qtyString = "$selectedQuantity "
        }

        // A null name adds only the quantity prefix, if there is one.
        nestedModName += qtyString + name.orEmpty()


        if (modifierCategories.isNotEmpty()) {

            modifierCategories.forEach { category ->

                buildNestedModNameCategory(category)
            }
        }

        if (nestedModItems.isNotEmpty()) {

            // For example, "Burger" with quantity 2 and nested "Bacon" (quantity 1) and "Cheese"
            // (quantity 0) gives "2 Burger (1 Bacon, Cheese)".
            nestedModName += " (" + nestedModItems.joinToString(", ") + ")"
        }

    }

    private fun buildNestedModNameCategory(menuItemCategory: ShoppingCartMenuItemCategory) {

        if (menuItemCategory.selections.isNotEmpty()) {

            menuItemCategory.selections.forEach { modItem ->

                buildNestedModNameSelection(modItem)
            }

        }
    }

    private fun buildNestedModNameSelection(menuItemModifier: ShoppingCartMenuItemCategorySelection){

        var qtyString : String = ""

        // Nested entries show any quantity above zero, so a quantity of 1 is printed here, unlike
        // at the top level.
        if (menuItemModifier.selectedQuantity > 0) {
            qtyString = "${menuItemModifier.selectedQuantity} "
        }

        // A null or empty name skips the entry, but that selection's categories are still walked
        // below.
        menuItemModifier.name?.let { name ->
            if (name.isNotEmpty()) {

                nestedModItems.add(qtyString + name)

            }
        }

        // Depth-first recursion places nested entries after their parent in one flat list.
        if (menuItemModifier.modifierCategories.isNotEmpty()) {

            menuItemModifier.modifierCategories.forEach { category ->

                buildNestedModNameCategory(category)
            }
        }

    }



}
