/*
 * Work location kinds, each carrying its lowercase string value.
 */
package com.jalroro.kakaowork.data.source.remote.model.profile

enum class LocationType(val value: String) {
    OFFICE("office"), REMOTE("remote"), SHARE_OFFICE("share_office");
}
