/*
 * Defines the seven component types of the app's graph, one for each lifetime: application
 * (SingletonC), kept across an activity's configuration changes (ActivityRetainedC), activity,
 * fragment, service, view and view model. Builder entry points join them into a ladder: SingletonC
 * exposes the builders for ActivityRetainedC and ServiceC, ActivityRetainedC the one for
 * ActivityC, and ActivityC those for FragmentC and ViewC and, through the HiltViewModelFactory
 * entry point, for ViewModelC. Hilt_GlobalApplication builds SingletonC, and each shorter-lived
 * component is then made from one above it, so it can reach the bindings of every component above
 * it.
 */
package com.jalroro.kakaowork.application

import com.jalroro.kakaowork.di.AppEntryPoint
import com.jalroro.kakaowork.extension.error.Injector
import com.jalroro.kakaowork.initializer.InitializerEntryPoint
import com.jalroro.kakaowork.internal.InternalEntryPoint
import com.jalroro.kakaowork.notification.AlarmReceiver_GeneratedInjector
import com.jalroro.kakaowork.receiver.FileDownloadCompleteReceiver_GeneratedInjector
import com.jalroro.kakaowork.service.NeroFirebaseMessagingService_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.contents.ConvoContentsActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.contents.ConvoFileContentsFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.contents.ConvoLinkContentsFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.contents.ConvoMediaContentsFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.convoinfo.ConvoInfoActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.LongTextViewerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.UnreadUserListTabActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareToMeActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.convo.ConvoPickerFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.convo.MessageForwardConvoPickerFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.convo.ShareConvoPickerFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.user.MessageForwardUserPickerFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.user.ShareUserPickerFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.forward.user.UserPickerFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteNoticeActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.message.side.ConvoSideDrawerFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.modal.ModalActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.notice.NoticeListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.picker.ConvoInvitePickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.picker.CreateConvoPickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.setting.AgitSettingBottomSheetDialogFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.setting.MakeConversationProfileActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.setting.SimpleEditBottomSheetDialogFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.setting.SwitchConversationActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.conversation.users.ConvoUsersActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.invite.InvitationActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.lock.LockActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.KakaoAuthDialogActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.MainActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.bot.BotListFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.bot.ShortcutListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.conversation.ConvoListFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.conversation.ConvoSettingBottomSheetFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConvoBottomSheetFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideDialogActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.favorite.edit.FavoriteEditActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.me.MyTabFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.more.MoreFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.more.lab.LabActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.AgitRedirectFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetDialog_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.WorkboardMainFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridMemberListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_home.side.BoardSideDrawerFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_invitation.BoardInvitationActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.mediapicker.ImageCropActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.multispace.SwitchSpaceDialog_GeneratedInjector
import com.jalroro.kakaowork.ui.organization.OrgChartActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.organization.OrgEmptyFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.organization.OrganizationFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.poll.PollActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.search.SearchActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.search.result.SearchResultFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.account.AccountSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.AdminSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.export.SpaceKeyExportActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.recovery.DeviceRecoveryListFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.recovery.UserDeviceRecoveryActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.register.RegisterSpaceKeyActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.register.RegisterSpaceKeyFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingPickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBaseSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBgColorActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.conversation.ConvoBgDefaultActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.conversation.ConvoFontSizeSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.data.DataManagementActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.member.BlockFriendSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.security.ManageDeviceActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.security.PassCodeSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.security.SecuritySettingsActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.support.SupportActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.theme.ThemeSettingActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.setting.version.VerInfoActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.splash.SplashActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.start.StartActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.start.StartFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.guide.GuideFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RecoverySpaceKeyFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestDeviceRecoveryFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryPickDialogFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.admin.SpaceKeyInfoFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.e3v2.E3V2CertifyInfoFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.e3v2.E3V2Fragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.e3.e3v2.RecoveryWithSmsbFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.login.IAMLoginFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.workspace.LoginFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signin.workspace.MyWorkspaceFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signup.iam.IAMSignUpFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.start.signup.space.SpaceKeyWarningActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.task.TaskActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.task.picker.TaskAssigneePickerActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.user.list.ConvoUserListFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.user.list.FriendListFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.user.list.SpaceUserListActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.user.list.SpaceUserListFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileWithConvoBottomSheetFragment_GeneratedInjector
import com.jalroro.kakaowork.ui.voice.VoiceChatRedirectDialogActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.voice.VoiceChatService_GeneratedInjector
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.voice.room.VoiceChatActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.web.NeroBrowserActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.web.NeroWebView_GeneratedInjector
import com.jalroro.kakaowork.ui.web.RedirectActivity_GeneratedInjector
import com.jalroro.kakaowork.ui.web.fragment.NeroBrowserFragment_GeneratedInjector
import com.jalroro.kakaowork.widget.dialog.InvalidConnectedDialogFragment_GeneratedInjector
import com.jalroro.kakaowork.widget.dialog.IpBlockedDialogFragment_GeneratedInjector
import com.jalroro.kakaowork.widget.dialog.PasswordChangedByAdminDialogFragment_GeneratedInjector
import com.jalroro.kakaowork.widget.dialog.RevokedAlertDialogFragment_GeneratedInjector
import com.jalroro.kakaowork.widget.span.SpanEntryPoint
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent

/**
 * The component types of the app's graph. Each one is the sum of the injectors and entry points
 * installed in it; DaggerGlobalApplication_HiltComponents_SingletonC holds their implementations.
 */
class GlobalApplication_HiltComponents private constructor() {

  /**
   * The root, built once per application by Hilt_GlobalApplication, which casts it to
   * GlobalApplication_GeneratedInjector. The two receiver injectors are here because broadcast
   * receivers get no component of their own in Hilt and are injected from the application graph.
   * AppEntryPoint, Injector, InitializerEntryPoint, InternalEntryPoint and SpanEntryPoint let code
   * that Hilt does not inject pull bindings out by casting this component. The two builder entry
   * points are how ActivityRetainedC and ServiceC are created beneath it.
   */
  abstract class SingletonC : GlobalApplication_GeneratedInjector,
      AlarmReceiver_GeneratedInjector,
      FileDownloadCompleteReceiver_GeneratedInjector,
      AppEntryPoint,
      Injector,
      InitializerEntryPoint,
      InternalEntryPoint,
      SpanEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent

  /**
   * One of these lives for an activity across configuration changes, so bindings scoped to it
   * survive while ActivityC is rebuilt. It is created through SingletonC's builder entry point.
   * ActivityComponentBuilderEntryPoint is how each ActivityC is made beneath it, and the lifecycle
   * entry point exposes the retained lifecycle, whose cleanup belongs to the activity finishing
   * rather than to a rotation. None of its supertypes is an injector, so no app class is injected
   * from it directly.
   */
  abstract class ActivityRetainedC : ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent

  /**
   * One per activity instance, made from ActivityRetainedC. Each injector listed lets one
   * activity's generated base fill that activity by casting this component, so an activity whose
   * injector is not among these supertypes cannot be injected this way. Besides the injectors, it
   * carries the activity's default ViewModel factory entry point and the creator entry point that
   * HiltViewModelFactory uses to build ViewModelC. It also holds the builders for FragmentC and
   * ViewC, which are therefore created under the activity's component and see its bindings.
   */
  abstract class ActivityC :
      AccountSettingActivity_GeneratedInjector,
      AdminSettingActivity_GeneratedInjector,
      AlarmCenterActivity_GeneratedInjector,
      AlarmSettingActivity_GeneratedInjector,
      AlarmSettingPickerActivity_GeneratedInjector,
      BlockFriendSettingActivity_GeneratedInjector,
      BoardGridListActivity_GeneratedInjector,
      BoardGridMemberListActivity_GeneratedInjector,
      BoardHomeActivity_GeneratedInjector,
      BoardImageListActivity_GeneratedInjector,
      BoardInvitationActivity_GeneratedInjector,
      BoardListActivity_GeneratedInjector,
      BoardManageActivity_GeneratedInjector,
      BoardMemberListActivity_GeneratedInjector,
      CalendarNotificationSettingActivity_GeneratedInjector,
      ConversationActivity_GeneratedInjector,
      ConversationFilterPickerActivity_GeneratedInjector,
      ConvoBaseSettingActivity_GeneratedInjector,
      ConvoBgColorActivity_GeneratedInjector,
      ConvoBgDefaultActivity_GeneratedInjector,
      ConvoContentsActivity_GeneratedInjector,
      ConvoFontSizeSettingActivity_GeneratedInjector,
      ConvoInfoActivity_GeneratedInjector,
      ConvoInvitePickerActivity_GeneratedInjector,
      ConvoKickPickerActivity_GeneratedInjector,
      ConvoSettingActivity_GeneratedInjector,
      ConvoUpdateOwnerPickerActivity_GeneratedInjector,
      ConvoUsersActivity_GeneratedInjector,
      CreateConvoPickerActivity_GeneratedInjector,
      CreateSecretConversationActivity_GeneratedInjector,
      DataManagementActivity_GeneratedInjector,
      DocViewerActivity_GeneratedInjector,
      E3V2GuideDialogActivity_GeneratedInjector,
      FavoriteEditActivity_GeneratedInjector,
      FilteredPostsActivity_GeneratedInjector,
      FixedBoardActivity_GeneratedInjector,
      ImageCropActivity_GeneratedInjector,
      ImageDetailActivity_GeneratedInjector,
      InvitationActivity_GeneratedInjector,
      JoinableGridPickActivity_GeneratedInjector,
      KakaoAccountSettingActivity_GeneratedInjector,
      KakaoAuthDialogActivity_GeneratedInjector,
      KakaoLoginDialogActivity_GeneratedInjector,
      KeywordAlarmActivity_GeneratedInjector,
      LabActivity_GeneratedInjector,
      LockActivity_GeneratedInjector,
      LongTextViewerActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MakeConversationProfileActivity_GeneratedInjector,
      ManageDeviceActivity_GeneratedInjector,
      MediaPickerActivity_GeneratedInjector,
      MediaPickerPagerActivity_GeneratedInjector,
      MessageForwardActivity_GeneratedInjector,
      ModalActivity_GeneratedInjector,
      NeroBrowserActivity_GeneratedInjector,
      NewPostActivity_GeneratedInjector,
      NoticeListActivity_GeneratedInjector,
      NotificationListActivity_GeneratedInjector,
      OrgChartActivity_GeneratedInjector,
      PassCodeSettingActivity_GeneratedInjector,
      PollActivity_GeneratedInjector,
      PostDetailActivity_GeneratedInjector,
      ProfileActivity_GeneratedInjector,
      ProfileEditActivity_GeneratedInjector,
      ProfileEditSectionActivity_GeneratedInjector,
      ProfileImageActivity_GeneratedInjector,
      ProfileShareUrlActivity_GeneratedInjector,
      ReactedUserListActivity_GeneratedInjector,
      RedirectActivity_GeneratedInjector,
      RegisterSpaceKeyActivity_GeneratedInjector,
      ReplaceSmsbActivity_GeneratedInjector,
      ReplaceSpkbActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      SecretConvoDeleteNoticeActivity_GeneratedInjector,
      SecuritySettingsActivity_GeneratedInjector,
      SetE3LevelActivity_GeneratedInjector,
      ShareActivity_GeneratedInjector,
      ShareToMeActivity_GeneratedInjector,
      ShortcutListActivity_GeneratedInjector,
      SpaceKeyExportActivity_GeneratedInjector,
      SpaceKeyWarningActivity_GeneratedInjector,
      SpaceUserListActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      StartActivity_GeneratedInjector,
      SupportActivity_GeneratedInjector,
      SwitchConversationActivity_GeneratedInjector,
      TaskActivity_GeneratedInjector,
      TaskAssigneePickerActivity_GeneratedInjector,
      TaskNotificationSettingActivity_GeneratedInjector,
      ThemeSettingActivity_GeneratedInjector,
      UnreadUserListTabActivity_GeneratedInjector,
      UserDeviceRecoveryActivity_GeneratedInjector,
      UserFilterPickerActivity_GeneratedInjector,
      VerInfoActivity_GeneratedInjector,
      VoiceChatActivity_GeneratedInjector,
      VoiceChatLobbyActivity_GeneratedInjector,
      VoiceChatRedirectDialogActivity_GeneratedInjector,
      WorkboardFilterActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent

  /**
   * One per fragment, made from ActivityC's fragment builder, so each fragment injected here can
   * use its host activity's bindings as well as fragment-scoped ones. Each injector listed is what
   * one fragment's generated base casts this component to when it injects itself.
   * FragmentEntryPoint supplies the default ViewModel factory used inside a fragment, so view
   * models requested there are built with Hilt's factory.
   */
  abstract class FragmentC :
      AgitRedirectFragment_GeneratedInjector,
      AgitSettingBottomSheetDialogFragment_GeneratedInjector,
      ApprovalWaitingFragment_GeneratedInjector,
      BoardSideDrawerFragment_GeneratedInjector,
      BotListFragment_GeneratedInjector,
      CertifyDeviceFragment_GeneratedInjector,
      CodeVerificationFragment_GeneratedInjector,
      ConvoFileContentsFragment_GeneratedInjector,
      ConvoLinkContentsFragment_GeneratedInjector,
      ConvoListFragment_GeneratedInjector,
      ConvoMediaContentsFragment_GeneratedInjector,
      ConvoPickerFragment_GeneratedInjector,
      ConvoSettingBottomSheetFragment_GeneratedInjector,
      ConvoSideDrawerFragment_GeneratedInjector,
      ConvoUserListFragment_GeneratedInjector,
      CreateSecretConvoBottomSheetFragment_GeneratedInjector,
      DeviceRecoveryListFragment_GeneratedInjector,
      E3V2CertifyInfoFragment_GeneratedInjector,
      E3V2Fragment_GeneratedInjector,
      FriendListFragment_GeneratedInjector,
      GuideFragment_GeneratedInjector,
      IAMLoginFragment_GeneratedInjector,
      IAMSignUpFragment_GeneratedInjector,
      ImageQualityChooserFragment_GeneratedInjector,
      InvalidConnectedDialogFragment_GeneratedInjector,
      IpBlockedDialogFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      MessageForwardConvoPickerFragment_GeneratedInjector,
      MessageForwardUserPickerFragment_GeneratedInjector,
      MoreFragment_GeneratedInjector,
      MyTabFragment_GeneratedInjector,
      MyWorkspaceFragment_GeneratedInjector,
      NeroBrowserFragment_GeneratedInjector,
      OrgEmptyFragment_GeneratedInjector,
      OrganizationFragment_GeneratedInjector,
      PasswordChangedByAdminDialogFragment_GeneratedInjector,
      PostBottomSheetDialog_GeneratedInjector,
      ProfileWithConvoBottomSheetFragment_GeneratedInjector,
      RecoverySpaceKeyFragment_GeneratedInjector,
      RecoveryWithSmsbFragment_GeneratedInjector,
      RegisterSpaceKeyFragment_GeneratedInjector,
      RequestDeviceRecoveryFragment_GeneratedInjector,
      RequestUserRecoveryPickDialogFragment_GeneratedInjector,
      RevokedAlertDialogFragment_GeneratedInjector,
      SearchResultFragment_GeneratedInjector,
      ShareConvoPickerFragment_GeneratedInjector,
      ShareUserPickerFragment_GeneratedInjector,
      SimpleEditBottomSheetDialogFragment_GeneratedInjector,
      SpaceKeyInfoFragment_GeneratedInjector,
      SpaceUserListFragment_GeneratedInjector,
      StartFragment_GeneratedInjector,
      SwitchSpaceDialog_GeneratedInjector,
      UserPickerFragment_GeneratedInjector,
      WorkboardMainFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent

  /**
   * One per service instance, made through SingletonC's service-builder entry point rather than
   * under an activity. The two services injected here therefore see application bindings but
   * nothing scoped to an activity or fragment.
   */
  abstract class ServiceC :
      NeroFirebaseMessagingService_GeneratedInjector,
      VoiceChatService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent

  /**
   * Made from ActivityC's view builder, so the two views injected here get activity-level
   * bindings. No fragment-level view component is declared among these types, so neither view can
   * receive fragment-scoped bindings.
   */
  abstract class ViewC :
      BoardEditText_GeneratedInjector,
      NeroWebView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent

  /**
   * One per view model that HiltViewModelFactory creates. Its entry point hands that factory the
   * app's view-model bindings to construct from. It lists no injectors, so view models get their
   * dependencies only through construction, never by field injection.
   */
  abstract class ViewModelC : ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent
}
