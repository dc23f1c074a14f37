package com.jalroro.kakaowork.ui.main.bot

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.ui.main.OnSelectedListener
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel
import com.jalroro.kakaowork.ui.web.RedirectActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The apps tab: shortcuts and bots of the foreground space, opened through deep links or as web
 * pages.
 */
@AndroidEntryPoint
class BotListFragment : Hilt_BotListFragment(), OnSelectedListener {

    @Inject
    lateinit var deepLinks: DeepLinks

    private val viewModel by viewModels<BotListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                KwTheme {
                    BotListScreen(viewModel = viewModel, deepLinks = deepLinks)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.openLink.collect { link ->
                val context = requireContext()
                // A link that no deep link handles opens as a web page.
                if (!deepLinks(context, Uri.parse(link))) {
                    startActivity(RedirectActivity.getIntent(context, link))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shortcuts and bots may change on the server while the tab is away.
        viewModel.refresh()
    }

    override fun onSelected() {
        viewModel.onTabIconReselected()
    }
}
