package com.zalrofen.services.ui.views

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * One row type of a NonPaginatedAdapterRecylerview: which items it shows, its layout and its
 * holder.
 */
abstract class BaseAdapterDelegate<T> {

    abstract fun equalsItemViewType(item: Any): Boolean

    abstract fun getViewBinding(itemView: View): ViewBinding

    abstract fun getViewHolder(itemView: View, itemListener: AdapterClickListener?): BaseViewHolder<T>

    @LayoutRes
    abstract fun getLayoutId(): Int
}
