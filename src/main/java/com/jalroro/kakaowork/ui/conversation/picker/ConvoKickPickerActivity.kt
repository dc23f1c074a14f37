/*
 * Screen for picking users from a conversation, listing user search results in a RecyclerView. The
 * view model, created lazily for the conversation id in the intent, is bound to the layout and
 * registered as a lifecycle observer; its query stream is debounced, searched and mapped to picker
 * items, then turned into LiveData that SearchResultObserver feeds to the screen. Error events go
 * to ErrorEventObserver.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.LiveDataReactiveStreams

import com.jalroro.kakaowork.databinding.ConvoKickPickerActivityBinding
import com.jalroro.kakaowork.databinding.UserPickerItemBinding
import app.client.core.ui.BaseActivity
import app.client.core.ui.conversation.picker.ErrorEventObserver
import app.client.core.ui.conversation.picker.PickerAdapterObserver
import app.client.core.ui.conversation.picker.SearchResultObserver
import app.client.core.ui.conversation.picker.viewmodel.PickerItemMapper
import app.client.core.ui.conversation.picker.viewmodel.SearchUsersFunction
import app.client.core.widget.recyclerview.adapter.ItemAdapter

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoKickPickerViewModel
import com.jalroro.kakaowork.ui.picker.viewholder.UserPickerItemViewHolder
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModelStore

import io.reactivex.BackpressureStrategy

import java.util.concurrent.TimeUnit

import l.g0.y.b.y0.m.k1.c_2

class ConvoKickPickerActivity : BaseActivity() {
  private lateinit var dataBinding: ConvoKickPickerActivityBinding

  /**
   * run executes during construction, so scope is captured then; the lazy block with NONE does no
   * locking and creates the view model on first access, with convo_id defaulting to 0 when the
   * extra is missing.
   */
  private val viewModel: ConvoKickPickerViewModel by run {
    val scope = c_2.L0(this)
    lazy(LazyThreadSafetyMode.NONE) {
      c_2.S0(scope, this, ConvoKickPickerViewModel::class, null) {
        c_2.w1(intent.getLongExtra("convo_id", 0L))
      }
    }
  }

  private var adapter: ItemAdapter? = null

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    // Any touch event while a view holds focus hides the soft keyboard before normal dispatch.
    currentFocus?.also {
      (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
          .hideSoftInputFromWindow(it.windowToken, 0)
    }

    return super.dispatchTouchEvent(ev)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    dataBinding = ConvoKickPickerActivityBinding.inflate(LayoutInflater.from(this))
    dataBinding.setLifecycleOwner(this)
    dataBinding.setViewModel(viewModel)
    // The same view model fills both layout variables.
    dataBinding.setPickerViewModel(viewModel)
    setContentView(dataBinding.root)

    setSupportActionBar(dataBinding.toolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
      setDisplayShowTitleEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_sub_close)
    }

    dataBinding.appBarLayout.setLiftable(true)
    dataBinding.appBarLayout.setLiftOnScroll(true)
    dataBinding.appBarLayout.setLiftOnScrollTargetViewId(R.id.rv)

    lifecycle.addObserver(viewModel)

    val adapterStore = AdapterViewModelStore(dataBinding.rv, this, null)

    lifecycle.addObserver(adapterStore)

    // View type is ignored; every row is a UserPickerItemViewHolder sharing the pick controller
    // and adapterStore.
    adapter = ItemAdapter { _, parent ->
      val queryResults = viewModel.pickActionController
      UserPickerItemViewHolder(
          queryResults,
          UserPickerItemBinding.inflate(
              LayoutInflater.from(parent.context),
              parent,
              false
          ),
          adapterStore
      )
    }

    dataBinding.rv.adapter = adapter

    adapter?.registerAdapterDataObserver(PickerAdapterObserver(this))

    val model = viewModel
    // debounce waits for 300 ms without a new query, so typing a, ab, abc 100 ms apart searches
    // only abc; distinctUntilChanged skips a query equal to the last one, and switchMap drops an
    // older search when a newer query arrives.
    val queryResults = LiveDataReactiveStreams.fromPublisher(
        model.queryResult
            .debounce(300L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap(SearchUsersFunction(model))
            .map(PickerItemMapper(model))
            .toFlowable(BackpressureStrategy.BUFFER)
    )
    queryResults.observe(
        this,
        SearchResultObserver(this)
    )

    viewModel.errorEvent.observe(
        this,
        ErrorEventObserver(
            this
        )
    )
  }
}
