/*
 * Shows a loading dialog that inflates the loading_dialog layout under the Theme_Dialog_Loading
 * style.
 */
package com.jalroro.kakaowork.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.jalroro.kakaowork.R

class LoadingDialogFragment: AppCompatDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog created after it runs, so it is set in onCreate, before
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.Theme_Dialog_Loading)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.loading_dialog, container)
    }
}
