/*
 * Performs member injection for fragments and dialogs hosted under an activity component. Each
 * inject method with a parameter writes dependencies straight into that fragment's fields. Most
 * values come from providers and factory methods on the singleton component; the JavaScript
 * interface factory and the view-model factory source come from the enclosing activity component.
 * A few objects are constructed on the spot. Parameterless inject methods assign nothing. Every
 * field receives a resolved object rather than a Provider, so all lookups happen during the inject
 * call itself.
 */
package com.jalroro.kakaowork.application

import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.usecase.space.InitSpaceUseCase
import com.jalroro.kakaowork.tool.DevelopToolImpl
import com.jalroro.kakaowork.ui.conversation.contents.ConvoLinkContentsFragment
import com.jalroro.kakaowork.ui.main.bot.BotListFragment
import com.jalroro.kakaowork.ui.main.conversation.ConvoSettingBottomSheetFragment
import com.jalroro.kakaowork.ui.main.me.MyTabFragment
import com.jalroro.kakaowork.ui.main.more.MoreFragment
import com.jalroro.kakaowork.ui.multispace.SwitchSpaceDialog
import com.jalroro.kakaowork.ui.organization.OrgEmptyFragment
import com.jalroro.kakaowork.ui.organization.OrganizationFragment
import com.jalroro.kakaowork.ui.start.signin.e3.admin.SpaceKeyInfoFragment
import com.jalroro.kakaowork.ui.start.signin.login.IAMLoginFragment
import com.jalroro.kakaowork.ui.start.signup.iam.IAMSignUpFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileWithConvoBottomSheetFragment
import com.jalroro.kakaowork.ui.web.fragment.NeroBrowserFragment
import com.jalroro.kakaowork.widget.dialog.InvalidConnectedDialogFragment
import com.jalroro.kakaowork.widget.dialog.RevokedAlertDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Only the singleton and activity parents are kept as fields, since every inject method below
 * reads from one of those two.
 */
class `DaggerGlobalApplication_HiltComponents_SingletonC$FragmentCImpl`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    @JvmField val activityCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$ActivityCImpl`
) : GlobalApplication_HiltComponents.FragmentC() {

    /**
     * Delegates to the activity component, so a fragment and its hosting activity draw view-model
     * factories from the same InternalFactoryFactory source.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        return activityCImpl.getHiltInternalFactoryFactory()
    }

    /**
     * Empty injectors like this one take no fragment argument, so the matching fragment receives
     * no member fields from this component.
     */
    override fun injectAgitRedirectFragment() {}

    override fun injectAgitSettingBottomSheetDialogFragment() {}

    override fun injectApprovalWaitingFragment() {}

    override fun injectBoardSideDrawerFragment() {}

    override fun injectBotListFragment(botListFragment: BotListFragment) {
        // deepLinks is read from the singleton provider at injection time; the fragment keeps the
        // resulting object, not the provider.
        botListFragment.deepLinks = singletonCImpl.deepLinksProvider.get()
    }

    override fun injectCertifyDeviceFragment() {}

    override fun injectCodeVerificationFragment() {}

    override fun injectConvoFileContentsFragment() {}

    override fun injectConvoLinkContentsFragment(convoLinkContentsFragment: ConvoLinkContentsFragment) {
        // linkScrapUseCase() is a method on the singleton component rather than a provider field,
        // so it runs once for every fragment injected here.
        convoLinkContentsFragment.scrapUseCase = singletonCImpl.linkScrapUseCase()
    }

    override fun injectConvoListFragment() {}

    override fun injectConvoMediaContentsFragment() {}

    override fun injectConvoPickerFragment() {}

    override fun injectConvoSettingBottomSheetFragment(convoSettingBottomSheetFragment: ConvoSettingBottomSheetFragment) {
        // Both values come from singleton-component providers and are resolved in this order
        // during the one inject call.
        convoSettingBottomSheetFragment.gatekeeper = singletonCImpl.gatekeeperProvider.get()
        convoSettingBottomSheetFragment.shortcutHelper = singletonCImpl.shortcutHelperProvider.get()
    }

    override fun injectConvoSideDrawerFragment() {}

    override fun injectConvoUserListFragment() {}

    override fun injectCreateSecretConvoBottomSheetFragment() {}

    override fun injectDeviceRecoveryListFragment() {}

    override fun injectE3V2CertifyInfoFragment() {}

    override fun injectE3V2Fragment() {}

    override fun injectFriendListFragment() {}

    override fun injectGuideFragment() {}

    override fun injectIAMLoginFragment(iAMLoginFragment: IAMLoginFragment) {
        // factoryProvider3 belongs to the activity component this fragment component was built
        // with, not to the singleton, so the factory follows the hosting activity's component.
        iAMLoginFragment.javaScriptInterfaceFactory = activityCImpl.factoryProvider3.get()
        // The object mapper binding is resolved, but its value is not used here
        singletonCImpl.provideObjectMapperProvider.get()
        // signInUseCase() is invoked on each injection, like the other use-case methods on the
        // singleton component.
        iAMLoginFragment.signIn = singletonCImpl.signInUseCase()
        iAMLoginFragment.e3V2Repository = singletonCImpl.e3V2RepositoryImplProvider.get()
        // The cast narrows the provider's value to AccountRepository. A binding of another type
        // would fail here with ClassCastException during injection.
        iAMLoginFragment.accountRepository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
        iAMLoginFragment.manageDeviceRepository = singletonCImpl.manageDeviceRepositoryImplProvider.get()
    }

    override fun injectIAMSignUpFragment(iAMSignUpFragment: IAMSignUpFragment) {
        // EndPointProvider is obtained the same way as the account repository, by casting the
        // provider's value.
        iAMSignUpFragment.endPointProvider = singletonCImpl.endPointProvider.get() as EndPointProvider
        iAMSignUpFragment.javaScriptInterfaceFactory = activityCImpl.factoryProvider3.get()
        // The object mapper binding is resolved, but its value is not used here
        singletonCImpl.provideObjectMapperProvider.get()
        iAMSignUpFragment.accountRepository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
        // InitSpaceUseCase is constructed directly, so each injected IAMSignUpFragment gets its
        // own instance built from these five dependencies. The account repository is requested
        // from its provider again here rather than reusing the field assigned above.
        iAMSignUpFragment.initSpace = InitSpaceUseCase(
            singletonCImpl.providePreferenceProvider.get(),
            singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository,
            singletonCImpl.spaceRepositoryImplProvider.get(),
            singletonCImpl.adminRepositoryImplProvider.get(),
            singletonCImpl.rTConnectorProvider.get() as RTConnector
        )
    }

    override fun injectImageQualityChooserFragment() {}

    override fun injectInvalidConnectedDialogFragment(invalidConnectedDialogFragment: InvalidConnectedDialogFragment) {
        // All three dependencies come from the singleton component; signOutUseCase() is a method
        // call made per injection, the other two are provider reads.
        invalidConnectedDialogFragment.activityTracker = singletonCImpl.activityTrackerProvider.get()
        invalidConnectedDialogFragment.signOutUseCase = singletonCImpl.signOutUseCase()
        invalidConnectedDialogFragment.prefProvider = singletonCImpl.providePreferenceProvider.get()
    }

    override fun injectIpBlockedDialogFragment() {}

    override fun injectLoginFragment() {}

    override fun injectMessageForwardConvoPickerFragment() {}

    override fun injectMessageForwardUserPickerFragment() {}

    override fun injectMoreFragment(moreFragment: MoreFragment) {
        // DevelopToolImpl is created with no arguments on every injection instead of being taken
        // from a provider.
        moreFragment.developTool = DevelopToolImpl()
        moreFragment.endPointProvider = singletonCImpl.endPointProvider.get() as EndPointProvider
        moreFragment.signOutUseCase = singletonCImpl.signOutUseCase()
        // The same channel-manager provider also feeds VoiceChatNotificationProvider in
        // ServiceCImpl.
        moreFragment.notificationChannelManager = singletonCImpl.provideChannelManagerProvider.get()
    }

    override fun injectMyTabFragment(myTabFragment: MyTabFragment) {
        // The object mapper binding is resolved, but its value is not used here
        singletonCImpl.provideObjectMapperProvider.get()
        // Unlike the IAM fragments, this injector resolves the object mapper before the
        // activity-level JavaScript interface factory.
        myTabFragment.javaScriptInterfaceFactory = activityCImpl.factoryProvider3.get()
    }

    override fun injectMyWorkspaceFragment() {}

    override fun injectNeroBrowserFragment(neroBrowserFragment: NeroBrowserFragment) {
        // Only the activity-level JavaScript interface factory is injected; nothing is read from
        // the singleton component.
        neroBrowserFragment.javaScriptInterfaceFactory = activityCImpl.factoryProvider3.get()
    }

    override fun injectOrgEmptyFragment(orgEmptyFragment: OrgEmptyFragment) {
        // Receives only the account repository, cast from the provider value as in the other
        // injectors.
        orgEmptyFragment.accountRepository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
    }

    override fun injectOrganizationFragment(organizationFragment: OrganizationFragment) {
        organizationFragment.accountRepository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
    }

    override fun injectPasswordChangedByAdminDialogFragment() {}

    override fun injectPostBottomSheetDialog() {}

    override fun injectProfileWithConvoBottomSheetFragment(profileWithConvoBottomSheetFragment: ProfileWithConvoBottomSheetFragment) {
        profileWithConvoBottomSheetFragment.accountRepository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
        // The conversation repository is assigned without a cast, while the account repository
        // needs one.
        profileWithConvoBottomSheetFragment.conversationRepository = singletonCImpl.conversationRepositoryImplProvider.get()
    }

    override fun injectRecoverySpaceKeyFragment() {}

    override fun injectRecoveryWithSmsbFragment() {}

    override fun injectRegisterSpaceKeyFragment() {}

    override fun injectRequestDeviceRecoveryFragment() {}

    override fun injectRequestUserRecoveryPickDialogFragment() {}

    override fun injectRevokedAlertDialogFragment(revokedAlertDialogFragment: RevokedAlertDialogFragment) {
        // The preference provider is assigned before the account repository; both are singleton
        // provider reads.
        revokedAlertDialogFragment.prefProvider = singletonCImpl.providePreferenceProvider.get()
        revokedAlertDialogFragment.accountRepository = singletonCImpl.accountRepositoryImplProvider.get() as AccountRepository
    }

    override fun injectSearchResultFragment() {}

    override fun injectShareConvoPickerFragment() {}

    override fun injectShareUserPickerFragment() {}

    override fun injectSimpleEditBottomSheetDialogFragment() {}

    override fun injectSpaceKeyInfoFragment(spaceKeyInfoFragment: SpaceKeyInfoFragment) {
        // Only the endpoint provider is injected, cast from the singleton provider's value.
        spaceKeyInfoFragment.endPointProvider = singletonCImpl.endPointProvider.get() as EndPointProvider
    }

    override fun injectSpaceUserListFragment() {}

    override fun injectStartFragment() {}

    override fun injectSwitchSpaceDialog(switchSpaceDialog: SwitchSpaceDialog) {
        // Only the preference provider is injected; the dialog gets no account or endpoint
        // dependency from this component.
        switchSpaceDialog.prefProvider = singletonCImpl.providePreferenceProvider.get()
    }

    override fun injectUserPickerFragment() {}

    override fun injectWorkboardMainFragment() {}
}
