package com.kakao.agit.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.kakao.agit.AppLog;
import com.kakao.agit.model.file.MediaStoreFile;

import java.io.File;

import photo.filter.engine.core.FilterManager;
import photo.filter.engine.core.error.FilterError;
import photo.filter.engine.core.spec.FilterItem;

/**
 * One page of the image editor: the picture decoded to the target size, shown turned by its rotation, and its filtered
 * copy at the chosen intensity.
 */
public class EditFragment extends Fragment {
    /** The editor that hosts the page; told once the page's picture is shown, so that it can be saved. */
    public interface EditFragmentListener {
        void onImageLoaded(EditFragment fragment);
    }

    /** Codes: 2001 no such file, 2002 not a picture, 2003 out of memory, 2004 out of memory or an unknown format. */
    public interface EditErrorListener {
        void showErrorDialog(int errorCode);

        void showUnsupportedImageError(FilterError error);
    }

    public MediaStoreFile mediaFile;
    public EditFragmentListener fragmentListener;
    public EditErrorListener errorListener;
    public int targetWidth;
    public int targetHeight;
    public int backgroundColor;
    public boolean qualityOverSpeed;
    public EditState editState;
    public ImageView imageView;
    public Bitmap sourceBitmap;
    public Bitmap filteredBitmap;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(backgroundColor);
        if (editState == null && mediaFile != null) {
            editState = new EditState(mediaFile.getPath());
        }
        if (editState != null) {
            try {
                renderEdits(getRenderParams());
            } catch (OutOfMemoryError e) {
                if (errorListener != null) {
                    errorListener.showErrorDialog(2003);
                }
            }
        }
        return imageView;
    }

    /** The picture at path, scaled down by powers of two to fit the target size (0: no limit); null if it can't be read. */
    public Bitmap decodeBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            if (errorListener != null) {
                errorListener.showErrorDialog(2001);
            }
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while ((targetWidth > 0 && options.outWidth / (sample * 2) >= targetWidth)
                || (targetHeight > 0 && options.outHeight / (sample * 2) >= targetHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = qualityOverSpeed ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null && errorListener != null) {
            errorListener.showErrorDialog(2002);
        }
        return bitmap;
    }

    /** The page's turn, as a matrix. */
    public Matrix getRenderParams() {
        Matrix matrix = new Matrix();
        matrix.setRotate(editState.rotation);
        return matrix;
    }

    /** Reads the page's picture again from its path (after a crop) and shows it turned by the matrix. */
    public void renderEdits(Matrix params) {
        Bitmap bitmap = decodeBitmap(editState.path);
        if (bitmap == null) {
            return;
        }
        sourceBitmap = bitmap;
        filteredBitmap = null;
        imageView.setImageBitmap(bitmap);
        float[] values = new float[9];
        params.getValues(values);
        imageView.setRotation((float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])));
        if (fragmentListener != null) {
            fragmentListener.onImageLoaded(this);
        }
    }

    /** The filtered picture, or the picture itself while no filter is applied. */
    public Bitmap getFilteredBitmap() {
        return filteredBitmap != null ? filteredBitmap : sourceBitmap;
    }

    /** The filtered picture to save; null while the page has no filter. */
    public Bitmap getEditedBitmap() {
        return filteredBitmap;
    }

    /** The view shows the picture unturned. */
    public void resetTransform() {
        if (imageView != null) {
            imageView.setRotation(0);
        }
    }

    /** The view shows the filtered picture turned by the page's rotation. */
    public void refreshPreview() {
        if (imageView != null && editState != null) {
            imageView.setImageBitmap(getFilteredBitmap());
            imageView.setRotation(editState.rotation);
        }
    }

    /**
     * Applies the filter at an intensity from 0 to 70 (70: the filter's own result; less mixes the picture back in).
     * A filter with no steps (ORIGINAL) shows the picture as it is.
     */
    public void applyFilter(FilterItem filter, int value) {
        editState.filterName = filter.id;
        editState.filterValues.put(filter.id, value);
        if (sourceBitmap == null || filter.steps.length() == 0) {
            filteredBitmap = null;
            refreshPreview();
            return;
        }
        try {
            Bitmap full = FilterManager.getInstance().apply(sourceBitmap, filter).get();
            Bitmap mixed = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint();
            paint.setAlpha(Math.round(255f * Math.max(0, Math.min(70, value)) / 70f));
            new Canvas(mixed).drawBitmap(full, 0, 0, paint);
            filteredBitmap = mixed;
        } catch (Exception e) {
            AppLog.error(e);
            filteredBitmap = null;
            if (errorListener != null) {
                errorListener.showUnsupportedImageError(new FilterError(filter.id, e));
            }
        }
        refreshPreview();
    }
}
