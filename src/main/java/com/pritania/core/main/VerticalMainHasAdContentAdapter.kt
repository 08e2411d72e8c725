/*
 * Supplies five fixed pages to a ViewPager2, building each fragment from a position-keyed map of
 * factory lambdas. The pager gets its page count from getItemCount and calls createFragment for
 * each position it needs, so a new fragment is built on every call.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.ad_content.AdContentFragment
import com.pritania.core.index.IndexVerticalFragment
import com.pritania.fragment.FreeFragment
import com.pritania.fragment.GameListFragment
import com.pritania.fragment.MineFragment

class VerticalMainHasAdContentAdapter(activity: FragmentActivity): FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { AdContentFragment.newInstance() },
        1 to { IndexVerticalFragment() },
        2 to { FreeFragment.newInstance() },
        3 to { GameListFragment.newInstance() },
        4 to { MineFragment() }
    )

    override fun createFragment(position: Int): Fragment {
        // Any position outside 0..4 has no factory and throws instead of returning null.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }
}
