/*
 * Runtime-retained annotation whose companion holds attribute key strings for events, all in snake
 * case. The constant's value is the key itself, so renaming a constant changes nothing, but
 * editing a value changes the key every caller produces.
 */
package com.garrero.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class MParticleEventAttribute {
    companion object {
        const val SOURCE = "source"
        /**
         * The value is the bare string "name", so searching for "ui_element_name" will not find
         * where it is used.
         */
        const val UI_ELEMENT_NAME = "name"

        const val RESTAURANT_LOCATION_ID = "restaurant_location_id"
        const val HAS_COVER_PHOTO = "has_cover_photo"
        const val RESTAURANT_BRAND_ID = "restaurant_brand_id"
        const val MENU_ID = "menu_id"
        const val MENU_ITEM_ID = "menu_item_id"
        const val MENU_ITEM_SOURCE = "menu_item_source"
        const val ITEM_HAS_PHOTO = "item_has_photo"
        const val ITEM_HAS_NESTED_MODS = "item_has_nested_mods"
        const val RESTAURANT_LOCATION_CATEGORY = "restaurant_location_category"
        const val IS_CART_UPDATE = "is_cart_update"
        const val RESTAURANT_LOCATION_NAME = "restaurant_location_name"
        const val HERMOSA_MARKETPLACE_ID = "hermosa_marketplace_id"
        const val ORDER_AHEAD_DATETIME = "order_ahead_datetime"
        const val ORDER_IS_ASAP = "order_is_asap"
        const val ORDER_IS_REORDER = "order_is_reorder"

        // Conditions
        const val USER_IS_AUTHENTICATED = "user_is_authenticated"
        /**
         * The constants under Conditions name yes/no states, and their values begin with a user_,
         * is_ or has_ prefix.
         */
        const val USER_IS_OPTOUT = "user_is_optout"
        const val IS_ENABLED = "is_enabled"
        const val HAS_AUTO_PROMO = "has_auto_promo"

        /**
         * The loyalty and order-type keys sit after the Conditions group but are not prefixed like
         * its flags.
         */
        const val LOYALTY_OPTED_IN = "loyalty_opted_in"
        const val ORDER_TYPE = "order_type"
    }
}
