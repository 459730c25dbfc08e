package com.syvitix.world_currency_convertor

import android.os.Looper
import com.sun.net.httpserver.HttpsServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import rates.RatesServer
import java.nio.file.Path

/** Starts the rates stand-in once, points the app at it, and launches MainActivity. */
object AppTest {
    val server: HttpsServer by lazy {
        RatesServer.start(0, System.getProperty("rates.keystore"), Path.of("stubs/rates-server/rates.csv"))
    }

    val primary: String get() = "https://localhost:${server.address.port}/apps/worldcurrency/getrates_75.php"

    fun useServer() {
        System.setProperty("rates.primary", primary)
        System.setProperty("rates.backup", primary)
    }

    fun launch(): ActivityController<MainActivity> {
        useServer()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(controller.get())
        return controller
    }

    /** Waits for the data thread, then runs what it posted to the main looper. */
    fun settle(activity: MainActivity) {
        activity.dataThread.join(10000)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
