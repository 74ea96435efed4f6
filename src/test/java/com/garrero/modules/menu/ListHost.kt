package com.garrero.modules.menu

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrero.R
import com.zalrofen.services.ui.adapters.NonPaginatedAdapterRecylerview
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows the adapter's items in a vertical RecyclerView of an activity, the way a screen holds it. */
fun <T> showInList(adapter: NonPaginatedAdapterRecylerview<T>, items: List<T>): RecyclerView {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    activity.setTheme(R.style.Theme_Garrero)
    val list = RecyclerView(activity)
    list.layoutManager = LinearLayoutManager(activity)
    list.adapter = adapter
    activity.setContentView(list)
    adapter.updateList(items)
    relayout(list)
    return list
}

/** Runs the pending main-thread work and lays the view out at a phone's size. */
fun relayout(view: View) {
    shadowOf(Looper.getMainLooper()).idle()
    view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
    view.layout(view.left, view.top, view.left + view.measuredWidth, view.top + view.measuredHeight)
    shadowOf(Looper.getMainLooper()).idle()
}
