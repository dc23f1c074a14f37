/*
 * Builds and hands out the objects that live for one Android activity, sitting between the
 * app-wide singleton component and the fragment and view components made from it. Providers held
 * as fields make the single-instance objects lazily through SwitchingProvider, selected by an
 * integer id. The inject methods copy singleton-level or activity-level objects into an activity's
 * fields, and the helper builders create fresh objects on every call. The view-model key map and
 * the view-model component builder are combined by getHiltInternalFactoryFactory, which Hilt uses
 * to tell which view models it must build through this object graph.
 */
package com.jalroro.kakaowork.application

import android.app.Activity
import android.content.Context

import com.google.common.collect.ImmutableMap
import com.jalroro.kakaowork.application.`DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl` as ActivityRetainedCImpl
import com.jalroro.kakaowork.application.`DaggerGlobalApplication_HiltComponents_SingletonC$FragmentCBuilder` as FragmentCBuilder
import com.jalroro.kakaowork.application.`DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl` as SingletonCImpl
import com.jalroro.kakaowork.application.`DaggerGlobalApplication_HiltComponents_SingletonC$ViewCBuilder` as ViewCBuilder
import com.jalroro.kakaowork.application.`DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCBuilder` as ViewModelCBuilder
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.deeplink.DeepLinks
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.CreateForwardItemUseCase
import com.jalroro.kakaowork.domain.usecase.space.SecurityViewUsageUseCase
import com.jalroro.kakaowork.extension.NetworkErrorManager
import com.jalroro.kakaowork.notification.provider.FileDownloadNotificationProvider
import com.jalroro.kakaowork.security.Watermark
import com.jalroro.kakaowork.ui.conversation.FileDownloadAction
import com.jalroro.kakaowork.ui.conversation.contents.ConvoContentsActivity
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.keyboard.ConvoMediaKeyboardViewController
import com.jalroro.kakaowork.ui.conversation.keyboard.PlusKeyboardLayout
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.conversation.message.LongTextViewerActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareActivity
import com.jalroro.kakaowork.ui.conversation.message.forward.ShareToMeActivity
import com.jalroro.kakaowork.ui.conversation.message.listener.MessageItemClickHandler
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.invite.InvitationActivity
import com.jalroro.kakaowork.ui.lock.LockActivity
import com.jalroro.kakaowork.ui.main.KakaoAuthDialogActivity
import com.jalroro.kakaowork.ui.main.MainActivity
import com.jalroro.kakaowork.ui.main.bot.ShortcutListActivity
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivity
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.poll.PollActivity
import com.jalroro.kakaowork.ui.setting.admin.export.SpaceKeyExportActivity
import com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbActivity
import com.jalroro.kakaowork.ui.setting.support.SupportActivity
import com.jalroro.kakaowork.ui.splash.SplashActivity
import com.jalroro.kakaowork.ui.task.TaskActivity
import com.jalroro.kakaowork.ui.task.TaskJavaScriptInterface
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivity
import com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlActivity
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyActivity
import com.jalroro.kakaowork.ui.web.NeroBrowserActivity
import com.jalroro.kakaowork.ui.web.NeroJavaScriptInterface
import com.jalroro.kakaowork.ui.web.NeroWebView
import com.jalroro.kakaowork.ui.web.RedirectActivity
import com.jalroro.kakaowork.ui.web.WebEvent
import com.jalroro.kakaowork.ui.task.TaskWebEvent
import com.jalroro.kakaowork.data.source.remote.model.message.BaseMessage

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import dagger.internal.SingleCheck

/**
 * Each instance serves exactly one activity: the activity is captured at construction and passed
 * to every object here that needs an Activity, such as FileDownloadAction, NetworkErrorManager and
 * the two keyboard classes. singletonCImpl supplies the app-wide providers that nearly every
 * method reads, and activityRetainedCImpl is only passed on to child component builders.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl`(
  @JvmField val singletonCImpl: SingletonCImpl,
  @JvmField val activityRetainedCImpl: ActivityRetainedCImpl,
  @JvmField val activity: Activity,
) : GlobalApplication_HiltComponents.ActivityC() {
  /**
   * The provider fields below read this field while they initialize, so it has to stay declared
   * above them. If it were moved lower, the SwitchingProviders would receive null, because Kotlin
   * runs property initializers in declaration order.
   */
  @JvmField val activityCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl` = this

  /**
   * SingleCheck caches the first Watermark it gets without taking a lock, so later calls normally
   * return that same object. Two threads calling get at the same moment could each build one.
   * Every activity injected here that reads watermark gets this component's cached instance.
   */
  @JvmField val watermarkProvider: Provider<Watermark> =
      SingleCheck.provider(SwitchingProvider<Watermark>(singletonCImpl, activityCImpl, 0))

  /**
   * DoubleCheck caches with locking, so this component creates at most one controller, even when
   * several threads call get. The controller is built around this component's activity, which ties
   * it to that activity's lifetime.
   */
  @JvmField val convoMediaKeyboardViewControllerProvider:
      Provider<ConvoMediaKeyboardViewController> =
      DoubleCheck.provider(SwitchingProvider<ConvoMediaKeyboardViewController>(singletonCImpl,
      activityCImpl, 1))

  /**
   * Like the controller above, this is guarded by DoubleCheck, so there is one layout per activity
   * component. Id 2 selects the SwitchingProvider branch that builds the layout and then fills in
   * its fields.
   */
  @JvmField val plusKeyboardLayoutProvider: Provider<PlusKeyboardLayout> =
      DoubleCheck.provider(SwitchingProvider<PlusKeyboardLayout>(singletonCImpl, activityCImpl, 2))

  /**
   * Uses id 4 while the next field uses id 3, so the numeric suffixes do not follow the ids. Each
   * id must match the SwitchingProvider branch that builds the type named here, since that
   * branch's cast to T is unchecked. Id 3 calls this provider to obtain a FileUseCase.Factory.
   */
  @JvmField val factoryProvider: Provider<FileUseCase.Factory> =
      SingleCheck.provider(SwitchingProvider<FileUseCase.Factory>(singletonCImpl, activityCImpl, 4))

  /**
   * Gives ConversationActivity the factory that makes its MessageItemClickHandler. The factory
   * object is cached, but each create call still builds a new handler.
   */
  @JvmField val factoryProvider2: Provider<MessageItemClickHandler.Factory> =
      SingleCheck.provider(SwitchingProvider<MessageItemClickHandler.Factory>(singletonCImpl,
      activityCImpl, 3))

  /**
   * NeroBrowserActivity and PollActivity both receive this one cached factory.
   */
  @JvmField val factoryProvider3: Provider<NeroJavaScriptInterface.Factory> =
      SingleCheck.provider(SwitchingProvider<NeroJavaScriptInterface.Factory>(singletonCImpl,
      activityCImpl, 5))

  /**
   * TaskActivity is the only reader of this factory.
   */
  @JvmField val factoryProvider4: Provider<TaskJavaScriptInterface.Factory> =
      SingleCheck.provider(SwitchingProvider<TaskJavaScriptInterface.Factory>(singletonCImpl,
      activityCImpl, 6))

  /**
   * Has no scope, so every call builds a new FileDownloadAction around this component's activity.
   * ConversationActivity therefore holds a different instance from the one that a
   * MessageItemClickHandler receives from the id-3 factory.
   */
  fun fileDownloadAction(): FileDownloadAction = FileDownloadAction(activity,
      singletonCImpl.fileDownloaderProvider.get(), singletonCImpl.gatekeeperProvider.get())

  /**
   * Hands this component to the fragment component builder so that fragments can reach
   * activity-level bindings such as the cached providers above.
   */
  override fun fragmentComponentBuilder(): FragmentCBuilder =
      FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl)

  /**
   * Hilt reads this map as a set of view-model class names that it is allowed to create; every
   * value is true. LazyClassKeyMap keeps the keys as name strings, so lookups by Class are matched
   * on the class name and the view-model classes do not have to be loaded just to build the map.
   */
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
    // The 121 passed to the builder only sizes it and sets no limit. buildOrThrow throws
    // IllegalArgumentException if any name is put twice, so a duplicate added here surfaces as a
    // failure when the keys are first requested, not at compile time.
    return LazyClassKeyMap.of(ImmutableMap.builderWithExpectedSize<String, Boolean>(121).apply {
      put("com.jalroro.kakaowork.ui.setting.admin.AdminSettingViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitSettingBottomSheetViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingPickerViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingViewModel", true)
      put("com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.member.BlockFriendSettingViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridMemberListViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.workboard.board_invitation.BoardInvitationViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingViewModel",
          true)
      put("com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceViewModel", true)
      put("com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationViewModel", true)
      put("com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBaseSettingViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgColorViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgDefaultViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoFontSizeSettingViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.convoinfo.viewmodel.ConvoInfoViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.conversation.ConvoListViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoMediaContentsViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.conversation.ConvoSettingBottomSheetViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerViewModel",
          true)
      put("com.jalroro.kakaowork.ui.user.list.viewmodel.ConvoUserListViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.users.ConvoUsersViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.picker.viewmodel.CreateConvoPickerViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.data.viewmodel.DataManagementViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerViewModel", true)
      put("com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideDialogViewModel", true)
      put("com.jalroro.kakaowork.ui.start.signin.e3.e3v2.E3V2ViewModel", true)
      put("com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.FavoriteEditViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardViewModel", true)
      put("com.jalroro.kakaowork.ui.user.list.viewmodel.FriendListViewModel", true)
      put("com.jalroro.kakaowork.ui.mediapicker.viewmodel.ImageCropViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel",
          true)
      put("com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserViewModel", true)
      put("com.jalroro.kakaowork.ui.invite.InvitationViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmViewModel", true)
      put("com.jalroro.kakaowork.ui.main.more.lab.LabViewModel", true)
      put("com.jalroro.kakaowork.ui.lock.LockViewModel", true)
      put("com.jalroro.kakaowork.ui.start.signin.workspace.LoginViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.LongTextViewerViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.security.ManageDeviceViewModel", true)
      put("com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel", true)
      put("com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel",
          true)
      put("com.jalroro.kakaowork.ui.conversation.modal.viewmodel.ModalViewModel", true)
      put("com.jalroro.kakaowork.ui.main.more.viewmodel.MoreViewModel", true)
      put("com.jalroro.kakaowork.ui.main.me.MyTabViewModel", true)
      put("com.jalroro.kakaowork.ui.start.signin.workspace.MyWorkspaceViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.notice.NoticeListViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListViewModel",
          true)
      put("com.jalroro.kakaowork.ui.organization.viewmodel.OrgChartViewModel", true)
      put("com.jalroro.kakaowork.ui.organization.viewmodel.OrganizationViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.security.PassCodeSettingViewModel", true)
      put("com.jalroro.kakaowork.ui.poll.PollViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetViewModel", true)
      put("com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailViewModel", true)
      put("com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel",
          true)
      put("com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditViewModel", true)
      put("com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageViewModel", true)
      put("com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel", true)
      put("com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListViewModel",
          true)
      put("com.jalroro.kakaowork.ui.start.signin.e3.admin.RecoverySpaceKeyViewModel", true)
      put("com.jalroro.kakaowork.ui.start.signin.e3.e3v2.RecoveryWithSmsbViewModel", true)
      put("com.jalroro.kakaowork.ui.web.RedirectViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.admin.register.viewmodel.RegisterSpaceKeyViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbViewModel", true)
      put("com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestDeviceRecoveryViewModel",
          true)
      put("com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryViewModel",
          true)
      put("com.jalroro.kakaowork.ui.search.SearchKeywordViewModel", true)
      put("com.jalroro.kakaowork.ui.search.result.SearchResultViewModel", true)
      put("com.jalroro.kakaowork.ui.search.SearchViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.security.SecuritySettingsViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.message.forward.ShareViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.admin.export.viewmodel.SpaceKeyExportViewModel",
          true)
      put("com.jalroro.kakaowork.ui.user.list.viewmodel.SpaceUserListViewModel", true)
      put("com.jalroro.kakaowork.ui.splash.SplashViewModel", true)
      put("com.jalroro.kakaowork.ui.start.StartViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.support.SupportViewModel", true)
      put("com.jalroro.kakaowork.ui.conversation.setting.viewmodel.SwitchConversationViewModel",
          true)
      put("com.jalroro.kakaowork.ui.multispace.SwitchSpaceViewModel", true)
      put("com.jalroro.kakaowork.ui.task.picker.TaskAssigneePickerViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingViewModel", true)
      put("com.jalroro.kakaowork.ui.task.TaskViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.theme.ThemeSettingViewModel", true)
      put("com.jalroro.kakaowork.ui.setting.admin.recovery.viewmodel.UserDeviceRecoveryViewModel",
          true)
      put("com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerViewModel",
          true)
      put("com.jalroro.kakaowork.ui.setting.version.VerInfoViewModel", true)
      put("com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyViewModel", true)
      put("com.jalroro.kakaowork.ui.voice.room.VoiceChatViewModel", true)
      put("com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterViewModel",
          true)
      put("com.jalroro.kakaowork.ui.main.workboard.WorkboardMainViewModel", true)
    }.buildOrThrow())
  }

  /**
   * The builder receives only the singleton and retained components, so the view models it builds
   * cannot reach this component's activity or its activity-level providers.
   */
  override fun getViewModelComponentBuilder(): ViewModelCBuilder =
      ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)

  /**
   * Calls getViewModelKeys and getViewModelComponentBuilder again on every call, which builds a
   * new key map and a new builder each time; neither is cached here.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          getViewModelComponentBuilder())

  /**
   * Has no scope, so each call builds a new use case from the four singleton repositories. It is
   * called directly by the ImageDetailActivity injection, by the id-3 and id-4 factory branches,
   * and by every create call those factories make.
   */
  fun getPreventDownloadResultTypeUseCase(): GetPreventDownloadResultTypeUseCase =
      GetPreventDownloadResultTypeUseCase(singletonCImpl.spaceRepositoryImplProvider.get(),
      singletonCImpl.conversationRepositoryImplProvider.get(),
      singletonCImpl.messageRepositoryImplProvider.get(),
      singletonCImpl.userRepositoryImplProvider.get())

  /**
   * Takes no activity and assigns nothing. The same holds for every other inject method here that
   * has no parameter, so the activities they serve get no fields from this component.
   */
  override fun injectAccountSettingActivity() {
  }

  override fun injectAdminSettingActivity() {
  }

  override fun injectAlarmCenterActivity() {
  }

  override fun injectAlarmSettingActivity() {
  }

  override fun injectAlarmSettingPickerActivity() {
  }

  override fun injectBlockFriendSettingActivity() {
  }

  override fun injectBoardGridListActivity() {
  }

  override fun injectBoardGridMemberListActivity() {
  }

  override fun injectBoardHomeActivity() {
  }

  override fun injectBoardImageListActivity() {
  }

  override fun injectBoardInvitationActivity() {
  }

  override fun injectBoardListActivity() {
  }

  override fun injectBoardManageActivity() {
  }

  override fun injectBoardMemberListActivity() {
  }

  override fun injectCalendarNotificationSettingActivity() {
  }

  /**
   * Injects more fields than any other method here, and mixes singletons with activity-level
   * objects. Watermark, the media keyboard controller and the plus keyboard layout come from the
   * cached activity providers. NetworkErrorManager and FileDownloadAction are newly built for this
   * activity by the helper methods.
   */
  override fun injectConversationActivity(conversationActivity: ConversationActivity) {
    // ConversationActivity names this field prefProvider, while KakaoAuthDialogActivity,
    // LongTextViewerActivity and ReplaceSpkbActivity name the same preference provider
    // preferenceProvider.
    conversationActivity.prefProvider = singletonCImpl.providePreferenceProvider.get()
    conversationActivity.accountRepository =
        singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
    conversationActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
    conversationActivity.watermark = watermarkProvider.get()
    conversationActivity.deepLinks = singletonCImpl.deepLinksProvider.get()
    conversationActivity.mediaKeyboardViewController =
        convoMediaKeyboardViewControllerProvider.get()
    conversationActivity.plusKeyboardLayout = plusKeyboardLayoutProvider.get()
    // Injects the factory and not a handler, because the handler needs the activity's view models
    // and callbacks, which only the activity can pass to create.
    conversationActivity.messageItemClickHandlerFactory = factoryProvider2.get()
    conversationActivity.notificationProvider = singletonCImpl.messageNotificationProvider.get()
    conversationActivity.networkErrorManager = networkErrorManager()
    conversationActivity.fileDownloadAction = fileDownloadAction()
  }

  override fun injectConversationFilterPickerActivity() {
  }

  override fun injectConvoBaseSettingActivity() {
  }

  override fun injectConvoBgColorActivity() {
  }

  override fun injectConvoBgDefaultActivity() {
  }

  /**
   * This activity gets its own FileDownloadAction, built around this component's activity.
   */
  override fun injectConvoContentsActivity(convoContentsActivity: ConvoContentsActivity) {
    convoContentsActivity.fileDownloadAction = fileDownloadAction()
  }

  override fun injectConvoFontSizeSettingActivity() {
  }

  override fun injectConvoInfoActivity() {
  }

  override fun injectConvoInvitePickerActivity() {
  }

  override fun injectConvoKickPickerActivity() {
  }

  override fun injectConvoSettingActivity() {
  }

  override fun injectConvoUpdateOwnerPickerActivity() {
  }

  override fun injectConvoUsersActivity() {
  }

  override fun injectCreateConvoPickerActivity() {
  }

  override fun injectCreateSecretConversationActivity() {
  }

  override fun injectDataManagementActivity() {
  }

  /**
   * Receives the same cached Watermark that this component gives to ConversationActivity and
   * LongTextViewerActivity.
   */
  override fun injectDocViewerActivity(docViewerActivity: DocViewerActivity) {
    docViewerActivity.watermark = watermarkProvider.get()
    docViewerActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectE3V2GuideDialogActivity() {
  }

  override fun injectFavoriteEditActivity() {
  }

  override fun injectFilteredPostsActivity() {
  }

  override fun injectFixedBoardActivity() {
  }

  override fun injectImageCropActivity() {
  }

  /**
   * Unlike the other injections, this one reads the OkHttp client through a method call on the
   * singleton component and not through a provider field's get.
   */
  override fun injectImageDetailActivity(imageDetailActivity: ImageDetailActivity) {
    imageDetailActivity.okHttpClientProvider = singletonCImpl.okHttpClientProvider()
    imageDetailActivity.fileDownloader = singletonCImpl.fileDownloaderProvider.get()
    // Creates a new use case for this activity instead of reusing a cached one.
    imageDetailActivity.getPreventDownloadResultTypeUseCase = getPreventDownloadResultTypeUseCase()
    imageDetailActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectInvitationActivity(invitationActivity: InvitationActivity) {
    invitationActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectJoinableGridPickActivity() {
  }

  override fun injectKakaoAccountSettingActivity() {
  }

  /**
   * Assigns the same two fields that injectKakaoLoginDialogActivity below assigns, but under the
   * field name preferenceProvider instead of prefProvider.
   */
  override fun injectKakaoAuthDialogActivity(kakaoAuthDialogActivity: KakaoAuthDialogActivity) {
    kakaoAuthDialogActivity.preferenceProvider = singletonCImpl.providePreferenceProvider.get()
    kakaoAuthDialogActivity.accountRepository =
        singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
  }

  override fun injectKakaoLoginDialogActivity(kakaoLoginDialogActivity: KakaoLoginDialogActivity) {
    kakaoLoginDialogActivity.prefProvider = singletonCImpl.providePreferenceProvider.get()
    kakaoLoginDialogActivity.accountRepository =
        singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
  }

  override fun injectKeywordAlarmActivity() {
  }

  override fun injectLabActivity() {
  }

  /**
   * Gatekeeper is a singleton, so the instance assigned here is shared with every other activity
   * that reads it.
   */
  override fun injectLockActivity(lockActivity: LockActivity) {
    lockActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectLongTextViewerActivity(longTextViewerActivity: LongTextViewerActivity) {
    longTextViewerActivity.preferenceProvider = singletonCImpl.providePreferenceProvider.get()
    longTextViewerActivity.watermark = watermarkProvider.get()
  }

  /**
   * Gets a NetworkErrorManager built around this component's activity; NewPostActivity and
   * ConversationActivity each get their own instance.
   */
  override fun injectMainActivity(mainActivity: MainActivity) {
    mainActivity.networkErrorManager = networkErrorManager()
  }

  override fun injectMakeConversationProfileActivity() {
  }

  override fun injectManageDeviceActivity() {
  }

  override fun injectMediaPickerActivity(mediaPickerActivity: MediaPickerActivity) {
    mediaPickerActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectMediaPickerPagerActivity() {
  }

  override fun injectMessageForwardActivity() {
  }

  override fun injectModalActivity() {
  }

  /**
   * The factory assigned first is the cached id-5 factory, the same one PollActivity receives.
   */
  override fun injectNeroBrowserActivity(neroBrowserActivity: NeroBrowserActivity) {
    neroBrowserActivity.javaScriptInterfaceFactory = factoryProvider3.get()
    singletonCImpl.provideObjectMapperProvider.get()
    neroBrowserActivity.accountRepository =
        singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
    neroBrowserActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  /**
   * Combines a fresh per-activity NetworkErrorManager with the shared gatekeeper.
   */
  override fun injectNewPostActivity(newPostActivity: NewPostActivity) {
    newPostActivity.networkErrorManager = networkErrorManager()
    newPostActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectNoticeListActivity() {
  }

  override fun injectNotificationListActivity() {
  }

  override fun injectOrgChartActivity() {
  }

  override fun injectPassCodeSettingActivity() {
  }

  /**
   * PollActivity's field is spelled javascriptInterfaceFactory, while NeroBrowserActivity's is
   * javaScriptInterfaceFactory. Both receive the same cached id-5 factory.
   */
  override fun injectPollActivity(pollActivity: PollActivity) {
    pollActivity.javascriptInterfaceFactory = factoryProvider3.get()
  }

  override fun injectPostDetailActivity(postDetailActivity: PostDetailActivity) {
    postDetailActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectProfileActivity() {
  }

  override fun injectProfileEditActivity() {
  }

  override fun injectProfileEditSectionActivity() {
  }

  override fun injectProfileImageActivity() {
  }

  override fun injectProfileShareUrlActivity(profileShareUrlActivity: ProfileShareUrlActivity) {
    profileShareUrlActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectReactedUserListActivity() {
  }

  override fun injectRedirectActivity(redirectActivity: RedirectActivity) {
    redirectActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectRegisterSpaceKeyActivity() {
  }

  override fun injectReplaceSmsbActivity() {
  }

  /**
   * Casts the endpoint provider and the account repository to their declared types, as other
   * methods here do, before assigning them together with the preference provider and the
   * gatekeeper.
   */
  override fun injectReplaceSpkbActivity(replaceSpkbActivity: ReplaceSpkbActivity) {
    replaceSpkbActivity.endPointProvider = singletonCImpl.endPointProvider.get() as EndPointProvider
    replaceSpkbActivity.preferenceProvider = singletonCImpl.providePreferenceProvider.get()
    replaceSpkbActivity.accountRepository =
        singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
    replaceSpkbActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectSearchActivity() {
  }

  override fun injectSecretConvoDeleteNoticeActivity() {
  }

  override fun injectSecuritySettingsActivity() {
  }

  override fun injectSetE3LevelActivity() {
  }

  override fun injectShareActivity(shareActivity: ShareActivity) {
    shareActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectShareToMeActivity(shareToMeActivity: ShareToMeActivity) {
    shareToMeActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectShortcutListActivity(shortcutListActivity: ShortcutListActivity) {
    shortcutListActivity.deepLinks = singletonCImpl.deepLinksProvider.get()
  }

  /**
   * Takes the application Context from the singleton's ApplicationContextModule instead of using
   * this component's activity. The notification provider therefore holds the application context,
   * not an activity context.
   */
  override fun injectSpaceKeyExportActivity(spaceKeyExportActivity: SpaceKeyExportActivity) {
    val applicationContext: Context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
    // Builds a new FileDownloadNotificationProvider on every injection; nothing here caches it.
    spaceKeyExportActivity.fileDownloadNotificationProvider =
        FileDownloadNotificationProvider(applicationContext,
        singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository,
        singletonCImpl.provideChannelManagerProvider.get())
    spaceKeyExportActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectSpaceKeyWarningActivity() {
  }

  override fun injectSpaceUserListActivity() {
  }

  /**
   * SplashActivity and ShortcutListActivity each receive the singleton DeepLinks through the same
   * provider that ConversationActivity uses.
   */
  override fun injectSplashActivity(splashActivity: SplashActivity) {
    splashActivity.deepLinks = singletonCImpl.deepLinksProvider.get()
  }

  override fun injectStartActivity() {
  }

  /**
   * SupportActivity is the only activity that privateLogger is assigned to in this component.
   */
  override fun injectSupportActivity(supportActivity: SupportActivity) {
    supportActivity.privateLogger = singletonCImpl.privateLoggerProvider.get()
  }

  override fun injectSwitchConversationActivity() {
  }

  /**
   * Injects the cached id-6 factory. Each create call on it builds a new TaskJavaScriptInterface
   * bound to the given web view.
   */
  override fun injectTaskActivity(taskActivity: TaskActivity) {
    taskActivity.taskJavaScriptInterfaceFactory = factoryProvider4.get()
  }

  override fun injectTaskAssigneePickerActivity() {
  }

  override fun injectTaskNotificationSettingActivity() {
  }

  override fun injectThemeSettingActivity() {
  }

  override fun injectUnreadUserListTabActivity() {
  }

  override fun injectUserDeviceRecoveryActivity() {
  }

  override fun injectUserFilterPickerActivity() {
  }

  override fun injectVerInfoActivity() {
  }

  override fun injectVoiceChatActivity() {
  }

  /**
   * The gatekeeper is the only dependency this activity receives.
   */
  override fun injectVoiceChatLobbyActivity(voiceChatLobbyActivity: VoiceChatLobbyActivity) {
    voiceChatLobbyActivity.gatekeeper = singletonCImpl.gatekeeperProvider.get()
  }

  override fun injectVoiceChatRedirectDialogActivity() {
  }

  override fun injectWorkboardFilterActivity() {
  }

  /**
   * Has no scope, so every call builds a new manager that holds this component's activity together
   * with the singleton RTConnector and AccountRepository, both cast to their declared types.
   */
  fun networkErrorManager(): NetworkErrorManager = NetworkErrorManager(activity,
      singletonCImpl.rTConnectorProvider.get() as RTConnector,
      singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository)

  /**
   * Passes this component on in the same way as fragmentComponentBuilder, so views created under
   * the activity can reach its bindings.
   */
  override fun viewComponentBuilder(): ViewCBuilder = ViewCBuilder(singletonCImpl,
      activityRetainedCImpl, activityCImpl)

  // Creates the activity-scoped binding selected by id.
  class SwitchingProvider<T>(
    @JvmField val singletonCImpl: SingletonCImpl,
    @JvmField val activityCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl`,
    @JvmField val id: Int,
  ) : Provider<T> {
    // Builds a fresh object every time get is called, picking the branch by the id fixed at
    // construction. Caching comes only from the SingleCheck or DoubleCheck wrapper around it. Any
    // id outside 0 to 6 throws AssertionError carrying that id. Because each result is cast to T
    // without a check, pairing an id with the wrong type parameter fails later at the place that
    // uses the value, not here.
    override fun `get`(): T = when (id) {
      // Builds the Watermark only from singleton repositories; it never touches the activity, yet
      // it is cached once per activity component by its SingleCheck.
      0 -> Watermark(singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository,
          singletonCImpl.spaceRepositoryImplProvider.get(),
          singletonCImpl.appInfoRepositoryImplProvider.get(),
          singletonCImpl.conversationRepositoryImplProvider.get()) as T
      // Takes the activity from activityCImpl, which SwitchingProvider captured, so the controller
      // belongs to that one activity.
      1 -> ConvoMediaKeyboardViewController(activityCImpl.activity,
          singletonCImpl.gatekeeperProvider.get()) as T
      // The constructor takes only the activity, and the dependencies are assigned in apply after
      // it returns. Code run by the constructor therefore sees these fields still unset.
      2 -> PlusKeyboardLayout(activityCImpl.activity).apply {
              val component = activityCImpl.singletonCImpl
              gatekeeper = component.gatekeeperProvider.get()
              featureFlagProvider = component.featureFlagProvider.get() as FeatureFlagProvider
              prefProvider = component.providePreferenceProvider.get()
              accountRepository = component.accountRepositoryImplProvider.get() as AccountRepository
              spaceRepository = component.spaceRepositoryImplProvider.get()
            } as T
      // The anonymous factory collects singleton dependencies and activity-level helpers when
      // create is called, then appends the caller's activity, view models, DeepLinks, account id
      // and two callbacks. Each call builds new CreateForwardItemUseCase,
      // GetPreventDownloadResultTypeUseCase and FileDownloadAction instances. It also reads
      // activityCImpl.factoryProvider, so building a handler triggers the id-4 provider and gets
      // its cached FileUseCase.Factory.
      3 -> object : MessageItemClickHandler.Factory {
        override fun create(
          activity: ConversationActivity,
          convoViewModel: ConversationViewModel,
          messageViewModel: MessageListViewModel,
          sendViewModel: SendViewModel,
          deepLinks: DeepLinks,
          foregroundAccountId: AccountId,
          onCreateNoticeClick: (BaseMessage) -> Unit,
          showShareLimitDialog: () -> Unit,
        ): MessageItemClickHandler =
            MessageItemClickHandler(singletonCImpl.endPointProvider.get() as EndPointProvider,
              singletonCImpl.spaceRepositoryImplProvider.get(),
              CreateForwardItemUseCase(activityCImpl.singletonCImpl.conversationRepositoryImplProvider.get(),
                  activityCImpl.singletonCImpl.messageRepositoryImplProvider.get(),
                  activityCImpl.singletonCImpl.hasDeniedExtensionUseCaseProvider.get()),
              singletonCImpl.getReadInfoUseCase(), activityCImpl.getPreventDownloadResultTypeUseCase(),
              singletonCImpl.userRepositoryImplProvider.get(), singletonCImpl.fileDownloaderProvider.get(),
              activityCImpl.fileDownloadAction(), activityCImpl.factoryProvider.get(),
              activity, convoViewModel, messageViewModel, sendViewModel, deepLinks,
              foregroundAccountId, onCreateNoticeClick, showShareLimitDialog)
      } as T
      // Every FileUseCase gets its two flags from the caller plus a new SecurityViewUsageUseCase
      // and a new GetPreventDownloadResultTypeUseCase. For example, create(true, false) builds a
      // FileUseCase with isBigData true and isDownloadedFile false, sharing only the singleton
      // preference provider and space repository with other calls.
      4 -> object : FileUseCase.Factory {
        override fun create(isBigData: Boolean, isDownloadedFile: Boolean): FileUseCase =
            FileUseCase(isBigData, isDownloadedFile,
              singletonCImpl.providePreferenceProvider.get(),
              SecurityViewUsageUseCase(activityCImpl.singletonCImpl.spaceRepositoryImplProvider.get(),
                  activityCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
              singletonCImpl.spaceRepositoryImplProvider.get(),
              activityCImpl.getPreventDownloadResultTypeUseCase())
      } as T
      // The event callback is nullable here and is passed through unchanged, so a caller may
      // create the interface without listening for WebEvent. The other arguments all come from
      // singleton providers read during each create call.
      5 -> object : NeroJavaScriptInterface.Factory {
        override fun create(webView: NeroWebView, event: ((WebEvent) -> Unit)?):
            NeroJavaScriptInterface = NeroJavaScriptInterface(singletonCImpl.oAuthRefresherProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository,
            singletonCImpl.provideObjectMapperProvider.get(), singletonCImpl.headerProvider.get(),
            singletonCImpl.provideE3V2ServiceFactoryProvider.get(), singletonCImpl.e3KeyProvider.get(),
            singletonCImpl.provideNetworkSecretPublicKeyProvider.get(), webView, event)
      } as T
      // Unlike the Nero factory, both callbacks are required, so callers must handle both WebEvent
      // and TaskWebEvent. The order of the singleton arguments also differs from branch 5: the
      // header provider comes before the account repository.
      6 -> object : TaskJavaScriptInterface.Factory {
        override fun create(
          webView: NeroWebView,
          event: (WebEvent) -> Unit,
          taskEvent: (TaskWebEvent) -> Unit,
        ): TaskJavaScriptInterface = TaskJavaScriptInterface(singletonCImpl.oAuthRefresherProvider.get(),
            singletonCImpl.headerProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository,
            singletonCImpl.provideObjectMapperProvider.get(), webView, event, taskEvent)
      } as T
      else -> throw AssertionError(id)
    }
  }
}
