/*
 * Launches MainActivity with Robolectric's choreographer paused and runs AppTest's settle and
 * frame helpers. It then prints the texts of the currency labels, converted amounts, update time
 * and period buttons, and rasterizes the whole window to a PNG.
 */
package com.syvitix.world_currency_convertor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/**
 * The start command's host run (see README): launches MainActivity against the rates server named
 * by rates.primary, waits for the first data, prints the screen's texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTest.settle(activity)
        AppTest.frame()

        val views = activity.self
        println("Pair:      ${views.label1.text} -> ${views.label2.text}")
        println("Converted: ${views.curs1.text.trim()} ${views.curs2.text.trim()} ${views.curs3.text.trim()} ${views.curs4.text.trim()}")
        println("Time:      " + if (views.cursTime.visibility == View.VISIBLE) views.cursTime.text
            else "not shown while the rates are current (rates of ${activity.lastDate}, server time)")
        println("Periods:   " + activity.buttons.joinToString(" ") { it.text })

        val root = activity.window.decorView
        // The qualifiers give a 720 × 1560 pixel screen (360 dp × 780 dp at xhdpi's density of 2).
        // createBitmap throws on a zero width or height, so the window must already be laid out
        // here.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Pixels are really painted only because the class runs in NATIVE graphics mode.
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream throws.
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen:    ${file.absolutePath}")
    }
}
