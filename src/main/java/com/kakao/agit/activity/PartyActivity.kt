/*
 * Shows the members of one party in a list, with the party's alias as the toolbar title and its
 * name as the subtitle. The view model is built from the "id" and "alias" intent extras. onCreate
 * subscribes to the model's info and member subjects, moving each emission to the main thread and
 * adding every subscription to compositeDisposable. Member lists are sorted so masters come first,
 * then handed to MemberAdapter, which diffs rows by their partyUser and binds photo, name,
 * department and master badge. The subtitle and department prepend a planet name from
 * GridRepository when that planet differs from the reference one.
 */
package com.kakao.agit.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.model.PartyUser
import com.jalroro.kakaowork.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import com.kakao.agit.SessionManager
import com.kakao.agit.application.Agit
import com.kakao.agit.databinding.WorkboardActivityListBinding
import com.kakao.agit.databinding.WorkboardListItemMemberBinding
import com.kakao.agit.lifecycle.ViewModelFactory
import com.kakao.agit.repository.GridRepository
import com.kakao.agit.util.ImageLoaderUtils
import com.kakao.agit.viewmodel.MemberItem
import com.kakao.agit.viewmodel.PartyViewModel

/**
 * [PartyUser]를 보여주는 화면
 */
class PartyActivity : BaseActivity() {
    companion object {
        /**
         * 자식 [adapter] 의 diff를 위한 [DiffUtil.ItemCallback]
         */
        private val memberDiffCallback = object : DiffUtil.ItemCallback<MemberItem>() {
            // Two rows count as the same item when their partyUser values do; any fields
            // MemberItem holds outside partyUser take no part in the match.
            override fun areItemsTheSame(oldItem: MemberItem, newItem: MemberItem): Boolean {
                return PartyUser.diffCallback.areItemsTheSame(oldItem.partyUser, newItem.partyUser)
            }

            // Contents are compared on partyUser alone as well, so only a change the PartyUser
            // callback detects makes ListAdapter rebind the row.
            override fun areContentsTheSame(oldItem: MemberItem, newItem: MemberItem): Boolean {
                return PartyUser.diffCallback.areContentsTheSame(oldItem.partyUser, newItem.partyUser)
            }
        }
    }

    /**
     * 파티 멤버 목록을 보여주는 RecyclerView Adapter
     */
    class MemberAdapter : ListAdapter<MemberItem, MemberAdapter.MemberViewHolder>(
        memberDiffCallback
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val binding = WorkboardListItemMemberBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MemberViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val user = getItem(position)

            with(holder.binding) {
                // The listener is set again on every bind, so a recycled row opens the user it now
                // shows; a null or non-numeric kakaoworkUserId (e.g. "12a") makes the tap do
                // nothing.
                root.setOnClickListener { view ->
                    // A tap opens the member's posts.
                    user.user.kakaoworkUserId?.toLongOrNull()?.let { Agit.startUserPostActivity(view.context, it) }
                }

                ImageLoaderUtils.loadProfileImage(ivProfile, user.user)
                tvName.text = user.user.displayName

                bindDepartment(this, user)

                // Rows are recycled, so both branches set visibility; otherwise a badge shown for
                // a master could stay visible on a reused row.
                if (user.isMaster) {
                    tvMaster.setText(R.string.workboard_master)
                    tvMaster.visibility = View.VISIBLE
                } else {
                    tvMaster.visibility = View.GONE
                }

                // The check mark is always hidden in this list.
                ivCheck.visibility = View.GONE
            }
        }

        /**
         * 소속 부서를 표시한다. 다른 플래닛의 멤버면 플래닛 이름을 앞에 붙인다.
         */
        private fun bindDepartment(binding: WorkboardListItemMemberBinding, user: MemberItem) {
            // Example: if the current user is on planet 1 and the member on planet 2 with
            // department "Sales", team becomes "<planet 2 name> - Sales"; on the same planet it is
            // just "Sales".
            val team = if (user.user.planetId == SessionManager.getInstance().currentUser?.planetId) {
                user.user.department
            } else {
                // This text always contains " - ", so the blank check below can only hide the view
                // for members on the current user's planet.
                StringBuilder(GridRepository.instance.getPlanetName(user.user.planetId) + " - ").append(user.user.department).toString()
            }

            // A null or whitespace-only department hides the view instead of leaving an empty
            // line.
            if (team.isNullOrBlank()) {
                binding.tvDepartment.visibility = View.GONE
            } else {
                binding.tvDepartment.visibility = View.VISIBLE
                binding.tvDepartment.text = team
            }
        }

        class MemberViewHolder(val binding: WorkboardListItemMemberBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * A missing "id" extra becomes 0L, and "alias" may be null.
     */
    private val model: PartyViewModel by viewModels {
        ViewModelFactory {
            PartyViewModel(
                intent.getLongExtra("id", 0L),
                intent.getStringExtra("alias")
            )
        }
    }

    private lateinit var binding: WorkboardActivityListBinding
    private val adapter = MemberAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_list)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.recyclerView.adapter = adapter

        // The title is the alias with "@@" in front, e.g. "dev" gives "@@dev";
        // distinctUntilChanged skips setting it again when a new info emission leaves it
        // unchanged.
        model._infoSubject.map { "@@${it.alias}" }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                supportActionBar?.title = it
            }).addTo(compositeDisposable)

        model._infoSubject.map {
            // The planet prefix is added only when grid mode is on and the party's planet differs
            // from GridRepository's own, e.g. name "Dev" becomes "<planet name> - Dev"; otherwise
            // a null name shows as an empty subtitle.
            if (GridRepository.instance.isNotGrid || (GridRepository.instance.id == it.planetId))
                it.name ?: ""
            else
                "${GridRepository.instance.getPlanetName(it.planetId)} - ${it.name}"
        }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            supportActionBar?.subtitle = it
        }).addTo(compositeDisposable)

        // sortedByDescending on a Boolean puts masters first, and because the sort is stable,
        // members keep their received order within each group; it also returns a new list, which
        // submitList then diffs against the previous one.
        model._memberSubject.map {
            it.sortedByDescending { item -> item.isMaster }
        }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
            adapter.submitList(it)
        }).addTo(compositeDisposable)
    }
}
