/*
 * Binds a TabLayout to a ViewPager2 for the album categories. init registers a listener that
 * restyles tab text on selection, sets the page adapter, lets the mediator give each tab a custom
 * view with the category title, then selects the first tab. Each page's next button posts a
 * CardComposeGetCardChoiceEvent with the following page index for another component to act on.
 */
package com.pritania.core.card_compose.helper

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.core.card_compose.event.CardComposeGetCardChoiceEvent
import com.pritania.event.EventBusHelper
import com.pritania.listener.OnFastClickListener

/**
 * Card album tabs: one tab and one page per category. A page's "下一页" asks the album (by event)
 * for the next category; canScroll lets the pages be swiped as well.
 */
class CardComposeTabHelper(private val mActivity: FragmentActivity, private var typeList: List<CardComposeType>, private var canScroll: Boolean) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // Added before the mediator attaches, so any tab selections it makes while building the
        // tabs reach this listener too.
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
        // false blocks swiping; the mediator still moves the pager when a tab is selected.
        view_pager.isUserInputEnabled = canScroll
        view_pager.adapter = PageAdapter(typeList)
        TabLayoutMediator(tab_layout, view_pager) { tab: TabLayout.Tab, i: Int ->
            tab.customView = getTabItemLayout(i)
        }.attach()
        // Starts on the first category; the listener above applies the selected style.
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    private fun getTabItemLayout(i: Int): View {
        // Inflated with no parent, so the layout root's own params are dropped and the tab sizes
        // the view itself.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_tab, null)
        view.findViewById<TextView>(R.id.tv_tab).text = typeList[i].title
        return view
    }

    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val textView: TextView? = tab.customView?.findViewById(R.id.tv_tab)
        if (isSelect) {
            textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            textView?.setTextColor(ContextCompat.getColor(mActivity, R.color.gold_FFE9BB))
        } else {
            textView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textView?.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_aaaaaa))
        }
    }

    /**
     * Pages are plain views, not fragments: each shows the category title and a next button.
     */
    private class PageAdapter(val list: List<CardComposeType>) : RecyclerView.Adapter<PageAdapter.Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_card_compose_page, parent, false)
            // ViewPager2 requires each page to fill the pager and throws otherwise, so the
            // inflated params are replaced with MATCH_PARENT in both directions.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.tvType.text = list[position].title
            holder.tvNext.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    // The position is read at click time rather than at bind time, so it stays
                    // right if the page is rebound; example: the button on page 0 posts 1.
                    EventBusHelper.post(CardComposeGetCardChoiceEvent(holder.bindingAdapterPosition + 1))
                }
            })
        }

        override fun getItemCount(): Int = list.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val tvType: TextView = view.findViewById(R.id.tv_card_compose_type)
            val tvNext: TextView = view.findViewById(R.id.tv_card_compose_next)
        }
    }
}
