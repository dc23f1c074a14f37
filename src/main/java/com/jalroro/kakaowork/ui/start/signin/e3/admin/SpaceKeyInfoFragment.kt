/*
 * Shows a help page for the space repair key under a toolbar. onCreateView inflates the layout and
 * stores its binding. onViewCreated needs that binding: it wires the toolbar to the navigation
 * controller and, when a stored HTTP endpoint exists, loads the help URL into an embedded browser
 * fragment.
 */
package com.jalroro.kakaowork.ui.start.signin.e3.admin

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.databinding.RecoverySpaceKeyInfoFragmentBinding
import com.jalroro.kakaowork.ui.web.fragment.NeroBrowserFragment

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SpaceKeyInfoFragment : Hilt_SpaceKeyInfoFragment() {
    @Inject
    lateinit var endPointProvider: EndPointProvider
    /**
     * Assigned in onCreateView and read in onViewCreated. Because it is lateinit, reading it
     * before the view is created throws.
     */
    lateinit var dataBinding: RecoverySpaceKeyInfoFragmentBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The superclass view is not used; the returned view is the root bound from this inflated
        // layout.
        return inflater.inflate(R.layout.recovery_space_key_info_fragment, container, false).let { view ->
            dataBinding = RecoverySpaceKeyInfoFragmentBinding.bind(view)
            dataBinding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // Built from the whole graph, so only the graph's start destination counts as top level
        // for the toolbar's up handling.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        dataBinding.toolbar.setupWithNavController(navController, appBarConfiguration)
        // Set after setupWithNavController so the close icon takes the place of whatever icon that
        // setup chose.
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_sub_close)
        dataBinding.toolbar.navigationIcon = icon

        // With no stored endpoints or no http value, nothing is added and the web container stays
        // empty.
        endPointProvider.storedEndpoints()?.http?.let { http ->
            val webUriBuilder =
                Uri.parse(http)
                    .buildUpon()
                    .path("_help_for_space_repair_key")
            // path() replaces any path on the stored base URL and keeps the rest of it, such as
            // scheme and host.
            val uri = webUriBuilder.build()
            val browserFragment = NeroBrowserFragment().apply {
                arguments = Bundle().apply { putString("url", uri.toString()) }
            }
            // commitNow runs the replace at once, so the browser is attached before onViewCreated
            // returns. replace also removes any fragment already in the container.
            childFragmentManager.beginTransaction()
                .replace(R.id.web_container, browserFragment)
                .commitNow()
        }
    }

}
