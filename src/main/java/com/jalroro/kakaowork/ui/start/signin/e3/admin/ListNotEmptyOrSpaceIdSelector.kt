package com.jalroro.kakaowork.ui.start.signin.e3.admin

import com.jalroro.kakaowork.data.source.remote.model.workboard.SimpleSpaceDto

// classId 0 checks that a list has entries; any other id reads the space id of a SimpleSpaceDto.
class ListNotEmptyOrSpaceIdSelector(
  private val classId: Int
) : (Any?) -> Any? {

  override fun invoke(o: Any?): Any? {
    val result = when (classId) {
      // Both casts throw if o is null or of the wrong type.
      0 -> (o as List<*>).isNotEmpty()
      else -> (o as SimpleSpaceDto).spaceId
    }
    return result
  }
}
