package com.jalroro.kakaowork.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.ui.main.bot.BotListFragment
import com.jalroro.kakaowork.ui.main.conversation.ConvoListFragment
import com.jalroro.kakaowork.ui.main.me.MyTabFragment
import com.jalroro.kakaowork.ui.main.more.MoreFragment
import com.jalroro.kakaowork.ui.main.workboard.AgitRedirectFragment
import com.jalroro.kakaowork.ui.main.workboard.WorkboardMainFragment

/**
 * A bottom navigation tab: its menu item id, title, icon, the tab type it
 * stands for and how its page is built. WORKBOARD and AGIT share the board slot's id, as a tab
 * list holds only one of them.
 */
enum class TabItem(
    @IdRes val id: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val drawableRes: Int,
    val tabType: MainTabType,
    val fragmentProvider: () -> Fragment,
) {
    MY_TAB(R.id.menu_bottom_my, R.string.main_tab_my, R.drawable.ic_main_tab_my, MainTabType.ME, MyTabFragmentProvider),
    CONVO_LIST_TAB(R.id.menu_bottom_chatline, R.string.main_tab_convo_list, R.drawable.ic_main_tab_convo_list, MainTabType.CONVO_LIST, ConvoListFragmentProvider),
    WORKBOARD_TAB(R.id.menu_bottom_workboard, R.string.main_tab_workboard, R.drawable.ic_main_tab_workboard, MainTabType.WORKBOARD, { WorkboardMainFragmentProvider(0).invoke() as Fragment }),
    AGIT_TAB(R.id.menu_bottom_workboard, R.string.main_tab_workboard, R.drawable.ic_main_tab_workboard, MainTabType.AGIT, { AgitRedirectFragmentProvider(0).invoke() as Fragment }),
    APP_LIST_TAB(R.id.menu_bottom_apps, R.string.main_tab_app_list, R.drawable.ic_main_tab_app_list, MainTabType.APP_LIST, { BotListFragmentProvider(0).invoke() as Fragment }),
    MORE_TAB(R.id.menu_bottom_settingline, R.string.main_tab_more, R.drawable.ic_main_tab_more, MainTabType.MORE, MoreFragmentProvider),
}

/** The page classes of a tab type, matched against the attached fragments when a tab is tapped again. */
val MainTabType.fragmentClazz: List<Class<out Fragment>>
    get() = when (this) {
        MainTabType.ME -> listOf<Class<out Fragment>>(MyTabFragment::class.java)
        MainTabType.CONVO_LIST -> listOf<Class<out Fragment>>(ConvoListFragment::class.java)
        MainTabType.WORKBOARD -> listOf<Class<out Fragment>>(WorkboardMainFragment::class.java)
        MainTabType.AGIT -> listOf<Class<out Fragment>>(AgitRedirectFragment::class.java)
        MainTabType.APP_LIST -> listOf<Class<out Fragment>>(BotListFragment::class.java)
        MainTabType.MORE -> listOf<Class<out Fragment>>(MoreFragment::class.java)
    }
