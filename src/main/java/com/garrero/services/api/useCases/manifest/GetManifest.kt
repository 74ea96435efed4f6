/*
 * Fetches the manifest, passes it through throwIfUnsuccessful and stores a non-null body in
 * MemoryStorage inside map, so storing happens only once the Single is subscribed.
 */
package com.garrero.services.api.useCases.manifest

import com.garrero.services.api.API
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.ManifestInfo
import com.zalrofen.services.extensions.throwIfUnsuccessful
import io.reactivex.Single
import retrofit2.Response

object GetManifest {
    fun execute(): Single<Response<ManifestInfo>> {
        return API.manifest.getManifest()
            .throwIfUnsuccessful()
            .map { response ->
                response.body()?.also {
                    MemoryStorage.setManifest(it)
                }

                response
            }
    }
}
