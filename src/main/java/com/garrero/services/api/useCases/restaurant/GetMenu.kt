/*
 * Builds the rows for a restaurant menu screen by fetching the menu, the customer's order-again
 * items and the customer's rewards in parallel, then merging them. execute zips the three Singles,
 * and each source is mapped to a CNResultBase and read through valueOrNull, so every builder below
 * accepts null for a missing part. The output is one flat list of mixed row objects plus a
 * matching category list. Promo cards also read MemoryStorage.selectedRestaurant, so restaurant
 * rewards and discounts appear only if that is set before execute runs.
 */
package com.garrero.services.api.useCases.restaurant

import com.garrero.BuildConfig
import com.garrero.R
import com.garrero.application.MyApplication
import com.garrero.models.CNMenuOrderAgainCardModel
import com.garrero.models.CNMenuOrderAgainCarouselModel
import com.garrero.models.CNMenuPromoCardModel
import com.garrero.models.CNMenuPromosCarouselModel
import com.garrero.models.DefaultHeaderData
import com.garrero.models.FocusedHeaderData
import com.garrero.services.api.API
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.convertToCurrency
import com.zalrofen.services.extensions.toCNResult
import com.zalrofen.services.extensions.toOrderAgainShoppingCartItem
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.Single

object GetMenu {

    /**
     * Caps both the cards in the order-again carousel and the order-again categories returned by
     * getMenuCategoriesList.
     */
    private const val MAX_ORDER_AGAIN_CAROUSEL_ITEMS_COUNT = 15

    private const val MODIFIER_SEPARATOR = ", "

    /**
     * menuList is List<Any> because it mixes carousel models, header data and MenuItemUI rows in
     * display order.
     */
    data class GetMenuResult(
        val menuList: List<Any>,
        val menuCategories: List<MenuCategory>,
    )

    /**
     * Zip emits only after all three sources emit, and the combiner always wraps its output in
     * CNSuccess. For example, when the user is signed out, the rewards source gives a CNFailure,
     * customerRewards becomes null, and the carousel is built only from restaurant rewards and
     * discounts.
     */
    fun execute(
        restaurantId: String,
        menuTime: String,
    ): Single<CNResultBase<GetMenuResult, GetMenuResult>> = Single.zip(
        getRestaurantMenuSingle(restaurantId, menuTime),
        getOrderAgainSingle(restaurantId, menuTime),
        getCustomerRewards(restaurantId),
    ) { menuResult, orderAgainResult, rewardsList ->
        val menuList = getMenuItemsList(
            orderAgainResult.valueOrNull(),
            menuResult.valueOrNull(),
            rewardsList.valueOrNull(),
        )

        val menuCategories = getMenuCategoriesList(
            orderAgainResult.valueOrNull(),
            menuResult.valueOrNull()
        )

        CNSuccess(GetMenuResult(menuList, menuCategories))
    }

    // Debug builds load the sample menu of the configured company instead of the live one
    private fun getRestaurantMenuSingle(
        restaurantId: String,
        menuTime: String,
    ): Single<CNResultBase<RestaurantMenu, RestaurantMenu>> = (if (BuildConfig.BUILD_TYPE == "debug") {
        API.restaurant.getRestaurantSampleMenu(
            MyApplication.appContext.getString(R.string.company_id)
        )
    } else {
        API.restaurant.getRestaurantMenu(restaurantId, menuTime)
    }).map { menuResponse -> menuResponse.toCNResult({ restaurantMenu -> restaurantMenu }) }

    private fun getOrderAgainSingle(
        restaurantId: String,
        menuTime: String,
    ): Single<CNResultBase<RestaurantMenu, RestaurantMenu>> = API.customer
        .getOrderAgainMenuItems(restaurantId, menuTime)
        .map { orderAgainResponse -> orderAgainResponse.toCNResult({ orderAgainMenu -> orderAgainMenu }) }

    /**
     * The map of parameters is passed to getRewards only when there is a user.
     */
    private fun getCustomerRewards(restaurantId: String): Single<CNResultBase<RewardsList, RewardsList>> {
        val parameters = mapOf(
            "restaurant_id" to restaurantId,
            "include_opt_outs" to true
        )
        return if (MemoryStorage.user != null) {
            API.customer.getRewards(parameters).map { response ->
                response.toCNResult()
            }
        } else {
            // Returns an already failed result instead of calling the API, so zip still receives
            // three sources.
            Single.just(CNFailure(CNError.InternalError("User not authenticated")))
        }
    }

    private fun getMenuItemsList(
        orderAgainMenu: RestaurantMenu?,
        restaurantMenu: RestaurantMenu?,
        customerRewards: RewardsList?,
    ): List<Any> {
        // Built first because the choice of header for the first menu category depends on whether
        // this section is empty.
        val orderAgainSection = getOrderAgainSection(orderAgainMenu)

        // The first category gets the focused header only when there is no order again section above it
        val restaurantMenuSection = restaurantMenu?.sortedMenuCategories
            ?.filter { it.menuItemUIs.isNotEmpty() }
            ?.flatMapIndexed { index, menuCategory ->
                mutableListOf<Any>().apply {
                    // The index counts only categories that passed the empty filter. An empty
                    // leading category therefore never takes the focused header, which is used at
                    // most once across the list.
                    if (index == 0 && orderAgainSection.isEmpty()) {
                        add(FocusedHeaderData(menuCategory))
                    } else {
                        add(DefaultHeaderData(menuCategory))
                    }
                    addAll(menuCategory.menuItemUIs)
                }
            }
            ?: emptyList()

        // Display order is the promo carousel (if any), then the order-again header and carousel,
        // then each menu category header followed by its items.
        return mutableListOf<Any>().apply {
            getPromosCarousel(customerRewards)?.let { promosCarousel ->
                add(promosCarousel)
            }

            addAll(orderAgainSection)

            addAll(restaurantMenuSection)
        }
    }

    private fun getMenuCategoriesList(
        orderAgainMenu: RestaurantMenu?,
        restaurantMenu: RestaurantMenu?,
    ): List<MenuCategory> {
        // Order-again categories are filtered on items and capped at the carousel limit. They come
        // before the menu categories, matching the order of menuList.
        val orderAgainMenuCategories = orderAgainMenu?.menuCategories
            ?.filter { it.items.isNotEmpty() }
            ?.take(MAX_ORDER_AGAIN_CAROUSEL_ITEMS_COUNT)
            ?: emptyList()

        val restaurantMenuCategories = restaurantMenu?.sortedMenuCategories?.filter { menuCategory ->
            menuCategory.items.isNotEmpty()
        } ?: emptyList()

        return orderAgainMenuCategories + restaurantMenuCategories
    }

    private fun getPromosCarousel(
        customerRewards: RewardsList?,
    ): CNMenuPromosCarouselModel? {
        val promoCardsList = mutableListOf<CNMenuPromoCardModel>()

        // Only the first customer reward is considered.
        val customerReward = customerRewards?.rewards?.firstOrNull()
        // A restaurant reward counts only while it is enabled.
        val restaurantReward = MemoryStorage.selectedRestaurant?.rewards?.takeIf { reward ->
            reward.isEnabled
        }

        when {
            // The first matching branch wins, so at most one rewards card is added. A customer
            // opted in with progress gets their progress message. Otherwise, an enabled restaurant
            // reward shows its description unless the customer reward has optedIn set to false.
            // With no customer reward, null != false holds, so the restaurant card is shown.
            customerReward?.isOptedInWithActiveProgress() == true -> {
                promoCardsList.add(
                    CNMenuPromoCardModel.CNMenuPromoCardCustomerRewardsModel(
                        message = customerReward.progressCards.first().rewardsProgressMessage,
                        data = customerReward
                    )
                )
            }
            customerReward?.isOptedInWithNoProgress() == true && restaurantReward != null -> {
                promoCardsList.add(
                    CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel(
                        message = restaurantReward.programDescription,
                        data = restaurantReward
                    )
                )
            }
            restaurantReward != null && customerReward?.optedIn != false -> {
                promoCardsList.add(
                    CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel(
                        message = restaurantReward.programDescription,
                        data = restaurantReward
                    )
                )
            }
        }

        // Each available discount adds one card after any rewards card. A null descriptionText
        // becomes an empty promo text.
        MemoryStorage.selectedRestaurant?.availableDiscounts?.let { availableDiscounts ->
            promoCardsList.addAll(
                availableDiscounts.map { discount ->
                    CNMenuPromoCardModel.CNMenuPromoCardDiscountModel(
                        promoText = discount.descriptionText ?: "",
                        overflowButtonText = MyApplication.appContext.getString(R.string.see_more),
                        data = discount
                    )
                }
            )
        }

        // Returning null, rather than an empty carousel, lets getMenuItemsList skip the carousel
        // row entirely.
        return if (promoCardsList.isNotEmpty()) {
            CNMenuPromosCarouselModel(promoCardsList)
        } else {
            null
        }
    }

    private fun getOrderAgainSection(
        orderAgainMenu: RestaurantMenu?,
    ): List<Any> {
        // An empty section here also hands the focused header to the first menu category.
        if (orderAgainMenu == null) {
            return emptyList()
        }

        // The section needs a first category for its header and at least one card. If either is
        // missing, nothing is shown.
        val menuCategory = orderAgainMenu.menuCategories?.firstOrNull() ?: return emptyList()
        val carousel = orderAgainMenu.toOrderAgainOnMenuCarouselModel().takeIf { carousel ->
            carousel.items.isNotEmpty()
        } ?: return emptyList()

        // The order-again header takes the focused style and sits directly above its carousel.
        return listOf(FocusedHeaderData(menuCategory), carousel)
    }

    private fun RestaurantMenu.toOrderAgainOnMenuCarouselModel(): CNMenuOrderAgainCarouselModel<ShoppingCartItem> {
        // Only the first category's items are used. Every item is mapped before take keeps the
        // first 15.
        val items = menuCategories?.firstOrNull()
            ?.let { category ->
                category.menuItemUIs
                    .map { it.toCNOrderAgainOnMenuCardItemModel(this) }
                    .take(MAX_ORDER_AGAIN_CAROUSEL_ITEMS_COUNT)
            }
            .orEmpty()

        return CNMenuOrderAgainCarouselModel(items)
    }

    /**
     * date falls back to an empty string when there is no parent category item. data falls back to
     * an empty ShoppingCartItem when toOrderAgainShoppingCartItem returns null.
     */
    private fun MenuItemUI.toCNOrderAgainOnMenuCardItemModel(
        orderAgainMenu: RestaurantMenu,
    ): CNMenuOrderAgainCardModel<ShoppingCartItem> = CNMenuOrderAgainCardModel(
        name = name,
        modifiers = selectedModifiersLabel,
        price = totalPrice.convertToCurrency(),
        date = parentMenuCategoryItem?.lastOrderedDateLabel ?: "",
        imageUrl = image?.croppedUrl,
        data = toOrderAgainShoppingCartItem(orderAgainMenu) ?: ShoppingCartItem()
    )
}
