package com.jalroro.kakaowork.deeplink

import android.net.Uri

/**
 * DeepLinkTemplate은 String 타입의 템플릿을 인자로 받는다
 * 템플릿의 변수는 {}으로 감싸진 String이고
 * '.' 문자는 역슬래시로 이스케이프 처리한 후 정규표현식으로 바꾼다
 * 템플릿의 변수는 괄호로 감싸 그룹으로 변환한다
 */
data class DeeplinkTemplate(val template: String) {
  /**
   * Slots are kept in template order, so each one lines up with its capture group; "*" stays in
   * the list to hold its place.
   */
  private val slots: List<String> =
    SLOT_REGEX.findAll(template).map { it.value.trim('{', '}') }.toList()

  val tester = template
    .replace(".", "\\.")
    .replace(PARAM_REGEX, "(\\\\w+)")
    .replace(WILD_CARD_REGEX, "(\\\\w+)")
    // Append query regex
    .plus("(\\?.*)?")
    .toRegex()

  /**
   * @param str:String 매핑 대상 문자열
   * @return Map<String, String> #variableName to #variableValue
   */
  fun getParameters(str: String): Map<String, String> {
    val tokens = tester.matchEntire(str)?.groupValues?.drop(1) ?: emptyList()

    // zip drops the trailing query group, and a failed match gives no variables.
    val variables = slots
      .zip(tokens)
      .filter { it.first != "*" }
      .toMap()

    val uri = Uri.parse(str)

    val queryStringParams = uri.queryParameterNames
      .mapNotNull { name -> uri.getQueryParameter(name)?.let { name to it } }
      .toMap()

    // Query parameters override path variables with the same name.
    return variables + queryStringParams
  }

  /**
   * @param str:String 매핑 가능 여부를 알고자 하는 문자열
   * @return Boolean 매핑 가능 여부
   */
  fun matches(str: String): Boolean = tester.matches(str)

  companion object {
    val PARAM_REGEX = "\\{\\w+\\}".toRegex()
    val WILD_CARD_REGEX = "\\*".toRegex()
    val SLOT_REGEX = "\\{\\w+\\}|\\*".toRegex()
  }
}
