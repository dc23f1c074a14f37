/*
 * Backs an organization-chart screen. On creation it loads the account's grid of spaces, the
 * requested space, and either a given department or that space's top department, and publishes
 * each through LiveData. Department navigation goes through a private back-stack holder whose
 * department LiveData the screen observes. Loaded departments are cached in two maps so that
 * repeat navigation skips repository calls. Failures in init and in the department click handlers
 * go to handleNeroError and are also posted to error.
 */
package com.jalroro.kakaowork.ui.organization.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.GridResp
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.data.source.remote.model.space.isTop
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.OrganizationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.extension.error.handleNeroError
import com.jalroro.kakaowork.internal.withLoading
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class OrgChartViewModel(
    private val context: Context,
    private val organizationRepository: OrganizationRepository,
    private val spaceRepository: SpaceRepository,
    private val accountRepository: AccountRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Resolved once at construction; every repository call in this class passes this id.
     */
    private val foregroundAccountId: AccountId = requireNotNull(
        accountRepository.getForegroundAccountId()
    )

    /**
     * Keyed by department id and filled by both loaders. Entries are only ever added, so a
     * department loaded once is reused for the ViewModel's lifetime.
     */
    private val departmentCache: MutableMap<Long, Department> = mutableMapOf()
    /**
     * Keyed by space id, not department id, so each space keeps its own top department.
     */
    private val topDepartmentCache: MutableMap<Long, Department> = mutableMapOf()

    /**
     * Holds the navigation path; the last element of stack is the department currently shown.
     */
    private class BackStackManager {
        val stack = mutableListOf<Department>()

        private val _space = MutableLiveData<SpaceDto>()
        val space = _space
        private val _department = MutableLiveData<Department>()
        val department = _department

        // A top department replaces the whole path, so [top, A, B] becomes [top]. Pushing the
        // department already last in the stack changes nothing, judged by Department equality. Any
        // other department is appended even if it appears earlier, so pushing A onto [top, A, B]
        // gives [top, A, B, A].
        fun push(department: Department) {
            when {
                department.isTop() -> {
                    stack.clear()
                    stack.add(department)
                    _department.postValue(department)
                }

                // already on top of the stack
                stack.lastOrNull() == department -> {}

                else -> {
                    stack.add(department)
                    _department.postValue(department)
                }
            }
        }

        // Replaces the path with this single department and posts both the space and the
        // department.
        fun reset(space: SpaceDto, department: Department) {
            stack.clear()
            stack.add(department)
            _space.postValue(space)
            _department.postValue(department)
        }
    }

    private val _finishWithDialog = MutableLiveData<String>()
    val finishWithDialog: LiveData<String> = _finishWithDialog
    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error
    private val _myDepartments = MutableLiveData<List<Department>>()
    val myDepartment: LiveData<List<Department>> = _myDepartments
    private val _grid = MutableLiveData<GridResp>()
    val grid: LiveData<GridResp> = _grid
    private val _emptyOrganizationPage = MutableLiveData<SpaceDto>()
    val emptyOrganizationPage: LiveData<SpaceDto> = _emptyOrganizationPage

    /**
     * Falls back to 0 when the argument is absent; init passes it unchanged to getSpace.
     */
    val spaceId: Long = savedStateHandle.get<Long>("space_id") ?: 0L
    /**
     * 0 means no department was requested, and init then falls back to the space's top department.
     */
    private val departmentId: Long = savedStateHandle.get<Long>("department_id") ?: 0L

    private val backStackManager = BackStackManager()

    val department = backStackManager.department
    /**
     * True only when the space shown is the current account's space and the shown department is a
     * top one. combine emits nothing until all three sources have a value, so the result stays
     * silent until the back stack posts both space and department.
     */
    val myDepartmentVisible = combine(
        department.asFlow(),
        flow { emit(accountRepository.getCurrentAccount().space) },
        backStackManager.space.asFlow()
    ) { department, currentSpace, space ->
        currentSpace.id == space.id && department.isTop()
    }.distinctUntilChanged()

    private val _space = MutableLiveData<SpaceDto>()
    val space: LiveData<SpaceDto> = _space

    init {
        // Shared by the init loading coroutine only; the second init coroutine handles its own
        // failure.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            handleNeroError(e)
            _error.postValue(e)
        }

        viewModelScope.launch(exceptionHandler) {
            withLoading {
                val currentAccount = accountRepository.getCurrentAccount()

                val grid = currentAccount.grid
                // Fetched one at a time; a null id list counts as no hidden spaces.
                val invisibleSpaces =
                    grid.invisibleSpaceIds?.map { id ->
                        spaceRepository.getSpace(foregroundAccountId, id, false)
                    } ?: emptyList()
                // sortedBy on a Boolean puts false first, so the user's own space leads and the
                // rest keep their order. For example, ids [3, 7, 5] with user space 5 become [5,
                // 3, 7], and the invisible spaces are appended after.
                _grid.postValue(
                    grid.copy(
                        spaces = grid.spaces.sortedBy { it.id != currentAccount.user.spaceId } + invisibleSpaces
                    )
                )

                val space = spaceRepository.getSpace(foregroundAccountId, spaceId, false)

                _space.postValue(space)
                backStackManager.space.postValue(space)

                // With the chart disabled, the screen is asked to close and no department is
                // loaded.
                if (space.enableDepartmentChart.not()) {
                    _finishWithDialog.postValue(context.getString(R.string.toast_msg_do_not_show_org_chart))
                    return@withLoading
                }

                // An explicit department id takes priority over the space's top department.
                if (departmentId != 0L) {
                    val department = loadDepartment(departmentId)
                    backStackManager.reset(space, department)
                    return@withLoading
                }

                // When no top department can be loaded, the empty page is shown and the path is
                // emptied. The department LiveData keeps whatever value it last held.
                kotlin.runCatching { loadTopDepartment(spaceId) }
                    .onSuccess { department ->
                        backStackManager.reset(space, department)
                    }
                    .onFailure {
                        backStackManager.space.postValue(space)
                        backStackManager.stack.clear()
                        _emptyOrganizationPage.postValue(space)
                    }
            }
        }
        // Runs alongside the loading coroutine; a failure yields an empty list instead of an
        // error.
        viewModelScope.launch {
            runCatching {
                organizationRepository.myDepartment(foregroundAccountId)
            }.getOrDefault(emptyList()).also { departments ->
                _myDepartments.postValue(departments)
            }
        }
    }

    /**
     * Returns the cached department when present; otherwise fetches and caches it. If the
     * repository throws, nothing is cached and the exception reaches the caller.
     */
    suspend fun loadDepartment(departmentId: Long): Department {
        val departmentInCache: Department? = this.departmentCache[departmentId]

        if (departmentInCache != null) {
            return departmentInCache
        }

        val department = organizationRepository.getDepartment(
            accountId = foregroundAccountId,
            departmentId = departmentId
        )

        this.departmentCache[departmentId] = department

        return department
    }

    /**
     * Also stores the result in departmentCache, so a later loadDepartment with the top
     * department's id is served from cache.
     */
    private suspend fun loadTopDepartment(spaceId: Long): Department {
        val topDepartmentInCache: Department? = this.topDepartmentCache[spaceId]

        if (topDepartmentInCache != null) {
            return topDepartmentInCache
        }

        val topDepartment = organizationRepository.getTopDepartment(foregroundAccountId, spaceId)

        this.departmentCache[topDepartment.id] = topDepartment
        this.topDepartmentCache[spaceId] = topDepartment

        return topDepartment
    }

    /**
     * Unlike init, _space is posted only on success; the failure path updates the back stack's
     * space but not _space.
     */
    fun changeSpace(space: SpaceDto) {
        viewModelScope.launch {
            withLoading {
                kotlin.runCatching { loadTopDepartment(space.id) }
                    .onSuccess { department ->
                        backStackManager.reset(space, department)
                        _space.postValue(space)
                    }
                    .onFailure {
                        backStackManager.space.postValue(space)
                        backStackManager.stack.clear()
                        _emptyOrganizationPage.postValue(space)
                    }
            }
        }
    }

    /**
     * Checks in order. The account's current space opens all members. A space in the
     * department-chart grid switches the chart to it. Any other space in the full grid opens all
     * members. Anything else calls doNotAccess. Both contains checks rely on SpaceDto equality.
     */
    fun onClickGrid(
        space: SpaceDto,
        openAllMember: () -> Unit,
        doNotAccess: () -> Unit
    ) {
        viewModelScope.launch {
            val currentSpaceId = accountRepository.getCurrentAccount().space.id
            if (space.id == currentSpaceId) {
                // 현재 공간을 선택했을 때
                openAllMember()
                return@launch
            }

            // 조직도 노출 허용 Space
            spaceRepository.getDeptGridInfo(foregroundAccountId).spaces.let { visibleSpaces ->
                if (visibleSpaces.contains(space)) {
                    changeSpace(space)
                    return@launch
                }
            }

            // 그리드의 전체 Space
            spaceRepository.getGridInfo(foregroundAccountId).spaces.let { allSpaces ->
                if (allSpaces.contains(space)) {
                    openAllMember()
                } else {
                    doNotAccess()
                }
            }
        }
    }

    /**
     * Goes through push, so choosing a top department resets the path.
     */
    fun onClickMyDepartment(department: Department) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> handleNeroError(e); _error.postValue(e) }) {
            backStackManager.push(loadDepartment(department.id))
        }
    }

    /**
     * Same path as onClickMyDepartment: loaded through the cache, then pushed.
     */
    fun onClickDepartment(department: Department) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> handleNeroError(e); _error.postValue(e) }) {
            backStackManager.push(loadDepartment(department.id))
        }
    }

    /**
     * Pushes rather than truncating, so choosing an earlier crumb appends it to the path.
     */
    fun onClickBreadcrumbs(departmentId: Long) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> handleNeroError(e); _error.postValue(e) }) {
            backStackManager.push(loadDepartment(departmentId))
        }
    }

    /**
     * Bypasses push rules: the path is always reset to this one department, and it is posted even
     * if it is already shown.
     */
    fun onClickRootBreadcrumbs(departmentId: Long) {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> handleNeroError(e); _error.postValue(e) }) {
            val department = loadDepartment(departmentId)
            backStackManager.stack.clear()
            backStackManager.stack.add(department)
            backStackManager.department.postValue(department)
        }
    }

}
