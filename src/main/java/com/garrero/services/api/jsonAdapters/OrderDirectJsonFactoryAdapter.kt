/*
 * Registers hand-written Moshi adapters for twelve model types through one factory. Moshi calls
 * create for each type it needs, and this class answers only for exact, unannotated matches. Each
 * answer is a fresh adapter built with the requesting Moshi and wrapped so that JSON nulls never
 * reach it. Any other request returns null, so Moshi keeps looking.
 */
package com.garrero.services.api.jsonAdapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.zalrofen.models.AppInfo
import com.zalrofen.models.DinerFee
import com.zalrofen.models.Meta
import com.zalrofen.models.Order
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.api.jsonAdapters.AppInfoJsonAdapter
import com.zalrofen.services.api.jsonAdapters.CustomerRewardsJsonAdapter
import com.zalrofen.services.api.jsonAdapters.CustomerRewardsProgressJsonAdapter
import com.zalrofen.services.api.jsonAdapters.DinerFeeJsonAdapter
import com.zalrofen.services.api.jsonAdapters.MetaJsonAdapter
import com.zalrofen.services.api.jsonAdapters.OrderJsonAdapter
import com.zalrofen.services.api.jsonAdapters.RestaurantRewardJsonAdapter
import com.zalrofen.services.api.jsonAdapters.RewardsConsentJsonAdapter
import com.zalrofen.services.api.jsonAdapters.RewardsListJsonAdapter
import com.zalrofen.services.api.jsonAdapters.ShoppingCartMenuItemCategoryJsonAdapter
import com.zalrofen.services.api.jsonAdapters.ShoppingCartMenuItemCategorySelectionJsonAdapter
import com.zalrofen.services.api.jsonAdapters.ShoppingCartMenuItemModifierJsonAdapter
import java.lang.reflect.Type

/**
 * Hands Moshi the hand-written adapters for their types (null-safe); other types fall through to
 * the next factory.
 */
class OrderDirectJsonFactoryAdapter : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Qualified requests are left to other factories; these adapters are handed out only for
        // the plain type.
        if (annotations.isNotEmpty()) return null
        // Matches by Type equality against each Class, so only the exact class qualifies. A
        // List<Order> arrives as a ParameterizedType and falls to else; Moshi's list adapter then
        // requests Order itself, which matches here.
        val adapter: JsonAdapter<*> = when (type) {
            AppInfo::class.java -> AppInfoJsonAdapter(moshi)
            CustomerRewards::class.java -> CustomerRewardsJsonAdapter(moshi)
            CustomerRewardsProgress::class.java -> CustomerRewardsProgressJsonAdapter(moshi)
            DinerFee::class.java -> DinerFeeJsonAdapter(moshi)
            Meta::class.java -> MetaJsonAdapter(moshi)
            Order::class.java -> OrderJsonAdapter(moshi)
            RestaurantReward::class.java -> RestaurantRewardJsonAdapter(moshi)
            RewardsConsent::class.java -> RewardsConsentJsonAdapter(moshi)
            RewardsList::class.java -> RewardsListJsonAdapter(moshi)
            ShoppingCartMenuItemCategory::class.java -> ShoppingCartMenuItemCategoryJsonAdapter(moshi)
            ShoppingCartMenuItemCategorySelection::class.java -> ShoppingCartMenuItemCategorySelectionJsonAdapter(moshi)
            ShoppingCartMenuItemModifier::class.java -> ShoppingCartMenuItemModifierJsonAdapter(moshi)
            else -> return null
        }
        // nullSafe reads a JSON null as null and writes a null value as JSON null, without calling
        // the wrapped adapter.
        return adapter.nullSafe()
    }
}
