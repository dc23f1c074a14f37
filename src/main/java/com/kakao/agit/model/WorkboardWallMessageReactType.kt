/*
 * Like and dislike reactions, each tied to a label string.
 */
package com.kakao.agit.model

import com.jalroro.kakaowork.R

enum class WorkboardWallMessageReactType(val titleResId: Int) {
    LIKE(R.string.workboard_label_like),
    DISLIKE(R.string.workboard_label_dislike);
}
