package com.kakao.agit.viewmodel.group

import androidx.lifecycle.ViewModel
import com.kakao.agit.media.preview.ImagePreviewItem
import com.kakao.agit.media.preview.PreviewItemStore
import com.kakao.agit.model.GroupImage
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.retrofit.api.GroupsApi
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * A group's board images for the image grid: the list shown so far ([imageListObservable]) and the requests that
 * fetch it, which end with the view model.
 */
class WorkboardImagesViewModel(groupId: Long) : ViewModel() {
    val imageRepository = GroupImageRepository(groupId, AgitRetrofit.groupsApi)
    val imageListObservable: BehaviorSubject<List<GroupImage>> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}

/**
 * A group's images, a page at a time: the first page, then the server's next_url while it gives one. The images
 * loaded are also kept for the image preview under [getId], in the grid's order.
 */
class GroupImageRepository(private val groupId: Long, private val api: GroupsApi) {
    private val id = "group_images_$groupId"
    private var nextUrl: String? = null
    private val images = ArrayList<GroupImage>()

    fun getId(): String = id

    fun canLoadMore(): Boolean = !nextUrl.isNullOrEmpty()

    /** The first page: the list starts again. */
    fun loadImages(): Observable<List<GroupImage>> = api.getGroupImages(groupId).map { take(it, true) }

    /** The next page, added to the pages before. */
    fun loadMoreImages(): Observable<List<GroupImage>> = api.getGroupImagesByUrl(nextUrl).map { take(it, false) }

    @Synchronized
    private fun take(result: GroupsApi.GroupImagesResult, first: Boolean): List<GroupImage> {
        if (first) images.clear()
        images.addAll(result.images.orEmpty())
        nextUrl = result.nextUrl
        PreviewItemStore.put(id, images.map { ImagePreviewItem.of(it) })
        return images.toList()
    }
}
