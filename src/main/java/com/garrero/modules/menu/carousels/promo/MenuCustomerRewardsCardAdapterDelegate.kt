/*
 * Renders a customer rewards progress card inside the promo carousel. The delegate claims only
 * customer-rewards model items, binds the item_menu_rewardprogress_card layout and passes that
 * binding to an inner view holder. On bind, the holder shows the message, then uses just the first
 * progress card to choose between a completed icon and a progress bar. Taps on the learn-more view
 * go to the adapter's listener with the holder's position at tap time.
 */
package com.garrero.modules.menu.carousels.promo

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemMenuRewardprogressCardBinding
import com.garrero.models.CNMenuPromoCardModel
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuCustomerRewardsCardAdapterDelegate :
    BaseAdapterDelegate<CNMenuPromoCardModel.CNMenuPromoCardCustomerRewardsModel>() {

    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNMenuPromoCardModel.CNMenuPromoCardCustomerRewardsModel
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNMenuPromoCardModel.CNMenuPromoCardCustomerRewardsModel> {
        return MenuCustomerRewardCardViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getViewBinding(itemView: View): ItemMenuRewardprogressCardBinding {
        return ItemMenuRewardprogressCardBinding.bind(itemView)
    }

    override fun getLayoutId() = R.layout.item_menu_rewardprogress_card

    inner class MenuCustomerRewardCardViewHolder(
        private val binding: ItemMenuRewardprogressCardBinding,
        val itemListeners: AdapterClickListener?
    ) : BaseViewHolder<CNMenuPromoCardModel.CNMenuPromoCardCustomerRewardsModel>(
        binding,
        itemListeners
    ) {

        override fun bind(
            item: CNMenuPromoCardModel.CNMenuPromoCardCustomerRewardsModel,
            position: Int
        ) {
            binding.rpText.text = item.message

            // progressCards must hold at least one entry, since first() throws on an empty list;
            // any further entries are not shown.
            item.data.progressCards.first().apply {
                // Completion is exact equality: with threshold 5 and 5 qualified orders the icon
                // shows and the bar hides, while 3 of 5 shows the bar at 3 out of 5.
                binding.rpIconCompleted.visibility =
                    if (orderThreshold == numberOfQualifiedOrders) View.VISIBLE else View.GONE
                binding.rpProgress.visibility =
                    if (orderThreshold == numberOfQualifiedOrders) View.GONE else View.VISIBLE
                if (orderThreshold != numberOfQualifiedOrders) {
                    // max is set before progress because ProgressBar clamps progress to the
                    // current max, so the reverse order could cut the value short.
                    binding.rpProgress.max = orderThreshold
                    binding.rpProgress.progress = numberOfQualifiedOrders
                }
            }

            binding.rpLearnmore.setOnSafeClickListener {
                // bindingAdapterPosition is read when the tap happens rather than at bind, so it
                // stays correct after items shift; it is -1 (NO_POSITION) once the holder is
                // detached.
                itemListeners?.onClick(itemView, this.bindingAdapterPosition)
            }
        }
    }
}
