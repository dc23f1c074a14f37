/*
 * Builds a bottom-sheet dialog that shows a title and a list of text buttons. Callers set title
 * and peekHeight and queue buttons with addButton, then call build, which inflates the sheet,
 * applies those settings and appends one item view per queued button in the order they were added.
 */
package com.jalroro.kakaowork.ui.user.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ProfileSimpleActionBottomSheetBinding
import com.jalroro.kakaowork.ui.BaseActivity

internal class SimpleActionBottomSheetBuilder(private val context: BaseActivity) {

    var title: String = ""

    /**
     * Each entry holds the resolved label, the caller's listener and whether a click also
     * dismisses the dialog.
     */
    private val buttons = arrayListOf<Triple<String, View.OnClickListener, Boolean>>()

    var peekHeight: Int? = null

    fun addButton(@StringRes res: Int, listener: View.OnClickListener, closeOnClick: Boolean = true) {
        buttons.add(Triple(context.getString(res), listener, closeOnClick))
    }

    fun build(): BottomSheetDialog {
        val dialog = BottomSheetDialog(context, R.style.BottomSheet)
        val inflater = LayoutInflater.from(dialog.context)
        val binding = ProfileSimpleActionBottomSheetBinding.inflate(inflater)

        dialog.setContentView(binding.root)
        binding.tvTitle.text = title
        peekHeight?.let {
            // The content root has this parent only after setContentView above, so this must run
            // after that call; a null peekHeight leaves the default.
            BottomSheetBehavior.from(binding.root.parent as View).peekHeight = it
        }

        buttons.forEach {
            val (text, listener, closeOnClick) = it
            val tv = inflater.inflate(R.layout.profile_simple_action_item, null, false) as TextView
            tv.text = text
            tv.setOnClickListener {
                listener.onClick(it)

                if (closeOnClick) {
                    dialog.dismiss()
                }
            }
            binding.root.addView(tv)
        }

        return dialog
    }
}
