package com.jalroro.kakaowork.ui.main.workboard.board_manage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

// lambda 식을 상수화해서 관리 할 수 있다. (해당 lambda 함수가 불필요하게 여러번 생성되는 것을 막아준다.
// Cancel button label.
val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(android.R.string.cancel),
        Modifier.padding(vertical = 16.dp),
        colorResource(R.color.text_on_primary),
        16.sp
    )
}

// Save button label.
val saveButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.btn_save),
        Modifier.padding(vertical = 16.dp),
        colorResource(R.color.onPrimary),
        16.sp
    )
}
