/*
 * Carries a title click from a row holder up to the adapter's owner, with position and item.
 */
package com.jalroro.kakaowork.widget.breadcrumbs

interface BreadcrumbsItemClickListener {
    fun onClick(position : Int, item: BreadcrumbsItem)
}
