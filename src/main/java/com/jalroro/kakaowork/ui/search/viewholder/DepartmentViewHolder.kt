/*
 * Renders one department row in search results and handles taps and long presses on it. Binding
 * first fills the title, member count and ancestor path synchronously. It then looks up the
 * department's space in a coroutine and replaces the subtitle with space-aware text, a badge and a
 * tint. The click listener reads the department back from the view tag set during binding. The
 * context menu toggles the department's favorite state through the injected repositories.
 */
package com.jalroro.kakaowork.ui.search.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.search.HighlightHint
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.databinding.DepartmentItem2Binding
import com.jalroro.kakaowork.deeplink.currentSpaceId
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.apply
import com.jalroro.kakaowork.ui.organization.DepartmentContextMenu
import com.jalroro.kakaowork.ui.search.item.SearchDeptItem
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The click callback receives the bound department and a rank that the init block resolves.
 */
class DepartmentViewHolder(
    private val foregroundAccountId: AccountId,
    parent: ViewGroup,
    private val click: (department: Department, rank: Int) -> Unit
) : SearchResultViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.department_item_2, parent, false)
), View.OnCreateContextMenuListener {

    private val binding = DepartmentItem2Binding.bind(itemView)

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var departmentContextMenu: DepartmentContextMenu

    @Inject
    lateinit var favoriteRepository: FavoriteRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    /**
     * The lateinit repositories and the menu builder are filled here from the application-level
     * entry point, so they are ready before any click, bind or menu callback.
     */
    init {
        EntryPointAccessors.fromApplication(
            context,
            AppEntryPoint::class.java
        ).inject(this)
        itemView.setOnCreateContextMenuListener(this)
        itemView.setOnClickListener {
            // Clicks are ignored unless the bound item is a SearchDeptItem.
            val item = _item as? SearchDeptItem ?: return@setOnClickListener
            val department = it.tag as Department
            // A rank of -1 falls back to the adapter position, so an item at position 3 with rank
            // -1 reports 3.
            val rank = if (item.rank == -1) absoluteAdapterPosition else item.rank
            click(department, rank)
        }
    }

    override fun onBind() {
        (_item as? SearchDeptItem)?.run {
            binding.tvTitle.text =
                highlightDtos.apply(
                    itemView.context,
                    HighlightHint.NAME,
                    department.name
                )

            val mainUsers = department.userCount.toString()
            binding.tvCount.run {
                text = mainUsers
                // The count stays hidden when userCount is null or zero, so a text of "null" or
                // "0" never shows.
                visibility = if (department.userCount != null && department.userCount > 0) View.VISIBLE else View.GONE
            }

            // Ancestor names are joined in order, so ["HQ", "Dev"] becomes "HQ > Dev", and null
            // ancestors give an empty path.
            val ancestors = department.ancestors?.joinToString(" > ") { it.name } ?: ""

            // 상위부서
            binding.tvDesc.text =
                highlightDtos.apply(
                    itemView.context,
                    HighlightHint.SUBTITLE,
                    ancestors
                )

            val spaceId = department.spaceId

            // Hiding the badge before the lookup keeps a recycled row from showing a previous
            // item's badge.
            binding.tvSpaceBadge.visibility = View.GONE

            // If either repository call throws, the error is only logged, and the row keeps the
            // ancestor path and a hidden badge.
            viewHolderScope.launch {
                kotlin.runCatching {
                    val space = spaceRepository.getSpace(foregroundAccountId, spaceId, false)
                    val isExternalSpace = spaceRepository.isExternalSpace(spaceId)
                    binding.tvSpaceBadge.visibility = View.GONE
                    binding.tvDesc.text = null
                    Pair(space, isExternalSpace)
                }.onFailure { Timber.w(it) }.getOrNull()?.let { (space, isExternalSpace) ->
                    binding.tvSpaceBadge.visibility =
                        if (space.id <= 0L || space.id == currentSpaceId(accountRepository)) View.GONE else View.VISIBLE
                    if (isExternalSpace) {
                        binding.tvSpaceBadge.setImageResource(R.drawable.ic_badge_space_user)
                    } else {
                        binding.tvSpaceBadge.setImageResource(R.drawable.ic_badge_group_user)
                    }
                    // In the current space, the nearest ancestor name is used, and the space name
                    // replaces it only when it is blank. In another space, for example "Ops" with
                    // ancestor "Dev", the text is "Ops / Dev". The separator is dropped if either
                    // part is empty.
                    val spaceName = kotlin.run {
                        var name =
                            department.ancestors?.lastOrNull()?.name
                                ?: ""
                        if (space.id == currentSpaceId(accountRepository)) {
                            if (name.isBlank()) {
                                name = space.name
                            }
                        } else {
                            val separator = if (space.name.isNotEmpty() && name.isNotEmpty()) " / " else ""
                            name = space.name + separator + name
                        }

                        name
                    }
                    binding.tvDesc.text =
                        highlightDtos.apply(
                            itemView.context,
                            HighlightHint.SUBTITLE,
                            spaceName
                        )
                    binding.tvDesc.visibility = View.VISIBLE
                    // The profile background is tinted with the space's colour string.
                    ColorStateList.valueOf(Color.parseColor(space.colorSet.c)).apply {
                        binding.ivProfile.backgroundTintList = this
                    }

                }
            }


            // The click listener depends on this tag to know which department was bound.
            itemView.tag = department
        }
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The menu is built only for department items.
        val item = _item as? SearchDeptItem ?: return
        // The toggle callback re-reads _item, so the favorite change applies to the item bound
        // when the choice is made.
        departmentContextMenu.build(item.department, menu) { isFavorite ->
            (_item as? SearchDeptItem)?.let { item ->
                item.department?.let { department ->
                    viewHolderScope.launch(showErrorToastHandler) {
                        // Failures from the favorite update are shown through the error-toast
                        // handler.
                        favoriteRepository.updateFavoriteDept(
                            foregroundAccountId,
                            department,
                            isFavorite
                        )
                    }
                }
            }
        }
    }
}
