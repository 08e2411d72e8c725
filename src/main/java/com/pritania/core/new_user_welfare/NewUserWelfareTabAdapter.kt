/*
 * Builds one fragment per Type, passing the type's id as a string together with the page position.
 * The page count equals the list size, so an empty list shows no pages.
 */
package com.pritania.core.new_user_welfare

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.entity.Type

/**
 * One new-user welfare list page per category.
 */
class NewUserWelfareTabAdapter(activity: FragmentActivity, private val typeList: List<Type>) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment =
        NewUserWelfareFragment.newInstance(typeList[position].id.toString(), position)

    override fun getItemCount(): Int = typeList.size
}
