package com.jalroro.kakaowork.composable

import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation

// classId 0 ignores the given conversation; any other classId maps blank text to 0 and other text to 300.
class ConvoItemSingleArgLambda(private val classId: Int): Function1<Any?, Any> {
  override fun invoke(value: Any?): Any {
    // Returns Unit for classId 0 and a boxed Long otherwise, so callers must handle Any.
    return when (classId) {
      // Any other classId requires a non-null String; whitespace-only text counts as blank.
      0 -> {
        // A non-null value that is not a Conversation throws here.
        value as Conversation?
        Unit
      }
      else -> if ((value as String).isBlank()) 0L else 300L
    }
  }
}
