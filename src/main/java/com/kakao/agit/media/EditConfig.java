package com.kakao.agit.media;

import android.graphics.Bitmap;

/**
 * How the image editor saves its pages: read from the editor's intent extras (config_type, crop and file settings).
 */
public class EditConfig {
    public final int type;
    public boolean startCropFirst;
    public int compression = 90;
    public int targetWidth;
    public int targetHeight;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public int aspectX;
    public int aspectY;
    public boolean saveToCenterCrop;
    public boolean qualityOverSpeed;
    public boolean cropForProfileImage;

    public EditConfig(int type) {
        this.type = type;
    }
}
