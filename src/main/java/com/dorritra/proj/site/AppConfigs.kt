package com.dorritra.proj.site

import android.content.Context

object AppConfigs {
    private fun prefs(context: Context) = context.getSharedPreferences("app_configs", Context.MODE_PRIVATE)

    fun getUrl(context: Context) = prefs(context).getString("url", null)

    fun saveUrl(url: String, context: Context) = prefs(context).edit().putString("url", url).apply()
}
