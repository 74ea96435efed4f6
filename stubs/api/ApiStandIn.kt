// Stand-in for the app's REST API server, which cannot be had here. OkHttp's MockWebServer is its
// HTTP side; ApiDispatcher is its routes and state. The state is loaded from data.json beside this
// file on each start() and kept in memory; every answer is built from it.
package com.garrero.stubs.api

import okhttp3.mockwebserver.MockWebServer
import java.io.File
import java.net.InetAddress

object ApiStandIn {
    /** The port of the app's garrero_baseurl string (http://127.0.0.1:8089/). */
    const val PORT = 8089

    private var server: MockWebServer? = null

    /** Starts the server once per JVM, and loads fresh state from the data file on every call. */
    @Synchronized
    fun start(dataFile: File = File("stubs/api/data.json")): ApiDispatcher {
        val dispatcher = ApiDispatcher(dataFile.readText())
        (server ?: MockWebServer().also {
            it.start(InetAddress.getByName("127.0.0.1"), PORT)
            server = it
        }).dispatcher = dispatcher
        return dispatcher
    }
}
