/*
 * Shows the spaces held by the view model as a vertical list under a toolbar with an up button.
 * onCreate sets the binding's root as content and wires the toolbar. It then gives the
 * RecyclerView a linear layout, a spacing decoration and a SpaceAdapter over viewModel.spaces. The
 * adapter only ever creates GridBottomSheetItemViewHolder instances. For each SpaceDto it binds
 * the name and icon colour, and in dark mode the background tint.
 */
package com.jalroro.kakaowork.ui.conversation.convoinfo

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.databinding.ConvoInfoActivityBinding
import com.jalroro.kakaowork.databinding.GridBottomSheetItemBinding
import com.jalroro.kakaowork.internal.DarkModeUtil
import com.jalroro.kakaowork.ui.conversation.convoinfo.viewmodel.ConvoInfoViewModel
import com.jalroro.kakaowork.ui.organization.bgColor
import com.jalroro.kakaowork.ui.organization.iconColor
import com.jalroro.kakaowork.widget.recyclerview.decoration.GridSpaceItemDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConvoInfoActivity : Hilt_ConvoInfoActivity() {

    private val viewModel: ConvoInfoViewModel by viewModels()

    /**
     * Inflated on first access, in onCreate; every later access returns that same binding
     * instance.
     */
    private val binding by lazy {
        ConvoInfoActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            setContentView(rootView)

            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(true)
            }
            rvConvoInfo.apply {
                // With a density of 2.625, the second spacing is 8 × 2.625 = 21 px, while the
                // first is 0 px at any density; toInt drops any fraction.
                layoutManager = LinearLayoutManager(this@ConvoInfoActivity)
                // Spacing is given in dp and converted to pixels
                addItemDecoration(
                    GridSpaceItemDecoration(
                        (0f * Resources.getSystem().displayMetrics.density).toInt(),
                        (8f * Resources.getSystem().displayMetrics.density).toInt()
                    )
                )

                // The adapter keeps the view model's list as given, so an empty list yields an
                // empty screen.
                adapter = SpaceAdapter(viewModel.spaces)
            }

        }
    }


    class SpaceAdapter(val items: List<SpaceDto>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder returns only this holder type for every
            // view type.
            val itemHolder = holder as GridBottomSheetItemViewHolder
            val item = items[position]

            itemHolder.binding.apply {
                tvName.text = item.name

                ivIcon.setColorFilter(item.iconColor)
                // The background is mutated before tinting so the tint stays on this item's
                // drawable instead of spreading through shared drawable state; outside dark mode
                // no tint is set here.
                if (DarkModeUtil.getState(itemHolder.itemView.context) == DarkModeUtil.DarkModeStateType.YES) {
                    container.background.mutate().setTint(item.bgColor)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return GridBottomSheetItemViewHolder(
                GridBottomSheetItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent)
            )
        }

    }

    class GridBottomSheetItemViewHolder(val binding: GridBottomSheetItemBinding) : RecyclerView.ViewHolder(binding.rootView) {

    }

}
