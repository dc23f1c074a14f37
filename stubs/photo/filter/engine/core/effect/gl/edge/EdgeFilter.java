/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * edges: the Sobel gradient's size of the luma, white on black.
 */
package photo.filter.engine.core.effect.gl.edge;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class EdgeFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        float[] l = luma(px);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            float gx = at(l, w, h, x + 1, y) - at(l, w, h, x - 1, y), gy = at(l, w, h, x, y + 1) - at(l, w, h, x, y - 1);
            int v = clamp((float) Math.hypot(gx, gy));
            px[y * w + x] = (px[y * w + x] & 0xff000000) | v << 16 | v << 8 | v;
        }
    }

    public static float[] luma(int[] px) {
        float[] l = new float[px.length];
        for (int i = 0; i < px.length; i++) l[i] = (0.299f * ((px[i] >> 16) & 255) + 0.587f * ((px[i] >> 8) & 255) + 0.114f * (px[i] & 255)) / 255f;
        return l;
    }

    public static float at(float[] l, int w, int h, int x, int y) {
        return l[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
    }
}
