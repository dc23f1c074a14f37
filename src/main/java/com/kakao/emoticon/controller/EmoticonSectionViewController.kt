package com.kakao.emoticon.controller

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.emoticon.databinding.LayoutSectionviewEmptyBinding
import com.kakao.emoticon.interfaces.EmoticonClickListener
import com.kakao.emoticon.interfaces.EmoticonLoginClickListener
import com.kakao.emoticon.model.EmoticonSet
import com.kakao.emoticon.model.EmoticonViewParam
import com.kakao.emoticon.net.EmoticonService
import com.kakao.emoticon.ui.widget.EmoticonView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * The emoticon keyboard tab: its section view, which tells [emoticonClickListener] of taps on an
 * emoticon. While shown it follows the Kakao account session: with a session it lists the user's
 * emoticon sets (a tab for each, the shown set's emoticons in a grid); with none, or no set to show,
 * it shows the empty section view, whose button asks for a sign-in through the login listener.
 */
class EmoticonSectionViewController(
	context: Context,
	val emoticonClickListener: EmoticonClickListener,
) {
	private var loginClickListener: EmoticonLoginClickListener? = null

	private val emptyBinding = LayoutSectionviewEmptyBinding.inflate(LayoutInflater.from(context))

	private val tabs = LinearLayout(context)

	private val adapter = EmoticonGridAdapter()

	private val sectionView = LinearLayout(context).apply {
		orientation = LinearLayout.VERTICAL
		addView(HorizontalScrollView(context).apply { addView(tabs) }, MATCH_PARENT, WRAP_CONTENT)
		addView(RecyclerView(context).also {
			it.layoutManager = GridLayoutManager(context, 4)
			it.adapter = adapter
		}, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
	}

	private val container = FrameLayout(context).apply {
		addView(emptyBinding.root, MATCH_PARENT, MATCH_PARENT)
		addView(sectionView, MATCH_PARENT, MATCH_PARENT)
	}

	val contentView: View? = container

	/** Lives while the section view is shown. */
	private var scope: CoroutineScope? = null

	init {
		emptyBinding.btnReload.setOnClickListener { loginClickListener?.onLoginClick() }
		showSets(emptyList())
		container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				scope = MainScope().also { scope ->
					KakaoEmoticon.isSessionOpened.onEach { opened ->
						// a set list the service refuses (no token, an error) leaves the empty section
						showSets(if (!opened) emptyList() else runCatching { withContext(Dispatchers.IO) { EmoticonService.mySets() } }.getOrDefault(emptyList()))
					}.launchIn(scope)
				}
			}

			override fun onViewDetachedFromWindow(v: View) {
				scope?.cancel()
				scope = null
			}
		})
	}

	fun setLoginClickListener(listener: EmoticonLoginClickListener) {
		loginClickListener = listener
	}

	private fun showSets(sets: List<EmoticonSet>) {
		emptyBinding.root.visibility = if (sets.isEmpty()) View.VISIBLE else View.GONE
		sectionView.visibility = if (sets.isEmpty()) View.GONE else View.VISIBLE
		tabs.removeAllViews()
		sets.forEach { set ->
			tabs.addView(TextView(tabs.context).apply {
				text = set.title
				setPadding(24, 16, 24, 16)
				setOnClickListener { showSet(set) }
			})
		}
		sets.firstOrNull()?.let(::showSet)
	}

	private fun showSet(set: EmoticonSet) {
		for (i in 0 until tabs.childCount) tabs.getChildAt(i).isSelected = (tabs.getChildAt(i) as TextView).text == set.title
		adapter.show(set)
	}

	/** The shown set's emoticons as thumbnails; a tap picks one, a second tap on it at once is a double tap. */
	private inner class EmoticonGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		private var set: EmoticonSet? = null
		private var emoticons = emptyList<EmoticonViewParam>()
		private var lastClick: Pair<EmoticonViewParam, Long>? = null

		fun show(set: EmoticonSet) {
			this.set = set
			emoticons = set.emoticons
			notifyDataSetChanged()
		}

		override fun getItemCount() = emoticons.size

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			val size = (parent.resources.displayMetrics.density * 72).toInt()
			return object : RecyclerView.ViewHolder(EmoticonView(parent.context).apply {
				layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, size)
				setChildOfRecyclerView(true)
			}) {}
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			val param = emoticons[position]
			(holder.itemView as EmoticonView).apply {
				contentDescription = "${set?.title} ${param.resourceId}"
				loadThumbnail(param, null)
				setOnClickListener {
					val now = SystemClock.uptimeMillis()
					val last = lastClick
					lastClick = param to now
					if (last != null && last.first == param && now - last.second <= ViewConfiguration.getDoubleTapTimeout()) {
						lastClick = null
						emoticonClickListener.onEmoticonDoubleClick(param)
					} else {
						emoticonClickListener.onEmoticonClick(param)
					}
				}
			}
		}
	}
}
