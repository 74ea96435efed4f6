/*
 * Renders a discount promo card in the carousel. The delegate claims only discount-model items and
 * binds item_menu_promo_card. Its holder sets the promo text and an underlined overflow button.
 * The button's visibility is decided just before the next draw, once the promo text has been laid
 * out, so the button shows only when that text is cut off. Taps on the button reach the adapter's
 * listener with the holder's position at tap time.
 */
package com.garrero.modules.menu.carousels.promo

import android.graphics.Paint
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import com.garrero.R
import com.garrero.databinding.ItemMenuPromoCardBinding
import com.garrero.models.CNMenuPromoCardModel
import com.zalrofen.services.extensions.isEllipsized
import com.zalrofen.services.extensions.setOnSafeClickListener
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

class MenuPromoCardAdapterDelegate() :
    BaseAdapterDelegate<CNMenuPromoCardModel.CNMenuPromoCardDiscountModel>() {

    override fun equalsItemViewType(item: Any): Boolean {
        return item is CNMenuPromoCardModel.CNMenuPromoCardDiscountModel
    }

    override fun getViewHolder(
        itemView: View,
        itemListener: AdapterClickListener?
    ): BaseViewHolder<CNMenuPromoCardModel.CNMenuPromoCardDiscountModel> {
        return MenuPromoCardViewHolder(getViewBinding(itemView), itemListener)
    }

    override fun getViewBinding(itemView: View): ItemMenuPromoCardBinding {
        return ItemMenuPromoCardBinding.bind(itemView)
    }

    override fun getLayoutId() = R.layout.item_menu_promo_card

    inner class MenuPromoCardViewHolder(
        val binding: ItemMenuPromoCardBinding,
        val itemListeners: AdapterClickListener?
    ) : BaseViewHolder<CNMenuPromoCardModel.CNMenuPromoCardDiscountModel>(
        binding,
        itemListeners
    ) {

        override fun bind(
            item: CNMenuPromoCardModel.CNMenuPromoCardDiscountModel,
            position: Int
        ) {
            binding.promoText.text = item.promoText
            binding.promoOverflowButton.apply {
                text = item.overflowButtonText
                // OR-ing adds the underline bit and keeps the flags already set, so repeating it
                // on every rebind changes nothing.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG

                // setting the visibility for overflow button
                OneShotPreDrawListener.add(this) {
                    // Ellipsis is only known after layout, so this check runs in a pre-draw
                    // listener that removes itself after firing once; each bind registers a new
                    // one.
                    visibility = if (binding.promoText.isEllipsized) View.VISIBLE
                    else View.GONE
                }

                setOnSafeClickListener {
                    // The label is needed because `this` inside apply is the button, not the view
                    // holder whose position is reported.
                    itemListeners?.onClick(itemView, this@MenuPromoCardViewHolder.bindingAdapterPosition)
                }

                // invalidate() schedules a redraw of the button after its text and flags change.
                invalidate()
            }

        }

    }
}
