/*
 * One test method drives the whole run. It starts the initialization provider, sets up
 * MainActivity and lets the main looper settle, then walks the window's view tree for texts and
 * draws it to a bitmap. printTexts is the only helper and recurses depth-first.
 */
package com.zenlenix.trueorfalse

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (mvn -q test -Pstart): starts the app under Robolectric as a phone would,
 * prints the texts the screen shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {

    @Test
    fun start() {
        // The system starts the manifest's providers before the first activity.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Twenty rounds of a 100 ms sleep followed by an idle give roughly two seconds of real
        // time. idle runs only what is queued at that moment, so work posted later from other
        // threads is picked up by a later round.
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val root = activity.window.decorView
        println("Screen:")
        printTexts(root)
        // Only the most recent dialog is printed, and only while it is showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("Dialog:")
            printTexts(it.window!!.decorView)
        }
        // Uses the decor view's laid-out size. createBitmap throws if either dimension is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("Screenshot: target/screenshot.png")
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
