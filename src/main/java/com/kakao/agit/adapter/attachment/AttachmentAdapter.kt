/*
 * The adapter is used in one of two ways. The first takes an AttachmentListener and is fed with
 * submitItems. The second takes a WriteContentListener and calls setMediaFiles, which feeds each
 * emitted list into submitItems and also reports whether any file is still uploading. Listed files
 * are copied into a local list. A row tap removes the file locally and passes its uniq id and its
 * former index to the listener.
 */
package com.kakao.agit.adapter.attachment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardListItemAttachmentMediaBinding
import com.kakao.agit.listener.AttachmentListener
import com.kakao.agit.listener.WriteContentListener
import com.kakao.agit.model.file.MediaStoreFile
import com.kakao.agit.model.file.MediaStoreFiles
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The files attached to a comment, in the attachment panel. Each submitted file is watched: once its upload
 * completes, the listener gets its stash id as an image or a video (other files are only listed); a tap on a row
 * removes that file.
 */
class AttachmentAdapter(private val listener: AttachmentListener) :
    RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {

    class ViewHolder(val binding: WorkboardListItemAttachmentMediaBinding, val name: TextView) :
        RecyclerView.ViewHolder(binding.root)

    private val items = mutableListOf<MediaStoreFile>()
    /**
     * This holds one completion watch per listed file, and it is cleared on each submission, so
     * files no longer listed stop reporting.
     */
    private val uploads = CompositeDisposable()

    fun submitItems(files: Iterable<MediaStoreFile>) {
        uploads.clear()
        items.clear()
        items.addAll(files)
        items.forEach { file ->
            uploads.add(file.getUploadState()
                .filter { it == MediaStoreFile.UploadState.COMPLETE }
                .take(1)
                .subscribe {
                    // A null MIME type becomes empty and matches neither branch, as does any other
                    // type, so such a file is only listed.
                    val mimeType = file.mimeType.orEmpty()
                    when {
                        // BaseAgitActivity's receiver sets file.id before it notifies COMPLETE, so
                        // the id is already in place when this runs.
                        mimeType.startsWith("image/") -> listener.onImageUploaded(file.id)
                        mimeType.startsWith("video/") -> listener.onVideoUploaded(file.id)
                    }
                })
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WorkboardListItemAttachmentMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The name view is added in code, which needs the binding's root to be a ViewGroup;
        // otherwise the cast throws.
        val name = TextView(parent.context)
        (binding.root as ViewGroup).addView(name)
        return ViewHolder(binding, name)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = items[position]
        holder.name.text = file.fileName
        holder.binding.root.setOnClickListener {
            // The position is read at tap time rather than bind time, because earlier removals
            // shift the indices. A tap during a pending layout (NO_POSITION) is ignored.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // The file is removed before the listener is told, so the index passed is the one it
            // had before removal.
            val removed = items.removeAt(index)
            notifyItemRemoved(index)
            listener.onRemoveAttachment(removed.uniqId, index)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * This stays null with the primary constructor, so reports of whether an upload is running go
     * nowhere.
     */
    private var uploadListener: WriteContentListener? = null
    private val mediaFilesWatch = CompositeDisposable()

    /** The post editor's panel: removals, finished uploads and whether an upload runs go to the editor. */
    constructor(listener: WriteContentListener) : this(object : AttachmentListener {
        override fun onRemoveAttachment(uniqId: String, position: Int) = listener.onAttachmentRemoved(uniqId, position)
        override fun onImageUploaded(item: Long) = listener.onImageSelected(item)
        override fun onVideoUploaded(item: Long) = listener.onVideoSelected(item)
        override fun onFileSelected(item: MediaStoreFile, position: Int) = listener.onAttachmentClicked(item, position)
    }) {
        // Kept so that setMediaFiles can report upload activity to the editor.
        uploadListener = listener
    }

    /** Lists [files] as they change; the editor hears whether any of them is still uploading. */
    fun setMediaFiles(files: MediaStoreFiles) {
        // The previous watches are dropped, so only the last MediaStoreFiles given is followed.
        mediaFilesWatch.clear()
        val items = files.getItemsObservable().observeOn(AndroidSchedulers.mainThread())
        mediaFilesWatch.add(items.subscribe { submitItems(it) })
        mediaFilesWatch.add(
            items
                .switchMap { list ->
                    if (list.isEmpty()) {
                        // combineLatest over no sources emits nothing, so an empty list reports
                        // false explicitly.
                        Observable.just(false)
                    } else {
                        // This emits only after every file's state has emitted once. Example: one
                        // finished file and one unfinished file give true.
                        Observable.combineLatest(list.map { it.getUploadState() }) { states ->
                            states.any { it !in MediaStoreFile.UploadState.FINISHED }
                        }
                    }
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { uploadListener?.onUploadStateChanged(it) },
        )
    }
}
