/*
 * Produces a value by id: id 0 inflates the viewer's binding from the activity's inflater, and
 * other ids wrap target in Compose state with structural equality, so setting an equal value
 * triggers no recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import com.jalroro.kakaowork.databinding.DocViewerActivityBinding
import com.jalroro.kakaowork.ui.main.workboard.board_list.CreatedBoardType

class DocViewerActivityLambda4(private val target: Any, private val id: Int) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> DocViewerActivityBinding.inflate((target as DocViewerActivity).layoutInflater)
            else -> mutableStateOf(target as CreatedBoardType, structuralEqualityPolicy())
        }
    }
}
