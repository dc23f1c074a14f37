/*
 * Hilt-built ViewModel holding an AccountRepository and an AdminRepository; its body is empty, so
 * the two internal properties are all it offers.
 */
package com.jalroro.kakaowork.ui.setting.admin.export.viewmodel

import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AdminRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SpaceKeyExportViewModel @Inject constructor(
    internal val accountRepository: AccountRepository,
    internal val adminRepository: AdminRepository
) : ViewModel() {

}
