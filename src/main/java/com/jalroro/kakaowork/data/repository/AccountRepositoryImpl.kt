/*
 * Handles account storage and session state by combining a local database of accounts,
 * identifications and settings, a preference store that holds the foreground account, and remote
 * services created per account id. Reads of the current session go through the preference entry,
 * while questions about stored accounts go to the DAOs. Several observe methods turn the
 * preference into flows and drop repeated values. Remote calls that take no id use the service
 * built for the foreground account, so that preference must be set before them. The Kakao account
 * link is checked against the server's link status and repaired by regenerating, refreshing or
 * logging out, depending on the result.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.model.AccountBadgeInfo
import kotlinx.coroutines.flow.transformLatest
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.common.KakaoSdk
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.channel.connector.RTConnector
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.dao.AccountDao
import com.jalroro.kakaowork.data.source.local.database.dao.AccountSettingDao
import com.jalroro.kakaowork.data.source.local.database.dao.ConvoExtraDao
import com.jalroro.kakaowork.data.source.local.database.dao.SpacePropertyDao
import com.jalroro.kakaowork.data.source.local.database.entity.AccountEntity
import com.jalroro.kakaowork.data.source.local.database.entity.IdentificationEntity
import com.jalroro.kakaowork.data.source.remote.model.HandoverIssueReq
import com.jalroro.kakaowork.data.source.remote.model.HandoverIssueResp
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.KakaoAccountReq
import com.jalroro.kakaowork.data.source.remote.model.OAuthTokenDto
import com.jalroro.kakaowork.data.source.remote.model.RefreshOAuthTokenReq
import com.jalroro.kakaowork.data.source.remote.model.UpdateTokenReq
import com.jalroro.kakaowork.data.source.remote.model.toGrid
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.KakaoAccountLinkResp
import com.jalroro.kakaowork.data.source.remote.model.account.KakaoAccountResp
import com.jalroro.kakaowork.data.source.remote.model.account.LinkInvitationDto
import com.jalroro.kakaowork.data.source.remote.model.account.SignInQuery
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.data.source.remote.service.AccountService
import com.jalroro.kakaowork.data.thirdparty.KakaoLogin
import com.jalroro.kakaowork.domain.error.NeroError
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import timber.log.Timber

class AccountRepositoryImpl(
    internal val accountDao: AccountDao,
    private val settingDao: AccountSettingDao,
    internal val prefProvider: PreferenceProvider,
    private val accountServiceFactory: ServiceFactory<AccountService>,
    private val spacePropertyDao: SpacePropertyDao,
    internal val convoExtraDao: ConvoExtraDao,
    private val rtConnector: RTConnector
) : AccountRepository {
    /**
     * Last push token sent for each account, kept in memory only, so that updateFcmToken skips
     * accounts that already received the same token; accountClear removes an account's entry.
     */
    private val accountTokenMap: MutableMap<AccountId, String> = mutableMapOf()

    override suspend fun createInvitation(): LinkInvitationDto {
        return getAccountService().createInvitation().invitation
    }

    override suspend fun getInvitation(): LinkInvitationDto {
        return getAccountService().getInvitation().invitation
    }

    override suspend fun deleteInvitation() {
        getAccountService().deleteInvitation()
    }

    /**
     * The comparator checks consecutive accounts, so a change of user or token alone emits nothing
     * here; only a different space is passed on.
     */
    override fun observeCurrentSpace() =
        prefProvider.localAccount.asFlow()
            .distinctUntilChanged { old, new -> old.space == new.space }
            .map { it.space }

    override fun observeCurrentUser(): Flow<User> {
        return prefProvider.localAccount.asFlow()
            .distinctUntilChanged { old, new -> old.user == new.user }
            .map { it.user }
    }

    // Accounts whose alarms are off are left out of the badges while the exclude flag is set.
    override fun observeAccountBadges(): Flow<List<AccountBadgeInfo>> =
        prefProvider.excludeAppBadge.asFlow()
            .distinctUntilChanged()
            .transformLatest(AccountBadgesFlatMapper(this))

    /**
     * Any change of the exclude flag restarts the per-account count flow.
     */
    override fun observeAccountBadge(accountId: AccountId): Flow<AccountBadgeInfo> =
        prefProvider.excludeAppBadge.asFlow()
            .transformLatest(AccountBadgeFlatMapper(this, accountId))

    /**
     * Asks the server to generate a Kakao account link from the SDK's app context, then hands the
     * returned authorization code to KakaoLogin. Any failure is logged and swallowed, so callers
     * never see an error.
     */
    suspend fun generateKakaoAccount() {
        runCatching {
            val accountService = getAccountService()

            val kaHeader = KakaoSdk.applicationContextInfo.kaHeader
            val appKey = KakaoSdk.applicationContextInfo.appKey
            val redirectUri = KakaoSdk.applicationContextInfo.redirectUri

            val generateKakaoAccountLink = accountService.generateKakaoAccount(KakaoAccountReq(kaHeader, appKey, redirectUri))
            KakaoLogin.syncKakaoAccountLogin(generateKakaoAccountLink.authorizationCode)
        }.onFailure {
            Timber.w(it)
        }
    }

    /**
     * Both checks must hold: a blank access token or the EMPTY user counts as logged out.
     */
    override fun isLoggedIn(): Boolean {
        return getCurrentAccount().authToken.accessToken.isNotBlank() &&
                getCurrentAccount().user != User.EMPTY
    }

    override suspend fun getAccount(id: AccountId): Account? {
        return accountDao.getAccount(id)?.let(Account::from)
    }

    /**
     * Returns null when no identification matches the type, value and space id, or when the
     * matching account row no longer exists.
     */
    override suspend fun getAccount(dto: IdentificationDto): Account? {
        val identification =
            accountDao.getIdentification(dto.type, dto.value, dto.space.id) ?: return null
        return accountDao.getAccount(identification.accountId)?.let(Account::from)
    }

    override suspend fun getAllAccounts(): List<Account> {
        return accountDao.getAllAccounts().map(Account::from)
    }

    override fun getCurrentAccount(): Account {
        return prefProvider.localAccount.entry
    }

    /**
     * An empty preference entry maps to null, so callers can tell "no session" apart from a real
     * id.
     */
    override fun getForegroundAccountId(): AccountId? {
        val currentAccount = prefProvider.localAccount.entry
        if (currentAccount.isEmpty()) return null

        return currentAccount.accountId
    }

    override suspend fun createAccountSetting(id: AccountId) {
        settingDao.getOrInsert(id)
    }

    override suspend fun saveAccount(account: Account): Account {
        accountDao.insert(AccountEntity.from(account))
        return account
    }

    override fun setCurrentAccount(account: Account) {
        prefProvider.localAccount.entry = account
    }

    /**
     * The mapper runs through the preference's compute on Dispatchers.Default rather than on the
     * caller's thread.
     */
    override suspend fun computeCurrentAccount(mapper: (Account) -> Account) {
        withContext(Dispatchers.Default) {
            prefProvider.localAccount.compute(mapper)
        }
    }

    override fun observeAllAccount(): Flow<List<Account>> {
        return accountDao.observeAllAccount()
            .map { entities -> entities.map(Account::from) }
    }

    /**
     * Null rows, such as after a delete, are dropped rather than emitted, so the flow goes quiet
     * instead of sending null.
     */
    override fun observeAccount(id: AccountId): Flow<Account> {
        return accountDao.observeAccount(id)
            .mapNotNull { entity -> entity?.let(Account::from) }
    }

    /**
     * Mapping comes before distinctUntilChanged, so two different empty accounts in a row produce
     * a single null.
     */
    override fun observeForegroundAccountId(): Flow<AccountId?> {
        return prefProvider.localAccount.asFlow()
            .map { if (it.isEmpty()) null else it.accountId }
            .distinctUntilChanged()
    }

    /**
     * Each new foreground id cancels the previous database observation. A null id yields one null
     * instead of a database query.
     */
    override fun observeForegroundAccount(): Flow<AccountEntity?> {
        return observeForegroundAccountId()
            .flatMapLatest { id ->
                return@flatMapLatest id?.let(accountDao::observeAccount) ?: flowOf(null)
            }.distinctUntilChanged()
    }

    /**
     * The channel lambda ignores its first argument and takes only each channel's alert push
     * stream.
     */
    override fun observeAlertPush() =
        rtConnector.observeMergedUserChannel { _, channel -> channel.observeAlertPush() }

    override fun observeInfoPush() =
        rtConnector.observeMergedUserChannel { _, channel -> channel.observeInfoPush() }

    /**
     * Returns -1 when the current user's space has no stored property, is on the "Free" plan, or
     * has a period of zero or less; otherwise returns the period in minutes. Example: a plan other
     * than "Free" with 1440 gives 1440, while "Free" with 1440 gives -1.
     */
    override suspend fun getCurrentMessageRetentionPeriod(): Long {
        return prefProvider.localAccount.entry.let {
            return@let spacePropertyDao.getSpaceProperty(it.user.spaceId)
                ?.let { entity ->
                    if (entity.spacePlan == "Free" || entity.messageRetentionPeriodInMinutes <= 0)
                        // This return leaves getCurrentMessageRetentionPeriod itself, not only the
                        // surrounding let.
                        return -1L
                    else
                        return entity.messageRetentionPeriodInMinutes
                }
                ?: -1L
        }
    }

    /**
     * Starts from the current preference account, so fields not listed in copy, such as the auth
     * token, are kept. The database row is written before the preference is updated.
     */
    override suspend fun syncAccount(): Account {
        val accountInfo = getAccountService().getAccountInfo()
        val account =
            getCurrentAccount().copy(
                user = User.from(accountInfo.user),
                space = accountInfo.space,
                grid = accountInfo.toGrid(),
                lastActivatedAt = System.currentTimeMillis()
            )

        accountDao.insert(AccountEntity.from(account))
        computeCurrentAccount { account }
        return account
    }

    /**
     * The database is always updated. The preference is reloaded from that row only for the
     * foreground account, so a background account's token never replaces the current session.
     */
    override suspend fun updateOAuthToken(accountId: AccountId, oauthTokenDto: OAuthTokenDto) {
        accountDao.updateOAuthToken(accountId, oauthTokenDto)

        if (getForegroundAccountId() != accountId) return

        getAccount(accountId)?.let(::setCurrentAccount)
    }

    /**
     * Example: with accounts A, B and C, where A already has this token cached, only B and C are
     * called. The cache is updated only after a call returns, so if B's call throws, the loop
     * stops, C is skipped, and both are retried on the next call.
     */
    override suspend fun updateFcmToken(token: String) {
        val accountIds = accountDao.getAllAccounts().map(AccountEntity::id)

        accountIds
            .filterNot { accountTokenMap[it] == token }
            .forEach {
                accountServiceFactory.create(it)
                    .updateToken(UpdateTokenReq(token))
                accountTokenMap[it] = token
            }
    }

    override suspend fun signIn(
        signInQuery: SignInQuery,
        identificationDto: IdentificationDto
    ) = withContext(Dispatchers.IO) {
        // The whole sign-in sequence runs on Dispatchers.IO.
        signInSequence(signInQuery, identificationDto)
    }

    /**
     * A server sign-out failure is ignored by runCatching, so local data is cleared even when the
     * network call fails.
     */
    override suspend fun signOut() {
        val id = getForegroundAccountId()
        requireNotNull(id)
        runCatching { getAccountService().signOut() }
        accountClear(id)
    }

    override suspend fun getAllAuthorizedIdentifications(): List<IdentificationEntity> {
        return accountDao.getAllIdentifications()
    }

    override suspend fun getIdentificationInfo(id: AccountId): IdentificationEntity? {
        return accountDao.getIdentification(id)
    }

    /**
     * Clears session-side state, meaning the token cache, the account row, the manual-login flag
     * and the preference account. Settings and identifications stay, unlike in delete.
     */
    override suspend fun accountClear(id: AccountId) {
        accountTokenMap.remove(id)
        accountDao.delete(id)
        prefProvider.isManuallyLogin.delete(id)
        prefProvider.accountClear()
    }

    /**
     * Removes the account row, its settings and its identification, but leaves the preference and
     * the token cache untouched.
     */
    override suspend fun delete(id: AccountId) {
        accountDao.delete(id)
        settingDao.deleteAccountSetting(id)
        accountDao.deleteIdentification(id)
    }

    override suspend fun setKakaoAccount(refreshToken: String): KakaoAccountResp {
        return getAccountService().setKakaoAccount(RefreshOAuthTokenReq(refreshToken))
    }

    /**
     * Uses the service for the given id, not the foreground account.
     */
    override suspend fun issueHandOver(id: AccountId, token: String): HandoverIssueResp {
        return accountServiceFactory.create(id).issue(HandoverIssueReq(token))
    }

    override suspend fun removeKakaoAccount(): KakaoAccountResp {
        return getAccountService().removeKakaoAccount()
    }

    override suspend fun getKakaoAccountLink(): KakaoAccountLinkResp {
        return getAccountService().getKakaoAccountLink()
    }

    /**
     * On success, a "NORMAL" link is regenerated when the local Kakao user id cannot be read or
     * differs from the server's appUserId; any other status does nothing. On failure, errors that
     * are not NeroError log the user out of Kakao, and NeroError codes pick the recovery step.
     * Unlisted codes are only logged.
     */
    override suspend fun syncKakaoAccount(id: AccountId) {
        runCatching { getKakaoAccountLink() }
            .onSuccess { kakaoAccountLinkResp ->
                val myId = runCatching { KakaoLogin.getMyId().toLong() }.getOrNull()
                    .also { Timber.d("local app user id : $it") }

                if (kakaoAccountLinkResp.status == "NORMAL") {
                    val remoteMyId = kakaoAccountLinkResp.data.account.appUserId
                    if (myId == null || remoteMyId != myId)
                        generateKakaoAccount()
                }
            }
            .onFailure {
                Timber.w(it)
                if (it !is NeroError) {
                    KakaoLogin.logout()
                    return@onFailure
                }

                // Recover the Kakao account link depending on the server error code
                when (it.code) {
                    "not_found_user" -> {
                        // Only with a locally held Kakao token: the link popup is turned off for
                        // this account, the token is refreshed, and the new refresh token is sent
                        // to the server. Failure of either step logs out.
                        if (AuthApiClient.instance.hasToken()) {
                            prefProvider.isShowKakaoLinkPopup.set(id, false)

                            runCatching {
                                val oauthToken = KakaoLogin.refreshToken()
                                setKakaoAccount(oauthToken.refreshToken)
                            }.onFailure { error ->
                                KakaoLogin.logout()
                                Timber.w(error)
                            }
                        }
                    }
                    "invalid_access_token", "access_token_expired" -> generateKakaoAccount()
                    "bad_request" -> KakaoLogin.logout()
                }
            }
    }

    /**
     * Built for the preference's current accountId, which makes the methods without an id depend
     * on which account is in the foreground.
     */
    fun getAccountService(): AccountService {
        return accountServiceFactory.create(
            prefProvider.localAccount.entry.accountId
        )
    }
}
