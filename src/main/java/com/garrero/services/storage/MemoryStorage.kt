package com.garrero.services.storage

import com.zalrofen.models.ManifestInfo
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.User

/**
 * What the app keeps in memory for this run: the signed-in user, the manifest, the selected
 * restaurant and the last menu loaded.
 */
object MemoryStorage {

    private var signedInUser: User? = null
    private var appManifest: ManifestInfo? = null

    /** Null for a guest. */
    val user: User? get() = signedInUser
    val manifest: ManifestInfo? get() = appManifest
    var selectedRestaurant: Restaurant? = null
    var restaurantMenu: RestaurantMenu? = null

    fun setUser(user: User) {
        signedInUser = user
    }

    fun setManifest(manifest: ManifestInfo) {
        appManifest = manifest
    }
}
