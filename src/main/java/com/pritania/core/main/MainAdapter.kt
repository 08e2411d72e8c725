package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.index.IndexFragment
import com.pritania.core.select_skin.SelectSkinFragment
import com.pritania.fragment.GameListFragment
import com.pritania.fragment.MineFragment
import com.pritania.util.ConfigStyleHelper

/**
 * Bottom pages of the non-vertical styles with ads on: 福利, 活跃度, 活动, 我的. The select-skin
 * style shows its chosen-skin page as 福利.
 */
class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Keys are page positions 0..3 and must stay contiguous from 0, because getItemCount is the
     * map size and lookup is by key.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { if (ConfigStyleHelper.useSelectSkinStyle()) SelectSkinFragment.newInstance() else IndexFragment() },
        1 to MainAdapterTabFragmentsCreator,
        2 to { GameListFragment.newInstance() },
        3 to { MineFragment() }
    )

    override fun createFragment(position: Int): Fragment =
        tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()

    override fun getItemCount(): Int = tabFragmentsCreators.size
}
