/*
 * Shows the edit history of one message. onCreate fetches it with wallApi.getHistory for the
 * messageId extra on an io thread. The returned entries go into HistoryAdapter on the main thread.
 * Each EditHistory is rendered as its formatted written time and message text, with the two
 * TextViews cached in a HistoryHolder on the row's tag. Failures are only logged through
 * ErrorLogger.
 */
package com.kakao.agit.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.kakao.agit.AppLog
import com.kakao.agit.databinding.WorkboardEditHistoryActivityBinding as EditHistoryBinding
import com.kakao.agit.FileNameUtils
import com.kakao.agit.auth.ServiceLocator
import com.kakao.agit.model.EditHistory
import com.jalroro.kakaowork.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class EditHistoryActivity : BaseActivity() {
    lateinit var binding: EditHistoryBinding
    lateinit var adapter: HistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_edit_history_activity)
        adapter = HistoryAdapter(this)
        binding.historyList.adapter = adapter
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // A missing extra gives 0, which is still sent to getHistory.
        val messageId = intent.getLongExtra("messageId", 0)
        val historyDisposable = ServiceLocator.wallApi.getHistory(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        ErrorLogger,
                        onSuccess = {
                            adapter.addAll(it.histories ?: listOf())
                        })
        compositeDisposable.add(historyDisposable)
    }

    /**
     * Passed positionally as subscribeBy's onError, so a failed fetch is logged and the list stays
     * as it was.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            AppLog.logError(error)
        }
    }

    class HistoryAdapter(context: Context?) : ArrayAdapter<EditHistory>(context!!, R.layout.workboard_edit_history_item) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = LayoutInflater.from(context)
            var view = convertView
            // Only new rows are inflated and given a holder. Recycled rows reuse the holder from
            // their tag, so every row's tag must be a HistoryHolder.
            if (view == null) {
                view = inflater.inflate(R.layout.workboard_edit_history_item, parent, false)
                view.tag = HistoryHolder(view)
            }

            val holder = view.tag as HistoryHolder
            val history = getItem(position)

            // writtenTime is formatted by FileNameUtils.formatTime; getItem's nullable result is
            // asserted non-null here.
            holder.timeView.text = FileNameUtils.formatTime(history!!.writtenTime)
            holder.contentView.text = history.userMessage

            return view
        }
    }

    class HistoryHolder(itemView: View) {
        var timeView: TextView = itemView.findViewById<View>(R.id.time) as TextView
        var contentView: TextView = itemView.findViewById<View>(R.id.content) as TextView
    }
}
