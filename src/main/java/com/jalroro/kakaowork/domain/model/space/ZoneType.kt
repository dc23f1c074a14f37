/*
 * Maps a zone name string to one of three zone types.
 */
package com.jalroro.kakaowork.domain.model.space

enum class ZoneType(val raw: String) {
    DEFAULT("default"),
    FINANCE("finance"),
    GOV("gov");

    companion object {
        /**
         * Matches raw names ignoring case, e.g. "Gov" gives GOV; null or an unknown name falls
         * back to DEFAULT.
         */
        fun convert(type: String?): ZoneType {
            for (zone in values()) {
                if (zone.raw.equals(type, true)) {
                    return zone
                }
            }

            return DEFAULT
        }
    }
}
