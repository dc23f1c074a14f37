/*
 * Stateless point type; PenPath stores one instance per accepted add call.
 */
package com.jalroro.kakaowork.ui.mediapicker.draw

class PenPoint
