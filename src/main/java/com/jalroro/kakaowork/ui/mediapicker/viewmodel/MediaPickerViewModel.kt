/*
 * Backs a media picker screen by reading launch options from the saved-state handle, exposing
 * paged media for the selected bucket, and tracking the picked media paths. Picks and removals
 * update pickedMediaList and then republish its size through pickedMediaCount. Paging reloads
 * whenever a bucket id is emitted into _bucketId, which starts at ALL_MEDIA_BUCKET_ID. Image
 * quality is read for the current account.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.PagingConfig

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.MediaItemRepository
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class MediaPickerViewModel(
        val preferenceProvider: PreferenceProvider,
        private val mediaItemRepository: MediaItemRepository,
        savedStateHandle: SavedStateHandle,
        accountRepository: AccountRepository
) : ViewModel() {

    val accountId: AccountId = accountRepository.getCurrentAccount().accountId

    /**
     * Options are fixed at creation from saved-state arguments, and any missing one falls back to
     * true.
     */
    val uiState = MutableStateFlow(
            MediaPickerUiState(
                    useCamera = savedStateHandle.get<Boolean>("USE_CAMERA") ?: true,
                    allowMultiple = savedStateHandle.get<Boolean>("allow_multiple") ?: true,
                    containGif = savedStateHandle.get<Boolean>("CONTAINS_GIF") ?: true,
            )
    ).asStateFlow()

    /**
     * Throws if the INCLUDE_VIDEO argument is missing, so the screen must be launched with it.
     */
    val includeVideo: Boolean = requireNotNull(savedStateHandle.get<Boolean>("INCLUDE_VIDEO"))

    /**
     * A Compose snapshot list, so readers recompose on each add, remove or clear.
     */
    val pickedMediaList: SnapshotStateList<String> = SnapshotStateList()
    val noticeType: String? = savedStateHandle["NOTICE_TYPE"]

    private val _pickedMediaCount = MutableLiveData<Int>()
    val pickedMediaCount: LiveData<Int> = _pickedMediaCount

    private val _cancelEdit = MutableLiveData<Pair<String, Boolean>>()

    val cancelEdit: LiveData<Pair<String, Boolean>> = _cancelEdit

    private val _scrollToEnd = MutableSharedFlow<Unit>()
    val scrollToEnd = _scrollToEnd.asSharedFlow()

    val qualityType: Flow<ImageQualityType> = preferenceProvider.imageQualityType.asFlow(accountId).distinctUntilChanged()

    /**
     * A replay of one keeps the latest bucket id, so late collectors and getBucketId see the
     * current selection.
     */
    val _bucketId = MutableSharedFlow<Long>(replay = 1)

    init {
        val selectedMedia = savedStateHandle.get<List<String>>("image_picker")
        // Restores paths passed under image_picker; a missing list adds nothing.
        pickedMediaList.addAll(selectedMedia.orEmpty().toList())
        // tryEmit succeeds here without a collector because the replay buffer accepts the value.
        _bucketId.tryEmit(ALL_MEDIA_BUCKET_ID)
    }

    suspend fun getBucketId(): Long = _bucketId.firstOrNull() ?: ALL_MEDIA_BUCKET_ID

    // Reloads the paged media whenever the selected bucket changes.
    val mediaItems = _bucketId.asSharedFlow()
            .transformLatest {
                val pagingConfig = PagingConfig(pageSize = IMAGE_PAGE_SIZE)
                // transformLatest cancels the previous bucket's paging flow, so only the newest
                // bucket's pages are emitted. cachedIn shares the loaded pages across collectors
                // for the ViewModel's lifetime.
                emitAll(mediaItemRepository.loadMedias(it, includeVideo, 0, pagingConfig)
                        .flow)
            }
            .cachedIn(viewModelScope)


    fun cancelEdit(uri: String = "", force: Boolean = false) {
        // postValue lets this run off the main thread, but two posts before the main thread runs
        // deliver only the last pair.
        _cancelEdit.postValue(Pair(uri, force))
        pickedMediaCountChange()
    }

    fun pickedMediaCountChange() {
        // Callers must invoke this after every change to pickedMediaList, since the count is not
        // derived automatically.
        _pickedMediaCount.postValue(pickedMediaList.size)
    }

    fun pickedMediaItemAdd(path: String) {
        // Duplicates are ignored, so each path is held at most once.
        if (pickedMediaList.contains(path)) return
        Analytics.event("전체보기_사진", "사진선택 클릭", mapOf("select" to true))
        pickedMediaList.add(path)
        // emit suspends while subscribers receive it, so it runs in a coroutine, and it is dropped
        // if nothing collects.
        viewModelScope.launch { _scrollToEnd.emit(Unit) }
        pickedMediaCountChange()
    }

    fun pickedMediaItemRemove(path: String) {
        if (pickedMediaList.contains(path).not()) return
        Analytics.event("전체보기_사진", "사진선택 클릭", mapOf("select" to false))
        pickedMediaList.remove(path)
        pickedMediaCountChange()
    }

    fun saveDataClear(): Boolean {
        if (pickedMediaList.isNotEmpty()) {
            // Returns true only when picks existed, and only then is the edited-bitmap cache
            // evicted.
            EditedBitmapCacheManager.evictAll()
            pickedMediaList.clear()
            pickedMediaCountChange()
            return true
        }
        return false
    }

    companion object {
        const val ALL_MEDIA_BUCKET_ID = Long.MIN_VALUE
        const val IMAGE_PAGE_SIZE = 21
    }
}
