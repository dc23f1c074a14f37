/*
 * Pointer marker state set by EraserPath; drawView and paint are lateinit and must be assigned
 * before use.
 */
package com.jalroro.kakaowork.ui.mediapicker.draw

import android.graphics.Paint
import android.view.View

class PointerMarker {
    lateinit var drawView: View
    lateinit var paint: Paint

    var x: Float = 0.toFloat()
    var y: Float = 0.toFloat()
    var size: Float = 0.toFloat()
    var alpha: Int = 0
    var penColor: Int = 0
    var fill: Boolean = false
    var eventTime: Long = 0
}
