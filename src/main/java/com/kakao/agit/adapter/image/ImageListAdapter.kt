/*
 * Shows a paged list of images as square, centre-cropped cells that Glide loads from each
 * thumbnail URL. Rows are diffed by download URL, a tap reports the holder's current position, and
 * binding the last cell asks the listener for more.
 */
package com.kakao.agit.adapter.image

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kakao.agit.listener.ImageListener
import com.kakao.agit.model.GroupImage

/**
 * A group's images as square thumbnails in a grid. Binding the last one asks [listener] for the next page; a tap tells
 * it the position.
 */
class ImageListAdapter(private val listener: ImageListener) :
    ListAdapter<GroupImage, ImageListAdapter.ImageHolder>(object : DiffUtil.ItemCallback<GroupImage>() {
        override fun areItemsTheSame(oldItem: GroupImage, newItem: GroupImage) = oldItem.downloadUrl == newItem.downloadUrl

        /**
         * Only the thumbnail is compared, so a change of name alone doesn't rebind a cell.
         */
        override fun areContentsTheSame(oldItem: GroupImage, newItem: GroupImage) = oldItem.thumbnailUrl == newItem.thumbnailUrl
    }) {

    class ImageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val image = object : ImageView(parent.context) {
            // Each cell is as tall as it is wide.
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        /**
         * The WRAP_CONTENT height never takes effect, since onMeasure measures the height with the
         * width's spec.
         */
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ImageHolder(image)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val item = getItem(position)
        holder.image.contentDescription = item.name
        Glide.with(holder.image).load(item.thumbnailUrl).into(holder.image)
        holder.image.setOnClickListener {
            // The position is read at tap time, since rows may have moved since binding;
            // NO_POSITION, given while the row is being removed, reports nothing.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(listener::onItemClick)
        }
        // This runs on every bind of the last cell, rebinds included, so the listener may hear
        // onLoadMore more than once for one page.
        if (position == itemCount - 1) {
            listener.onLoadMore()
        }
    }
}
