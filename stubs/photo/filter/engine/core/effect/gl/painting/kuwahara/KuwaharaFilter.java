/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * Kuwahara painting: each pixel the mean of the least varied of its four quadrants.
 */
package photo.filter.engine.core.effect.gl.painting.kuwahara;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class KuwaharaFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        int r = Math.max(1, (int) param("radius", 2));
        int[] src = px.clone();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            float best = Float.MAX_VALUE;
            for (int q = 0; q < 4; q++) {
                int sx = q % 2 == 0 ? -r : 0, sy = q < 2 ? -r : 0, n = 0;
                float sr = 0, sg = 0, sb = 0, sl = 0, sl2 = 0;
                for (int dy = sy; dy <= sy + r; dy++) for (int dx = sx; dx <= sx + r; dx++) {
                    int c = src[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                    float cr = (c >> 16) & 255, cg = (c >> 8) & 255, cb = c & 255, l = (cr + cg + cb) / 3f;
                    sr += cr; sg += cg; sb += cb; sl += l; sl2 += l * l; n++;
                }
                float var = sl2 / n - (sl / n) * (sl / n);
                if (var < best) {
                    best = var;
                    px[y * w + x] = (src[y * w + x] & 0xff000000) | clamp(sr / n / 255f) << 16 | clamp(sg / n / 255f) << 8 | clamp(sb / n / 255f);
                }
            }
        }
    }
}
