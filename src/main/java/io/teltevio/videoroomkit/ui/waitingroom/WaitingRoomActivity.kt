/*
 * Runs the pre-join screen for a video room. It takes a room id from the intent or a deep link,
 * where none means a new room, checks camera and microphone permissions, starts a local camera
 * preview and binds to ConferenceService. When the binder arrives and the meeting is still IDLE,
 * initService wires the mic, camera, title, password and lock controls and subscribes to the
 * service's state, title, time-limit and lobby flows. The lobby result, combined with network,
 * password check and screen-capture consent, feeds applyServiceState. launchConference then passes
 * the chosen media settings to the service, opens ConferenceActivity and finishes this screen.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.jalroro.kakaowork.R
import io.teltevio.connectlive.media.LocalCamera
import io.teltevio.connectlive.utils.VideoCapturerConfig
import io.teltevio.videoroomkit.DebugViewMode
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitActivityWaitingRoomBinding
import io.teltevio.videoroomkit.databinding.VideoroomkitWaitingLockBinding
import io.teltevio.videoroomkit.helper.calculateRemainingMinutes
import io.teltevio.videoroomkit.helper.causes
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.service.MeetState
import io.teltevio.videoroomkit.service.prepare
import io.teltevio.videoroomkit.ui.MeetingNameUpdater
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.transformLatest
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.ui.ConferenceActivity
import io.teltevio.videoroomkit.ui.info.ConferenceInfoDialog
import io.teltevio.videoroomkit.ui.info.DialogDismissCallback
import io.teltevio.videoroomkit.ui.info.DialogInfo
import io.teltevio.videoroomkit.widget.ICLSnackbar
import io.teltevio.videoroomkit.widget.coordinateWith
import io.teltevio.videoroomkit.widget.loadSquircle
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import retrofit2.HttpException

/**
 * Implements DialogDismissCallback so ConferenceInfoDialog can return the password the user
 * entered, through onDialogClosed.
 */
internal class WaitingRoomActivity : AppCompatActivity(), DialogDismissCallback {
    /**
     * Resolved lazily, so the first use must happen after construction; it then shares the
     * activity lifecycle, and every collector launched with launchIn(scope) stops when the
     * activity is destroyed.
     */
    internal val scope: CoroutineScope by lazy { lifecycleScope }
    internal val viewModel: WaitingRoomViewModel by viewModels()
    internal lateinit var binding: VideoroomkitActivityWaitingRoomBinding
    internal var roomId: String? = null
    /**
     * Passed into DialogInfo when the info dialog opens; nothing in this class assigns it.
     */
    internal var isMyConference = false
    /**
     * Last meeting name the server accepted. It starts empty, so the first non-empty name typed is
     * always sent, and an emptied field is reset to this value.
     */
    private var priorName = ""
    private val channel = Channel<Any>(Channel.BUFFERED)

    // no room id means a new room is being created
    internal val creatingRoom: Boolean get() = roomId == null
    /**
     * When set, the mic toggle is logged once the service binds, using the switch's state at that
     * moment; the listener clears it after logging a live toggle.
     */
    internal var changeMicBeforePrepared = false
    internal var changeCameraBeforePrepared = false
    /**
     * Read only in launchConference, where it overrides the mic switch and is forwarded only
     * together with a checked mic.
     */
    var isForceMuted = false
    internal lateinit var service: ConferenceService
    /**
     * True only while a meeting-name request started by setMeetingTitle is running; exposed
     * read-only through inProgress.
     */
    private val _inProgress = MutableStateFlow(false)
    val inProgress = _inProgress.asStateFlow()
    /**
     * Created lazily by startLocalVideo and reused afterwards; null until the permissions are
     * granted.
     */
    var camera: LocalCamera? = null
    /**
     * Stays null until the screen-capture consent returns RESULT_OK with data. Because it is a
     * StateFlow with an initial value, the button pipeline in initService can emit before any
     * consent arrives.
     */
    private val mediaProjectionData = MutableStateFlow<Intent?>(null)
    /**
     * Must be registered as a field initializer, before the activity is created, for
     * registerForActivityResult to accept it; onCreate launches it only on API 34 and above.
     */
    private val startMediaProjection = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            mediaProjectionData.value = result.data
        }
    }

    // true for the first three situations
    internal val WaitingRoomViewModel.Situation?.activated: Boolean
        get() = this != null && ordinal <= 2

    /**
     * Binds to the conference service for roomId and sets up the whole screen from the emitted
     * binder. The order is prepare → onEach (wiring) → onCompletion (logging or an update prompt)
     * → catch (upstream failures).
     */
    internal fun initService() {
        // checkInMeeting runs the lambda to show the toast and returns true when this room cannot
        // be entered now; in that case nothing is bound.
        if (VideoRoomKit.checkInMeeting(this, roomId) {
                Toast.makeText(this, R.string.videoroomkit_error_already_moderating, Toast.LENGTH_SHORT)
                    .show()
            }) return

        ConferenceService.prepare(roomId, this)
            .onEach { binder ->
                service = (binder as ConferenceService.Binder).service
                // Controls are wired only while the meeting is IDLE; for any other state this
                // binder emission installs no listeners or collectors.
                if (service.meetState.asStateFlow().value == MeetState.IDLE) {
                    binding.tbMic.setOnCheckedChangeListener { _, isChecked ->
                        viewModel._micActivate.update { isChecked }
                        // A toggle made after the meeting has left IDLE is undone by flipping the
                        // switch back, so the switch matches the state the meeting started with.
                        if (service.meetState.value == MeetState.IDLE) {
                            sendToggleEvent(isChecked, Track.Event.A2)
                            changeMicBeforePrepared = false
                        } else {
                            binding.tbMic.isChecked = !isChecked
                        }
                    }
                    // Returning true consumes every touch. Only ACTION_DOWN re-runs
                    // startLocalVideo, which asks for permissions again if they are missing, or
                    // realigns the camera facing.
                    binding.videoroomkitWaitingPreview.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            startLocalVideo()
                        }
                        true
                    }
                    binding.tbCamera.setOnCheckedChangeListener { _, isChecked ->
                        viewModel.cameraActivate(isChecked)
                        if (service.meetState.value == MeetState.IDLE) {
                            sendToggleEvent(isChecked, Track.Event.A3)
                            changeCameraBeforePrepared = false
                        } else {
                            binding.tbCamera.isChecked = !isChecked
                        }
                    }
                    // Shows the avatar when the camera is off or the camera has not started. With
                    // camera null, the first term is false, so only the camera flag counts; for
                    // example, a started camera with the flag true hides the avatar.
                    viewModel._cameraActivate.asStateFlow().onEach {
                        binding.imvAvatarImage.isVisible = camera?.isStarted == false || !it
                    }.launchIn(scope)

                    binding.videoroomkitWaitingImvSwitch.setOnClickListener {
                        // The facing flag flips only after the switch completes; the call does
                        // nothing while camera is null.
                        camera?.switchCamera()?.thenAccept {
                            viewModel._isFrontFacing.value = !viewModel._isFrontFacing.value
                        }
                    }
                    binding.infoBox.shareToConvo.setOnCheckedChangeListener { _, isChecked ->
                        viewModel._shareToConvo.value = isChecked
                    }
                    binding.videoroomkitWaitingImvClose.setOnClickListener {
                        onBackPressedDispatcher.onBackPressed()
                    }
                    // Leaving before entry is logged and stops the service before finishing.
                    onBackPressedDispatcher.addCallback(this@WaitingRoomActivity) {
                        VideoRoomKit.tracker.log(Track.Event.A4)
                        ConferenceService.stop(this@WaitingRoomActivity)
                        finish()
                    }
                    service.meetState.onEach { handleMeetState(this@WaitingRoomActivity, it) }.launchIn(scope)
                    // Replays toggles made before binding so the tracker still gets them, using
                    // the switches' current state rather than the state at the time of the toggle.
                    if (changeMicBeforePrepared) sendToggleEvent(binding.tbMic.isChecked, Track.Event.A2)
                    if (changeCameraBeforePrepared) sendToggleEvent(
                        binding.tbCamera.isChecked,
                        Track.Event.A3
                    )
                    binding.imvAvatarImage.loadSquircle(
                        VideoRoomKit.me?.avatarUrl,
                        VideoRoomKit.me?.displayName
                    )
                    // The title is committed when the field loses focus or on IME Done or an Enter
                    // key-down; returning true for those consumes the action.
                    binding.infoBox.videoroomkitMeetingEtName.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) setMeetingTitle() }
                    binding.infoBox.videoroomkitMeetingEtName.setOnEditorActionListener { _, actionId, event ->
                        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                            setMeetingTitle()
                            return@setOnEditorActionListener true
                        } else
                            return@setOnEditorActionListener false
                    }
                    service.title.onEach { title ->
                        binding.infoBox.videoroomkitMeetingTvName.text = title
                    }.launchIn(scope)
                    viewModel.conversation.observe(this@WaitingRoomActivity) { conversation ->
                        binding.infoBox.shareToConvo.isVisible = conversation != null
                    }
                    // Only true values pass, so the lock overlay is hidden once verification
                    // succeeds and is never shown again from here.
                    viewModel._verifyPassword.asStateFlow()
                        .filter { it }
                        .onEach {
                            binding.waitingLock.root.isVisible = false
                        }.catch { e ->
                            Toast.makeText(this@WaitingRoomActivity, e.message, Toast.LENGTH_SHORT)
                                .show()
                        }.launchIn(scope)
                    setPasswordView(binding.waitingLock)
                    // A click resets the verification flag. A check change to true opens the info
                    // dialog, where a password can be set.
                    binding.infoBox.lockSwitch.setOnClickListener {
                        viewModel._verifyPassword.value = false
                    }
                    binding.infoBox.lockSwitch.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) showInfoDialog()
                    }

                    service.remainToTimeLimit.onEach { (remaining, limit) ->
                        setTimeLimit(remaining, limit)
                    }.launchIn(scope)
                    // Lobby info decides the situation; the network state gates it, and the
                    // situation, the password check and the projection result drive the button.
                    val lobby = service.lobbyInfo.filterNotNull()
                    // filterNotNull means nothing downstream runs until the service has produced
                    // lobby info.
                    lobby.onEach { handleLobby(it) }.launchIn(scope)
                    val expiry = LobbyExpiryTransform()
                    // Each lobby value is paired with the latest expiry output for it;
                    // transformLatest cancels the previous transform's work whenever a newer pair
                    // arrives.
                    val situation = combine(lobby, lobby.transformLatest { expiry(this, it) }, SituationPair)
                        .transformLatest { LobbySituationTransform(this@WaitingRoomActivity)(this, it) }
                    // The network flag is inverted before entering the transform. The shared
                    // BooleanRef starts as true, and the transform can carry state across
                    // emissions through it.
                    val connectionState = ConnectionStateTransform(this@WaitingRoomActivity, situation, Ref.BooleanRef().apply { element = true })
                    // applyServiceState receives ((connection result, password verified),
                    // projection intent); combine emits again when any of the three changes, once
                    // each has a value.
                    combine(
                        viewModel.networks.transformLatest { connectionState(this, !it) },
                        viewModel.verifyPassword,
                        ::Pair
                    ).combine(mediaProjectionData, ::Pair)
                        .onEach { applyServiceState(it) }
                        .launchIn(scope)
                    // Null visit results are skipped; each non-null result goes to a new
                    // WaitingRoomResultObserver.
                    viewModel.visitStatus.observe(this@WaitingRoomActivity) { it?.let(WaitingRoomResultObserver(this@WaitingRoomActivity)) }
                }
            }.onCompletion {
                // CancellationException is checked before RuntimeException because it is itself a
                // RuntimeException. A null cause (normal completion) and any other throwable both
                // fall to the update dialog.
                when (it) {
                    is CancellationException -> Log.i("WatingRoomActivity", "previous service bind job was canceled")
                    is RuntimeException -> {
                        Log.e("WatingRoomActivity", it.message, it)
                        // An HTTP cause does not finish here; catch below turns it into the
                        // no-room dialog.
                        if (it.cause !is HttpException) finish()
                    }
                    else -> AlertDialog.Builder(this@WaitingRoomActivity)
                        .setTitle(R.string.videoroomkit_alert_require_meeting_update_title)
                        .setMessage(R.string.videoroomkit_alert_require_meeting_update)
                        .setPositiveButton(R.string.videoroomkit_alert_require_meeting_update_go_to_marker) { _, _ ->
                            val dataUri = "market://details?id=$packageName"
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    dataUri.toUri()
                                )
                            )
                            finish()
                        }.setNegativeButton(android.R.string.cancel, null)
                        .setOnDismissListener { finish() }.create()
                        .also { it.setCanceledOnTouchOutside(false) }.show()
                }
                // Logged after every completion, whatever the cause.
                VideoRoomKit.tracker.log(Track.Page.PA)
            }.catch {
                // Only upstream failures reach here. Failures wrapping an HttpException mean the
                // room could not be joined; others show every message in the cause chain, one per
                // line, and then finish.
                if (it.cause is HttpException) {
                    onNoRoomFoundToJoin()
                } else {
                    Toast.makeText(
                        this@WaitingRoomActivity,
                        it.causes().joinToString("\n") { cause -> cause.message.orEmpty() },
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }.launchIn(scope)
    }

    /**
     * Updates the time-limit label from the service's remaining value. For example, -1 hides the
     * label and leaves its text unchanged, -5 hides it but still recomputes the text, and
     * Long.MIN_VALUE keeps it visible.
     */
    internal fun setTimeLimit(remaining: Long, limit: Int) {
        binding.infoBox.tvTimeLimit.isGone = remaining < 0L && remaining != Long.MIN_VALUE
        if (remaining != -1L) {
            // A positive result shows the limit, or the remaining time when joining. Zero or less
            // shows the expired text and disables the label.
            val remainingMinutes = calculateRemainingMinutes(limit, remaining)
            binding.infoBox.tvTimeLimit.text = getString(
                if (remainingMinutes > 0L) {
                    if (creatingRoom) R.string.videoroomkit_limited_m
                    else R.string.videoroomkit_remaining_m
                } else R.string.videoroomkit_remaining_expire,
                remainingMinutes
            )
            binding.infoBox.tvTimeLimit.isEnabled = remainingMinutes > 0L
        }
    }

    /**
     * Any dismissal, including the OK button, finishes the activity.
     */
    internal fun onNoRoomFoundToJoin() {
        AlertDialog.Builder(this)
            .setMessage(R.string.videoroomkit_no_room_to_join)
            .setOnDismissListener { finish() }
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Starts the conference through the service with the waiting-room choices, then opens
     * ConferenceActivity and closes this screen.
     */
    internal fun launchConference(invitationIntent: Intent?, shareIntent: Intent?) {
        // Force-mute overrides the mic. A checked mic with isForceMuted sends MIC_SET false and
        // FORCE_MUTED true; an unchecked mic sends false for both.
        startService(
            Intent(this, ConferenceService::class.java)
                .putExtra(
                    "videoroomkit:MIC_SET",
                    if (isForceMuted) false else binding.tbMic.isChecked
                )
                .putExtra("videoroomkit:CAMERA_SET", binding.tbCamera.isChecked)
                .putExtra("videoroomkit:CAMERA_IS_FRONT_FACING", camera?.isFrontFacing ?: false)
                .putExtra(
                    "videoroomkit:FORCE_MUTED",
                    if (binding.tbMic.isChecked) isForceMuted else false
                )
                .putExtra("videoroomkit:start_conference", true)
        )
        startActivity(
            Intent(this, ConferenceActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("videoroomkit:INVITATION_INTENT", invitationIntent)
                .putExtra("videoroomkit:share_extra_data", shareIntent)
        )
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code used when opening the app settings screen, so returning from it
        // re-checks permissions.
        if (requestCode == 101) startLocalVideo()
    }

    /**
     * The new intent is not applied to this instance; the screen is finished and restarted with
     * it, so onCreate resolves the room again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // ROOM_ID is saved only after binding. Without it, the restore in onCreate keeps the room
        // id taken from the intent.
        if (::service.isInitialized) outState.putString("ROOM_ID", service.roomId.value)
        outState.putBoolean("CAMERA", binding.tbCamera.isChecked)
        outState.putBoolean("SHARE_CHECKED", binding.infoBox.shareToConvo.isChecked)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unauthenticated user stops here before any view is inflated, so binding stays
        // uninitialized.
        if (!VideoRoomKit.checkAuthenticatedAndRequest(this)) return finish()
        roomId = intent.getStringExtra("ROOM_ID")
            ?: runCatching { VideoRoomKit.roomIdFrom(intent.data) }.getOrElse { return finish() }
        // When this room is already running in the service, the screen goes straight to the
        // conference instead of the waiting room.
        if (roomId != null && roomId == ConferenceService.currentRoomId) {
            return startActivity(
                Intent(this, ConferenceActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("videoroomkit:INVITATION_INTENT", null as Intent?)
                    .putExtra("videoroomkit:share_extra_data", null as Intent?)
            ).also { finish() }
        }
        // On API 34 and above, the screen-capture consent is requested on every creation; its
        // result only fills mediaProjectionData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val mediaProjectionManager =
                getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startMediaProjection.launch(mediaProjectionManager.createScreenCaptureIntent())
        }

        binding = VideoroomkitActivityWaitingRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Runs before the saved state is restored, so the saved CAMERA value below overrides the
        // true set by startLocalVideo.
        startLocalVideo()

        // The info panel is sized to the full real display height; onConfigurationChanged repeats
        // this after rotation.
        binding.videoroomkitClInfo.layoutParams.height =
            windowManager.defaultDisplay.run { DisplayMetrics().also { this.getRealMetrics(it) } }.heightPixels
        // Each touch on the preview frame toggles the info panel. Returning false lets the touch
        // continue to other handlers.
        binding.videoroomkitFramWaiting.setOnTouchListener { _, _ ->
            binding.videoroomkitClInfo.isInvisible = !binding.videoroomkitClInfo.isInvisible
            false
        }

        savedInstanceState?.let {
            // The saved room id, once bound, takes precedence over the intent's id.
            roomId = it.getString("ROOM_ID") ?: roomId
            viewModel.cameraActivate(it.getBoolean("CAMERA"))
            viewModel.convoInitial = it.getBoolean("SHARE_CHECKED")
        }
        binding.videoroomkitWaitingToolbarTitle.setText(
            if (creatingRoom) R.string.videoroomkit_title_creating_room
            else R.string.videoroomkit_title_joining_room
        )
        intent.extras?.apply {
            // Read as a boxed Long so that a missing or null extra gives null; the conversation is
            // set only when an id is present.
            val convoId = get("videoroomkit:CONVERSATION_ID") as Long?
            val convoTitle = getString("videoroomkit:CONVERSATION_TITLE")
            if (convoId != null) {
                viewModel._conversation.value = convoId to convoTitle
            }
        }
        binding.toolbar.setOnLongClickListener {
            // IGNORED is final: long presses do nothing once it is reached.
            if (VideoRoomKit.debugMode == DebugViewMode.IGNORED) return@setOnLongClickListener false

            // OFF and ON toggle each other; any other mode becomes IGNORED. Returning false leaves
            // the long click unconsumed.
            VideoRoomKit.debugMode = when (VideoRoomKit.debugMode) {
                DebugViewMode.OFF -> DebugViewMode.ON
                DebugViewMode.ON -> DebugViewMode.OFF
                else -> DebugViewMode.IGNORED
            }
            Toast.makeText(
                this@WaitingRoomActivity,
                "debugMode: ${VideoRoomKit.debugMode}",
                Toast.LENGTH_SHORT
            ).show()
            false
        }
        binding.videoroomkitInfo.setOnClickListener { showInfoDialog() }
        // Runs last, so the listeners wired after binding find the views and restored state
        // already in place.
        initService()
    }

    /**
     * Opens the info dialog with the current lock state, the password typed so far, the ownership
     * flag and the shown title.
     */
    internal fun showInfoDialog() {
        ConferenceInfoDialog().apply {
            arguments = bundleOf(
                "lockUsage" to binding.infoBox.lockSwitch.isChecked,
                "dialogInfo" to DialogInfo(
                    binding.waitingLock.passwordEditText.text?.toString() ?: "",
                    isMyConference,
                    binding.infoBox.videoroomkitMeetingTvName.text.toString(),
                    false
                )
            )
        }.show(supportFragmentManager, "ConferenceInfoDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera; camera stays referenced, so no method should use it after this.
        camera?.dispose()
    }

    override fun onPause() {
        super.onPause()
        camera?.stop()
    }

    override fun onResume() {
        super.onResume()
        // The default capture config is set before start, so a camera that is restarted captures
        // with the VGA config.
        VideoCapturerConfig.default = VideoCapturerConfig.VGA
        camera?.start()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Returns early when onCreate finished before inflating the layout.
        if (!::binding.isInitialized) return
        binding.videoroomkitClInfo.layoutParams.height =
            windowManager.defaultDisplay.run { DisplayMetrics().also { this.getRealMetrics(it) } }.heightPixels
        // The fresh inflation is never attached. It only provides layout params for the new
        // configuration, which are copied onto the live views so their state survives.
        val viewBinding = VideoroomkitActivityWaitingRoomBinding.inflate(layoutInflater)
        binding.videoroomkitFramWaiting.layoutParams = viewBinding.videoroomkitFramWaiting.layoutParams
        binding.mediaActions.layoutParams = viewBinding.mediaActions.layoutParams
        binding.imvAvatarImage.layoutParams = viewBinding.imvAvatarImage.layoutParams
        binding.contentSwitcher.layoutParams = viewBinding.contentSwitcher.layoutParams
        binding.infoBox.scInfoBox.layoutParams = viewBinding.infoBox.scInfoBox.layoutParams
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denial finishes the activity. An empty result, as when the request was interrupted,
        // passes the check and retries through startLocalVideo.
        when (requestCode) {
            101 -> {
                if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) finish()
                else startLocalVideo()
            }
        }
    }

    /**
     * Ensures the camera and mic permissions, then starts or realigns the preview and marks the
     * camera active. It is called from onCreate, preview touches, and the permission and settings
     * results.
     */
    internal fun startLocalVideo() {
        REQUIRED_PERMISSIONS.filter {
            checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
        }.let { notGranted ->
            if (notGranted.isNotEmpty()) {
                // When a rationale should be shown, OK opens the app's settings page; otherwise OK
                // asks for the permissions again. In both cases cancel finishes the activity, and
                // the dialog cannot be cancelled by other means.
                val showRationale =
                    REQUIRED_PERMISSIONS.any { permission -> shouldShowRequestPermissionRationale(permission) }
                AlertDialog.Builder(this).setCancelable(false)
                    .setMessage(R.string.videoroomkit_permissions_rationale).apply {
                        if (showRationale)
                            setPositiveButton(android.R.string.ok) { _, _ ->
                                val intent =
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        "package:$packageName".toUri()
                                    )
                                startActivityForResult(intent, 101)
                            }.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                dialog.dismiss()
                                finish()
                            }.show()
                        else
                            setPositiveButton(android.R.string.ok) { _, _ ->
                                requestPermissions(REQUIRED_PERMISSIONS, 101)
                            }.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                dialog.dismiss()
                                finish()
                            }.show()
                    }
                // Nothing is started until the permissions are granted; the 101 results call this
                // method again.
                return
            }
        }
        // An existing camera is switched only when its facing differs from the view model's; the
        // flag is then set from the camera's real facing on the main thread.
        camera?.also { localCamera ->
            if (localCamera.isFrontFacing != viewModel._isFrontFacing.asStateFlow().value) {
                localCamera.switchCamera()
                    .thenAcceptAsync(
                        { viewModel._isFrontFacing.value = camera?.isFrontFacing == true },
                        ContextCompat.getMainExecutor(this)
                    )
            }
        } ?: LocalCamera(isFrontFacing = viewModel._isFrontFacing.asStateFlow().value).also { localCamera ->
            localCamera.start()
            camera = localCamera
        }
        viewModel.cameraActivate(true)
    }

    /**
     * Commits the typed meeting name. An empty name is rejected, and an unchanged one sends no
     * request.
     */
    internal fun setMeetingTitle() {
        val currentName = binding.infoBox.videoroomkitMeetingEtName.text.toString()
        // The shown title changes at once, before the server accepts it, and stays changed even if
        // the request fails.
        if (currentName.isNotEmpty()) binding.infoBox.videoroomkitMeetingTvName.text = currentName
        if (currentName.isEmpty()) {
            ICLSnackbar(
                3000,
                binding.root,
                getString(R.string.videoroomkit_waiting_meeting_name_hint)
            ).also {
                it.view.coordinateWith(binding.toolbar)
                it.snackbar.show()
            }
            binding.infoBox.videoroomkitMeetingEtName.setText(priorName)
        } else if (priorName != currentName) {
            // priorName is updated only after the request succeeds, so the same text can be sent
            // again after a failure.
            scope.launch {
                try {
                    // The whole request, including the progress flag, must finish within 3
                    // seconds.
                    withTimeout(3000L) {
                        _inProgress.value = true
                        MeetingNameUpdater(currentName).run()
                    }
                    priorName = currentName
                    _inProgress.value = false
                } catch (e: TimeoutCancellationException) {
                    _inProgress.value = false
                    ICLSnackbar(
                        5000,
                        binding.root,
                        getString(R.string.videoroomkit_conference_title_update_fail)
                    ).also {
                        it.view.coordinateWith(binding.toolbar)
                        it.snackbar.show()
                    }
                    Log.e("setMeetingTitle", "setMeetingTitle TimeOut " + e.message)
                } catch (e: Exception) {
                    _inProgress.value = false
                    ICLSnackbar(
                        5000,
                        binding.root,
                        getString(R.string.videoroomkit_conference_title_update_fail)
                    ).also {
                        it.view.coordinateWith(binding.toolbar)
                        it.snackbar.show()
                    }
                    Log.e("setMeetingTitle", "setMeetingTitle unKnown Exception " + e.message)
                }
            }
        }
    }

    /**
     * Called by ConferenceInfoDialog. A non-empty password checks the lock switch and an empty one
     * clears it; the password reaches the service only once it is bound.
     */
    override fun onDialogClosed(password: String) {
        binding.infoBox.lockSwitch.isChecked = password.isNotEmpty()
        if (::service.isInitialized) service.setPassword(password)
    }

    private fun setPasswordView(lockBinding: VideoroomkitWaitingLockBinding) {
        // 8 to 16 letters or digits only, with at least one digit and at least one letter.
        val passwordRegex = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]){8,16}$"
        val isPassword: (String) -> Boolean = { it.matches(passwordRegex.toRegex()) }

        // The character counter shows only while the field has focus.
        lockBinding.passwordLayout.isCounterEnabled = lockBinding.passwordEditText.hasFocus()

        lockBinding.passwordEditText.setOnFocusChangeListener { _, hasFocus ->
            lockBinding.passwordLayout.isCounterEnabled = hasFocus
        }

        lockBinding.passwordEditText.addTextChangedListener {
            val password = it.toString()
            lockBinding.apply {
                // Save is enabled only for a valid password, whatever the focus.
                saveBtn.isEnabled = isPassword(password)

                if (passwordEditText.hasFocus()) {
                    passwordLayout.isCounterEnabled = true
                    passwordLayout.counterMaxLength = 16

                    // Errors show only while focused. For example, "abc12" gets the length error,
                    // "abcdefgh" gets the contain error, and "abcd1234" clears it. Anything 8
                    // characters or longer that fails, including more than 16, gets the contain
                    // error.
                    when {
                        password.isEmpty() -> passwordLayout.error = null
                        isPassword(password) -> {
                            passwordLayout.isErrorEnabled = true
                            passwordLayout.error = null
                        }

                        password.length < 8 -> {
                            passwordLayout.isErrorEnabled = true
                            passwordLayout.error =
                                getString(R.string.videoroomkit_waiting_password_error_length)
                        }

                        else -> {
                            passwordLayout.isErrorEnabled = true
                            passwordLayout.error =
                                getString(R.string.videoroomkit_waiting_password_error_contain)
                        }
                    }
                }
            }
        }

        // Sets the initial state for text already in the field, such as restored text, since the
        // watcher runs only on later changes.
        lockBinding.saveBtn.isEnabled =
            isPassword(lockBinding.passwordEditText.text?.toString() ?: "")

        lockBinding.saveBtn.setOnClickListener {
            // This view is set up only from the binder callback, after service has been assigned.
            service.setPassword(lockBinding.passwordEditText.text.toString())
            ICLSnackbar(
                Snackbar.LENGTH_SHORT,
                binding.root,
                getString(R.string.videoroomkit_waiting_setting_done_text)
            ).also {
                it.view.coordinateWith(binding.toolbar)
                it.snackbar.show()
            }
        }
    }

    companion object {
        /**
         * With JvmOverloads, Java callers get overloads that omit the trailing arguments. A null
         * roomId is stored as null, so onCreate falls back to the intent's data.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            roomId: String? = null,
            convoId: Long? = null,
            convoTitle: String? = null
        ) = Intent(context, WaitingRoomActivity::class.java)
            .putExtras(
                bundleOf(
                    "ROOM_ID" to roomId,
                    "videoroomkit:CONVERSATION_ID" to convoId,
                    "videoroomkit:CONVERSATION_TITLE" to convoTitle
                )
            )

        /**
         * Both are needed before startLocalVideo creates the camera; any that are missing trigger
         * the rationale dialog.
         */
        private val REQUIRED_PERMISSIONS =
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        /**
         * Logs the event with its toggle value set to flag.
         */
        internal fun sendToggleEvent(flag: Boolean, event: Track.Event) {
            VideoRoomKit.tracker.log(event) { toggle(flag) }
        }
    }
}
