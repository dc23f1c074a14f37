/*
 * Fills a fixed row of thumbnail slots, taken from the inflated image_list_view layout, with
 * recent media items, or shows the empty layout instead. setItems never adds or removes slot
 * views: it walks the existing children of listLayout, binds item i to slot i and resets every
 * slot that has no item. Clicks are passed to whatever listener is set at click time, so
 * setOnClickContentItemListener may be called before or after setItems.
 */
package com.jalroro.kakaowork.ui.conversation.message.side.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.core.view.isVisible

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.message.attachment.RecentContent
import com.jalroro.kakaowork.domain.model.message.attachment.RecentContentMedia
import com.jalroro.kakaowork.util.truncate

import com.common.image.glideWith

/**
 * Shows thumbnails of recent images, or an empty state when the items are not all images.
 */
class RecentImageContentsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private var contentItemListener: ContentItemListener? = null

  private val listLayout: LinearLayout
  private val emptyLayout: LinearLayout

  init {
    // Attaches the inflated views to this FrameLayout, so the two lookups below only work after
    // this call.
    LayoutInflater.from(context).inflate(R.layout.image_list_view, this, true)
    listLayout = findViewById(R.id.ll_img_list)
    emptyLayout = findViewById(R.id.ll_convo_side_media_empty)
  }

  fun setItems(items: List<RecentContent>) {
    // An empty list, or a single item that is not media, switches the whole view to the empty
    // state instead of showing a partial row.
    if (items.isEmpty() || items.all { it is RecentContentMedia }.not()) {
      listLayout.isVisible = false
      emptyLayout.isVisible = true
      return
    }
    val list = items.map { it as RecentContentMedia }
    listLayout.isVisible = true
    emptyLayout.isVisible = false
    // Items beyond the number of slots are not shown. With 4 slots and 2 items, slots 0 and 1 get
    // images and slots 2 and 3 are cleared.
    listLayout.children.forEachIndexed { index, view ->
      val imageView = view.findViewById<ImageView>(R.id.iv_image_contents_item)
      val typeLabelView = view.findViewById<TextView>(R.id.tv_type_label)
      if (list.size > index) {
        val media = list[index]
        context.glideWith()
          .asDrawable()
          .load(media.url.truncate(200))
          .error(R.drawable.ic_file_imgfail)
          .into(imageView)

        // The lambda reads contentItemListener when clicked, not when bound.
        view.setOnClickListener { contentItemListener?.onClickImage(media) }

        // The match ignores case, so a name such as photo.gif gets the label.
        if (media.name.contains("GIF", ignoreCase = true)) {
          typeLabelView.isVisible = true
          typeLabelView.text = "GIF"
        } else {
          typeLabelView.isVisible = false
          typeLabelView.text = ""
        }
      } else {
        // Cancels any pending load and drops the image left by an earlier setItems call, so a
        // shorter list leaves no stale thumbnails or click handlers.
        context.glideWith().clear(imageView)
        imageView.setImageDrawable(null)
        view.setOnClickListener(null)
        typeLabelView.isVisible = false
        typeLabelView.text = ""
      }
    }
  }

  fun setOnClickContentItemListener(listener: ContentItemListener) {
    this.contentItemListener = listener
  }

  companion object {
    const val INITIAL_INDEX = 0
  }
}
