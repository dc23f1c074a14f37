/*
 * Builds a MyWorkspaceViewModel from proxy fakes. The verification fake answers getIdentifications
 * with a given map, the account fake answers getAccount with a given account, and everything else
 * answers Unit. SwitchSpaceUseCase is a real instance that shares the account fake with the view
 * model. The tests call the suspend functions loadIdentifications and restore directly under
 * runBlocking, then read listItem.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import android.app.Application
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.host.EndPointProvider
import com.jalroro.kakaowork.data.source.remote.model.IdentificationDto
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto
import com.jalroro.kakaowork.data.source.remote.model.account.Account
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationToken
import com.jalroro.kakaowork.data.source.remote.model.account.VerificationType
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ManageDeviceRepository
import com.jalroro.kakaowork.domain.repository.VerificationRepository
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The workspace list of the start screen, and the choice of a workspace from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyWorkspaceViewModelTest {

    /**
     * Every call on the generated proxy goes to answer with the method name and its arguments, or
     * an empty array when the call has none.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * One shared key for the identification map, and also the value the Token row is expected to
     * carry.
     */
    private val token = VerificationToken(VerificationType.EMAIL, "a@b.c", "token")

    /**
     * value groups entries under one id, and spaceId tells entries apart. The type, the auth
     * address and the null last field are the same for every entry.
     */
    private fun workspace(value: String, spaceId: Long) =
        IdentificationDto(VerificationType.EMAIL, value, SpaceDto.EMPTY.copy(id = spaceId), "https://auth", null)

    private fun viewModel(
        identifications: Map<VerificationToken, List<IdentificationDto>> = emptyMap(),
        account: Account? = null,
    ): MyWorkspaceViewModel {
        val verification = fake<VerificationRepository> { name, _ ->
            if (name == "getIdentifications") identifications else Unit
        }
        val accounts = fake<AccountRepository> { name, _ -> if (name == "getAccount") account else Unit }
        val switchSpace = SwitchSpaceUseCase(
            fake { _, _ -> Unit }, fake { _, _ -> Unit }, accounts, fake { _, _ -> Unit },
            EndPointProvider(fake { _, _ -> null }, fake { _, _ -> null }, fake { _, _ -> null }, FeatureFlagProvider { error("unused") }),
            fake { _, _ -> Unit },
        )
        // The final collaborator answers an empty string to every call.
        return MyWorkspaceViewModel(verification, accounts, switchSpace, fake { _, _ -> "" })
    }

    @Test
    fun workspacesAreListedUnderTheirIdAndTokenWithTheFindButtonLast() {
        val x1 = workspace("x", 1)
        val x2 = workspace("x", 2)
        val y3 = workspace("y", 3)
        // Worked case: x1, x2 and y3 under one token give the header "x", x1, x2, then the header
        // "y", y3, then that token's row, and FindAnother last.
        val model = viewModel(mapOf(token to listOf(x1, x2, y3)))
        runBlocking { model.loadIdentifications() }
        assertEquals(
            listOf(
                MyWorkspaceItems.IdValue("x"), MyWorkspaceItems.Workspace(x1), MyWorkspaceItems.Workspace(x2),
                MyWorkspaceItems.IdValue("y"), MyWorkspaceItems.Workspace(y3),
                MyWorkspaceItems.Token(token), MyWorkspaceItems.FindAnother,
            ),
            model.listItem.value
        )

        val empty = viewModel()
        runBlocking { empty.loadIdentifications() }
        // With no identifications the list is empty, and even the FindAnother row is absent.
        assertEquals(emptyList<MyWorkspaceItems>(), empty.listItem.value)
    }

    @Test
    fun aWorkspaceWithoutAStoredAccountIsNotRestored() {
        // Both a missing account and Account.EMPTY make restore return false.
        assertFalse(runBlocking { viewModel(account = null).restore(workspace("x", 1)) })
        assertFalse(runBlocking { viewModel(account = Account.EMPTY).restore(workspace("x", 1)) })
    }
}
