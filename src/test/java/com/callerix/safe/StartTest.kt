/*
 * Checks that launching through the manifest gives VioletApplication and MainActivity, and that
 * the activity theme resolves colorPrimary to the system dynamic primary colour. It also prints
 * the colour, its resource name and the bar's tabs with their selection.
 */
package com.callerix.safe

import android.util.TypedValue
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startAppliesDynamicColoursToTheLauncherActivity() {
        val activity = launchApp()
        assertTrue(activity.application is VioletApplication)
        assertTrue(activity is MainActivity)
        val primary = TypedValue()
        activity.theme.resolveAttribute(MaterialR.attr.colorPrimary, primary, true)
        val app = AppDriver(activity)
        val bar = app.tabs().joinToString { app.label(it) + if (it.config[SemanticsProperties.Selected]) " (selected)" else "" }
        println("${activity.application.javaClass.simpleName} started ${activity.javaClass.simpleName}: " +
            "colorPrimary #${Integer.toHexString(primary.data)} from ${activity.resources.getResourceName(primary.resourceId)}; bar: $bar")
        // With resolveRefs true, data holds the final colour value, so it can be compared with
        // system_primary_light directly.
        assertEquals(activity.getColor(android.R.color.system_primary_light), primary.data)
    }
}
