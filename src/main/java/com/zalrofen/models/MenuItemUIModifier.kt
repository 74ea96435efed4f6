/*
 * Models an add-on option for a menu item in one of two shapes: a checkable option that can hold
 * nested option categories, or a counted option with a quantity range. The companion's create
 * picks the shape from a MenuModifier and its child categories, then copies the id onto the
 * result. A checkable option's total price adds the totals of its selected nested options to its
 * own price. uncheck clears the selection and then walks each nested category so child options are
 * cleared too.
 */
package com.zalrofen.models

open class MenuItemUIModifier(
    open var name: String = "",
    open var description: String = "",
    open var price: Double = 0.0,
    open val hasNestedModifiers: Boolean = false,
    open var nestedModifierCategory: List<MenuItemUIModifierCategory> = emptyList(),
    open var selectedQuantity: Int = 0,
    open var minQuantity: Int = 0,
    open var maxQuantity: Int = 1
): BaseModel() {


    /**
     * Set once from the constructor price, so later changes to price are not reflected here; both
     * subclasses override it with a getter computed on each read.
     */
    open val totalPrice: Double = price
    /**
     * Does nothing in the base class; each subclass supplies its own clearing.
     */
    open fun uncheck() {

    }
    data class SingleQuantity (
        override var name: String = "",
        override var description: String = "",
        override var price: Double = 0.0,
        override var nestedModifierCategory: List<MenuItemUIModifierCategory> = emptyList(),
        var type: ModifierType = ModifierType.RADIOBUTTON,
        var isChecked: Boolean = false
    ) : MenuItemUIModifier() {
        enum class ModifierType {
            CHECKBOX,
            RADIOBUTTON
        }

        /**
         * Uses the item's size as the name; nested categories stay empty, so hasNestedModifiers is
         * false.
         */
        constructor(menuCategoryItem: MenuCategoryItem) : this(){
            this.id = menuCategoryItem.id
            this.name = menuCategoryItem.size
            this.description = menuCategoryItem.description
            this.isChecked = menuCategoryItem.isDefault
            this.price = menuCategoryItem.price
        }

        /**
         * Follows isChecked as 1 or 0; writes are discarded.
         */
        override var selectedQuantity: Int
            get() = if(isChecked) 1 else 0
            set(value) {}


        override val hasNestedModifiers: Boolean
            get() = nestedModifierCategory.isNotEmpty()

        /**
         * Example: price 2.0 with selected nested options totalling 0.5 and 1.0 gives 3.5.
         */
        override val totalPrice: Double
            get() =  nestedModifierCategory.map { modifierCategory ->
                modifierCategory.getSelectedModifiers().sumByDouble { modifier ->
                    modifier.totalPrice
                }
            }.sum() + price


        /**
         * Names come out category by category, in list order.
         */
        val selectedNestedModifierNamesList: List<String>
            get() {
                val selectedModifierNames = mutableListOf<String>()
                nestedModifierCategory.forEach { modifierCategory ->
                    selectedModifierNames.addAll(modifierCategory.getSelectedModifierNamesList())
                }
                return selectedModifierNames
            }

        override fun uncheck() {
            isChecked = false
            nestedModifierCategory.forEach { nested ->
                nested.modifierList.forEach { modifier ->
                    modifier.uncheck()
                }
            }
        }
    }

    data class MultiQuantity(
        override var name: String,
        override var description: String,
        override var price: Double,
        override var minQuantity: Int = 0,
        override var maxQuantity: Int = 99,
        override var selectedQuantity: Int = 0
    ) : MenuItemUIModifier() {

        fun quantityRange(): IntRange {
            return IntRange(minQuantity, maxQuantity)
        }

        /**
         * With nothing selected it still reports one unit: price 1.5 gives 4.5 at quantity 3 but
         * 1.5 at quantity 0.
         */
        override val totalPrice: Double
            get() = if (selectedQuantity > 0) selectedQuantity * price else 1 * price

        override fun uncheck() {
            selectedQuantity = 0
            nestedModifierCategory.forEach { nested ->
                nested.modifierList.forEach { modifier ->
                    modifier.uncheck()
                }
            }

        }
    }

    companion object {
        fun create(menuModifier: MenuModifier, modifierCategoryList: List<MenuItemUIModifierCategory>): MenuItemUIModifier {
            // A null max counts as 99, so the counted shape is chosen only without child
            // categories and with a max above 1; a max of 1 gives SingleQuantity.
            if (modifierCategoryList.isEmpty() && (menuModifier.maxQuantity ?: 99) > 1) {
                return MultiQuantity(
                    menuModifier.name,
                    menuModifier.description,
                    menuModifier.price,
                    menuModifier.minQuantity ?: 0,
                    menuModifier.maxQuantity ?: 99).apply {
                    id = menuModifier.id
                }
            } else {
                // type keeps its RADIOBUTTON default.
                return SingleQuantity(
                    menuModifier.name,
                    menuModifier.description,
                    menuModifier.price,
                    modifierCategoryList,
                    isChecked = (menuModifier.isDefault)
                ).apply { id = menuModifier.id }
            }
        }
    }
}
