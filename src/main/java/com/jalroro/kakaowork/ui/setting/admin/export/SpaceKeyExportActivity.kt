/*
 * Exports the current space's key as a PEM file in the public Downloads folder, fetching it from
 * the admin repository with a password the user types in. Both password fields run one shared
 * check. It shows field errors and enables the export button only when the password matches the
 * required pattern and the confirmation equals it. On Android 10 and later the button exports
 * directly; on older versions it goes through a storage permission launcher. A successful write
 * shows a toast, posts a download notification for the file and closes the screen, while any
 * failure shows its message as a toast.
 */
package com.jalroro.kakaowork.ui.setting.admin.export

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ActivitySpaceKeyExportBinding
import com.jalroro.kakaowork.notification.provider.FileDownloadNotificationProvider
import com.jalroro.kakaowork.security.Gatekeeper
import com.jalroro.kakaowork.ui.registerPermissionLauncher
import com.jalroro.kakaowork.ui.setting.admin.export.viewmodel.SpaceKeyExportViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SpaceKeyExportActivity : Hilt_SpaceKeyExportActivity() {
    @Inject
    lateinit var gatekeeper: Gatekeeper

    @Inject
    lateinit var fileDownloadNotificationProvider: FileDownloadNotificationProvider

    lateinit var binding: ActivitySpaceKeyExportBinding
    private val viewModel: SpaceKeyExportViewModel by viewModels()

    /**
     * Requires at least one ASCII letter, at least one digit and 8 to 20 characters in total, with
     * no line breaks. For example, "abc12345" passes and "abcdefgh" fails because it has no digit.
     */
    private val passwordRegExp by lazy {
        Pattern.compile(
            "^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*\\p{Punct}*).{8,20}$"
        )
    }

    val requestPermissionLauncher = registerPermissionLauncher(
        "android.permission.WRITE_EXTERNAL_STORAGE", R.string.permission_file_and_media,
        {
            gatekeeper.leaveUnlocked()
        },
        { this }
    )

    /**
     * Runs after every edit of either field, so both errors and the button state always reflect
     * the two fields together.
     */
    private fun updatePasswordLayout() {
        val pw = binding.etPassword.text?.toString().orEmpty()

        // 비밀번호 입력 검사
        val pwValid = passwordRegExp.matcher(pw).matches()

        when {
            // An empty field shows no error, so a fresh screen is not flagged, but it still counts
            // as invalid for the button below.
            pwValid || pw.isEmpty() -> binding.passwordInputLayout.error = null
            else -> binding.passwordInputLayout.error = getString(R.string.export_space_key_password_error)
        }

        // 비밀번호 확인 검사
        val confirmPw = binding.etConfirmPassword.text?.toString().orEmpty()
        // If the password is "abc12345" and the confirmation is "abc1234", the confirm error
        // appears and the button stays disabled. An empty confirmation hides that error but also
        // keeps the button disabled.
        val samePW = pw == confirmPw

        when {
            samePW || confirmPw.isEmpty() -> binding.passwordConfirmLayout.error = null
            else -> binding.passwordConfirmLayout.error = getString(R.string.export_space_key_password_confirm_error)
        }

        // export 가능 상태
        binding.btnExport.isEnabled = pwValid && samePW
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is assigned here, before any listener can fire, because updatePasswordLayout
        // and spkbExport both read it.
        binding = ActivitySpaceKeyExportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.btnExport.setOnClickListener {
            when {
                // Android 10 (Q) and later skip the WRITE_EXTERNAL_STORAGE request, while older
                // versions hand spkbExport to the launcher as its block.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> spkbExport()
                else -> requestPermissionLauncher.launch { spkbExport() }
            }
        }

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updatePasswordLayout()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        binding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updatePasswordLayout()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    fun spkbExport() {
        // The space name becomes part of the file name, so a space named "Dev" is written as
        // spacekey_Dev.pem.
        val spcName = viewModel.accountRepository.getCurrentAccount().space.name
        val password = binding.etPassword.text.toString()
        val spaceId = viewModel.accountRepository.getCurrentAccount().space.id
        // This call is made outside runCatching, and a null result is turned into a failure inside
        // the block below.
        val pem = viewModel.adminRepository.spkbExport(spaceId, password)

        val result = runCatching {
            // No key to export (the space key is not on this phone) fails before any file is
            // made.
            checkNotNull(pem) { getString(R.string.toast_download_fail) }
            val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(downloadDir.absolutePath + File.separator + "spacekey_$spcName.pem")
            // For an existing file createNewFile returns false, which is ignored, and the stream
            // below then replaces its contents.
            file.createNewFile()

            if (contentResolver.openFileDescriptor(Uri.fromFile(file), "w") != null) {
                // The bytes come from Kotlin's toByteArray, which encodes as UTF-8. When the
                // descriptor lookup returns null the write is skipped, and the block still returns
                // the Uri.
                FileOutputStream(file).use { it.write(pem.toByteArray()) }
            }

            Uri.fromFile(file) to file.name
        }

        result.onSuccess { (uri, name) ->
            Toast.makeText(this, R.string.toast_download_complete, Toast.LENGTH_SHORT).show()
            // The notification is posted from a coroutine on the activity's lifecycle scope,
            // launched just before finish closes the screen.
            lifecycleScope.launch { fileDownloadNotificationProvider.show(uri, name) }
            finish()
        }.onFailure {
            // A missing key and failures from directory lookup, file creation or writing reach
            // here. The message may be empty.
            Toast.makeText(this, it.message.orEmpty(), Toast.LENGTH_SHORT).show()
        }
    }
}
