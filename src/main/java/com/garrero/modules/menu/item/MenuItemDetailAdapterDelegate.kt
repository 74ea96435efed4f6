/*
 * Renders one size or modifier section of a menu item's detail list as a header card plus one
 * option row per modifier, and keeps the modifier models and those rows in step as the user picks.
 * bind clears the recycled card, setupHeader draws the required or "up to" badge, and a setup list
 * method inflates rows into imiCellsFrame in modifierList order, so each child's index equals its
 * modifier's index. Row listeners change the shared MenuItemUIModifier objects directly, redraw
 * the header and report through the three constructor callbacks. After a checkbox or quantity
 * change, updateQuantityRanges and then checkOtherCheckboxesOrAddQtyButtons rescan every row to
 * apply the group's maxQuantity.
 */
package com.garrero.modules.menu.item

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.garrero.R
import com.garrero.databinding.ItemMenuItemBinding
import com.garrero.databinding.ItemMenuItemDetailCheckboxBinding
import com.garrero.databinding.ItemMenuItemDetailQuantityBinding
import com.garrero.databinding.ItemMenuItemDetailRadiobuttonBinding
import com.garrero.models.MenuItemDetailListItem
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.models.MenuItemUIModifierCategory
import com.zalrofen.services.extensions.capitalized
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.enableUnderline
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Each callback receives the section's category, the touched modifier and that modifier's index in
 * category.modifierList.
 */
class MenuItemDetailAdapterDelegate(
    private val onModifierUpdated: (MenuItemUIModifierCategory, MenuItemUIModifier, Int) -> Unit,
    private val onNavigateToNestedModifier: (MenuItemUIModifierCategory, MenuItemUIModifier, Int) -> Unit,
    private val onModifierEditOptionsClick: (MenuItemUIModifierCategory, MenuItemUIModifier, Int) -> Unit
) : BaseAdapterDelegate<MenuItemDetailListItem>() {

    /**
     * Returns false for any list item other than these two section kinds.
     */
    override fun equalsItemViewType(item: Any): Boolean = item is MenuItemDetailListItem.ModifierSection || item is MenuItemDetailListItem.SizeSection

    override fun getViewBinding(itemView: View) = ItemMenuItemBinding.bind(itemView)

    /**
     * The binding passed to the holder comes from bind on the given view, so the view must be
     * inflated from getLayoutId.
     */
    override fun getViewHolder(itemView: View, itemListener: AdapterClickListener?) = MenuItemDetailViewHolder(getViewBinding(itemView), itemListener)

    override fun getLayoutId() = R.layout.item_menu_item

    inner class MenuItemDetailViewHolder(
        private val binding: ItemMenuItemBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<MenuItemDetailListItem>(binding, itemListener) {

        /**
         * View holders are recycled, so the header text is cleared and all old rows are removed
         * before anything is drawn. Without removeAllViews, rows from a previous category would
         * stay and the child indexes used by the listeners would no longer match modifier indexes.
         */
        override fun bind(item: MenuItemDetailListItem, position: Int) = binding.run {
            imiHeaderTitle.text = ""
            imiRequiredFrame.isEnabled = false
            imiRequiredText.text = ""
            imiCellsFrame.removeAllViews()

            when (item) {
                is MenuItemDetailListItem.SizeSection -> {
                    setupHeader(item.category)
                    setupSizeList(item.category)
                }
                is MenuItemDetailListItem.ModifierSection -> {
                    setupHeader(item.category)
                    setupModifierSectionList(item.category)
                }
            }
        }

        /**
         * Visibility is reset to VISIBLE first because a recycled card may have been set INVISIBLE
         * by the no-limit branch below.
         */
        private fun setupHeader(category: MenuItemUIModifierCategory) = binding.run {
            imiRequiredFrame.visibility = View.VISIBLE

            // The red error style shows only while showError is set and the group still has
            // unfilled modifiers. Clearing showError here means it appears once, and the next
            // header redraw uses the normal color.
            if (category.showError && category.hasUnfilledModifiers) {
                imiRequiredFrame.setCardBackgroundColor(itemView.context.getColor(R.color.RE2))
                imiRequiredText.isEnabled = true
                category.showError = false
            } else {
                imiRequiredText.isEnabled = false
                imiRequiredFrame.setCardBackgroundColor(itemView.context.getColor(R.color.PE1))
            }

            // Worked cases: min 1 gives the plain required text, and min 3 puts 3 into the
            // required text with a parameter. The title gets "(Up to N)" only when max is above 1
            // and differs from min, so min 1 and max 3 give "Name (Up to 3)", while min 2 and max
            // 2 give just the name.
            if (category.minQuantity > 0) {
                imiRequiredText.text = if (category.minQuantity == 1) {
                    itemView.context.getString(R.string.required_menu_items)
                } else {
                    String.format(
                        itemView.context.getString(R.string.required_menuitem_with_param),
                        category.minQuantity
                    )
                }

                imiHeaderTitle.text = if (category.maxQuantity > 1 && category.maxQuantity != category.minQuantity) {
                    category.name.capitalized() + " (Up to " + category.maxQuantity + ")"
                } else {
                    category.name.capitalized()
                }
            } else {
                // With no minimum, a positive max such as 4 shows the "up to" text. When max is 0
                // the badge is hidden, and INVISIBLE keeps its space in the layout.
                imiHeaderTitle.text = category.name.capitalized()
                if (category.maxQuantity > 0) {
                    imiRequiredText.text = itemView.context
                        .getString(R.string.upto_menu_items, category.maxQuantity)
                        .format()
                } else {
                    imiRequiredFrame.visibility = View.INVISIBLE
                }
            }

            // Both the badge and its text pulse in four chained 300 ms steps: shrink by 0.1, grow,
            // shrink, grow. That ends at the starting scale after about 1.2 seconds. animate is
            // cleared afterwards, so the pulse plays once for each time the flag is set, not on
            // every rebind.
            if (category.animate) {
                imiRequiredFrame.run {
                    animate().alphaBy(1f).scaleXBy(-0.1f).scaleYBy(-0.1f).setDuration(300).withEndAction {
                        animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(300).withEndAction {
                            animate().scaleXBy(-0.1f).scaleYBy(-0.1f).setDuration(300).withEndAction {
                                animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(300).withEndAction { }.start()
                            }.start()
                        }.start()
                    }
                }

                imiRequiredText.run {
                    animate().alphaBy(1f).scaleXBy(-0.1f).scaleYBy(-0.1f).setDuration(300).withEndAction {
                        animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(300).withEndAction {
                            animate().scaleXBy(-0.1f).scaleYBy(-0.1f).setDuration(300).withEndAction {
                                animate().scaleXBy(0.1f).scaleYBy(0.1f).setDuration(300).withEndAction { }.start()
                            }.start()
                        }.start()
                    }
                }

                category.animate = false
            }
        }

        /**
         * Every size entry is cast to SingleQuantity. A MultiQuantity entry here would throw a
         * ClassCastException.
         */
        private fun setupSizeList(category: MenuItemUIModifierCategory) = binding.run {
            imiCellsFrame.removeAllViews()

            for ((radioButtonIndex, radioButtonItem) in category.modifierList.withIndex()) {
                imiCellsFrame.addView(
                    getRadioButton(category, radioButtonItem as MenuItemUIModifier.SingleQuantity, radioButtonIndex).root
                )
            }
        }

        private fun setupModifierSectionList(category: MenuItemUIModifierCategory) = binding.run {
            imiCellsFrame.removeAllViews()

            // A group of exactly one choice, min 1 and max 1, is drawn as radio rows, which again
            // requires all entries to be SingleQuantity. Any other limits give checkboxes for
            // SingleQuantity and steppers for MultiQuantity.
            if (category.minQuantity == 1 && category.maxQuantity == 1) {
                for ((radioButtonIndex, radioButtonItem) in category.modifierList.withIndex()) {
                    imiCellsFrame.addView(
                        getRadioButton(category, radioButtonItem as MenuItemUIModifier.SingleQuantity, radioButtonIndex).root
                    )
                }
            } else {
                for ((modifierIndex, modifier) in category.modifierList.withIndex()) {
                    when (modifier) {
                        is MenuItemUIModifier.SingleQuantity -> {
                            imiCellsFrame.addView(getCheckbox(category, modifier, modifierIndex).root)
                        }
                        is MenuItemUIModifier.MultiQuantity -> {
                            imiCellsFrame.addView(getQuantityButton(category, modifier, modifierIndex).root)
                        }
                    }
                }
            }
        }

        /**
         * The row is inflated without attaching it, and the caller adds it to imiCellsFrame.
         * Before that add, childCount equals the row's own index, so the tag matches
         * modifierIndex.
         */
        private fun getCheckbox(
            category: MenuItemUIModifierCategory,
            modifier: MenuItemUIModifier.SingleQuantity,
            modifierIndex: Int
        ) = ItemMenuItemDetailCheckboxBinding.inflate(
            LayoutInflater.from(itemView.context), binding.imiCellsFrame, false
        ).run {
            imidcCheckbox.tag = binding.imiCellsFrame.childCount
            imidcCheckbox.isChecked = modifier.isChecked
            imidcName.text = modifier.name
            imidcPrice.text = when {
                modifier.price > 0 -> modifier.price.convertToCurrency()
                else -> ""
            }

            imidcPrice.isVisible = modifier.price > 0
            // The caret marks an unchecked modifier that opens a nested page when chosen. Once the
            // modifier is checked, its selections are shown in the summary below instead.
            imidcCaret.isVisible = !modifier.isChecked && modifier.hasNestedModifiers

            // Toggling the box from the row tap routes through checkBoxListener, so both paths
            // share one code path. A disabled box, in a full group, is left as it is.
            imidcModifier.setOnSafeClickListener {
                if (imidcCheckbox.isEnabled) imidcCheckbox.isChecked = !imidcCheckbox.isChecked
            }

            // The summary line and the Customize link appear only when nested choices exist. Both
            // Customize and the banner open the edit flow through onModifierEditOptionsClick
            // instead of toggling the box.
            val selectedNestedModifiers = modifier.selectedNestedModifierNamesList
            if(selectedNestedModifiers.isEmpty()) {
                imidcSelectedNestedModifiers.isGone = true
                imidcCustomize.isGone = true
            } else {
                imidcSelectedNestedModifiers.isVisible = true
                imidcSelectedNestedModifiers.text = selectedNestedModifiers.joinToString()

                imidcCustomize.isVisible = true
                imidcCustomize.enableUnderline()
                imidcCustomize.setOnSafeClickListener {
                    onModifierEditOptionsClick(category, modifier, modifierIndex)
                }

                imidcNestedModifierBanner.setOnSafeClickListener {
                    onModifierEditOptionsClick(category, modifier, modifierIndex)
                }
            }

            // The listener is attached after isChecked is set at the top, so restoring the saved
            // state while binding does not fire it.
            imidcCheckbox.setOnCheckedChangeListener(checkBoxListener(category, modifier, modifierIndex))

            this
        }

        /**
         * Programmatic changes are made with the box briefly disabled, so the isEnabled guard lets
         * this listener ignore its own changes. It also ignores boxes disabled because the group
         * is full.
         */
        private fun checkBoxListener(
            category: MenuItemUIModifierCategory,
            modifier: MenuItemUIModifier.SingleQuantity,
            modifierIndex: Int
        ): CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, on ->
            if (button.isEnabled) {
                if (on) {
                    // User selects
                    if (modifier.hasNestedModifiers) {
                        // Modifier has nested modifiers and will navigate to the page to edit them.
                        button.isEnabled = false
                        // The box is unchecked again under the guard, so this listener ignores it
                        // and the model stays unchecked. Only onNavigateToNestedModifier is called
                        // for this pick.
                        button.isChecked = false
                        button.isEnabled = true
                        onNavigateToNestedModifier(category, modifier, modifierIndex)
                    } else {
                        // Modifier does not have nested modifiers and is checked on this current page.
                        modifier.isChecked = true
                        // The header is redrawn after the model changes, so hasUnfilledModifiers
                        // sees the new choice before the parent is notified.
                        setupHeader(category)
                        onModifierUpdated(category, modifier, modifierIndex)
                    }
                } else {
                    // User deselects
                    modifier.uncheck()
                    if (modifier.hasNestedModifiers) {
                        // The row is found by child position, which relies on rows being added in
                        // modifierList order. It hides the nested summary that the uncheck made
                        // stale.
                        ItemMenuItemDetailCheckboxBinding.bind(binding.imiCellsFrame.children.elementAt(modifierIndex)).run {
                            imidcSelectedNestedModifiers.isGone = true
                            imidcCustomize.isGone = true
                        }
                    }
                    setupHeader(category)
                    onModifierUpdated(category, modifier, modifierIndex)
                }

                // Ranges are recomputed before the enabled states, and both read the group total
                // from the models just updated above.
                updateQuantityRanges(category)
                checkOtherCheckboxesOrAddQtyButtons(category)
            }
        }

        /**
         * A maxQuantity of 0 means no group limit, so nothing is enabled or disabled. Otherwise
         * the limit is compared with the sum of selectedQuantity over all modifiers.
         */
        private fun checkOtherCheckboxesOrAddQtyButtons(category: MenuItemUIModifierCategory) = binding.run {
            if (category.maxQuantity > 0) {
                val totalQuantityOfCurrentModifierGroup = category.modifierList.sumOf { it.selectedQuantity }

                // Example: max 2 with two boxes checked gives a total of 2, so every unchecked box
                // and every add button is disabled. Checked boxes stay enabled so the user can
                // still clear them.
                if (category.maxQuantity <= totalQuantityOfCurrentModifierGroup) {
                    imiCellsFrame.children.forEach { view ->
                        runCatching { ItemMenuItemDetailCheckboxBinding.bind(view) }.getOrNull()?.run {
                            if (!imidcCheckbox.isChecked) {
                                imidcCheckbox.isEnabled = false
                            }
                        }

                        runCatching { ItemMenuItemDetailQuantityBinding.bind(view) }.getOrNull()?.run {
                            imidqQuantityAddButton.isButtonEnabled = false
                        }
                    }
                } else if (category.maxQuantity > totalQuantityOfCurrentModifierGroup) {
                    imiCellsFrame.children.forEach { view ->
                        runCatching { ItemMenuItemDetailCheckboxBinding.bind(view) }.getOrNull()?.run {
                            if (!imidcCheckbox.isChecked) {
                                imidcCheckbox.isEnabled = true
                            }
                        }

                        runCatching { ItemMenuItemDetailQuantityBinding.bind(view) }.getOrNull()?.run {
                            imidqQuantityAddButton.isButtonEnabled = true
                        }
                    }
                }
            }
        }

        /**
         * Built like getCheckbox, but a row tap always flips the button. Tapping an already
         * checked row therefore tries to uncheck it, and radioButtonListener puts it back.
         */
        private fun getRadioButton(
            category: MenuItemUIModifierCategory,
            modifier: MenuItemUIModifier.SingleQuantity,
            modifierIndex: Int
        ) = ItemMenuItemDetailRadiobuttonBinding.inflate(
            LayoutInflater.from(itemView.context), binding.imiCellsFrame, false
        ).run {
            imidrRadiobutton.tag = binding.imiCellsFrame.childCount
            imidrRadiobutton.isChecked = modifier.isChecked
            imidrName.text = modifier.name
            imidrPrice.text = when {
                modifier.price > 0 -> modifier.price.convertToCurrency()
                else -> ""
            }
            imidrPrice.isVisible = modifier.price > 0
            imidrCaret.isVisible = !modifier.isChecked && modifier.hasNestedModifiers
            imidrModifier.setOnSafeClickListener {
                imidrRadiobutton.isChecked = !imidrRadiobutton.isChecked
            }

            val selectedNestedModifiers = modifier.selectedNestedModifierNamesList
            if(selectedNestedModifiers.isEmpty()) {
                imidrSelectedNestedModifiers.isGone = true
                imidrCustomize.isGone = true
            } else {
                imidrSelectedNestedModifiers.isVisible = true
                imidrSelectedNestedModifiers.text = selectedNestedModifiers.joinToString()

                imidrCustomize.isVisible = true
                imidrCustomize.enableUnderline()
                imidrCustomize.setOnSafeClickListener {
                    onModifierEditOptionsClick(category, modifier, modifierIndex)
                }

                imidrNestedModifierBanner.setOnSafeClickListener {
                    onModifierEditOptionsClick(category, modifier, modifierIndex)
                }
            }

            imidrRadiobutton.setOnCheckedChangeListener(radioButtonListener(category, modifier, modifierIndex))

            this
        }

        /**
         * The isEnabled guard works as it does in checkBoxListener, so the guarded changes made to
         * sibling rows below do not re-enter it.
         */
        private fun radioButtonListener(
            category: MenuItemUIModifierCategory,
            modifier: MenuItemUIModifier.SingleQuantity,
            modifierIndex: Int
        ): CompoundButton.OnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, on ->
            if (button.isEnabled) {
                if (on) {
                    // User selects
                    if (modifier.hasNestedModifiers) {
                        // Modifier has nested modifiers and will navigate to the page to edit them.
                        button.isEnabled = false
                        button.isChecked = false
                        button.isEnabled = true
                        onNavigateToNestedModifier(category, modifier, modifierIndex)
                    } else {
                        // Modifier does not have nested modifiers and is checked on this current page.
                        modifier.isChecked = true
                        // Choosing one radio row clears every other SingleQuantity modifier in the
                        // model. The loop below then clears their rows and hides their nested
                        // summaries.
                        category.modifierList.forEachIndexed { index, childModifier ->
                            if (index != modifierIndex && childModifier is MenuItemUIModifier.SingleQuantity) {
                                childModifier.uncheck()
                            }
                        }

                        // All children are bound as radio rows, which holds because radio sections
                        // contain only radio rows. Positions are matched to modifierIndex in the
                        // same way as in the model loop.
                        binding.imiCellsFrame.children.forEachIndexed { index, view ->
                            if (index != modifierIndex) {
                                ItemMenuItemDetailRadiobuttonBinding.bind(view).run {
                                    imidrRadiobutton.isEnabled = false
                                    imidrRadiobutton.isChecked = false
                                    imidrRadiobutton.isEnabled = true
                                    imidrSelectedNestedModifiers.isGone = true
                                    imidrCustomize.isGone = true
                                }
                            }
                        }

                        setupHeader(category)
                        onModifierUpdated(category, modifier, modifierIndex)
                    }
                } else {
                    // User deselects
                    button.isEnabled = false
                    button.isChecked = true
                    button.isEnabled = true
                }
            }
        }

        /**
         * Returns the range the stepper may show for one modifier, from the modifier's own lower
         * bound up to the smaller of its own upper bound and the room the group still allows.
         */
        private fun getQuantityRange(
            modifier: MenuItemUIModifier.MultiQuantity,
            category: MenuItemUIModifierCategory
        ): IntRange {
            val totalQuantityOfCurrentModifierGroup = category.modifierList.sumOf { it.selectedQuantity }
            val modifierQuantityRange = modifier.quantityRange()
            // Remaining room plus what this modifier already holds. Example: max 5, group total 4,
            // this modifier 2 gives 5 - 4 + 2 = 3, then it is capped at the modifier's own upper
            // bound. A group maxQuantity of 0 means no cap, so only the modifier's bound applies.
            val quantityMax = if (category.maxQuantity == 0) modifierQuantityRange.last
                else category.maxQuantity - totalQuantityOfCurrentModifierGroup + modifier.selectedQuantity
            val quantityMaxValue = if (quantityMax > modifierQuantityRange.last) {
                modifierQuantityRange.last
            } else {
                quantityMax
            }

            // The range is rebuilt on every change in the group, because another modifier's
            // quantity changes how much room is left for this one.
            return modifierQuantityRange.first..quantityMaxValue
        }

        private fun getQuantityButton(
            category: MenuItemUIModifierCategory,
            modifier: MenuItemUIModifier.MultiQuantity,
            modifierIndex: Int
        ) = ItemMenuItemDetailQuantityBinding.inflate(
            LayoutInflater.from(itemView.context), binding.imiCellsFrame, false
        ).run {
            // The root tag holds modifierIndex, and updateQuantityRanges reads it to find this
            // row's modifier again.
            root.tag = modifierIndex
            imidqQuantityAddButton.tag = modifierIndex
            imidqQuantityStepper.tag = modifierIndex

            imidqName.text = modifier.name

            modifier.price.takeIf { it > 0 }?.run {
                imidqPrice.text = convertToCurrency()
                imidqPrice.isVisible = true
            } ?: run {
                imidqPrice.isVisible = false
            }

            // A quantity of 0 shows only the add button, and 1 or more shows only the stepper.
            imidqQuantityAddButton.isVisible = modifier.selectedQuantity == 0
            imidqQuantityStepper.isVisible = modifier.selectedQuantity >= 1

            imidqQuantityStepper.quantityRange = getQuantityRange(modifier, category)
            imidqQuantityStepper.currentValue = modifier.selectedQuantity

            val totalQuantityOfCurrentModifierGroup = category.modifierList.sumOf { it.selectedQuantity }
            // The add button is usable when the group has no limit (max 0) or still has room.
            // Example: max 3 with a total of 3 disables it.
            imidqQuantityAddButton.isButtonEnabled =
                category.maxQuantity == 0 || category.maxQuantity > totalQuantityOfCurrentModifierGroup
            imidqQuantityAddButton.setOnSafeClickListener {
                // The model is set before updateQuantityRanges runs, because both that call and
                // the enabled check sum selectedQuantity from the models.
                modifier.selectedQuantity = 1
                imidqQuantityStepper.currentValue = 1
                imidqQuantityAddButton.isVisible = false
                imidqQuantityStepper.isVisible = true

                updateQuantityRanges(category)
                checkOtherCheckboxesOrAddQtyButtons(category)
                onModifierUpdated(category, modifier, modifierIndex)
            }

            imidqQuantityStepper.setOnQuantityChange {
                modifier.selectedQuantity = it
                imidqQuantityStepper.currentValue = it

                // When the stepper drops below 1, the row goes back to the add button. The model
                // already holds the new value, so the group total falls.
                if (it < 1) {
                    imidqQuantityAddButton.isVisible = true
                    imidqQuantityStepper.isVisible = false
                }

                updateQuantityRanges(category)
                checkOtherCheckboxesOrAddQtyButtons(category)
                onModifierUpdated(category, modifier, modifierIndex)
            }

            this
        }

        /**
         * Only rows that bind as quantity rows are kept. Each one's modifier is found through its
         * root tag, which is cast to Int and then to MultiQuantity. Example: max 5 with A at 2 and
         * B at 1 recomputes B's upper bound as 5 - 3 + 1 = 3.
         */
        private fun updateQuantityRanges(category: MenuItemUIModifierCategory) = binding.run {
            val quantityButtons = imiCellsFrame.children
                .mapNotNull { runCatching { ItemMenuItemDetailQuantityBinding.bind(it) }.getOrNull() }
            quantityButtons.forEach {
                it.imidqQuantityStepper.quantityRange = getQuantityRange(category.modifierList[it.root.tag as Int] as MenuItemUIModifier.MultiQuantity, category)
            }
        }
    }
}
