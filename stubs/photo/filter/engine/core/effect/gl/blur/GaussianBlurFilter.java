/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * a blur (three box passes, close to a Gaussian) of the radius given.
 */
package photo.filter.engine.core.effect.gl.blur;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class GaussianBlurFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        int r = (int) param("radius", 2);
        int[] out = px;
        for (int i = 0; i < 3; i++) out = blur(out, w, h, Math.max(1, r / 2));
        System.arraycopy(out, 0, px, 0, px.length);
    }
}
