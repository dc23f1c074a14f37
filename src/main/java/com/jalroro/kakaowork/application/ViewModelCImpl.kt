package com.jalroro.kakaowork.application

import androidx.lifecycle.SavedStateHandle
import com.google.common.collect.RegularImmutableMap
import com.jalroro.kakaowork.domain.usecase.e3.CertifyUserKeyUseCase
import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
import com.jalroro.kakaowork.security.Watermark
import dagger.internal.Provider
import dagger.internal.SingleCheck

// Each view model binding gets a switching provider keyed by its index; the file use case
// factory, watermark and certify user key use case providers are cached with SingleCheck.
class `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`(
  singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
  activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
  savedStateHandle: SavedStateHandle) : `GlobalApplication_HiltComponents$ViewModelC`() {
  /**
   * Kept so that SwitchingProvider instances and getFileRetentionPeriodUseCase can reach
   * singleton-scoped repositories through this component.
   */
  @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`
  /**
   * One handle per component instance, so each view model built through these providers sees the
   * handle passed to this constructor.
   */
  @JvmField val savedStateHandle: SavedStateHandle
  /**
   * Plain SwitchingProvider with no caching, so each get() yields whatever key 0 resolves to
   * without reusing an earlier result.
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
   * Wrapped in SingleCheck, so the first FileUseCase.Factory built is reused for the rest of this
   * component's life. It is not shared with other ViewModelCImpl instances.
   */
  @JvmField val factoryProvider: Provider<FileUseCase.Factory>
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
   * Cached per component like factoryProvider; every get() on this instance returns the first
   * Watermark created.
   */
  @JvmField val watermarkProvider: Provider<Watermark>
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
   * Cached per component with SingleCheck, unlike the view model providers, which are not wrapped
   * and may build a new object on each get().
   */
  @JvmField val certifyUserKeyUseCaseProvider: Provider<CertifyUserKeyUseCase>
  @JvmField val messageListViewModelProvider: SwitchingProvider<Any>
  @JvmField val modalViewModelProvider: SwitchingProvider<Any>
  @JvmField val moreViewModelProvider: SwitchingProvider<Any>
  @JvmField val myTabViewModelProvider: SwitchingProvider<Any>
  @JvmField val myWorkspaceViewModelProvider: SwitchingProvider<Any>

  /**
   * Providers here are only constructed with a reference to this component and never asked for a
   * value. The assignment order therefore has no effect, as long as no get() runs before init
   * finishes.
   */
  init {
    this.singletonCImpl = singletonCImpl
    this.savedStateHandle = savedStateHandle
    // Every provider gets the same singletonCImpl and this, so the third argument is the only
    // thing that tells them apart. Two fields sharing a key would hand out the same kind of
    // object.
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
    // Index 22 is taken here before 21 below, so the index numbers run independently of field
    // order. Only the integer key ties a provider to the object it yields; keep each key unique
    // and unchanged when moving or adding lines.
    factoryProvider = SingleCheck.provider(SwitchingProvider<FileUseCase.Factory>(singletonCImpl, this, 22))
    // Key 21 is assigned after key 22 above. Moving this line does not change which object the
    // provider yields; only changing the number would.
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
    // Key 51 belongs to the watermark and 50 to imageDetailViewModelProvider on the next line. The
    // keys skip around the declaration order here just as they do at 21/22.
    watermarkProvider = SingleCheck.provider(SwitchingProvider<Watermark>(singletonCImpl, this, 51))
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
    // Key 68 is used here and 67 on the next line. SingleCheck does not lock, so two threads
    // calling get() at the same moment may each run the underlying provider, though later calls
    // see one stored value.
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
    workboardMainViewModelProvider = SwitchingProvider(singletonCImpl, this, 120)
  }

  /**
   * Not cached. Each call builds a fresh use case, and the three repositories come from the
   * singleton component. Two calls give different use case objects that share the same repository
   * instances.
   */
  fun getFileRetentionPeriodUseCase(): GetFileRetentionPeriodUseCase {
    val singletonCImpl = this.singletonCImpl
    // The argument order must match the use case constructor: conversation repository, then space
    // repository, then app info repository. Swapping two of them would only compile if their types
    // line up.
    return GetFileRetentionPeriodUseCase(singletonCImpl.conversationRepositoryImplProvider.get(),
        singletonCImpl.spaceRepositoryImplProvider.get(), singletonCImpl.appInfoRepositoryImplProvider.get())
  }

  /**
   * No view model in this component takes assisted arguments, so the shared empty map is returned.
   * Every call yields that same EMPTY instance, and lookups in it always miss.
   */
  override fun getHiltViewModelAssistedMap(): RegularImmutableMap<*, *> = RegularImmutableMap.EMPTY
}
