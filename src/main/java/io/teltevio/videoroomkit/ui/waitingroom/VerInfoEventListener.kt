/*
 * Handles the events of the version info screen. It opens the bundled open-source page, shows a
 * copyable diagnostics dialog, or starts the store update. It can also open the release notes or
 * close the activity. Release notes reads the badge state before clearing it, records the current
 * time as seen, and builds the notes URL from the stored endpoint.
 */
package io.teltevio.videoroomkit.ui.waitingroom

import android.net.Uri
import android.os.Build
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.router.IntentUtil
import com.jalroro.kakaowork.ui.setting.version.CopyToClipboardClickListener
import com.jalroro.kakaowork.ui.setting.version.VerInfoActivity
import com.jalroro.kakaowork.ui.setting.version.VersionInfoEvent
import com.jalroro.kakaowork.ui.web.RedirectActivity
import com.jalroro.kakaowork.domain.model.web.WebType
import kotlinx.coroutines.flow.update

internal class VerInfoEventListener(
    private val activity: VerInfoActivity
) : (VersionInfoEvent) -> Unit {
    override fun invoke(
        event: VersionInfoEvent
    ) {
        when (event) {
            is VersionInfoEvent.OnClickOpensource -> {
                // Loads a page packaged in the app's assets rather than a network address, shown
                // with the in-app theme.
                activity.startActivity(
                    RedirectActivity.getIntent(
                        context = activity,
                        url = "file:///android_asset/www/OSA.html",
                        title = activity.getString(R.string.open_source_copyright_info),
                        type = WebType.INAPP_APP_THEME,
                    ),
                )
            }

            is VersionInfoEvent.OnClickShowProfile -> {
                val devUuid = activity.viewModel.preferenceProvider.deviceUUID.get()
                val model = Build.MODEL
                // Commit, flavor, build type and zone are literal strings here, so these four
                // values are the same on every device.
                val commit = "0ab8e31"
                val flavor = "real"
                val buildType = "release"
                val zone = "default"
                // Only the device UUID and model come from the device; the user and space ids come
                // from the current account.
                val currentAccount = activity.viewModel.accountRepository.getCurrentAccount()
                val userId = currentAccount.user.id
                val spaceId = currentAccount.user.spaceId

                // trimIndent drops the blank first and last lines and the shared leading spaces,
                // which leaves five lines that each start with "- ".
                val profileInfoMessage =
                    """
            - DevUUID : $devUuid
            - Model : $model
            - Commit : $commit
            - Build flavor/type : $flavor/$buildType
            - Zone/Space/User ID : $zone/$spaceId/$userId
        """.trimIndent()

                // The positive button hands the same text the dialog shows to the copy listener,
                // so the copied text matches what the user reads.
                MaterialAlertDialogBuilder(activity)
                    .setTitle("Profile")
                    .setMessage(profileInfoMessage)
                    .setPositiveButton(
                        android.R.string.copy,
                        CopyToClipboardClickListener(
                            activity,
                            profileInfoMessage
                        )
                    )
                    .show()
            }

            is VersionInfoEvent.OnClickUpdate -> {
                Analytics.event(
                    "더보기_버전정보",
                    "업데이트 클릭",
                    null
                )
                IntentUtil.startPlayStore(activity)
            }

            is VersionInfoEvent.OnClickUpdateHistory -> {
                // The badge state is read before it is cleared below, so the analytics value
                // reflects what the user saw when tapping ("on" if the badge was showing).
                val isBadgeVisible = activity.viewModel.uiStateFlow.value.hasUpdateBadge
                Analytics.event(
                    "더보기_버전정보",
                    "업데이트 기록 클릭",
                    mapOf("new_badge" to if (isBadgeVisible) "on" else "off"),
                )
                // The seen time is stored before the flow update, and the update sets
                // hasUpdateBadge to false in the current UI state.
                activity.viewModel.preferenceProvider.releaseNoteSeenTime.set(System.currentTimeMillis())
                activity.viewModel._uiStateFlow.update {
                    it.copy(hasUpdateBadge = false)
                }
                // storedEndpoints() may return null, and then the let is skipped and url stays
                // null.
                val httpString = activity.viewModel.endPointProvider.storedEndpoints()?.http
                val url = httpString?.let {
                    val builder = Uri.parse(it).buildUpon()
                    // path() replaces any path of the stored endpoint, while its scheme and
                    // authority carry over from buildUpon().
                    builder.path("press_release/release_notes")
                    builder.build()
                }
                startActivity(
                    activity,
                    RedirectActivity.getIntent(
                        context = activity,
                        url = url.toString(),
                        title = activity.getString(R.string.update_guide),
                        type = WebType.INAPP_APP_THEME
                    )
                )
            }

            // OnClickBack is matched by equality rather than by type, so it is a single object and
            // not a class.
            VersionInfoEvent.OnClickBack -> {
                activity.finish()
            }
        }
    }
}
