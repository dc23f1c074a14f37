/*
 * Item handler that accepts each ThreadItem and does nothing with it.
 */
package com.kakao.agit.activity

import com.kakao.agit.viewmodel.thread.ThreadItem

internal object ThreadItemIgnorer : (ThreadItem) -> Unit {

    override fun invoke(item: ThreadItem) {
    }
}
