/*
 * Backs a ViewPager2 with four tabs built on demand from a position-keyed factory map. Position 1
 * takes its factory from VerticalMainAdapterTabFragmentsCreator instead of an inline lambda, and
 * the tab count follows the map size.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.index.IndexVerticalFragment
import com.pritania.fragment.GameListFragment
import com.pritania.fragment.MineFragment

/**
 * Bottom pages of the vertical style without the ad-content tab: 福利, 活跃度, 活动, 我的.
 */
class VerticalMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { IndexVerticalFragment() },
        1 to VerticalMainAdapterTabFragmentsCreator,
        2 to { GameListFragment.newInstance() },
        3 to { MineFragment() }
    )

    /**
     * A position with no creator, such as 4, throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment =
        tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()

    override fun getItemCount(): Int = tabFragmentsCreators.size
}
