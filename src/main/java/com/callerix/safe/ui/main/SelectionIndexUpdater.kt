/*
 * Writes an index into the shared current-index state.
 */
package com.callerix.safe.ui.main

import androidx.compose.runtime.MutableIntState

/**
 * 更新当前选中索引
 */
internal suspend fun updateSelectedIndex(
    currentIndex: MutableIntState,
    index: Int
) {
    currentIndex.intValue = index
}
