/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * a lens (disc) blur: the mean of the pixels within the radius.
 */
package photo.filter.engine.core.effect.gl.blur;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class LensBlurFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        int r = (int) param("radius", 3);
        System.arraycopy(blur(px, w, h, r), 0, px, 0, px.length);
    }
}
