/*
 * Holds one inflated document-viewer item binding together with the listener that the adapter's
 * bind step reports image events to.
 */
package com.jalroro.kakaowork.ui.conversation.docviewer.adapter

import androidx.recyclerview.widget.RecyclerView

import com.jalroro.kakaowork.databinding.DocViewerItemBinding
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewListener

class DocViewHolder(
    val dataBinding: DocViewerItemBinding,
    val listener: DocViewListener
) : RecyclerView.ViewHolder(dataBinding.root)
