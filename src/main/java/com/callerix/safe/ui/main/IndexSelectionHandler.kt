/*
 * Moves the drag animation to an index, then tells the caller that index.
 */
package com.callerix.safe.ui.main

import com.callerix.safe.ui.animation.DampedDragAnimation

/**
 * 处理选中索引变化
 */
internal suspend fun handleIndexSelected(
    dampedDragAnimation: DampedDragAnimation,
    onSelected: (Int) -> Unit,
    index: Int
) {
    dampedDragAnimation.animateToValue(index)
    // Reached only after animateToValue returns.
    onSelected(index)
}
