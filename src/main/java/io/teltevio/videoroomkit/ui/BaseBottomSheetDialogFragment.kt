/*
 * Base class for the kit's bottom-sheet dialogs. It opens each sheet fully expanded and sizes its
 * window from the display. It binds to the already running ConferenceService for the life of the
 * view and hands the binder to onServiceConnected, which stores `service`. A layout listener on
 * the activity content, added in onCreate and removed in onDestroy, feeds isKeyboardOpen. The key
 * listener uses `service` to decide whether forwarded keys count as consumed.
 */
package io.teltevio.videoroomkit.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.helper.InternalCoroutineExceptionHandler
import io.teltevio.videoroomkit.helper.KeyboardEventListener
import io.teltevio.videoroomkit.helper.isOrientationLandscape
import io.teltevio.videoroomkit.service.ConferenceService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateDialog; adjustWidth reads it, so it must not run before the dialog exists.
     */
    private lateinit var dialog: BottomSheetDialog
    lateinit var service: ConferenceService

    val isKeyboardOpen = MutableStateFlow(false)
    /**
     * Lazy, so onCreate and onDestroy add and remove the same listener instance.
     */
    private val keyboardEventListener by lazy {
        KeyboardEventListener(requireActivity())
        { isOpen ->
            isKeyboardOpen.update { isOpen }
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
            STYLE_NORMAL,
            R.style.VideoRoomKit_BottomSheet_Theme_BackgroundDimDisable,
        )
        keyboardEventListener.let {
            it.activity.findViewById<View>(android.R.id.content).viewTreeObserver.addOnGlobalLayoutListener(it.listener)
        }
    }

    @Suppress("JoinDeclarationAndAssignment")
    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Kept so that later width changes can reach the dialog's window.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di: DialogInterface ->
            check(di is BottomSheetDialog)
            val bottomSheetDialog: BottomSheetDialog = di
            // Runs before the behavior below is set, so subclasses see the sheet in its initial
            // state.
            onShowDialog(bottomSheetDialog)

            val sheetDialog = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (sheetDialog != null) {
                val dialogBehavior = BottomSheetBehavior.from(sheetDialog)
                dialogBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed and isHideable, dragging down goes from expanded straight to
                // hidden.
                dialogBehavior.skipCollapsed = true
                dialogBehavior.isHideable = true
            }
        }

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardEventListener.let {
            it.activity.findViewById<View>(android.R.id.content).viewTreeObserver.removeOnGlobalLayoutListener(it.listener)
        }
    }

    open fun onShowDialog(dialog: BottomSheetDialog) {}

    @CallSuper
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope
            .plus(InternalCoroutineExceptionHandler)
            .let {
                val context = requireContext()
                // Each binder from a connection becomes one flow item. A disconnect closes the
                // flow. Cancelling the view lifecycle scope runs awaitClose, which unbinds.
                callbackFlow {
                    val connection = object : ServiceConnection {
                        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                            trySend(binder)
                        }
                        override fun onServiceDisconnected(name: ComponentName?) {
                            close()
                        }
                    }
                    context.also {
                        val intent = Intent(it, ConferenceService::class.java)
                        // Flags 0 omit BIND_AUTO_CREATE, so this only connects if the service is
                        // already running.
                        it.bindService(intent, connection, 0)
                        awaitClose {
                            it.unbindService(connection)
                        }
                    }
                }.onEach {
                    // The cast fails if the binder is null or of another type.
                    onServiceConnected(it as ConferenceService.Binder)
                }.launchIn(it)
            }

        getDialog()?.setOnKeyListener { _, _, event: KeyEvent? ->
            when {
                // Only the key code is checked, so both the down and the up event of Back take
                // this branch.
                event?.keyCode == KeyEvent.KEYCODE_BACK -> {
                    dismiss()
                    true
                }
                else -> {
                    // Every non-back key is still passed to the activity. The listener reports it
                    // consumed only while remote audio is off, and never before onServiceConnected
                    // sets `service`.
                    (!::service.isInitialized || service.remoteAudioEnabled.value).also {
                        activity?.dispatchKeyEvent(event!!)
                    }.not()
                }
            }
        }
    }

    /**
     * Overrides that skip super leave `service` uninitialized, and the key listener then keeps
     * treating keys as not consumed.
     */
    open suspend fun onServiceConnected(binder: ConferenceService.Binder) {
        service = binder.service
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checked on every configuration change. The width is still readjusted afterwards.
        if (requireActivity().isInPictureInPictureMode) {
            // Close the sheet while in picture-in-picture mode.
            dismiss()
        }
        adjustWidth()
    }


    /**
     * Sets the window to the display height tall. The width is the display width in portrait, but
     * the display height in landscape. For example, if getSize gives 2400×1080 in landscape, the
     * layout is 1080 wide by 1080 tall.
     */
    private fun adjustWidth() = Point().also {
        dialog.window?.windowManager?.defaultDisplay?.getSize(it)
    }.let { point ->
        (requireActivity().takeIf(Activity::isOrientationLandscape)?.let { _ ->
            point.y
        } ?: point.x).let {
            dialog.window?.setLayout(it, point.y)
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()

        // Runs on each start, so the first size is applied once the dialog exists.
        adjustWidth()
    }
}
