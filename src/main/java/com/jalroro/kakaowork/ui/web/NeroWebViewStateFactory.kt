package com.jalroro.kakaowork.ui.web

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewStateFactory(
    private val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (classId) {
        0 -> Unit
        else -> mutableStateOf(false, structuralEqualityPolicy())
    }
}
