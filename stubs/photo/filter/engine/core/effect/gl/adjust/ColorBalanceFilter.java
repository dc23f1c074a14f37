/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * colour balance.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class ColorBalanceFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        rgb[0] += param("red", 0); rgb[1] += param("green", 0); rgb[2] += param("blue", 0);
    }
}
