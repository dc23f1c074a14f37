/*
 * Runs SignInUseCase against two repositories built as dynamic proxies. One records each
 * SignInQuery and returns the given account; the other checks the user id and says whether the
 * user key is stored. The next step follows that answer, and a null account must end in
 * IllegalStateException.
 */
package com.jalroro.kakaowork.domain.usecase.account

import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.account.SignInQuery
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.E3Repository
import com.jalroro.kakaowork.domain.usecase.account.SignInUseCase.SignInNextStep
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class SignInUseCaseTest {

    /**
     * Every call on the proxy goes to answer with the method's name and arguments. Java passes
     * null for a call without arguments, so that case becomes an empty array.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * runBlocking runs the use case's invoke to its end on the test thread. When a list is passed,
     * queries collects the sign-in queries.
     */
    private fun signIn(account: Account?, keyStored: Boolean, queries: MutableList<SignInQuery> = mutableListOf()) =
        runBlocking {
            SignInUseCase(
                fake<AccountRepository> { name, args ->
                    check(name == "signIn") { name }
                    queries += args[0] as SignInQuery
                    account
                },
                fake<E3Repository> { name, args ->
                    check(name == "isExistUserKey") { name }
                    // The user id 7 given to invoke reaches the key check wrapped in AccountId.
                    assertEquals(AccountId(7L), args[0])
                    keyStored
                }
            ).invoke(7L, 3L, "access", "refresh", identification(), "Activated")
        }

    private fun identification() = IdentificationDto(VerificationType.EMAIL, "user@company.test", SpaceDto.EMPTY, "", null)

    @Test
    fun nextStepFollowsWhetherTheDeviceHoldsTheUserKey() {
        val queries = mutableListOf<SignInQuery>()
        assertEquals(SignInNextStep.COMPLETE, signIn(Account.EMPTY, keyStored = true, queries))
        assertEquals(SignInNextStep.RequireE3V2, signIn(Account.EMPTY, keyStored = false))
        // Only the first call shared this list, so single() finds exactly that call's query.
        val query = queries.single()
        assertEquals(7L, query.userId)
        assertEquals(3L, query.spaceId)
        assertEquals("access", query.oAuthToken.accessToken)
        assertEquals("refresh", query.oAuthToken.refreshToken)
        // The status string "Activated" is turned into ACTIVATED.
        assertEquals(UserStatusType.ACTIVATED, query.userStatusType)
    }

    @Test
    fun signInWithoutAnAccountFails() {
        try {
            signIn(null, keyStored = true)
            // fail throws AssertionError, which this catch does not take, so the test fails if
            // signIn returns normally.
            fail("sign-in without an account went on")
        } catch (expected: IllegalStateException) {
        }
    }
}
