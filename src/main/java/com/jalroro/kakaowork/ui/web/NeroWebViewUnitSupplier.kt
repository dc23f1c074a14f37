/*
 * Supplies Unit on every call and has no other effect.
 */
package com.jalroro.kakaowork.ui.web

class NeroWebViewUnitSupplier : () -> Any? {
    override fun invoke(): Any? = Unit
}
