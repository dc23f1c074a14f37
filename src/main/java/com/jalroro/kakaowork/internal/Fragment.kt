/*
 * Shortcut accessors for the Firebase Dynamic Links instance and a Fragment's view coroutine
 * scope.
 */
package com.jalroro.kakaowork.internal

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * Calls getInstance on every read; nothing is cached here.
 */
val dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** Fragment View 의 생명주기를 따르는 코루틴 스코프 **/
val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = this@viewLifecycleScope.viewLifecycleOwner.lifecycleScope
