/*
 * Wraps the new-post editor content in KwTheme so it composes under the app theme.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.composable.KwTheme

@Composable
fun NewPostActivityOnCreateTheme(activity: NewPostActivity) {
    KwTheme {
        NewPostActivityOnCreateEditorContent(activity)
    }
}
