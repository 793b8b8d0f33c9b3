/*
 * Keeps the selection mark's position in tab units, so 2.0 sits under the third tab and 2.5
 * halfway to the fourth. Callers multiply by a tab width, and they wait on animateToValue to know
 * the mark has arrived.
 */
package com.callerix.safe.ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

/**
 * 阻尼拖动动画：选中标记的位置，以标签为单位
 */
class DampedDragAnimation(initialValue: Float) {
    private val position = Animatable(initialValue)

    /** The mark's current position; read in draw, so the mark follows the spring. */
    val value: Float get() = position.value

    /** Springs the mark to [index] and returns once the spring has settled. */
    suspend fun animateToValue(index: Int) {
        position.animateTo(index.toFloat(), spring(Spring.DampingRatioLowBouncy, Spring.StiffnessMediumLow))
    }
}
