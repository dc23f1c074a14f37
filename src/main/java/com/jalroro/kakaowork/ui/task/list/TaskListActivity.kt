/*
 * Hosts the task list screen. onCreate inflates the data-bound layout, registers the task list
 * view model as a lifecycle observer and binds it together with an empty-state view model that
 * starts hidden. The menu's add action starts TaskCreateActivity for a result through the view
 * model's router, and getTitleForCount caps the count shown in the title. The three lazy fields
 * are created on first access without locking, so they must be touched from the main thread.
 */
package com.jalroro.kakaowork.ui.task.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import base.app.core.data.analytics.AnalyticsTracker2
import base.app.core.databinding.TaskListActivityBinding
import base.app.core.ui.BaseActivity
import base.app.core.ui.task.list.TaskCountObserver
import base.extension.common.logClick
import base.extension.common.logScreenView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.empty.EmptyViewModel
import com.jalroro.kakaowork.ui.task.TaskCreateActivity
import l.g0.y.b.y0.m.k1.c_2

class TaskListActivity : BaseActivity() {
    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: TaskListActivityBinding
    val tracker: AnalyticsTracker2 by lazy(LazyThreadSafetyMode.NONE) {
        c_2.K0(this).a.c().c(AnalyticsTracker2::class, null, null)
    }

    /**
     * c_2.L0(this) is evaluated when the activity is constructed, but the view model itself is
     * fetched only on first read.
     */
    val taskListViewModel: TaskListViewModel by c_2.L0(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            c_2.S0(scope, this, TaskListViewModel::class, null, null)
        }
    }

    private val emptyViewModel: EmptyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        c_2.Q0(this, EmptyViewModel::class, null) {
            c_2.w1(
                getDrawable(R.drawable.ic_guide_null),
                getString(R.string.task_empty_txt),
                getString(R.string.task_empty_desc),
                null,
                null
            )
        }
    }

    companion object {
        const val DEFAULT_ID = 0

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, TaskListActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker.logScreenView("\ud560 \uc77c")
        // Registered before the binding exists, so the view model follows this activity's
        // lifecycle from creation on.
        lifecycle.addObserver(taskListViewModel)
        taskListViewModel.taskCountLiveData.observe(this, TaskCountObserver(this))

        dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.task_list_activity, null, false)
        setContentView(dataBinding.root)

        setSupportActionBar(dataBinding.toolbar)

        dataBinding.viewModel = taskListViewModel
        // Set before it is handed to the binding, so the layout's first evaluation already sees it
        // hidden.
        emptyViewModel.visible = false
        dataBinding.emptyViewModel = emptyViewModel
        dataBinding.lifecycleOwner = this
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.task_list_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_task_add -> {
                tracker.logClick("\ud560 \uc77c", "\ud560\uc77c \ucd94\uac00 \ubc84\ud2bc \ud074\ub9ad")
                val router = taskListViewModel.router
                // Fixed at 1400, so the startActivityForResult branch runs and the result returns
                // to the router's current activity under that code; if no activity is current,
                // nothing starts.
                val requestCode: Int? = 1400
                val activity: Activity? = router.currentActivity()
                if (activity != null) {
                    val intent = Intent(activity, TaskCreateActivity::class.java)
                    if (requestCode == null) {
                        activity.startActivity(intent)
                    } else {
                        activity.startActivityForResult(intent, requestCode)
                    }
                }
            }
        }
        // Returns the superclass result for every item, including the add action.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Counts above 999 show as 999+: 1000 gives the opened title with "999+", and 42 gives it with
     * "42".
     */
    fun getTitleForCount(count: Int) =
        if (count > 999) getString(
            R.string.task_list_title_opened,
            "999+"
        ) else getString(R.string.task_list_title_opened, count.toString())

    /**
     * Both lists must grow together, because getPageTitle indexes pageTitles by the same position
     * as fragments, so a missing title throws IndexOutOfBoundsException. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page is resumed; the others stop at
     * STARTED.
     */
    inner class TaskPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val fragments: MutableList<Fragment> = ArrayList()
        val pageTitles = ArrayList<String>()

        override fun getCount() = fragments.size

        override fun getItem(position: Int) = fragments[position]

        override fun getPageTitle(position: Int) = pageTitles[position]
    }
}
