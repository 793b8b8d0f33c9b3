/*
 * Watches an integer state and, for each change after its initial value, animates the drag
 * animation to the new index and then reports it.
 */
package com.callerix.safe.ui.main

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import com.callerix.safe.ui.animation.DampedDragAnimation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop

/**
 * 监听当前索引变化
 */
internal suspend fun observeCurrentIndex(
    currentIndex: MutableIntState,
    dampedDragAnimation: DampedDragAnimation,
    onSelected: (Int) -> Unit
) {
    // drop(1) skips the value snapshotFlow emits at start, so only later changes act.
    snapshotFlow { currentIndex.intValue }
        .drop(1)
        .collectLatest { index ->
            handleIndexSelected(dampedDragAnimation, onSelected, index)
        }
}
