/*
 * Packs two different replayable calls into one class: each secondary constructor fills the shared
 * slots with arguments for either ProfileWithBadge or EditTools and records which one in classId,
 * and invoke unpacks the slots with casts. Because the primary constructor is private, classId is
 * only ever 0 or 1, and every slot holds the type its branch expects.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.jalroro.kakaowork.data.source.remote.model.user.CustomWorkStatusBadgeType
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.EditTools

// classId 0 restarts ProfileWithBadge, classId 1 restarts EditTools; the two share the same fields.
class ProfileWithBadgeOrEditToolsRecompose private constructor(
  private val classId: Int,
  private val target: Any?,
  private val flag: Boolean,
  private val secondArg: Any?,
  private val thirdArg: Any?,
  private val function: Function<*>?,
  private val firstInt: Int,
  private val secondInt: Int,
): Function2<Composer?, Int, Unit> {

  /**
   * For classId 0, changed goes into firstInt and defaults into secondInt.
   */
  constructor(
    modifier: Modifier,
    isMyProfile: Boolean,
    customWorkStatusBadgeType: CustomWorkStatusBadgeType?,
    contentPadding: PaddingValues,
    profileComposable: Function3<BoxScope, Composer, Int, Unit>,
    changed: Int,
    defaults: Int,
  ) : this(0, modifier, isMyProfile, customWorkStatusBadgeType, contentPadding, profileComposable, changed, defaults)

  /**
   * For classId 1, count goes into firstInt and changed into secondInt, the reverse of the other
   * constructor, so the mask sits in a different slot for each branch.
   */
  constructor(
    text: BoardEditText,
    flag: Boolean,
    count: Int,
    isChecked: MutableState<Boolean>,
    firstCallback: Function0<Unit>,
    secondCallback: Function0<Unit>,
    changed: Int,
  ) : this(1, text, flag, isChecked, firstCallback, secondCallback, count, changed)

  /**
   * Generic type arguments are erased, so the Function3, Function0 and MutableState casts check
   * only the raw type.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer?, force: Int) {
    when (classId) {
      0 -> {
        val modifier = target as Modifier
        ProfileWithBadge(modifier, flag, secondArg as CustomWorkStatusBadgeType?, thirdArg as PaddingValues,
          function as Function3<BoxScope, Composer, Int, Unit>, composer, updateChangedFlags(firstInt or 1), secondInt)
      }
      else -> {
        val text = target as BoardEditText
        EditTools(text, flag, firstInt, secondArg as MutableState<Boolean>, thirdArg as Function0<Unit>,
          function as Function0<Unit>, composer, updateChangedFlags(secondInt or 1))
      }
    }
  }
}
