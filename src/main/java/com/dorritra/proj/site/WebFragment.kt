package com.dorritra.proj.site

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

class WebFragment(private val url: String) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).also {
            it.settings.javaScriptEnabled = true
            it.webViewClient = WebViewClient()
            it.loadUrl(url)
        }
}
