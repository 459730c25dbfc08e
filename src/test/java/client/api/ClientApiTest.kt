/*
 * Checks that buildClientLegacy hands settings, options and both listeners on to buildClient
 * unchanged, and that a builder overriding nothing throws UnsupportedOperationException. It also
 * checks how UnavailableFeatureException keeps its feature and words its message.
 */
package client.api

import android.content.Context
import android.os.Looper
import clients.ClientSettings
import connection.BaseConnectionCallbacks
import connection.BaseConnectionFailedListener
import features.ApiFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ClientApiTest {
    /**
     * These empty objects matter only by identity: list equality falls back to their default
     * equals, so only these same instances pass the check on handed.
     */
    private val failed = object : ListenerRegistry.ConnectionFailedListener {}
    private val callbacks = object : ListenerRegistry.ConnectionCallbacks {}

    @Test
    fun legacyBuildReachesBuildClientWhoseDefaultThrows() {
        var handed: List<Any?>? = null
        val builder = object : ApiSpec.ClientBuilder<ApiSpec.ApiClient, ApiSpec.ApiOptions>() {
            override fun buildClient(context: Context?, looper: Looper?, settings: ClientSettings?, options: ApiSpec.ApiOptions?,
                                     failedListener: BaseConnectionFailedListener?, connectionCallbacks: BaseConnectionCallbacks?): ApiSpec.ApiClient? {
                handed = listOf(settings, options, failedListener, connectionCallbacks)
                return null
            }
        }
        val settings = ClientSettings()
        val spec = ApiSpec("demo", builder, ApiSpec.ClientKey())
        // The call goes through spec.clientBuilder, so this also shows that ApiSpec keeps the
        // builder it was given.
        spec.clientBuilder.buildClientLegacy(null, null, settings, ApiSpec.ApiOptions.NO_OPTIONS, failed, callbacks)
        assertEquals("demo", spec.name)
        assertEquals(listOf(settings, ApiSpec.ApiOptions.NO_OPTIONS, failed, callbacks), handed)

        val plain = object : ApiSpec.ClientBuilder<ApiSpec.ApiClient, ApiSpec.ApiOptions>() {}
        val thrown = runCatching { plain.buildClientLegacy(null, null, settings, null, failed, callbacks) }.exceptionOrNull()
        // Comparing the exact class means a subclass of UnsupportedOperationException would fail
        // too.
        assertEquals(UnsupportedOperationException::class.java, thrown!!.javaClass)
    }

    @Test
    fun unavailableFeatureMessageNamesTheFeature() {
        val feature = ApiFeature()
        val exception = UnavailableFeatureException(feature)
        assertSame(feature, exception.feature)
        assertEquals("Missing $feature", exception.message)
        // Null is written as the text null, so even then the message is Missing followed by the
        // feature's string form.
        assertEquals("Missing null", UnavailableFeatureException(null).message)
    }
}
