/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * a surface blur: the blur only where the blurred pixel is near the pixel (edges stay).
 */
package photo.filter.engine.core.effect.gl.blur;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class SurfaceBlurFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        int[] b = blur(px, w, h, (int) param("radius", 2));
        float t = param("threshold", 0.1) * 255;
        for (int i = 0; i < px.length; i++) {
            int d = Math.abs(((px[i] >> 8) & 255) - ((b[i] >> 8) & 255));
            if (d < t) px[i] = b[i];
        }
    }
}
