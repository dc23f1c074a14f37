package com.kakao.agit.media;

import android.widget.SeekBar;

/**
 * The intensity bar: once the finger lifts, the current page's filter is applied again at the bar's value.
 */
public class FilterIntensityListener implements SeekBar.OnSeekBarChangeListener {
    private final ImageEditorActivity activity;

    public FilterIntensityListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        EditFragment page = activity.getCurrentFragment();
        page.applyFilter(activity.filters.get(activity.indexOfFilter(page.editState.filterName)), seekBar.getProgress());
    }
}
