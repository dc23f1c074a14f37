/*
 * Hosts the other-way description screen in Compose inside a fragment. onCreateView hands back a
 * ComposeView whose content is E3V2DescScreen under KwTheme, with closing wired to popping the
 * navigation back stack. E3V2DescScreen only fills KwScaffold with a title, a close icon, that
 * callback and the shared body.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.KwTheme

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class E3V2CertifyInfoFragment : Hilt_E3V2CertifyInfoFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // super is still called, but the return inside also exits onCreateView with the
        // ComposeView, so the superclass view is discarded.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            return ComposeView(requireContext()).apply {
                // Tears down the composition when the lifecycle owning the view tree is destroyed,
                // rather than when the view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    KwTheme {
                        // Remembered per ComposeView so the callback keeps the same view
                        val onBackPressed: () -> Unit = remember(this) {
                            { findNavController().popBackStack() }
                        }
                        E3V2DescScreen(onBackPressed)
                    }
                }
            }
        }
    }

}

@Composable
fun E3V2DescScreen(
    onClose: () -> Unit
) {
    KwScaffold(
        titleRes = R.string.e3_find_other_way,
        navigationIcon = Icons.Filled.Close,
        onClickBack = onClose,
        content = ComposableSingletons.findOtherWayContent,
    )
}
