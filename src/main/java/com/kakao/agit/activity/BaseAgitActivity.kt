package com.kakao.agit.activity

import com.kakao.agit.model.file.Attachments

/** The base of the workboard's post screens (write, thread): a [BaseActivity]. */
open class BaseAgitActivity : BaseActivity() {
    /** The files attached to what the screen writes. */
    val attachments = Attachments()
}
