package com.dorritra.proj.site

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.dorritra.proj.R
import java.net.URL

class LoadingFragment(private val onResult: (String) -> Unit) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ProgressBar {
        val source = getString(R.string.url_source)
        Thread { onResult(try { URL(source).readText().trim() } catch (e: Exception) { "" }) }.start()
        return ProgressBar(context)
    }
}
