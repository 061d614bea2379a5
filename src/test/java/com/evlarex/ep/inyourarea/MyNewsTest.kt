/*
 * Robolectric tests for the news widget and for mapping config onto Airship options. widget()
 * starts the local feed server, stores a postcode, creates one MyNews widget and pumps the main
 * looper until the title fills in or about five seconds pass. The widget tests then check the
 * title, a thumbnail pixel and the click intent, or that a postcode with no feed leaves an empty
 * title. decodeArticle and applyProxyConfig are called directly.
 */
package com.evlarex.ep.inyourarea

import android.appwidget.AppWidgetManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.util.Log
import android.view.View
import android.widget.*
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.android.framework.proxy.*
import com.urbanairship.android.framework.proxy.ProxyConfig.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyNewsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun title(view: View) = view.requireViewById<TextView>(R.id.appwidget_title).text.toString()

    private fun widget(postCode: String): View {
        // Reading the lazy property starts the HTTPS server once per JVM; later calls reuse the
        // running server.
        FeedServer.started
        // commit writes synchronously, so the postcode is stored before the widget is created.
        app.getSharedPreferences("Keystore", 0).edit().putString("postCode", postCode).commit()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val view = manager.getViewFor(manager.createWidgets(MyNews::class.java, R.layout.my_news, 1)[0])
        // Up to 25 rounds, with a 200 ms sleep after each round that still has an empty title,
        // give background loading about five seconds to post its result.
        repeat(25) { shadowOf(getMainLooper()).idle(); if (title(view).isEmpty()) Thread.sleep(200) }
        return view
    }

    @Test
    fun widgetShowsFirstArticleAndOpensIt() {
        val view = widget("LS1")
        assertEquals("Park reopens", title(view))
        val image = view.requireViewById<ImageView>(R.id.backgroundImage).drawable as BitmapDrawable
        // The decoded thumbnail must carry the expected opaque color at pixel (5, 3).
        assertEquals(0xFF1E88E5.toInt(), image.bitmap.getPixel(5, 3))
        view.requireViewById<View>(R.id.main_frame).performClick()
        assertEquals("widget://widget~leeds/park", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun noFeedOrThumbnailKeepsWidget() {
        // Exceptions thrown on other threads are rethrown on the main looper, so a crash during
        // background loading fails the test while the looper idles.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            android.os.Handler(getMainLooper()).post { throw e } }
        widget("LS2")
        // A postcode with no matching feed must leave the title empty instead of crashing.
        assertEquals("", title(widget("ZZ9")))
    }

    @Test
    fun decodeArticleNeedsAnArticle() {
        assertNull(decodeArticle("""{"parms":{"asyncProps":{"feed":[{"type":"videos"}]}}}"""))
        assertNull(decodeArticle("""{"parms":{"asyncProps":{"feed":[]}}}"""))
    }

    @Test
    fun applyProxyConfigCopiesOnlyGivenFields() {
        val builder = AirshipConfigOptions.Builder().setSite("EU")
        builder.applyProxyConfig(app, ProxyConfig(
            defaultEnvironment = Environment("key", "secret"),
            developmentEnvironment = Environment("devKey", "devSecret"),
            urlAllowList = listOf("https://*.example"),
            androidConfig = AndroidConfig(notificationConfig = NotificationConfig(
                icon = "android:drawable/btn_star", largeIcon = "none", accentColor = "#zz"))))
        // values is the stub builder's record of every setter call, keyed by setting name.
        val values = builder.values
        assertEquals("key", values["appKey"])
        assertEquals(Log.ERROR, values["logLevel"])
        assertEquals(Log.DEBUG, values["developmentLogLevel"])
        assertEquals("EU", values["site"])
        assertArrayEquals(arrayOf("https://*.example"), values["urlAllowList"] as Array<*>)
        assertEquals(android.R.drawable.btn_star, values["notificationIcon"])
        // "none" names no resource and "#zz" is not a color, so both are expected to become 0.
        assertEquals(0, values["notificationLargeIcon"])
        assertEquals(0, values["notificationAccentColor"])
    }
}
