/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * a round vignette: darkens by the distance from the centre.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class VignetteCircleFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        float start = param("start", 0.3), strength = param("strength", 0.6);
        for (int i = 0; i < px.length; i++) {
            float x = (i % w + 0.5f) / w, y = (i / w + 0.5f) / h;
            float d = (float) Math.hypot(x - 0.5f, y - 0.5f) / 0.7071f;
            float k = 1f - strength * Math.max(0, Math.min(1, (d - start) / (1f - start)));
            int c = px[i];
            px[i] = (c & 0xff000000) | clamp(((c >> 16) & 255) / 255f * k) << 16 | clamp(((c >> 8) & 255) / 255f * k) << 8 | clamp((c & 255) / 255f * k);
        }
    }
}
