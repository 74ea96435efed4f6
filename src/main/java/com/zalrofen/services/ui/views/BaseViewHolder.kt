package com.zalrofen.services.ui.views

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * A row of a list made by a BaseAdapterDelegate. Subclasses keep the binding and the listener.
 */
abstract class BaseViewHolder<T>(
    binding: ViewBinding,
    itemListener: AdapterClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: T, position: Int)
}
