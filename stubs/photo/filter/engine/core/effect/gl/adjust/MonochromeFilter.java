/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * monochrome: the luma tinted by a colour (red, green, blue), mixed by intensity.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class MonochromeFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float l = luma(rgb), k = param("intensity", 1);
        float[] tint = {param("red", 1), param("green", 1), param("blue", 1)};
        for (int i = 0; i < 3; i++) rgb[i] = rgb[i] + (l * tint[i] - rgb[i]) * k;
    }
}
