/*
 * Shows paged image URIs in a RecyclerView, one zoomable image per item, and reports load, zoom
 * and tap events to a shared DocViewListener. PagingDataAdapter supplies each URI, and
 * onCreateViewHolder gives every holder the same listener. onBindViewHolder then loads the URI
 * with Glide and routes its success or failure callbacks, and the view's touch callbacks, to that
 * listener.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.DocViewerItemBinding
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewListener

class DocViewerAdapter constructor(val listener: DocViewListener) :
    PagingDataAdapter<Uri, DocViewHolder>(object : DiffUtil.ItemCallback<Uri>() {
        /**
         * Full URI equality decides whether a matched item must be rebound, so a change in query
         * or fragment counts as new content.
         */
        override fun areContentsTheSame(oldItem: Uri, newItem: Uri) = (oldItem == newItem)

        override fun areItemsTheSame(oldItem: Uri, newItem: Uri) = (oldItem.path == newItem.path)
    }) {

    override fun onBindViewHolder(holder: DocViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, and in that case the
        // holder keeps whatever it last showed.
        getItem(position)?.let { uri ->
            holder.dataBinding.ivImage.apply {
                // Local helpers let the anonymous Glide listener below reach this holder's
                // listener.
                fun onError() = holder.listener.onImageLoadFailed()
                fun onSuccess() = holder.listener.onImageLoaded()

                // A blank URI string hides the image view, but the Glide load below still runs for
                // it.
                visibility = if (uri.toString().isNotBlank())
                    View.VISIBLE
                else
                    View.GONE

                // Passes the view's zoomed state straight through, while a plain click below
                // always reports false.
                setOnZoomedStateListener {
                    holder.listener.onTouchPhotoView(it)
                }

                (Glide.with(this) as GlideRequests)
                    .load(uri.toString())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    .error(R.drawable.ic_file_imgfail)
                    .listener(
                        object : RequestListener<Drawable> {
                            // Fires before the error drawable is set, so the listener learns of
                            // the failure as it happens.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                onError()
                                // Returning false lets Glide go on to put the error drawable into
                                // the target; returning true would leave the view unchanged.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                onSuccess()
                                // False again lets Glide set the loaded drawable on the view
                                // itself.
                                return false
                            }
                        }
                    )
                    .into(this)

                setOnClickListener {
                    holder.listener.onTouchPhotoView(false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = DocViewerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DocViewHolder(binding, listener)
    }
}
