/*
 * Shows one pending device recovery request as a list row and passes approve or disapprove clicks
 * to an optional listener. Because this holder is built by the adapter and not by Hilt, `init`
 * fills the injected fields through an application entry point before anything reads them, then
 * wires both buttons. `onBind` starts a coroutine in `viewHolderScope` that loads the requesting
 * user, whether that user's space is external, and the current account's space id. Only then does
 * it fill every view.
 */
package com.jalroro.kakaowork.ui.setting.admin.recovery.adapter

import android.text.format.DateUtils
import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.DeviceRecoveryRequestDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.e3.Platform
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.databinding.DeviceRecoveryRequestItemBinding
import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.currentSpaceId
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.user.GetSpaceUserUseCase
import com.jalroro.kakaowork.glide.drawProfile
import com.jalroro.kakaowork.ui.setting.admin.recovery.ApproveActionListener
import com.jalroro.kakaowork.ui.user.getJobTitle
import io.teltevio.homi.recyclerview.widget.ItemViewHolder
import dagger.hilt.android.EntryPointAccessors
import com.jalroro.kakaowork.util.Util
import kotlinx.coroutines.launch
import javax.inject.Inject

class ApprovalRequestItemViewHolder(
    private val foregroundAccountId: AccountId,
    private val dataBinding: DeviceRecoveryRequestItemBinding,
    listener: ApproveActionListener?
) : ItemViewHolder<DeviceRecoveryRequestDto>(dataBinding.rootView) {

    /**
     * These fields are lateinit and are only filled by the `inject` call in `init`, so reading
     * them any earlier throws.
     */
    @Inject
    lateinit var getSpaceUser: GetSpaceUserUseCase

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var spaceRepository: SpaceRepository

    init {
        // This must run before `onBind`, which calls all three injected dependencies.
        EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)
            .inject(this)

        dataBinding.btnApprove.setOnClickListener {
            // `item` is read when the click happens, so the callback gets whichever request is
            // bound at that moment; with a null listener the click does nothing.
            listener?.onClickApprove(item)
        }
        dataBinding.btnDisapprove.setOnClickListener {
            listener?.onClickDisApprove(item)
        }
    }

    override fun onBind() {
        viewHolderScope.launch {
            // The three lookups are suspend calls that run one after another inside the coroutine.
            val (user, info) = getSpaceUser(foregroundAccountId, item.userId)
            val isExternal = spaceRepository.isExternalSpace(user.spaceId)
            val foregroundAccountSpaceId = accountRepository.currentSpaceId()

            // No view is touched until every lookup has finished, so a recycled row keeps its
            // previous contents until then.
            dataBinding.run {
                deviceName.text = item.deviceName
                // The formatted text includes the date, the abbreviated month, the year and the
                // time.
                tvRequestTime.text = DateUtils.formatDateTime(
                    rootView.context,
                    Util.timeInMills(item.insertedTime),
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or
                        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                )
                ivProfile.drawProfile(user, 0, 0)
                tvName.text = user.displayName

                // A deactivated user gets a fixed label in place of a job title; other users get a
                // title that depends on the current space and on whether the space is external.
                val name = when (user.status) {
                    UserStatusType.DEACTIVATED -> context.getString(R.string.deactivatd_member)
                    else -> user.getJobTitle(info, foregroundAccountSpaceId, isExternal)
                }
                tvSubtext.text = name
                // Setting `isVisible` to false makes the view GONE, so a blank title takes no room
                // in the row.
                tvSubtext.isVisible = name.isNotBlank()

                // Only MAC and WINDOW get the PC icon; any other platform value falls to the
                // mobile icon.
                val deviceType = when (item.devicePlatform) {
                    Platform.MAC, Platform.WINDOW -> R.drawable.ic_setting_pc
                    else -> R.drawable.ic_setting_mobile
                }
                ivDeviceType.setImageResource(deviceType)
            }
        }
    }
}
