/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * median: each channel the median of the 3 x 3 pixels around.
 */
package photo.filter.engine.core.effect.gl.blur;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class MedianFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        int[] src = px.clone();
        int[] v = new int[9];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int out = src[y * w + x] & 0xff000000;
            for (int s = 0; s < 24; s += 8) {
                int n = 0;
                for (int dy = -1; dy <= 1; dy++) for (int dx = -1; dx <= 1; dx++)
                    v[n++] = (src[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))] >> s) & 255;
                java.util.Arrays.sort(v);
                out |= v[4] << s;
            }
            px[y * w + x] = out;
        }
    }
}
