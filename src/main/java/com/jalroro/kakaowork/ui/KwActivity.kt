package com.jalroro.kakaowork.ui

/**
 * The base of the screens that draw themselves with Compose or view binding alone.
 */
abstract class KwActivity : BaseActivity()
