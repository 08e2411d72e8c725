package com.pritania.core.index

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.welfare.WelfareFragment
import com.pritania.entity.Type
import com.pritania.fragment.SelectSkinListFragment

/**
 * One product-list page per welfare category: the pick-a-skin list when opened from the
 * select-skin screen, the welfare list otherwise.
 */
class IndexTabAdapter(activity: FragmentActivity, private val typeList: List<Type>, private val fromSelectSkin: Boolean) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        // position indexes typeList directly, so getItemCount must stay typeList.size and the list
        // must keep its size while the pager uses it.
        val typeId = typeList[position].id
        return if (fromSelectSkin) {
            // Both kinds of page get the category id and their own tab position.
            SelectSkinListFragment.newInstance(typeId, position)
        } else {
            WelfareFragment.newInstance(typeId, position)
        }
    }

    override fun getItemCount(): Int = typeList.size
}
