/*
 * Shows a test screen offering two test-send modes and returns the chosen mode to the launching
 * screen as an activity result. The caller launches it through Contract and reads the result back
 * through it. In onCreate, each button writes a code under the "test_messaging_code" extra, sets
 * RESULT_OK and finishes. Leaving by back sets no result, so the launcher receives null instead of
 * a Result.
 */
package com.jalroro.kakaowork.ui.conversation.message.test_messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.KwScaffold
import com.jalroro.kakaowork.composable.KwTheme

class TestMessagingActivity : AppCompatActivity() {

    companion object {
        // The send-for-test keys the message use case knows.
        const val TEST_MESSAGING_CODE_SAME = "send_message_up_to_n"
        const val TEST_MESSAGING_CODE_MULTI = "send_message_up_to_n_multi"

        /**
         * The launcher registers this contract, launches it with Unit, and receives a Result or
         * null once the activity finishes.
         */
        object Contract : ActivityResultContract<Unit, Contract.Result?>() {

            /**
             * code holds one of the two TEST_MESSAGING_CODE values when a button was pressed;
             * count holds the requested message count.
             */
            class Result(val code: String?, val count: Int)

            override fun createIntent(context: Context, input: Unit): Intent {
                return Intent(context, TestMessagingActivity::class.java)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Result? {
                // Back finishes without calling setResult, so resultCode is RESULT_CANCELED and
                // the caller gets null.
                if (resultCode != Activity.RESULT_OK) return null
                // The extra keys here must match the ones written in onCreate. If the count extra
                // is absent or the intent is null, count falls back to 10. Because onCreate writes
                // only the code, a result from this activity yields count 10.
                return Result(
                    intent?.getStringExtra("test_messaging_code"),
                    intent?.getIntExtra("count", 10) ?: 10
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            TestMessagingScreen(
                clickBack = this::finish,
                clickSendMessageUpToN = {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("test_messaging_code", TEST_MESSAGING_CODE_SAME)
                    })
                    finish()
                },
                clickSendMessageUpToNMulti = {
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("test_messaging_code", TEST_MESSAGING_CODE_MULTI)
                    })
                    finish()
                },
            )
        }
    }
}

/**
 * Stateless screen that only renders the two buttons and forwards clicks, so what each button does
 * is decided by the caller's lambdas.
 */
@Composable
fun TestMessagingScreen(
    clickBack: () -> Unit,
    clickSendMessageUpToN: () -> Unit,
    clickSendMessageUpToNMulti: () -> Unit,
) {
    KwTheme {
        KwScaffold(
            onClickBack = clickBack,
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(36.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DefaultButton(
                    onClick = clickSendMessageUpToN,
                    text = "현재 채팅방에 내 계정으로 1 - N 전송",
                )

                DefaultButton(
                    onClick = clickSendMessageUpToNMulti,
                    text = "멀티스페이스 내 다른 계정으로 1 - N 전송",
                )
            }
        }
    }
}
