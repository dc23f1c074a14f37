/*
 * Shows bitmaps with slightly rounded corners by wrapping each non-null bitmap in a
 * RoundedBitmapDrawable with a corner radius of 2 pixels.
 */
package com.kakao.agit.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class FilterImageView extends AppCompatImageView {
    public FilterImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        // A null bitmap is passed unchanged to the superclass, since there is nothing to round.
        if(bm == null) {
            super.setImageBitmap(bm);
        }else {
            RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bm);
            dr.setCornerRadius(2.0f);
            setImageDrawable(dr);
        }
    }
}
