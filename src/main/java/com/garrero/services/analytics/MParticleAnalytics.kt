/*
 * Wraps mParticle. initialize starts the SDK with the key and secret from string resources, and
 * login identifies the user by id and email. logEvent sends an MPGenericSelectEvent as a custom
 * event of type Other.
 */
package com.garrero.services.analytics

import android.app.Application
import com.garrero.R
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.IdentityApiRequest
import com.zalrofen.models.User

object MParticleAnalytics {

    fun initialize(application: Application) {
        MParticle.start(
            MParticleOptions.builder(application)
                .credentials(application.getString(R.string.mparticle_key), application.getString(R.string.mparticle_secret))
                .build()
        )
    }

    fun login(user: User) {
        val request = IdentityApiRequest.withEmptyUser().customerId(user.id).email(user.email).build()
        // getInstance is null until initialize has run, so calls made before that are dropped
        // without error.
        MParticle.getInstance()?.Identity()?.login(request)
    }

    fun logEvent(event: MPGenericSelectEvent) {
        MParticle.getInstance()?.logEvent(
            MPEvent.Builder(event.eventName, MParticle.EventType.Other)
                .customAttributes(event.attributes)
                .build()
        )
    }
}
