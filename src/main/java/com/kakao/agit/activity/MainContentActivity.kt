/*
 * Shows a searchable, paged list of posts for one content type, chosen by an intent extra.
 * onCreate feeds edits in the search box into the view model's query subject, pull-to-refresh into
 * RefreshListener, and list scrolling into loadMore. It then collects the view model's content
 * list and progress streams to switch between the list, the empty layout and the spinner. The
 * content type is read lazily from the intent and also picks the view model's request type, so it
 * is set before any view model call.
 */
package com.kakao.agit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.kakao.agit.adapter.PagingAdapter
import com.kakao.agit.databinding.WorkboardActivityMainContentBinding as MainContentBinding
import com.kakao.agit.util.doOnScroll
import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.navigation.ContentType
import com.kakao.agit.activity.RefreshListener
import com.kakao.agit.lifecycle.ViewModelFactory
import com.kakao.agit.viewmodel.post.MainContentViewModel
import androidx.lifecycle.ViewModelProvider
import com.kakao.agit.decoration.SpacingItemDecoration
import com.jalroro.kakaowork.R
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow

class MainContentActivity : BaseActivity() {
  private lateinit var binding: MainContentBinding

  /**
   * A missing extra falls back to MY_POST; an extra holding a name that valueOf rejects is not
   * caught here.
   */
  private val contentTypeLazy = lazy {
    intent.getStringExtra(INTENT_TYPE_KEY)?.let { ContentType.valueOf(it) } ?: ContentType.MY_POST
  }
  private val contentType get() = contentTypeLazy.value

  /**
   * The factory lambda runs only when the provider has no stored MainContentViewModel for this
   * activity, so a re-created activity keeps the request type it was built with.
   */
  private val viewModelLazy = lazy {
    ViewModelProvider(this, ViewModelFactory { MainContentViewModel(contentType.requestType) })[MainContentViewModel::class.java]
  }
  private val viewModel get() = viewModelLazy.value

  private val adapter = PagingAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_main_content)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = getString(contentType.titleRes)

    val searchBox = binding.workboardListItemSearch.editSearch
    val searchTextWatcher = object : TextWatcher {
      // This runs after every edit, including each typed character, so each keystroke resets the
      // cursor and emits a new query.
      override fun afterTextChanged(s: Editable?) {
        val query = s.toString()
        // A new query restarts paging from the first page
        viewModel.pageCursor = null
        viewModel.querySubject.onNext(query)
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    searchBox.addTextChangedListener(searchTextWatcher)
    searchBox.setHint(contentType.hintRes)


    val listBinding = binding.workboardList
    listBinding.swipeRefresh.setColorSchemeResources(R.color.workboard_theme_primary)
    listBinding.swipeRefresh.setOnRefreshListener(RefreshListener(searchBox, searchTextWatcher, this))
    listBinding.emptyLayout.emptyImage.setImageResource(contentType.emptyImageRes)
    listBinding.emptyLayout.emptyText.setText(contentType.emptyTextRes)


    listBinding.rv.adapter = adapter
    // Scrolling only forwards to loadMore; whether another page is fetched is left to the view
    // model.
    listBinding.rv.doOnScroll { viewModel.loadMore() }

    listBinding.rv.addItemDecoration(SpacingItemDecoration(this, listBinding.root.resources.getDimensionPixelSize(R.dimen.workboard_dimen_8), 0))

    viewModel.contentList
        .onEach { items ->
          listBinding.swipeRefresh.isRefreshing = false
          // A null list is not treated as empty: it takes the else branch, which shows the list
          // and passes null to submitList.
          if (items?.isEmpty() == true) {
            listBinding.rv.visibility = View.GONE
            listBinding.emptyLayout.root.visibility = View.VISIBLE
          } else {
            listBinding.rv.visibility = View.VISIBLE
            listBinding.emptyLayout.root.visibility = View.GONE
            adapter.submitList(items)
          }
        }
        .launchIn(lifecycleScope)

    // Emissions are moved to the main thread before they become a flow, because the collector
    // changes view visibility.
    viewModel.progressSubject
        .observeOn(AndroidSchedulers.mainThread())
        .asFlow()
        .onEach { visible ->
          when {
            visible -> listBinding.progress.visibility = View.VISIBLE
            else -> listBinding.progress.visibility = View.GONE
          }
        }
        .launchIn(lifecycleScope)

    viewModel.refresh()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // No menu is inflated, so returning true shows an empty options menu.
    return true
  }

  companion object {
    private const val INTENT_TYPE_KEY = "TYPE"

    /**
     * The extra holds the enum name under the same key that contentTypeLazy reads back with
     * valueOf.
     */
    fun createIntent(context: Context, contentType: ContentType): Intent =
        Intent(context, MainContentActivity::class.java)
            .putExtra(INTENT_TYPE_KEY, contentType.name)
  }
}
