/*
 * Feeds a ViewPager2 four tab pages, each built fresh from a position-keyed factory map; the pager
 * asks getItemCount for the page count, then createFragment per page.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.index.IndexVerticalFragment
import com.pritania.core.select_skin.SelectSkinFragment
import com.pritania.fragment.FreeCarFragment
import com.pritania.fragment.MineFragment

class SelectSkinVerticalCarMainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Keys must run 0 to size-1 without gaps, because the map size is reported as the page count.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment?> = mapOf(
        0 to { SelectSkinFragment() },
        1 to { IndexVerticalFragment() },
        2 to { FreeCarFragment.newInstance() },
        3 to { MineFragment() }
    )

    /**
     * An unmapped position, or a creator returning null, throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment =
        tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()

    override fun getItemCount(): Int = tabFragmentsCreators.size
}
