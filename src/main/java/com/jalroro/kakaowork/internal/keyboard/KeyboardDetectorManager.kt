/*
 * Keeps the shown tab in showingType and popupMap, and every change goes through setShowing, which
 * tells listener what was hidden and what shown, then calls each entry of listeners. show hosts
 * the tab view in a popup anchored to keyboardDetectorLayout or in baseLayout, so both must be set
 * first; while either is null, that path returns without showing anything. The height comes from
 * preferences that onKeyboardHeightChanged writes per orientation.
 */
package com.jalroro.kakaowork.internal.keyboard

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewController
import com.jalroro.kakaowork.ui.conversation.keyboard.PlusKeyboardLayout
import com.kakao.emoticon.controller.EmoticonSectionViewController
import com.kakao.widget.KeyboardDetectorLayout
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shows the media, emoticon and plus tabs in the place of the soft keyboard, at the keyboard height
 * last measured by the detector layout: over the open keyboard in a popup, else in [baseLayout].
 */
class KeyboardDetectorManager(
	private val activity: Activity,
	private val mediaKeyboardViewController: ConvoMediaKeyboardViewController,
	private val plusKeyboardLayout: PlusKeyboardLayout,
	val emoticonSectionViewController: EmoticonSectionViewController,
	private val prefProvider: PreferenceProvider,
) : KeyboardDetectorLayout.KeyboardStateListener {
	enum class TabType { NONE, MEDIA, EMOTICON, PLUS }

	interface Listener {
		fun onMediaTabShown()
		fun onMediaTabHidden()
		fun onEmoticonTabShown()
		fun onEmoticonTabHidden()
		fun onPlusTabShown()
		fun onPlusTabHidden()
	}

	/**
	 * Anchor of the popups and the source of isKeyboardVisible; while null, no tab opens over the
	 * keyboard.
	 */
	var keyboardDetectorLayout: KeyboardDetectorLayout? = null
	/**
	 * hideTab removes every child of this layout, so any view placed here besides a tab view is
	 * lost on the next tab change.
	 */
	var baseLayout: ViewGroup? = null
	var isLazyFirstShow = false
	var addingViewCache = false
	/**
	 * Holds the last type show was asked for, set before it is known whether the view and its host
	 * exist.
	 */
	var mShowTabType = TabType.NONE
	var listener: Listener? = null

	/** Called whenever the soft keyboard or a tab is shown or hidden. */
	val listeners = mutableListOf<() -> Unit>()

	private val _showingType = MutableStateFlow(TabType.NONE)
	val showingType: StateFlow<TabType> = _showingType.asStateFlow()
	val _keyboardInputPositionY = MutableStateFlow(0)

	/**
	 * Maps each tab content view to its open popup. PopupDismissListener removes the entry on
	 * dismiss, so an empty map means no popup is open, and being concurrent, iterating values
	 * stays valid while dismiss removes entries.
	 */
	private val popupMap = ConcurrentHashMap<View, PopupWindow>()

	val isKeyboardVisible: Boolean
		get() = keyboardDetectorLayout?.keyboardShown == true

	private val isPortrait: Boolean
		get() = activity.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

	/** The saved keyboard height, at least the minimum in portrait (none saved until the soft keyboard showed). */
	private val keyboardHeight: Int
		get() = KeyboardHeightHelper(activity, prefProvider)
			.getKeyboardHeight(if (isPortrait) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE)

	/**
	 * Each type always maps to the same view instance, which is why the show paths detach it from
	 * its old parent first.
	 */
	private fun tabView(type: TabType): View? =
		when (type) {
			TabType.MEDIA -> mediaKeyboardViewController.dataBinding.root
			TabType.EMOTICON -> emoticonSectionViewController.contentView
			TabType.PLUS -> plusKeyboardLayout
			TabType.NONE -> null
		}

	fun show(type: TabType) {
		if (type == _showingType.value) return
		mShowTabType = type
		if (isKeyboardVisible) {
			showByPopupWindow(type)
		} else {
			showInBaseLayout(type)
		}
	}

	fun showMediaKeyboard() = show(TabType.MEDIA)

	/** Hides the shown tab and the soft keyboard. */
	fun hideKeyboard() {
		hideTab()
		val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
	}

	fun showByPopupWindow(type: TabType) {
		val view = tabView(type) ?: return
		val anchor = keyboardDetectorLayout ?: return
		// Clearing first empties baseLayout and dismisses other popups, so at most one host holds
		// a tab.
		hideTab()
		(view.parent as? ViewGroup)?.removeView(view)
		val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight)
		// Keyed by the content view, which PopupDismissListener looks up on dismiss.
		popupMap[view] = popupWindow
		popupWindow.setOnDismissListener(PopupDismissListener(popupMap, popupWindow))
		popupWindow.showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0)
		setShowing(type)
	}

	private fun showInBaseLayout(type: TabType) {
		val view = tabView(type) ?: return
		val base = baseLayout ?: return
		hideTab()
		(view.parent as? ViewGroup)?.removeView(view)
		base.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight)
		base.visibility = View.VISIBLE
		setShowing(type)
	}

	private fun hideTab() {
		popupMap.values.forEach { it.dismiss() }
		baseLayout?.let {
			it.removeAllViews()
			it.visibility = View.GONE
		}
		setShowing(TabType.NONE)
	}

	/**
	 * Equal types return early, so no listener is called; otherwise the old tab's hidden callback
	 * runs before the flow changes and the new tab's shown callback after it.
	 */
	private fun setShowing(type: TabType) {
		val previous = _showingType.value
		if (previous == type) return
		when (previous) {
			TabType.MEDIA -> listener?.onMediaTabHidden()
			TabType.EMOTICON -> listener?.onEmoticonTabHidden()
			TabType.PLUS -> listener?.onPlusTabHidden()
			TabType.NONE -> Unit
		}
		_showingType.value = type
		when (type) {
			TabType.MEDIA -> listener?.onMediaTabShown()
			TabType.EMOTICON -> listener?.onEmoticonTabShown()
			TabType.PLUS -> listener?.onPlusTabShown()
			TabType.NONE -> Unit
		}
		listeners.forEach { it() }
	}

	/**
	 * Saved for the current orientation, and read back by keyboardHeight when the next tab opens.
	 */
	override fun onKeyboardHeightChanged(detector: KeyboardDetectorLayout, newKeyboardHeight: Int) {
		(if (isPortrait) prefProvider.portraitKeyboardHeight else prefProvider.landscapeKeyboardHeight)
			.set(newKeyboardHeight)
	}

	override fun onKeyboardShown(detector: KeyboardDetectorLayout) {
		// A tab open below the input moves over the keyboard.
		val type = _showingType.value
		// A tab sitting in baseLayout with no popup is moved into one; through hideTab the
		// listener then gets that tab's hidden call followed by its shown call.
		if (type != TabType.NONE && popupMap.isEmpty()) {
			showByPopupWindow(type)
		}
		listeners.forEach { it() }
	}

	override fun onKeyboardHidden(detector: KeyboardDetectorLayout) {
		popupMap.values.forEach { it.dismiss() }
		// Once the dismiss listeners have emptied popupMap and baseLayout has no child, no tab is
		// left, so the state returns to NONE.
		if (popupMap.isEmpty() && baseLayout?.childCount == 0) {
			setShowing(TabType.NONE)
		}
		listeners.forEach { it() }
	}

	fun onConfigurationChanged(newConfig: Configuration) {
		// The keyboard height differs between orientations: the tab is closed.
		hideTab()
	}

	fun onDestroy() {
		popupMap.values.forEach { it.dismiss() }
		popupMap.clear()
		listeners.clear()
		// Unhooking the detector stops further keyboard callbacks into this manager.
		keyboardDetectorLayout?.keyboardListener = null
	}
}
