/*
 * Shows an image's details in a dialog: its file name, a MIME type guessed from the name's
 * extension, its size in decimal units and, when known, its resolution. newInstance packs the
 * values into the fragment arguments, and onCreate reads them into fields. onCreateDialog then
 * binds those fields into the inflated layout and wraps it in a Material alert dialog.
 * onCreateView clears the window background, and a tap anywhere on the content dismisses the
 * dialog.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.common.util.orDefault
import com.jalroro.kakaowork.databinding.ImageDetailInfoDialogBinding
import java.io.File
import java.text.DecimalFormat
import java.text.Format

class ImageDetailInfoDialog : DialogFragment() {

    private var args: Bundle? = null
    private var fileName: String? = ""
    private var fileSize: Long = 0
    private var resolution: String? = ""

    companion object {
        /**
         * A null size, width or height is stored as 0, so a missing size shows as "0.00 KB" and a
         * missing dimension hides the resolution.
         */
        fun newInstance(fileName: String?, size: Long?, width: Int?, height: Int?) =
            ImageDetailInfoDialog().apply {
                arguments = Bundle().apply {
                    putString("file_name", fileName)
                    putLong("file_size", size ?: 0)
                    putInt("file_width", width ?: 0)
                    putInt("file_height", height ?: 0)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        args = arguments
        fileName = args?.getString("file_name")

        args?.getString("type") // don't use

        fileSize = args?.getLong("file_size") ?: 0

        val width = args?.getInt("file_width") ?: 0
        val height = args?.getInt("file_height") ?: 0
        // A resolution is set only when both dimensions are positive, for example 1920 and 1080
        // give "1920 x 1080"; otherwise it is empty.
        resolution = if (width > 0 && height > 0) "$width x $height" else ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView =
            ImageDetailInfoDialogBinding.inflate(LayoutInflater.from(context), null, false)

        with(dialogView) {
            tvTitle.text = fileName
            // A name without a dot passes an empty extension to the lookup, and a null file name
            // leaves the text empty.
            tvMimeType.text = fileName?.let {
                File(it).name.substringAfterLast('.', "")
                    .let(MimeTypeMap.getSingleton()::getMimeTypeFromExtension)
                    .orDefault("application/octet-stream")
            } ?: ""

            // Decimal (1000-based) size units; sizes of 1 TB and above are left blank
            val format: Format = DecimalFormat("0.00")
            val size = fileSize.toFloat()
            tvSize.text = when {
                // For example, 2,500,000 bytes fails the first check and shows "2.50 MB".
                size < 1E6f -> format.format(size / 1000f) + " KB"
                size < 1E9f -> format.format(size / 1E6f) + " MB"
                size < 1E12f -> format.format(size / 1E9f) + " GB"
                else -> ""
            }

            tvResolution.text = resolution
            // The value and its section header are hidden together whenever the resolution is
            // empty.
            tvResolution.visibility = if (resolution?.length ?: 0 > 0) View.VISIBLE else View.GONE
            tvSectionResolution.visibility = if (resolution?.length ?: 0 > 0) View.VISIBLE else View.GONE

            root.setOnClickListener { this@ImageDetailInfoDialog.dismiss() }
        }

        // Building the dialog needs an attached activity, so this throws when the fragment has
        // none.
        val dialog = activity?.let { MaterialAlertDialogBuilder(it, 0) }
            ?: throw IllegalStateException("Activity cannot be null")
        dialog.setView(dialogView.root)

        return dialog.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The dialog exists by now, so clearing its window background leaves only the layout's own
        // background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
