/*
 * Loads one workboard post and emits its image attachments as one fixed PagingData page, with one
 * item per image; each item holds the full image list and its own position.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<PagingData<ImageDetailWorkboardItem>>.emitWorkboardImages(
    model: ImageDetailViewModel,
    project: ImageDetailViewModel.Workboard,
) {
    model.workboardRepository.getPost(
        model.foregroundAccountId,
        project.boardId,
        project.postId,
    ).attachments.filter {
        // Filtering runs before indexing, so an index counts only images: index 2 is the third
        // image in the shared list.
        it.uploadedAsImage()
    }.mapIndexed { index, attachment -> Pair(index, attachment) }.let { attachments ->
        emit(PagingData.from(
            attachments.map { (index, _) ->
                ImageDetailWorkboardItem(
                    attachments = attachments.map { it.second },
                    index = index,
                    -1L,
                )
            }))
    }
}
