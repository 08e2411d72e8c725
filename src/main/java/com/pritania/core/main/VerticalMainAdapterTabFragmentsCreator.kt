/*
 * Returns FreeFragment.newInstance() on each invocation, acting as a no-argument fragment factory.
 */
package com.pritania.core.main

import com.pritania.BaseFragment
import com.pritania.fragment.FreeFragment

/**
 * 底部导航栏对应的fragment
 * 竖版界面的版本
 */
internal object VerticalMainAdapterTabFragmentsCreator : () -> BaseFragment {
    override fun invoke(): BaseFragment = FreeFragment.newInstance()
}
