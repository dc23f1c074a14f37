/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * hue, saturation and lightness shift.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class HslFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float[] hsl = toHsl(rgb);
        hsl[0] = (hsl[0] + param("hue", 0) / 360f + 1f) % 1f;
        hsl[1] = Math.max(0, Math.min(1, hsl[1] * (1 + param("saturation", 0))));
        hsl[2] = Math.max(0, Math.min(1, hsl[2] + param("lightness", 0)));
        toRgb(hsl, rgb);
    }

    public static float[] toHsl(float[] c) {
        float max = Math.max(c[0], Math.max(c[1], c[2])), min = Math.min(c[0], Math.min(c[1], c[2])), l = (max + min) / 2f, d = max - min;
        if (d == 0) return new float[]{0, 0, l};
        float s = l > 0.5f ? d / (2f - max - min) : d / (max + min);
        float h = max == c[0] ? (c[1] - c[2]) / d + (c[1] < c[2] ? 6 : 0) : max == c[1] ? (c[2] - c[0]) / d + 2 : (c[0] - c[1]) / d + 4;
        return new float[]{h / 6f, s, l};
    }

    public static void toRgb(float[] hsl, float[] out) {
        float q = hsl[2] < 0.5f ? hsl[2] * (1 + hsl[1]) : hsl[2] + hsl[1] - hsl[2] * hsl[1], p = 2 * hsl[2] - q;
        for (int i = 0; i < 3; i++) {
            float t = (hsl[0] + (1 - i) / 3f + 1f) % 1f;
            out[i] = t < 1 / 6f ? p + (q - p) * 6 * t : t < 0.5f ? q : t < 2 / 3f ? p + (q - p) * (2 / 3f - t) * 6 : p;
        }
    }
}
