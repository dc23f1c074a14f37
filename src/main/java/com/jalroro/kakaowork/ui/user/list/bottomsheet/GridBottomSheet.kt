/*
 * Builds a bottom-sheet dialog that lists spaces, one row per space, and reports the tapped space
 * through a callback. The constructor injects the account repository from the application's entry
 * point. create() then inflates the titled sheet, sets its peek height and wires an adapter that
 * reads spaceList and the current space id each time a row is bound. A tap runs onClickSpace and
 * then closes the dialog that create() built.
 */
package com.jalroro.kakaowork.ui.user.list.bottomsheet

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.databinding.BottomSheetWithTitleBinding
import com.jalroro.kakaowork.databinding.GridBottomSheetItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.internal.DarkModeUtil
import com.jalroro.kakaowork.ui.organization.bgColor
import com.jalroro.kakaowork.ui.organization.iconColor
import com.jalroro.kakaowork.widget.recyclerview.decoration.GridSpaceItemDecoration
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class GridBottomSheet (
    context: Context,
    private val title: String,
    private val spaceList:List<SpaceDto>,
    private val showAllMemberLabel: Boolean,
    private val onClickSpace: (SpaceDto) -> Unit
) {
    @Inject
    lateinit var accountRepository: AccountRepository

    init {
        // Must run at construction, because onBindViewHolder reads the lateinit accountRepository
        // and would throw if it were still unset.
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).inject(this)
    }

    fun create(activity: FragmentActivity): BottomSheetDialog {
        val dialog = object : BottomSheetDialog(activity, R.style.BottomSheet) {}
        val binding = BottomSheetWithTitleBinding.inflate(LayoutInflater.from(activity))

        // The content has to be placed in the dialog first; only then does binding.root have the
        // parent view whose BottomSheetBehavior is read below.
        dialog.setContentView(binding.root)

        // 기본 높이 설정
        val parent: View = binding.root.parent as View
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
        // Converts 370 dp to pixels with the system density, for example 370 × 2.75 = 1017.5,
        // truncated to 1017 px.
        behavior.peekHeight = (370 * Resources.getSystem().displayMetrics.density).toInt()

        // title
        binding.tvTitle.text = title
        binding.divider.visibility = View.GONE

        // Rows are stacked in one vertical column.
        val layoutManager = LinearLayoutManager(activity)
        val rv = binding.rv
        rv.layoutManager = layoutManager
        // Both spacings are given in dp and converted to pixels, so 0 stays 0 and 8 becomes 24 px
        // at density 3.
        rv.addItemDecoration(
            GridSpaceItemDecoration(
                (0 * Resources.getSystem().displayMetrics.density).toInt(),
                (8 * Resources.getSystem().displayMetrics.density).toInt())
        )
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                return spaceList.size
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                return SpaceBottomSheetItemViewHolder(
                    GridBottomSheetItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent
                    )
                )
            }

            override fun onBindViewHolder(
                holder: RecyclerView.ViewHolder,
                position: Int
            ) {

                with(holder as SpaceBottomSheetItemViewHolder) {
                    val space = spaceList[position]
                    // The label shows only on the row whose id matches the current space, and only
                    // when showAllMemberLabel is true. With the current space 5 and rows 3 and 5,
                    // only row 5 shows it.
                    this.binding.tvAllMember.visibility =
                        if (space.id == accountRepository.currentSpaceId() && showAllMemberLabel) View.VISIBLE else View.GONE
                    this.binding.tvName.text = space.name
                    // Captures this row's space and the dialog from create(). The callback runs
                    // before dismiss().
                    this.binding.root.setOnClickListener {
                        onClickSpace.invoke(space)
                        dialog.dismiss()
                    }

                    this.binding.ivIcon.setColorFilter(space.iconColor)
                    // The background is tinted only in dark mode. mutate() keeps the tint from
                    // spreading to other rows that share the same drawable state.
                    if (DarkModeUtil.getState(itemView.context) == DarkModeUtil.DarkModeStateType.YES)
                        this.binding.container.background.mutate().setTint(space.bgColor)
                }
            }

        }

        // The dialog is returned without being shown.
        return dialog
    }

    class SpaceBottomSheetItemViewHolder(val binding: GridBottomSheetItemBinding) : RecyclerView.ViewHolder(binding.root)

}
