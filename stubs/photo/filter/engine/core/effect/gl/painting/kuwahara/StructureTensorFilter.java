/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the structure tensor of the luma's gradient (gx², gy², gx·gy as red, green, blue), the input of the anisotropic painting.
 */
package photo.filter.engine.core.effect.gl.painting.kuwahara;

import photo.filter.engine.core.effect.gl.BasicFilter;
import photo.filter.engine.core.effect.gl.edge.EdgeFilter;

public class StructureTensorFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        float[] l = EdgeFilter.luma(px);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            float gx = EdgeFilter.at(l, w, h, x + 1, y) - EdgeFilter.at(l, w, h, x - 1, y), gy = EdgeFilter.at(l, w, h, x, y + 1) - EdgeFilter.at(l, w, h, x, y - 1);
            px[y * w + x] = (px[y * w + x] & 0xff000000) | clamp(gx * gx) << 16 | clamp(gy * gy) << 8 | clamp(gx * gy * 0.5f + 0.5f);
        }
    }
}
