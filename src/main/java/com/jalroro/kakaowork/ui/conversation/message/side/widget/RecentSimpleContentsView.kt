/*
 * Rebuilds a list of icon-and-text rows on each setItems call: one row per file with an
 * extension-based icon, one row per link with its favicon, or a single empty-state row. The two
 * init blocks run in order. The first inflates icon_text_list_view and finds its list container,
 * and the second reads the empty-state text from the IconTextListView styleable. Row clicks reach
 * contentItemListener at click time, so the listener can be attached at any point.
 */
package com.jalroro.kakaowork.ui.conversation.message.side.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.message.attachment.RecentContent
import com.jalroro.kakaowork.domain.model.message.attachment.RecentContentFile
import com.jalroro.kakaowork.domain.model.message.attachment.RecentContentLink
import com.jalroro.kakaowork.util.FileIconType

import com.common.image.glideWith

import org.apache.commons.io.FilenameUtils

import java.util.Locale

/**
 * Shows recent files or links as an icon-and-text list, or an empty message otherwise.
 */
class RecentSimpleContentsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  private var contentItemListener: ContentItemListener? = null

  private val listLayout: LinearLayout
  private val emptyMessage: String

  init {
    LayoutInflater.from(context).inflate(R.layout.icon_text_list_view, this, true)
    listLayout = findViewById(R.id.ll_icon_text_layout)
  }

  /**
   * Runs after the inflate block. Index 0 of IconTextListView supplies the empty text, and
   * convo_side_file_empty_message is used when that attribute is absent. recycle hands the
   * TypedArray back to the framework and must come after the read.
   */
  init {
    val attributes = context.obtainStyledAttributes(attrs, R.styleable.IconTextListView)
    emptyMessage = attributes.getString(0)
      ?: context.getString(R.string.convo_side_file_empty_message)
    attributes.recycle()
  }

  fun setItems(items: List<RecentContent>) {
    // Each call starts from an empty container, so repeated calls replace the rows instead of
    // appending to them.
    listLayout.removeAllViews()

    // Files are checked first. A list that mixes files and links matches neither branch and gets
    // the empty row.
    if (items.isNotEmpty() && items.all { it is RecentContentFile }) {
      val list = items.map { it as RecentContentFile }
      list.forEach { item ->
        val view = LayoutInflater.from(context).inflate(R.layout.icon_text_list_item, this, false)
        val iconView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_icon_text)
        val textView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_icon_text)

        textView.text = item.name

        // Icon of the first file type listing the file's extension, else the generic one
        val fileName = item.name
        val iconRes = if (!e.e.a.f.c.a.isNullOrEmpty(fileName)) {
          // The extension is lowercased with Locale.US so the result does not depend on the device
          // locale. For Report.PDF it is pdf, and the first FileIconType whose extensions contain
          // pdf supplies the icon, or ic_etc if none does.
          val extension = if (fileName == null) null else FilenameUtils.getExtension(fileName).toLowerCase(Locale.US)
          FileIconType.values().firstOrNull { it.extensions.contains(extension) }?.iconRes ?: R.drawable.ic_etc
        } else {
          R.drawable.ic_etc
        }
        iconView.context.glideWith().load(iconRes).into(iconView)
        view.setOnClickListener { contentItemListener?.onClickFile(item) }
        listLayout.addView(view)
      }
    } else if (items.isNotEmpty() && items.all { it is RecentContentLink }) {
      val list = items.map { it as RecentContentLink }
      list.forEach { item ->
        val view = LayoutInflater.from(context).inflate(R.layout.icon_text_list_item, this, false)
        val iconView: ImageView = view.findViewById<AppCompatImageView>(R.id.iv_icon_text)
        val textView: TextView = view.findViewById<AppCompatTextView>(R.id.tv_icon_text)

        // Link rows show the raw URL as their text.
        textView.text = item.url
        iconView.context.glideWith().load(item.favicon).into(iconView)
        view.setOnClickListener { contentItemListener?.onClickLink(item) }
        listLayout.addView(view)
      }
    } else {
      // Shown for an empty list and for any mix of types, using emptyMessage from the styleable or
      // its fallback.
      val view = LayoutInflater.from(context).inflate(R.layout.convo_side_attachment_empty_view, this, false)
      view.findViewById<TextView>(R.id.tv_attachment_empty_view).text = emptyMessage
      listLayout.addView(view)
    }
  }

  fun setOnClickContentItemListener(listener: ContentItemListener) {
    this.contentItemListener = listener
  }

  companion object {
    const val INITIAL_INDEX = 0
  }
}
