/*
 * Chooses the bottom-tab pager adapter and its offscreen page limit from the active
 * ConfigStyleHelper style and the AdConfig.OPEN_AD switch, then binds a TabLayout to the
 * ViewPager2. When attach() runs, TabLayoutMediator calls getTabItemLayout for each position, and
 * that method fills a custom tab view from getTabText and getTabIcon. Those two lookups repeat the
 * same style and ad branching as init, so their position ranges must stay in step with the adapter
 * init picks; any position they do not define throws IndexOutOfBoundsException. A page-change
 * callback posts a GuideEvent while the guide flag is still unset.
 */
package com.pritania.core.main

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.cache.guide.SpGuide
import com.pritania.config.Constant
import com.pritania.event.EventBusHelper
import com.pritania.event.GuideEvent
import com.pritania.util.ConfigStyleHelper
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 底部导航栏Tab
 */
class MainTabHelper(private val activity: MainActivity) {

    /**
     * 根据样式设置底部pagerAdapter并绑定Tab
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // Swiping is turned off, so the user moves between pages by tapping the tabs rather than
        // by dragging.
        view_pager.isUserInputEnabled = false
        // Order matters here: the first style check that passes wins. Each offscreenPageLimit
        // equals the number of labels getTabText defines for the same branch, for example 5 here
        // and 3 for the no-ad branches.
        if (ConfigStyleHelper.useVerticalAndHasAdContentStyle()) {
            view_pager.offscreenPageLimit = 5
            view_pager.adapter = VerticalMainHasAdContentAdapter(activity)
        } else if (ConfigStyleHelper.useVerticalStyle()) {
            view_pager.offscreenPageLimit = 4
            view_pager.adapter = VerticalMainAdapter(activity)
        } else if (ConfigStyleHelper.useSelectSkinStyle()) {
            if (AdConfig.OPEN_AD) {
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = MainAdapter(activity)
            } else {
                // Sets the guide flag before this adapter is attached; only this branch does so.
                SpGuide.setGuide(true)
                view_pager.offscreenPageLimit = 3
                view_pager.adapter = SelectSkinMainAdapter(activity)
            }
        } else if (ConfigStyleHelper.useVerticalAndTurkeyStyle()) {
            if (AdConfig.OPEN_AD) {
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = MainAdapter(activity)
            } else {
                view_pager.offscreenPageLimit = 3
                view_pager.adapter = VerticalAndTurkeyMainAdapter(activity)
            }
        } else {
            if (AdConfig.OPEN_AD) {
                view_pager.offscreenPageLimit = 4
                view_pager.adapter = MainAdapter(activity)
            } else {
                view_pager.offscreenPageLimit = 3
                view_pager.adapter = TurkeyMainAdapter(activity)
            }
        }
        // Builds one custom view per tab position when attach() runs, so the lookups throw if the
        // adapter reports more pages than they define.
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            val itemView = getTabItemLayout(position, false)
            tab.customView = itemView
        }.attach()

        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A GuideEvent with Constant.firstProductCoin is posted only when all of these
                // hold: the guide flag is unset, the vertical-with-ad-content style is active,
                // position 1 (the second tab) is selected, and the coin value is not -1.
                if (!SpGuide.isGuide()) {
                    if (ConfigStyleHelper.useVerticalAndHasAdContentStyle()) {
                        if (position == 1 && Constant.firstProductCoin != -1) {
                            EventBusHelper.post(GuideEvent(Constant.firstProductCoin))
                        }
                    }
                }
            }
        })
    }

    /**
     * 获取一个自定义的布局小component
     */
    private fun getTabItemLayout(position: Int, isShow: Boolean): View {
        // The view is inflated with a null parent because TabLayout attaches it itself once it is
        // set as the tab's customView.
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.tab_layout, null)
        val imageView = view.findViewById<ImageView>(R.id.tab_image)
        val textView = view.findViewById<TextView>(R.id.tab_text)
        // The image is set only for a non-zero icon id and the text only for a non-empty label;
        // otherwise the inflated layout keeps its own values.
        if (getTabIcon(position) != 0) {
            imageView.setImageResource(getTabIcon(position))
        }
        var name = getTabText(position)
        if (!TextUtils.isEmpty(name)) {
            textView.text = name
        }
        return view
    }

    /**
     * 获取底部每个Item对应的描述
     */
    private fun getTabText(position: Int): String {
        // Positions are 0-based and must follow the page order of the adapter chosen for the same
        // branch; in this style, position 1 is the page whose selection can post the guide event.
        return if (ConfigStyleHelper.useVerticalAndHasAdContentStyle()) {
            when (position) {
                0 -> "视频"
                1 -> "福利"
                2 -> "活跃度"
                3 -> "活动"
                4 -> "我的"
                else -> throw IndexOutOfBoundsException()
            }
        } else if (ConfigStyleHelper.useVerticalStyle()) {
            when (position) {
                0 -> "福利"
                1 -> "活跃度"
                2 -> "活动"
                3 -> "我的"
                else -> throw IndexOutOfBoundsException()
            }
        } else {
            // The select-skin, vertical-Turkey and default styles all reach this branch; with ads
            // on, all of them use these four labels, which matches the limit of 4 set for
            // MainAdapter.
            if (AdConfig.OPEN_AD) {
                when (position) {
                    0 -> "福利"
                    1 -> "活跃度"
                    2 -> "活动"
                    3 -> "我的"
                    else -> throw IndexOutOfBoundsException()
                }
            } else {
                // With ads off, the second entry of the four-label list is dropped, so positions
                // shift: position 1 here holds the label that sits at position 2 with ads on.
                when (position) {
                    0 -> "福利"
                    1 -> "活动"
                    2 -> "我的"
                    else -> throw IndexOutOfBoundsException()
                }
            }
        }
    }

    /**
     * 获取底部每个Item对应的icon
     */
    private fun getTabIcon(position: Int): Int {
        // Mirrors getTabText branch by branch, so a tab change must be made in both methods to
        // keep icons and labels on the same positions.
        return if (ConfigStyleHelper.useVerticalAndHasAdContentStyle()) {
            when (position) {
                0 -> R.drawable.main_tab_video
                1 -> R.drawable.main_tab_1
                2 -> R.drawable.main_tab_2
                3 -> R.drawable.main_tab_3
                4 -> R.drawable.main_tab_4
                else -> throw IndexOutOfBoundsException()
            }
        } else if (ConfigStyleHelper.useVerticalStyle()) {
            when (position) {
                0 -> R.drawable.main_tab_1
                1 -> R.drawable.main_tab_2
                2 -> R.drawable.main_tab_3
                3 -> R.drawable.main_tab_4
                else -> throw IndexOutOfBoundsException()
            }
        } else {
            if (AdConfig.OPEN_AD) {
                when (position) {
                    0 -> R.drawable.main_tab_1
                    1 -> R.drawable.main_tab_2
                    2 -> R.drawable.main_tab_3
                    3 -> R.drawable.main_tab_4
                    else -> throw IndexOutOfBoundsException()
                }
            } else {
                // With ads off, main_tab_2 is skipped, so position 1 takes main_tab_3; this lines
                // up with the label dropped in getTabText.
                when (position) {
                    0 -> R.drawable.main_tab_1
                    1 -> R.drawable.main_tab_3
                    2 -> R.drawable.main_tab_4
                    else -> throw IndexOutOfBoundsException()
                }
            }
        }
    }
}
