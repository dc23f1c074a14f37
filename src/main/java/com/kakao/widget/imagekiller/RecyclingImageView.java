/*
 * Keeps a usage count on RecyclingBitmapDrawable images. Each drawable set raises the new image's
 * imageCount and lowers the old one's, looking inside LayerDrawable layers. On detach outside a
 * RecyclerView it clears such a drawable so its count drops. Inside a RecyclerView, detected by
 * walking the parents on attach, the drawable is kept. It also carries a string key and passes
 * size changes to an optional listener.
 */
package com.kakao.widget.imagekiller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.common.widget.image.BaseImageView;
import app.common.widget.image.RecyclingBitmapDrawable;

/**
 * ImageView that supports {@link RecyclingBitmapDrawable}
 */
public class RecyclingImageView extends BaseImageView {

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * volatile makes a key written on one thread visible to reads on other threads.
     */
    public volatile String key;

    /**
     * Recomputed on every attach; decides whether detach clears the drawable.
     */
    public boolean inRecyclerView = false;

    public OnSizeChangedListener listener;

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Changes imageCount while holding the drawable's own lock, so increments and decrements from
     * different threads are not lost. Null and other drawable types are ignored. A LayerDrawable
     * is handled recursively, so one with two recycling layers adjusts both.
     */
    public static void updateRecycleCount(Drawable drawable, boolean increase) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            RecyclingBitmapDrawable recycling = (RecyclingBitmapDrawable) drawable;
            synchronized (recycling) {
                if (increase) {
                    recycling.imageCount++;
                } else {
                    recycling.imageCount--;
                    synchronized (recycling) {
                    }
                }
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int layerCount = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < layerCount; i++) {
                updateRecycleCount(layerDrawable.getDrawable(i), increase);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View rootView = getRootView();
        if (rootView != null) {
            ViewParent parent = getParent();
            // The walk ends at the root view or at a null parent; finding no RecyclerView leaves
            // the flag false.
            while (parent != rootView && parent != null) {
                if (parent instanceof RecyclerView) {
                    inRecyclerView = true;
                    return;
                }
                parent = parent.getParent();
            }
        }
        inRecyclerView = false;
    }

    @Override
    public void onDetachedFromWindow() {
        //RecyclerView 안의 뷰는 drawable을 그대로 둔다.
        if (inRecyclerView) {
            super.onDetachedFromWindow();
            return;
        }

        // Clearing goes through setImageDrawable(null), so the old drawable's count is lowered.
        if (getDrawable() instanceof RecyclingBitmapDrawable) {
            // drawable을 null 세팅
            setImageDrawable(null);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged2(this, w, h, oldw, oldh);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The old drawable is read before it is replaced. Raising the new count before lowering
        // the old one keeps the count from dipping when the same drawable is set again.
        Drawable oldDrawable = getDrawable();
        super.setImageDrawable(drawable);
        updateRecycleCount(drawable, true);
        updateRecycleCount(oldDrawable, false);
    }

    /**
     * Called after the superclass handles a size change, with this view and the new and old sizes.
     */
    public interface OnSizeChangedListener {
        void onSizeChanged2(View view, int w, int h, int oldw, int oldh);

    }

}
