package com.jalroro.kakaowork.ui.setting.alarm

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.KwColum
import com.jalroro.kakaowork.composable.KwTheme
import com.jalroro.kakaowork.domain.model.setting.AlarmSounds
import com.jalroro.kakaowork.internal.SoundManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class KeywordAlarmActivity : Hilt_KeywordAlarmActivity() {
  val viewModel: KeywordAlarmViewModel by viewModels()
  internal val soundManager = SoundManager(this)
  /**
   * Every screen event is forwarded to the view model through this single handler.
   */
  internal val eventHandler: (KeywordAlarmEvent) -> Unit = { event ->
    // A duplicate is only reported to the user; the view model keeps nothing for it.
    if (event is KeywordAlarmEvent.Duplicated) {
      Toast.makeText(this, R.string.duplicated_keyword_msg, Toast.LENGTH_SHORT).show()
    } else {
      viewModel.onEvent(event)
    }
  }

  @Composable
  fun KeywordListContainer(
    keywordList: SnapshotStateList<String>,
    isFull: MutableState<Boolean>,
    manager: FocusManager,
    enabled: Boolean,
    isFocused: Boolean
  ) {
    // The loop iterates by index so onValueChange can write back to the same slot.
    for (index in keywordList.indices) {
      val keyword = keywordList[index]
      Row(
        modifier = Modifier.alpha(if (enabled) 1f else 0.4f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
      ) {
        // The delete event is followed by a reload of the local list from stored keywords rather
        // than a local removal.
        Image(painter = painterResource(id = R.drawable.ic_keyword_delete),
          modifier = Modifier.clickable(enabled = enabled, onClick = {
            eventHandler(KeywordAlarmEvent.DeleteKeywordAlarms(keyword))
            isFull.value = true
          }),
          contentDescription = stringResource(id = R.string.menu_delete))
        Spacer(modifier = Modifier.width(8.dp))
        // The rows are read-only, so they never take the focus border. They change only through
        // the delete icon.
        TextFieldWithDelete(value = keyword,
          onValueChange = { keywordList[index] = it },
          label = stringResource(
            id = R.string.keyword),
          manager = manager,
          readOnly = true,
          showHint = isFocused)
      }
      Spacer(modifier = Modifier.height(10.dp))
    }
  }

  @Composable
  fun EmptyView(enabled: Boolean) {
    Box(modifier = Modifier
      .fillMaxSize()
      .alpha((if (enabled) 1f else 0.4f)),
      contentAlignment = Alignment.TopStart) {
      Column(modifier = Modifier.align(alignment = Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(R.drawable.ic_keyword_empty), contentDescription = null)
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = stringResource(id = R.string.keyword_empty_desc), fontSize = 14.sp,
          color = colorResource(id = R.color.text_empty_desc), textAlign = TextAlign.Center)
      }
    }
  }

  @Composable
  fun KeywordAlarmScreen(scrollState: ScrollState, onEvent: (KeywordAlarmEvent) -> Unit) {
    val manager = LocalFocusManager.current
    // Until the first value arrives the screen renders as disabled, with the switch off, the input
    // disabled and everything dimmed.
    val enabled by viewModel.keywordAlarmEnabled.collectAsStateWithLifecycle(initialValue = false)
    val keywordList = viewModel.preferenceProvider.keywordAlarms[viewModel.accountId]
    val alarmSound = viewModel.keywordAlarmSound.collectAsStateWithLifecycle()
    val loading = remember { mutableStateOf(false) }
    val isFocus = remember { mutableStateOf("") }
    // The list is seeded from storage only on the first composition. Later changes to storage
    // reach it only through the isFull reload or the local add in onDone.
    val keywordArrayList = remember { mutableStateListOf<String>().apply { addAll(keywordList) } }
    val isFull = remember { mutableStateOf(false) }
    // at most 20 keywords can be registered
    val isMax = keywordArrayList.size >= 20

    // The delete handler raises this flag to reload the local list from the stored keywords read
    // during this composition. The flag is reset afterwards so that the next delete changes the
    // key again and restarts the effect.
    LaunchedEffect(key1 = isFull.value) {
      if (isFull.value) {
        keywordArrayList.clear()
        keywordArrayList.addAll(keywordList)
        isFull.value = false
      }
    }
    // Turning the switch off drops any half-typed keyword and closes the keyboard.
    LaunchedEffect(key1 = enabled) {
      if (!enabled) {
        isFocus.value = ""
        manager.clearFocus()
      }
    }
    // The loading flag clears the typed text and focus after each Done. It is reset so that the
    // next Done changes the key again.
    LaunchedEffect(key1 = loading.value) {
      if (loading.value) {
        isFocus.value = ""
        manager.clearFocus()
        loading.value = false
      }
    }

    // A tap anywhere outside a field clears focus, which hides the keyboard.
    KwColum(modifier = Modifier.pointerInput(Unit) {
      detectTapGestures(onTap = {
        manager.clearFocus()
      })
    }, scrollState = scrollState) {
      // 키워드 초과 메세지
      if (isMax) {
        Text(modifier = Modifier.fillMaxWidth(),
          text = stringResource(id = R.string.keyword_number_over_message),
          fontSize = 14.sp,
          color = Color.Red)
      }
      // 키워드 알림 기능
      Row(modifier = Modifier
        .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = stringResource(id = R.string.keyword_alarm), fontWeight = FontWeight.Bold,
          fontSize = 16.sp, color = colorResource(id = R.color.keyword_alarm_text),
          letterSpacing = (-0.16).sp)
        Switch(checked = enabled,
          onCheckedChange = { onEvent(KeywordAlarmEvent.KeywordAlarmsEnabled(it)) })
      }
      // 알림 주의 사항
      Text(text = stringResource(id = R.string.keyword_alarm_desc),
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 8.dp)
          .alpha(if (enabled) 1f else 0.4f),
        fontSize = 12.sp,
        color = colorResource(id = R.color.keyword_alarm_desc))
      // 최대 키워드 개수
      Row(modifier = Modifier
        .fillMaxWidth()
        .alpha((if (enabled) 1f else 0.4f))
        .padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = stringResource(id = R.string.keyword_count),
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
          color = colorResource(id = R.color.keyword_count_text))
        // The counter reflects the local list, so it includes keywords added in this session, for
        // example "3/20".
        Text(text = String.format("%d/%d", keywordArrayList.size, 20),
          fontSize = 16.sp)
      }
      TextFieldWithDelete(modifier = Modifier.padding(top = 8.dp),
        value = isFocus.value,
        label = stringResource(id = R.string.keyword_please),
        manager = manager,
        showHint = enabled,
        enabled = enabled && !isMax,
        onValueChange = { isFocus.value = it },
        onClear = { isFocus.value = "" },
        onDone = {
          val keyword = isFocus.value
          if (keywordArrayList.contains(keyword)) {
            onEvent(KeywordAlarmEvent.Duplicated)
          } else if (keyword.isNotEmpty()) {
            onEvent(KeywordAlarmEvent.AddKeywordAlarms(keyword))
            // The keyword is mirrored locally so the counter, the 20-entry limit and the row list
            // update at once without a reload.
            keywordArrayList.add(keyword)
          }
          loading.value = true
        })
      Column(modifier = Modifier.alpha((if (enabled) 1f else 0.4f))) {
        KeywordListContainer(keywordArrayList, isFull, manager, enabled, false)
      }
      // 키워드가 없을시 나타나는 View
      if (keywordArrayList.isEmpty()) {
        EmptyView(enabled)
      }
    }
  }

  @Composable
  fun TextFieldWithDelete(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    manager: FocusManager,
    showHint: Boolean,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit,
    showDeleteIcon: Boolean = true,
    isPassword: Boolean = false,
    isRequired: Boolean = false,
    readOnly: Boolean = false,
    onClear: (() -> Unit)? = null,
    onDone: (() -> Unit)? = null
  ) {
    var isFocused by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Only editable fields show the focus border colour.
    val borderColor = if (readOnly.not() && isFocused) {
      colorResource(R.color.text_field_focus)
    } else {
      colorResource(R.color.text_field_un_focus)
    }

    // The hint background appears only while the field is empty and showHint is set.
    val containerColor =
      if (value.isEmpty() && showHint) colorResource(id = R.color.text_disable_container_hint) else colorResource(
        R.color.transparent)

    BasicTextField(modifier = modifier
      .fillMaxWidth()
      .defaultMinSize(TextFieldDefaults.MinWidth, TextFieldDefaults.MinHeight)
      .border(1.dp, borderColor, RoundedCornerShape(4.dp))
      .background(containerColor)
      .padding(horizontal = 16.dp, vertical = 8.dp)
      .alpha(if (enabled) 1f else 0.4f)
      .onFocusChanged { isFocused = it.isFocused },
      value = value,
      onValueChange = { onValueChange(it) },
      enabled = enabled,
      readOnly = readOnly,
      textStyle = TextStyle(color = colorResource(R.color.text_on_primary),
        fontSize = 16.sp,
        lineHeight = 22.sp),
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done),
      keyboardActions = KeyboardActions(onDone = {
        onDone?.invoke()
        manager.clearFocus()
      }),
      singleLine = true,
      maxLines = 1,
      interactionSource = interactionSource,
      cursorBrush = SolidColor(colorResource(R.color.cursor)),
      decorationBox = @Composable { innerTextField ->
        TextFieldWithDeleteDecoration(innerTextField,
          value,
          label,
          isPassword,
          isRequired,
          showDeleteIcon,
          onClear,
          isFocused)
      })
  }

  /**
   * Lays out the inner field with the label as hint while empty, a mark for required fields and
   * the clear icon while a focused field holds text.
   */
  @Composable
  fun TextFieldWithDeleteDecoration(
    innerTextField: @Composable () -> Unit,
    value: String,
    label: String,
    isPassword: Boolean,
    isRequired: Boolean,
    showDeleteIcon: Boolean,
    onClear: (() -> Unit)?,
    isFocused: Boolean
  ) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
      Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
        if (value.isEmpty()) {
          Text(text = if (isRequired) "$label *" else label, fontSize = 16.sp,
            color = colorResource(R.color.text_on_primary).copy(alpha = 0.3f))
        }
        innerTextField()
      }
      if (showDeleteIcon && isFocused && value.isNotEmpty() && onClear != null) {
        Image(painter = painterResource(id = R.drawable.ic_keyword_cancel_circle),
          modifier = Modifier
            .padding(start = 8.dp)
            .clickable(onClick = onClear),
          contentDescription = stringResource(id = R.string.cancel))
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      KwTheme {
        KeywordAlarmScreen(rememberScrollState(), eventHandler)
      }
    }
  }

  /**
   * These are the events the screen sends to the view model.
   */
  sealed interface KeywordAlarmEvent {
    object Duplicated : KeywordAlarmEvent
    data class AddKeywordAlarms(val keyword: String) : KeywordAlarmEvent
    data class DeleteKeywordAlarms(val keyword: String) : KeywordAlarmEvent
    data class KeywordAlarmsEnabled(val enabled: Boolean) : KeywordAlarmEvent
    data class SetKeywordAlarms(val index: Int, val keyword: String) : KeywordAlarmEvent
    data class AlarmSound(val sound: AlarmSounds) : KeywordAlarmEvent

  }
}
