/*
 * True only for counts above zero; zero and negatives fail.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

class IsPositive : (Int) -> Boolean {

    override fun invoke(count: Int): Boolean {
        return count > 0
    }
}
