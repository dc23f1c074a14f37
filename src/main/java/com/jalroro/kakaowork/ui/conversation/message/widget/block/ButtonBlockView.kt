/*
 * A button that shows one Button block: its text with all-caps turned off and a ripple background
 * chosen by the block's style. A block given to the constructor is bound at once; otherwise
 * callers such as ActionBlockView call bindBlock later, and each call replaces the text and
 * background.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View

import androidx.appcompat.widget.AppCompatButton

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.data.source.remote.model.message.block.custom.ButtonBlockStyle

/**
 * The ContextThemeWrapper applies R.style.Block_Button before AppCompatButton reads its
 * attributes.
 */
class ButtonBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle,
    override var block: Block.Custom.Button? = null
) : AppCompatButton(ContextThemeWrapper(context, R.style.Block_Button), attrs, defStyleAttr), CustomBlockView<Block.Custom.Button> {

    init {
        block?.let {
            bindBlock(it)
        }
    }

    fun bindBlock(block: Block.Custom.Button) {
        this.block = block
        isAllCaps = false
        text = block.text

        block.style.let {
            // The when is an expression with no else, so every ButtonBlockStyle value needs a
            // branch here for the code to compile.
            val backgroundResource = when (it) {
                ButtonBlockStyle.PRIMARY -> R.drawable.ripple_block_button_primary
                ButtonBlockStyle.DANGER -> R.drawable.ripple_block_button_danger
                ButtonBlockStyle.DEFAULT -> R.drawable.ripple_block_button_default
            }
            setBackgroundResource(backgroundResource)
        }
    }

    /**
     * Touch listeners set on this button are dropped, while click listeners still work.
     */
    override fun setOnTouchListener(l: View.OnTouchListener?) {
        // NO-OP
    }
}
