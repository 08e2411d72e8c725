/*
 * Connects a TabLayout to a ViewPager2 whose pages come from IndexTabAdapter over welfareTabList.
 * init registers a selection listener, sets the offscreen limit and sets the adapter once. It then
 * lets TabLayoutMediator give each tab a custom view with its title. The listener restyles that
 * custom view as tabs gain or lose selection.
 */
package com.pritania.core.index

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.entity.Type

class IndexTabHelper(private val mActivity: FragmentActivity, private var welfareTabList: List<Type>, private var fromSelectSkin: Boolean = false) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        //设置预加载
        view_pager.offscreenPageLimit = if (welfareTabList.size > 1) welfareTabList.size - 1 else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        //允许左右滑动
        view_pager.isUserInputEnabled = true
        // The adapter is only created when the pager has none, so a later init call keeps the
        // earlier adapter and its list.
        if (null == view_pager.adapter) {
            //设置适配器
            view_pager.adapter = IndexTabAdapter(mActivity, welfareTabList, fromSelectSkin)
        }
        //Tab和ViewPager联合起来起作用
        TabLayoutMediator(tab_layout, view_pager) { tab: TabLayout.Tab, i: Int ->
            tab.customView = getTabItemLayout(i)
        }.attach()
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    private fun getTabItemLayout(i: Int): View {
        // Inflated without a parent, so the layout_ attributes on the root of item_tab are not
        // applied here.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab, null)
        view.findViewById<TextView>(R.id.tv_tab).text = getTabTitle(i)
        return view
    }

    private fun getTabTitle(position: Int): String {
        return when (position) {
            position -> welfareTabList[position].title
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Bold gold text marks the selected tab and normal gray marks unselected ones; a tab without a
     * custom view or tv_tab is left unchanged.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val textView: TextView?
        if (isSelect) {
            textView = tab.customView?.findViewById(R.id.tv_tab)
            textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textView?.setTextColor(ContextCompat.getColor(mActivity, R.color.gold_FFE9BB))
        } else {
            textView = tab.customView?.findViewById(R.id.tv_tab)
            textView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textView?.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_aaaaaa))
        }
    }
}
