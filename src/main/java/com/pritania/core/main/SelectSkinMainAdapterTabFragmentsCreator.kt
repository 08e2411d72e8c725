/*
 * Builds a new FreeFragment by a direct constructor call each time it is invoked.
 */
package com.pritania.core.main

import com.pritania.BaseFragment
import com.pritania.fragment.FreeFragment

/**
 * 底部导航栏对应的fragment
 * 选皮肤样式的版本
 */
internal object SelectSkinMainAdapterTabFragmentsCreator : () -> BaseFragment {
    override fun invoke(): BaseFragment = FreeFragment()
}
