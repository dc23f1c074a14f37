/*
 * Renders an action block as a row of two or three ButtonBlockView buttons inflated from its
 * layout, binding each element through bindBlock. All binding happens once in init from the
 * constructor's block, so assigning block later changes nothing on screen.
 */
package com.jalroro.kakaowork.ui.conversation.message.widget.block

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.BlockActionLayoutBinding

class ActionBlockView @JvmOverloads constructor(
    context: Context,
    override var block: Block.Custom.Action?
) : LinearLayout(context, null, 0), CustomBlockView<Block.Custom.Action> {

    init {
        BlockActionLayoutBinding.inflate(LayoutInflater.from(context), this, true)
            .apply {
                // A null block leaves the inflated buttons unbound and the view visible.
                block?.let {
                    this@ActionBlockView.block = it
                    // The element count picks the layout: 2 fills the first two buttons, 3 also
                    // fills the third, and any other count, such as 0, 1 or 4, hides the whole
                    // view. Each element is cast with as, so an element that is not a
                    // Block.Custom.Button throws ClassCastException.
                    when (it.elements.size) {
                        2 -> {
                            val first = it.elements[0] as Block.Custom.Button
                            val second = it.elements[1] as Block.Custom.Button
                            btnFirst.bindBlock(first)
                            btnSecond.bindBlock(second)
                        }
                        3 -> {
                            val first = it.elements[0] as Block.Custom.Button
                            val second = it.elements[1] as Block.Custom.Button
                            val third = it.elements[2] as Block.Custom.Button?
                            btnFirst.bindBlock(first)
                            btnSecond.bindBlock(second)
                            third?.let { button ->
                                btnThird.isVisible = true
                                btnThird.bindBlock(button)
                            }
                        }
                        else -> {
                            this@ActionBlockView.isVisible = false
                        }
                    }
                }
            }
    }
}
