/*
 * Lets the user reorder and remove favorite departments and users and then save or discard the
 * changes. Both lists live in FavoriteEditViewModel LiveData: adapter callbacks write edited
 * copies back through postValue, and the observers in onCreate push each new value into the
 * adapters. Departments are shown above users in one RecyclerView. The confirm menu item is shown
 * only while the view model reports dirty. Confirming calls submit, and the resultSubmit observer
 * sets the result code and closes the screen; back presses ask first when there are unsaved edits.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.favorite.FavoriteOrderType
import com.jalroro.kakaowork.databinding.FavoriteEditActivityBinding
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.main.favorite.edit.adapter.FavoriteDepartmentEditAdapter
import com.jalroro.kakaowork.ui.main.favorite.edit.adapter.FavoriteUserEditAdapter
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.FavoriteEditViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Collections

@AndroidEntryPoint
class FavoriteEditActivity : Hilt_FavoriteEditActivity() {
    private lateinit var binding: FavoriteEditActivityBinding

    val viewModel by viewModels<FavoriteEditViewModel>()
    private var confirmMenu: MenuItem? = null

    /**
     * Built lazily, so viewModel and foregroundAccountId are read on first use in onCreate. Its
     * callbacks handle a sort-type choice, a delete, and a drag between two adapter positions.
     */
    private val userAdapter: FavoriteUserEditAdapter by lazy {
        FavoriteUserEditAdapter(viewModel.foregroundAccountId,
            { type ->
                val action = when (type) {
                    FavoriteOrderType.NAME -> "정렬_이름순 클릭"
                    FavoriteOrderType.DEPARTMENT -> "정렬_조직명순 클릭"
                    FavoriteOrderType.USER_CUSTOM -> "정렬_내 정렬순 클릭"
                }
                Analytics.event("즐겨찾기 편집", action, null)
                // 이미 선택된 정렬이면 다시 불러오지 않음
                if (viewModel._favoriteUsers.value?.first != type) {
                    // onChangedType runs in viewModelScope, so it is not cancelled with the
                    // activity's own lifecycle.
                    viewModel.viewModelScope.launch {
                        viewModel.onChangedType(type)
                    }
                }
            },
            { viewModel.deleteUser(it) },
            { from, to ->
                Analytics.event("즐겨찾기 편집", "멤버 아이템 드래그", null)
                viewModel.favoriteUsers.value?.let {
                    val list = it.second.toMutableList()
                    // Adapter positions are one ahead of list indices. For example, from=1 and
                    // to=3 swaps list items 0 and 2.
                    Collections.swap(list, from - 1, to - 1)
                    // Keeps the current sort type paired with the reordered list, so the observer
                    // re-renders with the same ordering mode.
                    viewModel._favoriteUsers.postValue(it.first to list)
                }
            }
        )
    }
    private val departmentAdapter: FavoriteDepartmentEditAdapter by lazy {
        FavoriteDepartmentEditAdapter(viewModel.foregroundAccountId,
            { departmentId ->
                Analytics.event("즐겨찾기 편집", "해제 클릭", null)
                // Records the id in removedDeptIds before dropping it from the visible list. An id
                // that is not in the list changes neither.
                viewModel.favoriteDepartments.value?.let { departments ->
                    val index = departments.indexOfFirst { it.id == departmentId }
                    if (index >= 0) {
                        viewModel.removedDeptIds.add(departmentId)
                        val list = departments.toMutableList()
                        list.removeAt(index)
                        viewModel._favoriteDepartments.postValue(list)
                    }
                }
            },
            { from, to ->
                Analytics.event("즐겨찾기 편집", "조직 아이템 드래그", null)
                // Position 0 has no list item (index -1), so a drag that starts or ends there is
                // ignored.
                if (from > 0 && to > 0) {
                    viewModel.favoriteDepartments.value?.let {
                        val list = it.toMutableList()
                        Collections.swap(list, from - 1, to - 1)
                        viewModel._favoriteDepartments.postValue(list)
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FavoriteEditActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appToolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The order in which adapters are added sets the on-screen order: departments first, then
        // users.
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(departmentAdapter)
        concatAdapter.addAdapter(userAdapter)
        binding.rv.adapter = concatAdapter

        Analytics.tiaraTracker.trackPage("즐겨찾기 편집").track()

        // Both outcomes close the screen. Only the result code tells the caller whether to
        // refresh.
        viewModel.resultSubmit.observe(this) { result ->
            if (result.isSuccess) {
                setResult(RESULT_OK)
                finish()
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        }

        // confirmMenu stays null until onCreateOptionsMenu has run. Until then the safe call skips
        // the visibility update.
        viewModel.dirty.observe(this) { isDirty ->
            confirmMenu?.isVisible = isDirty
        }

        viewModel.favoriteUsers.observe(this) {
            userAdapter.setFavoriteUsers(it.first, it.second)
        }

        viewModel.favoriteDepartments.observe(this) {
            departmentAdapter.submitList(it)
        }

        // Sends toolbar up-clicks through the same back handling, so they get the unsaved-changes
        // prompt too.
        binding.appToolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // 취소 처리
        onBackPressedDispatcher.addCallback {
            // With dirty edits, leaving only happens from the dialog's OK button. Cancel keeps the
            // user on the screen.
            if (viewModel.dirty.value == true) {
                MaterialAlertDialogBuilder(this@FavoriteEditActivity).apply {
                    setTitle(R.string.alert_title)
                    setMessage(R.string.confirm_cancel_favorite_edit)
                    setOkButton {
                        // Disabling this callback lets the repeated back press fall through to the
                        // default handling that finishes the activity. Without it, the press would
                        // reopen this dialog. It is re-enabled afterwards for later presses.
                        this@addCallback.isEnabled = false
                        this@FavoriteEditActivity.onBackPressedDispatcher.onBackPressed()
                        this@addCallback.isEnabled = true
                    }
                    setCancelButton {}
                }.show()
            } else {
                isEnabled = false
                this@FavoriteEditActivity.onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_confirm_menu, menu)
        // Kept so the dirty observer can toggle the item's visibility later.
        confirmMenu = menu.findItem(R.id.menu_confirm)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            // Saving requires confirmation in a dialog. The menu handler returns true right away,
            // and the screen closes only when resultSubmit later emits.
            R.id.menu_confirm -> {
                MaterialAlertDialogBuilder(this@FavoriteEditActivity).apply {
                    setTitle(R.string.alert_title)
                    setMessage(R.string.confirm_favorite_edit)
                    setOkButton {
                        viewModel.viewModelScope.launch {
                            viewModel.submit()
                        }
                    }
                    setCancelButton {}
                }.show()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
