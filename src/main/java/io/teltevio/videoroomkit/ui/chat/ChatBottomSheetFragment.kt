/*
 * Shows a chat bottom sheet that renders the view model's message list, keeps the list following
 * new messages when the user is already at the bottom, and sends typed messages. onViewCreated
 * binds the layout, then wires the list, the scroll arrow, the text watcher, the send button, the
 * sheet callback and a root touch listener. It stores the binding in the lateinit field only at
 * the end, and the callbacks that read that field fire on later user events. The view model is
 * scoped to the activity, so its message flow and isShowing flag are shared beyond this fragment.
 * isShowing is set on every list emission and cleared in onDestroy.
 */
package io.teltevio.videoroomkit.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.databinding.VideoroomkitFragmentChatDialogBinding
import io.teltevio.videoroomkit.ui.BaseBottomSheetDialogFragment
import io.teltevio.videoroomkit.widget.onThrottleClick
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ChatBottomSheetFragment : BaseBottomSheetDialogFragment() {
    private lateinit var binding: VideoroomkitFragmentChatDialogBinding
    private val viewModel: ChatViewModel by activityViewModels()
    /**
     * Reset in onViewCreated, so the first emission after each new view jumps to the bottom and
     * later emissions follow the user's position instead.
     */
    private var isFirstMessage = true
    /**
     * Created once per fragment instance. The callback receives a nick from the adapter, hides the
     * keyboard, then opens ChatActionDialog on the activity's fragment manager.
     */
    private val chatAdapter by lazy {
        ChatAdapter(requireContext()) { nick ->
            // 채팅방 참여자 Action을 눌렀을때
            val view = binding.rootView ?: throw IllegalStateException("view is null")
            val inputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            ChatActionDialog(nick).show(requireActivity().supportFragmentManager, "ChatActionDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.VideoRoomKit_BottomSheet_Theme_Chat)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.videoroomkit_fragment_chat_dialog, container, false)

    override fun onDestroy() {
        // Pairs with the emission handler, which sets isShowing back to true on each new list.
        viewModel.isShowing = false
        super.onDestroy()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initRecyclerView = VideoroomkitFragmentChatDialogBinding.bind(view)
        isFirstMessage = true
        initRecyclerView.videoroomkitRecyclerview.apply {
            itemAnimator = null
            adapter = chatAdapter
            addOnScrollListener(
                object: RecyclerView.OnScrollListener(){
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        with(initRecyclerView) {
                            val position = this@apply
                            // to bottom arrow
                            val y = position.resources.getDimension(R.dimen.videoroomkit_chat_to_bottom_arrow_area)
                            if (y <= recyclerView.height && !position.isBottomVisible()) {
                                // Posting runs show or hide after the current scroll callback, not
                                // inside it.
                                position.post { videoroomkitChatArrow.show() }
                            } else {
                                position.post { videoroomkitChatArrow.hide() }
                            }
                        }
                    }
                }
            )
        }
        initRecyclerView.videoroomkitChatArrow.setOnClickListener {
            initRecyclerView.videoroomkitRecyclerview.scrollToBottom()
        }

        viewModel.messageList
            .asStateFlow()
            .onEach { messageList ->
                chatAdapter.messageList = messageList
                // The whole list is swapped and redrawn on each emission, with no per-item diff.
                chatAdapter.notifyDataSetChanged()

                if (isFirstMessage) {
                    // Posted so that the scroll runs after the new data has been laid out.
                    initRecyclerView.videoroomkitRecyclerview.post(Runnable {
                        initRecyclerView.videoroomkitRecyclerview.scrollToBottom()
                    })
                    isFirstMessage = false
                } else {
                    // Later emissions only follow new messages if the user was already at the
                    // bottom; otherwise stayPosition is called.
                    if (initRecyclerView.videoroomkitRecyclerview.isBottomVisible()) {
                        initRecyclerView.videoroomkitRecyclerview.scrollToBottom()
                    } else {
                        initRecyclerView.videoroomkitRecyclerview.stayPosition()
                    }
                }
                viewModel.isShowing = true
                // Every emission, not only the first, marks messages as read.
                viewModel.readInfoRepository.readMessage() // last message read
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Covers text already present when the view is set up; later edits are handled by the
        // watcher.
        if (initRecyclerView.videoroomkitEditText.text.isNotEmpty()) {
            initRecyclerView.videoroomkitBtnSend.visibility = View.VISIBLE
        }
        initRecyclerView.videoroomkitEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        // Caps input at 500 characters. A 520-character paste is cut to the first
                        // 500 and the cursor goes to the end. The setText call runs this method
                        // again with length 500, which passes the check, so it does not loop.
                        if (s.length > 500) {
                            binding.videoroomkitEditText.setText(s.substring(0, 500))
                            binding.videoroomkitEditText.setSelection(500)
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.videoroomkit_input_limit),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Whitespace-only text counts as blank and hides the send button.
                        initRecyclerView.videoroomkitBtnSend.visibility =
                            if (s.isBlank()) View.GONE else View.VISIBLE
                    }
                }
            }
        )
        initRecyclerView.videoroomkitBtnSend.onThrottleClick {
            // Hiding the button and showing progress blocks repeat sends until the result callback
            // restores one state or the other.
            it.visibility = View.GONE
            initRecyclerView.videoroomkitSendProgress.visibility = View.VISIBLE
            viewModel.sendMessage(initRecyclerView.videoroomkitEditText.text.toString()) {
                when (it) {
                    SendEvent.Success -> {
                        // Clearing the text makes the watcher see blank text, so the send button
                        // stays hidden.
                        initRecyclerView.videoroomkitEditText.text.clear()
                        initRecyclerView.videoroomkitSendProgress.visibility = View.GONE
                    }
                    else -> {
                        initRecyclerView.videoroomkitSendProgress.visibility = View.GONE
                        initRecyclerView.videoroomkitBtnSend.visibility = View.VISIBLE
                        Toast.makeText(
                            context,
                            getString(R.string.videoroomkit_fail_message_send),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
            // Runs right after sendMessage is called, without waiting for its result callback.
            initRecyclerView.videoroomkitRecyclerview.scrollToBottom()
        }
        // Set only after all listeners are attached; the adapter callback, the watcher and the
        // touch listener read this field.
        binding = initRecyclerView

        (view.parent as FrameLayout).let { frameLayout ->
            BottomSheetBehavior.from(frameLayout).apply {
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Restores the chat sheet background whenever the sheet settles into a new
                        // state.
                        dialog?.window?.setBackgroundDrawableResource(R.drawable.videoroomkit_bg_chat_bottom_sheet)
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Made transparent while the sheet is being dragged.
                        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    }
                })
            }
        }
        view.rootView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // The parent is told to stop intercepting touches only while the keyboard is
                    // open.
                    binding.rootView.requestDisallowInterceptTouchEvent(isKeyboardOpen.asStateFlow().value)
                    val v = binding.rootView ?: throw IllegalStateException("view is null")
                    val inputMethodManager =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
            // The event counts as consumed only while the keyboard is open; otherwise touches pass
            // through.
            isKeyboardOpen.asStateFlow().value
        }
    }
}
