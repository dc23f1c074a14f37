/*
 * Builds a rounded-square outline from four cubic curves between the edge midpoints. Each curve
 * bends toward a corner through control points set 13% of the width in from that corner.
 */
package com.jalroro.kakaowork.composable

import android.graphics.PointF
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object SquircleShape : Shape {
  override fun createOutline(
    size: Size,
    layoutDirection: LayoutDirection,
    density: Density
  ): Outline {
    val path = Path()
    val amount = 0.13f

    //points
    val w = size.width
    val n = PointF(w / 2f, 0f)
    // Only size.width is read, so the outline is always a width-sized square, even in a box that
    // is not square.
    val s = PointF(w / 2f, size.width)
    val e = PointF(w, w / 2f)
    val wp = PointF(0f, w / 2f)

    // At w = 100, ne is (87, 0) and en is (100, 13).
    val ne = PointF(w - (w * amount), 0f)
    val en = PointF(w, w * amount)

    val eS = PointF(w, w - (w * amount))
    val sE = PointF(w - (w * amount), w)

    val sW = PointF(w * amount, w)
    val ws = PointF(0f, w - (w * amount))

    val wN = PointF(0f, w * amount)
    val nW = PointF(w * amount, 0f)


    // Top Right
    path.moveTo(n.x, n.y)
    // The curves run clockwise from the top midpoint and end back at it.
    path.cubicTo(ne.x, ne.y, en.x, en.y, e.x, e.y)

    //Bottom Right
    path.cubicTo(eS.x, eS.y, sE.x, sE.y, s.x, s.y)

    //Bottom Left
    path.cubicTo(sW.x, sW.y, ws.x, ws.y, wp.x, wp.y)

    //Top Left
    path.cubicTo(wN.x, wN.y, nW.x, nW.y, n.x, n.y)

    path.close()
    return Outline.Generic(path)
  }
}
