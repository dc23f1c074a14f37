/*
 * Creates a fresh EmoticonView from each Context passed in, with no further setup.
 */
package com.jalroro.kakaowork.composable

import android.content.Context

import com.kakao.emoticon.ui.widget.EmoticonView

class EmoticonViewFactory(): Function1<Context, EmoticonView> {
  override fun invoke(context: Context) = EmoticonView(context)
}
