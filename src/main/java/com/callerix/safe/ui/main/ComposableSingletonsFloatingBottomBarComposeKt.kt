/*
 * Supplies four fixed tab contents for the bottom bar, each a column-scoped composable lambda that
 * draws a 22 dp icon above an 11 sp single-line label. Each lambda is a val on an object, so it is
 * built once and shared by every caller that places it inside a Column. The icon tint and the
 * label color both come from the current MaterialTheme's onSurface, and nothing here changes with
 * the selected tab. Each icon's content description is the same as its label text.
 */
package com.callerix.safe.ui.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.callerix.safe.R

/**
 * 底部栏各标签项的图标与文字内容。
 */
internal object ComposableSingletonsFloatingBottomBarComposeKt {

  internal val deviceTabContent: @Composable ColumnScope.() -> Unit = @Composable {
    // Setting width and height separately to the same 22 dp gives a square icon.
    Icon(
      painter = painterResource(id = R.drawable.ic_device_info),
      contentDescription = "设备",
      modifier = Modifier.width(22.dp).height(22.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
    // With softWrap off and Visible overflow, a label wider than its column is drawn past the edge
    // rather than wrapped, clipped or ellipsized.
    Text(
      text = "设备",
      color = MaterialTheme.colorScheme.onSurface,
      fontSize = 11.sp,
      lineHeight = 14.sp,
      overflow = TextOverflow.Visible,
      softWrap = false,
      maxLines = 1,
    )
  }

  internal val securityTabContent: @Composable ColumnScope.() -> Unit = @Composable {
    Icon(
      painter = painterResource(id = R.drawable.ic_ms_selinux),
      contentDescription = "安全",
      modifier = Modifier.width(22.dp).height(22.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
    Text(
      text = "安全",
      color = MaterialTheme.colorScheme.onSurface,
      fontSize = 11.sp,
      lineHeight = 14.sp,
      overflow = TextOverflow.Visible,
      softWrap = false,
      maxLines = 1,
    )
  }

  internal val exploreTabContent: @Composable ColumnScope.() -> Unit = @Composable {
    Icon(
      painter = painterResource(id = R.drawable.ic_explore),
      contentDescription = "玩机",
      modifier = Modifier.width(22.dp).height(22.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
    Text(
      text = "玩机",
      color = MaterialTheme.colorScheme.onSurface,
      fontSize = 11.sp,
      lineHeight = 14.sp,
      overflow = TextOverflow.Visible,
      softWrap = false,
      maxLines = 1,
    )
  }

  /**
   * The security, explore and settings entries follow the device layout exactly; only the drawable
   * and text differ.
   */
  internal val settingsTabContent: @Composable ColumnScope.() -> Unit = @Composable {
    Icon(
      painter = painterResource(id = R.drawable.ic_settings),
      contentDescription = "设置",
      modifier = Modifier.width(22.dp).height(22.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
    Text(
      text = "设置",
      color = MaterialTheme.colorScheme.onSurface,
      fontSize = 11.sp,
      lineHeight = 14.sp,
      overflow = TextOverflow.Visible,
      softWrap = false,
      maxLines = 1,
    )
  }
}
