/*
 * Runs observeCurrentIndex and syncSelectedIndex directly, without UI, inside runBlocking on a
 * fake frame clock. Springs advance as fast as coroutines yield, and apply() pushes state writes
 * to the observers.
 */
package com.callerix.safe.ui.main

import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.snapshots.Snapshot
import com.callerix.safe.ui.animation.DampedDragAnimation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules that the bar's jobs rest on, run on a frame clock that steps 16 ms a frame. */
class BottomBarRulesTest {
    /**
     * Each frame first yields so other coroutines run, then moves time on by 16 ms. A spring
     * needing n frames therefore finishes after n yields.
     */
    private object Frames : MonotonicFrameClock {
        private var nanos = 0L
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            yield()
            nanos += 16_000_000
            return onFrame(nanos)
        }
    }

    private fun withFrames(block: suspend CoroutineScope.() -> Unit) = runBlocking(Frames) {
        block()
        // The observers never return; cancelling them lets runBlocking finish.
        coroutineContext.cancelChildren()
    }

    /** Hands a state write to snapshot flows and lets the coroutines that follow it run to rest. */
    private suspend fun apply() {
        Snapshot.sendApplyNotifications()
        // Yields are the only thing moving the fake clock, so 200 of them bound how far a spring
        // gets before the assertions.
        repeat(200) { yield() }
    }

    @Test
    fun reportsChangesOnlyAfterTheMarkHasArrivedAndNotTheStartingValue() = withFrames {
        val currentIndex = mutableIntStateOf(1)
        val animation = DampedDragAnimation(1f)
        val reports = mutableListOf<Pair<Int, Float>>()
        launch { observeCurrentIndex(currentIndex, animation) { reports += it to animation.value } }
        apply()
        assertEquals(emptyList<Pair<Int, Float>>(), reports)

        currentIndex.intValue = 3
        apply()
        // The pair 3 to 3f shows the report came only once the mark's value had reached 3.
        assertEquals(listOf(3 to 3f), reports)
    }

    @Test
    fun aReportedIndexThatComesBackIsNotReportedAgain() = withFrames {
        val selected = mutableIntStateOf(0)
        val currentIndex = mutableIntStateOf(0)
        val reports = mutableListOf<Int>()
        launch { syncSelectedIndex({ selected.intValue }, currentIndex) }
        launch { observeCurrentIndex(currentIndex, DampedDragAnimation(0f)) { reports += it; selected.intValue = it } }
        apply()

        selected.intValue = 2
        apply()
        assertEquals(2, currentIndex.intValue)
        selected.intValue = 2
        apply()
        // The report writes 2 back into selected, which syncs into currentIndex again. A single
        // entry shows that round trip never yields a second report.
        assertEquals(listOf(2), reports)
    }
}
