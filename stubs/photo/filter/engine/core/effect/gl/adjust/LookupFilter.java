/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * colour lookup through a lookup picture from the filter assets (params: image).
 */
package photo.filter.engine.core.effect.gl.adjust;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import photo.filter.engine.core.effect.gl.BasicFilter;
import photo.filter.engine.core.FilterManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class LookupFilter extends BasicFilter {
    /** Cells per side of the lookup picture (8 x 8 cells of 64 x 64: a 512 x 512 picture). */
    public int cells = 8;
    public int[] lut;
    public int size;

    @Override
    public void apply(int[] px, int w, int h) {
        String image = params.optString("image", "");
        try (InputStream in = FilterManager.getInstance().registry.context.getAssets().open("photos_filters/" + image)) {
            Bitmap b = BitmapFactory.decodeStream(in);
            size = b.getWidth();
            lut = new int[size * b.getHeight()];
            b.getPixels(lut, 0, size, 0, 0, size, b.getHeight());
        } catch (IOException e) {
            // A missing lookup picture fails the filter; the editor shows the error.
            throw new UncheckedIOException(e);
        }
        super.apply(px, w, h);
    }

    @Override
    public void pixel(float[] rgb) {
        int cell = size / cells, levels = cells * cells;
        int blue = Math.min(levels - 1, (int) (rgb[2] * (levels - 1)));
        int x = (blue % cells) * cell + Math.min(cell - 1, (int) (rgb[0] * (cell - 1)));
        int y = (blue / cells) * cell + Math.min(cell - 1, (int) (rgb[1] * (cell - 1)));
        int c = lut[y * size + x];
        rgb[0] = ((c >> 16) & 255) / 255f; rgb[1] = ((c >> 8) & 255) / 255f; rgb[2] = (c & 255) / 255f;
    }
}
