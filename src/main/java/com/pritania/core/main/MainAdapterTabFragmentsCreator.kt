/*
 * Returns FreeFragment.newInstance() whenever invoked, acting as a no-argument factory for the ad
 * version's fragment.
 */
package com.pritania.core.main

import com.pritania.BaseFragment
import com.pritania.fragment.FreeFragment

/**
 * 底部导航栏对应的fragment
 * 看广告的版本
 */
internal object MainAdapterTabFragmentsCreator : () -> BaseFragment {
    override fun invoke(): BaseFragment = FreeFragment.newInstance()
}
