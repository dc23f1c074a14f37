/*
 * A page of device recoveries with optional previous and next keys.
 */
package com.jalroro.kakaowork.domain.model.e3

data class DeviceRecoveryList(
        var chunk: List<DeviceRecovery>,
        var prevKey: String? = null,
        var nextKey: String? = null
) {
    companion object {
        /**
         * A shared instance with no entries and both keys null.
         */
        val EMPTY = DeviceRecoveryList(mutableListOf())
    }
}
