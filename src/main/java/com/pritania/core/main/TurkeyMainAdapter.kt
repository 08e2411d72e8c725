/*
 * Backs a ViewPager2 with three tabs, building each fragment only when it is asked for, from a
 * factory map keyed by position. getItemCount is the map size, so adding an entry adds a tab.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.index.IndexFragment
import com.pritania.fragment.GameListFragment
import com.pritania.fragment.MineFragment

/**
 * Bottom pages of the default (turkey) style with ads off: 福利, 活动, 我的 (no 活跃度 tab).
 */
class TurkeyMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { IndexFragment() },
        1 to { GameListFragment.newInstance() },
        2 to { MineFragment() }
    )

    /**
     * Positions outside 0..2 have no creator and throw IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment =
        tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()

    override fun getItemCount(): Int = tabFragmentsCreators.size
}
