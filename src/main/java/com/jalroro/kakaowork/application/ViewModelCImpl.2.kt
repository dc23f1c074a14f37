package com.jalroro.kakaowork.application

import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel
import com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoMediaContentsViewModel
import com.jalroro.kakaowork.ui.conversation.convoinfo.viewmodel.ConvoInfoViewModel
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerViewModel
import com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel
import com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.LongTextViewerViewModel
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.conversation.modal.viewmodel.ModalViewModel
import com.jalroro.kakaowork.ui.conversation.notice.NoticeListViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.CreateConvoPickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerViewModel
import com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerViewModel
import com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingViewModel
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitSettingBottomSheetViewModel
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel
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
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsViewModel
import com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.ImageCropViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel
import com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel
import com.jalroro.kakaowork.ui.organization.viewmodel.OrgChartViewModel
import com.jalroro.kakaowork.ui.organization.viewmodel.OrganizationViewModel
import com.jalroro.kakaowork.ui.poll.PollViewModel
import com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerViewModel
import com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingViewModel
import com.jalroro.kakaowork.ui.setting.admin.AdminSettingViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingPickerViewModel
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingViewModel
import com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingViewModel
import com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBaseSettingViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgColorViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgDefaultViewModel
import com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoFontSizeSettingViewModel
import com.jalroro.kakaowork.ui.setting.data.viewmodel.DataManagementViewModel
import com.jalroro.kakaowork.ui.setting.member.BlockFriendSettingViewModel
import com.jalroro.kakaowork.ui.setting.security.ManageDeviceViewModel
import com.jalroro.kakaowork.ui.setting.security.PassCodeSettingViewModel
import com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.e3v2.E3V2ViewModel
import com.jalroro.kakaowork.ui.start.signin.workspace.LoginViewModel
import com.jalroro.kakaowork.ui.start.signin.workspace.MyWorkspaceViewModel
import com.jalroro.kakaowork.ui.user.list.viewmodel.ConvoUserListViewModel
import com.jalroro.kakaowork.ui.user.list.viewmodel.FriendListViewModel
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/**
 * Every put below casts a SwitchingProvider of one particular view model to Provider<ViewModel>.
 * Generic type arguments are erased at runtime, so none of these casts is checked, and this
 * suppression covers all of them at once. If a provider's type does not match its key, nothing
 * fails here; the mismatch only shows up later as a ClassCastException, at the place where the
 * produced object is used.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelCImpl : GlobalApplication_HiltComponents.ViewModelC() {

  /**
   * The fields are in alphabetical order by class name, the same order as the entries in
   * getHiltViewModelMap, so the two lists can be compared line by line. Each field's type argument
   * must be the exact class that its map key spells out, because the compiler does not link a
   * field to its key string.
   */
  public val adminSettingViewModelProvider: SwitchingProvider<AdminSettingViewModel>

  public val agitSettingBottomSheetViewModelProvider:
      SwitchingProvider<AgitSettingBottomSheetViewModel>

  public val alarmCenterViewModelProvider: SwitchingProvider<AlarmCenterViewModel>

  /**
   * AlarmSettingPickerViewModel and AlarmSettingViewModel are in the same ui.setting.alarm package
   * and differ only by "Picker". Their keys must stay distinct, or buildOrThrow rejects the whole
   * map.
   */
  public val alarmSettingPickerViewModelProvider: SwitchingProvider<AlarmSettingPickerViewModel>

  public val alarmSettingViewModelProvider: SwitchingProvider<AlarmSettingViewModel>

  public val approvalWaitingViewModelProvider: SwitchingProvider<ApprovalWaitingViewModel>

  public val blockFriendSettingViewModelProvider: SwitchingProvider<BlockFriendSettingViewModel>

  public val boardEditTextViewModelProvider: SwitchingProvider<BoardEditTextViewModel>

  public val boardGridListViewModelProvider: SwitchingProvider<BoardGridListViewModel>

  public val boardGridMemberListViewModelProvider: SwitchingProvider<BoardGridMemberListViewModel>

  public val boardHomeViewModelProvider: SwitchingProvider<BoardHomeViewModel>

  public val boardImageListViewModelProvider: SwitchingProvider<BoardImageListViewModel>

  public val boardInvitationViewModelProvider: SwitchingProvider<BoardInvitationViewModel>

  public val boardListViewModelProvider: SwitchingProvider<BoardListViewModel>

  public val boardManageViewModelProvider: SwitchingProvider<BoardManageViewModel>

  public val boardMemberListViewModelProvider: SwitchingProvider<BoardMemberListViewModel>

  public val botListViewModelProvider: SwitchingProvider<BotListViewModel>

  public val calendarNotificationSettingViewModelProvider:
      SwitchingProvider<CalendarNotificationSettingViewModel>

  public val certifyDeviceViewModelProvider: SwitchingProvider<CertifyDeviceViewModel>

  public val codeVerificationViewModelProvider: SwitchingProvider<CodeVerificationViewModel>

  /**
   * ConversationFilterPickerViewModel is in ui.search.picker_conversation_filter, not under
   * ui.conversation. Its key string has to follow the class's real package, not its name.
   */
  public val conversationFilterPickerViewModelProvider:
      SwitchingProvider<ConversationFilterPickerViewModel>

  public val conversationViewModelProvider: SwitchingProvider<ConversationViewModel>

  public val convoBaseSettingViewModelProvider: SwitchingProvider<ConvoBaseSettingViewModel>

  public val convoBgColorViewModelProvider: SwitchingProvider<ConvoBgColorViewModel>

  public val convoBgDefaultViewModelProvider: SwitchingProvider<ConvoBgDefaultViewModel>

  public val convoFileContentsViewModelProvider: SwitchingProvider<ConvoFileContentsViewModel>

  public val convoFontSizeSettingViewModelProvider: SwitchingProvider<ConvoFontSizeSettingViewModel>

  public val convoInfoViewModelProvider: SwitchingProvider<ConvoInfoViewModel>

  public val convoInvitePickerViewModelProvider: SwitchingProvider<ConvoInvitePickerViewModel>

  public val convoKickPickerViewModelProvider: SwitchingProvider<ConvoKickPickerViewModel>

  public val convoLinkContentsViewModelProvider: SwitchingProvider<ConvoLinkContentsViewModel>

  public val convoListViewModelProvider: SwitchingProvider<ConvoListViewModel>

  public val convoMediaContentsViewModelProvider: SwitchingProvider<ConvoMediaContentsViewModel>

  /**
   * ConvoSettingBottomSheetViewModel is in ui.main.conversation, while ConvoSettingViewModel below
   * is in ui.conversation.setting. Despite the similar names, each key uses its own class's
   * package.
   */
  public val convoSettingBottomSheetViewModelProvider:
      SwitchingProvider<ConvoSettingBottomSheetViewModel>

  public val convoSettingViewModelProvider: SwitchingProvider<ConvoSettingViewModel>

  public val convoUpdateOwnerPickerViewModelProvider:
      SwitchingProvider<ConvoUpdateOwnerPickerViewModel>

  /**
   * ConvoUserListViewModel (ui.user.list.viewmodel) and ConvoUsersViewModel
   * (ui.conversation.users) are different classes in different packages, and each needs its own
   * entry.
   */
  public val convoUserListViewModelProvider: SwitchingProvider<ConvoUserListViewModel>

  public val convoUsersViewModelProvider: SwitchingProvider<ConvoUsersViewModel>

  public val createConvoPickerViewModelProvider: SwitchingProvider<CreateConvoPickerViewModel>

  public val createSecretConversationViewModelProvider:
      SwitchingProvider<CreateSecretConversationViewModel>

  public val dataManagementViewModelProvider: SwitchingProvider<DataManagementViewModel>

  public val docViewerViewModelProvider: SwitchingProvider<DocViewerViewModel>

  /**
   * E3V2GuideDialogViewModel is in ui.main.e3v2guide, but E3V2ViewModel is in
   * ui.start.signin.e3.e3v2. A key copied from one would not match the other.
   */
  public val e3V2GuideDialogViewModelProvider: SwitchingProvider<E3V2GuideDialogViewModel>

  public val e3V2ViewModelProvider: SwitchingProvider<E3V2ViewModel>

  public val favoriteEditViewModelProvider: SwitchingProvider<FavoriteEditViewModel>

  public val filteredPostsViewModelProvider: SwitchingProvider<FilteredPostsViewModel>

  public val fixedBoardViewModelProvider: SwitchingProvider<FixedBoardViewModel>

  public val friendListViewModelProvider: SwitchingProvider<FriendListViewModel>

  public val imageCropViewModelProvider: SwitchingProvider<ImageCropViewModel>

  public val imageDetailViewModelProvider: SwitchingProvider<ImageDetailViewModel>

  public val imageQualityChooserViewModelProvider: SwitchingProvider<ImageQualityChooserViewModel>

  public val invitationViewModelProvider: SwitchingProvider<InvitationViewModel>

  public val joinableGridPickViewModelProvider: SwitchingProvider<JoinableGridPickViewModel>

  public val kakaoAccountSettingViewModelProvider: SwitchingProvider<KakaoAccountSettingViewModel>

  public val keywordAlarmViewModelProvider: SwitchingProvider<KeywordAlarmViewModel>

  public val labViewModelProvider: SwitchingProvider<LabViewModel>

  public val lockViewModelProvider: SwitchingProvider<LockViewModel>

  public val loginViewModelProvider: SwitchingProvider<LoginViewModel>

  public val longTextViewerViewModelProvider: SwitchingProvider<LongTextViewerViewModel>

  public val mainViewModelProvider: SwitchingProvider<MainViewModel>

  public val makeConversationProfileViewModelProvider:
      SwitchingProvider<MakeConversationProfileViewModel>

  public val manageDeviceViewModelProvider: SwitchingProvider<ManageDeviceViewModel>

  public val mediaPickerPagerViewModelProvider: SwitchingProvider<MediaPickerPagerViewModel>

  public val mediaPickerViewModelProvider: SwitchingProvider<MediaPickerViewModel>

  /**
   * MessageForwardViewModel is in message.forward, next to ShareViewModel, not in
   * message.viewmodel with MessageListViewModel. Its key follows that package.
   */
  public val messageForwardViewModelProvider: SwitchingProvider<MessageForwardViewModel>

  public val messageListViewModelProvider: SwitchingProvider<MessageListViewModel>

  public val modalViewModelProvider: SwitchingProvider<ModalViewModel>

  public val moreViewModelProvider: SwitchingProvider<MoreViewModel>

  public val myTabViewModelProvider: SwitchingProvider<MyTabViewModel>

  public val myWorkspaceViewModelProvider: SwitchingProvider<MyWorkspaceViewModel>

  public val noticeListViewModelProvider: SwitchingProvider<NoticeListViewModel>

  public val notificationListViewModelProvider: SwitchingProvider<NotificationListViewModel>

  public val orgChartViewModelProvider: SwitchingProvider<OrgChartViewModel>

  public val organizationViewModelProvider: SwitchingProvider<OrganizationViewModel>

  public val passCodeSettingViewModelProvider: SwitchingProvider<PassCodeSettingViewModel>

  public val pollViewModelProvider: SwitchingProvider<PollViewModel>

  // Maps each view model class name to its provider.
  override fun getHiltViewModelMap(): LazyClassKeyMap<Provider<ViewModel>> {
    // The expected size, 118, equals the number of put calls that follow. It only presizes the
    // builder, so a stale number still produces a correct map, but it should be changed with every
    // entry added or removed. buildOrThrow throws IllegalArgumentException if two puts use the
    // same key, so a duplicated class name fails as soon as this method runs instead of quietly
    // keeping one provider. The keys are plain strings matched against class names when a view
    // model is looked up. Renaming or moving a view model class without editing its string makes
    // that entry unreachable, and the compiler will not report it. The result is immutable, so any
    // view model that must be resolvable has to be listed here. Every call builds a fresh map, and
    // building it only stores provider references. No view model is created until a provider's
    // get() is called.
    return LazyClassKeyMap<Provider<ViewModel>>(ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(118)
        .put("com.jalroro.kakaowork.ui.setting.admin.AdminSettingViewModel",
            adminSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.setting.viewmodel.AgitSettingBottomSheetViewModel",
            agitSettingBottomSheetViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.setting.alarm.AlarmCenterViewModel",
            alarmCenterViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingPickerViewModel",
            alarmSettingPickerViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingViewModel",
            alarmSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingViewModel",
            approvalWaitingViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.setting.member.BlockFriendSettingViewModel",
            blockFriendSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditTextViewModel",
            boardEditTextViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridListViewModel",
            boardGridListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.board_grid.BoardGridMemberListViewModel",
            boardGridMemberListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.board_home.BoardHomeViewModel",
            boardHomeViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.board_image_list.BoardImageListViewModel",
            boardImageListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.board_invitation.BoardInvitationViewModel",
            boardInvitationViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListViewModel",
            boardListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageViewModel",
            boardManageViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.board_member.BoardMemberListViewModel",
            boardMemberListViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.main.bot.viewmodel.BotListViewModel",
            botListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.alarm.CalendarNotificationSettingViewModel",
            calendarNotificationSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceViewModel",
            certifyDeviceViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.start.signin.code.CodeVerificationViewModel",
            codeVerificationViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.search.picker_conversation_filter.ConversationFilterPickerViewModel",
            conversationFilterPickerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.message.viewmodel.ConversationViewModel",
            conversationViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBaseSettingViewModel",
            convoBaseSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgColorViewModel",
            convoBgColorViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoBgDefaultViewModel",
            convoBgDefaultViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoFileContentsViewModel",
            convoFileContentsViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.conversation.viewmodel.ConvoFontSizeSettingViewModel",
            convoFontSizeSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.convoinfo.viewmodel.ConvoInfoViewModel",
            convoInfoViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel",
            convoInvitePickerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.picker_kick_member.ConvoKickPickerViewModel",
            convoKickPickerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoLinkContentsViewModel",
            convoLinkContentsViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.main.conversation.ConvoListViewModel",
            convoListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.contents.viewmodel.ConvoMediaContentsViewModel",
            convoMediaContentsViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.conversation.ConvoSettingBottomSheetViewModel",
            convoSettingBottomSheetViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.conversation.setting.ConvoSettingViewModel",
            convoSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.picker_change_owner.ConvoUpdateOwnerPickerViewModel",
            convoUpdateOwnerPickerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.user.list.viewmodel.ConvoUserListViewModel",
            convoUserListViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.conversation.users.ConvoUsersViewModel",
            convoUsersViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.picker.viewmodel.CreateConvoPickerViewModel",
            createConvoPickerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationViewModel",
            createSecretConversationViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.data.viewmodel.DataManagementViewModel",
            dataManagementViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerViewModel",
            docViewerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.e3v2guide.E3V2GuideDialogViewModel",
            e3V2GuideDialogViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.start.signin.e3.e3v2.E3V2ViewModel",
            e3V2ViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.favorite.edit.viewmodel.FavoriteEditViewModel",
            favoriteEditViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsViewModel",
            filteredPostsViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardViewModel",
            fixedBoardViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.user.list.viewmodel.FriendListViewModel",
            friendListViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.mediapicker.viewmodel.ImageCropViewModel",
            imageCropViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel.ImageDetailViewModel",
            imageDetailViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.mediapicker.quality.ImageQualityChooserViewModel",
            imageQualityChooserViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.invite.InvitationViewModel",
            invitationViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.joinable_grid_pick.JoinableGridPickViewModel",
            joinableGridPickViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.account.KakaoAccountSettingViewModel",
            kakaoAccountSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.alarm.KeywordAlarmViewModel",
            keywordAlarmViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.main.more.lab.LabViewModel",
            labViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.lock.LockViewModel",
            lockViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.start.signin.workspace.LoginViewModel",
            loginViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.message.viewmodel.LongTextViewerViewModel",
            longTextViewerViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.main.viewmodel.MainViewModel",
            mainViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel",
            makeConversationProfileViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.security.ManageDeviceViewModel",
            manageDeviceViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerPagerViewModel",
            mediaPickerPagerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.mediapicker.viewmodel.MediaPickerViewModel",
            mediaPickerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.message.forward.MessageForwardViewModel",
            messageForwardViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel",
            messageListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.modal.viewmodel.ModalViewModel",
            modalViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.main.more.viewmodel.MoreViewModel",
            moreViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.main.me.MyTabViewModel",
            myTabViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.start.signin.workspace.MyWorkspaceViewModel",
            myWorkspaceViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.notice.NoticeListViewModel",
            noticeListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.notification_list.NotificationListViewModel",
            notificationListViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.organization.viewmodel.OrgChartViewModel",
            orgChartViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.organization.viewmodel.OrganizationViewModel",
            organizationViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.security.PassCodeSettingViewModel",
            passCodeSettingViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.poll.PollViewModel",
            pollViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetViewModel",
            postBottomSheetViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailViewModel",
            postDetailViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel",
            profileEditSectionViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.user.profile.edit.ProfileEditViewModel",
            profileEditViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.user.profile.image_viewer.ProfileImageViewModel",
            profileImageViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.user.profile.share_url.ProfileShareUrlViewModel",
            profileShareUrlViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.user.profile.viewer.ProfileViewModel",
            profileViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.message.reaction.ReactedUserListViewModel",
            reactedUserListViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.start.signin.e3.admin.RecoverySpaceKeyViewModel",
            recoverySpaceKeyViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.start.signin.e3.e3v2.RecoveryWithSmsbViewModel",
            recoveryWithSmsbViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.web.RedirectViewModel",
            redirectViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.admin.register.viewmodel.RegisterSpaceKeyViewModel",
            registerSpaceKeyViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.admin.smsb.ReplaceSmsbViewModel",
            replaceSmsbViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.admin.spkb.ReplaceSpkbViewModel",
            replaceSpkbViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestDeviceRecoveryViewModel",
            requestDeviceRecoveryViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.start.signin.e3.admin.RequestUserRecoveryViewModel",
            requestUserRecoveryViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.search.SearchKeywordViewModel",
            searchKeywordViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.search.result.SearchResultViewModel",
            searchResultViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.search.SearchViewModel",
            searchViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteViewModel",
            secretConvoDeleteViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.security.SecuritySettingsViewModel",
            securitySettingsViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel",
            sendViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.admin.sete3level.SetE3LevelViewModel",
            setE3LevelViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.message.forward.ShareViewModel",
            shareViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.admin.export.viewmodel.SpaceKeyExportViewModel",
            spaceKeyExportViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.user.list.viewmodel.SpaceUserListViewModel",
            spaceUserListViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.splash.SplashViewModel",
            splashViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.start.StartViewModel",
            startViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.support.SupportViewModel",
            supportViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.conversation.setting.viewmodel.SwitchConversationViewModel",
            switchConversationViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.multispace.SwitchSpaceViewModel",
            switchSpaceViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.task.picker.TaskAssigneePickerViewModel",
            taskAssigneePickerViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingViewModel",
            taskNotificationSettingViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.task.TaskViewModel",
            taskViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.theme.ThemeSettingViewModel",
            themeSettingViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.setting.admin.recovery.viewmodel.UserDeviceRecoveryViewModel",
            userDeviceRecoveryViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.search.picker_user_filter.UserFilterPickerViewModel",
            userFilterPickerViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.setting.version.VerInfoViewModel",
            verInfoViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyViewModel",
            voiceChatLobbyViewModelProvider as Provider<ViewModel>)
        .put("com.jalroro.kakaowork.ui.voice.room.VoiceChatViewModel",
            voiceChatViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterViewModel",
            workboardFilterViewModelProvider as Provider<ViewModel>)
        .put(
            "com.jalroro.kakaowork.ui.main.workboard.WorkboardMainViewModel",
            workboardMainViewModelProvider as Provider<ViewModel>)
        .buildOrThrow())
  }
}
