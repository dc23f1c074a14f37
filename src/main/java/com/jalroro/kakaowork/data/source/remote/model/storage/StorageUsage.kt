/*
 * Holds storage usage figures that Jackson reads from JSON, mapping snake_case keys such as
 * total_storage onto camelCase Kotlin properties.
 */
package com.jalroro.kakaowork.data.source.remote.model.storage

import com.fasterxml.jackson.annotation.JsonProperty

data class StorageUsage(
    @JsonProperty("usage") val usage: Long,
    @JsonProperty("total_storage") val totalStorage: Long,
    @JsonProperty("show_storage_usage_warning") val showStorageUsageWarning: Boolean,
    @JsonProperty("updated_time") val updatedTime: Int
)
