/*
 * Shows a six-page walkthrough in a view pager, with a row of six indicator dots and a close
 * button. onCreate inflates the binding, builds the dots at sizes scaled by screen density, and
 * attaches an adapter. The adapter creates one WalkthroughPageFragment per position and passes the
 * index as the "position" argument. Close clicks and page changes go to WalkthroughClickListener
 * and WalkthroughPageListener, each given this activity. The page count 6 is written separately in
 * the dot loop, the offscreen limit and getCount, so all three must change together.
 */
package com.jalroro.kakaowork.ui.walkthrough

import android.os.Bundle
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import client.work.app.data.repository.AccountRepository
import client.work.app.databinding.WalkthroughActivityBinding
import client.work.app.ui.BaseActivity
import client.work.app.ui.walkthrough.WalkthroughClickListener
import client.work.app.ui.walkthrough.WalkthroughPageFragment
import client.work.app.ui.walkthrough.WalkthroughPageListener
import client.work.app.util.Dimens
import com.jalroro.kakaowork.R
import org.koin.android.ext.android.inject

class WalkthroughActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var dataBinding: WalkthroughActivityBinding
    private var pagerAdapter: WalkthroughPagerAdapter? = null

    private val tracker: AccountRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.walkthrough_activity, null, false)
        dataBinding.apply {
            setContentView(root)
            closeButton.setOnClickListener(WalkthroughClickListener(this@WalkthroughActivity))
            // Clearing first means the only dots are the ones this loop adds, not any views
            // declared in the layout.
            indicatorLayout.removeAllViews()
            // One page indicator dot per walkthrough page
            repeat(6) {
                val view = LinearLayout(this@WalkthroughActivity)
                view.setBackgroundResource(R.drawable.viewpager_indicator)
                // Each dot is 6 dp square converted to pixels, e.g. density 3.0 gives 18 px wide
                // and high.
                val width = (Dimens.getInstance().density * 6f).toInt()
                val height = (Dimens.getInstance().density * 6f).toInt()
                val lp = LinearLayout.LayoutParams(width, height)

                // Only indices 0 to 4 get an 8 dp right margin, so the sixth dot leaves no gap at
                // the end of the row.
                if (it < 5) {
                    val marginRight = (Dimens.getInstance().density * 8f).toInt()
                    lp.setMargins(0, 0, marginRight, 0)
                }
                view.layoutParams = lp

                indicatorLayout.addView(view)
            }

            pagerAdapter = WalkthroughPagerAdapter(supportFragmentManager)

            viewPager.adapter = pagerAdapter

            // A limit of 6 is more than the five other pages, so every page's fragment stays
            // attached once created.
            viewPager.offscreenPageLimit = 6
            viewPager.addOnPageChangeListener(WalkthroughPageListener(this@WalkthroughActivity))
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the others
     * stay at the started state.
     */
    inner class WalkthroughPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // getItem builds a new fragment only when the pager has none for that position, and
            // the fragment reads its page index from the "position" argument.
            val fragment = WalkthroughPageFragment()
            val args = Bundle().apply {
                putInt("position", position)
            }

            fragment.arguments = args
            return fragment
        }

        override fun getCount(): Int = 6
    }
}
