/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * sharpening: the picture plus its difference from its blur, by amount.
 */
package photo.filter.engine.core.effect.gl.blur;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class SharpeningFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        int[] b = blur(px, w, h, (int) param("radius", 1));
        float k = param("amount", 0.5);
        for (int i = 0; i < px.length; i++) {
            int c = px[i], d = b[i];
            int r = (c >> 16) & 255, g = (c >> 8) & 255, bl = c & 255;
            px[i] = (c & 0xff000000) | clamp((r + (r - ((d >> 16) & 255)) * k) / 255f) << 16
                    | clamp((g + (g - ((d >> 8) & 255)) * k) / 255f) << 8 | clamp((bl + (bl - (d & 255)) * k) / 255f);
        }
    }
}
