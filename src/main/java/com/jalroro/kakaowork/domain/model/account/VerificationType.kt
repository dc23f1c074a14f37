/*
 * Enumerates verification kinds with their string values and parses strings back into them.
 */
package com.jalroro.kakaowork.domain.model.account

enum class VerificationType(val value: String) {
    EMAIL("email"), URL("url"), PHONE("phone");

    companion object {
        /**
         * Scans the values ignoring case, so "Email" yields EMAIL; an unmatched string throws
         * IllegalArgumentException.
         */
        fun convert(type: String): VerificationType {
            for (it in values()) {
                if (it.value.equals(type, true)) return it
            }

            // 지원되지 않는 타입
            throw IllegalArgumentException("not support type $type")
        }
    }
}
