/*
 * Runs a filter picker screen that reads the search scope, filter type, query and already selected
 * picks from the launching intent. It hands them to a Koin-built FilterPickViewModel together with
 * a FilterPickAdapterCallback bound to this activity. The same view model object is bound both as
 * the layout's view model and as its listeners. The filter type decides two things: which list the
 * app bar lifts against, and which fragment fills the content container. Clicks on the OK button
 * go to a FilterPickClickListener.
 */
package com.jalroro.kakaowork.ui.search.filter

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.SearchFilterPickerActivityBinding
import com.jalroro.kakaowork.domain.model.search.FilterPick
import com.jalroro.kakaowork.domain.model.search.Pick
import com.jalroro.kakaowork.ui.BaseActivity
import com.jalroro.kakaowork.ui.search.filter.conversation.ConversationFilterPickFragment
import com.jalroro.kakaowork.ui.search.filter.pick.FilterPickAdapterCallback
import com.jalroro.kakaowork.ui.search.filter.pick.FilterPickClickListener
import com.jalroro.kakaowork.ui.search.filter.pick.FilterPickViewModel
import com.jalroro.kakaowork.ui.search.filter.user.UserFilterPickFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import java.io.Serializable
import kotlin.LazyThreadSafetyMode

class SearchFilterPickerActivity : BaseActivity() {

    /**
     * Unsynchronized lazies read each extra once, on first access; the first access comes from
     * onCreate, after the intent is set.
     */
    private val searchScopeLazy = lazy(LazyThreadSafetyMode.NONE) {
        intent.getSerializableExtra("key_search_scope")
    }

    private val filterTypeLazy = lazy(LazyThreadSafetyMode.NONE) {
        intent.getSerializableExtra("key_filter_type")
    }

    private val filterType: Serializable?
        get() = filterTypeLazy.value

    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        // parametersOf passes these values by position, so their order must match the order in
        // which the view model's Koin definition reads them.
        getViewModel<FilterPickViewModel>(parameters = {
            parametersOf(
                filterType,
                searchScopeLazy.value,
                intent.getStringExtra("key_query"),
                intent.getSerializableExtra("selected_picks") as List<Pick>,
                FilterPickAdapterCallback(this)
            )
        })
    }

    private val viewModel: FilterPickViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<SearchFilterPickerActivityBinding>(this, R.layout.search_filter_picker_activity)
        binding.lifecycleOwner = this
        // This first read of viewModel builds the view model from the intent extras above.
        binding.viewModel = viewModel
        binding.listeners = viewModel

        binding.layoutAppBar.isLiftOnScroll = true
        // Any filter type other than USER, including a missing extra (null), makes the app bar
        // lift against rv_convo rather than rv.
        binding.layoutAppBar.setLiftOnScrollTargetViewId(if (filterType == FilterPick.Type.USER) R.id.rv else R.id.rv_convo)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // The same rule applies here: USER shows the user picker and every other value shows the
        // conversation picker, so the lift target and the fragment stay paired.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, if (filterType == FilterPick.Type.USER) UserFilterPickFragment.newInstance(false) else ConversationFilterPickFragment.newInstance(false))
            .commit()

        binding.btnOk.setOnClickListener(FilterPickClickListener(this))
    }

}
