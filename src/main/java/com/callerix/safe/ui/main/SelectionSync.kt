/*
 * Copies a selected index into the current-index state at start and on each change, where
 * observeCurrentIndex can react to it.
 */
package com.callerix.safe.ui.main

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * 同步选中索引到当前索引
 */
internal suspend fun syncSelectedIndex(
    selectedIndex: () -> Int,
    currentIndex: MutableIntState
) {
    // Changes are only seen if selectedIndex reads snapshot state.
    snapshotFlow { selectedIndex() }.collectLatest { index ->
        updateSelectedIndex(currentIndex, index)
    }
}
