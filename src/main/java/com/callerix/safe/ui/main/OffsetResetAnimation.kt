package com.callerix.safe.ui.main

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

/**
 * 重置偏移量动画
 */
internal suspend fun resetOffsetAnimation(offsetAnimation: Animatable<Float, AnimationVector1D>) {
    // No bounce: returns to 0 without overshoot; it settles within 0.5.
    offsetAnimation.animateTo(0f, spring(Spring.DampingRatioNoBouncy, 300f, 0.5f))
}
