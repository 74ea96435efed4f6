/*
 * Models one modifier category for the UI by copying its limits, name and display flags from a
 * MenuModifierCategory and pairing them with a given list of UI modifiers. Each modifier's
 * selection state depends on its subtype: a checked SingleQuantity counts as one, and a
 * MultiQuantity counts by its selectedQuantity. hasUnfilledModifiers checks that count against
 * minQuantity. The two getters return either the selected modifiers or their display strings, and
 * any other subtype counts as unselected.
 */
package com.zalrofen.models

data class MenuItemUIModifierCategory(
        var maxQuantity : Int = 0,
        var minQuantity : Int = 0,
        var name : String = "",
        var animate : Boolean = false,
        var showError : Boolean = false,
        var modifierList : List<MenuItemUIModifier> = listOf()
)
: BaseModel()
{

    /*
     *****************************************************************************************************
     *
     * Initializers
     *
     *****************************************************************************************************
     */

    constructor(menuModifierCategory: MenuModifierCategory,modifierList: List<MenuItemUIModifier>) : this() {

        this.id = menuModifierCategory.id
        this.maxQuantity = menuModifierCategory.maxQuantity
        this.minQuantity = menuModifierCategory.minQuantity
        this.name = menuModifierCategory.name
        this.animate = menuModifierCategory.animate
        this.showError = menuModifierCategory.showError

        // The modifier list is used as passed in and is not built from menuModifierCategory.
        this.modifierList = modifierList

    }


    /*
     *****************************************************************************************************
     *
     * Methods
     *
     *****************************************************************************************************
     */

    // check if fewer items than minQuantity are selected, if minQuantity is zero then regardless return false, meaning fill is not needed
    val hasUnfilledModifiers : Boolean
        get() {

            // A minQuantity of zero or less skips counting and always reports the category as
            // filled.
            if (minQuantity > 0) {

                // For example, one checked SingleQuantity plus a MultiQuantity with
                // selectedQuantity 2 sums to 3, so a minQuantity of 4 gives true and 3 gives
                // false. maxQuantity is not checked here.
                val actualQuantity : Int = modifierList.sumBy {

                    when (it) {
                        is MenuItemUIModifier.SingleQuantity -> if (it.isChecked) 1 else 0
                        is MenuItemUIModifier.MultiQuantity -> it.selectedQuantity
                        else -> 0
                    }


                }

                return actualQuantity < minQuantity
            }

            return false
        }

    fun getSelectedModifiers() : List<MenuItemUIModifier> {

        val selectedModifiers = mutableListOf<MenuItemUIModifier>()

        modifierList.forEach {

            // A MultiQuantity is added once, whatever its quantity above zero.
            val isSelected = when (it) {
                is MenuItemUIModifier.SingleQuantity -> it.isChecked
                is MenuItemUIModifier.MultiQuantity -> it.selectedQuantity > 0
                else -> false
            }

            if (isSelected) selectedModifiers.add(it)


        }

        return selectedModifiers
    }

    fun getSelectedModifierNamesList() : List<String> {

        val modNamesList = mutableListOf<String>()

        modifierList.forEach {

            val modNameAsList = mutableListOf<String>()

            // A checked SingleQuantity adds its own name and then its nested modifier names as
            // separate entries, and a MultiQuantity adds a single entry.
            when (it) {
                is MenuItemUIModifier.SingleQuantity -> if (it.isChecked) {

                    modNameAsList.add(it.name)

                    modNameAsList.addAll(it.selectedNestedModifierNamesList)
                }
                is MenuItemUIModifier.MultiQuantity -> if (it.selectedQuantity > 0) {

                    var modName: String = ""

                    val quantity = it.selectedQuantity

                    // A quantity prefix appears only above one, so quantity 3 of "Cheese" gives "3
                    // Cheese" and quantity 1 gives "Cheese".
                    if (quantity > 1) {
                        modName += quantity.toString() + " "
                    }
                    modName += it.name

                    modNameAsList.add(modName)
                }
                else -> {}
            }

            // Output order follows modifierList, with nested names placed right after their
            // parent.
            modNamesList.addAll(modNameAsList)
        }

        return modNamesList
    }


}
