/*
 * One GET for the manifest; HTTP error statuses come back inside the Response.
 */
package com.garrero.services.api

import com.zalrofen.models.ManifestInfo
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface ManifestService {

    @GET("manifest")
    fun getManifest(): Single<Response<ManifestInfo>>
}
