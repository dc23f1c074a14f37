/*
 * Binds a modal select block to a dropdown inside a spinner field. Within the holder's coroutine
 * scope it shows the block hint, fills an OptionAdapter with the option labels, and on a choice
 * reports that option's value to the listener, marks the row checked and turns off the spinner
 * error. A validation error on the item is then shown on the spinner.
 */
package com.jalroro.kakaowork.ui.conversation.modal.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.SelectBlockItemBinding
import io.teltevio.homi.recyclerview.widget.ItemViewHolder

import kotlinx.coroutines.launch

internal class SelectBlockViewHolder(
    private val parent: ViewGroup,
    private val listener: ModalBlockItemListener,
    private val viewBinding: SelectBlockItemBinding = bind(parent)
) :
    ItemViewHolder<ModalBlockItem<Block.Modal.Select>>(viewBinding.root) {

    override fun onBind() {

        viewHolderScope.launch {

            val block = item.block
            // A null options list becomes empty, giving a dropdown with no rows.
            val options = block.options ?: listOf()
            val validationError = item.validationError
            val dropdownView = viewBinding.dropdown
            val spinnerView = viewBinding.spinner

            dropdownView.run {
                setText(block.hint)
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.text_black
                    )
                )

                val options = options
                // Labels are mapped in option order, so the position i given on a click picks
                // options[i] and its value.
                var adapter = OptionAdapter(this@SelectBlockViewHolder.parent.context, options.map { it.text } as ArrayList<String>)
                setAdapter(adapter)
                setOnItemClickListener { adapterView, view, i, l ->
                    listener.onSelectOption(block,options[i].value)
                    // The check icon only moves after notifyDataSetChanged redraws the rows.
                    adapter.setCheckPosition(i)
                    adapter.notifyDataSetChanged()

                    viewBinding.spinner.apply {
                        // Choosing any option hides the error shown by the validation step below.
                        isErrorEnabled = false
                    }


                }

            }

            // Only a non-null error touches the spinner; with none, the error state is left as it
            // was, so an error shown earlier on this row stays until an option is chosen.
            validationError?.let {
                spinnerView.apply {
                    error = it
                    isErrorEnabled = true
                }
            }

        }

    }

    companion object {
        private fun bind(parent: ViewGroup): SelectBlockItemBinding {
            return SelectBlockItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        }
    }
}
