/*
 * Builds the Hilt view models the app can request, plus three helper objects, from the singleton
 * component's repositories and one SavedStateHandle. The constructor only creates one
 * SwitchingProvider per binding, each holding a numeric id. Nothing is built until a provider's
 * get() runs; get() then routes on that id to a branch that calls the matching constructor.
 * getHiltViewModelMap exposes the 118 view model providers keyed by class name, so a lookup by
 * view model class reaches the right id. The companion helpers build a fresh use case on every
 * call, while three providers are wrapped in SingleCheck so one instance is reused within this
 * component.
 */
package com.jalroro.kakaowork.application

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import com.jalroro.kakaowork.domain.repository.WorkboardRepository
import com.jalroro.kakaowork.domain.usecase.account.SignOutUseCase
import com.jalroro.kakaowork.domain.usecase.badge.UpdateInfoUseCase
import com.jalroro.kakaowork.domain.usecase.conversation.CreateTempConvoUseCase
import com.jalroro.kakaowork.domain.usecase.e3.CertifyUserKeyUseCase
import com.jalroro.kakaowork.domain.usecase.e3v2.ActivateEmergencyV2UseCase
import com.jalroro.kakaowork.domain.usecase.e3v2.ChangeE3LevelUseCase
import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.CreateForwardItemUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
import com.jalroro.kakaowork.domain.usecase.message.MentionUseCase
import com.jalroro.kakaowork.domain.usecase.message.MessageDeleteUseCase
import com.jalroro.kakaowork.domain.usecase.message.MessageForwardUseCase
import com.jalroro.kakaowork.domain.usecase.message.SendMessageUseCase
import com.jalroro.kakaowork.domain.usecase.space.GetExternalDeactivatedUserUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetCustomWorkStatusBadgeTypeUseCase
import com.jalroro.kakaowork.domain.usecase.user.GetUserListUseCase
import com.jalroro.kakaowork.notification.channel.NotificationChannelManager
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoMediaContentsViewModel
import com.jalroro.kakaowork.ui.conversation.convoinfo.viewmodel.ConvoInfoViewModel
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerViewModel
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel_Factory
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareViewModel
import com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListViewModel
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.LongTextViewerViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.conversation.modal.viewmodel.ModalViewModel
import com.jalroro.kakaowork.ui.conversation.notice.NoticeListViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.CreateConvoPickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerViewModel
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingViewModel
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitSettingBottomSheetViewModel
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.SwitchConversationViewModel
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersViewModel
import com.jalroro.kakaowork.ui.invite.InvitationViewModel
import com.jalroro.kakaowork.ui.lock.LockViewModel
import com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel
import com.jalroro.kakaowork.ui.main.conversation.ConvoListViewModel
import com.jalroro.kakaowork.ui.main.conversation.ConvoSettingBottomSheetViewModel
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationViewModel
import com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideDialogViewModel
import com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.FavoriteEditViewModel
import com.jalroro.kakaowork.ui.main.me.MyTabViewModel
import com.jalroro.kakaowork.ui.main.more.lab.LabViewModel
import com.jalroro.kakaowork.ui.main.more.viewmodel.MoreViewModel
import com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel
import com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetViewModel
import com.jalroro.kakaowork.ui.main.workboard.WorkboardMainViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridMemberListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_invitation.BoardInvitationViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageViewModel
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardViewModel
import com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickViewModel
import com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListViewModel
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailViewModel
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsViewModel
import com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.ImageCropViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel
import com.jalroro.kakaowork.ui.multispace.SwitchSpaceViewModel
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgChartViewModel
import com.jalroro.kakaowork.ui.organization.viewmodel.OrganizationViewModel
import com.jalroro.kakaowork.ui.poll.PollViewModel
import com.jalroro.kakaowork.ui.search.SearchKeywordViewModel
import com.jalroro.kakaowork.ui.search.SearchViewModel
import com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerViewModel
import com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerViewModel
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterViewModel
import com.jalroro.kakaowork.ui.search.result.SearchResultViewModel
import com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingViewModel
import com.jalroro.kakaowork.ui.setting.admin.AdminSettingViewModel
import com.jalroro.kakaowork.ui.setting.admin.export.viewmodel.SpaceKeyExportViewModel
import com.jalroro.kakaowork.ui.setting.admin.recovery.viewmodel.UserDeviceRecoveryViewModel
import com.jalroro.kakaowork.ui.setting.admin.register.viewmodel.RegisterSpaceKeyViewModel
import com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelViewModel
import com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbViewModel
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingPickerViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingViewModel
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingViewModel
import com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmViewModel
import com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBaseSettingViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgColorViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgDefaultViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoFontSizeSettingViewModel
import com.jalroro.kakaowork.ui.setting.data.viewmodel.DataManagementViewModel
import com.jalroro.kakaowork.ui.setting.member.BlockFriendSettingViewModel
import com.jalroro.kakaowork.ui.setting.security.ManageDeviceViewModel
import com.jalroro.kakaowork.ui.setting.security.PassCodeSettingViewModel
import com.jalroro.kakaowork.ui.setting.security.SecuritySettingsViewModel
import com.jalroro.kakaowork.ui.setting.support.SupportViewModel
import com.jalroro.kakaowork.ui.setting.theme.ThemeSettingViewModel
import com.jalroro.kakaowork.ui.setting.version.VerInfoViewModel
import com.jalroro.kakaowork.ui.splash.SplashViewModel
import com.jalroro.kakaowork.ui.start.StartViewModel
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RecoverySpaceKeyViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestDeviceRecoveryViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.e3v2.E3V2ViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.e3v2.RecoveryWithSmsbViewModel
import com.jalroro.kakaowork.ui.start.signin.workspace.LoginViewModel
import com.jalroro.kakaowork.ui.start.signin.workspace.MyWorkspaceViewModel
import com.jalroro.kakaowork.ui.task.TaskViewModel
import com.jalroro.kakaowork.ui.task.picker.TaskAssigneePickerViewModel
import com.jalroro.kakaowork.ui.user.list.viewmodel.ConvoUserListViewModel
import com.jalroro.kakaowork.ui.user.list.viewmodel.FriendListViewModel
import com.jalroro.kakaowork.ui.user.list.viewmodel.SpaceUserListViewModel
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditViewModel
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel
import com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageViewModel
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyViewModel
import com.jalroro.kakaowork.ui.voice.room.VoiceChatViewModel
import com.jalroro.kakaowork.ui.web.RedirectViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import dagger.internal.SingleCheck
import javax.inject.Provider as JavaxProvider
import kotlinx.coroutines.CoroutineScope

// Each view model binding gets a switching provider keyed by its index; the file use case
// factory, watermark and certify user key use case providers are cached with SingleCheck.
class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`(
  singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  savedStateHandle: SavedStateHandle) : GlobalApplication_HiltComponents.ViewModelC() {
  /**
   * Source of every repository, provider and singleton-level use case that the switching providers
   * and companion builders read. init hands this same instance to each SwitchingProvider, so
   * viewModelCImpl.singletonCImpl and a provider's own singletonCImpl are one object.
   */
  @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`
  /**
   * The one SavedStateHandle of this component. Every branch that takes a handle passes this
   * field, so all view models built from one component instance see the same saved state.
   */
  @JvmField val savedStateHandle: SavedStateHandle
  /**
   * Typed as SwitchingProvider<Any> because the map stores providers of arbitrary view models.
   * Only the id given in init (0 here) decides which class get() builds, so a mismatched id would
   * return a different class under this key.
   */
  @JvmField val adminSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val agitSettingBottomSheetViewModelProvider: SwitchingProvider<Any>
  @JvmField val alarmCenterViewModelProvider: SwitchingProvider<Any>
  @JvmField val alarmSettingPickerViewModelProvider: SwitchingProvider<Any>
  @JvmField val alarmSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val approvalWaitingViewModelProvider: SwitchingProvider<Any>
  @JvmField val blockFriendSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardEditTextViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardGridListViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardGridMemberListViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardHomeViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardImageListViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardInvitationViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardListViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardManageViewModelProvider: SwitchingProvider<Any>
  @JvmField val boardMemberListViewModelProvider: SwitchingProvider<Any>
  @JvmField val botListViewModelProvider: SwitchingProvider<Any>
  @JvmField val calendarNotificationSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val certifyDeviceViewModelProvider: SwitchingProvider<Any>
  @JvmField val codeVerificationViewModelProvider: SwitchingProvider<Any>
  @JvmField val conversationFilterPickerViewModelProvider: SwitchingProvider<Any>
  /**
   * Provider of the FileUseCase factory at id 22, wrapped in SingleCheck in init.
   * ConversationViewModel (21) and ConvoFileContentsViewModel (26) both read it, and within one
   * component every get() returns the same factory; it has no map entry.
   */
  @JvmField val factoryProvider: Provider<FileUseCase.Factory>
  /**
   * Id 21; the sequence skips 22 here because that id belongs to factoryProvider rather than to a
   * view model.
   */
  @JvmField val conversationViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoBaseSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoBgColorViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoBgDefaultViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoFileContentsViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoFontSizeSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoInfoViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoInvitePickerViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoKickPickerViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoLinkContentsViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoListViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoMediaContentsViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoSettingBottomSheetViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoUpdateOwnerPickerViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoUserListViewModelProvider: SwitchingProvider<Any>
  @JvmField val convoUsersViewModelProvider: SwitchingProvider<Any>
  @JvmField val createConvoPickerViewModelProvider: SwitchingProvider<Any>
  @JvmField val createSecretConversationViewModelProvider: SwitchingProvider<Any>
  @JvmField val dataManagementViewModelProvider: SwitchingProvider<Any>
  @JvmField val docViewerViewModelProvider: SwitchingProvider<Any>
  @JvmField val e3V2GuideDialogViewModelProvider: SwitchingProvider<Any>
  @JvmField val e3V2ViewModelProvider: SwitchingProvider<Any>
  @JvmField val favoriteEditViewModelProvider: SwitchingProvider<Any>
  @JvmField val filteredPostsViewModelProvider: SwitchingProvider<Any>
  @JvmField val fixedBoardViewModelProvider: SwitchingProvider<Any>
  @JvmField val friendListViewModelProvider: SwitchingProvider<Any>
  @JvmField val imageCropViewModelProvider: SwitchingProvider<Any>
  /**
   * Memoized Watermark at id 51, read by ImageDetailViewModel (50) and ProfileImageViewModel (83);
   * every get() within this component returns the same Watermark, and like factoryProvider it has
   * no map entry.
   */
  @JvmField val watermarkProvider: Provider<Watermark>
  /**
   * Id 50; its branch also reads watermarkProvider, whose id 51 lies between this one and
   * imageQualityChooserViewModelProvider's 52.
   */
  @JvmField val imageDetailViewModelProvider: SwitchingProvider<Any>
  @JvmField val imageQualityChooserViewModelProvider: SwitchingProvider<Any>
  @JvmField val invitationViewModelProvider: SwitchingProvider<Any>
  @JvmField val joinableGridPickViewModelProvider: SwitchingProvider<Any>
  @JvmField val kakaoAccountSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val keywordAlarmViewModelProvider: SwitchingProvider<Any>
  @JvmField val labViewModelProvider: SwitchingProvider<Any>
  @JvmField val lockViewModelProvider: SwitchingProvider<Any>
  @JvmField val loginViewModelProvider: SwitchingProvider<Any>
  @JvmField val longTextViewerViewModelProvider: SwitchingProvider<Any>
  @JvmField val mainViewModelProvider: SwitchingProvider<Any>
  @JvmField val makeConversationProfileViewModelProvider: SwitchingProvider<Any>
  @JvmField val manageDeviceViewModelProvider: SwitchingProvider<Any>
  @JvmField val mediaPickerPagerViewModelProvider: SwitchingProvider<Any>
  @JvmField val mediaPickerViewModelProvider: SwitchingProvider<Any>
  @JvmField val messageForwardViewModelProvider: SwitchingProvider<Any>
  /**
   * Memoized CertifyUserKeyUseCase at id 68, handed to MessageListViewModel (67) and
   * RequestDeviceRecoveryViewModel (93). Unlike the use cases from the companion builders, this
   * one is not rebuilt for each view model within the component.
   */
  @JvmField val certifyUserKeyUseCaseProvider: Provider<CertifyUserKeyUseCase>
  /**
   * Id 67; its branch reads certifyUserKeyUseCaseProvider, which is declared just above with the
   * following id.
   */
  @JvmField val messageListViewModelProvider: SwitchingProvider<Any>
  @JvmField val modalViewModelProvider: SwitchingProvider<Any>
  @JvmField val moreViewModelProvider: SwitchingProvider<Any>
  @JvmField val myTabViewModelProvider: SwitchingProvider<Any>
  @JvmField val myWorkspaceViewModelProvider: SwitchingProvider<Any>

  @JvmField val noticeListViewModelProvider: SwitchingProvider<Any>
  @JvmField val notificationListViewModelProvider: SwitchingProvider<Any>
  @JvmField val orgChartViewModelProvider: SwitchingProvider<Any>
  @JvmField val organizationViewModelProvider: SwitchingProvider<Any>
  @JvmField val passCodeSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val pollViewModelProvider: SwitchingProvider<Any>
  @JvmField val postBottomSheetViewModelProvider: SwitchingProvider<Any>
  @JvmField val postDetailViewModelProvider: SwitchingProvider<Any>
  @JvmField val profileEditSectionViewModelProvider: SwitchingProvider<Any>
  @JvmField val profileEditViewModelProvider: SwitchingProvider<Any>
  @JvmField val profileImageViewModelProvider: SwitchingProvider<Any>
  @JvmField val profileShareUrlViewModelProvider: SwitchingProvider<Any>
  @JvmField val profileViewModelProvider: SwitchingProvider<Any>
  @JvmField val reactedUserListViewModelProvider: SwitchingProvider<Any>
  @JvmField val recoverySpaceKeyViewModelProvider: SwitchingProvider<Any>
  @JvmField val recoveryWithSmsbViewModelProvider: SwitchingProvider<Any>
  @JvmField val redirectViewModelProvider: SwitchingProvider<Any>
  @JvmField val registerSpaceKeyViewModelProvider: SwitchingProvider<Any>
  @JvmField val replaceSmsbViewModelProvider: SwitchingProvider<Any>
  @JvmField val replaceSpkbViewModelProvider: SwitchingProvider<Any>
  @JvmField val requestDeviceRecoveryViewModelProvider: SwitchingProvider<Any>
  @JvmField val requestUserRecoveryViewModelProvider: SwitchingProvider<Any>
  @JvmField val searchKeywordViewModelProvider: SwitchingProvider<Any>
  @JvmField val searchResultViewModelProvider: SwitchingProvider<Any>
  @JvmField val searchViewModelProvider: SwitchingProvider<Any>
  @JvmField val secretConvoDeleteViewModelProvider: SwitchingProvider<Any>
  @JvmField val securitySettingsViewModelProvider: SwitchingProvider<Any>
  /**
   * Id 100, the lowest id that get() matches inline instead of passing on to get0().
   */
  @JvmField val sendViewModelProvider: SwitchingProvider<Any>
  @JvmField val setE3LevelViewModelProvider: SwitchingProvider<Any>
  @JvmField val shareViewModelProvider: SwitchingProvider<Any>
  @JvmField val spaceKeyExportViewModelProvider: SwitchingProvider<Any>
  @JvmField val spaceUserListViewModelProvider: SwitchingProvider<Any>
  @JvmField val splashViewModelProvider: SwitchingProvider<Any>
  @JvmField val startViewModelProvider: SwitchingProvider<Any>
  @JvmField val supportViewModelProvider: SwitchingProvider<Any>
  @JvmField val switchConversationViewModelProvider: SwitchingProvider<Any>
  @JvmField val switchSpaceViewModelProvider: SwitchingProvider<Any>
  @JvmField val taskAssigneePickerViewModelProvider: SwitchingProvider<Any>
  @JvmField val taskNotificationSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val taskViewModelProvider: SwitchingProvider<Any>
  @JvmField val themeSettingViewModelProvider: SwitchingProvider<Any>
  @JvmField val userDeviceRecoveryViewModelProvider: SwitchingProvider<Any>
  @JvmField val userFilterPickerViewModelProvider: SwitchingProvider<Any>
  @JvmField val verInfoViewModelProvider: SwitchingProvider<Any>
  @JvmField val voiceChatLobbyViewModelProvider: SwitchingProvider<Any>
  @JvmField val voiceChatViewModelProvider: SwitchingProvider<Any>
  @JvmField val workboardFilterViewModelProvider: SwitchingProvider<Any>
  /**
   * Id 120, the highest id either when in SwitchingProvider accepts; any larger id ends in
   * AssertionError.
   */
  @JvmField val workboardMainViewModelProvider: SwitchingProvider<Any>

  /**
   * Only wires providers. SwitchingProvider's constructor stores its three arguments and builds
   * nothing, so handing it this while later fields are still unassigned works because no get() can
   * run until construction returns.
   */
  init {
    // Every branch reads singletonCImpl, through the provider's copy or through viewModelCImpl, so
    // this must be set before any provider is used.
    this.singletonCImpl = singletonCImpl
    this.savedStateHandle = savedStateHandle
    // Ids follow the alphabetical order of the view model simple names. Each cached helper's id
    // sits right after the first view model that needs it: 22 after 21, 51 after 50, 68 after 67.
    adminSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 0)
    agitSettingBottomSheetViewModelProvider = SwitchingProvider(singletonCImpl, this, 1)
    alarmCenterViewModelProvider = SwitchingProvider(singletonCImpl, this, 2)
    alarmSettingPickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 3)
    alarmSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 4)
    approvalWaitingViewModelProvider = SwitchingProvider(singletonCImpl, this, 5)
    blockFriendSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 6)
    boardEditTextViewModelProvider = SwitchingProvider(singletonCImpl, this, 7)
    boardGridListViewModelProvider = SwitchingProvider(singletonCImpl, this, 8)
    boardGridMemberListViewModelProvider = SwitchingProvider(singletonCImpl, this, 9)
    boardHomeViewModelProvider = SwitchingProvider(singletonCImpl, this, 10)
    boardImageListViewModelProvider = SwitchingProvider(singletonCImpl, this, 11)
    boardInvitationViewModelProvider = SwitchingProvider(singletonCImpl, this, 12)
    boardListViewModelProvider = SwitchingProvider(singletonCImpl, this, 13)
    boardManageViewModelProvider = SwitchingProvider(singletonCImpl, this, 14)
    boardMemberListViewModelProvider = SwitchingProvider(singletonCImpl, this, 15)
    botListViewModelProvider = SwitchingProvider(singletonCImpl, this, 16)
    calendarNotificationSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 17)
    certifyDeviceViewModelProvider = SwitchingProvider(singletonCImpl, this, 18)
    codeVerificationViewModelProvider = SwitchingProvider(singletonCImpl, this, 19)
    conversationFilterPickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 20)
    // SingleCheck memoizes the first value the wrapped provider returns, so in ordinary
    // single-threaded use id 22 is built at most once per component. The explicit type argument is
    // what the unchecked cast in get() relies on.
    factoryProvider = SingleCheck.provider(SwitchingProvider<FileUseCase.Factory>(singletonCImpl, this, 22))
    // Assigned after factoryProvider even though its id is lower; the order of these assignments
    // is free because none of them builds anything.
    conversationViewModelProvider = SwitchingProvider(singletonCImpl, this, 21)
    convoBaseSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 23)
    convoBgColorViewModelProvider = SwitchingProvider(singletonCImpl, this, 24)
    convoBgDefaultViewModelProvider = SwitchingProvider(singletonCImpl, this, 25)
    convoFileContentsViewModelProvider = SwitchingProvider(singletonCImpl, this, 26)
    convoFontSizeSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 27)
    convoInfoViewModelProvider = SwitchingProvider(singletonCImpl, this, 28)
    convoInvitePickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 29)
    convoKickPickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 30)
    convoLinkContentsViewModelProvider = SwitchingProvider(singletonCImpl, this, 31)
    convoListViewModelProvider = SwitchingProvider(singletonCImpl, this, 32)
    convoMediaContentsViewModelProvider = SwitchingProvider(singletonCImpl, this, 33)
    convoSettingBottomSheetViewModelProvider = SwitchingProvider(singletonCImpl, this, 34)
    convoSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 35)
    convoUpdateOwnerPickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 36)
    convoUserListViewModelProvider = SwitchingProvider(singletonCImpl, this, 37)
    convoUsersViewModelProvider = SwitchingProvider(singletonCImpl, this, 38)
    createConvoPickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 39)
    createSecretConversationViewModelProvider = SwitchingProvider(singletonCImpl, this, 40)
    dataManagementViewModelProvider = SwitchingProvider(singletonCImpl, this, 41)
    docViewerViewModelProvider = SwitchingProvider(singletonCImpl, this, 42)
    e3V2GuideDialogViewModelProvider = SwitchingProvider(singletonCImpl, this, 43)
    e3V2ViewModelProvider = SwitchingProvider(singletonCImpl, this, 44)
    favoriteEditViewModelProvider = SwitchingProvider(singletonCImpl, this, 45)
    filteredPostsViewModelProvider = SwitchingProvider(singletonCImpl, this, 46)
    fixedBoardViewModelProvider = SwitchingProvider(singletonCImpl, this, 47)
    friendListViewModelProvider = SwitchingProvider(singletonCImpl, this, 48)
    imageCropViewModelProvider = SwitchingProvider(singletonCImpl, this, 49)
    // Same pattern as factoryProvider: id 51 is cached here so branches 50 and 83 reuse one
    // Watermark within this component.
    watermarkProvider = SingleCheck.provider(SwitchingProvider<Watermark>(singletonCImpl, this, 51))
    // Plain, uncached provider; each get() runs branch 50 anew, including its injection step.
    imageDetailViewModelProvider = SwitchingProvider(singletonCImpl, this, 50)
    imageQualityChooserViewModelProvider = SwitchingProvider(singletonCImpl, this, 52)
    invitationViewModelProvider = SwitchingProvider(singletonCImpl, this, 53)
    joinableGridPickViewModelProvider = SwitchingProvider(singletonCImpl, this, 54)
    kakaoAccountSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 55)
    keywordAlarmViewModelProvider = SwitchingProvider(singletonCImpl, this, 56)
    labViewModelProvider = SwitchingProvider(singletonCImpl, this, 57)
    lockViewModelProvider = SwitchingProvider(singletonCImpl, this, 58)
    loginViewModelProvider = SwitchingProvider(singletonCImpl, this, 59)
    longTextViewerViewModelProvider = SwitchingProvider(singletonCImpl, this, 60)
    mainViewModelProvider = SwitchingProvider(singletonCImpl, this, 61)
    makeConversationProfileViewModelProvider = SwitchingProvider(singletonCImpl, this, 62)
    manageDeviceViewModelProvider = SwitchingProvider(singletonCImpl, this, 63)
    mediaPickerPagerViewModelProvider = SwitchingProvider(singletonCImpl, this, 64)
    mediaPickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 65)
    messageForwardViewModelProvider = SwitchingProvider(singletonCImpl, this, 66)
    // Cached like the two above, so branches 67 and 93 receive one CertifyUserKeyUseCase per
    // component.
    certifyUserKeyUseCaseProvider = SingleCheck.provider(SwitchingProvider<CertifyUserKeyUseCase>(singletonCImpl, this, 68))
    messageListViewModelProvider = SwitchingProvider(singletonCImpl, this, 67)
    modalViewModelProvider = SwitchingProvider(singletonCImpl, this, 69)
    moreViewModelProvider = SwitchingProvider(singletonCImpl, this, 70)
    myTabViewModelProvider = SwitchingProvider(singletonCImpl, this, 71)
    myWorkspaceViewModelProvider = SwitchingProvider(singletonCImpl, this, 72)
    noticeListViewModelProvider = SwitchingProvider(singletonCImpl, this, 73)
    notificationListViewModelProvider = SwitchingProvider(singletonCImpl, this, 74)
    orgChartViewModelProvider = SwitchingProvider(singletonCImpl, this, 75)
    organizationViewModelProvider = SwitchingProvider(singletonCImpl, this, 76)
    passCodeSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 77)
    pollViewModelProvider = SwitchingProvider(singletonCImpl, this, 78)
    postBottomSheetViewModelProvider = SwitchingProvider(singletonCImpl, this, 79)
    postDetailViewModelProvider = SwitchingProvider(singletonCImpl, this, 80)
    profileEditSectionViewModelProvider = SwitchingProvider(singletonCImpl, this, 81)
    profileEditViewModelProvider = SwitchingProvider(singletonCImpl, this, 82)
    profileImageViewModelProvider = SwitchingProvider(singletonCImpl, this, 83)
    profileShareUrlViewModelProvider = SwitchingProvider(singletonCImpl, this, 84)
    profileViewModelProvider = SwitchingProvider(singletonCImpl, this, 85)
    reactedUserListViewModelProvider = SwitchingProvider(singletonCImpl, this, 86)
    recoverySpaceKeyViewModelProvider = SwitchingProvider(singletonCImpl, this, 87)
    recoveryWithSmsbViewModelProvider = SwitchingProvider(singletonCImpl, this, 88)
    redirectViewModelProvider = SwitchingProvider(singletonCImpl, this, 89)
    registerSpaceKeyViewModelProvider = SwitchingProvider(singletonCImpl, this, 90)
    replaceSmsbViewModelProvider = SwitchingProvider(singletonCImpl, this, 91)
    replaceSpkbViewModelProvider = SwitchingProvider(singletonCImpl, this, 92)
    requestDeviceRecoveryViewModelProvider = SwitchingProvider(singletonCImpl, this, 93)
    requestUserRecoveryViewModelProvider = SwitchingProvider(singletonCImpl, this, 94)
    searchKeywordViewModelProvider = SwitchingProvider(singletonCImpl, this, 95)
    searchResultViewModelProvider = SwitchingProvider(singletonCImpl, this, 96)
    searchViewModelProvider = SwitchingProvider(singletonCImpl, this, 97)
    secretConvoDeleteViewModelProvider = SwitchingProvider(singletonCImpl, this, 98)
    securitySettingsViewModelProvider = SwitchingProvider(singletonCImpl, this, 99)
    // From id 100 on, get() takes its second branch, because id / 100 equals 1.
    sendViewModelProvider = SwitchingProvider(singletonCImpl, this, 100)
    setE3LevelViewModelProvider = SwitchingProvider(singletonCImpl, this, 101)
    shareViewModelProvider = SwitchingProvider(singletonCImpl, this, 102)
    spaceKeyExportViewModelProvider = SwitchingProvider(singletonCImpl, this, 103)
    spaceUserListViewModelProvider = SwitchingProvider(singletonCImpl, this, 104)
    splashViewModelProvider = SwitchingProvider(singletonCImpl, this, 105)
    startViewModelProvider = SwitchingProvider(singletonCImpl, this, 106)
    supportViewModelProvider = SwitchingProvider(singletonCImpl, this, 107)
    switchConversationViewModelProvider = SwitchingProvider(singletonCImpl, this, 108)
    switchSpaceViewModelProvider = SwitchingProvider(singletonCImpl, this, 109)
    taskAssigneePickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 110)
    taskNotificationSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 111)
    taskViewModelProvider = SwitchingProvider(singletonCImpl, this, 112)
    themeSettingViewModelProvider = SwitchingProvider(singletonCImpl, this, 113)
    userDeviceRecoveryViewModelProvider = SwitchingProvider(singletonCImpl, this, 114)
    userFilterPickerViewModelProvider = SwitchingProvider(singletonCImpl, this, 115)
    verInfoViewModelProvider = SwitchingProvider(singletonCImpl, this, 116)
    voiceChatLobbyViewModelProvider = SwitchingProvider(singletonCImpl, this, 117)
    voiceChatViewModelProvider = SwitchingProvider(singletonCImpl, this, 118)
    workboardFilterViewModelProvider = SwitchingProvider(singletonCImpl, this, 119)
    // Last assignment: 121 providers in all, 3 cached helpers and 118 view models.
    workboardMainViewModelProvider = SwitchingProvider(singletonCImpl, this, 120)
  }

  /**
   * Builds a fresh use case on every call from three singleton repositories. Nothing is cached, so
   * two callers get separate instances. The companion wrapper and injectImageDetailViewModel both
   * route through here, so this is the single place where its construction is defined.
   */
  fun getFileRetentionPeriodUseCase(): GetFileRetentionPeriodUseCase {
    val singletonCImpl = this.singletonCImpl
    return GetFileRetentionPeriodUseCase(singletonCImpl.conversationRepositoryImplProvider.get(),
        singletonCImpl.spaceRepositoryImplProvider.get(), singletonCImpl.appInfoRepositoryImplProvider.get())
  }


  // Builds use cases from the singleton component's providers.
  companion object {
    @JvmStatic
    fun activateEmergencyV2UseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): ActivateEmergencyV2UseCase {
      val singletonCImpl = impl.singletonCImpl
      return ActivateEmergencyV2UseCase(singletonCImpl.e3KeyProvider.get(),
        singletonCImpl.adminRepositoryImplProvider.get(), singletonCImpl.spaceRepositoryImplProvider.get(),
        singletonCImpl.e3V2RepositoryImplProvider.get())
    }

    /**
     * Builds a new CreateForwardItemUseCase on each call from the conversation and message
     * repositories and the denied extension use case; ids 26, 42 and 50 each receive their own
     * instance.
     */
    @JvmStatic
    fun createForwardItemUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): CreateForwardItemUseCase {
      val singletonCImpl = impl.singletonCImpl
      return CreateForwardItemUseCase(singletonCImpl.conversationRepositoryImplProvider.get(),
        singletonCImpl.messageRepositoryImplProvider.get(),
        singletonCImpl.hasDeniedExtensionUseCaseProvider.get())
    }

    /**
     * Static entry point that only delegates to the instance method, so both paths build the use
     * case the same way.
     */
    @JvmStatic
    fun getFileRetentionPeriodUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): GetFileRetentionPeriodUseCase {
      return impl.getFileRetentionPeriodUseCase()
    }

    /**
     * Builds a new GetPreventDownloadResultTypeUseCase per call from four repositories. Eight
     * branches use it (ids 21, 26, 33, 42, 50, 60, 66 and 67), none through a cache.
     */
    @JvmStatic
    fun getPreventDownloadResultTypeUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): GetPreventDownloadResultTypeUseCase {
      val singletonCImpl = impl.singletonCImpl
      return GetPreventDownloadResultTypeUseCase(singletonCImpl.spaceRepositoryImplProvider.get(),
        singletonCImpl.conversationRepositoryImplProvider.get(),
        singletonCImpl.messageRepositoryImplProvider.get(), singletonCImpl.userRepositoryImplProvider.get())
    }

    /**
     * Builds a new GetUserListUseCase per call from the user and organization repositories; ids
     * 29, 39 and 76 use it.
     */
    @JvmStatic
    fun getUserListUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): GetUserListUseCase {
      val singletonCImpl = impl.singletonCImpl
      return GetUserListUseCase(singletonCImpl.userRepositoryImplProvider.get(),
        singletonCImpl.organizationRepositoryImplProvider.get())
    }

    /**
     * Member injection for ImageDetailViewModel: sets getFileRetentionPeriod after the object
     * exists, so the property is not yet set while the view model's constructor and init blocks
     * run. Branch 50 calls this as soon as ImageDetailViewModel_Factory.newInstance returns.
     */
    @JvmStatic
    fun injectImageDetailViewModel(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`, model: ImageDetailViewModel) {
      model.getFileRetentionPeriod = impl.getFileRetentionPeriodUseCase()
    }

    /**
     * Builds a new MentionUseCase per call for ids 7, 21, 80 and 100.
     * GetCustomWorkStatusBadgeTypeUseCase is passed as the object itself, not constructed. The
     * account repository goes through an explicit cast to AccountRepository, which throws
     * ClassCastException if the provider returns another type.
     */
    @JvmStatic
    fun mentionUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): MentionUseCase {
      val singletonCImpl = impl.singletonCImpl
      return MentionUseCase(singletonCImpl.conversationRepositoryImplProvider.get(),
        singletonCImpl.searchRepositoryImplProvider.get(), singletonCImpl.getSpaceUserUseCase(),
        singletonCImpl.checkUserIsOnVacationUseCase(), singletonCImpl.getWorkStatusUseCase(),
        singletonCImpl.workboardRepositoryImplProvider.get(),
        singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository,
        singletonCImpl.spaceRepositoryImplProvider.get(), singletonCImpl.userRepositoryImplProvider.get(),
        GetCustomWorkStatusBadgeTypeUseCase)
    }

    /**
     * Builds a new MessageDeleteUseCase for MessageListViewModel (67). The repositories are
     * fetched message first, but the constructor takes the conversation repository first.
     */
    @JvmStatic
    fun messageDeleteUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): MessageDeleteUseCase {
      val singletonCImpl = impl.singletonCImpl
      val messageRepository: MessageRepository = singletonCImpl.messageRepositoryImplProvider.get()
      val conversationRepository: ConversationRepository = singletonCImpl.conversationRepositoryImplProvider.get()
      return MessageDeleteUseCase(conversationRepository, messageRepository)
    }

    /**
     * Builds a new UpdateInfoUseCase per call for ids 61, 70 and 116, from the app info repository
     * and the preference provider.
     */
    @JvmStatic
    fun updateInfoUseCase(impl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`): UpdateInfoUseCase {
      val singletonCImpl = impl.singletonCImpl
      return UpdateInfoUseCase(singletonCImpl.appInfoRepositoryImplProvider.get(),
        singletonCImpl.providePreferenceProvider.get())
    }
  }

  // Builds the view model bound to [id]; ids below 100 are handled by get0().
  class SwitchingProvider<T>(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    @JvmField val viewModelCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`,
    @JvmField val id: Int
  ) : Provider<T> {
    /**
     * Routes on id / 100 with integer division. Id 57 gives 0 and goes to get0(); id 105 gives 1
     * and is matched in the inner when; id 250 gives 2 and throws AssertionError(250). A negative
     * id such as -5 also gives 0, because division truncates toward zero, and fails inside get0().
     * Each call builds a new object; the only caching is the SingleCheck wrapping set up in init.
     */
    @Suppress("UNCHECKED_CAST")
    override fun `get`(): T = when (id / 100) {
      // Ids 0 to 99 land here. The as T casts there and below are unchecked because of erasure, so
      // the caller's T must match what the id builds, or the mismatch only shows up where the
      // value is used.
      0 -> get0()
      // Ids 100 to 199 are matched one by one; only 100 to 120 exist, so 121 to 199 reach the
      // inner else.
      1 -> when (id) {
        // Uses named arguments, unlike get0(), so reordering the constructor's parameters does not
        // break this call. SendMessageUseCase is built here from four repositories read through
        // viewModelCImpl.singletonCImpl, the same component as singletonCImpl. mentionUseCase is
        // built fresh for this view model alone.
        100 -> SendViewModel(
            applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            savedStateHandle = viewModelCImpl.savedStateHandle,
            preferenceProvider = singletonCImpl.providePreferenceProvider.get(),
            sendMessageRepository = singletonCImpl.sendMessageRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            spaceRepository = singletonCImpl.spaceRepositoryImplProvider.get(),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            messageRepository = singletonCImpl.messageRepositoryImplProvider.get(),
            uploadProvider = singletonCImpl.fileUploadProvider(),
            mentionUseCase = mentionUseCase(viewModelCImpl),
            hasDeniedExtensionUseCase = singletonCImpl.hasDeniedExtensionUseCaseProvider.get(),
            hasPreviewDeniedExtensionUseCase = singletonCImpl.conversationRepositoryImplProvider.get(),
            sendMessageUseCase = SendMessageUseCase(
                viewModelCImpl.singletonCImpl.accountRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.spaceRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.sendMessageRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()
              ),
            checkUserIsOnVacationUseCase = singletonCImpl.checkUserIsOnVacationUseCase(),
            customWorkStatusBadgeTypeUseCase = GetCustomWorkStatusBadgeTypeUseCase,
            workStatusUseCase = singletonCImpl.getWorkStatusUseCase()
          ) as T
        // ChangeE3LevelUseCase is constructed inline for each view model from the e3 v2
        // repository, the admin repository and the e3 key. The admin repository is also passed to
        // the view model directly.
        101 -> SetE3LevelViewModel(
            savedStateHandle = viewModelCImpl.savedStateHandle,
            changeE3Level = ChangeE3LevelUseCase(
                viewModelCImpl.singletonCImpl.e3V2RepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.adminRepositoryImplProvider.get(),
                viewModelCImpl.singletonCImpl.e3KeyProvider.get()
              ),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            adminRepository = singletonCImpl.adminRepositoryImplProvider.get()
          ) as T
        // Takes the application context and ten other dependencies, including the upload provider
        // and search repository, but no SavedStateHandle.
        102 -> ShareViewModel(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            preferenceProvider = singletonCImpl.providePreferenceProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            spaceRepository = singletonCImpl.spaceRepositoryImplProvider.get(),
            fileUploadProvider = singletonCImpl.fileUploadProvider(),
            sendMessageRepository = singletonCImpl.sendMessageRepositoryImplProvider.get(),
            hasDeniedExtensionUseCase = singletonCImpl.hasDeniedExtensionUseCaseProvider.get(),
            favoriteRepository = singletonCImpl.favoriteRepositoryImplProvider.get(),
            searchRepository = singletonCImpl.searchRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get()
          ) as T
        // Needs only the admin and account repositories; nothing is read from saved state.
        103 -> SpaceKeyExportViewModel(
            adminRepository = singletonCImpl.adminRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        // getSpaceUser and getProfileWorkStatusTypeUseCase come from singleton-level methods
        // rather than from providers; the handle is passed last by name.
        104 -> SpaceUserListViewModel(
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            spaceRepository = singletonCImpl.spaceRepositoryImplProvider.get(),
            getSpaceUser = singletonCImpl.getSpaceUserUseCase(),
            getProfileWorkStatusTypeUseCase = singletonCImpl.getProfileWorkStatusTypeUseCase(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        // Gets the app info repository and provider, the account repository and its own
        // signOutUseCase from the singleton method.
        105 -> SplashViewModel(
            appInfoRepository = singletonCImpl.appInfoRepositoryImplProvider.get(),
            appInfoProvider = singletonCImpl.getAppInfoProvider(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            signOutUseCase = singletonCImpl.signOutUseCase()
          ) as T
        // Takes both e3Repository and e3V2Repository alongside the end point provider and a
        // signOutUseCase; no saved state.
        106 -> StartViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            endPointProvider = singletonCImpl.endPointProvider.get(),
            e3Repository = singletonCImpl.e3RepositoryImplProvider.get(),
            preferenceProvider = singletonCImpl.providePreferenceProvider.get(),
            e3V2Repository = singletonCImpl.e3V2RepositoryImplProvider.get(),
            signOutUseCase = singletonCImpl.signOutUseCase()
          ) as T
        // Three repositories, among them the bot repository, and no saved state.
        107 -> SupportViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            botRepository = singletonCImpl.botRepositoryImplProvider.get()
          ) as T
        // Depends only on the saved state, passed under the parameter name stateHandle.
        108 -> SwitchConversationViewModel(
            stateHandle = viewModelCImpl.savedStateHandle
          ) as T
        // switchSpaceUseCase comes from the singleton component's method, the same source
        // VoiceChatViewModel (118) and MyWorkspaceViewModel (72) use.
        109 -> SwitchSpaceViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            switchSpaceUseCase = singletonCImpl.switchSpaceUseCase()
          ) as T
        // Picker combining favorites, search and users with the saved state; the conversation
        // repository is what sets its list apart from UserFilterPickerViewModel (115).
        110 -> TaskAssigneePickerViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            favoriteRepository = singletonCImpl.favoriteRepositoryImplProvider.get(),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            searchRepository = singletonCImpl.searchRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        // Same two dependencies as AlarmSettingPickerViewModel (3): the account and account
        // setting repositories.
        111 -> TaskNotificationSettingViewModel(
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            accountSettingRepository = singletonCImpl.accountSettingRepositoryImplProvider.get()
          ) as T
        // Gets the object mapper from provideObjectMapperProvider; PollViewModel (78) is the only
        // other branch that reads it.
        112 -> TaskViewModel(
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            endPointProvider = singletonCImpl.endPointProvider.get(),
            objectMapper = singletonCImpl.provideObjectMapperProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        // Depends on the preference provider alone, like AlarmCenterViewModel (2) and
        // ImageQualityChooserViewModel (52).
        113 -> ThemeSettingViewModel(
            preferenceProvider = singletonCImpl.providePreferenceProvider.get()
          ) as T
        // Application context with the admin, account and both e3 repositories; no saved state.
        114 -> UserDeviceRecoveryViewModel(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            adminRepository = singletonCImpl.adminRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            e3V2Repository = singletonCImpl.e3V2RepositoryImplProvider.get(),
            e3Repository = singletonCImpl.e3RepositoryImplProvider.get()
          ) as T
        // Named arguments let the handle sit in the middle of the list without regard to the
        // constructor's position.
        115 -> UserFilterPickerViewModel(
            searchRepository = singletonCImpl.searchRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            favoriteRepository = singletonCImpl.favoriteRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle,
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        // updateInfoUseCase is built new for this view model; it is the third caller after
        // MainViewModel (61) and MoreViewModel (70).
        116 -> VerInfoViewModel(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            preferenceProvider = singletonCImpl.providePreferenceProvider.get(),
            appInfoRepository = singletonCImpl.appInfoRepositoryImplProvider.get(),
            updateInfoUseCase = updateInfoUseCase(viewModelCImpl),
            endPointProvider = singletonCImpl.endPointProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        // Lobby and room (118) both take the voice chat, user and account repositories plus the
        // saved state; the lobby adds the conversation repository.
        117 -> VoiceChatLobbyViewModel(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            voiceChatRepository = singletonCImpl.voiceChatRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        // Adds the send message repository and switchSpaceUseCase to the lobby's set and leaves
        // out the conversation repository.
        118 -> VoiceChatViewModel(
            context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            voiceChatRepository = singletonCImpl.voiceChatRepositoryImplProvider.get(),
            userRepository = singletonCImpl.userRepositoryImplProvider.get(),
            sendMessageRepository = singletonCImpl.sendMessageRepositoryImplProvider.get(),
            switchSpaceUseCase = singletonCImpl.switchSpaceUseCase(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get(),
            savedStateHandle = viewModelCImpl.savedStateHandle
          ) as T
        // Search and workboard repositories with the account repository; no saved state.
        119 -> WorkboardFilterViewModel(
            searchRepository = singletonCImpl.searchRepositoryImplProvider.get(),
            workboardRepository = singletonCImpl.workboardRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        // Highest id; both repositories are passed by name.
        120 -> WorkboardMainViewModel(
            workboardRepository = singletonCImpl.workboardRepositoryImplProvider.get(),
            accountRepository = singletonCImpl.accountRepositoryImplProvider.get()
          ) as T
        else -> throw AssertionError(id)
      }
      else -> throw AssertionError(id)
    }

    /**
     * Handles ids 0 to 99 with positional arguments, so each call's order must match the
     * constructor's parameter order; two parameters of the same type would compile even if
     * swapped. Some branches first fetch dependencies into typed locals; the order they are
     * fetched in has no bearing on the order they are passed.
     */
    @Suppress("UNCHECKED_CAST")
    fun get0(): T = when (id) {
      // Admin, account and space repositories followed by both e3 repositories.
      0 -> AdminSettingViewModel(singletonCImpl.adminRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.e3RepositoryImplProvider.get(),
          singletonCImpl.e3V2RepositoryImplProvider.get()) as T

      // The agit and account repositories, with the saved state passed last.
      1 -> AgitSettingBottomSheetViewModel(singletonCImpl.agitRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Preference provider only.
      2 -> AlarmCenterViewModel(singletonCImpl.providePreferenceProvider.get()) as T

      // Account and account setting repositories, the same pair TaskNotificationSettingViewModel
      // (111) takes.
      3 -> AlarmSettingPickerViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get()) as T

      // Application context first, then the account, account setting and space repositories.
      4 -> AlarmSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get()) as T

      // Locals are fetched admin before account, but the constructor receives account first, then
      // admin. CertifyDeviceViewModel (18) takes the same six arguments in the same passing order.
      5 -> {
        val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        val adminRepository: AdminRepository = singletonCImpl.adminRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        val signOutUseCase: SignOutUseCase = singletonCImpl.signOutUseCase()
        val e3Repository: E3Repository = singletonCImpl.e3RepositoryImplProvider.get()
        val channelManager: NotificationChannelManager = singletonCImpl.provideChannelManagerProvider.get()
        ApprovalWaitingViewModel(context, accountRepository, adminRepository, e3Repository, signOutUseCase,
            channelManager) as T
      }

      // Friend and account repositories; no saved state.
      6 -> BlockFriendSettingViewModel(singletonCImpl.friendRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Builds a fresh mentionUseCase for this view model; the context comes first and the handle
      // last.
      7 -> BoardEditTextViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          mentionUseCase(viewModelCImpl),
          singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Fetches workboard before account but passes handle, account, workboard. Ids 11, 13, 14,
      // 47, 54 and 79 use this same three-argument shape.
      8 -> {
        val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        BoardGridListViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
      }

      // Workboard, user and account repositories plus the handle; BoardMemberListViewModel (15)
      // takes the identical list.
      9 -> BoardGridMemberListViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Same list as id 9, with the application context in front.
      10 -> BoardHomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Same handle, account, workboard shape as id 8.
      11 -> {
        val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        BoardImageListViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
      }

      // Workboard and account repositories without saved state.
      12 -> BoardInvitationViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Same locals and passing order as id 8.
      13 -> {
        val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        BoardListViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
      }

      // Same locals and passing order as id 8.
      14 -> {
        val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        BoardManageViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
      }

      // Identical arguments to id 9.
      15 -> BoardMemberListViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Besides ConversationViewModel (21), this is the only branch that reads
      // featureFlagProvider.
      16 -> BotListViewModel(singletonCImpl.botRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.featureFlagProvider.get()) as T

      // Context, account and account setting repositories, then the calendar repository, which no
      // other branch reads.
      17 -> CalendarNotificationSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get(),
          singletonCImpl.calendarRepositoryImplProvider.get()) as T

      // Same six arguments as ApprovalWaitingViewModel (5), fetched in a different order but
      // passed identically.
      18 -> {
        val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        val e3Repository: E3Repository = singletonCImpl.e3RepositoryImplProvider.get()
        val signOutUseCase: SignOutUseCase = singletonCImpl.signOutUseCase()
        val adminRepository: AdminRepository = singletonCImpl.adminRepositoryImplProvider.get()
        val channelManager: NotificationChannelManager = singletonCImpl.provideChannelManagerProvider.get()
        CertifyDeviceViewModel(context, accountRepository, adminRepository, e3Repository, signOutUseCase,
            channelManager) as T
      }

      // The verification repository is shared only with LoginViewModel (59) and
      // MyWorkspaceViewModel (72).
      19 -> CodeVerificationViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.verificationRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Search, conversation and account repositories plus the handle.
      20 -> ConversationFilterPickerViewModel(singletonCImpl.searchRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Largest constructor here, with 26 positional arguments. It mixes three fresh companion use
      // cases (prevent download, mention, file retention) with the memoized file use case factory
      // from viewModelCImpl.factoryProvider. The HTTP client comes from
      // okHttpClientProvider.get().
      21 -> ConversationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          viewModelCImpl.savedStateHandle,
          singletonCImpl.getReadInfoUseCase(),
          getPreventDownloadResultTypeUseCase(viewModelCImpl),
          mentionUseCase(viewModelCImpl),
          singletonCImpl.messageReadInfoRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.messageRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.voiceChatRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.noticeRepositoryImplProvider.get(),
          singletonCImpl.friendRepositoryImplProvider.get(),
          singletonCImpl.convoContentRepositoryImplProvider.get(),
          singletonCImpl.agitRepositoryImplProvider.get(),
          getFileRetentionPeriodUseCase(viewModelCImpl),
          singletonCImpl.registerNoticeUseCaseProvider.get(),
          singletonCImpl.fileDownloaderProvider.get(),
          viewModelCImpl.factoryProvider.get(),
          singletonCImpl.provideChannelManagerProvider.get(),
          singletonCImpl.featureFlagProvider.get(),
          singletonCImpl.okHttpClientProvider.get(),
          singletonCImpl.observeConvoBgColorUseCase(),
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.observeJoinedSpaceUseCaseProvider.get()) as T

      // Assisted factory that creates a FileUseCase per caller.
      22 -> FileUseCaseFactory(this) as T

      // Fetches account setting, preference and account, but passes preference, account, account
      // setting.
      23 -> {
        val accountSettingRepository: AccountSettingRepository = singletonCImpl.accountSettingRepositoryImplProvider.get()
        val preferenceProvider: PreferenceProvider = singletonCImpl.providePreferenceProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        ConvoBaseSettingViewModel(preferenceProvider, accountRepository, accountSettingRepository) as T
      }

      // Account, conversation and account setting repositories with the handle.
      24 -> ConvoBgColorViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Same three repositories as id 24, in a different order and without saved state.
      25 -> ConvoBgDefaultViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get()) as T

      // Reads the memoized factoryProvider, which returns one factory per component. It also
      // builds its own forward item, file retention and prevent download use cases through the
      // companion helpers.
      26 -> ConvoFileContentsViewModel(singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.fileDownloaderProvider.get(),
          viewModelCImpl.factoryProvider.get(),
          createForwardItemUseCase(viewModelCImpl),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          getFileRetentionPeriodUseCase(viewModelCImpl),
          getPreventDownloadResultTypeUseCase(viewModelCImpl),
          singletonCImpl.convoContentRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Preference provider and account repository.
      27 -> ConvoFontSizeSettingViewModel(singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Depends on nothing but the saved state.
      28 -> ConvoInfoViewModel(viewModelCImpl.savedStateHandle) as T

      // The use cases in the first and third positions are constructed here for this view model
      // alone. CreateConvoPickerViewModel (39) receives an identical 16-argument list, but a
      // change to one branch has no effect on the other.
      29 -> ConvoInvitePickerViewModel(CreateTempConvoUseCase(viewModelCImpl.singletonCImpl.userRepositoryImplProvider.get(),
              viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          GetExternalDeactivatedUserUseCase(singletonCImpl.userRepositoryImplProvider.get(),
              singletonCImpl.spaceRepositoryImplProvider.get()),
          singletonCImpl.checkUserIsOnVacationUseCase(),
          GetCustomWorkStatusBadgeTypeUseCase,
          singletonCImpl.getProfileWorkStatusTypeUseCase(),
          singletonCImpl.favoriteRepositoryImplProvider.get(),
          singletonCImpl.getSpaceUserUseCase(),
          getUserListUseCase(viewModelCImpl),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.searchRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.friendRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle,
          singletonCImpl.profileRepositoryImplProvider.get()) as T

      // Handle first, then account, conversation and user; ConvoUpdateOwnerPickerViewModel (36)
      // passes the same four in the same order.
      30 -> {
        val conversationRepository: ConversationRepository = singletonCImpl.conversationRepositoryImplProvider.get()
        val userRepository: UserRepository = singletonCImpl.userRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        ConvoKickPickerViewModel(viewModelCImpl.savedStateHandle, accountRepository, conversationRepository,
            userRepository) as T
      }

      // Content repository, the handle, then the account repository.
      31 -> ConvoLinkContentsViewModel(singletonCImpl.convoContentRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle,
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Twelve positional arguments, including the task repository and shortcut helper, which no
      // other branch reads. The badge type object is passed without being instantiated.
      32 -> ConvoListViewModel(singletonCImpl.voiceChatRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.workStatusRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.taskRepositoryImplProvider.get(),
          singletonCImpl.shortcutHelperProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.getProfileWorkStatusTypeUseCase(),
          GetCustomWorkStatusBadgeTypeUseCase,
          singletonCImpl.providePreferenceProvider.get()) as T

      // The two fresh companion use cases, file retention and prevent download, sit between the
      // content and account repositories.
      33 -> ConvoMediaContentsViewModel(singletonCImpl.convoContentRepositoryImplProvider.get(),
          getFileRetentionPeriodUseCase(viewModelCImpl),
          getPreventDownloadResultTypeUseCase(viewModelCImpl),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Conversation, space and account repositories plus the handle.
      34 -> ConvoSettingBottomSheetViewModel(singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Application context, the channel manager and several repositories, with the handle last.
      35 -> ConvoSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.provideChannelManagerProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Same passing order as id 30: handle, account, conversation, user.
      36 -> {
        val conversationRepository: ConversationRepository = singletonCImpl.conversationRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        val userRepository: UserRepository = singletonCImpl.userRepositoryImplProvider.get()
        ConvoUpdateOwnerPickerViewModel(viewModelCImpl.savedStateHandle, accountRepository, conversationRepository,
            userRepository) as T
      }

      // getSpaceUserUseCase comes from the singleton component's method; the account repository
      // and handle follow.
      37 -> ConvoUserListViewModel(singletonCImpl.getSpaceUserUseCase(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Handle first, then the account and conversation repositories.
      38 -> ConvoUsersViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get()) as T

      // Same argument list as id 29, including freshly built CreateTempConvoUseCase and
      // GetExternalDeactivatedUserUseCase.
      39 -> CreateConvoPickerViewModel(CreateTempConvoUseCase(viewModelCImpl.singletonCImpl.userRepositoryImplProvider.get(),
              viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          GetExternalDeactivatedUserUseCase(singletonCImpl.userRepositoryImplProvider.get(),
              singletonCImpl.spaceRepositoryImplProvider.get()),
          singletonCImpl.checkUserIsOnVacationUseCase(),
          GetCustomWorkStatusBadgeTypeUseCase,
          singletonCImpl.getProfileWorkStatusTypeUseCase(),
          singletonCImpl.favoriteRepositoryImplProvider.get(),
          singletonCImpl.getSpaceUserUseCase(),
          getUserListUseCase(viewModelCImpl),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.searchRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.friendRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle,
          singletonCImpl.profileRepositoryImplProvider.get()) as T

      // Account, conversation and message repositories with the handle.
      40 -> CreateSecretConversationViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.messageRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Only the application context, the same single-argument shape as
      // MakeConversationProfileViewModel (62).
      41 -> DataManagementViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)) as T

      // Twelve arguments, with a fresh forward item use case and prevent download use case; the
      // handle comes last.
      42 -> DocViewerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.fileDownloaderProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          createForwardItemUseCase(viewModelCImpl),
          singletonCImpl.messageRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.convoContentRepositoryImplProvider.get(),
          singletonCImpl.workboardRepositoryImplProvider.get(),
          getPreventDownloadResultTypeUseCase(viewModelCImpl),
          viewModelCImpl.savedStateHandle) as T

      // Handle first, then the account and e3 v2 repositories.
      43 -> E3V2GuideDialogViewModel(viewModelCImpl.savedStateHandle,
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.e3V2RepositoryImplProvider.get()) as T

      // Gets its own signOutUseCase and the channel manager; no saved state.
      44 -> E3V2ViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.e3V2RepositoryImplProvider.get(),
          singletonCImpl.signOutUseCase(),
          singletonCImpl.provideChannelManagerProvider.get()) as T

      // Favorite, user and work status repositories plus the profile work status use case and
      // account repository.
      45 -> FavoriteEditViewModel(singletonCImpl.favoriteRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.workStatusRepositoryImplProvider.get(),
          singletonCImpl.getProfileWorkStatusTypeUseCase(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Reads the end point provider alongside the workboard and account repositories; the handle
      // is last.
      46 -> FilteredPostsViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.endPointProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Another handle, account, workboard branch like id 8.
      47 -> {
        val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        FixedBoardViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
      }

      // Friend, space and account repositories.
      48 -> FriendListViewModel(singletonCImpl.friendRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Constructed with no arguments, as is SearchKeywordViewModel (95).
      49 -> ImageCropViewModel() as T

      // Built in two steps: ImageDetailViewModel_Factory.newInstance runs the constructor with
      // twelve arguments, then injectImageDetailViewModel assigns the file retention use case.
      // Without the second step getFileRetentionPeriod would stay unassigned.
      50 -> {
        // The Watermark argument comes from watermarkProvider, which returns the same instance on
        // every call within this component.
        val model: ImageDetailViewModel = ImageDetailViewModel_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
            singletonCImpl.convoContentRepositoryImplProvider.get(),
            singletonCImpl.workboardRepositoryImplProvider.get(),
            singletonCImpl.userRepositoryImplProvider.get(),
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.fileDownloaderProvider.get(),
            viewModelCImpl.watermarkProvider.get(),
            createForwardItemUseCase(viewModelCImpl),
            singletonCImpl.accountRepositoryImplProvider.get(),
            singletonCImpl.conversationRepositoryImplProvider.get(),
            getPreventDownloadResultTypeUseCase(viewModelCImpl),
            viewModelCImpl.savedStateHandle)
        // Runs after newInstance and before the model is returned, so callers of get() never
        // receive the model with the property unassigned.
        injectImageDetailViewModel(viewModelCImpl, model)
        model as T
      }

      // Not a view model: builds the Watermark that watermarkProvider caches, from the account,
      // space, app info and conversation repositories. No map entry points at id 51.
      51 -> Watermark(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.appInfoRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get()) as T

      // Preference provider only.
      52 -> ImageQualityChooserViewModel(singletonCImpl.providePreferenceProvider.get()) as T

      // Application context, repositories and the handle.
      53 -> InvitationViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Same handle, account, workboard shape as id 8.
      54 -> {
        val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        JoinableGridPickViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
      }

      // Fetches account first, but passes the preference provider first.
      55 -> {
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        val preferenceProvider: PreferenceProvider = singletonCImpl.providePreferenceProvider.get()
        KakaoAccountSettingViewModel(preferenceProvider, accountRepository) as T
      }

      // Passes preference, account and account setting, in that order.
      56 -> {
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        val accountSettingRepository: AccountSettingRepository = singletonCImpl.accountSettingRepositoryImplProvider.get()
        val preferenceProvider: PreferenceProvider = singletonCImpl.providePreferenceProvider.get()
        KeywordAlarmViewModel(preferenceProvider, accountRepository, accountSettingRepository) as T
      }

      // Eleven dependencies, including labPreferenceProvider, which no other branch reads, and
      // getAppInfoProvider().
      57 -> LabViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.labPreferenceProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.messageRepositoryImplProvider.get(),
          singletonCImpl.sendMessageRepositoryImplProvider.get(),
          singletonCImpl.favoriteRepositoryImplProvider.get(),
          singletonCImpl.translateRepositoryImplProvider.get(),
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.getAppInfoProvider()) as T

      // Context, preference provider, three repositories, its own signOutUseCase, the channel
      // manager and the handle.
      58 -> LockViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get(),
          singletonCImpl.signOutUseCase(),
          singletonCImpl.provideChannelManagerProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Verification repository only.
      59 -> LoginViewModel(singletonCImpl.verificationRepositoryImplProvider.get()) as T

      // The HTTP client comes first, followed by the translate, space and conversation
      // repositories, a fresh prevent download use case, the account repository and the handle.
      60 -> LongTextViewerViewModel(singletonCImpl.okHttpClientProvider(),
          singletonCImpl.translateRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          getPreventDownloadResultTypeUseCase(viewModelCImpl),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Sixteen positional arguments, including freshly built update info and emergency activation
      // use cases and the message notification provider, which no other branch reads.
      61 -> MainViewModel(singletonCImpl.appInfoRepositoryImplProvider.get(),
          singletonCImpl.adminRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.workboardRepositoryImplProvider.get(),
          updateInfoUseCase(viewModelCImpl),
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.getAppInfoProvider(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.favoriteRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.e3RepositoryImplProvider.get(),
          singletonCImpl.e3V2RepositoryImplProvider.get(),
          activateEmergencyV2UseCase(viewModelCImpl),
          singletonCImpl.manageDeviceRepositoryImplProvider.get(),
          singletonCImpl.messageNotificationProvider.get(),
          singletonCImpl.provideChannelManagerProvider.get()) as T

      // Only the application context, like DataManagementViewModel (41).
      62 -> MakeConversationProfileViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)) as T

      // Manage device and account repositories with the handle.
      63 -> ManageDeviceViewModel(singletonCImpl.manageDeviceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Context, then the media item, space and preference dependencies, with the handle last.
      64 -> MediaPickerPagerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.mediaItemRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.providePreferenceProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Same media item repository as id 64, with the preference provider first and the account
      // repository after the handle.
      65 -> MediaPickerViewModel(singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.mediaItemRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle,
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // MessageForwardUseCase is built inline from the send message and conversation repositories;
      // MessageListViewModel (67) builds its own the same way.
      66 -> MessageForwardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          MessageForwardUseCase(viewModelCImpl.singletonCImpl.sendMessageRepositoryImplProvider.get(),
              viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
          getPreventDownloadResultTypeUseCase(viewModelCImpl),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.favoriteRepositoryImplProvider.get(),
          singletonCImpl.searchRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Reads certifyUserKeyUseCaseProvider, the memoized id 68, and builds fresh forward, delete,
      // file retention and prevent download use cases.
      67 -> MessageListViewModel(viewModelCImpl.savedStateHandle,
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.messageRepositoryImplProvider.get(),
          MessageForwardUseCase(viewModelCImpl.singletonCImpl.sendMessageRepositoryImplProvider.get(),
              viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
          messageDeleteUseCase(viewModelCImpl),
          singletonCImpl.translateRepositoryImplProvider.get(),
          getFileRetentionPeriodUseCase(viewModelCImpl),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          viewModelCImpl.certifyUserKeyUseCaseProvider.get(),
          getPreventDownloadResultTypeUseCase(viewModelCImpl),
          singletonCImpl.providePreferenceProvider.get()) as T

      // Not a view model: the use case cached by certifyUserKeyUseCaseProvider, built from the e3
      // repository. No map entry points at id 68.
      68 -> CertifyUserKeyUseCase(singletonCImpl.e3RepositoryImplProvider.get()) as T

      // Context and handle, then the bot, conversation and account repositories.
      69 -> ModalViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          viewModelCImpl.savedStateHandle,
          singletonCImpl.botRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Builds a fresh update info use case, passed between the account and space arguments.
      70 -> MoreViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          updateInfoUseCase(viewModelCImpl),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.getAppInfoProvider()) as T

      // Account and space repositories plus the end point provider.
      71 -> MyTabViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.endPointProvider.get()) as T

      // Verification and account repositories, the switch space use case and the manage device
      // repository.
      72 -> MyWorkspaceViewModel(singletonCImpl.verificationRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.switchSpaceUseCase(),
          singletonCImpl.manageDeviceRepositoryImplProvider.get()) as T

      // Conversation, notice, account and user repositories, with the handle last.
      73 -> NoticeListViewModel(singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.noticeRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Workboard and account repositories; no saved state.
      74 -> NotificationListViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Context, then the organization, space and account repositories with the handle.
      75 -> OrgChartViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.organizationRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Builds its own GetUserListUseCase, as the pickers at 29 and 39 do.
      76 -> OrganizationViewModel(singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.favoriteRepositoryImplProvider.get(),
          getUserListUseCase(viewModelCImpl),
          singletonCImpl.getProfileWorkStatusTypeUseCase(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Context, preference provider, then the space, account setting and account repositories.
      77 -> PassCodeSettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountSettingRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // End point provider first, object mapper fourth, handle last.
      78 -> PollViewModel(singletonCImpl.endPointProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.provideObjectMapperProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Handle, account, workboard, as in id 8.
      79 -> {
        val workboardRepository: WorkboardRepository = singletonCImpl.workboardRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        PostBottomSheetViewModel(viewModelCImpl.savedStateHandle, accountRepository, workboardRepository) as T
      }

      // Builds a fresh mentionUseCase as the fourth argument and also takes the end point
      // provider.
      80 -> PostDetailViewModel(singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          mentionUseCase(viewModelCImpl),
          singletonCImpl.endPointProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Profile and account repositories plus the handle.
      81 -> ProfileEditSectionViewModel(singletonCImpl.profileRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Context, then the profile, space and account repositories.
      82 -> ProfileEditViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.profileRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Takes the memoized Watermark from this component, the same provider that id 50 reads.
      83 -> ProfileImageViewModel(singletonCImpl.userRepositoryImplProvider.get(),
          viewModelCImpl.watermarkProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Context, account and user repositories, and the handle.
      84 -> ProfileShareUrlViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Fourteen positional arguments ending in the badge type object and the handle. The vacation
      // and profile work status use cases come from singleton methods.
      85 -> ProfileViewModel(singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.profileRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.friendRepositoryImplProvider.get(),
          singletonCImpl.favoriteRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.workStatusRepositoryImplProvider.get(),
          singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.checkUserIsOnVacationUseCase(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.providePreferenceProvider.get(),
          singletonCImpl.getProfileWorkStatusTypeUseCase(),
          GetCustomWorkStatusBadgeTypeUseCase,
          viewModelCImpl.savedStateHandle) as T

      // Account and message repositories with the handle.
      86 -> ReactedUserListViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.messageRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Context, then the account and admin repositories.
      87 -> RecoverySpaceKeyViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.adminRepositoryImplProvider.get()) as T

      // Admin, e3 v2 and account repositories.
      88 -> RecoveryWithSmsbViewModel(singletonCImpl.adminRepositoryImplProvider.get(),
          singletonCImpl.e3V2RepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Account and web repositories; no other branch reads the web repository.
      89 -> RedirectViewModel(singletonCImpl.accountRepositoryImplProvider.get(), singletonCImpl.webRepositoryImplProvider.get()) as
          T

      // Account repository, then admin repository.
      90 -> RegisterSpaceKeyViewModel(singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.adminRepositoryImplProvider.get()) as T

      // Fetches admin first but passes account first.
      91 -> {
        val adminRepository: AdminRepository = singletonCImpl.adminRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        ReplaceSmsbViewModel(accountRepository, adminRepository) as T
      }

      // Context, then the account, admin, send message and conversation repositories.
      92 -> ReplaceSpkbViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.adminRepositoryImplProvider.get(),
          singletonCImpl.sendMessageRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get()) as T

      // Takes the memoized CertifyUserKeyUseCase plus the e3 repository, the same provider the id
      // 68 branch reads.
      93 -> RequestDeviceRecoveryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          viewModelCImpl.certifyUserKeyUseCaseProvider.get(),
          singletonCImpl.e3RepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get()) as T

      // Context and six repositories: admin, account, e3, favorite, user and search.
      94 -> RequestUserRecoveryViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.adminRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.e3RepositoryImplProvider.get(),
          singletonCImpl.favoriteRepositoryImplProvider.get(),
          singletonCImpl.userRepositoryImplProvider.get(),
          singletonCImpl.searchRepositoryImplProvider.get()) as T

      // No arguments.
      95 -> SearchKeywordViewModel() as T

      // Context, four repositories, the profile work status use case and the handle.
      96 -> SearchResultViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.searchRepositoryImplProvider.get(),
          singletonCImpl.workStatusRepositoryImplProvider.get(),
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.getProfileWorkStatusTypeUseCase(),
          viewModelCImpl.savedStateHandle) as T

      // Context, search, workboard and account repositories, and the handle.
      97 -> SearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.searchRepositoryImplProvider.get(),
          singletonCImpl.workboardRepositoryImplProvider.get(),
          singletonCImpl.accountRepositoryImplProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Context, account and conversation repositories, the channel manager and the handle.
      98 -> SecretConvoDeleteViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.accountRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get(),
          singletonCImpl.provideChannelManagerProvider.get(),
          viewModelCImpl.savedStateHandle) as T

      // Last id in get0(); fetches account setting before account but passes account first.
      99 -> {
        val accountSettingRepository: AccountSettingRepository = singletonCImpl.accountSettingRepositoryImplProvider.get()
        val accountRepository: AccountRepository = singletonCImpl.accountRepositoryImplProvider.get()
        SecuritySettingsViewModel(accountRepository, accountSettingRepository) as T
      }

      else -> throw AssertionError(id)
    }
  }

  /**
   * Keyed by the same class names, in the same order, as ActivityCImpl.getViewModelKeys, so the
   * two lists can be compared line by line.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getHiltViewModelMap(): Map<Class<*>, JavaxProvider<ViewModel>> =
    LazyClassKeyMap.of(ImmutableMap.builderWithExpectedSize<String, JavaxProvider<out Any>>(118).apply {
      // Keys are fully qualified class names held as strings. LazyClassKeyMap answers lookups by
      // Class through those names, so a key must equal the class's getName() exactly or the lookup
      // finds nothing. 118 entries are put, matching builderWithExpectedSize(118): every id from 0
      // to 120 except 22, 51 and 68. buildOrThrow throws IllegalArgumentException if a key
      // repeats. The map is rebuilt on each call.
      put("com.jalroro.kakaowork.ui.setting.admin.AdminSettingViewModel", adminSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitSettingBottomSheetViewModel", agitSettingBottomSheetViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterViewModel", alarmCenterViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingPickerViewModel", alarmSettingPickerViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingViewModel", alarmSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingViewModel", approvalWaitingViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.member.BlockFriendSettingViewModel", blockFriendSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel", boardEditTextViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListViewModel", boardGridListViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridMemberListViewModel", boardGridMemberListViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel", boardHomeViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListViewModel", boardImageListViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.board_invitation.BoardInvitationViewModel", boardInvitationViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListViewModel", boardListViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageViewModel", boardManageViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListViewModel", boardMemberListViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel", botListViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingViewModel", calendarNotificationSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceViewModel", certifyDeviceViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationViewModel", codeVerificationViewModelProvider)
      put("com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerViewModel", conversationFilterPickerViewModelProvider)
      // Id 21. factoryProvider (22) is not in the map, so the factory cannot be requested as a
      // view model.
      put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel", conversationViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBaseSettingViewModel", convoBaseSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgColorViewModel", convoBgColorViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgDefaultViewModel", convoBgDefaultViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel", convoFileContentsViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoFontSizeSettingViewModel", convoFontSizeSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.convoinfo.viewmodel.ConvoInfoViewModel", convoInfoViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel", convoInvitePickerViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerViewModel", convoKickPickerViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel", convoLinkContentsViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.conversation.ConvoListViewModel", convoListViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoMediaContentsViewModel", convoMediaContentsViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.conversation.ConvoSettingBottomSheetViewModel", convoSettingBottomSheetViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingViewModel", convoSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerViewModel", convoUpdateOwnerPickerViewModelProvider)
      // Keys follow each class's package, not its name prefix: this one is under ui.user.list,
      // while ConvoUsersViewModel on the next line is under ui.conversation.users.
      put("com.jalroro.kakaowork.ui.user.list.viewmodel.ConvoUserListViewModel", convoUserListViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.users.ConvoUsersViewModel", convoUsersViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.picker.viewmodel.CreateConvoPickerViewModel", createConvoPickerViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationViewModel", createSecretConversationViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.data.viewmodel.DataManagementViewModel", dataManagementViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerViewModel", docViewerViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideDialogViewModel", e3V2GuideDialogViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.e3.e3v2.E3V2ViewModel", e3V2ViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.FavoriteEditViewModel", favoriteEditViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsViewModel", filteredPostsViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardViewModel", fixedBoardViewModelProvider)
      put("com.jalroro.kakaowork.ui.user.list.viewmodel.FriendListViewModel", friendListViewModelProvider)
      put("com.jalroro.kakaowork.ui.mediapicker.viewmodel.ImageCropViewModel", imageCropViewModelProvider)
      // Id 50; the Watermark at 51 has no entry.
      put("com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel", imageDetailViewModelProvider)
      put("com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserViewModel", imageQualityChooserViewModelProvider)
      put("com.jalroro.kakaowork.ui.invite.InvitationViewModel", invitationViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickViewModel", joinableGridPickViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingViewModel", kakaoAccountSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmViewModel", keywordAlarmViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.more.lab.LabViewModel", labViewModelProvider)
      put("com.jalroro.kakaowork.ui.lock.LockViewModel", lockViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.workspace.LoginViewModel", loginViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.LongTextViewerViewModel", longTextViewerViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel", mainViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel", makeConversationProfileViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.security.ManageDeviceViewModel", manageDeviceViewModelProvider)
      put("com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel", mediaPickerPagerViewModelProvider)
      put("com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel", mediaPickerViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel", messageForwardViewModelProvider)
      // Id 67; the cached use case at 68 has no entry.
      put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel", messageListViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.modal.viewmodel.ModalViewModel", modalViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.more.viewmodel.MoreViewModel", moreViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.me.MyTabViewModel", myTabViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.workspace.MyWorkspaceViewModel", myWorkspaceViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.notice.NoticeListViewModel", noticeListViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListViewModel", notificationListViewModelProvider)
      put("com.jalroro.kakaowork.ui.organization.viewmodel.OrgChartViewModel", orgChartViewModelProvider)
      put("com.jalroro.kakaowork.ui.organization.viewmodel.OrganizationViewModel", organizationViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.security.PassCodeSettingViewModel", passCodeSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.poll.PollViewModel", pollViewModelProvider)
      // This class sits directly in the workboard package, like WorkboardMainViewModel, rather
      // than in a subpackage like the other board screens.
      put("com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetViewModel", postBottomSheetViewModelProvider)
      put("com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailViewModel", postDetailViewModelProvider)
      put("com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel", profileEditSectionViewModelProvider)
      put("com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditViewModel", profileEditViewModelProvider)
      put("com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageViewModel", profileImageViewModelProvider)
      put("com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel", profileShareUrlViewModelProvider)
      put("com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel", profileViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListViewModel", reactedUserListViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.e3.admin.RecoverySpaceKeyViewModel", recoverySpaceKeyViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.e3.e3v2.RecoveryWithSmsbViewModel", recoveryWithSmsbViewModelProvider)
      put("com.jalroro.kakaowork.ui.web.RedirectViewModel", redirectViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.admin.register.viewmodel.RegisterSpaceKeyViewModel", registerSpaceKeyViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbViewModel", replaceSmsbViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbViewModel", replaceSpkbViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestDeviceRecoveryViewModel", requestDeviceRecoveryViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryViewModel", requestUserRecoveryViewModelProvider)
      put("com.jalroro.kakaowork.ui.search.SearchKeywordViewModel", searchKeywordViewModelProvider)
      put("com.jalroro.kakaowork.ui.search.result.SearchResultViewModel", searchResultViewModelProvider)
      put("com.jalroro.kakaowork.ui.search.SearchViewModel", searchViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteViewModel", secretConvoDeleteViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.security.SecuritySettingsViewModel", securitySettingsViewModelProvider)
      // First of the entries whose provider is matched in get()'s second branch.
      put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel", sendViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelViewModel", setE3LevelViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.message.forward.ShareViewModel", shareViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.admin.export.viewmodel.SpaceKeyExportViewModel", spaceKeyExportViewModelProvider)
      put("com.jalroro.kakaowork.ui.user.list.viewmodel.SpaceUserListViewModel", spaceUserListViewModelProvider)
      put("com.jalroro.kakaowork.ui.splash.SplashViewModel", splashViewModelProvider)
      put("com.jalroro.kakaowork.ui.start.StartViewModel", startViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.support.SupportViewModel", supportViewModelProvider)
      put("com.jalroro.kakaowork.ui.conversation.setting.viewmodel.SwitchConversationViewModel", switchConversationViewModelProvider)
      put("com.jalroro.kakaowork.ui.multispace.SwitchSpaceViewModel", switchSpaceViewModelProvider)
      put("com.jalroro.kakaowork.ui.task.picker.TaskAssigneePickerViewModel", taskAssigneePickerViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingViewModel", taskNotificationSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.task.TaskViewModel", taskViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.theme.ThemeSettingViewModel", themeSettingViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.admin.recovery.viewmodel.UserDeviceRecoveryViewModel", userDeviceRecoveryViewModelProvider)
      put("com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerViewModel", userFilterPickerViewModelProvider)
      put("com.jalroro.kakaowork.ui.setting.version.VerInfoViewModel", verInfoViewModelProvider)
      put("com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyViewModel", voiceChatLobbyViewModelProvider)
      put("com.jalroro.kakaowork.ui.voice.room.VoiceChatViewModel", voiceChatViewModelProvider)
      put("com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterViewModel", workboardFilterViewModelProvider)
      // The 118th and last entry. Adding a view model needs a field, an id in init, a branch in
      // SwitchingProvider and a put here. The expected size is only a sizing hint, so an extra put
      // still builds.
      put("com.jalroro.kakaowork.ui.main.workboard.WorkboardMainViewModel", workboardMainViewModelProvider)
    }.buildOrThrow()) as Map<Class<*>, JavaxProvider<ViewModel>>

  /**
   * No view model in this component takes assisted arguments, so the map is empty.
   */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()
}
