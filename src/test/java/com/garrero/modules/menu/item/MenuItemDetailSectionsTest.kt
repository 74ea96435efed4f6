/*
 * Robolectric tests of the menu item detail sections: size radios, modifier checkboxes, quantity
 * steppers, header rules and error colouring. Each test builds a NonPaginatedAdapterRecylerview
 * with one MenuItemDetailAdapterDelegate whose callbacks log modifier names, shows the sections
 * through showInList, and binds each section row and its modifier rows to their generated
 * bindings. The tests assert both the views' state and the changes written back into the modifier
 * models.
 */
package com.garrero.modules.menu.item

import android.view.View
import androidx.core.view.isVisible
import com.garrero.R
import com.garrero.databinding.ItemMenuItemBinding
import com.garrero.databinding.ItemMenuItemDetailCheckboxBinding
import com.garrero.databinding.ItemMenuItemDetailQuantityBinding
import com.garrero.databinding.ItemMenuItemDetailRadiobuttonBinding
import com.garrero.databinding.ViewStepperBinding
import com.garrero.models.MenuItemDetailListItem
import com.garrero.models.MenuItemDetailListItem.ModifierSection
import com.garrero.models.MenuItemDetailListItem.SizeSection
import com.garrero.modules.menu.showInList
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.models.MenuItemUIModifier.MultiQuantity
import com.zalrofen.models.MenuItemUIModifier.SingleQuantity
import com.zalrofen.models.MenuItemUIModifierCategory
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuItemDetailSectionsTest {

    /**
     * Filled by the delegate's first callback, one name per reported modifier change.
     */
    private val updated = mutableListOf<String>()
    /**
     * Filled by the delegate's second callback, which runs for a modifier that has nested groups.
     */
    private val nested = mutableListOf<String>()

    /**
     * Passes no row listener, so only the delegate's callbacks are observed. The third callback is
     * ignored. The !! fails if a section was not laid out within the test's 1280-pixel height.
     */
    private fun show(vararg sections: MenuItemDetailListItem): List<ItemMenuItemBinding> {
        val adapter = NonPaginatedAdapterRecylerview(null, MenuItemDetailAdapterDelegate(
            { _, modifier, _ -> updated += modifier.name },
            { _, modifier, _ -> nested += modifier.name },
            { _, _, _ -> }
        ))
        val list = showInList(adapter, sections.toList())
        return sections.indices.map { ItemMenuItemBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    /**
     * Modifier rows are the children of imiCellsFrame, in modifierList order.
     */
    private fun ItemMenuItemBinding.row(index: Int): View = imiCellsFrame.getChildAt(index)

    /**
     * Every test group has the name "extras", so every header shows "Extras".
     */
    private fun group(min: Int, max: Int, vararg modifiers: MenuItemUIModifier) =
        MenuItemUIModifierCategory(maxQuantity = max, minQuantity = min, name = "extras", modifierList = modifiers.toList())

    @Test
    fun sizeRadiosKeepExactlyOneChecked() {
        val sizes = group(1, 1, SingleQuantity(name = "Small", isChecked = true), SingleQuantity(name = "Large"))
        val section = show(SizeSection(sizes)).single()
        val rows = (0..1).map { ItemMenuItemDetailRadiobuttonBinding.bind(section.row(it)) }
        val radios = rows.map { it.imidrRadiobutton }

        radios[1].performClick()
        assertEquals(listOf(false, true), radios.map { it.isChecked })
        // The radio tap also writes the choice back into the models: Small is unchecked and Large
        // is checked.
        assertEquals(listOf(false, true), sizes.modifierList.map { (it as SingleQuantity).isChecked })
        // A tap on the checked row keeps it checked.
        rows[1].imidrModifier.performClick()
        assertTrue(radios[1].isChecked)
        // A single update shows that the tap on the row that was already checked reported nothing.
        assertEquals(listOf("Large"), updated)
    }

    @Test
    fun headerTellsTheGroupRule() {
        val headers = show(
            ModifierSection(group(1, 2)), ModifierSection(group(2, 2)), ModifierSection(group(0, 3)), ModifierSection(group(0, 0))
        )
        // Only the 1-to-2 group adds "(Up to 2)" to its title. Groups where min equals max, or
        // where min is 0, keep the plain name.
        assertEquals(listOf("Extras (Up to 2)", "Extras", "Extras", "Extras"), headers.map { it.imiHeaderTitle.text.toString() })
        // Rule texts: min 1 and max 2 gives "Required", min 2 and max 2 gives "Required: choose
        // 2", and min 0 and max 3 gives "Up to 3".
        assertEquals(listOf("Required", "Required: choose 2", "Up to 3"), headers.take(3).map { it.imiRequiredText.text.toString() })
        // A group with both bounds at 0 has no rule, so the frame is INVISIBLE rather than GONE
        // and still keeps its space.
        assertEquals(View.INVISIBLE, headers[3].imiRequiredFrame.visibility)
    }

    @Test
    fun checkBoxesStopAtTheGroupMaximum() {
        val section = show(ModifierSection(group(1, 2, SingleQuantity(name = "A"), SingleQuantity(name = "B"), SingleQuantity(name = "C")))).single()
        val boxes = (0..2).map { ItemMenuItemDetailCheckboxBinding.bind(section.row(it)).imidcCheckbox }

        boxes[0].performClick()
        boxes[1].performClick()
        // With max 2, once A and B are checked, every box left unchecked is disabled.
        assertFalse(boxes[2].isEnabled)
        // A tap on the row of the disabled box leaves it unchecked.
        ItemMenuItemDetailCheckboxBinding.bind(section.row(2)).imidcModifier.performClick()
        assertFalse(boxes[2].isChecked)
        boxes[1].performClick()
        assertTrue(boxes[2].isEnabled)
        // A and B are reported when checked, and B again when unchecked. The tap on the blocked
        // row reports nothing.
        assertEquals(listOf("A", "B", "B"), updated)
    }

    @Test
    fun quantityRowsStepUpToTheGroupCapAndBackToAdd() {
        val dips = group(0, 3, MultiQuantity("Dip", "", 0.5), MultiQuantity("Salsa", "", 0.0))
        val section = show(ModifierSection(dips)).single()
        val (dip, salsa) = (0..1).map { ItemMenuItemDetailQuantityBinding.bind(section.row(it)) }
        // The stepper is a view placed inside the quantity frame, so its binding is taken from the
        // frame's first child.
        val stepper = ViewStepperBinding.bind(dip.imidqQuantityStepper.getChildAt(0))

        dip.imidqQuantityAddButton.performClick()
        assertTrue(dip.imidqQuantityStepper.isVisible && !dip.imidqQuantityAddButton.isVisible)
        repeat(3) { stepper.add.performClick() }
        // The quantity is written back to the modifier model, not only shown in the stepper.
        assertEquals(3, dips.modifierList[0].selectedQuantity)
        assertEquals("3", stepper.value.text.toString())
        // Dip's quantity of 3 uses up the group's cap of 3, so another modifier in the same group
        // cannot be added.
        assertFalse(salsa.imidqQuantityAddButton.isButtonEnabled)

        repeat(3) { stepper.subtract.performClick() }
        assertEquals(0, dips.modifierList[0].selectedQuantity)
        // Stepping back down to 0 swaps the stepper for the add button again and frees the cap for
        // Salsa.
        assertTrue(dip.imidqQuantityAddButton.isVisible && !dip.imidqQuantityStepper.isVisible)
        assertTrue(salsa.imidqQuantityAddButton.isButtonEnabled)
    }

    @Test
    fun uncappedGroupStepsUpToTheModifiersOwnBound() {
        // A group max of 0 means the group has no cap, so the modifier's own maxQuantity of 2 is
        // the only bound here.
        val dips = group(0, 0, MultiQuantity("Dip", "", 0.5, maxQuantity = 2))
        val dip = ItemMenuItemDetailQuantityBinding.bind(show(ModifierSection(dips)).single().row(0))
        // With no group cap, the add button starts out enabled.
        assertTrue(dip.imidqQuantityAddButton.isButtonEnabled)

        dip.imidqQuantityAddButton.performClick()
        repeat(2) { ViewStepperBinding.bind(dip.imidqQuantityStepper.getChildAt(0)).add.performClick() }
        assertEquals(2, dips.modifierList[0].selectedQuantity)
    }

    @Test
    fun modifierWithNestedGroupsAsksForThemAndStaysUnchecked() {
        // Cheese carries a required nested group of its own.
        val cheese = SingleQuantity(name = "Cheese", nestedModifierCategory = listOf(group(1, 1, SingleQuantity(name = "Swiss"))))
        val row = ItemMenuItemDetailCheckboxBinding.bind(show(ModifierSection(group(0, 2, cheese))).single().row(0))
        // The caret marks a modifier that has nested choices.
        assertTrue(row.imidcCaret.isVisible)

        row.imidcCheckbox.performClick()
        assertEquals(listOf("Cheese"), nested)
        // The tap only asks for the nested choices. Neither the checkbox nor the model becomes
        // checked, and no update is reported.
        assertFalse(row.imidcCheckbox.isChecked || cheese.isChecked)
        assertEquals(emptyList<String>(), updated)
    }

    @Test
    fun showErrorColoursOnlyAnUnfilledHeaderAndOnce() {
        // unfilled needs at least 1 choice but has none checked, while filled already meets its
        // minimum.
        val unfilled = group(1, 2, SingleQuantity(name = "Cola")).apply { showError = true }
        val filled = group(1, 2, SingleQuantity(name = "Tea", isChecked = true)).apply { showError = true }
        val (error, normal) = show(ModifierSection(unfilled), ModifierSection(filled))
        val context = error.root.context
        // Only the header whose group is unfilled gets the RE2 background. The filled group keeps
        // PE1 even though it also had showError set.
        assertEquals(context.getColor(R.color.RE2), error.imiRequiredFrame.cardBackgroundColor.defaultColor)
        assertEquals(context.getColor(R.color.PE1), normal.imiRequiredFrame.cardBackgroundColor.defaultColor)
        // Binding clears showError, so the error colour shows only once and not again on the next
        // bind.
        assertFalse(unfilled.showError)
    }
}
