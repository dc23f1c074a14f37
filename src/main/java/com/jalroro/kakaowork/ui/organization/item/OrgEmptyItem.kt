package com.jalroro.kakaowork.ui.organization.item

/** The row the organization chart shows in place of an empty list. */
class OrgEmptyItem
