/*
 * Binds a modal input block to a text field row. On each bind it sets the hint, swaps in a new
 * text watcher that reports the edited text to ModalBlockItemListener, and then, if the item
 * carries a validation error, clears the field and shows the error with the error hint color. The
 * watcher is rebuilt on every bind, so edits always report the block currently bound to the row.
 */
package com.jalroro.kakaowork.ui.conversation.modal.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.InputBlockItemBinding
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

internal class InputBlockViewHolder(
    private val parent: ViewGroup,
    private val listener: ModalBlockItemListener,
    private val viewBinding: InputBlockItemBinding = bind(parent)
) :
    ItemViewHolder<ModalBlockItem<Block.Modal.Input>>(viewBinding.root) {

    // The watcher of the block bound last, removed before the row is bound again
    private var textWatcher: TextWatcher? = null

    override fun onBind() {
        val block = item.block
        viewBinding.inputBox.apply {
            hint = block.hint
            setHintTextColor(ContextCompat.getColor(this@InputBlockViewHolder.parent.context, R.color.hint))
            clearFocus()
            // Detach the previous block's watcher first; otherwise typing in a recycled row would
            // also call back with the block it showed before.
            removeTextChangedListener(textWatcher)
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Empty text reports null rather than an empty string; other text is trimmed,
                    // so "  ab " reports "ab" and "   " reports an empty string.
                    if (editable.isNullOrEmpty()) {
                        listener.onInputTextChanged(block, null)
                    } else {
                        listener.onInputTextChanged(block, editable.toString().trim())
                    }
                }
            }.also { addTextChangedListener(it) }
        }
        item.validationError?.let {
            // The new watcher is already attached, so clearing existing text also sends this
            // block's value to the listener as null before the error is shown.
            viewBinding.inputBox.text?.clear()
            viewBinding.inputBox.apply {
                clearFocus()
                error = it
                setHintTextColor(ContextCompat.getColor(this@InputBlockViewHolder.parent.context, R.color.error))
            }
        }
    }

    companion object {
        private fun bind(parent: ViewGroup): InputBlockItemBinding {
            return InputBlockItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        }
    }
}
