package com.jalroro.kakaowork.ui.mediapicker

// Several small callbacks share this class; classId selects the one that runs.
class MediaPickerActivityExternalSyntheticLambda10(val classId: Int) : () -> Any? {
  /**
   * Every classId returns Unit with no side effect.
   */
  override fun invoke(): Any? {
    when (classId) {
      0 -> return Unit
      else -> return Unit
    }
  }
}
