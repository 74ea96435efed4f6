/*
 * Describes the customer endpoints for Retrofit; API.initApi turns this interface into a working
 * proxy. Every call returns a Single of the raw Response, so an HTTP error status arrives as a
 * normal emission for the caller to inspect. Only network or parsing failures end the Single with
 * an error. Paths are relative to the ApiManager's base URL.
 */
package com.garrero.services.api

import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.User
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.models.rewards.RewardsList
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The customer's account calls. Signing in and changing the password set the session cookie that
 * the other calls need.
 */
interface CustomerService {

    @POST("customers/sign_in")
    fun signIn(@Body authentication: Authentication): Single<Response<User>>

    @POST("customers/change_password")
    fun changePassword(@Body authentication: Authentication): Single<Response<User>>

    /**
     * Returns the raw ResponseBody and leaves its content unparsed.
     */
    @POST("customers/reset_password")
    fun resetPassword(@Body authentication: Authentication): Single<Response<ResponseBody>>

    /**
     * userId fills the {userId} segment, URL-encoded by Retrofit, and the card goes in the request
     * body.
     */
    @POST("customers/{userId}/cards")
    fun addCreditCard(@Path("userId") userId: String, @Body card: PaymentMethod): Single<Response<PaymentMethod>>

    @POST("customers/{userId}/addresses")
    fun addDeliveryAddress(@Path("userId") userId: String, @Body address: Address): Single<Response<Address>>

    @PUT("customers/{userId}/addresses/{addressId}")
    fun updateDeliveryAddress(
        @Path("userId") userId: String,
        @Path("addressId") addressId: String,
        @Body address: Address,
    ): Single<Response<Address>>

    /**
     * Both values go in the query string; for example, arguments "12" and "lunch" give
     * restaurant_id=12&menu_time=lunch.
     */
    @GET("customers/order_again")
    fun getOrderAgainMenuItems(
        @Query("restaurant_id") restaurantId: String,
        @Query("menu_time") menuTime: String,
    ): Single<Response<RestaurantMenu>>

    /** Query keys: company_id, restaurant_id, include_opt_outs. */
    @GET("customers/rewards")
    fun getRewards(@QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Single<Response<RewardsList>>

    @PUT("customers/{userId}/rewards_consent")
    fun updateRewardOptOut(@Path("userId") userId: String, @Body consent: RewardsConsent): Single<Response<RewardsConsent>>
}
