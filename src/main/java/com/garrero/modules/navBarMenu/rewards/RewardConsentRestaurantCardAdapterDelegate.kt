/*
 * Renders one restaurant's rewards entry as a card in a list. The delegate accepts CustomerRewards
 * items, inflates the restaurant card layout and wraps it in a view holder. Each view holder owns
 * a nested vertical list whose CustomerRewardsProgress rows are drawn by the stamps delegate. That
 * list is configured once when the holder is created and refilled on every bind. The opt-out
 * button reports clicks to the shared listener.
 */
package com.garrero.modules.navBarMenu.rewards

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrero.R
import com.garrero.databinding.ItemRewardsRestaurantCardBinding
import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class RewardConsentRestaurantCardAdapterDelegate : BaseAdapterDelegate<CustomerRewards>() {

    override fun equalsItemViewType(item: Any) = item is CustomerRewards

    override fun getViewBinding(itemView: View) = ItemRewardsRestaurantCardBinding.bind(itemView)

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CustomerRewards> =
        RewardConsentRestaurantCardViewHolder(getViewBinding(itemView), itemListener)

    override fun getLayoutId(): Int = R.layout.item_rewards_restaurant_card

    inner class RewardConsentRestaurantCardViewHolder constructor(
        private val binding: ItemRewardsRestaurantCardBinding,
        private val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CustomerRewards>(binding, itemListener) {

        /**
         * One nested adapter per view holder, reused across binds, and handed the same
         * itemListener as the card itself.
         */
        private val adapter: NonPaginatedAdapterRecylerview<CustomerRewardsProgress> =
            NonPaginatedAdapterRecylerview(
                itemListener,
                RewardConsentRestaurantStampsAdapterDelegate(),
            )

        /**
         * Runs once per holder rather than in bind, so a recycled holder does not add a second
         * divider decoration each time it is rebound.
         */
        init {
            binding.irrcList.adapter = adapter
            binding.irrcList.layoutManager =
                LinearLayoutManager(binding.root.context)
            val decoration = DividerItemDecoration(binding.root.context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(
                binding.root.context.resources.getDrawable(
                    R.drawable.s_divider_rectangle,
                    null
                )
            )
            binding.irrcList.addItemDecoration(decoration)
        }

        override fun bind(item: CustomerRewards, position: Int) {
            // An empty progress list hides the whole group, while one or more entries show it.
            binding.irrcListGroup.visibility = if (item.progressCards.isEmpty())
                View.GONE else View.VISIBLE
            // Called even for an empty list, so rows left from the item previously bound to this
            // recycled holder are replaced.
            adapter.updateList(item.progressCards)
            binding.irrcRestaurantTitle.text = item.restaurantName
            binding.irrcRestaurantAddress.text = item.restaurantAddress
            // bindingAdapterPosition is read when the click happens, not at bind time, so the
            // listener gets the item's current index even if items shifted since binding.
            binding.irrcRestaurantOptout.setOnSafeClickListener {
                itemListener?.onClick(binding.root, bindingAdapterPosition)
            }
        }
    }
}
