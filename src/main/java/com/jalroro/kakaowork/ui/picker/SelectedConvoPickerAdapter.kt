/*
 * Shows picker items in a RecyclerView list, giving each row a SelectedConvoItemViewHolder that
 * carries the foreground account id.
 */
package com.jalroro.kakaowork.ui.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.databinding.SelectedConvoItemBinding
import com.jalroro.kakaowork.ui.picker.viewholder.SelectedConvoItemViewHolder

class SelectedConvoPickerAdapter(
    val foregroundAccountId: AccountId
) :
    ListAdapter<PickerItem<*>, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Every view type gets the same holder kind; the row is inflated without attaching to the
     * parent, since RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelectedConvoItemViewHolder(
        foregroundAccountId, SelectedConvoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * The cast holds because onCreateViewHolder builds no other holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SelectedConvoItemViewHolder).unsafeBind(
            getItem(position)
        )
    }
}
