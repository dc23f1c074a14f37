/*
 * Lays out the inside of a search text field: the editable text takes the row's free width, a hint
 * is drawn over it while the query is empty, and a clear icon appears at the end once text exists.
 * Pressing the icon calls event.queryClear(), and because this class only reads the query it was
 * built with, the cleared value must come back from the caller as a new instance before the icon
 * disappears.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R

class SearchEditFieldContent(
    private val query: String,
    private val event: CreateConvoPickerEvent,
    private val innerTextField: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all width left after the icon, keeping the icon at the
            // right edge; Box stacks the hint over the field.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                innerTextField()
                // The hint and the icon test the same query in opposite ways, so exactly one of
                // them shows at a time.
                if (query.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.hint_search_keyword_member),
                        color = colorResource(
                            id = R.color.hint
                        ),
                        fontSize = 16.sp
                    )
                }
            }
            if (query.isNotEmpty()) {
                // The click lambda is remembered keyed on event, so it is rebuilt only when the
                // event object changes across recompositions.
                Image(
                    painter = painterResource(id = R.drawable.ic_login_cancel_circle),
                    contentDescription = stringResource(id = R.string.cancel),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .clickable(onClick = remember(event) { { event.queryClear() } })
                )
            }
        }
    }
}
