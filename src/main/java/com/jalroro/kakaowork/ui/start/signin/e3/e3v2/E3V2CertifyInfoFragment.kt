package com.jalroro.kakaowork.ui.start.signin.e3.e3v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController

import com.jalroro.kakaowork.composable.KwTheme

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class E3V2CertifyInfoFragment : Hilt_E3V2CertifyInfoFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view from super is discarded. The inner return leaves onCreateView with the
        // ComposeView, so the value of also is never used.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            return ComposeView(requireContext()).apply {
                // The composition is disposed when the view tree lifecycle is destroyed, so it
                // does not outlive the fragment's view.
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
