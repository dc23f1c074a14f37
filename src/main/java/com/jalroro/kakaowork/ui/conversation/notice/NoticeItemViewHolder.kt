/*
 * Shows one notice row: the notice text, its creation time, and the names of the notice's user and
 * source user, each taken from its own UserItemViewModel whose display name LiveData is observed
 * with this holder as lifecycle owner. bind pushes both user ids into those view models, sets the
 * click listener and shows a remove button only for notices the current user created. getObservers
 * hands both view models to the lifecycle base class.
 */
package com.jalroro.kakaowork.ui.conversation.notice

import android.text.format.DateUtils
import android.view.View

import androidx.lifecycle.LifecycleObserver

import app.client.core.databinding.NoticeItemBinding
import app.client.core.ui.conversation.notice.NoticeClickListener
import app.client.core.ui.conversation.notice.NoticeItemListener
import app.client.core.ui.conversation.notice.RemoveClickListener
import app.client.core.ui.conversation.notice.SourceUserNameObserver
import app.client.core.ui.conversation.notice.UserNameObserver
import app.client.core.util.DateFormatSpec

import com.jalroro.kakaowork.domain.model.conversation.notice.Notice
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.AdapterViewModelStore
import com.jalroro.kakaowork.widget.recyclerview.lifecycle.LifecycleViewHolder

import e.h.c.d_2

import l.g0.y.b.y0.m.k1.c_2

class NoticeItemViewHolder(
    dataBinding: NoticeItemBinding,
    private val currentUserId: Long,
    private val listener: NoticeItemListener,
    viewModelStore: AdapterViewModelStore
) : LifecycleViewHolder<Notice>(dataBinding.root) {
  private val binding: NoticeItemBinding = dataBinding

  /**
   * The key string is built from this holder's hashCode, so each holder has its own entry in
   * viewModelStore; the source user key adds a suffix so the two keys never collide.
   */
  private val userViewModel: UserItemViewModel = d_2.L(
      this,
      r.b.b.a.c_2(
          UserItemViewModel::class,
          c_2.u1(hashCode().toString()),
          { c_2.w1(false) },
          null,
          viewModelStore,
          null
      )
  )
  private val sourceUserViewModel: UserItemViewModel = d_2.L(
      this,
      r.b.b.a.c_2(
          UserItemViewModel::class,
          c_2.u1(hashCode().toString() + "+sourceUser"),
          { c_2.w1(false) },
          null,
          viewModelStore,
          null
      )
  )

  private val lifecycleObservers: List<LifecycleObserver> =
    listOf<LifecycleObserver>(userViewModel, sourceUserViewModel)

  init {
    val context = itemView.context
    // Lets LiveData bindings in the layout follow this holder's lifecycle; only the user view
    // model is bound to the layout, while the source user name arrives through its observer.
    binding.setLifecycleOwner(this)
    binding.setUserViewModel(userViewModel)

    userViewModel.displayNameLiveData.observe(this, UserNameObserver(this))
    sourceUserViewModel.displayNameLiveData.observe(
        this,
        SourceUserNameObserver(this, context)
    )
  }

  override fun getObservers(): List<LifecycleObserver> {
    return lifecycleObservers
  }

  override fun bind(item: Notice) = with(binding) {
    userViewModel.bindUser(d_2.D2(item.userId))
    sourceUserViewModel.bindUser(d_2.D2(item.sourceUserId))

    itemView.setOnClickListener(NoticeClickListener(this@NoticeItemViewHolder, item))

    noticeText.text = item.text
    val timeFormatter = DateFormatSpec.TimeFormatter(item.createTime)
    // Picks between two time formats: the first uses the formatter's own flags, the second always
    // shows the time and the date with year and abbreviated month.
    timeText.text = if (d_2.W0(d_2.d2(timeFormatter.time)))
      timeFormatter
          .format(
              d_2.d2(timeFormatter.time),
              timeFormatter.formatFlags(true, false)
          )
    else
      timeFormatter
          .format(
              d_2.d2(timeFormatter.time),
              DateUtils.FORMAT_SHOW_TIME or
                  DateUtils.FORMAT_SHOW_YEAR or
                  DateUtils.FORMAT_SHOW_DATE or
                  DateUtils.FORMAT_ABBREV_MONTH
          )

    // The progress bar is hidden in both branches; only the notice's creator gets a visible remove
    // button wired to this item.
    if (item.userId == currentUserId) {
      progressBar.visibility = View.GONE
      removeButton.visibility = View.VISIBLE
      removeButton.setOnClickListener(RemoveClickListener(this@NoticeItemViewHolder, item))
    } else {
      progressBar.visibility = View.GONE
      removeButton.visibility = View.GONE
    }
  }

}
