package com.jalroro.kakaowork.common.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A content uri for this file through the app's FileProvider, to hand to other apps. */
fun File.toContentUri(context: Context): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", this)
