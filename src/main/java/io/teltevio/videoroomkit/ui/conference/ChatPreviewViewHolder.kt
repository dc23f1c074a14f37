/*
 * Holds a chat row binding so the adapter can set its text.
 */
package io.teltevio.videoroomkit.ui.conference

import androidx.recyclerview.widget.RecyclerView

import io.teltevio.videoroomkit.databinding.VideoroomkitChatTextSimpleBinding

class ChatPreviewViewHolder(val binding: VideoroomkitChatTextSimpleBinding) : RecyclerView.ViewHolder(binding.rootView)
