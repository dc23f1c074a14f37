package com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.ui.BaseActivity

/**
 * Opened from the conversation drawer when secret conversations are off in the workspace
 * ("CONVERSATION_ID" extra): tells the user to ask the admin to turn them on. Confirming returns
 * RESULT_OK, which closes the drawer; back returns without a result.
 */
class RequestSecretChatNoticeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwTheme {
                Column(
                    modifier = Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(stringResource(R.string.my_space_secret_conversation_enable_msg_warning))
                    Text(stringResource(R.string.my_space_secret_conversation_enable_msg_warning_detail))
                    Button(
                        onClick = {
                            setResult(RESULT_OK)
                            finish()
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(stringResource(R.string.btn_confirm))
                    }
                }
            }
        }
    }
}
