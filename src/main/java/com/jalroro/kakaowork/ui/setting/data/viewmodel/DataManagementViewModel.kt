/*
 * Reports and clears the app's cache for a settings screen. loadCacheSize sums the files under the
 * internal and external cache directories on the IO dispatcher and publishes the total through
 * cacheSize. clearCache empties both directories, then clears the Coil and Glide memory caches on
 * the main thread, and resets cacheSize only when all of that succeeds. Any exception goes to
 * handleCommonErrorToast and leaves the state unchanged.
 */
package com.jalroro.kakaowork.ui.setting.data.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.Coil
import com.bumptech.glide.Glide
import com.jalroro.kakaowork.extension.error.handleCommonErrorToast
import com.jalroro.kakaowork.internal.withLoading
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DataManagementViewModel(private val appContext: Context) : ViewModel() {

    private val _cacheSize = MutableStateFlow(0L)
    val cacheSize: StateFlow<Long> = _cacheSize
    private var cacheJob: Job? = null

    /**
     * 캐시 데이터를 삭제
     */
    fun clearCache() {
        viewModelScope.launch {
            runCatching {
                withLoading {
                    withContext(Dispatchers.IO) {
                        clearFileCache(appContext.cacheDir)
                        appContext.externalCacheDir?.let { clearFileCache(it) }
                    }

                    // Glide's clearMemory must be called on the main thread, so both memory caches
                    // are cleared on Main.
                    withContext(Dispatchers.Main) {
                        // Coil의 Memory cache 제거
                        Coil.imageLoader(appContext).memoryCache?.clear()

                        // Glide의 Memory cache 제거
                        Glide.get(appContext).clearMemory()
                    }
                }
            }.onFailure {
                handleCommonErrorToast(it)
            }.onSuccess {
                // The value is set to zero, not measured again, so files that could not be deleted
                // still count until loadCacheSize runs.
                _cacheSize.value = 0L
            }
        }
    }

    /**
     * 캐시 사용량 업데이트
     */
    fun loadCacheSize() {
        cacheJob = viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // externalCacheDir can be null, and calculateSize counts null as 0.
                    calculateSize(appContext.cacheDir) + calculateSize(appContext.externalCacheDir)
                }
            }.onFailure {
                handleCommonErrorToast(it)
            }.onSuccess {
                _cacheSize.value = it
            }
        }
    }

    companion object {
        private fun calculateSize(file: File?): Long {
            if (file == null) {
                return 0L
            }
            return if (!file.isDirectory) {
                file.length()
            } else {
                var size: Long = 0
                // If listFiles returns null, that directory counts as 0. Files of 100 and 250
                // bytes plus a subfolder holding 50 give 400.
                file.listFiles()?.forEach { child ->
                    size += calculateSize(child)
                }
                size
            }
        }

        private fun clearFileCache(file: File) {
            // Only the children are removed, so the cache directory itself stays. Files that fail
            // to delete do not cause an error.
            if (!file.isDirectory) return

            file.listFiles()?.forEach { f ->
                f.deleteRecursively()
            }
        }
    }
}
