/*
 * Shows one complete list in a RecyclerView with no paging. Each item's view type is the index of
 * the first delegate that accepts it, and onCreateViewHolder uses that index to find the delegate
 * again for the layout and the holder. Holders get the shared rowListener rather than the
 * adapter's listener, so click routing can change after rows exist. updateList replaces every item
 * and redraws the whole list. When emptyLayout is set and the list is empty, one extra row with no
 * data stands in for the list.
 */
package com.zalrofen.services.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseAdapterDelegate
import com.zalrofen.services.ui.views.BaseViewHolder

/**
 * Shows a whole list at once. Each item gets the row of the first delegate that takes it; the
 * view type is that delegate's index. With an emptyLayout set, an empty list shows that layout.
 */
class NonPaginatedAdapterRecylerview<T>(
    private var listener: AdapterClickListener?,
    vararg adapterDelegates: BaseAdapterDelegate<out T>
) : RecyclerView.Adapter<BaseViewHolder<Any?>>() {

    /**
     * Wraps the single delegate in an array and spreads it into the vararg constructor, so
     * delegate index 0 is its view type.
     */
    constructor(listener: AdapterClickListener?, adapterDelegate: BaseAdapterDelegate<out T>) :
        this(listener, *arrayOf(adapterDelegate))

    /**
     * Copied once at construction; view types are positions in this list, so its order decides
     * which delegate wins when more than one accepts an item.
     */
    private val delegates = adapterDelegates.toList()
    /**
     * Owned by the adapter: updateList copies the caller's list into it, so later edits to that
     * list show only after another updateList.
     */
    private val items = mutableListOf<T>()

    /**
     * Only read when the list is empty: it turns a count of 0 into a single row of this layout.
     */
    @LayoutRes
    var emptyLayout: Int? = null

    // Rows keep this one listener, so a later setItemListener reaches rows made before it.
    private val rowListener = object : AdapterClickListener {
        override fun onClick(v: View, position: Int) {
            listener?.onClick(v, position)
        }

        override fun onCarouselItemClick(v: View, carousel: Any, item: Any) {
            listener?.onCarouselItemClick(v, carousel, item)
        }
    }

    fun setItemListener(listener: AdapterClickListener) {
        this.listener = listener
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    /**
     * Clearing first makes this a full replace, not a merge; notifyDataSetChanged then rebinds
     * every visible row, including a carousel row that gets reused for new cards.
     */
    fun updateList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Examples: no items with emptyLayout set gives 1; no items without it gives 0; three items
     * give 3 whether or not emptyLayout is set.
     */
    override fun getItemCount() = if (items.isEmpty() && emptyLayout != null) 1 else items.size

    override fun getItemViewType(position: Int): Int {
        // A position with no item can only be the empty-layout row, since getItemCount allows no
        // other position past the end.
        val item = getItem(position) ?: return EMPTY_VIEW_TYPE
        // With delegates [A, B] and an item both accept, the result is 0, so A always draws it.
        val index = delegates.indexOfFirst { it.equalsItemViewType(item) }
        // Fails with IllegalStateException when no delegate accepts the item, instead of returning
        // a type that onCreateViewHolder cannot resolve.
        check(index >= 0) { "No adapter delegate for $item" }
        return index
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any?> {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == EMPTY_VIEW_TYPE) {
            // The !! holds because this view type is only returned while getItemCount counts the
            // empty row, and that needs emptyLayout to be non-null. Passing false lets the parent
            // supply layout params while RecyclerView attaches the view itself.
            val view = inflater.inflate(emptyLayout!!, parent, false)
            // The empty row's binding just returns the inflated view, it has no listener, and bind
            // does nothing because there is no item to show.
            return object : BaseViewHolder<Any?>(ViewBinding { view }, null) {
                override fun bind(item: Any?, position: Int) {}
            }
        }
        val delegate = delegates[viewType]
        val view = inflater.inflate(delegate.getLayoutId(), parent, false)
        // The cast is unchecked because the delegate was stored as BaseAdapterDelegate<out T>. It
        // holds only because each holder is bound with items its own delegate accepted.
        return delegate.getViewHolder(view, rowListener) as BaseViewHolder<Any?>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Any?>, position: Int) {
        // The empty row has no item, so it is never bound.
        getItem(position)?.let { holder.bind(it, position) }
    }

    private companion object {
        /**
         * Negative so it can never match a delegate index, which starts at 0.
         */
        const val EMPTY_VIEW_TYPE = -1
    }
}
