/*
 * Starts the app through its launcher intent and drives it as a user would. AppDriver finds the
 * Compose root in the activity's window, reads tabs from its semantics tree, sends raw touches to
 * that root view and reads the mark back from a drawn bitmap. Each touch is followed by idling the
 * main looper, so the event is handled before the next read.
 */
package com.callerix.safe

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app the way the host does: the manifest's application, then its launcher activity. */
fun launchApp(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // Fails at once if the manifest has no launcher activity; the class to build comes from that
    // intent.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Lets the main looper run for three seconds, long enough for a spring to settle. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

/** Reads and touches what the launched activity composes, as a user sees it. */
class AppDriver(activity: Activity) {
    private val root: RootForTest = findRoot(activity.window.decorView)!!
    private val view = root as View

    // Searches depth-first and returns the first RootForTest in child order, or null if the window
    // has none.
    private fun findRoot(v: View): RootForTest? = v as? RootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }

    fun nodes(merged: Boolean = true): List<SemanticsNode> = root.semanticsOwner.getAllSemanticsNodes(merged)

    /** The tabs, left to right. */
    fun tabs() = nodes().filter { SemanticsProperties.Text in it.config }.sortedBy { it.boundsInRoot.left }

    fun label(node: SemanticsNode) = node.config[SemanticsProperties.Text].joinToString()

    // single throws unless exactly one merged node carries this label. A selectable tab merges its
    // icon and text into one node.
    fun tab(label: String) = tabs().single { label(it) == label }

    fun isSelected(label: String) = tab(label).config[SemanticsProperties.Selected]

    fun touch(action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(label: String) {
        val centre = tab(label).boundsInRoot.center
        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y)
        touch(MotionEvent.ACTION_UP, centre.x, centre.y)
    }

    /** The left edge of the drawn selection mark, in pixels, on the line through the tabs' middle. */
    fun markLeft(): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val y = tabs()[0].boundsInRoot.center.y.toInt()
        val mark = lightColorScheme().secondaryContainer.toArgb()
        // first throws if no pixel on this row has exactly the mark colour. That colour is
        // lightColorScheme's because MainActivity uses MaterialTheme without a scheme, and pixels
        // are drawn only under Robolectric's native graphics mode.
        return (0 until bitmap.width).first { bitmap.getPixel(it, y) == mark }
    }
}
