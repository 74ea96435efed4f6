/*
 * Restaurant and order calls: a company's sample menu, a restaurant's menu for one menu_time, and
 * the reorder check, which posts a cart and gets a cart back. Each call returns the raw Retrofit
 * Response, so the caller reads the status and body itself.
 */
package com.garrero.services.api

import com.garrero.models.ReorderShoppingCart
import com.zalrofen.models.RestaurantMenu
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RestaurantService {

    @GET("companies/{companyId}/sample_menu")
    fun getRestaurantSampleMenu(@Path("companyId") companyId: String): Single<Response<RestaurantMenu>>

    @GET("restaurants/{restaurantId}/menu")
    fun getRestaurantMenu(
        @Path("restaurantId") restaurantId: String,
        @Query("menu_time") menuTime: String,
    ): Single<Response<RestaurantMenu>>

    /** Answers the past order's shopping cart, to be ordered again. */
    @POST("orders/{orderId}/reorder")
    fun validateReorder(@Path("orderId") orderId: String, @Body body: ReorderShoppingCart): Single<Response<ReorderShoppingCart>>
}
