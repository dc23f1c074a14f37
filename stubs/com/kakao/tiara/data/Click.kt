package com.kakao.tiara.data

/**
 * Stand-in: a clicked element's copy text.
 */
class Click private constructor(val copy: String?) {
    class Builder {
        private var copy: String? = null
        fun copy(copy: String) = apply { this.copy = copy }
        fun build() = Click(copy)
    }
}
