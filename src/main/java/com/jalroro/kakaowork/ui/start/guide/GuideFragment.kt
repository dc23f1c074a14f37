/*
 * Shows the guide screen inside a fragment by returning a Compose view wrapped in the app theme.
 * It gives the screen two navigation callbacks that act on this fragment's nav controller.
 */
package com.jalroro.kakaowork.ui.start.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController
import com.jalroro.kakaowork.composable.KwTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GuideFragment : Hilt_GuideFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed. It
            // follows the view, which can be recreated while the fragment instance stays alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KwTheme {
                    GuideScreen(
                        { findNavController().navigateUp() },
                        { findNavController().popBackStack() },
                    )
                }
            }
        }
    }
}
