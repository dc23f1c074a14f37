/*
 * Backs the media pager screen. Picked paths, flags and the bucket come from saved state. Click
 * listeners change the picked path list directly and then post the LiveData fields. In edit mode
 * the pager pages over the picked paths, and otherwise it pages over repository media. The
 * position pair tells the current index and the total for whichever source is in use.
 */
package com.jalroro.kakaowork.ui.mediapicker.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jalroro.kakaowork.data.repository.MediaItemRepositoryImpl
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.media.MediaItem
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.ImageQualityType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.withInfo
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.ui.mediapicker.data.model.EditedImageData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class MediaPickerPagerViewModel(
    val context: Context,
    private val mediaItemRepository: MediaItemRepositoryImpl,
    private val spaceRepository: SpaceRepository,
    preferenceProvider: PreferenceProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

  private val accountId: AccountId = preferenceProvider.localAccount.entry.accountId

  /**
   * Each key falls back to its default when it is absent from saved state.
   */
  val allowMultiple: Boolean = savedStateHandle["allow_multiple"] ?: true
  val editMode: Boolean = savedStateHandle["edit_mode"] ?: false
  /**
   * This copy is mutable and is shared with the click listeners, which add and remove paths in
   * place.
   */
  val _pickedMediaList: MutableList<String> = (savedStateHandle["image_picker"] ?: listOf<String>()).toMutableList()
  /**
   * This is a read-only view of the same list, so its size tracks every change.
   */
  val pickedMediaList: List<String> = _pickedMediaList
  val editPosition: Int = savedStateHandle["edit_position"] ?: 0
  private val bucketId: Long = savedStateHandle["bucket_id"] ?: Long.MIN_VALUE
  private val includeVideo: Boolean = savedStateHandle["INCLUDE_VIDEO"] ?: true

  val _notifyItemChangeLiveData = MutableLiveData<Boolean>()

  val _pickedMediaListLiveData = MutableLiveData<List<String>>()

  val _cancelEdit = MutableLiveData<String>()

  /**
   * Emits only when the stored quality type actually changes.
   */
  val qualityType: Flow<ImageQualityType> = preferenceProvider.imageQualityType.asFlow(accountId).distinctUntilChanged()

  fun notifyItemChange() {
    _notifyItemChangeLiveData.postValue(true)
  }

  private val _position = MutableLiveData<Pair<Int, Int>>()
  val position: LiveData<Pair<Int, Int>> = _position

  fun setCurrentPosition(currentPosition: Int) {
    viewModelScope.launch {
      // Edit mode counts the picked paths, while browse mode asks the repository for the bucket's
      // media count.
      val totalCount = if (editMode) {
        _pickedMediaList.size
      } else {
        mediaItemRepository.getMediaCount(bucketId, includeVideo)
      }
      // Posts a pair such as 3 to 40, meaning the current index is 3 and the total is 40.
      _position.postValue(currentPosition to totalCount)
    }
  }

  /*   media pager */

  suspend fun pickedPagedList(): PagingData<MediaItem> {
    val mediaItems: List<MediaItem> = _pickedMediaList.map {
      val uri = Uri.parse(it)
      val imageInfo = uri.withInfo(context, spaceRepository.getCurrentSpaceAppProperty(accountId))

      val mediaPath = it
      val size = imageInfo.size
      // If the same path appears twice, both entries get the order of its first index.
      val selectedOrder = _pickedMediaList.indexOf(mediaPath) + 1
      val mimeType = imageInfo.mimeType

      MediaItem(
        mediaPath = mediaPath,
        size = size,
        selectedOrder = selectedOrder,
        mimeType = mimeType
      )
    }

    // Builds a static PagingData from the whole list, so nothing loads beyond it.
    return PagingData.from(mediaItems)
  }


  suspend fun queryPagedList(): Flow<PagingData<MediaItem>> {
    // pageSize 1 loads one item per page, and cachedIn keeps loaded pages in viewModelScope so a
    // new collector reuses them.
    return mediaItemRepository.loadMedias(
      bucketId = bucketId,
      includeVideo = includeVideo,
      editPosition = editPosition,
      settings = PagingConfig(pageSize = 1)
    ).flow.cachedIn(viewModelScope)
  }

  /**
   * Maps a path string to its edit data. It lives only in memory and is not written to saved
   * state.
   */
  val editedImageDataMap: HashMap<String, EditedImageData> = hashMapOf()
}
