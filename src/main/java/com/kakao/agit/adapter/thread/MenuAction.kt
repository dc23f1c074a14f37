package com.kakao.agit.adapter.thread

import androidx.annotation.StringRes

/**
 * One row of the thread's bottom sheet menu: its title and what a tap on it runs.
 */
class MenuAction(@StringRes val titleRes: Int, val action: () -> Unit)
