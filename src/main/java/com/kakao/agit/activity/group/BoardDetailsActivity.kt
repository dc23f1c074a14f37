/*
 * Shows the details of one board, which it takes as a `Group` from the launching intent's extras.
 * It fills the header, a five-line description that expands or collapses on tap, and the member
 * count. Its two buttons open the member list and the management screen. The `group` and
 * `group_info` extras are passed on to both screens under the same keys.
 */
package com.kakao.agit.activity.group

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.kakao.agit.model.Group
import com.kakao.agit.model.GroupInfo
import com.jalroro.kakaowork.R
import com.kakao.agit.activity.BaseActivity
import com.kakao.agit.databinding.WorkboardBoardDetailsActivityBinding as ActivityBoardDetailsBinding
import com.kakao.agit.util.ImageLoaderUtils
import com.kakao.widget.html.HtmlTextLinkHandler
import com.kakao.widget.text.HtmlContentBuilder

class BoardDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityBoardDetailsBinding
    /**
     * This is nullable and is read on first use. It is then forwarded unchanged to the child
     * screens, so a missing extra reaches them as null.
     */
    private val groupInfo by lazy<GroupInfo?> {
        intent.getParcelableExtra("group_info")
    }
    /**
     * This is declared non-null and is first read during `onCreate`, so the launching intent must
     * carry a `group` extra.
     */
    val group: Group by lazy {
        intent.getParcelableExtra<Group>("group")
    }
    /**
     * A shared board reports its `ownerId`; any other board reports its `masterId`.
     */
    val ownerId by lazy {
        if (group.isShared) group.ownerId else group.masterId
    }

    companion object {
        const val DEFAULT_ARG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.workboard_board_details_activity)
        setSupportActionBar(binding.toolBar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        ImageLoaderUtils.loadImage(binding.ivIcon, group.getBackgroundUrl())
        binding.txtTitle.text = group.title
        binding.txtType.setText(if (group.isPublic) R.string.workboard_setting_board_type_public else R.string.workboard_setting_board_type_private)
        // A null description becomes an empty string, and `tokenReplacement` is cleared before
        // building.
        val sourceString = HtmlContentBuilder(group.description ?: "").apply { tokenReplacement = "" }.build().toString()
        // Newlines are converted after building so that the HTML view keeps the line breaks; for
        // example, "a\nb" becomes "a<br>b".
        val description = sourceString.replace("\n", "<br>")
        binding.labelGroupDesc.setHtml(
            description,
            HtmlTextLinkHandler(binding.labelGroupDesc, false),
            HtmlTextLinkHandler(binding.labelGroupDesc, false),
            true,
            null
        )
        binding.labelGroupDesc.setMaxLines(5)
        binding.labelGroupDesc.setOnClickListener {
            // A tap first tries to expand the text, and collapses it only when `expand()` returns
            // false.
            if (!binding.labelGroupDesc.expand()) binding.labelGroupDesc.collapse()
        }

        binding.txtPeople.text = group.membersCount.toString()
        // The members and the settings screens read the board and its info from the same extras.
        binding.btnMembers.setOnClickListener {
            startActivity(Intent(this, BoardMemberListActivity::class.java).putExtra("group", group).putExtra("group_info", groupInfo))
        }

        binding.btnSetting.setOnClickListener {
            startActivity(Intent(this, BoardManageActivity::class.java).putExtra("group", group).putExtra("group_info", groupInfo))
        }
    }
}
