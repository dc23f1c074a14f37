package com.kakao.agit.viewmodel.write

import android.text.Editable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.Template
import com.kakao.agit.model.file.Attachments
import com.kakao.agit.model.wall.WallMessage
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The post editor's state: the text, the attachments, the one section (task, event or poll) and the template a
 * post carries, and the sending of it. With [wallMessage] the editor edits that post.
 */
class WriteViewModel(
    val groupId: Long,
    val attachments: Attachments,
    val wallMessage: WallMessage?,
    val isSharedGroup: Boolean,
) : ViewModel() {

    /** When a post is to appear; none: at once. */
    class Schedule {
        var time: Calendar? = null

        fun formattedDate(): String =
            time?.let { SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(it.time) }.orEmpty()
    }

    private val disposables = CompositeDisposable()

    val isEditMode: Boolean = wallMessage != null
    val message = ObservableField<String>(wallMessage?.message)
    val messageEditable: PublishSubject<Editable> = PublishSubject.create()
    val contentSubject: BehaviorSubject<WriteContent> = BehaviorSubject.create()
    var contentViewModel: WriteContent = WriteContent(WriteContent.ContentType.NONE)
        private set
    val templates: MutableList<Template> = ArrayList()
    val selectTemplateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val waitingSubject: PublishSubject<Boolean> = PublishSubject.create()
    val writeMessageResultSubject: PublishSubject<Result<WallMessage>> = PublishSubject.create()
    /** Mention candidates (agit ids) for the keyword typed after '@', with that keyword. */
    val mentionCallBackSubject: PublishSubject<Pair<List<String>, String>> = PublishSubject.create()
    val schedule = Schedule()

    init {
        disposables.add(contentSubject.subscribe { contentViewModel = it })
        disposables.add(messageEditable.subscribe { message.set(it.toString()) })
    }

    fun hasContentViewModel(): Boolean = contentViewModel.contentType != WriteContent.ContentType.NONE

    /** The editor shows the template's name above the text when the post was started from one. */
    fun hasHeaderItem(): Boolean = contentViewModel.template != null

    fun contentType(): WriteContent.ContentType = contentViewModel.contentType

    /** Drops the section and the template with it. */
    fun removeContent() {
        contentSubject.onNext(WriteContent(WriteContent.ContentType.NONE))
        selectTemplateSubject.onNext(false)
    }

    /** A template gives the text and, for a task or event template, the section with its members. */
    fun selectTemplate(template: Template) {
        message.set(template.text)
        val content = when {
            template.isTask -> WriteContent.TaskContent().apply { assignees = template.assignees }
            template.isEvent -> WriteContent.EventContent().apply { attendants = template.attendees }
            else -> WriteContent(WriteContent.ContentType.TEMPLATE)
        }
        content.template = template
        contentSubject.onNext(content)
        selectTemplateSubject.onNext(true)
    }

    fun validate(): WriteValidation.Result =
        WriteValidation.validate(message.get(), attachments.mediaFiles.count(), contentViewModel, isSharedGroup, schedule.time)

    /** The schedule as the server takes it (UTC, ISO 8601), or null to post at once. */
    fun scheduledAt(): String? =
        schedule.time?.let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(it.time)
        }

    /** The group's members whose agit id or name holds [keyword]. */
    fun requestMention(keyword: String) {
        disposables.add(
            ServiceLocator.groupsApi.getMembers(groupId, 0)
                .subscribeOn(Schedulers.io())
                .map { result ->
                    result.members.orEmpty()
                        .filter {
                            it.agitId?.contains(keyword, ignoreCase = true) == true ||
                                it.displayName?.contains(keyword, ignoreCase = true) == true
                        }
                        .mapNotNull { it.agitId }
                }
                .subscribe(
                    { mentionCallBackSubject.onNext(it to keyword) },
                    // a failed look-up offers no one; the subject stays open for the next keyword
                    { mentionCallBackSubject.onNext(emptyList<String>() to keyword) },
                ),
        )
    }

    /** Sends the post: waiting while it goes, then its result (the post written, or why not). */
    fun submit(result: Observable<WallMessage>) {
        waitingSubject.onNext(true)
        disposables.add(
            result
                .subscribeOn(Schedulers.io())
                .firstOrError()
                .doFinally { waitingSubject.onNext(false) }
                .subscribe(
                    { writeMessageResultSubject.onNext(Result.success(it)) },
                    { writeMessageResultSubject.onNext(Result.failure(it)) },
                ),
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
