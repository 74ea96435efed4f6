/*
 * Runtime-retained annotation whose companion holds string constants naming generic select events;
 * the loyalty names use hyphens, the others underscores.
 */
package com.garrero.services.analytics

@Retention(AnnotationRetention.RUNTIME)
annotation class MPGenericSelectEventName {
    companion object {
        const val NESTED_MODIFIER = "nested_modifier"
        const val NESTED_MODIFIER_EDIT_OPTIONS = "nested_modifier_edit_options"
        const val LEARN_MORE_LOYALTY = "learn-more-loyalty"
        const val OPT_OUT_LOYALTY = "opt-out-loyalty"
    }
}
