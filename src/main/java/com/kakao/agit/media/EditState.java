package com.kakao.agit.media;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

/**
 * One page's edits: the picture's path, its filter with the intensity chosen per filter, the rotation in degrees and
 * whether it was cropped.
 */
public class EditState {
    public String path;
    public String filterName = "ORIGINAL";
    public int rotation;
    public Rect cropRect;
    public boolean cropped;
    public final Map<String, Integer> filterValues = new HashMap<>();

    public EditState(String path) {
        this.path = path;
    }

    /** A filter not yet tuned on this page is at full strength (70, the intensity bar's maximum). */
    public int getFilterValue(String filterId) {
        Integer value = filterValues.get(filterId);
        return value == null ? 70 : value;
    }
}
