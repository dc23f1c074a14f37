/*
 * Shows a modal form as a vertical list of label, input and select blocks taken from the view
 * model's modal data, and submits it when the accept button is tapped. Typed text and chosen
 * options do not live in the rows. The adapter's listener writes them into the view model's
 * resultMap under each block's name. The view model's LiveData drive the rest: error alerts,
 * closing the screen, and marking a required row that was left empty. Views are set up before
 * observers are registered, so the list already has its adapter when modal data arrives.
 */
package com.jalroro.kakaowork.ui.conversation.modal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.showToast
import com.jalroro.kakaowork.common.util.startActivity as startActivityExt
import com.jalroro.kakaowork.data.source.remote.model.ModalDto
import com.jalroro.kakaowork.data.source.remote.model.message.block.Block
import com.jalroro.kakaowork.databinding.ModalActivityBinding
import com.jalroro.kakaowork.internal.showErrorAlert
import com.jalroro.kakaowork.ui.conversation.modal.adapter.InputBlockViewHolder
import com.jalroro.kakaowork.ui.conversation.modal.adapter.LabelBlockViewHolder
import com.jalroro.kakaowork.ui.conversation.modal.adapter.ModalBlockItem
import com.jalroro.kakaowork.ui.conversation.modal.adapter.ModalBlockItemListener
import com.jalroro.kakaowork.ui.conversation.modal.adapter.ModalViewType
import com.jalroro.kakaowork.ui.conversation.modal.adapter.SelectBlockViewHolder
import com.jalroro.kakaowork.ui.conversation.modal.viewmodel.ModalViewModel
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ModalActivity : Hilt_ModalActivity() {

    /**
     * Inflated on first access, which happens in setupViews when the root is passed to
     * setContentView.
     */
    private val dataBinding: ModalActivityBinding by lazy { ModalActivityBinding.inflate(layoutInflater) }
    /**
     * Scoped to this activity, so resultMap and the loaded modal survive configuration changes.
     */
    private val viewModel: ModalViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupViews()
        setupViewModel()
    }

    private fun setupViews() {
        setContentView(dataBinding.root)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        dataBinding.rv.adapter = adapter
        dataBinding.rv.layoutManager = LinearLayoutManager(this)

        dataBinding.btnAccept.setOnClickListener {
            // Passes the current modal value, which may still be null. Values entered so far are
            // already in resultMap through the listener callbacks.
            viewModel.submit(viewModel.modal.value)
        }
    }

    /**
     * Built when the activity is constructed, before onCreate. Its callbacks read viewModel only
     * when a row fires them.
     */
    private val adapter: ModalAdapter = ModalAdapter(object : ModalBlockItemListener {

        override fun onClickLink(url: String) {
            startActivityExt(this@ModalActivity, RedirectActivity.getIntent(this@ModalActivity, url))
        }

        override fun onClickMention(userId: Long) {
            // 아이디가 0이면 대화 참여자 목록을 연다
            if (userId == 0L) {
                // If the conversation has not loaded yet, the tap does nothing.
                viewModel.conversation.value?.let {
                    startActivityExt(this@ModalActivity, ConvoUsersActivity.getIntent(this@ModalActivity, it))
                }
            } else {
                // Any other id, including a negative one, opens that user's profile.
                startActivityExt(this@ModalActivity, ProfileActivity.getIntent(this@ModalActivity, userId))
            }
        }

        override fun onInputTextChanged(block: Block.Modal.Input, value: String?) {
            // Results are keyed by block name, so two blocks with the same name overwrite each
            // other. A null value removes the entry, which counts as missing like an empty one.
            if (value == null) viewModel.resultMap.remove(block.name) else viewModel.resultMap[block.name] = value
        }

        override fun onSelectOption(block: Block.Modal.Select, value: String) {
            // Always stores the choice, replacing any earlier choice made under the same block
            // name.
            viewModel.resultMap[block.name] = value
        }
    })

    private fun setupViewModel() {
        // Null or empty messages are ignored, so clearing the error shows nothing.
        viewModel.showError.observe(this) { err: String? ->
            if (!err.isNullOrEmpty()) {
                this.showErrorAlert(err)
            }
        }

        viewModel.modal.observe(this) { modal: ModalDto? ->
            if (modal?.actualBlock?.isNotEmpty() == true) {
                dataBinding.rv.visibility = View.VISIBLE
                dataBinding.btnAccept.visibility = View.VISIBLE

                // Each block is wrapped in a new item. The diff callback decides which rows are
                // kept and which are rebound.
                adapter.submitList(modal.actualBlock.map {
                    ModalBlockItem(block = it)
                }.toMutableList())
            } else {
                showToast("EMPTY VIEW")
            }
        }

        viewModel.finish.observe(this) {
            // Only true closes the screen. False or null is ignored.
            if (it == true) finish()
        }

        // The index of a required block left empty marks that row; -1 marks none.
        viewModel.showValidationError.observe(this) { index: Int ->
            adapter.currentList.getOrNull(index)?.let {
                // The item is changed in place and no new list is submitted, so notifyItemChanged
                // is what makes the row rebind and show the message.
                it.validationError = getString(R.string.modal_required_message)
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Chooses a row layout from the subtype of each item's block.
     */
    internal class ModalAdapter(
        private val listener: ModalBlockItemListener
    ) : ListAdapter<ModalBlockItem<*>, RecyclerView.ViewHolder>(ModalBlockItem.diffCallback) {

        override fun getItemViewType(position: Int): Int {
            // Each ordinal returned here must match a branch in onCreateViewHolder. An unknown
            // type falls back to a label row.
            return when (getItem(position).block) {
                is Block.Modal.Input -> ModalViewType.INPUT_ITEM.ordinal
                is Block.Modal.Select -> ModalViewType.SELECT_ITEM.ordinal
                is Block.Modal.Label -> ModalViewType.LABEL.ordinal
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                ModalViewType.LABEL.ordinal -> LabelBlockViewHolder(parent, listener)
                ModalViewType.INPUT_ITEM.ordinal -> InputBlockViewHolder(parent, listener)
                ModalViewType.SELECT_ITEM.ordinal -> SelectBlockViewHolder(parent, listener)
                else -> LabelBlockViewHolder(parent, listener)
            }
        }

        /**
         * Every holder built above is bound through the shared ItemViewHolder bind, using the item
         * at this position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ItemViewHolder<ModalBlockItem<*>>).bind(getItem(position))
        }
    }

    companion object {
        /**
         * 메시지 아이디, 대화 아이디, 값을 함께 전달
         */
        fun getIntent(context: Context, messageId: Long, convoId: Long, value: String?): Intent {
            // With SINGLE_TOP, an instance already at the top of the task gets the new intent
            // instead of a second copy being created.
            return Intent(context, ModalActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .apply {
                    // A null value is stored as a null extra, not left out.
                    putExtra("value", value)
                    putExtra("message_id", messageId)
                    putExtra("convo_id", convoId)
                }
        }
    }
}
