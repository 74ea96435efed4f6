/*
 * Shows a paged carousel of promo cards as a single row of the menu list. Each holder builds one
 * nested adapter with the discount, restaurant-rewards and customer-rewards delegates and attaches
 * it to its root view at construction. On bind, it jumps to the first page without animation and
 * replaces the nested click listener, so card taps report both the carousel model and the tapped
 * card through onCarouselItemClick. It then loads the carousel's items.
 */
package com.garrero.modules.menu.carousels.promo

import android.view.View
import com.garrero.R
import com.garrero.databinding.ItemPromosCarouselBinding
import com.garrero.models.CNMenuPromoCardModel
import com.garrero.models.CNMenuPromosCarouselModel
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuPromosCarouselAdapterDelegate :
    BaseAdapterDelegate<CNMenuPromosCarouselModel>() {

    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNMenuPromosCarouselModel
    }

    override fun getViewBinding(itemView: View): ItemPromosCarouselBinding {
        return ItemPromosCarouselBinding.bind(itemView)
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNMenuPromosCarouselModel> {
        return MenuPromosCarouselViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getLayoutId() = R.layout.item_promos_carousel

    inner class MenuPromosCarouselViewHolder(
        private val binding: ItemPromosCarouselBinding,
        val itemListener: AdapterClickListener?
    ) : BaseViewHolder<CNMenuPromosCarouselModel>(binding, itemListener) {
        /**
         * One adapter per holder is kept across binds; the listener passed here is replaced in
         * bind.
         */
        val adapter = NonPaginatedAdapterRecylerview<CNMenuPromoCardModel>(
            itemListener,
            MenuPromoCardAdapterDelegate(),
            MenuRestaurantRewardsCardAdapterDelegate(),
            MenuCustomerRewardsCardAdapterDelegate()
        )

        init {
            setupViewPager()
        }

        private fun setupViewPager() {
            binding.root.adapter = adapter
        }

        override fun bind(item: CNMenuPromosCarouselModel, position: Int) {
            // A recycled holder may still show a later page from its last item, so it returns to
            // page 0 without animation.
            binding.root.setCurrentPage(0, false)

            // The listener is rebuilt on each bind so it captures the current carousel item; if
            // getItem returns null, the tap is not reported.
            adapter.setItemListener(object : AdapterClickListener {
                override fun onClick(v: View, position: Int) {
                    adapter.getItem(position)?.run {
                        itemListener?.onCarouselItemClick(v, item, this)
                    }
                }
            })

            // The list is loaded after the page reset and the new listener are in place.
            adapter.updateList(item.items)
        }
    }
}
