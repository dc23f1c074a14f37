package com.jalroro.kakaowork.domain.model.favorite

enum class FavoriteOrderType(val orderName: String) {
    NAME("name"),
    DEPARTMENT("department"),
    USER_CUSTOM("sort_weight");

    companion object {
        // Unknown order names fall back to the user's custom order
        fun find(orderName: String): FavoriteOrderType {
            // Match is exact and case-sensitive: "Name" yields USER_CUSTOM, not NAME.
            return FavoriteOrderType.values().firstOrNull { it.orderName == orderName } ?: USER_CUSTOM
        }
    }
}
