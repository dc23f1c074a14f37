/*
 * Touch listener that feeds every touch event to a GestureDetectorCompat and reports the event
 * consumed only when the detector handled it.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

class GestureDetectorTouchListener(private val gestureDetector: GestureDetectorCompat) : View.OnTouchListener {
   override fun onTouch(view: View?, event: MotionEvent): Boolean {
      return gestureDetector.onTouchEvent(event)
   }
}
