package com.syvitix.world_currency_convertor

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launchShowsPeriodButtonsAndBothCurrencies() {
        val activity = AppTest.launch().get()
        assertEquals(listOf("1H", "6H", "1D", "1W", "1M", "3M", "6M", "1Y", "2Y", "5Y"), activity.buttons.map { it.text.toString() })
        assertEquals("Euro", activity.self.label1.text.toString())
        assertEquals("US dollar", activity.self.label2.text.toString())
    }
}
