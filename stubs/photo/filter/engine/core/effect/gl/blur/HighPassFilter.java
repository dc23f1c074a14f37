/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * high pass: the picture less its blur, around mid grey.
 */
package photo.filter.engine.core.effect.gl.blur;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class HighPassFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        int[] b = blur(px, w, h, (int) param("radius", 2));
        for (int i = 0; i < px.length; i++) {
            int c = px[i], d = b[i];
            px[i] = (c & 0xff000000) | clamp((((c >> 16) & 255) - ((d >> 16) & 255)) / 255f + 0.5f) << 16
                    | clamp((((c >> 8) & 255) - ((d >> 8) & 255)) / 255f + 0.5f) << 8 | clamp(((c & 255) - (d & 255)) / 255f + 0.5f);
        }
    }
}
