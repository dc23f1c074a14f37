/*
 * Shows one conversation: a reversed message list, a Compose app bar, notice header, input box,
 * mention and emoticon overlays, and a side drawer fragment, all kept in step with the
 * conversation, message-list and send view models through flows collected in lifecycleScope.
 * onCreate seeds the view models from the intent, then runs the init steps in order; later steps
 * rely on lateinit fields set by earlier ones, such as keyboardDetectorManager before the input
 * box and the adapter before resume. Results from settings, media picking, the camera and capture
 * forwarding return through launchers that are registered as fields, since results can only be
 * registered before the activity starts. The companion builds the intents and the task stacks that
 * open this screen with the conversation list beneath it.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.kakao.emoticon.controller.EmoticonSectionViewController
import com.kakao.emoticon.interfaces.EmoticonClickListener
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.tiara.data.ActionKind
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.NoticeFoldState
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.TrafficLimiter
import com.jalroro.kakaowork.common.util.drawerOpen
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.repository.ConversationRepositoryImpl.JoinState
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage
import com.jalroro.kakaowork.data.source.remote.model.message.MessageType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.withInfo
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin
import com.jalroro.kakaowork.databinding.ConversationActivityBinding
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.provider.NotificationProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.extension.NetworkErrorManager
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.glide.GlideRequests
import com.jalroro.kakaowork.glide.conversationProfile
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.internal.MetricUtil
import com.jalroro.kakaowork.internal.UploadFileUtil
import com.jalroro.kakaowork.internal.generatePreviewMessage
import com.jalroro.kakaowork.internal.getNormalTitle
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.internal.setCancelButton
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.internal.showBigDataUsageAlert
import com.jalroro.kakaowork.internal.withLoading
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.FileDownloadAction
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewController
import com.jalroro.kakaowork.ui.conversation.keyboard.PlusKeyboardLayout
import com.jalroro.kakaowork.ui.conversation.message.adapter.CaptureMode
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageAdapter
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity
import com.jalroro.kakaowork.ui.conversation.message.listener.ConvoSideListener
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemClickHandler
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageScrollListener
import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideDrawerFragment
import com.jalroro.kakaowork.ui.conversation.message.test_messaging.TestMessagingActivity
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ScrollToBottom
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.delete
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.forceSync
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.loadNextMessages
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.loadPrevMessages
import com.jalroro.kakaowork.internal.colorRes
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.getValue
import com.google.common.collect.ImmutableSet
import com.jalroro.kakaowork.data.source.remote.model.mention.MentionSuggestItem
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingActivity
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel
import com.jalroro.kakaowork.ui.registerMultiPermissionLauncher
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import com.kakao.widget.KeyboardDetectorLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.FileNotFoundException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Implements the scroll, emoticon-click and side-drawer callbacks. Helper objects built with this
 * activity, such as the UI event handler and the capture classes, reach into its public fields and
 * methods.
 */
@AndroidEntryPoint
class ConversationActivity :
	Hilt_ConversationActivity(),
	MessageScrollListener,
	EmoticonClickListener,
	ConvoSideListener {
	/**
	 * Scoped to this activity by viewModels(), so these three keep their state across a
	 * configuration change. They are public because helper objects given this activity read them.
	 */
	val conversationViewModel: ConversationViewModel by viewModels()
	val messageViewModel: MessageListViewModel by viewModels()
	val sendViewModel: SendViewModel by viewModels()
	private val mediaPickerPagerViewModel: MediaPickerPagerViewModel by viewModels()

	@Inject
	lateinit var deepLinks: DeepLinks
	@Inject
	lateinit var accountRepository: AccountRepository

	@Inject
	lateinit var fileDownloadAction: FileDownloadAction
	@Inject
	lateinit var prefProvider: PreferenceProvider
	@Inject
	lateinit var plusKeyboardLayout: PlusKeyboardLayout
	@Inject
	lateinit var mediaKeyboardViewController: ConvoMediaKeyboardViewController

	/**
	 * Not injected: initKeyboardDetector creates it, and that must happen before
	 * onConfigurationChanged, initInputBox, initEmoticonPreview or onDestroy read it.
	 */
	lateinit var keyboardDetectorManager: KeyboardDetectorManager
	@Inject
	lateinit var watermark: Watermark
	@Inject
	lateinit var messageItemClickHandlerFactory: MessageItemClickHandler.Factory
	@Inject
	lateinit var networkErrorManager: NetworkErrorManager
	@Inject
	lateinit var gatekeeper: Gatekeeper
	@Inject
	lateinit var notificationProvider: NotificationProvider

	/**
	 * Assigned in initMessageAdapter. onResume checks isInitialized before touching it.
	 */
	lateinit var adapter: MessageAdapter
	/**
	 * Inflated on first use, which is the setContentView call in onCreate.
	 */
	val binding: ConversationActivityBinding by lazy {
		ConversationActivityBinding.inflate(layoutInflater)
	}

	var initSecretJob: Job? = null

	/**
	 * Built in initSendAlert. Its OK button refers back to this field, which works because that
	 * lambda only runs after create has returned and the field is set.
	 */
	lateinit var longTextContainsMentionDialog: AlertDialog

	/**
	 * A result saying the conversation was deleted closes this screen, and any other returned
	 * result reloads the conversation. A null result, such as leaving settings without one,
	 * changes nothing.
	 */
	private val convoSettingLauncher = registerForActivityResult(ConvoSettingActivity.Contract) {
		when (it?.deleted) {
			true -> {
				finish()
			}

			false -> {
				conversationViewModel.updateConversation()
			}

			else -> Unit
		}
	}

	/**
	 * The picker returns URI strings. A null or empty result is ignored, and otherwise the strings
	 * are parsed and sent in a coroutine because sendMedia suspends.
	 */
	private val mediaPickerLauncher = registerForActivityResult(MediaPickerActivity.Contract) { uris ->
		if (!uris.isNullOrEmpty()) {
			lifecycleScope.launch {
				sendMedia(uris.map(Uri::parse))
			}
		}
	}

	/**
	 * The pager's picked list replaces the one held by the send view model. A null result keeps
	 * the current picks.
	 */
	val mediaPickerPagerLauncher =
		registerForActivityResult(MediaPickerPagerActivity.Contract) {
			it?.let {
				sendViewModel.replacePickedMediaList(it.imagePicked)
			}
		}

	val takePictureLauncher = registerForActivityResult(
		ActivityResultContracts.TakePicture(),
	) {
		// A true result means the camera wrote to the media keyboard's cameraTempFile, which
		// createCameraTempFile set before launching.
		if (it) {
			mediaKeyboardViewController.cameraTempFile?.let { file ->
				lifecycleScope.launch {
					attachCameraPicture(file)
				}
			}
		}
	}

	val messageForwardLauncher = registerForActivityResult(
		MessageForwardActivity.Contract,
	) {}

	/**
	 * Only a RESULT_OK from the capture forward flow closes the side drawer, with animation.
	 */
	val captureForwardLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
	) {
		if (it.resultCode == Activity.RESULT_OK) {
			closeSideDrawerLayout(true)
		}
	}

	private val testMessagingLauncher = registerForActivityResult(
		TestMessagingActivity.Companion.Contract,
	) {}

	var quickPickerCacheClear: Boolean = true

	/**
	 * Created on first use, in onCreate's addDrawerListener call, so the binding is already
	 * inflated by then.
	 */
	private val drawerToggle by lazy {
		ActionBarDrawerToggle(
			this,
			binding.drawerLayout,
			R.string.make_side_menu_open,
			R.string.make_side_menu_close,
		)
	}

	/**
	 * The camera capture is started from this launcher as well, once the write permission is
	 * granted: the caller passes what runs on a grant.
	 */
	val requestWriteStoragePermissionLauncher = registerPermissionLauncher(
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		R.string.permission_file_and_media,
		{ gatekeeper.leaveUnlocked() },
		{ this },
	)

	/**
	 * The permission set depends on the SDK level. API 34 and up also asks for the user-selected
	 * media permission, API 33 asks for images and video, and older versions ask for
	 * READ_EXTERNAL_STORAGE. Each branch passes the same gatekeeper callback and this activity.
	 */
	private val requestReadStoragePermissionLauncher =
		when {
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
				registerMultiPermissionLauncher(
					arrayOf(
						Manifest.permission.READ_MEDIA_IMAGES,
						Manifest.permission.READ_MEDIA_VIDEO,
						Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
					),
					arrayOf(R.string.permission_image_and_video),
					{ gatekeeper.leaveUnlocked() },
					{ this },
				)
			}

			Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
				registerMultiPermissionLauncher(
					arrayOf(
						Manifest.permission.READ_MEDIA_IMAGES,
						Manifest.permission.READ_MEDIA_VIDEO,
					),
					arrayOf(R.string.permission_image_and_video),
					{ gatekeeper.leaveUnlocked() },
					{ this },
				)
			}

			else -> {
				registerPermissionLauncher(
					Manifest.permission.READ_EXTERNAL_STORAGE,
					R.string.permission_file_and_media,
					{ gatekeeper.leaveUnlocked() },
					{ this },
				)
			}
		}

	val requestOpenCameraPermissionLauncher = registerPermissionLauncher(
		Manifest.permission.CAMERA,
		R.string.camera,
		{ gatekeeper.leaveUnlocked() },
		{ this },
	)

	var quickPickerCameraUsed: Boolean = false

	val sendTrafficLimiter = TrafficLimiter()

	/**
	 * Read from the intent on every access, with 0 as the default. onCreate and onNewIntent use -1
	 * instead, so when the extra is missing this getter yields 0, which onResume's
	 * greater-than-zero check skips.
	 */
	val tempOrRealConvoId: Long
		get() = intent?.getLongExtra(INTENT_KEY_CONVO_ID, 0L) ?: 0L

	/**
	 * Positions outside the list are ignored; for example, 5 with 3 items returns at once. Because
	 * the list is reversed, position 0 is the newest message. The offset of half the list height
	 * puts the target row mid-screen.
	 */
	fun scroll(position: Int) {
		if (position < 0 || position >= adapter.itemCount) {
			return
		}
		(binding.rv.layoutManager as LinearLayoutManager)
			.scrollToPositionWithOffset(position, binding.rv.height / 2)
		if (adapter.itemCount > 0) {
			// If the newest message is not on screen after the jump, the indicator offers it so
			// the user can return to the bottom. The rows stand where the jump puts them once the
			// list has laid out again.
			binding.rv.doOnLayout {
				val layoutManager = binding.rv.layoutManager as LinearLayoutManager? ?: return@doOnLayout
				val firstView = layoutManager.findViewByPosition(0)
				if (firstView == null || !layoutManager.isViewPartiallyVisible(firstView, true, false)) {
					// Adapter position 0 is the newest entry. Only a MessageHolder gives a
					// message, and any other row type gives null.
					val message = (adapter.currentList.firstOrNull() as? MessageHolder)?.message
					val currentLayoutManager = binding.rv.layoutManager as LinearLayoutManager?
					val isFirstItemVisible = currentLayoutManager == null ||
						currentLayoutManager.findViewByPosition(0)?.let {
							currentLayoutManager.isViewPartiallyVisible(it, true, false)
						} == true
					showNewMessageIndicator(message, !isFirstItemVisible)
				}
			}
		}
	}

	/**
	 * Builds an UploadInfo for each URI, sent as media rather than as a file, while a loading
	 * indicator shows. The current space's app property is read first. A missing file shows its
	 * own toast, and any other failure gets the common error toast. No partial list is sent on
	 * failure.
	 */
	internal suspend fun sendMedia(uris: List<Uri>) {
		runCatching {
			val uploadInfos = withLoading {
				val property = sendViewModel.spaceRepository.getCurrentSpaceAppProperty(sendViewModel.accountId)
				uris.map { UploadInfo(it.withInfo(this@ConversationActivity, property), asFile = false) }
			}
			send(uploadInfos)
		}.onFailure { e ->
			Timber.w(e)
			if (e is FileNotFoundException) {
				Toast.makeText(this, R.string.toast_msg_not_found_file, Toast.LENGTH_SHORT).show()
			} else {
				handleCommonErrorToast(e)
			}
		}
	}

	/**
	 * The warning only appears while capture mode is START and at least one item is picked.
	 * Otherwise onSuccess runs immediately, and choosing Cancel in the dialog runs nothing.
	 */
	fun cancelCaptureWarningDialog(onSuccess: () -> Unit) {
		if (messageViewModel.isCaptureMode.value == CaptureMode.START) {
			messageViewModel.captureSelections.value?.captureItems?.let {
				if (it.isNotEmpty()) {
					MaterialAlertDialogBuilder(this).apply {
						setMessage(R.string.cancel_capture_waring)
						setOkButton { onSuccess() }
						setCancelButton {}
						show()
					}
					return
				}
			}
		}
		onSuccess()
	}

	/**
	 * Returns whether the drawer was open, so the back handler knows whether this press has been
	 * consumed.
	 */
	override fun closeSideDrawerLayout(animate: Boolean): Boolean {
		if (binding.drawerLayout.isDrawerOpen(binding.sideDrawerLayout)) {
			binding.drawerLayout.closeDrawer(binding.sideDrawerLayout, animate)
			return true
		}
		return false
	}

	fun event(
		action: String,
		vararg label: Pair<String, String>,
	) = event(action, null, *label)

	/**
	 * The given labels are copied into a mutable map, and chat_type is set from the conversation's
	 * type whenever it is known, overwriting any chat_type label passed in.
	 */
	fun event(
		action: String,
		kind: ActionKind?,
		vararg label: Pair<String, String>,
	) {
		val labelMap = mutableMapOf(*label)
		conversationViewModel.conversation.value?.type?.type?.let {
			labelMap.put("chat_type", it)
		}
		Analytics.event("채팅방", action, kind, labelMap)
	}

	/**
	 * In the reversed list the newest message is at position 0, so a first visible position of 0
	 * means it is on screen. RecyclerView's no-position value of -1, for an empty list, also
	 * passes. A missing layout manager counts as visible.
	 */
	fun isLastMessageVisible(): Boolean {
		val layoutManager = binding.rv.layoutManager as LinearLayoutManager?
		return layoutManager == null || layoutManager.findFirstVisibleItemPosition() <= 0
	}

	/**
	 * Paging requests from the scroll listener run in lifecycleScope, so they are cancelled when
	 * the activity is destroyed.
	 */
	override fun loadNext() {
		lifecycleScope.launch { messageViewModel.loadNextMessages() }
	}

	override fun loadPrev() {
		lifecycleScope.launch { messageViewModel.loadPrevMessages() }
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		keyboardDetectorManager.onConfigurationChanged(newConfig)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)
		// The intent is only read on a fresh start. After recreation the retained view models
		// already hold the conversation and its id.
		if (savedInstanceState == null) {
			// Here a missing id becomes -1, which is what messageViewModel receives.
			val convoId = intent.getLongExtra(INTENT_KEY_CONVO_ID, -1L)
			val conversation =
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					// API 33 added the typed getParcelableExtra, and older versions cast the
					// untyped result instead.
					intent.getParcelableExtra(INTENT_KEY_CONVERSATION, Conversation::class.java)
				} else {
					@Suppress("DEPRECATION")
					intent.getParcelableExtra<Parcelable>(INTENT_KEY_CONVERSATION) as? Conversation
				}
			// A conversation passed in the intent is shown straight away, before the view model
			// loads its own copy.
			conversation?.let {
				updateConversation(it)
			}
			messageViewModel.convoId.value = convoId
		}

		// sidemenu
		binding.drawerLayout.addDrawerListener(drawerToggle)

		// newMessageIndicator
		binding.newMessageIndicator.setOnClickListener {
			// Tapping the indicator hides it and then jumps to the newest message.
			showNewMessageIndicator(null, false)
			scrollBottom()
		}

		// btnBottom
		binding.btnBottom.setOnClickListener {
			scrollBottom()
		}

		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayShowTitleEnabled(false)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		binding.toolbarView.setContent {
			ConvoAppBar(
				conversationViewModel,
				messageViewModel,
				ConvoAppBarActions.Default.copy(
					onHamburgerClick = {
						binding.drawerLayout.openDrawer(binding.sideDrawerLayout)
					},
				),
			)
		}
		// The drawer starts locked closed; initSideMenu unlocks it while it is open.
		binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
		// commitNow adds the fragment synchronously, before the drawer listeners run. replace
		// leaves a single instance after recreation. The fragment gets the same id that
		// tempOrRealConvoId reads.
		supportFragmentManager.commitNow(allowStateLoss = true) {
			replace(
				R.id.side_drawer_layout,
				ConvoSideDrawerFragment().apply {
					arguments = bundleOf(INTENT_KEY_CONVO_ID to tempOrRealConvoId)
				},
				"ConvoSideDrawerFragment",
			)
		}
		// Order matters for lateinit fields: keyboardDetectorManager, set here, is read by
		// initInputBox and initEmoticonPreview, and the adapter is set before initCapture's
		// collectors can first emit.
		initSideMenu()
		initKeyboardDetector()
		initConversationViewModel()
		initMessageViewModel()
		initSendViewModel()
		initMessageAdapter()
		setWatermark()
		initHeader()
		binding.convoCreationGuide.tvConvoSetting.setOnClickListener {
			convoSettingLauncher.launch(ConvoSettingActivity.Contract.Param(tempOrRealConvoId))
		}
		binding.convoCreationGuide.tvConvoInvite.setOnClickListener {
			binding.drawerLayout.openDrawer(binding.sideDrawerLayout)
		}
		initSelection()
		initCapture()
		initInputBox()
		initMentionSuggests()
		initEmoticonPreview()
		initSendAlert()
		initNetworkCheck()

		// The token is refreshed only when one is stored, and any failure is swallowed by
		// ignoreExceptionHandler.
		if (AuthApiClient.instance.hasToken()) {
			lifecycleScope.launch(ignoreExceptionHandler) {
				KakaoLogin.refreshToken()
			}
		}
		lifecycleScope.launch(ignoreExceptionHandler) {
			// Each time the screen reaches STARTED, this conversation's notifications are cleared
			// and marked read for the foreground account.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				notificationProvider.cancelAndRead(
					accountRepository.getForegroundAccountId().requireNotNull(),
					tempOrRealConvoId,
				)
			}
		}
		// Back first closes an open drawer. If none is open, a visible delete button means
		// selection mode, which is left with its selections cleared. Otherwise the screen
		// finishes, after a confirmation if capture picks would be lost.
		onBackPressedDispatcher.addCallback {
			if (!closeSideDrawerLayout(true)) {
				if (binding.btnDelete.isVisible) {
					messageViewModel._isSelectionMode.value = false
					messageViewModel._selections.value = emptySet()
				} else {
					cancelCaptureWarningDialog { finish() }
				}
			}
		}
	}

	private fun initSideMenu() {
		// The drawer stays locked closed so it cannot be opened by swiping. It is unlocked only
		// while open so it can be swiped shut, and it is opened only from the side menu or the
		// invite guide. Its fragment resumes only while it is open.
		binding.drawerLayout.drawerOpen(binding.drawerLayout.drawerGravity)
			.onEach { isOpen ->
				binding.drawerLayout.setDrawerLockMode(
					if (isOpen) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
				)
				updateSideDrawer(isOpen)
			}
			.launchIn(lifecycleScope)
	}

	private fun initKeyboardDetector() {
		// Emoticon clicks come back to this activity through the EmoticonClickListener passed as
		// the second argument.
		val emoticonSectionViewController = EmoticonSectionViewController(this, this).apply {
			contentView?.setBackgroundColor(
				ContextCompat.getColor(this@ConversationActivity, R.color.emoticon_view),
			)
		}
		keyboardDetectorManager = KeyboardDetectorManager(
			this,
			mediaKeyboardViewController,
			plusKeyboardLayout,
			emoticonSectionViewController,
			prefProvider,
		)

		// the detector layout is placed behind the content to measure the soft keyboard height
		val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
		// The detector layout is inflated without a parent and added at index 0, so it is drawn
		// beneath the existing content.
		val keyboardDetectorLayout =
			layoutInflater.inflate(R.layout.keyboard_detector, null) as KeyboardDetectorLayout
		keyboardDetectorManager.keyboardDetectorLayout = keyboardDetectorLayout
		// An unexpected root type is only logged; the detector layout is still added.
		if (rootView !is RelativeLayout && rootView !is FrameLayout) {
			Timber.w("RootView only supports frameLayout or RelativeLayout or ConstraintLayout")
		}
		rootView.addView(keyboardDetectorLayout, 0)
		keyboardDetectorLayout.keyboardListener = keyboardDetectorManager
		keyboardDetectorManager.baseLayout = binding.layoutKeyboard
		keyboardDetectorManager.isLazyFirstShow = true
		// Keyboard tab changes go to ConversationKeyboardTabListener, which is built with this
		// activity.
		keyboardDetectorManager.listener = ConversationKeyboardTabListener(this)
		// the send view model's keyboard mode follows the tab shown; a closed mode (a send, a tap on the list) hides it
		keyboardDetectorManager.showingType.onEach {
			sendViewModel.setKeyboardMode(when (it) {
				KeyboardDetectorManager.TabType.MEDIA -> SendViewModel.KeyboardMode.Media
				KeyboardDetectorManager.TabType.EMOTICON -> SendViewModel.KeyboardMode.Emoticon
				KeyboardDetectorManager.TabType.PLUS -> SendViewModel.KeyboardMode.Plus
				KeyboardDetectorManager.TabType.NONE -> SendViewModel.KeyboardMode.Closed
			})
		}.launchIn(lifecycleScope)
		sendViewModel.keyboardMode.onEach { if (!it.isOpen) keyboardDetectorManager.hideKeyboard() }.launchIn(lifecycleScope)
		// The window behind the content is painted white.
		window.decorView.setBackgroundColor(Color.WHITE)

		keyboardDetectorManager.emoticonSectionViewController.setLoginClickListener {
			KakaoLogin.login(this)
		}
		// Whenever the keyboard changes, a list that was showing the newest message is scrolled
		// back down so the message stays in view above the keyboard.
		keyboardDetectorManager.listeners.add {
			if (isLastMessageVisible()) {
				scrollBottom()
			}
		}
	}

	private fun initConversationViewModel() {
		// The view model follows the screen's lifecycle (its foreground state), so each new last
		// message is read while the screen is shown.
		lifecycle.addObserver(conversationViewModel)
		lifecycleScope.launch { observeMessageAndRead() }
		// These three flows are only logged while the screen is started.
		conversationViewModel.sendToAgitResult
			.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
			.onEach { Timber.d("sendToAgitResult: $it") }
			.launchIn(lifecycleScope)
		conversationViewModel.agitUrlValidate
			.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
			.onEach { Timber.d("agitUrlValidate: $it") }
			.launchIn(lifecycleScope)
		// Rebinds every row when the view model reports an agit error as deleted.
		conversationViewModel.agitErrorDeleted
			.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
			.onEach { adapter.notifyDataSetChanged() }
			.launchIn(lifecycleScope)
		// Selection mode or an active capture turns the background white. Otherwise the
		// conversation's chosen background color is used, and any change to one of the three
		// values redraws it.
		combine(
			conversationViewModel.bgColor,
			messageViewModel.isSelectionMode,
			messageViewModel.isCaptureMode,
			::Triple,
		).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
			.onEach { (bgColor, isSelectionMode, captureMode) ->
				binding.root.setBackgroundColor(
					if (isSelectionMode || captureMode == CaptureMode.START) {
						Color.WHITE
					} else {
						ContextCompat.getColor(this, bgColor.colorRes())
					},
				)
			}
			.launchIn(lifecycleScope)
		// Each non-null conversation emission refreshes the creation and empty-chat guides through
		// updateConversation.
		conversationViewModel.conversation
			.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
			.filterNotNull()
			.onEach { updateConversation(it) }
			.launchIn(lifecycleScope)
		val uiEventHandler = ConversationUiEventHandler(this)
		// Unlike the flows above, events and unread-user data are not tied to STARTED. They are
		// handled for as long as lifecycleScope lives, including while the screen is stopped.
		conversationViewModel.event
			.onEach {
				Timber.d("conversation event: $it")
				uiEventHandler(it)
			}
			.launchIn(lifecycleScope)
		val unreadUserListOpener = UnreadUserListOpener(this)
		conversationViewModel.unreadUserData
			.onEach {
				Timber.d("unreadUserData: $it")
				unreadUserListOpener(it)
			}
			.launchIn(lifecycleScope)
		conversationViewModel.showKasperToolTip
			.onEach { Timber.d("showKasperToolTip: $it") }
			.launchIn(lifecycleScope)
	}

	private fun initMessageViewModel() {
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// A new collector is built each time the screen starts, and it is cancelled again
				// on stop.
				MessageEventCollector(this@ConversationActivity).collect()
			}
		}
		// A jump to a message that could not be loaded is told in a toast.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				ErrorMessageObserver(this@ConversationActivity).observe()
			}
		}
		// The list is submitted with a runnable that scrolls to the indicator's target.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Entries are resubmitted whenever the list or the capture mode changes. The
				// finder returns the index of the holder whose message has the given id, or -1
				// when there is none.
				combine(messageViewModel.messageEntriesWithIndicator, messageViewModel.isCaptureMode, ::Pair)
					.collect { value ->
						collectMessageEntries(
							{ entries, messageId ->
								entries.indexOfFirst { it is MessageHolder && it.message.id == messageId }
							},
							value,
						)
					}
			}
		}
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Maps each list to its newest message and ignores updates to the same message id.
				// drop(1) skips the message already present, so re-entering the screen shows no
				// indicator. Because repeatOnLifecycle restarts the flow, the first value is
				// skipped again after every stop and start. For example, if message 9 is newest on
				// start and message 10 then arrives while the user is scrolled up, only 10 shows
				// the indicator.
				messageViewModel.messageEntriesWithIndicator
					.filterNotNull()
					.map { (entries, _) -> (entries.firstOrNull() as? MessageHolder)?.message }
					.distinctUntilChanged { old, new -> old?.id == new?.id }
					.drop(1)
					.collect { showNewMessageIndicator(it, !isLastMessageVisible()) }
			}
		}
	}

	private fun initSendViewModel() {
		lifecycleScope.launch { collectSendViewModelEvents() }
		lifecycleScope.launch { collectSwitchingSecureConversation() }
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Each completed send jumps to the newest message while the screen is started.
				sendViewModel.sendCompleted.collect { scrollBottom() }
			}
		}
	}

	private fun initMessageAdapter() {
		val clickListener = messageItemClickHandlerFactory.create(
			this,
			conversationViewModel,
			messageViewModel,
			sendViewModel,
			deepLinks,
			accountRepository.getForegroundAccountId().requireNotNull(),
			CreateNoticeClickHandler(this),
			CaptureShareLimitCheck(this),
		)
		// The last argument pairs the short and long vertical row margins, in that order.
		adapter = MessageAdapter(
			accountRepository.getForegroundAccountId().requireNotNull(),
			this,
			clickListener,
			::showRetrySendDialog,
			MetricUtil.getMessageMaxSizePortrait(this),
			resources.getDimensionPixelSize(R.dimen.message_vertical_margin_short) to
				resources.getDimensionPixelSize(R.dimen.message_vertical_margin_long),
		)
		// Item animations are off, so rebinding all rows does not animate the list.
		binding.rv.itemAnimator = null
		val layoutManager = LinearLayoutManager(this).apply {
			// Reverse layout puts position 0, the newest message, at the bottom. stackFromEnd
			// starts false and is recomputed by updateStackFromEnd after every layout change.
			reverseLayout = true
			stackFromEnd = false
		}
		binding.rv.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
			updateStackFromEnd(layoutManager)
		}
		val replyOverlay = ContextCompat.getDrawable(this, R.drawable.chat_reply_overlay)
		// swipe a message to reply to it
		val callback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
			override fun onMove(
				recyclerView: RecyclerView,
				viewHolder: RecyclerView.ViewHolder,
				target: RecyclerView.ViewHolder,
			): Boolean = false

			// A swipe starts a reply to that row's message. Because the row is not removed,
			// notifyItemChanged redraws it in place. Rows that are not messages only get redrawn.
			override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
				val position = viewHolder.bindingAdapterPosition
				(adapter.currentList.getOrNull(position) as? MessageHolder)?.message?.let { reply(it) }
				adapter.notifyItemChanged(position)
			}

			override fun onChildDraw(
				c: Canvas,
				recyclerView: RecyclerView,
				viewHolder: RecyclerView.ViewHolder,
				dX: Float,
				dY: Float,
				actionState: Int,
				isCurrentlyActive: Boolean,
			) {
				replyOverlay?.let {
					val itemView = viewHolder.itemView
					// The overlay spans from the row's right edge moved by dX to the right edge
					// itself. For example, with right at 1080 and dX at -200 while swiping left,
					// it covers x from 880 to 1080.
					it.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
					it.draw(c)
				}
				super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
			}
		}
		ItemTouchHelper(callback).attachToRecyclerView(binding.rv)
		val gestureDetector = GestureDetectorCompat(
			this,
			object : GestureDetector.SimpleOnGestureListener() {
				// A tap on the list closes the bottom keyboard. Returning false leaves the touch
				// to the list, so rows still receive clicks.
				override fun onSingleTapUp(e: MotionEvent): Boolean {
					sendViewModel.closeBottomKeyboard()
					return false
				}
			},
		)
		binding.rv.layoutManager = layoutManager
		binding.rv.adapter = adapter
		binding.rv.addOnScrollListener(
			object : RecyclerView.OnScrollListener() {
				override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
					// The go-to-bottom button shows whenever the newest message, position 0, is
					// not the first visible row.
					showGoToBottom(layoutManager.findFirstVisibleItemPosition() > 0)
				}
			},
		)
		binding.rv.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
	}

	private fun setWatermark() {
		lifecycleScope.launch {
			setWatermarkOnConvo()
		}
	}

	private fun initHeader() {
		// Fold, unfold and dismiss only record a new fold state in the conversation view model;
		// the header reads that state back.
		val noticeActions = ConvoNoticeActions(
			onNoticeClick = NoticeClickAndPostEventHandler(this, 0),
			onExpandClick = NoticeToggleHandler(this),
			onUnfoldClick = { conversationViewModel.updateFoldState(NoticeFoldState.UNFOLD) },
			onFoldClick = { conversationViewModel.updateFoldState(NoticeFoldState.FOLD) },
			onDismissClick = { conversationViewModel.updateFoldState(NoticeFoldState.DISMISS) },
		)
		binding.header.setContent {
			ConvoHeader(conversationViewModel, messageViewModel, noticeActions)
		}
	}

	private fun initSelection() {
		messageViewModel.isSelectionMode
			.onEach { binding.btnDelete.isVisible = it }
			.launchIn(lifecycleScope)
		messageViewModel.selections
			.onEach { binding.btnDelete.isEnabled = it.isNotEmpty() }
			.launchIn(lifecycleScope)
		binding.btnDelete.setOnClickListener {
			// Deletes the selected messages, and once the delete callback runs, leaves selection
			// mode with the selections cleared.
			messageViewModel.delete(messageViewModel.selections.value.toList()) {
				messageViewModel._isSelectionMode.value = false
				messageViewModel._selections.value = emptySet()
			}
		}
	}

	private fun initCapture() {
		lifecycleScope.launch { observeCaptureMode() }
		lifecycleScope.launch { observeCaptureMessageId() }
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// The capture description shows only while capture mode is START.
				messageViewModel.isCaptureMode.collect {
					binding.captureDescription.isVisible = it == CaptureMode.START
				}
			}
		}
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Every change to the capture picks rebinds all rows so their picked state
				// redraws.
				messageViewModel.captureSelections.collect { adapter.notifyDataSetChanged() }
			}
		}
		binding.captureDescription.setContent {
			messageViewModel.captureSelections.collectAsStateWithLifecycle().value.CaptureDescription()
		}
	}

	private fun initInputBox() {
		binding.layoutInputBox.setContent {
			// While messages are picked for a capture, the capture's share bar takes the input's place.
			if (messageViewModel.isCaptureMode.collectAsStateWithLifecycle().value == CaptureMode.STOP) {
				ConvoInput(
					conversationViewModel,
					sendViewModel,
					keyboardDetectorManager,
					prefProvider.enterKeyEnable.get(),
					false,
					ConvoInputActions(
						onReplyClose = { sendViewModel.resetReplyState() },
						onClickSend = { lifecycleScope.launch { sendMessageAndScroll() } },
						onClickImage = { keyboardDetectorManager.showMediaKeyboard() },
						onClickEmoticon = { keyboardDetectorManager.show(KeyboardDetectorManager.TabType.EMOTICON) },
						onClickPlus = { keyboardDetectorManager.show(KeyboardDetectorManager.TabType.PLUS) },
					),
				)
			} else {
				CaptureShareContainer(
					isEnabledCaptureShareButton = messageViewModel.isEnabledCaptureShare.collectAsStateWithLifecycle().value,
					onClickShare = { lifecycleScope.launch(block = ConversationActivityCapture(this)) },
				)
			}
		}
		// The view model sets the input's text: cleared on a send, or a loaded draft.
		sendViewModel.inputTextSetterLive.observe(this) { sendViewModel._text.value = it }
	}

	private fun initMentionSuggests() {
		binding.layoutMentionSuggest.setContent {
			val suggests by sendViewModel.mentionSuggest.collectAsStateWithLifecycle()
			// Only user suggestions are applied, inserting the display name and user id. Any other
			// item type is ignored.
			MentionSuggests(
				conversationViewModel.foregroundSpaceId,
				true,
				suggests.isNotEmpty(),
				ImmutableSet.copyOf(suggests),
			) {
				if (it is MentionSuggestItem.User) {
					sendViewModel.applyMention(it.user.displayName, it.user.id)
				}
			}
		}
	}

	private fun initEmoticonPreview() {
		binding.layoutEmoticonPreview.setContent {
			// Closing the preview clears the current emoticon.
			EmoticonPreview(sendViewModel, keyboardDetectorManager) { sendViewModel.setCurrentEmoticon(null) }
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// The keyboard manager is torn down after the activity.
		keyboardDetectorManager.onDestroy()
	}

	override fun onEmoticonClick(emoticonItem: EmoticonViewParam) {
		sendViewModel.setCurrentEmoticon(emoticonItem)
	}

	/**
	 * The analytics label tells whether the input was empty. The emoticon is then sent with the
	 * current text, or with an empty string when the text is null.
	 */
	override fun onEmoticonDoubleClick(emoticonItem: EmoticonViewParam) {
		val label =
			if (sendViewModel.text.value.isEmpty()) "emoticon" else "emoticon Text"
		event("이모티콘 더블클릭", "item_type" to label)
		sendViewModel.setCurrentEmoticon(emoticonItem)
		sendViewModel.send(sendViewModel._text.value ?: "")
	}

	/**
	 * The new intent is not applied to this instance. Its extras are copied into a fresh intent,
	 * this activity finishes, and a new one starts with that intent, so onCreate builds everything
	 * for the new conversation. The type may arrive either as a ConversationType or as a string to
	 * convert.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		val convoId = intent.getLongExtra(INTENT_KEY_CONVO_ID, -1L)
		val messageId = intent.getLongExtra(INTENT_KEY_MESSAGE_ID, -1L)
		@Suppress("DEPRECATION")
		val convoType =
			(intent.extras?.get(INTENT_KEY_CONVO_TYPE) as? ConversationType)
				?: ConversationType.convert(intent.getStringExtra(INTENT_KEY_CONVO_TYPE))
		val searchText = intent.getStringExtra(INTENT_KEY_SEARCH_TEXT)
		finish()
		startActivity(
			Companion.getIntent(
				context = this,
				convoId = convoId,
				messageId = messageId,
				convoType = convoType,
				searchText = searchText,
			),
		)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean =
		when (item.itemId) {
			// The Up button finishes the screen.
			android.R.id.home -> {
				lifecycleScope.launch {
					sendViewModel.keyboardMode
						.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
						.collect {
							if (it.isOpen) {
								sendViewModel.closeBottomKeyboard()
							}
						}
				}
				finish()
				true
			}

			else -> super.onOptionsItemSelected(item)
		}

	override fun onPause() {
		super.onPause()
		// Leaving the screen clears the conversation's badge count and hides the network-off view.
		conversationViewModel.clearBadgeCount()
		binding.layoutNetworkError.viewNetworkOff.visibility = View.GONE
	}

	override fun onResume() {
		super.onResume()
		// Notifications are only cleared for a real conversation id above 0.
		if (tempOrRealConvoId > 0) {
			lifecycleScope.launch {
				notificationProvider.cancelAndRead(
					accountRepository.getForegroundAccountId().requireNotNull(),
					tempOrRealConvoId,
				)
			}
		}
		conversationViewModel.refresh()
		// A forced sync happens only while the newest message is on screen.
		if (isLastMessageVisible()) {
			messageViewModel.forceSync()
		}
		// Marks the user as joined while resumed; onStop marks them as having left.
		conversationViewModel.setJoinState(JoinState.Join)

		// The adapter may not be set yet, and rebinding an empty list would change nothing.
		if (::adapter.isInitialized && adapter.itemCount > 0) {
			adapter.notifyDataSetChanged()
		}
		mediaKeyboardViewController.refresh()

		// A capture left in the paused state becomes active again on return.
		if (messageViewModel.isCaptureMode.value == CaptureMode.PAUSE) {
			messageViewModel._isCaptureMode.value = CaptureMode.START
		}
	}

	override fun onStop() {
		super.onStop()
		// The draft is saved each time the screen stops, before the left state is set.
		sendViewModel.saveDraftMessage()
		conversationViewModel.setJoinState(JoinState.Left)
	}

	/** Asked on a tap on a failed message: only OK resends the message of [localId]. */
	private fun showRetrySendDialog(localId: String) {
		MaterialAlertDialogBuilder(this@ConversationActivity).apply {
			setMessage(R.string.confirm_retry_send)
			setOkButton {
				sendViewModel.retrySend(localId)
			}
			setCancelButton {}
		}.show()
	}

	private fun initSendAlert() {

		// Closing the dialog returns focus to the input box.
		longTextContainsMentionDialog = MaterialAlertDialogBuilder(this)
			.setMessage(
				getString(
					R.string.alert_can_not_mention_with_long_text,
					1000,
					50,
				),
			)
			.setPositiveButton(R.string.btn_confirm) { _, _ ->
				longTextContainsMentionDialog.dismiss()
			}
			.setOnDismissListener {
				binding.layoutInputBox.requestFocus()
			}
			.create()
	}

	/**
	 * The network error views are handed to networkErrorManager with this activity.
	 */
	private fun initNetworkCheck() = networkErrorManager.bindUi(this, binding.layoutNetworkError)

	fun createNotice(message: BaseMessage) = conversationViewModel.createNotice(message)

	fun reply(message: BaseMessage) {
		// Starting a reply clears any emoticon that was chosen.
		sendViewModel.setCurrentEmoticon(null)
		sendViewModel.startReply(message)
	}

	fun scrollBottom() {
		lifecycleScope.launch { ScrollToBottom(messageViewModel)() }
	}

	fun send(uploadInfos: List<UploadInfo>) {
		// When the upload needs a data-usage check, the files are sent only after the alert is
		// confirmed. Otherwise they are sent straight away. Either way, the URIs are rebuilt from
		// each uriString.
		if (UploadFileUtil.needBigDataUploadCheck(applicationContext, prefProvider, uploadInfos.map { it.uriInfo })) {
			showBigDataUsageAlert {
				sendViewModel.sendFiles(uploadInfos.map { Uri.parse(it.uriInfo.uriString) })
			}
		} else {
			sendViewModel.sendFiles(uploadInfos.map { Uri.parse(it.uriInfo.uriString) })
		}
	}

	fun showGoToBottom(isShow: Boolean) {
		// The visibility is applied 50 ms later. Posted runnables run in order, so the last call
		// wins: a scroll that shows the button followed by showNewMessageIndicator hiding it
		// leaves the button hidden.
		binding.btnBottom.postDelayed({
			binding.btnBottom.isVisible = isShow
		}, 50)
	}

	fun showNewMessageIndicator(
		message: BaseMessage?,
		isShow: Boolean,
	) {
		// Notices and the user's own messages never change the indicator. A null message counts as
		// user 0 in this check.
		if (message?.type == MessageType.NOTICE.raw ||
			(message?.userId ?: 0L) == accountRepository.getForegroundAccountId().requireNotNull().value
		) {
			return
		}
		// A hide request, or a deleted message, hides the indicator.
		if (!isShow) {
			binding.newMessageIndicator.isGone = true
			return
		}
		if (message?.isDeleted == true) {
			binding.newMessageIndicator.isGone = true
			return
		}
		// While the indicator shows, the go-to-bottom button is hidden.
		binding.newMessageIndicator.isGone = false
		showGoToBottom(false)
		message?.let {
			// The sender is looked up in a coroutine, and the profile image, name and preview text
			// are filled once it arrives. The preview falls back to a group conversation when the
			// type is unknown.
			lifecycleScope.launch {
				val user =
					conversationViewModel.userRepository
						.getUser(conversationViewModel.accountId, message.userId)
				binding.profileImg.drawProfile(user, 0, 0)
				binding.name.text = user.displayName
				binding.message.text =
					message.generatePreviewMessage(
						this@ConversationActivity,
						true,
						conversationViewModel.conversation.value?.type ?: ConversationType.GROUP,
						false,
					)
			}
		}
	}

	fun updateConversation(convo: Conversation) {
		val isTemp = convo.isTemp

		// The creation guide shows only for a temporary conversation, which is also the only case
		// where its profile image loads.
		binding.convoCreationGuide.content.isVisible = isTemp
		binding.convoCreationGuide.tvConvoTitle.text = convo.getNormalTitle(this)

		if (isTemp) {
			conversationProfile(
				(Glide.with(binding.convoCreationGuide.ivConvoProfile) as GlideRequests).load(convo.avatarUrl.orEmpty()),
				binding.convoCreationGuide.ivConvoProfile,
				convo,
			).into(
					binding.convoCreationGuide.ivConvoProfile,
				)
		}

		//진입시 최초 빈 메시지리스트와 관련한 츨처
		val isGridSpace = convo.isGridSpace || convo.isExternalSpace
		val secretChat = convo.isSecret

		// Grid and external space conversations with no last message, where lastMessageId is 0,
		// show the external empty guide.
		if (isGridSpace && convo.lastMessageId == 0L) {
			binding.externalEmptyGuide.isVisible = true
		} else {
			binding.externalEmptyGuide.isVisible = false
		}

		if (secretChat && convo.lastMessageId == 0L) {
			// Throws when a secret conversation has no retention period. The period is in minutes,
			// and the guide names the largest whole unit: 4320 minutes gives 3 days, 90 minutes
			// gives 1 hour, since the rest is dropped, and 30 minutes gives 30 minutes.
			val retentionPeriod = kotlin.requireNotNull(convo.retentionPeriod?.toDuration(DurationUnit.MINUTES))

			val textMessage = when {
				retentionPeriod.toLong(DurationUnit.DAYS) > 0 -> {
					getString(R.string.secret_chat_room_empty_guide_days, retentionPeriod.toLong(DurationUnit.DAYS))
				}
				retentionPeriod.toLong(DurationUnit.HOURS) > 0 -> {
					getString(R.string.secret_chat_room_empty_guide_hours, retentionPeriod.toLong(DurationUnit.HOURS))
				}
				else -> {
					getString(R.string.secret_chat_room_empty_guide_minutes, retentionPeriod.toLong(DurationUnit.MINUTES))
				}
			}

			binding.secretEmptyGuideText.text = textMessage
			binding.secretEmptyGuide.isVisible = true

		} else {
			binding.secretEmptyGuide.isVisible = false
		}
	}

	fun updateStackFromEnd(layout: LinearLayoutManager) {
		// True when the list is empty or every row fits completely on screen: the last completely
		// visible index is itemCount - 1 and the first is 0. For example, 3 fully visible messages
		// give true, and a list of 50 that scrolls gives false.
		layout.stackFromEnd = layout.itemCount == 0 ||
			(layout.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1 &&
				layout.findFirstCompletelyVisibleItemPosition() == 0)
	}

	companion object {
		const val INTENT_KEY_CONVERSATION = "conversation"
		const val INTENT_KEY_CONVO_ID = "convo_id"
		const val INTENT_KEY_MESSAGE_ID = "message_id"
		const val INTENT_KEY_CONVO_TYPE = "convo_type"
		const val INTENT_KEY_SEARCH_TEXT = "search"

		/**
		 * The message id, type and search text are put as extras even when they are null.
		 */
		fun getIntent(
			context: Context,
			convoId: Long,
			messageId: Long? = null,
			convoType: ConversationType? = null,
			searchText: String? = null,
		) = Intent(context, ConversationActivity::class.java)
			.putExtra(INTENT_KEY_CONVO_ID, convoId)
			.putExtra(INTENT_KEY_MESSAGE_ID, messageId)
			.putExtra(INTENT_KEY_CONVO_TYPE, convoType)
			.putExtra(INTENT_KEY_SEARCH_TEXT, searchText)

		/**
		 * Also puts the Conversation itself, so onCreate can show it before it is loaded.
		 */
		fun getIntent(
			context: Context,
			convo: Conversation,
		) = getIntent(context, convo.id, null, convo.type, null)
			.putExtra(INTENT_KEY_CONVERSATION, convo)
			.putExtra(INTENT_KEY_CONVO_ID, convo.id)
			.putExtra(INTENT_KEY_CONVO_TYPE, convo.type)

		/**
		 * Builds a back stack with the main screen's conversation list tab beneath this screen, so
		 * leaving the conversation returns to the list.
		 */
		fun start(
			context: Context,
			convoId: Long,
			messageId: Long? = null,
			convoType: ConversationType? = null,
		) {
			val stackBuilder = TaskStackBuilder.create(context)
			stackBuilder.addNextIntent(MainActivity.getIntent(context, MainTabType.CONVO_LIST))
			stackBuilder.addNextIntent(
				Intent(
					context,
					ConversationActivity::class.java,
				).putExtra(INTENT_KEY_CONVO_ID, convoId)
					.putExtra(INTENT_KEY_MESSAGE_ID, messageId)
					.putExtra(INTENT_KEY_CONVO_TYPE, convoType),
			)
			stackBuilder.startActivities()
		}

		/**
		 * Same stack as above, with the Conversation also put in the intent for onCreate to show
		 * at once.
		 */
		fun start(
			context: Context,
			convo: Conversation,
			messageId: Long?,
		) {
			val stackBuilder = TaskStackBuilder.create(context)
			stackBuilder.addNextIntent(MainActivity.getIntent(context, MainTabType.CONVO_LIST))
			stackBuilder.addNextIntent(
				Intent(
					context,
					ConversationActivity::class.java,
				).putExtra(INTENT_KEY_CONVO_ID, convo.id)
					.putExtra(INTENT_KEY_CONVERSATION, convo)
					.putExtra(INTENT_KEY_MESSAGE_ID, messageId)
					.putExtra(INTENT_KEY_CONVO_TYPE, convo.type),
			)
			stackBuilder.startActivities()
		}
	}
}
