/*
 * Runs the pre-join screen where the user sets mic, camera and meeting name before entering a
 * conference room. onCreate resolves the room id from the extras or the intent data, then forwards
 * to the running conference if it is for the same room. Otherwise it inflates the layout, checks
 * camera and audio permissions, wires the listeners and binds ConferenceService. Each binder the
 * service emits starts flows and LiveData observers that drive the UI from the service's title,
 * meta, participant count, time and status. startConference hands the toggle states to the
 * service, opens ConferenceActivity and closes this screen.
 */
package io.teltevio.videoroomkit.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.service.ConferenceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import videoroomkit.shared.core.databinding.WaitingRoomBinding
import videoroomkit.shared.core.loadImg
import videoroomkit.shared.core.tracking.model.TrackerEvent
import videoroomkit.shared.core.tracking.model.TrackerScreen
import videoroomkit.shared.core.ui.BackPressedCallback
import videoroomkit.shared.core.ui.CameraCheckedChangeListener
import videoroomkit.shared.core.ui.EventObserver
import videoroomkit.shared.core.ui.FinishOnDismissListener
import videoroomkit.shared.core.ui.InfoObserver
import videoroomkit.shared.core.ui.LayoutChangeListener
import videoroomkit.shared.core.ui.MetaFlowMapper
import videoroomkit.shared.core.ui.MetaMapper
import videoroomkit.shared.core.ui.MicCheckedChangeListener
import videoroomkit.shared.core.ui.ParticipantCountAction
import videoroomkit.shared.core.ui.ParticipantCountCombiner
import videoroomkit.shared.core.ui.PermissionRationaleCancelListener
import videoroomkit.shared.core.ui.PermissionRationaleOkListener
import videoroomkit.shared.core.ui.PermissionRequestCancelListener
import videoroomkit.shared.core.ui.PermissionRequestOkListener
import videoroomkit.shared.core.ui.PermissionsGrantedAction
import videoroomkit.shared.core.ui.PreviewTouchListener
import videoroomkit.shared.core.ui.ScrollTouchListener
import videoroomkit.shared.core.ui.ShareClickListener
import videoroomkit.shared.core.ui.ShareToConvoCheckedListener
import videoroomkit.shared.core.ui.StateObserver
import videoroomkit.shared.core.ui.StateSwitchFunction
import videoroomkit.shared.core.ui.StatusObserver
import videoroomkit.shared.core.ui.TimeCombiner
import videoroomkit.shared.core.ui.TitleCombiner
import videoroomkit.shared.core.ui.WaitingRoomBackClickListener
import videoroomkit.shared.core.ui.WaitingRoomViewModel
import videoroomkit.shared.core.util.CombineSwitchFunction
import videoroomkit.shared.core.util.ExceptionHandlers

internal class WaitingRoomActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_ROOM_ID = "videoroomkit:ROOM_ID"
        private const val EXTRA_CONVERSATION_ID = "videoroomkit:CONVERSATION_ID"
        private const val EXTRA_CONVERSATION_TITLE = "videoroomkit:CONVERSATION_TITLE"
        private const val EXTRA_INVITATION_INTENT = "videoroomkit:INVITATION_INTENT"

        /**
         * Both request codes share the value 101, so each one only needs to be told apart within
         * its own callback.
         */
        private const val PERMISSION_REQUEST_CODE = 101
        private const val REQUEST_APP_SETTINGS = 101

        private val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        /**
         * Every extra is put into the bundle even when null; the reader in onCreate depends on a
         * missing conversation id coming back as null.
         */
        fun createIntent(
            context: Context,
            roomId: String? = null,
            conversationId: Long? = null,
            conversationTitle: String? = null
        ): Intent {
            return Intent(context, WaitingRoomActivity::class.java)
                .putExtras(
                    bundleOf(
                        EXTRA_ROOM_ID to roomId,
                        EXTRA_CONVERSATION_ID to conversationId,
                        EXTRA_CONVERSATION_TITLE to conversationTitle
                    )
                )
        }

        fun start(context: Context, roomId: String) {
            context.startActivity(createIntent(context, roomId))
        }
    }

    lateinit var binding: WaitingRoomBinding

    /**
     * Built on lifecycleScope, so every flow launched here is cancelled when the activity is
     * destroyed.
     */
    val scope: CoroutineScope by lazy { lifecycleScope + ExceptionHandlers.default }
    val viewModel: WaitingRoomViewModel by viewModels()

    var roomId: String? = null
    /**
     * A null room id after onCreate means no existing room was named, and the title shows the
     * creating-room text.
     */
    val isCreatingRoom: Boolean get() = roomId == null

    /**
     * When set, the matching toggle state is logged once the service binder arrives.
     */
    var pendingFlag = false
    var pendingMic = false
    var pendingCamera = false

    var lastMeetingName: String? = null
    /**
     * Sent unchanged to the service as the front-facing extra in startConference.
     */
    var cameraFacing = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without authentication the screen closes before any layout or service work is done.
        if (!VideoRoomKit.checkAuthenticatedAndRequest(this)) {
            finish()
            return
        }

        // The run block ends either with the explicit return, which keeps the activity open, or by
        // falling through to finish.
        run {
            // A room id passed as an extra wins; otherwise it is parsed from the intent data, and
            // a failed parse returns from onCreate after finish.
            roomId = intent.getStringExtra(EXTRA_ROOM_ID)
                ?: runCatching { VideoRoomKit.roomIdFrom(intent.data) }
                    .onFailure {
                        finish()
                        return
                    }
                    .getOrNull()

            // The service already holds this room, so the conference screen is brought forward
            // with no invitation and this screen closes.
            if (roomId != null && ConferenceService.get() == roomId) {
                startActivity(
                    Intent(this, ConferenceActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(EXTRA_INVITATION_INTENT, null as Parcelable?)
                )
                return@run
            }

            binding = WaitingRoomBinding.inflate(layoutInflater)
            setContentView(binding.root)
            setSupportActionBar(binding.toolbar)

            checkPermissions()

            binding.tbMic.setOnCheckedChangeListener(CameraCheckedChangeListener(this))
            binding.videoroomkitWaitingPreview.setOnTouchListener(PreviewTouchListener(this))
            binding.tbCamera.setOnCheckedChangeListener(MicCheckedChangeListener(this))
            binding.videoroomkitParticipate.setOnClickListener(ShareClickListener(this))
            binding.shareToConvo.setOnCheckedChangeListener(ShareToConvoCheckedListener)
            binding.videoroomkitWaitingImvSwitch.setOnClickListener(
                WaitingRoomBackClickListener(
                    this
                )
            )

            // Back presses go to the shared callback instead of the default finish.
            onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressedCallback(this))

            (windowManager.defaultDisplay.let { display ->
                DisplayMetrics().also { display.getRealMetrics(it) }
            }.run { heightPixels }).let { screenHeight ->
                binding.videoroomkitWaitingPreview.layoutParams.height = screenHeight
                // The preview and the info panel are both sized to the full physical screen
                // height, which includes system bars.
                binding.videoroomkitClInfo.layoutParams.height = screenHeight
            }

            binding.videoroomkitWaitingFrameTime.setOnTouchListener(ScrollTouchListener(this))

            binding.videoroomkitClInfo.addOnLayoutChangeListener(LayoutChangeListener(this))

            setTitle(if (isCreatingRoom) R.string.videoroomkit_title_creating_room else R.string.videoroomkit_title_joining_room)

            // The conversation id is read with a nullable cast because getLong would turn a
            // missing value into 0.
            intent.extras?.let { intentExtras ->
                val conversationId = intentExtras[EXTRA_CONVERSATION_ID] as Long?
                val conversationTitle = intentExtras.getString(EXTRA_CONVERSATION_TITLE)
                if (conversationId != null) {
                    viewModel.conversation.value = conversationId to conversationTitle
                }
            }

            // The service is bound only when checkInMeeting returns false; it also gets finish to
            // call.
            if (!VideoRoomKit.checkInMeeting(this, roomId, ::finish)) {
                ConferenceService.bind(this, roomId)
                    .onEach { binder ->
                        val service = (binder as ConferenceService.Binder).service
                        // A null room id from the service throws here, which ends the flow with an
                        // error, so onCompletion finishes and catch shows a toast.
                        viewModel.roomId.value = service.currentRoomId()!!

                        if (pendingMic)
                            trackMedia(binding.tbMic.isChecked, TrackerEvent.A2)

                        if (pendingCamera)
                            trackMedia(binding.tbCamera.isChecked, TrackerEvent.A3)

                        binding.imvAvatarImage.loadImg(VideoRoomKit.me.avatarUrl, VideoRoomKit.me.displayName)

                        // Each new binder launches another set of collectors and observers in the
                        // same scope, so they pile up if the service emits more than once.
                        combine(service.title, service.meta, TitleCombiner(this)).launchIn(scope)

                        combine(service.meta, service.participantCount, ParticipantCountCombiner())
                            .onEach(ParticipantCountAction(service, this))
                            .launchIn(scope)

                        viewModel.state.observe(this, StateObserver(this))
                        viewModel.info.observe(this, InfoObserver(this))

                        combine(service.time, service.meta, TimeCombiner(this)).launchIn(scope)

                        val metaFlow = service.meta.mapLatest(MetaMapper())
                        val combinedMetaFlow = service.meta.mapLatest(MetaFlowMapper(metaFlow, service, this))

                        // The status observer sees values only while the state-driven meta flow
                        // changes, since distinctUntilChanged drops repeats before the status
                        // LiveData is combined in.
                        val stateData = Transformations.switchMap(viewModel.state, StateSwitchFunction(combinedMetaFlow))
                            .distinctUntilChanged()
                        Transformations.switchMap(stateData, CombineSwitchFunction(service.status.asLiveData()))
                            .observe(this, StatusObserver(this, service))

                        viewModel.event.observe(this, EventObserver(this))
                    }
                    .onCompletion { cause ->
                        // Ending without an error means the meeting requires an update
                        if (cause != null) {
                            finish()
                        } else {
                            // The dialog can't be dismissed by an outside touch; it closes the
                            // activity on dismiss.
                            AlertDialog.Builder(this@WaitingRoomActivity)
                                .setMessage(R.string.videoroomkit_alert_require_meeting_update)
                                .setPositiveButton(android.R.string.ok, null)
                                .setOnDismissListener(FinishOnDismissListener(this@WaitingRoomActivity))
                                .create()
                                .apply {
                                    setCanceledOnTouchOutside(false)
                                    show()
                                }
                        }
                        // Logged on every completion, whether it succeeded or failed.
                        VideoRoomKit.tracker.logScreen(TrackerScreen.PA)
                    }
                    .catch { throwable ->
                        val message = generateSequence(throwable) { it.cause }
                            .joinToString("\n", transform = ErrorMessageExtractor())
                        Toast.makeText(this@WaitingRoomActivity, message, Toast.LENGTH_LONG).show()
                    }
                    .launchIn(scope)
            }

            // Reaching here keeps the activity open; the finish below runs only after the forward
            // to an existing conference.
            return
        }

        finish()
    }

    /**
     * Restarting with the new intent makes onCreate parse the new room and extras from scratch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        finish()
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty result array, as when the request is interrupted, passes this test and
                // simply starts the permission check again.
                if (grantResults.all { result -> result == PackageManager.PERMISSION_GRANTED }) {
                    checkPermissions()
                } else {
                    finish()
                }

                return
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        when (requestCode) {
            // On return from app settings the permissions are checked again, so the dialog shows
            // up again while any are still denied.
            REQUEST_APP_SETTINGS -> checkPermissions()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up button is logged before the screen closes.
                VideoRoomKit.tracker.log(TrackerEvent.A4)
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    fun startConference(intent: Intent?) = with(binding) {
        val intentDoConference = Intent(this@WaitingRoomActivity, ConferenceActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(EXTRA_INVITATION_INTENT, intent)
        // The service is started before the activity so it already has the mic, camera and facing
        // choices from the toggles.
        startService(
            Intent(this@WaitingRoomActivity, ConferenceService::class.java)
                .putExtra("videoroomkit:MIC_SET", tbMic.isChecked)
                .putExtra("videoroomkit:CAMERA_SET", tbCamera.isChecked)
                .putExtra("videoroomkit:CAMERA_IS_FRONT_FACING", cameraFacing)
        )
        startActivity(intentDoConference)
        // Closing here keeps this screen from staying below the conference screen.
        finish()
    }

    fun trackMedia(mediaOn: Boolean, trackerEvent: TrackerEvent) {
        // The event is sent with a callback that passes the toggle state to the log's enabled
        // call.
        VideoRoomKit.tracker.log(
            trackerEvent,
            TrackerLogLambda(mediaOn)
        )
    }

    fun setMeetingName() {
        val meetingName = binding.videoroomkitMeetingEtName.text.toString()
        // Nothing is sent while lastMeetingName is null or equal to the field text; otherwise the
        // text becomes the new baseline first, so the same text typed again is skipped.
        if (lastMeetingName == null || lastMeetingName == meetingName)
            return
        lastMeetingName = meetingName
        scope.launch {
            MeetingNameUpdater(meetingName).run()
        }
    }

    /**
     * Called from onCreate, after a permission result and after coming back from settings, so it
     * can run several times; the granted action is launched each time it passes.
     */
    fun checkPermissions() {
        val notGrantedPermissions = PERMISSIONS.filter { permission ->
            checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
        }

        if (notGrantedPermissions.isNotEmpty()) {
            // The rationale check runs over all requested permissions, not only the missing ones.
            val shouldShowRationale = PERMISSIONS.any(::shouldShowRequestPermissionRationale)

            // Both dialogs show the same non-cancelable message; only the listeners for OK and
            // Cancel differ.
            if (shouldShowRationale) {
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.videoroomkit_permissions_rationale)
                    .setPositiveButton(android.R.string.ok, PermissionRationaleOkListener(this))
                    .setNegativeButton(android.R.string.cancel, PermissionRationaleCancelListener(this))
                    .show()
            } else {
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(R.string.videoroomkit_permissions_rationale)
                    .setPositiveButton(android.R.string.ok, PermissionRequestOkListener(this))
                    .setNegativeButton(android.R.string.cancel, PermissionRequestCancelListener(this))
                    .show()
            }

            // Returns without launching the granted action; the dialog listeners decide what
            // happens next.
            return
        }

        scope.launch(block = PermissionsGrantedAction(this@WaitingRoomActivity))
    }
}
