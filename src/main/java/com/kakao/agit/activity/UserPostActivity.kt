/*
 * Lists the posts written by one user, identified by the "kwId" intent extra (-1 when missing),
 * with a search box and pull-to-refresh. Typing resets the view model's nextPageKey and pushes the
 * text into searchQuery, while scrolling to the end calls loadMore. The contents flow, collected
 * in lifecycleScope, switches between the list and an empty view. The toolbar title comes from the
 * name subject, which a two-step request fills: kwId is first turned into an agit user id, then
 * that user's display name is fetched.
 */
package com.kakao.agit.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.kakao.agit.util.RecyclerViewUtils
import com.kakao.agit.databinding.WorkboardActivityMainContentBinding as MainContentBinding
import com.kakao.agit.lifecycle.ViewModelFactory
import com.kakao.agit.adapter.PagingAdapter
import com.kakao.agit.AppUtils
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.activity.RefreshListener
import com.kakao.agit.viewmodel.post.UserPostViewModel
import com.kakao.agit.decoration.SpacingItemDecoration

/**
 * 해당 유저가 쓴 글 목록 불러오는 화면
 */
class UserPostActivity : BaseActivity() {

    private val viewModel: UserPostViewModel by viewModels {
        ViewModelFactory { UserPostViewModel(intent.getLongExtra("kwId", -1L)) }
    }

    private val adapter = PagingAdapter()

    private lateinit var binding: MainContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_main_content)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                with(viewModel) {
                    // The page key is cleared before the new query is emitted, so the view model
                    // does not continue paging from a key that belongs to the previous query.
                    nextPageKey = null
                    searchQuery.onNext(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        with(binding.workboardListItemSearch) {
            with(editSearch) {
                addTextChangedListener(textWatcher)
                setHint(R.string.workboard_hint_for_user_post)
            }
        }

        with(binding.content) {
            refreshLayout.setColorSchemeResources(R.color.workboard_theme_primary)
            // The refresh listener gets the same search field and watcher that are registered
            // above.
            refreshLayout.setOnRefreshListener(
                RefreshListener(binding.workboardListItemSearch.editSearch, textWatcher, this@UserPostActivity)
            )
            rv.adapter = adapter

            with(emptyView) {
                with(ivEmpty) {
                    setImageResource(R.drawable.workboard_ic_no_written_img)
                }
                tvEmpty.setText(R.string.workboard_no_written)
            }

            with(rv) {
                // Reaching the end of the list asks the view model for the next page.
                RecyclerViewUtils.addOnScrollEndListener(this) { viewModel.loadMore() }
            }
        }

        binding.content.rv.addItemDecoration(SpacingItemDecoration(this, binding.content.root.resources.getDimensionPixelSize(R.dimen.workboard_dimen_8), 0))

        // Every emission stops the refresh spinner. Only a non-null empty list shows the empty
        // view, and that branch submits nothing, so the adapter keeps its old items while hidden.
        // A null value takes the else branch and is passed to submitList as it is.
        viewModel.contents.onEach {
            binding.content.refreshLayout.isRefreshing = false
            if (it?.isEmpty() == true) {
                binding.content.rv.visibility = View.GONE
                binding.content.emptyView.root.visibility = View.VISIBLE
            } else {
                binding.content.rv.visibility = View.VISIBLE
                binding.content.emptyView.root.visibility = View.GONE
                adapter.submitList(it)
            }
        }.launchIn(lifecycleScope)

        // The name is inserted into a formatted title string; name emissions come from an io
        // thread, so they are moved to the main thread first.
        viewModel.name.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            supportActionBar?.title = getString(R.string.workboard_user_post_title, it)
        }).addTo(compositeDisposable)

        // The first load starts here and runs again on each onCreate, including recreations that
        // reuse the same view model.
        viewModel.refresh()

        // kwId로 agit 사용자 id를 얻은 뒤 사용자 정보를 불러온다
        val userPostViewModel = viewModel
        // The agit user id lookup must finish before getUser can run, which is why the second
        // request is chained with flatMap.
        val userObservable = AgitRetrofit.v3Api.api.getAgitUserIdFromKwId(userPostViewModel.kwId)
            .flatMap {
                // A null userId throws inside flatMap; RxJava turns this into onError, which
                // reaches AppUtils.handleThrowable and leaves the title unset.
                it.userId?.let { agitId ->
                    AgitRetrofit.userApiV3.getUser(agitId)
                } ?: throw IllegalArgumentException()
            }
            .subscribeOn(Schedulers.io())
        // The subscription is handed to the view model's add rather than to the activity's
        // compositeDisposable; a null displayName is sent as an empty string.
        userPostViewModel.add(userObservable.subscribeBy(onNext = { userPostViewModel.name.onNext(it.displayName.orEmpty()) }, onError = AppUtils::handleThrowable))
    }
}
