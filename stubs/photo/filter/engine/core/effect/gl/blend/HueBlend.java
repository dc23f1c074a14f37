/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * hue blend: the colour's hue with the picture's saturation and lightness.
 */
package photo.filter.engine.core.effect.gl.blend;

import photo.filter.engine.core.effect.gl.adjust.HslFilter;

public class HueBlend extends BasicBlend {
    @Override
    public void pixel(float[] rgb) {
        float[] top = HslFilter.toHsl(new float[]{param("red", 0.5), param("green", 0.5), param("blue", 0.5)});
        float[] hsl = HslFilter.toHsl(rgb);
        HslFilter.toRgb(new float[]{top[0], hsl[1], hsl[2]}, rgb);
    }
}
