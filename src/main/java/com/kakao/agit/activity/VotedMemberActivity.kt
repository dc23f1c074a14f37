/*
 * Shows which members voted for one poll item, identified by the "poll_id" and "poll_item_id"
 * intent extras (0 when missing). onCreate binds the list to the view model's membersSubject and a
 * progress dialog to visibleProgressSubject. It then requests the item detail on the io scheduler,
 * and that request drives both subjects.
 */
package com.kakao.agit.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.jalroro.kakaowork.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.kakao.agit.databinding.WorkboardActivityListBinding
import com.kakao.agit.AppLog
import com.kakao.agit.lifecycle.ViewModelFactory
import com.kakao.agit.retrofit.AgitRetrofit
import com.kakao.agit.ui.poll.VotedMemberAdapter
import com.kakao.agit.viewmodel.poll.VotedMemberViewModel

class VotedMemberActivity : BaseActivity() {

    private val viewModel: VotedMemberViewModel by viewModels {
        ViewModelFactory {
            VotedMemberViewModel(intent.getLongExtra("poll_id", 0L), intent.getLongExtra("poll_item_id", 0L))
        }
    }

    private lateinit var binding: WorkboardActivityListBinding
    private val adapter = VotedMemberAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_list)

        setSupportActionBar(binding.toolbar)
        // The toolbar was set as the action bar on the line above, which is what the non-null
        // assertion depends on.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        binding.recyclerView.adapter = adapter

        viewModel.membersSubject.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            adapter.submitList(it)
        }).addTo(compositeDisposable)

        // true shows the progress dialog and false dismisses it; both emissions come from the
        // request below.
        viewModel.visibleProgressSubject.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            if (it) {
                showProgressDialog(this, false)
            } else {
                dismissProgressDialog()
            }
        }).addTo(compositeDisposable)

        // 투표 항목의 상세 정보(투표한 멤버)를 불러온다
        val votedMemberViewModel = viewModel
        val detailObservable = AgitRetrofit.pollApi.api.getPollItemDetail(votedMemberViewModel.pollId, votedMemberViewModel.pollItemId)
            .doOnSubscribe { votedMemberViewModel.visibleProgressSubject.onNext(true) }
            .doFinally { votedMemberViewModel.visibleProgressSubject.onNext(false) }
            .subscribeOn(Schedulers.io())
        // Errors are only logged and the list stays as it was; a null voterList is replaced with
        // an empty list, which clears the adapter.
        votedMemberViewModel.add(
            detailObservable.subscribeBy(
                onError = { AppLog.logError(it) },
                onNext = { votedMemberViewModel.membersSubject.onNext(it.voterList ?: listOf()) }
            )
        )
    }
}
