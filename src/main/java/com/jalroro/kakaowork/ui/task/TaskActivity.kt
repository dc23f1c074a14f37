/*
 * Hosts a web-based task page in a WebView and connects it to native screens. onCreate sets the
 * layout and calls NeroWebView.init with callbacks and the task JavaScript interface. It then
 * loads every URL that viewModel.targetUrl emits. Events from the page can open the assignee
 * picker or a profile, send init data, close the screen, or update the view model's editor state.
 * The back callback reads that editor state to stop the user leaving with unsaved changes. Picker
 * results, push notifications and resume signals go back to the page through postMessage under
 * named events.
 */
package com.jalroro.kakaowork.ui.task

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.data.source.remote.model.CustomData
import com.jalroro.kakaowork.databinding.NeroBrowserFragmentBinding
import com.jalroro.kakaowork.router.Intents
import com.jalroro.kakaowork.ui.task.picker.TaskAssigneePickerActivity
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import com.jalroro.kakaowork.ui.web.NeroWebView
import com.jalroro.kakaowork.ui.web.WebEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TaskActivity : Hilt_TaskActivity() {
    @Inject
    lateinit var taskJavaScriptInterfaceFactory: TaskJavaScriptInterface.Factory
    private val viewModel: TaskViewModel by viewModels()

    /**
     * Lazy, so it is first created when onCreate passes it to NeroWebView.init. By then the
     * injected factory and the binding both exist; reading it before super.onCreate would hit the
     * uninitialized lateinit factory.
     */
    private val taskJsInterface by lazy {
        taskJavaScriptInterfaceFactory.create(
            binding.webview,
            { event ->
                when (event) {
                    is WebEvent.ShowMemberPicker -> {
                        // Copies the page's picker request field by field into the picker
                        // contract's parameter.
                        val param = TaskAssigneePickerActivity.Contract.Param(
                            event.convoId,
                            event.originalPickedUserIds,
                            event.mySpaceOnly,
                            event.canSelectMe,
                            event.maxCount,
                        )
                        taskAssigneeLauncher.launch(param)
                    }
                    is WebEvent.ShowProfile -> {
                        startActivity(this, ProfileActivity.getIntent(this, event.userId))
                    }
                    WebEvent.LoadingComplete -> {
                        // Posts onInitData only when the view model holds add-task JSON; otherwise
                        // the page gets no init message.
                        if (viewModel.addTaskJson != null) {
                            binding.webview.postMessage("onInitData", viewModel.addTaskJson)
                        }
                    }
                    is WebEvent.CloseWebView -> {
                        finish()
                    }
                }
            },
            { event ->
                when (event) {
                    is TaskWebEvent.EditorChanged -> {
                        // Writes the view model's mutable state directly; the back callback later
                        // reads this through editorState.
                        viewModel._editorState.update { EditorState(event.isChanged, event.toastMessage) }
                    }
                }
            },
        )
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. An empty selection posts nothing to the page.
     */
    private val taskAssigneeLauncher =
        registerForActivityResult(TaskAssigneePickerActivity.Contract) {
            if (it.isNotEmpty()) {
                lifecycleScope.launch {
                    // Resolves the picked ids to users inside lifecycleScope, serializes them with
                    // the view model's objectMapper and sends them as onSelectMember.
                    val users = viewModel.getSelectedUsers(it.toList())
                    val json = viewModel.objectMapper.writeValueAsString(users)
                    binding.webview.postMessage("onSelectMember", json)
                }
            }
        }

    private val binding by lazy {
        // Inflated with no parent; the root becomes the content view in onCreate.
        NeroBrowserFragmentBinding.bind(layoutInflater.inflate(R.layout.nero_browser_fragment, null, false))
    }

    private val startForResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Hands the file picker result, including a cancelled one, straight to the WebView.
        binding.webview.onActivityResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs before URL collection starts, so page callbacks and the JS bridge are attached
        // before the first loadUrl.
        NeroWebView.init(
            binding.webview,
            onPageStarted = {
                binding.progress.isVisible = true
                showErrorView(false)
            },
            onPageFinished = {
                binding.progress.isInvisible = true
            },
            onReceivedError = {
                showErrorView(true)
            },
            actionOnCloseWindow = {
                finish()
            },
            onAppSchemeBrowse = { url ->
                // Links without a scheme are opened as http in an external app
                val uri = Uri.parse(url)
                val target = if (uri.scheme == null && uri.authority == null && uri.path != null) {
                    Uri.parse("http://$url")
                } else if (uri.scheme == null) {
                    // An authority without a scheme, such as "//example.com/x", keeps its parts
                    // and gets http added.
                    uri.buildUpon().scheme("http").build()
                } else {
                    uri.normalizeScheme()
                }
                startActivity(Intent(Intent.ACTION_VIEW, target).apply {
                    // Needed so the external viewer opens in its own task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            },
            onReceivedTitle = {
                title = it
            },
            onPickFile = {
                startForResultLauncher.launch(Intents.PICK_FILE)
            },
            neroJavaScriptInterface = taskJsInterface,
            onKeyBackDown = {
                @Suppress("DEPRECATION")
                onBackPressed()
            },
            nestedScrollingEnabled = false,
            useJsBridge = true,
        )

        binding.btnError.setOnClickListener {
            lifecycleScope.launch {
                // Stopping first abandons any load still in progress before reloading the page.
                binding.webview.stopLoading()
                binding.webview.reload()
            }
        }
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed; each emitted URL replaces the current page.
            this@TaskActivity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.targetUrl
                    .onEach {
                        binding.webview.loadUrl(it)
                    }
                    .launchIn(this)
            }
        }
        // Runs once per back gesture: shows the editor's warning and stays if it has unsaved
        // changes, else hands back to the default handling.
        onBackPressedDispatcher.addCallback {
            // Reads the editor state at the moment of the gesture, so the latest page report
            // decides.
            if (viewModel.editorState.value.isChanged) {
                Toast.makeText(this@TaskActivity, viewModel.editorState.value.toastMessage, Toast.LENGTH_SHORT)
                    .show()
            } else {
                // Disabling this callback before re-dispatching lets the default back handling
                // run; left enabled, the dispatch would call this same callback again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // API 33 and later use the typed overload; older versions fall back to the deprecated one.
        val customData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("custom_data", CustomData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<CustomData>("custom_data")
        }
        val eventName = intent.getStringExtra("event_name")
        // Both extras are required; if either is missing, the intent is only stored.
        if (customData != null && eventName != null) {
            // @Keep stops shrinking from stripping or renaming this local class. Its properties
            // then serialize as eventName and customData.
            @Keep
            data class PushNotification(
                val eventName: String,
                val customData: CustomData,
            )

            val pushJson = viewModel.objectMapper.writeValueAsString(PushNotification(eventName, customData))
            binding.webview.postMessage("onPushNotification", pushJson)
        }
        // Makes later getIntent calls return this newest intent rather than the one that launched
        // the activity.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the first, with a null payload.
        binding.webview.postMessage("onSynchronizeData", null)
    }

    private fun showErrorView(isVisible: Boolean) {
        binding.apply {
            // Texts are reset on every call, hidden or shown. The WebView is made invisible rather
            // than gone, so it keeps its layout space.
            tvErrorMsg.text = getString(R.string.cannot_find_page)
            btnError.text = getString(R.string.refresh)
            errorContainer.isVisible = isVisible
            webview.isInvisible = isVisible
        }
    }

    companion object {
        /**
         * Opens the task list page, passed as the path extra.
         */
        fun getIntent(context: Context): Intent =
            Intent(context, TaskActivity::class.java).putExtra("path", "/todo/index.html")

        /**
         * The hash route points at the add screen. Nullable arguments are stored as given, so a
         * null share text or id is still put as an extra.
         */
        fun getIntentForAdd(
            context: Context,
            shareText: String?,
            messageId: Long?,
            convoId: Long?,
        ): Intent =
            Intent(context, TaskActivity::class.java).putExtra("path", "/todo/index.html#/addTodo")
                .putExtra("source_text", shareText)
                .putExtra("conversation_id", convoId)
                .putExtra("message_id", messageId)
    }
}
