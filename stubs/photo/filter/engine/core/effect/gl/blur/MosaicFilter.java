/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * mosaic: blocks of the given size filled with their top-left pixel.
 */
package photo.filter.engine.core.effect.gl.blur;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class MosaicFilter extends BasicFilter {
    @Override
    public void apply(int[] px, int w, int h) {
        int size = Math.max(1, (int) param("size", 8));
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) px[y * w + x] = px[(y - y % size) * w + (x - x % size)];
    }
}
