/*
 * Shows the space key registration screen by setting register_space_key_activity as its content
 * view, with no further behaviour.
 */
package com.jalroro.kakaowork.ui.setting.e3.register

import android.os.Bundle
import com.jalroro.kakaowork.R
import app.main.core.ui.BaseActivity

class RegisterSpaceKeyActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.register_space_key_activity)
  }
}
