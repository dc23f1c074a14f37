/*
 * A click action that logs an analytics event and then hands the row's file to the
 * open-or-download callback, with no gating.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.FileDto
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel

class FileOpenOrSaveClick(
    private val isOpen: Boolean,
    private val onOpenOrDownload: (FileDto) -> Unit,
    private val item: ConvoFileContentsViewModel.Content.FileItem
) : () -> Unit {
    override fun invoke() {
        // isOpen only picks the open or save wording of the logged label; the callback is the same
        // either way.
        Analytics.event("모아보기", "파일 ${if (isOpen) "열기" else "저장"} 클릭", null)
        onOpenOrDownload(item.file)
    }
}
