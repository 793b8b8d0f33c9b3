/*
 * Launches the real app and checks the bar as drawn: four tabs in order with the icon above the
 * label, the first one selected with the mark under it, and the mark and BottomBarState following
 * a tap, a change made in code and a drag. The mark is read from rendered pixels.
 */
package com.callerix.safe.ui.main

import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import com.callerix.safe.AppDriver
import com.callerix.safe.launchApp
import com.callerix.safe.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/** Jobs 2 to 5: the floating bottom bar that the launched app shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FloatingBottomBarTest {
    private val labels = listOf("设备", "安全", "玩机", "设置")
    private lateinit var app: AppDriver

    @Before
    fun launch() {
        // BottomBarState is reached statically, so a tab chosen in one test would otherwise still
        // be selected when the next test launches.
        BottomBarState.setSelectedTab(0)
        app = AppDriver(launchApp())
        settle()
    }

    private fun tabLeft(label: String) = app.tab(label).boundsInRoot.left.toInt()

    private fun assertMarkUnder(label: String) =
        assertEquals(tabLeft(label).toFloat(), app.markLeft().toFloat(), 2f)

    @Test
    fun showsFourTabsWithIconAboveLabelAndMarksTheSelectedOne() {
        assertEquals(labels, app.tabs().map(app::label))
        val parts = app.nodes(merged = false)
        for (label in labels) {
            val icon = parts.single { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf(label) }
            val text = parts.single { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString() == label }
            assertTrue(label, icon.boundsInRoot.bottom <= text.boundsInRoot.top)
        }
        assertEquals(listOf(true, false, false, false), labels.map(app::isSelected))
        assertMarkUnder("设备")
    }

    @Test
    fun tappingATabSelectsItMovesTheMarkAndReportsIt() {
        app.tap("玩机")
        settle()
        assertEquals(2, BottomBarState.selectedTab.value)
        assertTrue(app.isSelected("玩机"))
        assertFalse(app.isSelected("设备"))
        assertMarkUnder("玩机")
    }

    @Test
    fun aSelectionMadeInCodeMovesTheBar() {
        BottomBarState.setSelectedTab(3)
        settle()
        assertTrue(app.isSelected("设置"))
        assertFalse(app.isSelected("设备"))
        assertMarkUnder("设置")
    }

    @Test
    fun dragMovesTheMarkByEachStepAndReleaseSpringsItBack() {
        val start = app.markLeft()
        val y = app.tab("安全").boundsInRoot.center.y
        val x = app.tab("安全").boundsInRoot.center.x
        // Pausing the choreographer stops frame callbacks, so between touches the mark moves only
        // by the snapped drag offset.
        ShadowChoreographer.setPaused(true)
        app.touch(MotionEvent.ACTION_DOWN, x, y)
        app.touch(MotionEvent.ACTION_MOVE, x + 20, y)
        // Measured after the first move, because drag detection must pass touch slop before it
        // reports any movement.
        val afterSlop = app.markLeft()
        app.touch(MotionEvent.ACTION_MOVE, x + 50, y + 6)
        // The 6 px vertical step must not show; only the 30 px horizontal difference moves the
        // mark.
        assertEquals(afterSlop + 30, app.markLeft())
        app.touch(MotionEvent.ACTION_UP, x + 50, y + 6)
        ShadowChoreographer.setPaused(false)
        settle()
        // After release the offset springs back to 0 and the selection stays on the first tab, so
        // a drag never selects.
        assertEquals(start, app.markLeft())
        assertEquals(0, BottomBarState.selectedTab.value)
    }
}
