/*
 * Runs the in-call screen: it binds to ConferenceService, switches the content area between the
 * conference, screen-share and picture-in-picture fragments, and turns service events and local
 * events into snackbars. Once the service is bound, onServiceConnected starts collectors on the
 * Main-thread scope. These collectors pick the fragment, handle error exit and track whether the
 * waiting room is empty. handle() then merges service affairs with locally queued ones into a
 * single pipeline that shows one snackbar at a time. Volume keys and a volume observer switch
 * remote audio off or on near zero volume, and Back goes to PiP when the meeting state allows it.
 */
package io.teltevio.videoroomkit.ui

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.databinding.VideoroomkitActivityConferenceBinding
import io.teltevio.videoroomkit.helper.InternalCoroutineExceptionHandler
import io.teltevio.videoroomkit.helper.VolumeContentObserver
import io.teltevio.videoroomkit.helper.connectService
import io.teltevio.videoroomkit.helper.invokeOnClose
import io.teltevio.videoroomkit.helper.log
import io.teltevio.videoroomkit.service.Affair
import io.teltevio.videoroomkit.service.ConferenceService
import io.teltevio.videoroomkit.service.MeetState
import io.teltevio.videoroomkit.service.screencapture.ScreenShareState
import io.teltevio.videoroomkit.tracker.Track
import io.teltevio.videoroomkit.ui.conference.ConferenceFragment
import io.teltevio.videoroomkit.ui.conference.PictureInPictureFragment
import io.teltevio.videoroomkit.ui.conference.ScreenShareFragment
import io.teltevio.videoroomkit.ui.info.DialogDismissCallback
import io.teltevio.videoroomkit.ui.participants.ParticipantsDialogFragment
import io.teltevio.videoroomkit.widget.ICLSnackbar
import io.teltevio.videoroomkit.widget.ImmersiveBehavior
import io.teltevio.videoroomkit.widget.coordinateWith
import io.teltevio.videoroomkit.widget.traverse
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transform

/**
 * 회의 페이지
 */
class ConferenceActivity : AppCompatActivity(), DialogDismissCallback {

    private lateinit var binding: VideoroomkitActivityConferenceBinding
    /**
     * Set only when showSnackBar actually shows a snackbar; the pipeline in handle() waits for
     * this one to close before it emits the next affair.
     */
    internal var snackbar: ICLSnackbar? = null
    private var alertDialog: AlertDialog? = null
    private lateinit var volumeContentObserver: VolumeContentObserver
    private lateinit var audioManager: AudioManager
    /**
     * Class last requested through replaceFragment; showSnackBar and dispatchTouchEvent read it to
     * tell whether screen-share content is up.
     */
    private var currentContent: Class<out Fragment>? = null
    /**
     * Closed when the waiting list becomes empty or when the participants dialog attaches.
     */
    internal var waitingSnackBar: ICLSnackbar? = null
    /**
     * Last waiting-room affair shown; onConfigurationChanged resends it so its snackbar is rebuilt
     * for the new layout.
     */
    internal var waitings: Affair.Wait? = null

    /**
     * Activity 가 띄워지고 ConferenceService를 성공적으로 가져온 이후 Binder
     */
    internal var binder: ConferenceService.Binder? = null

    /**
     * Runs on Main so collectors can touch views; SupervisorJob keeps one failed collector from
     * cancelling the others, and onDestroy cancels the whole scope.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob() + InternalCoroutineExceptionHandler)
    }

    /**
     * Buffered, so affairs sent before handle() starts collecting, such as an invitation error in
     * onCreate, wait here instead of being lost.
     */
    private val localAffairs = Channel<Affair>(capacity = Channel.BUFFERED)

    /**
     * Starts true, so the filter in handle() fires once the first empty list arrives.
     */
    private val isEmptyWaitingList = MutableStateFlow(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoroomkitActivityConferenceBinding.inflate(layoutInflater)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        setContentView(binding.root)

        // 통화 볼륨 변화를 감지한다.
        volumeContentObserver = VolumeContentObserver(this) {
            // Example: volume lowered to 0 while remote audio is on, so remote audio is turned off
            // and marked as not by intention; at volume 1 or higher nothing changes.
            if( audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == 0
                && binder?.service?.remoteAudioEnabled?.value == true ) {
                binder?.service?.remoteAudioEnableViaIntention = false
                binder?.service?.setRemoteAudioEnabled(false, true)
            }
        }
        lifecycle.addObserver(volumeContentObserver)

        // Setting the params here puts auto-enter in place on API 31 and later before the user
        // first leaves.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val pipParams = buildPipParams()
            if( pipParams != null ) setPictureInPictureParams(pipParams)
        }

        // Fresh start only, so the invitation screen is not launched again after the activity is
        // recreated.
        if (savedInstanceState == null) {
            // 초대 intent가 있으면 먼저 띄운다.
            intent.getParcelableExtra<Intent>("videoroomkit:INVITATION_INTENT")?.let {
                try {
                    startActivityForResult(it, REQUEST_CODE_INVITATION)
                } catch (e: ActivityNotFoundException) {
                    localAffairs.trySend(InvitationError)
                }
            }
        }

        // With no current room the service has already ended, so the screen closes instead of
        // binding.
        if( ConferenceService.currentRoomId === null ) {
            // 서비스가 먼저 중단된 경우, 이 액티비티 또한 종료처리
            this.finishAndRemoveTask()
        } else {
            // Each Binder emitted by connectService is handled on the Main scope.
            connectService<ConferenceService>()
                .onEach { onServiceConnected(it as ConferenceService.Binder) }
                .launchIn(this.scope)
        }

        this.onBackPressedDispatcher.addCallback {
            // 뒤로 가기는 PiP 전환으로 대신한다.
            enterPictureInPictureModeAndChangeFragment()
        }
    }

    /**
     * Keeps the binder for the rest of the activity and starts every service-driven collector, all
     * tied to scope and cancelled in onDestroy.
     */
    private fun onServiceConnected(binder: ConferenceService.Binder) {
        this.binder = binder

        val service = binder.service

        // 화면 공유 확장 여부에 따라 컨텐츠를 바꾼다.
        service.isExtendScreenShare.onEach { extended ->
            if( ! isInPictureInPictureMode ) {
                // The screen-share layout is used only when sharing is extended and the window is
                // not split; in PiP the PiP fragment stays.
                replaceFragment(
                    if( extended && ! isInMultiWindowMode ) ScreenShareFragment::class.java
                    else ConferenceFragment::class.java,
                    false
                )
            }
        }.launchIn(scope)

        // ScreenShare 발표자 관찰
        service.screenShareChannel.bindState.asStateFlow().onEach { state ->
            if( state is ScreenShareState.MyScreen )
                // When this device becomes the presenter, the visible snackbar is closed.
                snackbar?.dismiss()
        }.launchIn(scope)

        // MeetState 관찰
        service.meetState.onEach { state ->
            if( state is MeetState.ERROR )
                finishWithError()
        }.launchIn(scope)

        // Must run after binder is set, because the actions on the snackbars it builds call the
        // service through binder.
        handle(service)

        // 음소거 채널 관찰
        service.muteChannel.receiveAsFlow().onEach { muted ->
            // The service sends whether the others' sound was muted on purpose (volume keys).
            Toast.makeText(this, if (muted) R.string.videoroomkit_sound_off else R.string.videoroomkit_sound_on, Toast.LENGTH_SHORT).show()
        }.launchIn(scope)

        // 대기실 이벤트 채널 관찰
        service.waitingChannel.observeWaiting().onEach { waitingList ->
            isEmptyWaitingList.value = waitingList.isEmpty()
        }.launchIn(scope)
    }

    /**
     * Builds the snackbar pipeline: merge the two affair sources, queue affairs while in PiP, keep
     * only the newest while a snackbar is still showing, then show it.
     */
    private fun handle(service: ConferenceService) {
        // 스낵바가 닫힐 때까지 기다린다.
        suspend fun ICLSnackbar.awaitDismiss() {
            // Polls every 100 ms rather than using a callback, so waiting ends shortly after the
            // snackbar leaves the screen.
            while (this.snackbar.isShown) delay(100L)
        }

        // Only the mapNotNull step below uses this FIFO queue, and only on Main.
        val pending = LinkedList<Affair>()

        // 대기자가 모두 빠지면 대기 스낵바를 닫는다.
        isEmptyWaitingList
            .filter { it }
            .filter { waitingSnackBar?.snackbar?.isShown == true }
            .onEach { waitingSnackBar?.dismiss() }
            .launchIn(scope)

        // Service affairs and local ones (invitation results, participants dialog shown) share the
        // same display path.
        merge(
            service.affairs.receiveAsFlow(),
            localAffairs.receiveAsFlow()
        ).onEach { affair ->
            if (affair is ParticipantsShown)
                // The participants dialog already lists the waiting people, so their snackbar is
                // closed.
                waitingSnackBar?.dismiss()
        }
            .mapNotNull { affair ->
                // PiP 중에 들어온 알림은 쌓아 두었다가 차례로 보여준다.
                pending.add(affair)
                // Example: A and B arrive during PiP, so the queue holds [A, B] and nothing goes
                // through; C then arrives outside PiP, so A comes out and [B, C] remain until
                // later arrivals.
                if (isInPictureInPictureMode) null else pending.poll()
            }
            .buffer(Channel.CONFLATED)
            .transform { affair ->
                snackbar?.awaitDismiss()
                // The conflated buffer above means that, if several affairs arrive during this
                // wait, only the newest one is emitted.
                emit(affair)
            }
            .onEach { affair -> showSnackBar(affair) }
            .launchIn(scope)
    }

    /**
     * Affairs whose message is null, such as ParticipantsShown, return early and show nothing.
     */
    internal suspend fun showSnackBar(affair: Affair) {
        val text = affair.message(resources) ?: return

        // 화면 공유 중에는 공유자 이름에, 그 외에는 상단 패널에 붙인다.
        val shareAnchor: View? =
            if (currentContent == ScreenShareFragment::class.java)
                findViewById<TextView>(R.id.videoroomkit_share_name) ?: binding.root
            else null
        // Falls back to the top panel, then to the root view, when a more specific anchor is not
        // in the layout.
        val anchor: View = shareAnchor ?: findViewById<View>(R.id.videoroomkit_panel_top) ?: binding.root

        val snackbar = ICLSnackbar(5000, anchor, text as String)
        snackbar.view.coordinateWith(anchor, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)

        // A waiting affair also clears immersive hiding, so the accept or see button can be
        // reached.
        if (affair is Affair.Wait) {
            waitings = affair
            waitingSnackBar = setWith(snackbar, affair)

            // 숨겨진 화면 요소를 다시 드러낸다.
            window.decorView.traverse().filterIsInstance<CoordinatorLayout>().forEach { layout ->
                val event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
                // reveille is set only while the synthetic ACTION_DOWN is dispatched, then cleared
                // before the event is recycled.
                ImmersiveBehavior.reveille = event
                layout.dispatchTouchEvent(event)
                ImmersiveBehavior.reveille = null
                event.recycle()
            }
        } else if (affair is InvitationSent) {
            // The action opens the conversation that onActivityResult built from the invitation
            // result.
            snackbar.setAction(R.string.videoroomkit_move_to_convo) {
                startActivity(affair.moveIntent)
            }
        }

        // In PiP the snackbar is built but not shown and not stored, so the next awaitDismiss does
        // not wait on it.
        if (!isInPictureInPictureMode) {
            snackbar.snackbar.show()
            this.snackbar = snackbar
        }
    }

    /**
     * Sets the button colour and action by the number of people waiting, then puts the affair's
     * message on the bar.
     */
    suspend fun setWith(snackbar: ICLSnackbar, wait: Affair.Wait): ICLSnackbar {
        snackbar.binding.videoroomkitSnackbarButton.setTextColor(
            ContextCompat.getColor(snackbar.context, R.color.videoroomkit_dodger_blue)
        )
        when (wait.count) {
            // With nobody waiting there is nothing to act on, so the bar is closed.
            0 -> snackbar.dismiss()
            // A single waiting entry can be accepted right from the snackbar.
            1 -> snackbar.setAction(R.string.videoroomkit_accept) {
                binder?.service?.markWaitingStatus(wait.entries.first(), "ACCEPTED")
            }
            else -> snackbar.setAction(R.string.videoroomkit_see) {
                // 참가자 목록을 띄워 대기자를 보여준다.
                ParticipantsDialogFragment().show(supportFragmentManager, null)
            }
        }

        // Runs only when the affair gives a message; it replaces the bar's text and sets its
        // duration to -2.
        wait.message(resources)?.let { text ->
            snackbar.binding.videoroomkitSnackbarMessage.text = text
            snackbar.snackbar.duration = -2
        }
        return snackbar
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 회전 등 config change 상황에 대한 대처
        waitings?.let {
            if ( waitingSnackBar?.snackbar?.isShown == true ) {
                // Resends the last waiting affair, with the same added value and entries, through
                // the service so the pipeline rebuilds its snackbar.
                binder?.service?.affairs?.trySend(Affair.Wait(it.added, false, it.entries))
            }
        }

        // Force is true only for the conference fragment, so it is recreated for the new
        // configuration even when it is already shown.
        if( isInPictureInPictureMode )
            replaceFragment(PictureInPictureFragment::class.java, false)
        else if (binder?.service?.isExtendScreenShare?.value == false)
            replaceFragment(ConferenceFragment::class.java, true)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only results of the invitation screen started in onCreate.
        if (requestCode == REQUEST_CODE_INVITATION) {
            localAffairs.trySend(
                if (resultCode == Activity.RESULT_OK) {
                    // Without a message extra the text is empty.
                    val msg = data?.getExtras()?.getString("message") ?: ""
                    val conversationId = data?.getExtras()?.get("convo_id")
                    val moveIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("kakaowork://conversation/$conversationId")
                    )
                    // Its message is the returned text, and its action opens the conversation
                    // intent.
                    InvitationSent(
                        moveIntent = moveIntent,
                        msg = msg
                    )
                } else {
                    // Any result other than RESULT_OK is treated as an invitation error.
                    InvitationError
                }
            )
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // 내 화면을 공유 중이 아니면 PiP 로 전환한다.
        try {
            // Leaving the app goes to PiP unless this device is sharing its own screen.
            if( binder?.service?.screenShareChannel?.bindState?.value !is ScreenShareState.MyScreen )
                enterPictureInPictureModeAndChangeFragment()
        } catch ( e: RuntimeException ) {
            // Exceptions from the PiP switch are logged and not rethrown.
            Log.v("ConferenceActivity", "onUserLeaveHint Exception occurred ${e.message}")
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // Entering PiP closes the dialog.
        if ( isInPictureInPictureMode )
            alertDialog?.dismiss()

        // On API 31 and later auto-enter can start PiP without passing through
        // enterPictureInPictureModeAndChangeFragment, so the fragment swap is done here.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
            if (isInPictureInPictureMode) {
                replaceFragment(PictureInPictureFragment::class.java, false)
                if ( snackbar?.snackbar?.isShown == true )
                    snackbar?.dismiss()
            }
        }

        // Tells the service whether the activity is in PiP.
        binder?.service?.isPipMode = isInPictureInPictureMode

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Feeds the pipeline so the waiting snackbar closes once the participants list is open.
        if( fragment is ParticipantsDialogFragment )
            localAffairs.trySend(ParticipantsShown)
    }

    override fun finish() {
        // Every finish, including the framework's, also removes the task.
        finishAndRemoveTask()
    }

    override fun onStart() {
        super.onStart()

        VideoRoomKit.tracker.log(Track.Page.PB)
    }

    override fun onResume() {
        super.onResume()

        // 1. 컨텐츠 업데이트 하기 (프레그먼트 결정)
        if( ! isInPictureInPictureMode ) {
            // Picks the same content as the isExtendScreenShare collector, in case that state
            // changed while the activity was not resumed.
            replaceFragment(
                if( binder?.service?.isExtendScreenShare?.value == true && ! isInMultiWindowMode )
                        ScreenShareFragment::class.java
                    else ConferenceFragment::class.java,
                false
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Shown only while the meeting is still connected.
        if( binder?.service?.meetState?.value == MeetState.CONNECTED )
            Toast.makeText(this, getString(R.string.videoroomkit_alert_back_to_meeting), Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // Stops all collectors before the activity is torn down.
        scope.cancel()
        super.onDestroy()
    }

    override fun onDialogClosed(password: String) {
        // The password entered in the dialog goes to the service.
        binder?.service?.setPassword(password)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val action = event.action
        return when( event.keyCode ) {
            // Volume up is consumed only when it turns remote audio back on; otherwise the system
            // changes the volume as usual.
            KeyEvent.KEYCODE_VOLUME_UP ->
                when( action ) {
                    // 볼륨을 올리면 상대방 오디오를 다시 켠다.
                    KeyEvent.ACTION_DOWN ->
                        if( binder?.service?.remoteAudioEnabled?.value == false ) {
                            binder?.service?.remoteAudioEnableViaIntention = true
                            binder?.service?.setRemoteAudioEnabled(true, true)
                            true
                        } else super.dispatchKeyEvent(event)
                    else ->
                        super.dispatchKeyEvent(event)
                }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // 볼륨이 0이 되기 직전이면 상대방 오디오를 끈다.
                if( action == KeyEvent.ACTION_DOWN
                    && audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) == 1 ) {
                    if( binder?.service?.remoteAudioEnabled?.value == true ) {
                        binder?.service?.remoteAudioEnableViaIntention = false
                        binder?.service?.setRemoteAudioEnabled(false, true)
                    }
                }
                super.dispatchKeyEvent(event)
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        currentContent?.let {
            if ( it == ScreenShareFragment::class.java) {
                // Any touch hides the pinch-zoom guide of the screen-share fragment, and the event
                // is still dispatched normally.
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.videoroomkit_content) as? ScreenShareFragment
                fragment?.binding?.videoroomkitPinchZoomGuid?.let { guide ->
                    if ( guide.visibility == View.VISIBLE ) {
                        guide.visibility = View.GONE
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    internal fun finishWithError() {
        // service stop
        ConferenceService.stop(this)

        // 스코프가 닫히면 작업을 종료한다.
        invokeOnClose<Unit> {
            // Runs finishAndRemoveTask when invokeOnClose's flow completes on this scope.
            finishAndRemoveTask()
        }.launchIn(scope)

        // 이 미팅 방이 포함된 작업 stack 을 종료한다.
        this.finishAndRemoveTask()
    }

    /**
     * Without force, the transaction is skipped when the container already holds a fragment of
     * this class, so repeated calls from collectors and lifecycle hooks do not rebuild it.
     */
    internal fun replaceFragment(fragmentClass: Class<out Fragment>, force: Boolean) {
        val fm = this.supportFragmentManager
        if( ! force ) {
            if (fm.findFragmentById(R.id.videoroomkit_content)?.javaClass == fragmentClass)
                return
        }
        // Updated before the commit, so readers see the new class before the fragment is attached.
        currentContent = fragmentClass
        fm.commit {
            replace(R.id.videoroomkit_content, fragmentClass, null)
        }
    }

    internal fun enterPictureInPictureModeAndChangeFragment() {
        // PiP is allowed only when the meeting is connected, has expired or is in error; in any
        // other state the call does nothing.
        val meetState = binder?.service?.meetState?.value
        if(
            listOf(
                MeetState.CONNECTED,
                MeetState.TIME_EXPIRED,
            ).contains(meetState) || meetState is MeetState.ERROR
        ) {
            // Failures from the PiP calls are caught and logged, so Back and leaving the app never
            // crash here.
            runCatching {
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 1. 프레그먼트 호출
                        if(buildPipParams()?.let(::enterPictureInPictureMode) == true) {
                            // The fragment changes only when the system reports that PiP was
                            // actually entered.
                            replaceFragment(PictureInPictureFragment::class.java, false)
                            if (snackbar?.snackbar?.isShown == true)
                                snackbar?.dismiss()
                        }
                    } else {
                        // Below API 26 the call without params is used and the fragment is left as
                        // is.
                        enterPictureInPictureMode()
                    }
                }
            }.onFailure { t: Throwable ->
                log("EnterPIP Failed : $t")
            }
        }
    }

    /**
     * Returns null below API 26, where the params type does not exist; the 120:90 ratio gives a
     * 4:3 window.
     */
    private fun buildPipParams(): PictureInPictureParams? {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            return PictureInPictureParams.Builder()
                .setAspectRatio(Rational(
                    /* numerator = */     120,
                    /* denominator = */   90
                ))
                .apply {
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S )
                        // Lets the system enter PiP by itself on API 31 and later.
                        setAutoEnterEnabled(true)
                }
                .build()
        return null
    }

    companion object {
        /**
         * Matched in onActivityResult.
         */
        const val REQUEST_CODE_INVITATION = 101
    }

    /**
     * Local affair sent when the invitation screen cannot be started or does not return RESULT_OK.
     */
    private object InvitationError : Affair.Local() {
        override suspend fun message(resources: Resources): CharSequence? {
            return resources.getString(R.string.videoroomkit_invitation_error)
        }
    }
    /**
     * Gives no message, so it closes the waiting snackbar and shows nothing of its own.
     */
    internal object ParticipantsShown : Affair.Local() {
        override suspend fun message(resources: Resources): CharSequence? {
            return null
        }
    }
    /**
     * Carries the invitation's returned message and the intent that the snackbar action starts.
     */
    internal class InvitationSent(
        val moveIntent: Intent,
        val msg: String
    ) : Affair.Local() {
        override suspend fun message(resources: Resources): CharSequence? {
            return msg
        }
    }

}
