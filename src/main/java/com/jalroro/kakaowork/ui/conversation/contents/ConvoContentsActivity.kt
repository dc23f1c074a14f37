/*
 * Shows a conversation's collected photos and videos, files and links as three swipeable tabs,
 * opening on the tab index passed in the intent. onCreate reads the conversation id and start
 * index from intent extras. It gives each tab fragment that id as its arguments and adds the
 * fragments in a fixed order to the adapter, to which the tab strip is bound. Analytics records
 * the opening tab once and every later page change; both mappings assume tab indices 0, 1 and 2 in
 * that order.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.databinding.ConvoContentsActivityBinding
import com.jalroro.kakaowork.ui.conversation.FileDownloadAction
import com.jalroro.kakaowork.ui.conversation.contents.list.ContentsTabAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConvoContentsActivity : Hilt_ConvoContentsActivity() {

    var convoId: Long = 0L

    var position: Int = 0

    lateinit var pagerAdapter: ContentsTabAdapter

    var fileDownloadAction: FileDownloadAction? = null

    val binding by lazy { ConvoContentsActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras default to 0, which opens the first tab and passes conversation id 0 to
        // every fragment.
        this.position = intent.getIntExtra("position", 0)
        this.convoId = intent.getLongExtra("convo_id", 0L)

        setContentView(binding.root)
        setSupportActionBar(binding.appToolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
        }

        val position = position
        val convoId = convoId

        val pagerAdapter = ContentsTabAdapter(supportFragmentManager)

        run {
            val fragment = ConvoMediaContentsFragment()
            val bundle = Bundle()
            bundle.putLong("convo_id", convoId)
            fragment.arguments = bundle
            pagerAdapter.addFragment(fragment, "${getString(R.string.photo)}, ${getString(R.string.video)}")
        }

        run {
            val fragment = ConvoFileContentsFragment()
            val bundle = bundleOf(
                "convo_id" to convoId
            )
            fragment.arguments = bundle
            pagerAdapter.addFragment(fragment, getString(R.string.file))
        }

        run {
            val fragment = ConvoLinkContentsFragment()
            val bundle = bundleOf(
                "convo_id" to convoId
            )
            fragment.arguments = bundle
            pagerAdapter.addFragment(fragment, getString(R.string.links))
        }

        this.pagerAdapter = pagerAdapter
        binding.vpConvoContentsPager.adapter = this.pagerAdapter
        // With the limit equal to the number of tabs (3), every tab fragment stays loaded instead
        // of being recreated when the user swipes away.
        binding.vpConvoContentsPager.offscreenPageLimit = this.pagerAdapter.fragments.size

        binding.tlConvoContentsTabs.setupWithViewPager(binding.vpConvoContentsPager)
        // This runs before the page listener exists, so this opening selection is not reported by
        // onPageSelected; the block at the end tracks it instead.
        binding.tlConvoContentsTabs.getTabAt(position)?.select()
        binding.vpConvoContentsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                val eventLabel = when (position) {
                    0 -> "사진 탭 클릭"
                    1 -> "파일 탭 클릭"
                    2 -> "링크 탭 클릭"
                    else -> throw IllegalArgumentException("not implemented page index $position")
                }
                Analytics.event("모아보기", eventLabel, null)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        run {
            // The start index must be 0, 1 or 2; any other value throws here.
            val selectedTab = when (this.position) {
                0 -> "사진"
                1 -> "파일"
                2 -> "링크"
                else -> throw IllegalArgumentException("not implemented page index ${this.position}")
            }

            val builder = Analytics.tiaraTracker.trackPage("모아보기")
            builder.customProps(mapOf(
                "selected_tab" to selectedTab
            ))
            // Sends the page view with the selected tab; for example, a start index of 1 is
            // reported as the file tab.
            builder.track()
        }
    }
}
