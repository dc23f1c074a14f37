/*
 * Writes each received string into one fixed slot of a snapshot list; an index past the end
 * throws.
 */
package com.jalroro.kakaowork.ui.setting.alarm

import androidx.compose.runtime.snapshots.SnapshotStateList

class KeywordAtIndexSetter(
    val list: SnapshotStateList<String>,
    val index: Int
) : (String) -> Unit {

    override fun invoke(str: String) {
        list[index] = str
    }
}
