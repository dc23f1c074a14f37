/*
 * Binds one finished device-recovery request into a list row: the device name, the last-update
 * time, the requester's profile and job line, a device icon chosen by platform, and an outcome
 * line naming the admin who acted. Dependencies are field-injected through a Hilt entry point in
 * init, so they are ready before any bind. onBind starts separate coroutines in the holder's
 * scope, one for the requester and one for the admin, so the two halves of the row may fill in
 * either order. bindAdmin reads only the bound item's status and the user it is given.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery.adapter

import android.view.View
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.domain.model.e3.Platform
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.DeviceRecoveryResultItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.ui.user.getJobTitle
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import android.text.format.DateUtils
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.launch

class ApprovalDoneItemViewHolder(
    private val foregroundAccountId: AccountId,
    val dataBinding: DeviceRecoveryResultItemBinding
) : ItemViewHolder<DeviceRecoveryRequestDto>(dataBinding.rootView) {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    @Inject
    lateinit var getSpaceUser: GetSpaceUserUseCase

    init {
        // Runs at construction because the holder is built by hand, not by Hilt; without this call
        // the lateinit fields would throw when onBind first reads them.
        EntryPointAccessors.fromApplication(itemView.context, AppEntryPoint::class.java).inject(this)
    }

    override fun onBind() {

        viewHolderScope.launch {
            // Fetches the requester as a user plus their organization user, both looked up under
            // the foreground account.
            val (user, organizationUser) = getSpaceUser(foregroundAccountId, _item.userId)
            val externalSpace = spaceRepository.isExternalSpace(user.spaceId)
            val currentSpaceId = accountRepository.currentSpaceId()
            with(dataBinding) {
                deviceName.text = _item.deviceName
                // updatedTime goes through Util.timeInMills to get epoch milliseconds, and the
                // flags request the date with its year, an abbreviated month and the time of day.
                tvRequestTime.text =
                    DateUtils.formatDateTime(
                        dataBinding.rootView.context,
                        Util.timeInMills(_item.updatedTime),
                        DateUtils.FORMAT_SHOW_DATE or
                                DateUtils.FORMAT_SHOW_YEAR or
                                DateUtils.FORMAT_ABBREV_MONTH or
                                DateUtils.FORMAT_SHOW_TIME
                    )
                ivProfile.drawProfile(user, 0, 0)
                tvName.text = user.displayName
                // A deactivated requester shows a fixed label in place of a job title; every other
                // status derives the title from the organization user, the current space and
                // whether the user's space is external.
                val jobTitle = when (user.status) {
                    UserStatusType.DEACTIVATED -> context.getString(R.string.deactivatd_member)
                    else -> user.getJobTitle(organizationUser, currentSpaceId, externalSpace)
                }
                tvSubtext.apply {
                    text = jobTitle
                    // A blank title hides the subtext entirely, so the name line does not keep an
                    // empty gap below it.
                    visibility = if (jobTitle.isBlank()) View.GONE else View.VISIBLE
                }
                ivDeviceType.setImageResource(
                    when (_item.devicePlatform) {
                        // Only WINDOW and MAC map to the PC icon; every other platform value falls
                        // through to the mobile icon.
                        Platform.WINDOW, Platform.MAC -> R.drawable.ic_setting_pc
                        else -> R.drawable.ic_setting_mobile
                    }
                )
                Unit
            }
        }
        val actionUserId = _item.actionUserId?.toLong()
        // With no acting user id, the outcome line is bound at once, with no admin name passed in.
        if (actionUserId == null) {
            bindAdmin(null)
        } else {
            viewHolderScope.launch {
                val admin = userRepository.getUser(foregroundAccountId, actionUserId)
                bindAdmin(admin)
            }
        }
    }

    private fun bindAdmin(user: User?) {
        with(dataBinding) {
            // REJECTED and APPROVED each show their own text with the admin's display name.
            // CANCELED and any other status share the cancel text. The hidden view is set
            // INVISIBLE rather than GONE, so it keeps its space and the row layout does not shift
            // between outcomes.
            when (_item.status) {
                CertifyStatus.REJECTED -> {
                    tvDisapproved.text = context.getString(
                        R.string.user_auth_disapproved, user?.displayName
                    )
                    tvDisapproved.visibility = View.VISIBLE
                    tvApproved.visibility = View.INVISIBLE
                }
                CertifyStatus.APPROVED -> {
                    tvApproved.text =
                        context.getString(R.string.user_auth_approved, user?.displayName)
                    tvApproved.visibility = View.VISIBLE
                    tvDisapproved.visibility = View.INVISIBLE
                }
                CertifyStatus.CANCELED -> {
                    tvDisapproved.setText(R.string.cancel_request_auth)
                    tvDisapproved.visibility = View.VISIBLE
                    tvApproved.visibility = View.INVISIBLE
                }
                else -> {
                    tvDisapproved.setText(R.string.cancel_request_auth)
                    tvDisapproved.visibility = View.VISIBLE
                    tvApproved.visibility = View.INVISIBLE
                }
            }
        }
    }
}
