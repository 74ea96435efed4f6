/*
 * Draws one rewards progress row inside the restaurant card's nested list. The delegate accepts
 * CustomerRewardsProgress items and inflates the sticker progress layout. Its view holder maps
 * each item onto a progress bar and a message.
 */
package com.garrero.modules.navBarMenu.rewards

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemRewardsRestaurantStickerProgressBinding
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RewardConsentRestaurantStampsAdapterDelegate : BaseAdapterDelegate<CustomerRewardsProgress>() {

    override fun equalsItemViewType(item: Any) = item is CustomerRewardsProgress

    override fun getViewBinding(itemView: View) =
        ItemRewardsRestaurantStickerProgressBinding.bind(itemView)

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CustomerRewardsProgress> =
        RewardConsentRestaurantStampsViewHolder(getViewBinding(itemView), itemListener)

    override fun getLayoutId(): Int = R.layout.item_rewards_restaurant_sticker_progress

    inner class RewardConsentRestaurantStampsViewHolder constructor(
        private val binding: ItemRewardsRestaurantStickerProgressBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CustomerRewardsProgress>(binding, itemListener) {

        override fun bind(item: CustomerRewardsProgress, position: Int) {
            // The max is set before the progress, so the progress value is measured against this
            // item's threshold rather than the previous one's. For example, a threshold of 10 with
            // 4 qualified orders shows 4 of 10. Android's ProgressBar clamps a progress above max
            // to max.
            binding.irrsProgress.max = item.orderThreshold
            binding.irrsProgress.progress = item.numberOfQualifiedOrders
            binding.irrsText.text = item.settingsProgressMessage
        }
    }
}
