/*
 * Tests DepartmentContextMenu.build with proxy fakes of ContextMenu, MenuItem and
 * FavoriteRepository. The menu fake records the item id of each add call and returns a MenuItem
 * fake that calls any click listener set on it right away, so each listener that is set adds one
 * value to clicks: the state build's callback receives. isFavoriteDepartment answers with the
 * given flag and every other repository call gets null.
 */
package com.jalroro.kakaowork.ui.organization

import android.view.ContextMenu
import android.view.MenuItem
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.space.Department
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The org chart's favorite menu on a department row. */
class DepartmentContextMenuTest {

    /**
     * Proxy helper; a call with no arguments reaches answer as an empty array.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /** Builds the menu for a department and returns the added item ids and the states clicks pass. */
    private fun build(department: Department, isFavorite: Boolean): Pair<List<Int>, List<Boolean>> {
        val itemIds = mutableListOf<Int>()
        val clicks = mutableListOf<Boolean>()
        val menu = fake<ContextMenu> { name, args ->
            if (name != "add") return@fake null
            // args[1] is the item id in Menu.add(groupId, itemId, order, title).
            itemIds += args[1] as Int
            fake<MenuItem> { itemMethod, itemArgs ->
                // Clicking right away stands for the user choosing the item.
                if (itemMethod == "setOnMenuItemClickListener") {
                    (itemArgs[0] as MenuItem.OnMenuItemClickListener).onMenuItemClick(null)
                }
                null
            }
        }
        val favorites = fake<FavoriteRepository> { name, _ -> if (name == "isFavoriteDepartment") isFavorite else null }
        // The callback's value is what the click passes on.
        DepartmentContextMenu(favorites).build(department, menu) { clicks += it }
        return itemIds to clicks
    }

    @Test
    fun topDepartmentGetsNoItemAndOthersFollowTheFavoriteState() {
        // The top department has no ancestors; the team has the top department as its ancestor.
        val top = Department(1, 5, "Company", ancestors = emptyList())
        val team = Department(2, 5, "Team", ancestors = listOf(top))

        // The top department gets no item at all, so there is nothing to click.
        assertTrue(build(top, isFavorite = false).first.isEmpty())
        // A non-favorite team gets the add item and its click passes false; a favorite team gets
        // the remove item and its click passes true.
        assertEquals(listOf(R.id.menu_add_favorite) to listOf(false), build(team, isFavorite = false))
        assertEquals(listOf(R.id.menu_remove_favorite) to listOf(true), build(team, isFavorite = true))
    }
}
