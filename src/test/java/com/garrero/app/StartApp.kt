package com.garrero.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrero.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command, not a test (`mvn test` does not pick it): mvn -q test -Dtest=StartApp
 * Starts the API stand-in, then the app as the manifest does: MyApplication, then ParentActivity on
 * its first screen. Prints the screen's visible text and writes target/start.png.
 * -Demail=… -Dpassword=… signs that customer in first (the stand-in's data has ann@example.com / pancakes1).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        resetStandIn()
        System.getProperty("email")?.let { signIn(it, System.getProperty("password").orEmpty()) }
        val screen = launch()
        val swipe = screen.window.decorView.v<SwipeRefreshLayout>(R.id.rewards_swipe)
        idleUntil { !swipe.isRefreshing }

        val root = screen.window.decorView
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> view.children.flatMap { texts(it) }.toList()
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
        println("---- ${screen.title}: visible text ----")
        texts(root).forEach(::println)

        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/start.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- screenshot: ${file.absolutePath}")
    }
}
