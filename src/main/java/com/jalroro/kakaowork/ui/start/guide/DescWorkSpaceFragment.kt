/*
 * Shows the workspace guide screen with a toolbar tied to the navigation graph and a close icon
 * instead of the back arrow. The view is inflated and the activity title set in onCreateView, and
 * the toolbar is wired in onViewCreated once the view exists.
 */
package com.jalroro.kakaowork.ui.start.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.DescWorkSpaceFragmentBinding
import com.jalroro.kakaowork.ui.BaseFragment

class DescWorkSpaceFragment: BaseFragment() {

    private lateinit var dataBinding: DescWorkSpaceFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        dataBinding = DescWorkSpaceFragmentBinding.inflate(inflater, container, false)

        val title = this.getString(R.string.work_space)
        (this.activity as AppCompatActivity).supportActionBar?.title = title

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        // No drawer layout is attached, and the fallback listener returns false, so an up press
        // with nowhere to go back to is not handled here.
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        dataBinding.toolbar.setupWithNavController(navController, appBarConfiguration)
        // This is set after setupWithNavController, which installs its own navigation icon for the
        // current destination, so the close icon replaces that one.
        dataBinding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_close)
    }
}
