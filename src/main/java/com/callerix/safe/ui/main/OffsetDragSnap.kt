/*
 * Shifts an offset animation at once, with no easing, by a drag's horizontal amount.
 */
package com.callerix.safe.ui.main

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

/**
 * 根据拖动偏移更新偏移量动画值
 */
internal suspend fun snapOffsetByDrag(
    offsetAnimation: Animatable<Float, AnimationVector1D>,
    dragAmount: Offset
) {
    // Only x is added, so a value of 10 with a drag of (-4, 7) snaps to 6.
    offsetAnimation.snapTo(offsetAnimation.value + dragAmount.x)
}
