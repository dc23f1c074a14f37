package io.teltevio.videoroomkit.ui

import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import io.teltevio.videoroomkit.service.ConferenceService

/**
 * Screen without a view that starts sharing the screen in the running meeting. The capture consent
 * given up front ("videoroomkit:share_extra_data") is used when there is one; otherwise the system
 * asks for it here. Declining starts nothing.
 */
class MediaProjectionActivity : AppCompatActivity() {

    private val requestConsent = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            ConferenceService.startScreenSharing(this, result.data)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val consent = intent.getParcelableExtra<Intent>("videoroomkit:share_extra_data")
        if (consent != null) {
            ConferenceService.startScreenSharing(this, consent)
            finish()
        } else {
            val mediaProjectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            requestConsent.launch(mediaProjectionManager.createScreenCaptureIntent())
        }
    }
}
