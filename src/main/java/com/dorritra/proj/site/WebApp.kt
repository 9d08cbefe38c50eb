/*
 * An Application subclass that sets up OneSignal and then AppsFlyer when the process starts, each
 * keyed by a string resource. The AppsFlyer conversion listener only logs the attribution data and
 * errors it receives. Tracking itself is started later by MainActivity.showWebFragment.
 */
package com.dorritra.proj.site

import android.util.Log

import androidx.multidex.MultiDexApplication

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.onesignal.OneSignal
import com.dorritra.proj.R

class WebApp : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        initOneSignal()
        initAppsflyer()
    }

    private fun initAppsflyer() {
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer), object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                    // map is used only for its side effect of logging each pair; null data logs
                    // nothing.
                    data?.map {
                        Log.i("D_WebApp", "conversion_attribute:  ${it.key} = ${it.value}") }
                }
                override fun onConversionDataFail(error: String?) {
                    Log.e("D_WebApp", "error onConversionDataFail :  $error")
                }

                override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                    data?.map {
                        Log.d("D_WebApp", "onAppOpen_attribute: ${it.key} = ${it.value}")
                    }
                }

                override fun onAttributionFailure(error: String?) {
                    Log.e("D_WebApp", "error onAttributionFailure :  $error")
                }
            }, this)
    }

    fun initOneSignal() {
        // The first argument sets logcat output to verbose; the second turns off on-screen visual
        // log alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(this.getString(R.string.onesignal))
    }
}
