package com.kakao.agit.activity

/** The base of the workboard's post screens (write, thread): a [BaseActivity]. */
open class BaseAgitActivity : BaseActivity()
