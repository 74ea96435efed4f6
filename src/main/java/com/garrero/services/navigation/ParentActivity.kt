package com.garrero.services.navigation

import android.os.Bundle
import com.garrero.R

/**
 * The launcher: hosts the navigation graph (res/xml/nav_graph.xml), whose start is the rewards screen.
 */
class ParentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent)
    }
}
