/*
 * Serves the restaurant rewards card to the carousel adapter. equalsItemViewType claims items of
 * the rewards card model, and getViewBinding binds the inflated item_menu_restaurantreward_card
 * view. The view holder fills in the message and reports taps on learn more through the adapter's
 * click listener.
 */
package com.garrero.modules.menu.carousels.promo

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemMenuRestaurantrewardCardBinding
import com.garrero.models.CNMenuPromoCardModel
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Adapter delegate for the restaurant rewards card in the menu promos carousel.
 */
class MenuRestaurantRewardsCardAdapterDelegate :
    BaseAdapterDelegate<CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel>() {

    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel> {
        return MenuRestaurantRewardsCardViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getViewBinding(itemView: View): ItemMenuRestaurantrewardCardBinding {
        return ItemMenuRestaurantrewardCardBinding.bind(itemView)
    }

    override fun getLayoutId() = R.layout.item_menu_restaurantreward_card

    inner class MenuRestaurantRewardsCardViewHolder(
        private val binding: ItemMenuRestaurantrewardCardBinding,
        val itemListeners: AdapterClickListener?
    ) : BaseViewHolder<CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel>(
        binding,
        itemListeners
    ) {

        override fun bind(
            item: CNMenuPromoCardModel.CNMenuPromoCardRestaurantRewardsModel,
            position: Int
        ) {
            binding.rrText.text = item.message

            // The listener is set again on every bind, replacing the previous one. It reads
            // bindingAdapterPosition at tap time rather than the bound position, so it reports
            // where the card sits now. That value can be NO_POSITION once the card has left the
            // adapter.
            binding.rrLearnmore.setOnSafeClickListener {
                itemListeners?.onClick(itemView, this.bindingAdapterPosition)
            }
        }
    }
}
