/*
 * Lays out children in a fixed number of columns, dealing them out by index in turn. Each column
 * stacks its items top to bottom, and column heights are not balanced. Every child is measured
 * with the parent's constraints, each column is as wide as its widest child, and the columns sit
 * side by side.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import kotlin.math.max

@Composable
fun StaggerdGridColumn(modifier: Modifier = Modifier, columns: Int = 4, content: @Composable () -> Unit){
  val measurePolicy = remember(columns) {
    MeasurePolicy { measurables, constraints ->
      // 컬럼 너비 계산
      val columnWidths = IntArray(columns)  {
        0
      }
      // 컬럼 끝 높이 계산
      val columnHeights = IntArray(columns)  {
        0
      }
      // measureable 개별 리스트 저장
      val placeables = ArrayList<Placeable>(measurables.size)
      // 등록된 아이템 주순으로 돌면서 반복해서 measurable 넣어주기
      measurables.forEachIndexed { index, measurable ->
        val placeable = measurable.measure(constraints)
        // With columns = 3, items 0 to 5 go to columns 0, 1, 2, 0, 1, 2.
        val column = index % columns
        columnHeights[column] += placeable.height
        // 현재 아이템의 너이와 기존 너비 중 가장 큰 값 저장
        columnWidths[column] = max(columnWidths[column], placeable.width)
        placeables.add(placeable)
      }
      val height = columnHeights.maxOrNull() ?: constraints.minHeight
      val actualHeight = height.coerceIn(constraints.minHeight..constraints.maxHeight)

      // Children are not clamped, so they can spill past the edge when the summed widths exceed
      // maxWidth.
      val width = columnWidths.sum().coerceIn(constraints.minWidth..constraints.maxWidth)
      val columnPositions = IntArray(columns) {0}
      for(i in 1 until columns) {
        // Column widths [40, 60, 50] give x offsets [0, 40, 100].
        columnPositions[i] = columnPositions[i-1] + columnWidths[i-1]
      }
      layout(width, actualHeight) {
        // Uses the same index-to-column mapping as measuring, so each child is placed in the
        // column it was measured for.
        val columnHeightPosition = IntArray(columns) {0}
        placeables.forEachIndexed { index, placeable ->
          val column = index % columns
          placeable.placeRelative(columnPositions[column], columnHeightPosition[column])
          columnHeightPosition[column] += placeable.height
        }
      }
    }
  }
  Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}
