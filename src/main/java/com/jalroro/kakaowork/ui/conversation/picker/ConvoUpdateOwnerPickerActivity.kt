/*
 * Hosts a searchable user picker for the conversation whose id arrives in the "convo_id" intent
 * extra, and binds its layout to a single view model. Each list row's view holder shares that view
 * model's pickActionController and one AdapterViewModelStore. Search text from
 * viewModel.queryResult is debounced, deduplicated and switched into a user search. The results
 * are chunked and delivered to ChunkedUsersObserver through a LiveData. The view model's
 * confirmAction and titleText feed their own observers, and all of this wiring happens in
 * onCreate.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveDataReactiveStreams
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoUpdateOwnerPickerViewModel
import com.jalroro.kakaowork.ui.picker.viewholder.UserPickerItemViewHolder
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModelStore
import com.jalroro.kakaowork.databinding.ConvoUpdateOwnerPickerActivityBinding
import com.jalroro.kakaowork.databinding.UserPickerItemBinding
import com.messenger.app.ui.BaseActivity
import com.messenger.app.ui.conversation.picker.ChunkedUsersObserver
import com.messenger.app.ui.conversation.picker.ConfirmActionObserver
import com.messenger.app.ui.conversation.picker.PickerAdapterDataObserver
import com.messenger.app.ui.conversation.picker.TitleObserver
import com.messenger.app.ui.conversation.picker.viewmodel.MapUserChunks
import com.messenger.app.ui.conversation.picker.viewmodel.SwitchMapSearchUsers
import com.messenger.app.widget.recyclerview.adapter.UserPickerAdapter
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit
import l.g0.y.b.y0.m.k1.c_2
import kotlin.LazyThreadSafetyMode

class ConvoUpdateOwnerPickerActivity : BaseActivity() {
    companion object {
        const val defaultFlag = 0
    }

    /**
     * The viewModel lookup uses this scope, so it must already be set when viewModel is first read
     * in onCreate.
     */
    private val scope = c_2.L0(this)

    private lateinit var dataBinding: ConvoUpdateOwnerPickerActivityBinding
    /**
     * LazyThreadSafetyMode.NONE means there is no locking; the first read happens on the main
     * thread, in onCreate's binding setup.
     */
    private val viewModel: ConvoUpdateOwnerPickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        c_2.S0(scope, this, ConvoUpdateOwnerPickerViewModel::class, null) {
            // If the "convo_id" extra is missing, 0L is passed through unchanged.
            c_2.w1(intent.getLongExtra("convo_id", 0L))
        }
    }
    private var adapter: UserPickerAdapter? = null

    /**
     * Any touch hides the keyboard while some view holds focus, and the event is still dispatched
     * normally afterwards.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent and without attaching, then installed with
        // setContentView.
        dataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.convo_update_owner_picker_activity, null, false
        )

        // Setting the lifecycle owner lets LiveData bound in the layout refresh the views.
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel
        // The same instance is bound to both layout variables.
        dataBinding.updateOwnerViewModel = viewModel

        setContentView(dataBinding.root)
        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true) // 화살표 표시를 나타나게 한다
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_sub_close)
        }
        dataBinding.appBar.isLiftable = true
        dataBinding.appBar.isLiftOnScroll = true
        // The app bar lifts according to the scroll position of the rv list.
        dataBinding.appBar.liftOnScrollTargetViewId = R.id.rv

        lifecycle.addObserver(viewModel)

        val rv = dataBinding.rv
        // The store is tied to rv and to this activity's lifecycle, and every view holder receives
        // the same store.
        val store = AdapterViewModelStore(rv, this)
        lifecycle.addObserver(store)

        // The factory ignores its first argument, so every row is built the same way around the
        // shared pickActionController.
        adapter = UserPickerAdapter({ _, parent ->
            UserPickerItemViewHolder(
                viewModel.pickActionController,
                UserPickerItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                store
            )
        })

        dataBinding.rv.adapter = adapter
        adapter?.registerAdapterDataObserver(PickerAdapterDataObserver(this))
        // For example, if "a" is typed and then "ab" 100 ms later, only "ab" is emitted, 300 ms
        // after the last keystroke. A query equal to the previous one is dropped, and switchMap
        // abandons a search still running when a newer query arrives.
        LiveDataReactiveStreams.fromPublisher(
            viewModel.queryResult
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(SwitchMapSearchUsers(viewModel))
                .map(MapUserChunks(viewModel))
                .toFlowable(BackpressureStrategy.BUFFER)
        )
            .observe(this, ChunkedUsersObserver(this))
        viewModel.confirmAction.observe(this, ConfirmActionObserver(this))
        viewModel.titleText.observe(this, TitleObserver(this))
    }
}
