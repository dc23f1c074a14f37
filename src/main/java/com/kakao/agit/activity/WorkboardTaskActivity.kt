/*
 * Shows the workboard tasks of one content type split into category tabs, with one
 * WorkboardTaskListFragment per WorkboardTaskCategory. The content type arrives as a serializable
 * intent extra. It sets the toolbar title and is passed to every page. Task status events pushed
 * through AppEventHub move the pager to the tab of that status's category, for as long as the
 * activity's lifecycleScope is active.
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
import com.kakao.agit.event.AppEventHub
import com.kakao.agit.databinding.WorkboardTaskActivityBinding
import com.kakao.agit.fragment.task.WorkboardTaskListFragment
import com.kakao.agit.activity.BaseActivity
import kotlinx.coroutines.rx2.asFlow
import com.google.android.material.tabs.TabLayoutMediator
import com.kakao.agit.model.WorkboardTaskCategory
import com.kakao.agit.model.WorkboardTaskContentType
import com.kakao.agit.model.toTaskCategory
import com.jalroro.kakaowork.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WorkboardTaskActivity : BaseActivity() {

    companion object {
        private const val DEFAULT_INT = 0
        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance on the back stack and clears the
         * activities above it. The content type is stored under "mime_type", which contentType
         * reads back.
         */
        fun createIntent(context: Context, taskContentType: WorkboardTaskContentType) =
            Intent(context, WorkboardTaskActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("mime_type", taskContentType)
    }

    private lateinit var dataBinding: WorkboardTaskActivityBinding

    /**
     * The cast fails with an exception if the extra is missing or holds another type. It is first
     * read in onCreate for the toolbar title.
     */
    private val contentType by lazy {
        intent.getSerializableExtra("mime_type") as WorkboardTaskContentType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.workboard_task_activity)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(contentType.titleResId)

        val adapter = TaskPagerAdapter(this)
        dataBinding.vpTask.adapter = adapter
        dataBinding.vpTask.offscreenPageLimit = 1
        // Tab labels are indexed by WorkboardTaskCategory declaration order, the same order the
        // adapter uses for pages.
        TabLayoutMediator(dataBinding.tabTaskCategory,
            dataBinding.vpTask,
        ) { tab, position -> tab.setText(WorkboardTaskCategory.values()[position].taskTitleResId) }.attach()


        //전달된 태스크 상태에 해당하는 탭으로 이동
        AppEventHub.pushTaskStatus.asFlow().onEach { (_, ts) ->
            dataBinding.vpTask.setCurrentItem(ts.toTaskCategory().ordinal, true)
        }.launchIn(lifecycleScope)
    }

    /**
     * A page's position equals its category's ordinal. This is what lets the status handler pass
     * toTaskCategory().ordinal straight to setCurrentItem: a status mapping to the third category
     * selects page 2.
     */
    inner class TaskPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount() = WorkboardTaskCategory.values().size
        override fun createFragment(position: Int): Fragment =
            WorkboardTaskListFragment(WorkboardTaskCategory.values()[position], contentType)
    }

}
