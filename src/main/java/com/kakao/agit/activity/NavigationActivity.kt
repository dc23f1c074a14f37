/*
 * Shows a fixed menu of labelled rows, each of which opens another screen. onCreate builds the
 * list of MenuItems, each pairing a label with a lambda that starts an activity. MenuAdapter turns
 * each item into a platform single-line text row, setting its text and a click handler that runs
 * that item's lambda. The list is built once and never changed, so a row's position always refers
 * to the same item.
 */
package com.kakao.agit.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.kakao.agit.databinding.WorkboardActivityNavigationBinding as NavigationBinding
import com.kakao.agit.navigation.ContentType
import com.kakao.agit.model.WorkboardTaskContentType
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.setting.support.SupportActivity

class NavigationActivity : AppCompatActivity() {
    private lateinit var binding: NavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_activity_navigation)

        // List order fixes each entry's position, which is the position a row's click runs.
        binding.menuList.adapter = MenuAdapter(listOf(
                MenuItem("내가 쓴 글") { startActivity(MainContentActivity.createIntent(this, ContentType.MY_POST)) },
                MenuItem("내게 온 요청") { startActivity(WorkboardTaskActivity.createIntent(this, WorkboardTaskContentType.MyTask)) },
                MenuItem("개인 멘션") { startActivity(MainContentActivity.createIntent(this, ContentType.MENTION)) },
                MenuItem("단체 멘션") { startActivity(MainContentActivity.createIntent(this, ContentType.TEAM_MENTION)) },
                MenuItem("북마크") { startActivity(MainContentActivity.createIntent(this, ContentType.BOOKMARK)) },
                MenuItem("설정") { startActivity(Intent(this, SettingActivity::class.java)) },
                MenuItem("도움말") { startActivity(Intent(this, SupportActivity::class.java)) },
                MenuItem("개인 상태 설정") { startActivity(Intent(this, UserStatusActivity::class.java)) }
        ))
    }

    /**
     * The items list is fixed at construction, and getItemCount reports its size, so every bound
     * position is a valid index.
     */
    class MenuAdapter(val items: List<MenuItem>) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
            // The root view of android.R.layout.simple_list_item_1 is a TextView, which is what
            // lets onBindViewHolder cast itemView.
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            return MenuViewHolder(view)
        }

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            // The click listener is replaced each time the row is bound, so a recycled row never
            // keeps an earlier item's action.
            val item = items[position]
            (holder.itemView as TextView).let { view ->
                view.text = item.name
                // The click runs the action of the item at the bound position.
                view.setOnClickListener { items[position].action() }
            }
        }

        class MenuViewHolder(v: View) : RecyclerView.ViewHolder(v)
    }

    /**
     * The action captures the activity it was created in and uses it as the Context for starting
     * the next screen.
     */
    data class MenuItem(val name: String, val action: () -> Unit)
}
