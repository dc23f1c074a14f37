package com.jalroro.kakaowork.ui.mediapicker.data.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 미디어가 저장된 앨범의 정보를 저장하는 데이터 클래스.
 * @param id 앨범의 ID.
 * @param coverUri 앨범의 커버 이미지의 Uri.
 * @param mDisplayName 앨범의 이름.
 * @param count 앨범에 들어 있는 미디어의 수.
 */
@Parcelize
data class Album(
    val id: Long,
    val coverUri: Uri?,
    val mDisplayName: String?,
    val count: Long
) : Parcelable
