/*
 * Draws a pill-shaped bar of four equal tabs with a rounded mark painted behind the selected one.
 * Taps and the caller's selectedIndex both land in currentIndex, and a second effect springs the
 * mark to that index before calling onSelected. A horizontal drag shifts the mark by a separate
 * pixel offset, which springs back on release and leaves the selection alone.
 */
package com.callerix.safe.ui.main

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.callerix.safe.ui.animation.DampedDragAnimation
import kotlinx.coroutines.launch

/**
 * 悬浮底部栏：设备、安全、玩机、设置四个标签，选中标记随阻尼动画移动
 */
@Composable
fun FloatingBottomBar(
    selectedIndex: () -> Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // List order sets each tab's index, 0 to 3 from left to right, and that index is what
    // currentIndex and onSelected carry.
    val tabs = with(ComposableSingletonsFloatingBottomBarComposeKt) {
        listOf(deviceTabContent, securityTabContent, exploreTabContent, settingsTabContent)
    }
    // Seeded once from selectedIndex. After that, outside changes reach it only through
    // syncSelectedIndex, and taps write to it directly.
    val currentIndex = remember { mutableIntStateOf(selectedIndex()) }
    // Built once and kept in the holder. It starts at the seeded index, so the mark first appears
    // under the selected tab instead of sliding there.
    val holder = remember { DampedDragAnimationHolder() }
    val animation = holder.instance
        ?: DampedDragAnimation(currentIndex.intValue.toFloat()).also { holder.instance = it }
    // Extra pixel offset from dragging, added to the tab position. It is 0 whenever no drag is
    // held or springing back.
    val offsetAnimation = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    val markColor = MaterialTheme.colorScheme.secondaryContainer

    // Both effects are keyed on Unit, so they start once and keep the lambdas and state captured
    // in the first composition.
    LaunchedEffect(Unit) { syncSelectedIndex(selectedIndex, currentIndex) }
    LaunchedEffect(Unit) { observeCurrentIndex(currentIndex, animation, onSelected) }

    Surface(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surfaceContainer,
        shadowElevation = 8.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(4.dp)
                .pointerInput(Unit) {
                    // Each move, end or cancel launches its own coroutine, so gesture handling
                    // never waits on an animation.
                    detectDragGestures(
                        onDragEnd = { scope.launch { resetOffsetAnimation(offsetAnimation) } },
                        onDragCancel = { scope.launch { resetOffsetAnimation(offsetAnimation) } }
                    ) { _, dragAmount -> scope.launch { snapOffsetByDrag(offsetAnimation, dragAmount) } }
                }
                .drawBehind {
                    // Example: a 320 px row gives 80 px tabs, so a mark at 2.5 with a 10 px drag
                    // offset starts at 2.5 × 80 + 10 = 210 px. Reading the values in draw only
                    // redraws the row, without recomposing it.
                    val tabWidth = size.width / tabs.size
                    drawRoundRect(
                        color = markColor,
                        topLeft = Offset(animation.value * tabWidth + offsetAnimation.value, 0f),
                        size = Size(tabWidth, size.height),
                        cornerRadius = CornerRadius(size.height / 2)
                    )
                }
        ) {
            tabs.forEachIndexed { index, content ->
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .height(56.dp)
                        .selectable(
                            selected = index == currentIndex.intValue,
                            role = Role.Tab,
                            onClick = { currentIndex.intValue = index }
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                    content = content
                )
            }
        }
    }
}
