/*
 * Data for one breadcrumb: id decides row identity when diffing, title is the shown text.
 */
package com.jalroro.kakaowork.widget.breadcrumbs

interface BreadcrumbsItem {
    val id: Long
    val title: String
}
