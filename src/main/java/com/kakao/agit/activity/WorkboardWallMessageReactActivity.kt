/*
 * Lists the members who reacted to a wall message, with one tab for each reaction type that has at
 * least one member. The message id and the initially requested reaction type come from intent
 * extras. The view model, built with that id, emits a pair of like and dislike member lists. Each
 * emission rebuilds the pager adapter and tab mediator from the non-empty lists, then selects the
 * page for the requested type. ReactTabStrategy labels each tab with the reaction title and member
 * count.
 */
package com.kakao.agit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.kakao.agit.databinding.WorkboardWallmessageReactActivityBinding
import com.kakao.agit.fragment.react.WorkboardReactMemberListFragment
import com.kakao.agit.viewmodel.wallmessage.WorkboardWallMessageReactViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kakao.agit.model.Member
import com.kakao.agit.model.WorkboardWallMessageReactType
import com.jalroro.kakaowork.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WorkboardWallMessageReactActivity : BaseActivity() {

    companion object {

        private const val DEFAULT_POSITION_VALUE = 0

        /**
         * The reaction type is stored by its enum name and parsed back with valueOf in reactType.
         */
        fun createIntent(context: Context, messageId: Long, type: WorkboardWallMessageReactType) =
            Intent(context, WorkboardWallMessageReactActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("message_id", messageId)
                .putExtra("type", type.name)
    }

    /**
     * Falls back to 0 when the extra is absent.
     */
    private val messageId: Long by lazy {
        intent.getLongExtra("message_id", 0)
    }

    /**
     * A missing extra falls back to LIKE. valueOf throws IllegalArgumentException for a name that
     * matches no constant.
     */
    private val reactType by lazy {
        intent.getStringExtra("type")?.let {
            WorkboardWallMessageReactType.valueOf(it)
        } ?: WorkboardWallMessageReactType.LIKE
    }

    private lateinit var dataBinding: WorkboardWallmessageReactActivityBinding
    private lateinit var viewModel: WorkboardWallMessageReactViewModel
    /**
     * Kept so each new emission can detach the previous mediator before a new one attaches to the
     * same TabLayout and pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.workboard_wallmessage_react_activity)
        // The factory lambda is the first place messageId is read, so the lazy extra is resolved
        // here.
        viewModel = inject(WorkboardWallMessageReactViewModel::class.java) { WorkboardWallMessageReactViewModel(messageId) }

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.workboard_react_member_title)

        viewModel.reactMembers.onEach {
            // Only non-empty lists get a page, always in the order like then dislike. For example,
            // 3 likes and 0 dislikes give a single like page.
            val reactions = mutableListOf<Pair<WorkboardWallMessageReactType, List<Member>>>()

            if (it.first.isNotEmpty()) reactions.add(WorkboardWallMessageReactType.LIKE to it.first)
            if (it.second.isNotEmpty()) reactions.add(WorkboardWallMessageReactType.DISLIKE to it.second)

            // Detaching stops the old mediator from tracking the adapter that is about to be
            // replaced.
            tabMediator?.detach()
            val adapter = ReactPagerAdapter(this, reactions)
            dataBinding.vpReactions.adapter = adapter
            dataBinding.vpReactions.offscreenPageLimit = 1
            tabMediator = TabLayoutMediator(dataBinding.tabReactions,
                dataBinding.vpReactions,
                ReactTabStrategy(adapter)
            ).also { it.attach() }
            // LIKE selects the first page and any other type selects the second. When both lists
            // are non-empty, these are the like and dislike pages.
            dataBinding.vpReactions.setCurrentItem(if (reactType == WorkboardWallMessageReactType.LIKE) 0 else 1, false)
        }.launchIn(lifecycleScope)
    }

    /**
     * A nested class rather than an inner one, so its pages depend only on the list passed in.
     * reactionMembers is public because ReactTabStrategy reads it.
     */
    class ReactPagerAdapter(activity: FragmentActivity, val reactionMembers: List<Pair<WorkboardWallMessageReactType, List<Member>>>) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = reactionMembers.size

        override fun createFragment(position: Int): Fragment = WorkboardReactMemberListFragment(reactionMembers[position].second)
    }
}

/** Titles each page's tab with its reaction and the number of members who gave it. */
class ReactTabStrategy(private val adapter: WorkboardWallMessageReactActivity.ReactPagerAdapter) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // For DISLIKE with two members, the label is the dislike title followed by " 2".
        val (type, members) = adapter.reactionMembers[position]
        tab.text = "${tab.view.context.getString(type.titleResId)} ${members.size}"
    }
}
