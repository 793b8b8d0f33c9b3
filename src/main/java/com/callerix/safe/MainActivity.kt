/*
 * Hosts the floating bottom bar, pinned to the bottom centre of a full-screen box in the default
 * MaterialTheme, with BottomBarState as the one holder of the selected tab.
 */
package com.callerix.safe

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.callerix.safe.ui.main.BottomBarState
import com.callerix.safe.ui.main.FloatingBottomBar

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val selectedTab by BottomBarState.selectedTab.collectAsState()
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                    // The lambda leaves reading selectedTab to the bar, which picks up later
                    // values itself. Taps come back through setSelectedTab.
                    FloatingBottomBar(selectedIndex = { selectedTab }, onSelected = BottomBarState::setSelectedTab)
                }
            }
        }
    }
}
