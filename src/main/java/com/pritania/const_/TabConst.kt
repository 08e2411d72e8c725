/*
 * Declares five top-level compile-time integer constants, consecutive zero-based values 0 through
 * 4.
 */
package com.pritania.const_

const val INDEX_TAB_0 = 0
const val INDEX_TAB_1 = 1
const val INDEX_TAB_2 = 2
const val INDEX_TAB_3 = 3
const val INDEX_TAB_4 = 4
