/*
 * Runtime-retained annotation whose companion lists screen name strings; the nested-modifier step
 * of item details has its own name, separate from the plain item details screen.
 */
package com.garrero.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class MParticleScreenName {
    companion object {
        const val MENU = "menu"
        const val MENU_ITEM_DETAILS = "menu_item_details"
        const val MENU_ITEM_DETAILS_NESTED_MODIFIER = "menu_item_details_nested_modifier"
        const val CHECKOUT = "checkout"
        const val REWARDS_SETTINGS = "rewards_settings"
    }
}
