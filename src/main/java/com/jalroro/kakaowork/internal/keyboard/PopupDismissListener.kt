package com.jalroro.kakaowork.internal.keyboard

import android.view.View
import android.widget.PopupWindow
import java.util.concurrent.ConcurrentHashMap

class PopupDismissListener(
  private val popupMap: ConcurrentHashMap<View, *>,
  private val popupWindow: PopupWindow
) : PopupWindow.OnDismissListener {
  // Forget the popup's content view once it is dismissed
  override fun onDismiss() {
    val contentView = popupWindow.contentView
    // The entry is found by the content view at dismiss time, so the map must key on that
    // instance.
    popupMap.remove(contentView)
  }
}
