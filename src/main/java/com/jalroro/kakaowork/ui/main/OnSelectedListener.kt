/*
 * A callback contract with one no-argument method that returns nothing.
 */
package com.jalroro.kakaowork.ui.main

interface OnSelectedListener {
    fun onSelected()
}
