/*
 * Runs a multi-image editor where each picked image gets its own EditFragment page in a ViewPager,
 * and the toolbar buttons crop, rotate, or pick a filter and intensity for the page in view.
 * Per-page edits live in each fragment's EditState, which this activity reads and changes. A crop
 * goes out to ImageCropActivity and comes back in onActivityResult as a temp PNG that becomes the
 * page's new source path. When the filter engine is supported, onCreate registers the filter
 * classes and parses the bundled spec into the filter list, and onDestroy releases the shared
 * engine once its reference count returns to zero. Confirm saves every page on an IO thread,
 * writing edited pages to new temp files, and returns the resulting files in the result intent.
 */
package com.kakao.agit.media;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kakao.agit.application.Agit;
import com.kakao.agit.model.file.MediaStoreFile;
import com.kakao.widget.CheckableImageButton;
import com.jalroro.kakaowork.R;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.kakao.agit.AppUtils;
import com.kakao.agit.AppLog;
import com.kakao.agit.FileNameUtils;
import com.kakao.agit.activity.BaseActivity;
import com.kakao.agit.memory.MemoryCache;
import com.kakao.agit.util.AccessibilityTextUtils;
import com.kakao.agit.util.AppStorage;
import com.kakao.agit.util.BitmapUtils;
import com.kakao.agit.util.DialogUtils;
import com.jalroro.kakaowork.common.util.Analytics;
import com.jalroro.kakaowork.ui.mediapicker.ImageCropActivity;
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import photo.filter.engine.core.FilterManager;
import photo.filter.engine.core.FilterRegistry;
import photo.filter.engine.core.effect.gl.BasicFilter;
import photo.filter.engine.core.effect.gl.adjust.BrightnessFilter;
import photo.filter.engine.core.effect.gl.adjust.ColorBalanceFilter;
import photo.filter.engine.core.effect.gl.adjust.ContrastFilter;
import photo.filter.engine.core.effect.gl.adjust.CurveFilter;
import photo.filter.engine.core.effect.gl.adjust.FragmentFilter;
import photo.filter.engine.core.effect.gl.adjust.GammaFilter;
import photo.filter.engine.core.effect.gl.adjust.HslFilter;
import photo.filter.engine.core.effect.gl.adjust.HueFilter;
import photo.filter.engine.core.effect.gl.adjust.InvertFilter;
import photo.filter.engine.core.effect.gl.adjust.LevelFilter;
import photo.filter.engine.core.effect.gl.adjust.LightnessFilter;
import photo.filter.engine.core.effect.gl.adjust.Lookup512Filter;
import photo.filter.engine.core.effect.gl.adjust.LookupFilter;
import photo.filter.engine.core.effect.gl.adjust.MonochromeFilter;
import photo.filter.engine.core.effect.gl.adjust.SaturationFilter;
import photo.filter.engine.core.effect.gl.adjust.VibranceFilter;
import photo.filter.engine.core.effect.gl.adjust.VignetteCircleFilter;
import photo.filter.engine.core.effect.gl.adjust.VignetteRectFilter;
import photo.filter.engine.core.effect.gl.blend.AlphaBlend;
import photo.filter.engine.core.effect.gl.blend.BasicBlend;
import photo.filter.engine.core.effect.gl.blend.ColorBlend;
import photo.filter.engine.core.effect.gl.blend.ColorBurnBlend;
import photo.filter.engine.core.effect.gl.blend.ColorDodgeBlend;
import photo.filter.engine.core.effect.gl.blend.ExclusionBlend;
import photo.filter.engine.core.effect.gl.blend.HueBlend;
import photo.filter.engine.core.effect.gl.blend.LightenBlend;
import photo.filter.engine.core.effect.gl.blend.MinusBlend;
import photo.filter.engine.core.effect.gl.blend.MultiplyBlend;
import photo.filter.engine.core.effect.gl.blend.OverlayBlend;
import photo.filter.engine.core.effect.gl.blend.PineLightBlend;
import photo.filter.engine.core.effect.gl.blend.ScreenBlend;
import photo.filter.engine.core.effect.gl.blend.SoftLightBlend;
import photo.filter.engine.core.effect.gl.blend.VividLightBlend;
import photo.filter.engine.core.effect.gl.blur.GaussianBlurFilter;
import photo.filter.engine.core.effect.gl.blur.HighPassFilter;
import photo.filter.engine.core.effect.gl.blur.LensBlurFilter;
import photo.filter.engine.core.effect.gl.blur.MedianFilter;
import photo.filter.engine.core.effect.gl.blur.MosaicFilter;
import photo.filter.engine.core.effect.gl.blur.SeparableGaussianBlurFilter;
import photo.filter.engine.core.effect.gl.blur.SharpeningFilter;
import photo.filter.engine.core.effect.gl.blur.SurfaceBlurFilter;
import photo.filter.engine.core.effect.gl.blur.UnsharpFilter;
import photo.filter.engine.core.effect.gl.edge.EdgeFilter;
import photo.filter.engine.core.effect.gl.painting.kuwahara.AKuwaharaFilter;
import photo.filter.engine.core.effect.gl.painting.kuwahara.DirectionInfoFilter;
import photo.filter.engine.core.effect.gl.painting.kuwahara.GKuwaharaFilter;
import photo.filter.engine.core.effect.gl.painting.kuwahara.KuwaharaFilter;
import photo.filter.engine.core.effect.gl.painting.kuwahara.StructureTensorFilter;
import photo.filter.engine.core.error.FilterError;
import photo.filter.engine.core.spec.FilterItem;
import photo.filter.engine.core.spec.FilterSpec;
import photo.filter.engine.core.task.TaskManager;

import org.json.JSONArray;
import org.json.JSONException;

import okio.BufferedSource;
import okio.Okio;

/**
 * The activity is the listener each page reports to, for image loads and errors, and also the
 * filter list's selection listener. Page events and list events therefore both come back here,
 * which keeps the pager, the filter thumbnails and the intensity bar in step.
 */
public class ImageEditorActivity extends BaseActivity implements EditFragment.EditFragmentListener, EditFragment.EditErrorListener, FilterListAdapter.FilterSelectionListener {
    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;
    public ViewPager pager;
    public FilterPagerAdapter pagerAdapter;
    /**
     * Holds one EditFragment per entry of mediaFiles, in the same order. Position i in the pager,
     * in this list and in mediaFiles all refer to the same image, and the casts to EditFragment
     * elsewhere rely on nothing else being added here.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public TextView countTitle;
    /**
     * Filled from the intent's EXTRA_MEDIA_IMAGES array in onCreate. A crop replaces an entry's
     * path with its temp file, and saving replaces it again with the written output, so these same
     * objects are what is handed back to the caller.
     */
    public List<MediaStoreFile> mediaFiles;
    public CheckableImageButton filterButton;
    public RecyclerView filterListView;
    public View intensityPanel;
    public ImageButton intensityButton;
    public SeekBar intensitySeekBar;
    public FilterListAdapter filterAdapter;
    /**
     * Set only when the filter engine is supported. Otherwise it stays null, and indexOfFilter
     * returns 0 without reading it.
     */
    public List<FilterItem> filters;
    /**
     * Labels are matched to parsed filters by position, so entry i names filters.get(i).
     * Reordering either the spec or this array mislabels filters.
     */
    public int[] filterLabelIds = new int[]{R.string.workboard_foto_filter_ORIGINAL, R.string.workboard_foto_filter_AQ04, R.string.workboard_foto_filter_SO11, R.string.workboard_foto_filter_CL02, R.string.workboard_foto_filter_CL01, R.string.workboard_foto_filter_AQ01, R.string.workboard_foto_filter_RE01, R.string.workboard_foto_filter_CL09, R.string.workboard_foto_filter_AQ07, R.string.workboard_foto_filter_RE08, R.string.workboard_foto_filter_SO01, R.string.workboard_foto_filter_V06, R.string.workboard_foto_filter_CL10, R.string.workboard_foto_filter_G02, R.string.workboard_foto_filter_AQ10, R.string.workboard_foto_filter_AQ09, R.string.workboard_foto_filter_BW02, R.string.workboard_foto_filter_CL07, R.string.workboard_foto_filter_G03, R.string.workboard_foto_filter_RE05, R.string.workboard_foto_filter_SO04, R.string.workboard_foto_filter_SO05, R.string.workboard_foto_filter_BW09, R.string.workboard_foto_filter_PO09, R.string.workboard_foto_filter_PO10};
    public EditConfig editConfig;
    /**
     * Bound to the main looper, so delayed page work runs on the UI thread.
     */
    public Handler handler;
    /**
     * The single page update still waiting to run, kept so that a newer page change can cancel it.
     */
    public Runnable pendingPageRunnable;
    /**
     * Output file of the most recent crop, created fresh for each crop. onActivityResult writes
     * the crop here, and cleanupTempFiles compares page paths against it.
     */
    public Uri tempUri;
    /**
     * Stays false until the first page reports that its image loaded, which keeps the confirm
     * action disabled while nothing can be saved yet.
     */
    public boolean confirmEnabled = false;
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int scrollState) {
        }

        @Override
        public void onPageSelected(int index) {
            // The filter list and its adapter exist only when the engine is supported, so the
            // thumbnail and intensity sync is skipped otherwise; the page count still updates
            // below.
            if (FilterManager.isSupported(ImageEditorActivity.this)) {
                // Debounce: any earlier pending update is dropped. Swiping quickly across several
                // pages then refreshes the filter strip only for the page where the pager stops,
                // 500 ms after it settles.
                handler.removeCallbacks(pendingPageRunnable);
                pendingPageRunnable = () -> {
                    EditFragment page = (EditFragment) fragments.get(index);
                    // A page whose image has not loaded yet has no edit state. In that case the
                    // strip and the bar keep their current values.
                    if (page.editState != null) {
                        filterAdapter.updateThumbnail(page.editState.path, indexOfFilter(page.editState.filterName), page.sourceBitmap);
                        // The bar shows the intensity this page stored for its current filter, not
                        // the last value set on another page.
                        intensitySeekBar.setProgress(page.editState.getFilterValue(page.editState.filterName));
                    }
                };
                handler.postDelayed(pendingPageRunnable, 500);
            }
            updatePageCount();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    /**
     * Shares the activity's fragments list by reference, so adding to that list and then calling
     * notifyDataSetChanged is how pages appear.
     */
    public class FilterPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Fragment> fragments;

        public FilterPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getItemPosition(Object object) {
            // With POSITION_NONE every notifyDataSetChanged makes the pager drop and rebuild all
            // pages instead of keeping existing ones.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance instead of creating a new one. The pager may destroy
            // an offscreen page's view, but the list keeps the fragment object and its edit state.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    public EditFragment getCurrentFragment() {
        // The cast holds because onCreate adds only EditFragment instances to fragments.
        return (EditFragment) this.fragments.get(this.pager.getCurrentItem());
    }

    public final EditState getEditStateAt(int position) {
        // Reads the edit state straight from the page. Like onPageSelected, callers that can run
        // before a page loads should expect null.
        return ((EditFragment) this.fragments.get(position)).editState;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EditFragment editFragment;
        Bitmap bitmap;
        Bitmap bitmap2;
        int rotation;
        // If the crop was opened straight from onCreate and the user cancels it, there is no
        // image to edit, so the editor closes.
        if (resultCode == RESULT_CANCELED) {
            // 1004 is the request code used for every crop launch in this activity, both from the
            // crop button and from start-crop mode.
            if (this.editConfig.startCropFirst && requestCode == 1004) {
                finish();
            }
            return;
        }
        switch (requestCode) {
            case 1004:
                showProgress(this, false);
                // The crop screen keeps the crop as the edit of the picture's uri; the page reads it from the temp file.
                Bitmap crop = EditedBitmapCacheManager.INSTANCE.get(String.valueOf(data.getStringExtra("uri")));
                if (crop != null) {
                    // Writes the crop as lossless PNG at quality 100 into the temp file; a failed
                    // write is only logged. If nothing was cached under that uri, no file is
                    // written here, but the page is still pointed at the temp path below.
                    try (FileOutputStream out = new FileOutputStream(this.tempUri.getPath())) {
                        crop.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        AppLog.error(e);
                    }
                }
                // The crop is attached to the page in view. At start the pager sits on its first
                // page, which matches the image the initial crop used.
                int position = this.pager.getCurrentItem();
                String temp = this.tempUri.getPath();
                // From here on the page's source is the cropped file, so later saves and later
                // crops start from it.
                this.mediaFiles.get(position).setPath(temp);
                editFragment = (EditFragment) this.fragments.get(position);
                if (!TextUtils.equals(editFragment.editState.filterName, "ORIGINAL")) {
                    showProgress(this, false);
                }
                // The thumbnail is looked up by path in the ImageEditThumbnail cache, and on a
                // miss it is decoded and cached. onDestroy clears that cache.
                bitmap = AppUtils.getCachedBitmap(temp, "ImageEditThumbnail");
                if (bitmap == null) {
                    bitmap = editFragment.decodeBitmap(temp);
                    AppUtils.cacheBitmap(bitmap, temp, "ImageEditThumbnail");
                }

                EditState es = editFragment.editState;
                // The crop already bakes the geometry into the file, so rotation and the crop
                // rectangle are reset. The cropped flag marks the page as edited, so
                // saveEditedFile writes it out even with no filter or rotation.
                es.rotation = 0;
                es.cropRect = null;
                es.path = temp;
                es.cropped = true;
                try {
                    // Re-renders from the new path. An out-of-memory error here becomes error
                    // dialog 2003 through the page's error listener, and dismissing that dialog
                    // closes the editor.
                    editFragment.renderEdits(editFragment.getRenderParams());
                } catch (OutOfMemoryError e) {
                    EditFragment.EditErrorListener errorListener = editFragment.errorListener;
                    if (errorListener != null) {
                        ((ImageEditorActivity) errorListener).showErrorDialog(2003);
                    }
                }
                // With a filter in place, the view switches to the filtered bitmap and has its
                // transform reset before the preview is refreshed.
                if (!TextUtils.equals(editFragment.editState.filterName, "ORIGINAL")) {
                    bitmap2 = editFragment.getFilteredBitmap();
                    editFragment.imageView.setImageBitmap(bitmap2);
                    rotation = editFragment.editState.rotation;
                    editFragment.resetTransform();
                    editFragment.refreshPreview();
                }
                if (FilterManager.isSupported(this)) {
                    // Reapplies the page's filter at the intensity stored for it, so the new crop
                    // keeps the same look, then rebuilds the strip thumbnails from the cropped
                    // bitmap. An unknown filter name falls back to index 0.
                    FilterItem filterItem = this.filters.get(indexOfFilter(editFragment.editState.filterName));
                    editFragment.applyFilter(filterItem, editFragment.editState.getFilterValue(filterItem.id));
                    this.filterAdapter.updateThumbnail(temp, indexOfFilter(getEditStateAt(position).filterName), bitmap);
                }
                hideProgress();
                // Cleared so that cancelling a later crop only returns, instead of closing the
                // editor.
                this.editConfig.startCropFirst = false;
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible filter list is closed first; only after that does Back leave the screen.
        if (this.filterListView == null || this.filterListView.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            hideFilterList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workboard_image_editor_activity);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.countTitle = (TextView) findViewById(R.id.image_count_title);
        this.handler = new Handler(Agit.getGlobalApplicationContext().getMainLooper());
        this.mediaFiles = new ArrayList<>();
        // The array extra is required here, and each element is cast to MediaStoreFile.
        for (Parcelable mediaImage2 : getIntent().getParcelableArrayExtra("EXTRA_MEDIA_IMAGES")) {
            this.mediaFiles.add((MediaStoreFile) mediaImage2);
        }
        Bundle extras = getIntent().getExtras();
        // config_type selects EditConfig's mode. Each other field takes the default given here
        // when its extra is absent, for example compression 90 and target width and height 0;
        // aspect values default to 0 through getInt.
        this.editConfig = new EditConfig(extras.getInt("config_type"));
        this.editConfig.startCropFirst = extras.getBoolean("start_crop_first", false);
        this.editConfig.compression = extras.getInt("compression", 90);
        this.editConfig.targetWidth = extras.getInt("target_width", 0);
        this.editConfig.targetHeight = extras.getInt("target_height", 0);
        // A file_format of 0, or no extra at all, gives JPEG; any other value gives PNG.
        this.editConfig.compressFormat = extras.getInt("file_format", 0) == 0 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        this.editConfig.aspectX = extras.getInt("crop_aspectX");
        this.editConfig.aspectY = extras.getInt("crop_aspectY");
        this.editConfig.saveToCenterCrop = extras.getBoolean("save_to_center_crop");
        this.editConfig.qualityOverSpeed = extras.getBoolean("quality_over_speed");
        this.editConfig.cropForProfileImage = extras.getBoolean("crop_for_profile_image");
        if (this.editConfig == null) {
            this.editConfig = new EditConfig(1);
            this.editConfig.startCropFirst = false;
            this.editConfig.compression = 90;
        }
        // The adapter gets the same list instance that the loop below fills.
        this.pagerAdapter = new FilterPagerAdapter(getSupportFragmentManager(), this.fragments);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.addOnPageChangeListener(this.pageChangeListener);
        List<MediaStoreFile> mediaFiles = this.mediaFiles;
        showProgress(this, true);
        // Creates one page per image, gives each the target size, quality flag and background
        // colour, and wires it back to this activity for load and error callbacks.
        for (MediaStoreFile mediaFile : mediaFiles) {
            int targetWidth = this.editConfig.targetWidth;
            int targetHeight = this.editConfig.targetHeight;
            boolean qualityOverSpeed = this.editConfig.qualityOverSpeed;
            int backgroundColor = Color.parseColor("#222222");
            EditFragment fragment = new EditFragment();
            fragment.mediaFile = mediaFile;
            fragment.fragmentListener = this;
            fragment.errorListener = this;
            fragment.targetWidth = targetWidth;
            fragment.targetHeight = targetHeight;
            fragment.backgroundColor = backgroundColor;
            fragment.qualityOverSpeed = qualityOverSpeed;
            this.fragments.add(fragment);
        }
        // Notifies the pager once, after all pages are added, so it builds them from the full
        // list.
        this.pagerAdapter.notifyDataSetChanged();
        // Shows 1/N for the first page, because the pager starts at item 0.
        updatePageCount();

        ImageButton rotateButton;
        ImageButton cropButton = (ImageButton) findViewById(R.id.crop_button);
        rotateButton = (ImageButton) findViewById(R.id.rotate_button);
        this.filterButton = (CheckableImageButton) findViewById(R.id.filter_button);
        // Rebuilds the menu so that onPrepareOptionsMenu applies confirmEnabled, which is still
        // false at this point.
        invalidateOptionsMenu();
        // Without filter support the filter button is removed from the layout.
        this.filterButton.setVisibility(FilterManager.isSupported(this) ? View.VISIBLE : View.GONE);
        // Each crop gets a fresh temp file named after the page's id and starts a free-form crop
        // from the page's current path. After an earlier crop, that path is the previous temp
        // file.
        cropButton.setOnClickListener(v -> {
            MediaStoreFile page = this.mediaFiles.get(this.pager.getCurrentItem());
            this.tempUri = createTempUri(page.getId());
            startActivityForResult(AppUtils.createCropIntent(this, Uri.fromFile(new File(page.getPath())), this.tempUri, ImageCropActivity.CropType.FREE, this.editConfig.cropForProfileImage), 1004);
        });
        // Toggles the list: hiding goes through the slide animation in hideFilterList, while
        // showing is immediate.
        this.filterButton.setOnClickListener(v -> {
            if (this.filterListView.getVisibility() == View.VISIBLE) {
                hideFilterList();
            } else {
                this.filterListView.setVisibility(View.VISIBLE);
                this.filterButton.setChecked(true);
            }
        });
        // Each tap turns the page a quarter clockwise.
        rotateButton.setOnClickListener(v -> {
            EditFragment page = getCurrentFragment();
            // For example, a rotation of 270 becomes 0. The value is only stored on the page and
            // refreshed in the preview; pixels are rotated when saving.
            page.editState.rotation = (page.editState.rotation + 90) % 360;
            page.refreshPreview();
        });
        // The filter button's listener reads filterListView only when tapped, so it works even
        // though the view is looked up after that listener is set.
        this.intensitySeekBar = (SeekBar) findViewById(R.id.seekbar_filter_intensity);
        this.filterListView = (RecyclerView) findViewById(R.id.filter_list_view);


        this.intensityPanel = findViewById(R.id.view_filter_intensity);
        this.intensityButton = (ImageButton) findViewById(R.id.btn_filter_intensity);

        this.intensityButton.setOnClickListener(v -> {
            if (this.intensityPanel.getVisibility() == View.VISIBLE) {
                hideIntensityPanel(true);
            } else {
                showIntensityPanel(true);
            }
        });

        // The bar runs from 0 to 70 and starts at the top. That is the same value
        // showUnsupportedImageError reapplies with the first filter.
        this.intensitySeekBar.setMax(70);
        this.intensitySeekBar.setProgress(70);

        // Intensity changes are handled by FilterIntensityListener, which receives this activity.
        this.intensitySeekBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        if (FilterManager.isSupported(this)) {
            FilterManager filterManager = FilterManager.getInstance();
            // Counts the live editors that share the singleton engine. onDestroy tears the
            // registry down only when this count returns to zero.
            FilterManager.refCount.incrementAndGet();
            FilterRegistry registry = filterManager.registry;
            registry.context = this;
            // A fresh map replaces any earlier registrations, and released is cleared so that a
            // registry torn down by a previous editor is usable again.
            registry.filterClasses = new Hashtable<>();
            registry.released.set(false);
            // Register the filter implementations under the keys used by the filter spec.
            filterManager.registry.filterClasses.put("p:basic", BasicFilter.class.getName());
            filterManager.registry.filterClasses.put("p:brightness", BrightnessFilter.class.getName());
            filterManager.registry.filterClasses.put("p:colorBalance", ColorBalanceFilter.class.getName());
            filterManager.registry.filterClasses.put("p:contrast", ContrastFilter.class.getName());
            filterManager.registry.filterClasses.put("p:curve", CurveFilter.class.getName());
            filterManager.registry.filterClasses.put("p:hue", HueFilter.class.getName());
            filterManager.registry.filterClasses.put("p:invert", InvertFilter.class.getName());
            filterManager.registry.filterClasses.put("p:monochrome", MonochromeFilter.class.getName());
            filterManager.registry.filterClasses.put("p:saturation", SaturationFilter.class.getName());
            filterManager.registry.filterClasses.put("p:gamma", GammaFilter.class.getName());
            filterManager.registry.filterClasses.put("p:level", LevelFilter.class.getName());
            filterManager.registry.filterClasses.put("p:vibrance", VibranceFilter.class.getName());
            filterManager.registry.filterClasses.put("p:lightness", LightnessFilter.class.getName());
            filterManager.registry.filterClasses.put("p:lookup", LookupFilter.class.getName());
            filterManager.registry.filterClasses.put("p:colorBurn", ColorBurnBlend.class.getName());
            filterManager.registry.filterClasses.put("p:colorDodge", ColorDodgeBlend.class.getName());
            filterManager.registry.filterClasses.put("p:exclusion", ExclusionBlend.class.getName());
            filterManager.registry.filterClasses.put("p:hueBlending", HueBlend.class.getName());
            filterManager.registry.filterClasses.put("p:lighten", LightenBlend.class.getName());
            filterManager.registry.filterClasses.put("p:overlay", OverlayBlend.class.getName());
            filterManager.registry.filterClasses.put("p:screen", ScreenBlend.class.getName());
            filterManager.registry.filterClasses.put("p:minus", MinusBlend.class.getName());
            filterManager.registry.filterClasses.put("p:basicBlend", BasicBlend.class.getName());
            filterManager.registry.filterClasses.put("p:multiply", MultiplyBlend.class.getName());
            filterManager.registry.filterClasses.put("p:pineLight", PineLightBlend.class.getName());
            filterManager.registry.filterClasses.put("p:vividLight", VividLightBlend.class.getName());
            filterManager.registry.filterClasses.put("p:colorBlend", ColorBlend.class.getName());
            filterManager.registry.filterClasses.put("p:softLight", SoftLightBlend.class.getName());
            filterManager.registry.filterClasses.put("p:alphaBlend", AlphaBlend.class.getName());
            filterManager.registry.filterClasses.put("p:gaussianBlur", GaussianBlurFilter.class.getName());
            filterManager.registry.filterClasses.put("p:separableGaussianBlur", SeparableGaussianBlurFilter.class.getName());
            filterManager.registry.filterClasses.put("p:highPass", HighPassFilter.class.getName());
            filterManager.registry.filterClasses.put("p:lensBlur", LensBlurFilter.class.getName());
            filterManager.registry.filterClasses.put("p:median", MedianFilter.class.getName());
            filterManager.registry.filterClasses.put("p:mosaic", MosaicFilter.class.getName());
            filterManager.registry.filterClasses.put("p:sharpening", SharpeningFilter.class.getName());
            filterManager.registry.filterClasses.put("p:surfaceBlur", SurfaceBlurFilter.class.getName());
            filterManager.registry.filterClasses.put("p:edge", EdgeFilter.class.getName());
            filterManager.registry.filterClasses.put("p:kuwahara", KuwaharaFilter.class.getName());
            filterManager.registry.filterClasses.put("p:GKuwahara", GKuwaharaFilter.class.getName());
            filterManager.registry.filterClasses.put("p:AKuwahara", AKuwaharaFilter.class.getName());
            filterManager.registry.filterClasses.put("p:structureTensor", StructureTensorFilter.class.getName());
            filterManager.registry.filterClasses.put("p:directionInfo", DirectionInfoFilter.class.getName());
            filterManager.registry.filterClasses.put("p:hsl", HslFilter.class.getName());
            filterManager.registry.filterClasses.put("p:fragment", FragmentFilter.class.getName());
            filterManager.registry.filterClasses.put("p:lookup512", Lookup512Filter.class.getName());
            filterManager.registry.filterClasses.put("p:unsharp", UnsharpFilter.class.getName());
            filterManager.registry.filterClasses.put("p:vignetteCircle", VignetteCircleFilter.class.getName());
            filterManager.registry.filterClasses.put("p:vignetteRect", VignetteRectFilter.class.getName());

            // Read the whole filter spec from the assets.
            String spec;
            BufferedSource input = null;
            try {
                // Okio reads the whole asset as UTF-8 in one call. A read failure is logged and
                // leaves spec empty.
                input = Okio.buffer(Okio.source(getApplicationContext().getAssets().open("photos_filters/filter_spec.json")));
                spec = input.readUtf8();
            } catch (IOException e) {
                AppLog.error(e);
                spec = "";
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
            }
            FilterManager.getInstance();
            FilterRegistry.Scheme scheme = FilterRegistry.Scheme.UNKNOWN;
            // The asset base must match one of the first three Scheme values. With an empty spec
            // no match is attempted, so a failed asset read ends in the IllegalArgumentException
            // below, thrown out of onCreate.
            if (!TextUtils.isEmpty(spec) && !TextUtils.isEmpty("assets://photos_filters")) {
                FilterRegistry.Scheme[] schemes = FilterRegistry.Scheme.values();
                for (int i = 0; i < 3; i++) {
                    FilterRegistry.Scheme candidate = schemes[i];
                    if (candidate.matches("assets://photos_filters")) {
                        scheme = candidate;
                        break;
                    }
                }
            }
            if (scheme == FilterRegistry.Scheme.UNKNOWN) {
                throw new IllegalArgumentException();
            }
            // The spec is parsed with the asset base, which FilterSpec keeps alongside the JSON.
            FilterSpec filterSpec = new FilterSpec(spec, "assets://photos_filters");
            ArrayList<FilterItem> items = new ArrayList<>();
            try {
                // Each JSON object under "filters" becomes a FilterItem, in file order. A JSON
                // error is rethrown from onCreate as the spec's SpecException.
                JSONArray filterArray = filterSpec.json.getJSONArray("filters");
                for (int i = 0; i < filterArray.length(); i++) {
                    items.add(filterSpec.parseFilter(filterArray.getJSONObject(i)));
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
                throw filterSpec.new SpecException(e2.getMessage(), e2);
            }
            this.filters = items;
            // An index past filterLabelIds, or a failed string lookup, is swallowed. That filter
            // keeps whatever label parsing gave it, and the rest still get theirs.
            for (int i2 = 0; i2 < this.filters.size(); i2++) {
                try {
                    this.filters.get(i2).label = getString(this.filterLabelIds[i2]);
                } catch (Exception e22) {
                }
            }
            // Filters scroll sideways in one row.
            this.filterListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            this.filterListView.setHasFixedSize(true);
            this.filterAdapter = new FilterListAdapter(this.filters);
            this.filterAdapter.listener = this;
            this.filterListView.setAdapter(this.filterAdapter);
            // The button starts checked because the list starts visible.
            this.filterButton.setChecked(true);
        } else {
            // Without engine support the list is hidden for good, and filters and filterAdapter
            // stay null.
            this.filterListView.setVisibility(View.GONE);
        }


        // Heap figures are logged in kilobytes; for example, a 512 MB heap limit logs as
        // 524288(kb).
        AppLog.debug(new StringBuilder("=====> Available VM Memory: ").append(Runtime.getRuntime().maxMemory() / 1024).append("(kb)").toString());
        AppLog.debugFormat("=====> totalMemory(in Process): %s(kb)    freeMemory: %s(kb), ", Runtime.getRuntime().totalMemory() / 1024, Runtime.getRuntime().freeMemory() / 1024);
        // Start-crop mode opens the crop screen for the first image right away and passes the
        // configured aspect to it. Its result or cancellation comes back in onActivityResult under
        // code 1004.
        if (this.editConfig.startCropFirst) {
            MediaStoreFile mediaImage = this.mediaFiles.get(0);
            if (mediaImage == null) {
                DialogUtils.showDialog(null, "", getString(R.string.workboard_error_message_for_unknown), null);
            } else {
                this.tempUri = createTempUri(mediaImage.getId());
                AppLog.debugFormat("photoTempUri %s", this.tempUri);
                Intent intent = AppUtils.createCropIntent(this, Uri.fromFile(new File(mediaImage.getPath())), this.tempUri, ImageCropActivity.CropType.FREE, this.editConfig.cropForProfileImage);
                intent.putExtra("aspectX", this.editConfig.aspectX);
                intent.putExtra("aspectY", this.editConfig.aspectY);
                startActivityForResult(intent, 1004);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workboard_image_editor_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the bitmap caches filled while editing, including the thumbnail cache used by
        // onActivityResult, and then the shared MemoryCache.
        AppUtils.clearCache("imageEditor");
        AppUtils.clearCache("ImageEditThumbnail");
        AppUtils.clearCache("filteredImageKey");
        MemoryCache.Holder.INSTANCE.clear();
        if (FilterManager.isSupported(this)) {
            FilterManager filterManager = FilterManager.getInstance();
            // Only the last editor to close releases the engine. The registry drops its context
            // and class mappings and is marked released, and the TaskManager's executor is shut
            // down, its tasks cleared and its singleton reference nulled.
            if (FilterManager.refCount.decrementAndGet() == 0) {
                FilterRegistry registry = filterManager.registry;
                registry.context = null;
                registry.released.set(true);
                Map<String, String> filterClasses = registry.filterClasses;
                if (filterClasses != null) {
                    filterClasses.clear();
                }
                registry.filterClasses = null;
                TaskManager manager = TaskManager.getInstance();
                manager.executor.shutdown();
                manager.executor = null;
                manager.tasks.clear();
                TaskManager.instance = null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as the up arrow, goes to the base class.
        if (item.getItemId() != R.id.action_confirm) {
            return super.onOptionsItemSelected(item);
        }
        // Progress stays up until the save finishes or fails.
        showProgress(this, false);
        if (this.mediaFiles != null) {
            CompositeDisposable disposables = this.compositeDisposable;
            // Each page is saved in turn off the main thread; the saved files go back to the caller.
            disposables.add(Single.fromCallable(() -> {
                ArrayList<MediaStoreFile> saved = new ArrayList<>();
                for (int i = 0; i < this.mediaFiles.size(); i++) {
                    saved.add(saveEditedFile(this.mediaFiles.get(i), (EditFragment) this.fragments.get(i)));
                }
                return saved;
            }).subscribeOn(Schedulers.io())
                    .subscribe(saved -> runOnUiThread(() -> {
                        hideProgress();
                        // Returns the same MediaStoreFile objects; those for edited pages now
                        // point at their newly written files.
                        setResult(RESULT_OK, new Intent().putExtra("EXTRA_MEDIA_IMAGES", saved.toArray(new Parcelable[0])));
                        finish();
                    }), e -> runOnUiThread(() -> {
                        AppLog.error(e);
                        hideProgress();
                    })));
        }
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated each time invalidateOptionsMenu runs, as it does in onCreate and when a
        // page finishes loading.
        menu.findItem(R.id.action_confirm).setEnabled(this.confirmEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Linear search by filter id. An id not in the spec, or any id when the engine is unsupported,
     * gives 0, so callers always get a usable position as long as the list is not empty.
     */
    public final int indexOfFilter(String filterId) {
        if (!FilterManager.isSupported(this)) {
            return 0;
        }
        int index = -1;
        for (int i = 0; i < this.filters.size(); i++) {
            if (this.filters.get(i).id.equals(filterId)) {
                index = i;
                break;
            }
        }
        return index == -1 ? 0 : index;
    }

    public final void hideFilterList() {
        // The offsets are relative to the view itself. The list slides down by its own
        // height over 200 ms, and only becomes GONE when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(200);
        this.filterListView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                ImageEditorActivity.this.filterListView.setVisibility(View.GONE);
            }
        });
        // The button unchecks at once, before the slide finishes.
        this.filterButton.setChecked(false);
    }

    public final void hideIntensityPanel(boolean withAnimation) {
        // Cancelling any running show or hide first keeps two animations from both driving
        // translationY.
        this.intensityPanel.animate().cancel();
        if (withAnimation) {
            // Slides the panel down by its own height over 300 ms. hideAnimatorListener then sets
            // it GONE when the slide ends.
            this.intensityPanel.animate().translationY((float) this.intensityPanel.getHeight()).setDuration(300).setListener(this.hideAnimatorListener);
        } else {
            // Without animation, the panel jumps to the hidden offset and hides at once.
            this.intensityPanel.setTranslationY((float) this.intensityPanel.getHeight());
            this.intensityPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the IO thread from onOptionsItemSelected. Returns the same object, with its path
     * replaced by a new temp file when the page was edited, and throws IllegalStateException when
     * writing fails.
     */
    public final MediaStoreFile saveEditedFile(MediaStoreFile mediaStoreFile, EditFragment editFragment) {
        // A page counts as edited when it has a filter other than ORIGINAL, an applied crop, or a
        // rotation other than 0. A page with no edit state counts as unedited.
        boolean dirty = editFragment.editState != null && (!TextUtils.equals(editFragment.editState.filterName, "ORIGINAL") || editFragment.editState.cropped || editFragment.editState.rotation != 0);
        if (dirty) {
            File temp = new File(AppStorage.getInstance().getTempDirectory(), mediaStoreFile.getId() + "_" + FileNameUtils.uniqueSuffix());
            // Prefers the page's fully edited bitmap and falls back to its filtered one.
            Bitmap editedBitmap = editFragment.getEditedBitmap();
            if (editedBitmap == null) {
                editedBitmap = editFragment.getFilteredBitmap();
            }
            if (editedBitmap != null && editFragment.editState.rotation != 0) {
                // The stored quarter-turn rotation reaches the pixels only here, through a
                // rotation matrix built from editState.rotation.
                editedBitmap = BitmapUtils.transform(editedBitmap, editedBitmap.getWidth(), editedBitmap.getHeight(), BitmapUtils.getRotationMatrix(editFragment.editState.rotation));
            }
            Bitmap destination = editedBitmap;
            boolean decoded2 = false;
            // When neither bitmap exists, the source file is decoded instead. decoded2 records
            // that this bitmap belongs to this method, so it is recycled after writing.
            if (editedBitmap == null) {
                destination = BitmapUtils.decodeFile(mediaStoreFile.getPath());
                decoded2 = true;
            }
            EditState editState = editFragment.editState;
            if (editState != null) {
                // Sends three analytics flags per edited page, each 1 or 0.
                logEvent("image_edit_crop", editState.cropped ? 1 : 0);
                boolean filtered = !TextUtils.equals(editState.filterName, "ORIGINAL");
                logEvent("image_edit_filter", filtered ? 1 : 0);
                logEvent("image_edit_rotate", editState.rotation != 0 ? 1 : 0);
            }
            // Center-crop applies only to pages the user did not crop, and only when the editor
            // did not open on the crop screen.
            if (this.editConfig.saveToCenterCrop && !this.editConfig.startCropFirst && !editFragment.editState.cropped) {
                // Scale the image to cover the target size, then cut out the centre.
                Point dstSize = BitmapUtils.calcCropSize(this.editConfig.aspectX, this.editConfig.aspectY, 1440, 1440);
                int dstWidth = dstSize.x;
                int dstHeight = dstSize.y;
                int width = destination.getWidth();
                int height = destination.getHeight();
                float scaledWidth = dstWidth;
                float srcWidth = width;
                float widthRatio = scaledWidth / srcWidth;
                float scaledHeight = dstHeight;
                float srcHeight = height;
                float heightRatio = scaledHeight / srcHeight;
                int offsetX = 0;
                int offsetY;
                // The larger ratio wins, so the scaled image covers the target in both directions.
                // The overflow on the other axis is split evenly to centre the cut.
                if (widthRatio > heightRatio) {
                    float coverHeight = srcHeight * widthRatio;
                    offsetY = (int) ((coverHeight - scaledHeight) / 2.0f);
                    scaledHeight = coverHeight;
                } else {
                    float coverWidth = srcWidth * heightRatio;
                    offsetX = (int) ((coverWidth - scaledWidth) / 2.0f);
                    scaledWidth = coverWidth;
                    offsetY = 0;
                }
                Bitmap cropped;
                try {
                    Bitmap scaled = Bitmap.createScaledBitmap(destination, (int) scaledWidth, (int) scaledHeight, true);
                    cropped = Bitmap.createBitmap(scaled, offsetX, offsetY, dstWidth, dstHeight);
                    // createBitmap may return its input unchanged, so the intermediate is recycled
                    // only when a new bitmap was made.
                    if (cropped != scaled) {
                        BitmapUtils.recycle(scaled);
                    }
                } catch (OutOfMemoryError e222) {
                    AppLog.warn(e222);
                    cropped = null;
                }
                if (cropped != null) {
                    destination = cropped;
                }
            }
            BufferedOutputStream out2 = null;
            boolean written = false;
            try {
                out2 = new BufferedOutputStream(new FileOutputStream(temp.getPath()));
                // The quality from editConfig is a 0 to 100 hint, and PNG ignores it. Errors while
                // writing are logged, and the save then fails.
                written = destination.compress(this.editConfig.compressFormat, this.editConfig.compression, out2);
            } catch (Exception e2) {
                AppLog.error(e2);
            } finally {
                if (out2 != null) {
                    try {
                        out2.close();
                    } catch (IOException e3) {
                        written = false;
                    }
                }
            }
            // Only a bitmap decoded here is recycled; bitmaps taken from the page are left to the
            // page.
            if (decoded2) {
                BitmapUtils.recycle(destination);
            }
            // A failed write removes the partial file and throws, which aborts the whole confirm.
            if (!written) {
                temp.delete();
                throw new IllegalStateException("Could not write " + temp.getPath());
            }
            mediaStoreFile.setPath(temp.getPath());
            return mediaStoreFile;
        }
        // An unedited page keeps its path. The crop temp file is removed if no page points at it.
        cleanupTempFiles();
        return mediaStoreFile;
    }

    public final Uri createTempUri(long id) {
        // Builds a file in the app temp directory named from the id, an underscore and a unique
        // suffix; id 42 gives 42_ followed by the suffix.
        return Uri.fromFile(new File(AppStorage.getInstance().getTempDirectory(), id + "_" + FileNameUtils.uniqueSuffix()));
    }

    public void showErrorDialog(int errorCode) {
        hideProgress();
        // Codes 2001, 2002 and 2004 select their own messages. Code 2003, and any code not listed,
        // show the insufficient-memory text. Dismissing the dialog closes the editor.
        int messageId = R.string.workboard_text_for_insufficient_memory;
        if (errorCode == 2001) {
            messageId = R.string.workboard_text_for_not_exist_file;
        } else if (errorCode == 2002) {
            messageId = R.string.workboard_error_message_for_unsupported_image_type;
        } else if (errorCode == 2003) {
            messageId = R.string.workboard_text_for_insufficient_memory;
        } else if (errorCode == 2004) {
            messageId = R.string.workboard_text_for_insufficient_memory_or_unsupported_format;
        }
        DialogUtils.showDialog(null, getString(R.string.workboard_title_notice), getString(messageId), dialog -> finish());
    }

    public void showUnsupportedImageError(FilterError error) {
        // With a non-null error, a notice is shown, and on dismissal the page in view reverts to
        // the first filter at intensity 70. Progress is hidden in both cases.
        if (error != null) {
            hideProgress();
            DialogUtils.showDialog(null, "", getString(R.string.workboard_error_message_for_unsupported_image_type), dialog -> {
                // The page goes back to its picture without a filter.
                getCurrentFragment().applyFilter(this.filters.get(0), 70);
                this.filterAdapter.updateThumbnail(getCurrentFragment().editState.path, 0, null);
            });
        }
        hideProgress();
    }

    @Override
    public void onImageLoaded(EditFragment fragment) {
        // The first load enables confirm, and later loads leave it enabled.
        this.confirmEnabled = true;
        invalidateOptionsMenu();
        hideProgress();
        // filterAdapter is null without engine support. Thumbnails refresh only for the page in
        // view, so a neighbouring page that the pager loads does not overwrite the strip.
        if (this.filterAdapter != null && fragment == getCurrentFragment()) {
            this.filterAdapter.updateThumbnail(fragment.editState.path, indexOfFilter(fragment.editState.filterName), fragment.sourceBitmap);
        }
    }

    /** A filter picked from the list is applied to the shown page at the intensity it last had there. */
    @Override
    public void onFilterSelected(int position) {
        EditFragment page = getCurrentFragment();
        FilterItem filter = this.filters.get(position);
        // Each filter id keeps its own stored intensity on the page. The bar moves to that value
        // before the filter is applied, so the two match.
        int value = page.editState.getFilterValue(filter.id);
        this.intensitySeekBar.setProgress(value);
        page.applyFilter(filter, value);
    }

    public final void logEvent(String name, int value) {
        // Every event goes under the image_editor category, with the flag carried under the key
        // "value".
        Analytics.INSTANCE.event("image_editor", name, Collections.singletonMap("value", value));
    }

    /** A crop's temp file that no page kept (the page saved is unedited) is deleted. */
    public final void cleanupTempFiles() {
        // Nothing to do when no crop was started in this editor.
        if (this.tempUri == null) {
            return;
        }
        // A page that still points at the crop file is using it, so the file is kept.
        for (MediaStoreFile file : this.mediaFiles) {
            if (TextUtils.equals(file.getPath(), this.tempUri.getPath())) {
                return;
            }
        }
        new File(this.tempUri.getPath()).delete();
    }

    public void updatePageCount() {
        // Guards calls that can come before the view is bound.
        if (this.countTitle == null) {
            return;
        }
        List<MediaStoreFile> mediaFiles = this.mediaFiles;
        if (mediaFiles != null && !mediaFiles.isEmpty()) {
            // getCurrentItem is zero-based, so the third of five pages shows 3/5.
            int count = this.pager.getCurrentItem() + 1;
            this.countTitle.setText(count + "/" + this.mediaFiles.size());
        }
    }


    /**
     * Shared by every animated hide. It completes the hide by setting the panel GONE, and with
     * accessibility on it moves focus to the filter button, away from the panel that just
     * disappeared.
     */
    public Animator.AnimatorListener hideAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ImageEditorActivity.this.intensityPanel.setVisibility(View.GONE);
            if (AccessibilityTextUtils.isEnabled()) {
                AccessibilityTextUtils.focusView(ImageEditorActivity.this.filterButton);
            }
        }
    };

    public final void showIntensityPanel(boolean withAnimation) {
        this.intensityPanel.animate().cancel();
        // The panel is made VISIBLE before sliding back to 0 so that the slide can be seen.
        // setListener(null) drops hideAnimatorListener, which the view's animator would otherwise
        // keep and use to hide the panel again when this show ends.
        this.intensityPanel.setVisibility(View.VISIBLE);
        if (withAnimation) {
            this.intensityPanel.animate().translationY(0.0f).setDuration(300).setListener(null);
        } else {
            this.intensityPanel.setTranslationY(0.0f);
        }
    }
}
