/*
 * Holds a nullable, replaceable reference to one DampedDragAnimation.
 */
package com.callerix.safe.ui.main

import com.callerix.safe.ui.animation.DampedDragAnimation

/**
 * 阻尼拖动动画持有者，用于保持动画实例引用
 */
class DampedDragAnimationHolder {
    var instance: DampedDragAnimation? = null
}
