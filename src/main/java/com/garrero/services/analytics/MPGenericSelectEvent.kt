package com.garrero.services.analytics

/**
 * A tap on a UI element: the screen it came from and the element's name (an MPGenericSelectEventName).
 */
class MPGenericSelectEvent(val source: String, val uiElementName: String) {
    val eventName = "generic_select"

    val attributes: Map<String, String>
        get() = mapOf(
            MParticleEventAttribute.SOURCE to source,
            MParticleEventAttribute.UI_ELEMENT_NAME to uiElementName
        )
}
