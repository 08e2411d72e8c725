/*
 * Links a TabLayout to a ViewPager2 for the welfare screen, with one tab per entry of the Type
 * list. init runs once the views exist. It registers a listener that restyles tab titles and sets
 * the offscreen limit. It installs an adapter only when the pager has none, attaches a
 * TabLayoutMediator that inflates each tab's custom title view from the list, and then selects the
 * first tab. Swiping is turned off, so pages change only through the tabs or from code.
 */
package com.pritania.core.new_user_welfare

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.entity.Type

class NewUserWelfareTabHelper(
    private val activity: NewWelfareActivity,
    private var welfareTabList: List<Type>
) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // The listener is registered before the mediator adds tabs, so the selection changes that
        // follow are styled.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

        })

        // Keeps every other page alive, so three tabs give a limit of 2. With one tab or none the
        // pager's default limit is used.
        view_pager.offscreenPageLimit = if (welfareTabList.size > 1) welfareTabList.size - 1
            else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

        // Swipe gestures are disabled, so the user can switch pages only by tapping a tab.
        view_pager.isUserInputEnabled = false

        // An adapter already set on the pager is kept, so calling init again does not replace its
        // pages, and the list is then used only for tab titles.
        if (view_pager.adapter == null) {
            val adapter = NewUserWelfareTabAdapter(activity, welfareTabList)
            view_pager.adapter = adapter
        }

        // The mediator makes one tab per adapter item and calls the strategy for each position.
        // The adapter's count must therefore not exceed the list size, or the title lookup indexes
        // out of range.
        TabLayoutMediator(tab_layout, view_pager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.customView = getTabItemLayout(position)
            })
            .attach()

        tab_layout.selectTab(tab_layout.getTabAt(0))

    }

    private fun getTabItemLayout(position: Int): View {
        val inflater = LayoutInflater.from(activity)
        // Inflating with a null parent means the layout params of item_tab's root are not applied
        // until TabLayout adds the view.
        val customView = inflater.inflate(R.layout.item_tab, null)
        val title = customView.findViewById<TextView>(R.id.tv_tab)
        title.text = getTabTitle(position)
        return customView
    }

    /**
     * Reads the title from welfareTabList, and the list access itself throws for an out-of-range
     * position.
     */
    private fun getTabTitle(position: Int): String {
        if (position == position) {
            return welfareTabList[position].title
        }
        throw IndexOutOfBoundsException()
    }

    /**
     * A selected tab's title becomes bold gold, and an unselected one becomes normal gray. A tab
     * without a custom view or a tv_tab child is skipped by the safe calls.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val title = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            title?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            title?.setTextColor(ContextCompat.getColor(activity, R.color.gold_FFE9BB))
        } else {
            val title = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            title?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            title?.setTextColor(ContextCompat.getColor(activity, R.color.gray_aaaaaa))
        }
    }

}
