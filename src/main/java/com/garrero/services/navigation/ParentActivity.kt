package com.garrero.services.navigation

import android.os.Bundle
import com.garrero.R
import com.garrero.services.api.useCases.manifest.GetManifest
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The launcher: hosts the navigation graph (res/xml/nav_graph.xml), whose start is the rewards screen.
 * It fetches the manifest once at the start, for the rewards terms URL.
 */
class ParentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent)
        GetManifest.execute().subscribeOn(Schedulers.io()).subscribe({}, { Timber.e(it) })
    }
}
