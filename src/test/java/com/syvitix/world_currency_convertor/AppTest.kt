package com.syvitix.world_currency_convertor

import android.os.Looper
import com.sun.net.httpserver.HttpsServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import rates.RatesServer
import java.nio.file.Path
import java.time.Duration

/** Starts the rates stand-in once, points the app at it, and launches MainActivity. */
object AppTest {
    val server: HttpsServer by lazy {
        RatesServer.start(0, System.getProperty("rates.keystore"), Path.of("stubs/rates-server/rates.csv"))
    }

    val primary: String get() = "https://localhost:${server.address.port}/apps/worldcurrency/getrates_75.php"

    /** An address where nothing answers. */
    const val UNREACHABLE = "https://localhost:1/apps/worldcurrency/getrates_75.php"

    fun useServer(first: String = primary, backup: String = primary) {
        System.setProperty("rates.primary", first)
        System.setProperty("rates.backup", backup)
    }

    fun launch(first: String = primary, backup: String = primary): ActivityController<MainActivity> {
        useServer(first, backup)
        // Animator frames run only as the test advances the clock.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(controller.get())
        return controller
    }

    /** Waits for the data thread, then runs what it posted to the main looper and one frame. */
    fun settle(activity: MainActivity) {
        activity.dataThread.join(10000)
        frame()
    }

    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    /** Waits up to five seconds for what another thread does, running the main looper meanwhile. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}
