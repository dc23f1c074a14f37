/*
 * The rows are the view model's items, read live on each count and bind. Every emission of
 * refreshSubject rebinds the whole list on the main thread. A row tap either sends the user to the
 * system settings or flips the item and asks the screen to reload. A tap on the switch goes
 * through the same row handler.
 */
package com.kakao.agit.adapter

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalroro.kakaowork.R
import com.kakao.agit.listener.OnSettingChangedListener
import com.kakao.agit.viewmodel.setting.SettingViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * SettingActivity's rows, one switch each. With the phone's notifications off, the notifications row says so and a
 * tap opens the phone's notification settings for the app; else a tap flips the setting and tells the screen.
 */
class SettingAdapter(private val activity: Activity, private val viewModel: SettingViewModel) :
    RecyclerView.Adapter<SettingAdapter.ToggleViewHolder>(), BaseSettingAdapter {

    init {
        // The subscription is handed to the view model's add, so it lives as long as the view
        // model does. It is observed on the main thread because notifyDataSetChanged must run
        // there.
        viewModel.add(viewModel.refreshSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { notifySettingsChanged() })
    }

    override fun notifySettingsChanged() = notifyDataSetChanged()

    override fun getItemCount() = viewModel.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ToggleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.workboard_setting_sub_toggle_item, parent, false))

    override fun onBindViewHolder(holder: ToggleViewHolder, position: Int) {
        val item = viewModel.items[position]
        // Only the view model's own notification item, compared by identity, can be blocked, and
        // only while the system has its notifications disabled.
        val blocked = item === viewModel.notificationItem && !item.systemEnabled
        holder.title.setText(item.title)
        holder.summary.setText(item.summary)
        // The summary shows on every other row. The notification row shows its summary only while
        // blocked.
        holder.summary.visibility = if (blocked || item !== viewModel.notificationItem) View.VISIBLE else View.GONE
        // A blocked row shows its switch off, whatever value it has stored.
        holder.toggle.isChecked = item.checked && !blocked
        holder.itemView.setOnClickListener {
            if (blocked) {
                activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
                // Returning here leaves the stored setting unchanged while it is blocked.
                return@setOnClickListener
            }
            // The screen is told to reload only if it implements OnSettingChangedListener;
            // otherwise the flip is only stored.
            item.setChecked(!item.checked)
            (activity as? OnSettingChangedListener)?.reloadSettings()
        }
        // Routing the switch's click to the row means both taps take the blocked check and the
        // flip path.
        holder.toggle.setOnClickListener { holder.itemView.performClick() }
    }

    class ToggleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val summary: TextView = view.findViewById(R.id.tv_summary)
        val toggle: SwitchCompat = view.findViewById(R.id.switch_setting)
    }
}
