/*
 * Lets code outside the view learn which breadcrumb was clicked, by position and item.
 */
package com.jalroro.kakaowork.widget.breadcrumbs

interface BreadcrumbsCallback {
    fun onClickItem(position: Int, item: BreadcrumbsItem)
}
