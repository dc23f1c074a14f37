package com.kakao.agit.activity

/** The base of the workboard's plain screens (the wiki page): a [BaseActivity]. */
open class BasicActivity : BaseActivity()
