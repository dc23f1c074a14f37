/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the plain filter every other one extends: it maps a picture's pixels on the CPU (the library draws with GL).
 */
package photo.filter.engine.core.effect.gl;

import org.json.JSONObject;

public class BasicFilter {
    /** The step's parameters from the filter spec. */
    public JSONObject params = new JSONObject();

    public float param(String name, double fallback) {
        return (float) params.optDouble(name, fallback);
    }

    /** Maps the picture's ARGB pixels in place; the plain filter maps each pixel alone. */
    public void apply(int[] px, int w, int h) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float[] rgb = {((c >> 16) & 255) / 255f, ((c >> 8) & 255) / 255f, (c & 255) / 255f};
            pixel(rgb);
            px[i] = (c & 0xff000000) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]);
        }
    }

    /** One pixel's red, green and blue (0..1), changed in place; the basic filter keeps them. */
    public void pixel(float[] rgb) {
    }

    public static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v * 255f)));
    }

    public static float luma(float[] rgb) {
        return 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
    }

    /** A box blur of radius r, clamped at the edges. */
    public static int[] blur(int[] px, int w, int h, int r) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int dy = -r; dy <= r; dy++) {
                    for (int dx = -r; dx <= r; dx++) {
                        int c = px[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += c >>> 24; rr += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255; n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
