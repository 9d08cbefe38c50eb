package com.dorritra.proj.blank

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.VideoView

class VideoSelectActivity : Activity() {
    val videoView by lazy { VideoView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoView.setOnClickListener { pickVideo() }
        setContentView(videoView)
        pickVideo()
    }

    private fun pickVideo() = startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 0)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && data?.data != null) {
            videoView.setVideoURI(data.data)
            videoView.start()
        }
    }
}
