package com.kakao.agit.activity

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView

/** Plays a video file of the device, its path given as `play_url` (the post editor's attached video). */
class PlayerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoView = VideoView(this)
        setContentView(videoView)
        val path = intent.getStringExtra("play_url") ?: intent.getStringExtra("secure_link")
        if (path == null) {
            finish()
            return
        }
        videoView.setMediaController(MediaController(this).also { it.setAnchorView(videoView) })
        videoView.setVideoURI(Uri.parse(path))
        videoView.setOnPreparedListener { videoView.start() }
    }
}
