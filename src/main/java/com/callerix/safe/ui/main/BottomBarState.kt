/*
 * Keeps the selected bottom-bar tab index, starting at 0, in one process-wide StateFlow that
 * observers collect.
 */
package com.callerix.safe.ui.main

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 底部栏选中状态
 */
object BottomBarState {
    private val _selectedTab = MutableStateFlow(0)
    val selectedTab: StateFlow<Int> = _selectedTab
    
    fun getSelectedTab(): Int = _selectedTab.value
    fun setSelectedTab(index: Int) {
        // Any Int is stored without a range check, and setting the current value again emits
        // nothing.
        _selectedTab.value = index
    }
}
