package com.kakao.agit.search

import androidx.lifecycle.ViewModel
import com.kakao.agit.model.Files
import io.reactivex.subjects.PublishSubject

/**
 * The search screen's state: what it was opened with ([SearchParams]) and the search it shows now. Each search
 * (its text, type and whether the filter narrows it) is sent on [searchEvents]; a file picked to open is sent on
 * [fileEvents] and kept in [downloadFile] until it is downloaded.
 */
class SearchViewModel(params: SearchParams) : ViewModel() {

    /** What the filter narrows to: the intent's "search_filter_type" is its ordinal (2 when absent). */
    enum class FilterType { ALL, FILE, BOARD, FOLLOWING, MEMBER, GROUP, USER, TEAM, TEMPLATE }

    @JvmField var query: String? = params.query
    @JvmField var queryType: Int = params.queryType
    @JvmField val filterEnabled: Boolean = params.filterEnabled
    @JvmField val switchOn: Boolean = params.switchOn
    @JvmField val filterType: FilterType = FilterType.values().getOrElse(params.filterTarget) { FilterType.ALL }
    @JvmField val filterHint: String? = params.filterHint
    @JvmField val filterTitle: String? = params.filterTitle
    @JvmField val filterDescription: String? = params.filterDescription
    @JvmField val groupId: Long = params.groupId
    @JvmField var userId: Long = params.userId
    @JvmField var folderId: String? = params.folderId

    /** Whether the last search was narrowed by the filter. */
    @JvmField var currentFilter: Boolean = params.filterEnabled && params.switchOn

    /** The file picked to open, until it is downloaded. */
    @JvmField var downloadFile: Files? = null

    @JvmField val searchEvents: PublishSubject<String> = PublishSubject.create()
    @JvmField val fileEvents: PublishSubject<Files> = PublishSubject.create()

    /** The filter's switch is shown only when the screen was opened with a filter. */
    fun isSwitchVisible(): Boolean = filterEnabled

    /** The hint of the filtered search: the filter's own, else its title. */
    fun getSearchHint(): String? = if (!filterHint.isNullOrEmpty()) filterHint else filterTitle

    /** A search of [type] for [text] over everyone's posts (a user chosen before is dropped). */
    fun search(type: Int, text: String?, filtered: Boolean) {
        userId = 0L
        folderId = null
        start(type, text, filtered)
    }

    /** A search of [type] for [text] among the posts of one user ([userId], in [folderId]). */
    fun searchWithUser(type: Int, text: String?, userId: Long, folderId: String?, filtered: Boolean) {
        this.userId = userId
        this.folderId = folderId
        start(type, text, filtered)
    }

    /** Keeps [files] to open and asks the screen to download it. */
    fun openFile(files: Files) {
        downloadFile = files
        fileEvents.onNext(files)
    }

    private fun start(type: Int, text: String?, filtered: Boolean) {
        queryType = type
        query = text
        currentFilter = filtered
        searchEvents.onNext(text.orEmpty())
    }
}
