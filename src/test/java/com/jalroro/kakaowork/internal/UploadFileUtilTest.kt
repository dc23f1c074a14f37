/*
 * Runs UploadFileUtil.createUploadFiles on two picked files against a space that allows only pdf
 * and sets a size limit of 100. tool.exe fails the extension check, and report.pdf, at 500, fails
 * the size check. Each tested callback receives the files that failed its check and returns
 * whether to go on without them. The result is null when a callback refuses or when no file is
 * left.
 */
package com.jalroro.kakaowork.internal

import android.app.Application
import com.jalroro.kakaowork.data.source.local.preference.impl.PreferenceProviderBaseImpl
import com.jalroro.kakaowork.data.source.remote.model.SpaceAppPropertyDto
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.message.HasDeniedExtensionUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The checks every picked file passes before upload: the space's allowed extensions, then its size limit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadFileUtilTest {
    private val app = RuntimeEnvironment.getApplication()
    private val property = SpaceProperty.from(1L,
        SpaceAppPropertyDto(restrictFileType = true, restrictFileTypeAllowList = listOf("pdf"), mobileMaxUploadSize = 100L))
    /**
     * Answers only getCurrentSpaceAppProperty, with the property above; any other call throws with
     * the method's name.
     */
    private val spaces = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SpaceRepository::class.java)) { _, method, _ ->
        if (method.name == "getCurrentSpaceAppProperty") property else error(method.name)
    } as SpaceRepository
    /**
     * Six private SharedPreferences files, one for each PreferenceProviderBaseImpl constructor
     * argument.
     */
    private val prefs = List(6) { app.getSharedPreferences("prefs$it", 0) }
        .let { PreferenceProviderBaseImpl(it[0], it[1], it[2], it[3], it[4], it[5]) }

    private fun file(name: String, size: Long) =
        UploadInfo(UriInfo.FileUriInfo("file:///$name", "application/octet-stream", size, name), asFile = true)

    private val denied = file("tool.exe", 10L)
    private val oversized = file("report.pdf", 500L)

    /**
     * The two trailing callbacks do nothing in these tests.
     */
    private fun upload(onDenied: (List<UploadInfo>) -> Boolean, onOversized: (List<UploadInfo>) -> Boolean) = runBlocking {
        UploadFileUtil.createUploadFiles(app, prefs, spaces, HasDeniedExtensionUseCase(spaces), listOf(denied, oversized),
            { onDenied(it) }, { onOversized(it) }, {}, {})
    }

    @Test
    fun aRefusedCallbackCancelsTheUploadAndAnAcceptedOneDropsOnlyItsFiles() {
        var deniedSeen: List<UploadInfo>? = null
        var oversizedSeen: List<UploadInfo>? = null

        // Refusing the denied file cancels the upload before the size check runs, so the oversized
        // callback is never called.
        assertNull(upload({ deniedSeen = it; false }, { oversizedSeen = it; true }))
        assertEquals(listOf(denied), deniedSeen)
        assertNull(oversizedSeen)

        // Accepting the denied file drops only tool.exe. The size check then sees just report.pdf,
        // and refusing it cancels the upload too.
        assertNull(upload({ true }, { oversizedSeen = it; false }))
        assertEquals(listOf(oversized), oversizedSeen)

        // Both files dropped: nothing is left to send.
        assertNull(upload({ true }, { true }))
    }
}
