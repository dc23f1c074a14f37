/*
 * Zero-argument function object whose result depends on classId: 0 returns the PreferenceProvider
 * from the singleton entry point, and any other value builds a new SelectedUserAdapter.
 */
package com.jalroro.kakaowork.internal

import com.jalroro.kakaowork.application.GlobalApplication
import com.jalroro.kakaowork.ui.conversation.picker.SelectedUserAdapter

import dagger.hilt.android.EntryPointAccessors

class DarkModeUtilExternalSyntheticLambda0(private val classId: Int) : () -> Any {

    override fun invoke(): Any {
        return when (classId) {
            // Resolves the entry point on every call, so GlobalApplication.INSTANCE must be set
            // before invoke runs.
            0 -> EntryPointAccessors.fromApplication(GlobalApplication.INSTANCE, InternalEntryPoint::class.java)
                .getPreferenceProvider()
            else -> SelectedUserAdapter()
        }
    }
}
