package com.dorritra.proj.site

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView

import com.appsflyer.AppsFlyerLib
import com.dorritra.proj.R
import com.dorritra.proj.blank.VideoSelectActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() = println(shown(buildActivity(MainActivity::class.java).setup().get()))
}

fun shown(activity: MainActivity): String? {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (ShadowDialog.getLatestDialog()?.isShowing == true) return "dialog"
        (activity.webFragment?.view as WebView?)?.let { return shadowOf(it).lastLoadedUrl }
        shadowOf(activity).nextStartedActivity?.let { return it.component!!.className }
        Thread.sleep(50)
    }
    return null
}

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val page = "https://example.org/"
    private val video = VideoSelectActivity::class.java.name

    private fun launch(stored: String, answer: String? = null): List<Any?> {
        AppConfigs.saveUrl(stored, getApplication())
        AppsFlyerLib.started = false
        // Port 0: no server at url_source.
        val server = HttpServer.create(InetSocketAddress("localhost", if (answer == null) 0 else 8089), 0)
        server.createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { b -> b.write(answer!!.toByteArray()) } }
        server.start()
        val shows = shown(buildActivity(MainActivity::class.java).setup().get())
        server.stop(0)
        return listOf(shows, AppConfigs.getUrl(getApplication()), AppsFlyerLib.started)
    }

    @Test
    fun appStartHandsTheDevKeyToAppsFlyer() = assertEquals(getApplication().getString(R.string.appsflyer), AppsFlyerLib.devKey)

    @Test
    fun launchRoutesByStoredOrFetchedAnswer() {
        assertEquals(listOf(video, "none", false), launch("none"))
        assertEquals(listOf(page, page, true), launch(page))
        assertEquals(listOf(video, "none", false), launch("", "none\n"))
        assertEquals(listOf(page, page, true), launch("", " $page\n"))
        assertEquals(listOf(video, "", false), launch(""))
    }

    @Test
    fun offlineLaunchRetriesUntilOnline() {
        val controller = buildActivity(MainActivity::class.java)
        val manager = controller.get().getSystemService(ConnectivityManager::class.java)!!
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        val retry = controller.setup().get().dialog.getButton(BUTTON_POSITIVE)
        retry.performClick()
        assertEquals("dialog", shown(controller.get()))
        shadowOf(manager).setActiveNetworkInfo(online)
        retry.performClick()
        assertEquals(video, shown(controller.get()))
    }

    @Test
    fun videoSelectPlaysAPickedVideo() {
        val activity = buildActivity(VideoSelectActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        val pick = shadow.nextStartedActivityForResult.intent
        shadow.receiveResult(pick, RESULT_CANCELED, null)
        assertEquals(false, activity.videoView.isPlaying)
        shadow.receiveResult(pick, RESULT_OK, Intent(null, Uri.EMPTY))
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "video/*", true), listOf(pick.action, pick.type, activity.videoView.isPlaying))
    }
}
