// Stand-in for the AppsFlyer SDK, which cannot load here: keeps the dev key, notes the start.
package com.appsflyer

import android.content.Context

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: MutableMap<String, Any>?)
    fun onConversionDataFail(error: String?)
    fun onAppOpenAttribution(data: MutableMap<String, String>?)
    fun onAttributionFailure(error: String?)
}

object AppsFlyerLib {
    var devKey: String? = null
    var started = false

    fun getInstance() = this

    fun init(key: String, listener: AppsFlyerConversionListener, context: Context) {
        devKey = key
    }

    fun start(context: Context) {
        started = true
    }
}
