/*
 * Holds a single LiveData of String values for the image crop screen.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ImageCropViewModel : ViewModel() {
  val _bitmapLiveData = MutableLiveData<String>()
}
