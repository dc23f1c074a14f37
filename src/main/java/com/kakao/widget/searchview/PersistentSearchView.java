/*
 * A search bar widget that lays out one card holding a home arrow, a query box, a suggestion list
 * and an optional filter switch row, and turns what is typed or picked into searches. The
 * constructor reads styled attributes into a view mode, colours and sizes, wires the click and key
 * handlers, and subscribes to text and switch changes so that suggestions are fetched off the main
 * thread and shown on it. The state field moves from NORMAL to EDITING when the box is tapped, to
 * SEARCH once a non-empty query opens, and back to NORMAL on close or back. Picks and submissions
 * are handed to the listener, cast to SearchResultController or SearchViewHandler, which runs the
 * result search or opens another screen. All subscriptions share one CompositeDisposable that is
 * disposed when the view leaves its window.
 */
package com.kakao.widget.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.agit.activity.SearchResultActivity;
import com.kakao.agit.activity.group.BoardActivity;
import com.kakao.agit.application.Agit;
import com.kakao.agit.model.Group;
import com.kakao.agit.model.suggestion.InGroupSuggestionsBuilder;
import com.jalroro.kakaowork.R;

import com.kakao.agit.AppLog;
import com.kakao.agit.AppUtils;
import com.kakao.agit.activity.ThreadActivity;
import com.kakao.agit.search.BoardSuggestionItem;
import com.kakao.agit.search.FeedSuggestionItem;
import com.kakao.agit.search.GroupSuggestionItem;
import com.kakao.agit.search.SuggestionBuilder;
import com.kakao.agit.search.SuggestionItem;
import com.kakao.agit.search.UserSuggestionItem;
import com.google.common.base.Strings;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The view passes itself to its SuggestionsAdapter as listener, so a tapped suggestion arrives in
 * onSuggestionClick. As a PopupMenu listener it returns false for every item.
 */
public class PersistentSearchView extends ViewGroup implements SuggestionsAdapter.Listener, PopupMenu.OnMenuItemClickListener {
    /**
     * The shadow padding helpers use this to get the corner inset, (1 - cos45) * radius, which is
     * about 0.293 * radius; a radius of 8px gives about 2.34px.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45.0));
    /**
     * A one-attribute array used to read the theme's actionBarSize as the fallback action bar
     * height.
     */
    public static final int[] actionBarSizeAttrs = {androidx.biometric.R.attr.actionBarSize};

    public HomeButtonListener homeButtonListener;
    public SearchViewListener searchViewListener;
    public SuggestionBuilder suggestionBuilder;
    public SuggestionBuilder filterSuggestionBuilder;
    public FilterListener filterListener;
    public String filterHint;
    /**
     * Changed only through setCurrentState. getSearchOpen, showSuggestionsWhileEditing and
     * toggleSearchState read it.
     */
    public SearchState state;
    /**
     * startX and startY come from setStartPositionFromMenuItem; hideFromStartPosition fills both
     * in from this view's edges when either is still zero.
     */
    public int startX;
    public int startY;
    public int screenWidth;
    /**
     * Raised by setQueryText only while it replaces the text with its flag set, and dropped again
     * before that call returns.
     */
    public boolean ignoreTextChange;
    /**
     * Optional overlay. When it is null, every fade is skipped and the step that would follow the
     * fade runs at once.
     */
    public View searchTintView;
    /**
     * True only when the hosting context is a SearchResultActivity; the filter button is shown in
     * that case.
     */
    public boolean inSearchResult = false;

    public String filterTitle = "";
    public int highlightColor = Color.BLUE;
    public String filterDescription = "";
    public int filterDescriptionColor = Color.BLACK;
    public boolean switchOn = true;
    public boolean switchVisible = false;

    /**
     * Holds the text-change, switch and loadSuggestions subscriptions so that onDetachedFromWindow
     * can end them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Display size in pixels, read once in the constructor; onMeasure limits the card to half of
     * its height.
     */
    public Point screenSize;
    public CardView cardView;
    public ConstraintLayout rootLayout;
    public ToolbarHomeButton homeButton;
    public EditText searchEditText;
    public RecyclerView suggestionsRecyclerView;
    public ImageButton filterButton;
    public View filterSwitchView;
    public View separatorLine;
    public TextView titleTextView;
    public SwitchCompat searchSwitch;
    public ViewMode viewMode;
    public int cardElevation;
    public int textColor;
    public String hint;
    public int hintColor;
    public int actionBarHeight;
    public int arrowColor;
    /**
     * The three card fields below are set in the constructor from the view mode and feed onMeasure
     * and onLayout.
     */
    public int cardLeftOffset;
    public int cardTopOffset;
    public int cardHeight;
    /**
     * The arrow state the home button animates back to whenever a search closes or resets; the
     * constructor sets it to ARROW.
     */
    public ToolbarHomeButton.HomeButtonState homeButtonState;
    public SuggestionsAdapter suggestionsAdapter;

    public PersistentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSaveEnabled(true);
        // Inflates with this view as parent. onMeasure and onLayout then size and place only child
        // 0, and only when it is a CardView.
        LayoutInflater.from(getContext()).inflate(R.layout.workboard_persistent_search_view, this, true);
        screenSize = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);

        cardView = (CardView) findViewById(R.id.search_cardView);
        rootLayout = (ConstraintLayout) findViewById(R.id.search_root);
        homeButton = (ToolbarHomeButton) findViewById(R.id.home_button);
        searchEditText = (EditText) findViewById(R.id.search_editText);
        suggestionsRecyclerView = (RecyclerView) findViewById(R.id.suggestions_recyclerView);
        filterButton = (ImageButton) findViewById(R.id.btn_filter);
        filterSwitchView = findViewById(R.id.switch_filter);
        separatorLine = findViewById(R.id.separator_line);
        titleTextView = (TextView) findViewById(R.id.title_textView);
        searchSwitch = (SwitchCompat) findViewById(R.id.searchSwitch);

        // The filter button depends only on the hosting context; setFilterButtonEnabled can make
        // it visible later.
        if (getContext() instanceof SearchResultActivity) {
            inSearchResult = true;
            filterButton.setVisibility(View.VISIBLE);
        } else {
            inSearchResult = false;
            filterButton.setVisibility(View.GONE);
        }

        if (attrs != null) {
            TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.PersistentSearchView);
            // Attributes are read by styleable index. Index 1 is the view mode, and its default of
            // 0 maps to MENUITEM.
            int viewModeInt = ta.getInt(1, 0);
            ViewMode[] values = ViewMode.values();
            int i2 = 0;

            // Maps the attribute int to a ViewMode by its value, over ViewMode's four constants.
            // For example, 3 finds FULL_TOOLBAR, while a value with no match runs i2 up to 4 and
            // throws IllegalArgumentException.
            while (true) {
                if (i2 >= 4) {
                    throw new IllegalArgumentException();
                }

                ViewMode it = values[i2];
                if (it.value == viewModeInt) {
                    this.viewMode = it;
                    // The default of -1 marks the elevation as unset, so the dimen resource fills
                    // it in after the loop.
                    this.cardElevation = ta.getDimensionPixelSize(12, -1);
                    ta.getColor(13, Color.BLACK);
                    this.textColor = ta.getColor(4, Color.BLACK);
                    this.hint = ta.getString(2);
                    this.hintColor = ta.getColor(3, Color.BLACK);
                    // The fallback is the theme's actionBarSize, or 0 when no theme or value is
                    // available. It is used only when the attribute at index 0 is absent.
                    int defaultActionBarHeight = 0;
                    Context themeContext = this.getContext();
                    if (themeContext != null) {
                        Resources.Theme theme = themeContext.getTheme();
                        if (theme != null) {
                            TypedArray styledAttributes = theme.obtainStyledAttributes(actionBarSizeAttrs);
                            if (styledAttributes != null) {
                                float dimension = styledAttributes.getDimension(0, 0.0F);
                                styledAttributes.recycle();
                                defaultActionBarHeight = (int) dimension;
                            }
                        }
                    }

                    this.actionBarHeight = ta.getDimensionPixelSize(0, defaultActionBarHeight);
                    this.arrowColor = ta.getColor(11, Color.BLACK);
                    this.switchOn = ta.getBoolean(5, true);
                    this.switchVisible = ta.getBoolean(10, false);
                    // getString gives null for an absent attribute. buildFilterDescription treats
                    // a null title or description as empty through Strings.isNullOrEmpty.
                    this.filterTitle = ta.getString(8);
                    this.highlightColor = ta.getColor(9, Color.rgb(56, 96, 208));
                    this.filterDescription = ta.getString(6);
                    this.filterDescriptionColor = ta.getColor(7, Color.rgb(27, 27, 27));
                    ta.recycle();
                    break;
                }

                ++i2;
            }
        }

        // A negative value here means no elevation attribute was given.
        if (this.cardElevation < 0) {
            this.cardElevation = getContext().getResources().getDimensionPixelSize(R.dimen
                    .workboard_search_card_default_card_elevation);
        }

        // In the menu-item and toolbar modes the card is centred in the action bar height. For
        // example, a 56px bar and a 48px card give a top offset of 4. MENUITEM also raises the
        // left offset to at least the top offset. The full modes use no offsets and the
        // full-height dimen.
        switch (this.viewMode) {
            case MENUITEM:
                this.cardHeight = this.getResources().getDimensionPixelSize(R.dimen.workboard_search_card_height);
                this.cardTopOffset = (this.actionBarHeight - this.cardHeight) / 2;
                this.cardLeftOffset = this.getResources().getDimensionPixelSize(R.dimen
                        .workboard_search_card_visible_padding_menu_item_mode);
                if (this.cardTopOffset > this.cardLeftOffset) {
                    this.cardLeftOffset = this.cardTopOffset;
                }
                break;
            case TOOLBAR:
                this.cardHeight = this.getResources().getDimensionPixelSize(R.dimen.workboard_search_card_height);
                this.cardTopOffset = (this.actionBarHeight - this.cardHeight) / 2;
                this.cardLeftOffset = this.getResources().getDimensionPixelSize(R.dimen
                        .workboard_search_card_visible_padding_toolbar_mode);
                break;
            case FULL_MENUITEM:
            case FULL_TOOLBAR:
                this.cardLeftOffset = 0;
                this.cardTopOffset = 0;
                this.cardHeight = this.getResources().getDimensionPixelOffset(R.dimen.workboard_search_full_height);
        }

        // A new view starts in NORMAL, so getSearchOpen is false until the box is tapped.
        this.setCurrentState(SearchState.NORMAL);
        this.homeButtonState = ToolbarHomeButton.HomeButtonState.ARROW;
        getContext();
        this.suggestionsAdapter = new SuggestionsAdapter(this);
        RecyclerView recyclerView = this.suggestionsRecyclerView;
        Context layoutContext = this.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext));
        this.suggestionsRecyclerView.setAdapter(this.suggestionsAdapter);
        this.suggestionsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView decoratedRecyclerView = this.suggestionsRecyclerView;
        Context decorationContext = this.getContext();
        int sidePadding = getContext().getResources().getDimensionPixelSize(R.dimen
                .workboard_suggestion_divider_side_padding);
        int typeDividerDistance = getContext().getResources().getDimensionPixelSize(R.dimen
                .workboard_suggestion_type_divider_distance);
        // Section dividers go between the suggestion types 0 to 3, inset by the side padding and
        // spaced by the type distance.
        Integer[] dividedTypes = {0, 1, 2, 3};
        decoratedRecyclerView.addItemDecoration(new SectionDividerDecoration(decorationContext, sidePadding,
                typeDividerDistance, dividedTypes));
        this.cardView.setCardElevation(this.cardElevation);
        // The max elevation is set to twice the elevation because the shadow padding helpers read
        // the max elevation, so the room they reserve covers the larger shadow.
        this.cardView.setMaxCardElevation(this.cardElevation * 2);
        // The inner layout takes exactly the card height, and the switch row and list below are
        // pushed down by that same height through their top margins.
        this.rootLayout.getLayoutParams().height = this.cardHeight;
        this.homeButton.setArrowDrawableColor(this.arrowColor);
        this.homeButton.setState(this.homeButtonState);
        this.searchEditText.setTextColor(this.textColor);
        this.searchEditText.setHint(this.hint);
        this.searchEditText.setHintTextColor(this.hintColor);
        filterSwitchView.setVisibility(switchVisible ? View.VISIBLE : View.GONE);

        ((FrameLayout.LayoutParams) filterSwitchView.getLayoutParams()).setMargins(0, this.cardHeight, 0, 0);
        ((FrameLayout.LayoutParams) suggestionsRecyclerView.getLayoutParams()).setMargins(0, this.cardHeight, 0, 0);
        // Called after the margins are set, so the switch state, the description text and the list
        // padding match switchVisible from the start.
        updateFilterLayout();
        // The card animates its own size changes, such as when the list or the switch row appears
        // or disappears, over 100ms.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(100L);
        // A zero start delay makes those changes begin at once instead of after the default delay.
        transition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        transition.setStartDelay(LayoutTransition.CHANGING, 0L);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0L);
        this.cardView.setLayoutTransition(transition);

        // The arrow backs out of an open search; on a closed one it is the screen's up button.
        this.homeButton.setOnClickListener(v -> {
            if (getSearchOpen()) {
                onBackPressed();
            } else if (homeButtonListener != null) {
                homeButtonListener.onHomeButtonClick();
            }
        });
        // A tap on the box enters EDITING; see onSearchBoxClick.
        this.searchEditText.setOnClickListener(this::onSearchBoxClick);
        // The keyboard's search key and Enter submit what is typed.
        this.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action submits. openSearch(true, false) closes the search
            // on an empty query and otherwise submits it.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            openSearch(true, false);
            return true;
        });
        this.searchEditText.setOnKeyListener((v, keyCode, event) -> {
            // Only the key release counts, so one Enter press submits once rather than on both key
            // down and key up.
            if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) return false;
            openSearch(true, false);
            return true;
        });
        this.filterButton.setOnClickListener(v -> {
            if (filterListener != null) filterListener.onFilterButtonClick();
        });

        // Text changes are debounced by 300ms, so quickly typing "abc" yields a single query "abc"
        // 300ms after the last key, and an unchanged query is not fetched again. switchMap drops a
        // fetch still running when a newer query arrives, so older results never replace newer
        // ones. An error ends this subscription; fetchSuggestions already turns builder errors
        // into an empty list.
        this.disposables.add(RxTextView.textChanges(this.searchEditText).observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString).debounce(300L, TimeUnit.MILLISECONDS).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread()).switchMap(this::fetchSuggestions)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSuggestionsWhileEditing, AppUtils::handleThrowable));

        // The switch narrows the search to the filter: the hint follows it and the suggestions are built again.
        this.disposables.add(RxCompoundButton.checkedChanges(this.searchSwitch).observeOn(AndroidSchedulers.mainThread())
                .switchMap(checked -> {
                    // The hint is switched before the fetch, so it follows the switch even while
                    // the suggestions are loading.
                    updateHint();
                    return fetchSuggestions(getQueryText());
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSuggestionsWhileEditing, AppLog::logError));
    }

    public void setHomeButtonListener(HomeButtonListener listener) {
        this.homeButtonListener = listener;
    }

    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    public void setSearchTintView(View view) {
        this.searchTintView = view;
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    private void setCurrentState(PersistentSearchView.SearchState state) {
        this.state = state;
    }

    /**
     * Used by fetchSuggestions whenever the filter is not active, or when no filter builder is
     * set.
     */
    public void setSuggestionBuilder(SuggestionBuilder builder) {
        this.suggestionBuilder = builder;
    }

    /**
     * Used by fetchSuggestions only while isFilterActive is true.
     */
    public void setFilterSuggestionBuilder(SuggestionBuilder builder) {
        this.filterSuggestionBuilder = builder;
    }

    /**
     * Fades the tint to zero over 100ms, sets it GONE only when the fade ends, and forwards each
     * animator callback to next. When the tint is null nothing runs, so next is never called and
     * callers check for null first. A cancelled fade leaves the tint visible at its current alpha.
     */
    public final void fadeOutSearchTint(Animator.AnimatorListener next) {
        View tintView = this.searchTintView;
        if (tintView != null) {
            tintView.animate().alpha(0.0F).setDuration(100L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (next != null) {
                        next.onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    PersistentSearchView.this.searchTintView.setVisibility(View.GONE);
                    if (next != null) {
                        next.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (next != null) {
                        next.onAnimationRepeat(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (next != null) {
                        next.onAnimationStart(animation);
                    }
                }
            }).start();
        }
    }

    /**
     * The tint is made visible before its alpha animates to 1, since a GONE view would not show
     * the fade. next receives the callbacks directly.
     */
    public final void fadeInSearchTint(Animator.AnimatorListener next) {
        View view = this.searchTintView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            this.searchTintView.animate().alpha(1.0F).setDuration(100L).setListener(next).start();
        }
    }

    /**
     * An empty query closes the search instead. Otherwise the state becomes SEARCH, and the query
     * is submitted only when animate is true and isSuggestion is false. With a tint, the home
     * button resets when the fade starts and the state and submit follow when it ends. Without
     * one, the submit runs before the home button resets.
     */
    public final void openSearch(boolean animate, boolean isSuggestion) {
        if (TextUtils.isEmpty(getQueryText())) {
            this.closeSearch();
        } else {
            // The toolbar modes drop to NORMAL first, so getSearchOpen is false until the fade
            // ends and the state becomes SEARCH.
            if (this.viewMode == PersistentSearchView.ViewMode.TOOLBAR || this.viewMode == PersistentSearchView
                    .ViewMode.FULL_TOOLBAR) {
                this.setCurrentState(PersistentSearchView.SearchState.NORMAL);
            }

            if (this.searchTintView != null) {
                this.fadeOutSearchTint(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setCurrentState(PersistentSearchView.SearchState.SEARCH);
                        if (animate && !isSuggestion) {
                            submitQuery();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        resetHomeButtonState();
                    }
                });
            } else {
                this.setCurrentState(PersistentSearchView.SearchState.SEARCH);
                if (animate && !isSuggestion) {
                    this.submitQuery();
                }

                this.resetHomeButtonState();
            }

        }
    }

    /**
     * Drops to NORMAL and clears the text without raising ignoreTextChange. The menu-item modes
     * hide the whole view. The toolbar modes keep the bar visible and only collapse the list, the
     * switch row and the keyboard, as the tint fade starts. The listener must be a
     * SearchResultController here, since it is cast unchecked.
     */
    public final void closeSearch() {
        this.setCurrentState(PersistentSearchView.SearchState.NORMAL);
        switch (this.viewMode) {
            case MENUITEM:
                this.setQueryText("", false);
                this.hideFromStartPosition();
                break;
            case TOOLBAR:
            case FULL_TOOLBAR:
                this.setQueryText("", false);
                if (this.searchTintView != null) {
                    this.fadeOutSearchTint(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            hideSearchViews();
                        }
                    });
                } else this.hideSearchViews();

                break;
            case FULL_MENUITEM:
                this.setQueryText("", false);
                this.hideFromStartPosition();
        }

        if (this.searchViewListener != null) {
            ((SearchResultController) this.searchViewListener).onSearchClosed();
        }

        this.homeButton.animateTo(this.homeButtonState);
    }

    /**
     * Works like closeSearch, but the menu-item modes clear the text with ignoreTextChange raised,
     * and the toolbar modes keep the text and collapse at once without fading the tint.
     */
    public final void resetSearchView() {
        this.setCurrentState(PersistentSearchView.SearchState.NORMAL);
        switch (this.viewMode) {
            case MENUITEM:
                this.setQueryText("", true);
                this.hideFromStartPosition();
                break;
            case TOOLBAR:
            case FULL_TOOLBAR:
                this.hideSearchViews();
                break;
            case FULL_MENUITEM:
                this.setQueryText("", true);
                this.hideFromStartPosition();
        }

        if (this.searchViewListener != null) {
            ((SearchResultController) this.searchViewListener).onSearchClosed();
        }

        this.homeButton.animateTo(this.homeButtonState);
    }

    /**
     * Collapses the suggestion views and the keyboard before animating the arrow back. Every open,
     * close and back path goes through here or hideSearchViews.
     */
    public final void resetHomeButtonState() {
        this.hideSearchViews();
        this.homeButton.animateTo(this.homeButtonState);
    }

    /**
     * Hides the switch row, the list and the separator, empties the adapter's items in place and
     * hides the keyboard. The query text and the state are left as they are.
     */
    public final void hideSearchViews() {
        filterSwitchView.setVisibility(View.GONE);
        this.suggestionsRecyclerView.setVisibility(View.GONE);
        SuggestionsAdapter adapter = this.suggestionsAdapter;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        this.suggestionsAdapter.notifyDataSetChanged();
        separatorLine.setVisibility(View.GONE);
        this.hideKeyboard();
    }

    public final void hideFromStartPosition() {
        // A zero in either coordinate means no menu item position was recorded, so this view's
        // right and top edges stand in for it.
        if (this.startX == 0 || this.startY == 0) {
            this.startX = this.getRight();
            this.startY = this.getTop();
        }

        this.hideSearchView();
    }

    public final void hideSearchView() {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0F, this.getResources().getDisplayMetrics());
        // The whole view goes GONE at once. The tint fades only if it is still shown, and the
        // inner views collapse after that fade ends, or at once otherwise.
        this.setVisibility(View.GONE);

        if (searchTintView != null && searchTintView.getVisibility() != View.GONE) {
            this.fadeOutSearchTint(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hideSearchViews();
                }
            });
        } else {
            this.hideSearchViews();
        }
    }

    /**
     * With the switch row shown, the switch takes switchOn, the title gets the highlighted
     * description, and the list gets bottom padding of the filter row height. Without the row,
     * that padding goes back to zero.
     */
    public final void updateFilterLayout() {
        if (this.switchVisible) {
            searchSwitch.setChecked(switchOn);
            titleTextView.setText(this.buildFilterDescription());
            suggestionsRecyclerView.setPadding(0, 0, 0, this.getContext().getResources().getDimensionPixelOffset
                    (R.dimen.workboard_suggestion_filter_height));
        } else {
            suggestionsRecyclerView.setClipToPadding(true);
            suggestionsRecyclerView.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * Only child 0 is placed, and only when it is a CardView. The left edge sits the shadow
     * padding before the visible offset, and the right edge mirrors it. For example, a width of
     * 1080, an offset of 16 and a padding of 4 give left 12 and right 1080 - 24 + 12 = 1068.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        int parentWidth = r - l;

        for (int i = 0; i < childCount; ++i) {
            View view = this.getChildAt(i);
            if (i == 0 && view instanceof CardView) {
                CardView child = (CardView) view;
                int hPadding = (int) Math.ceil((double) getCardHorizontalPadding(child));
                int vPadding = (int) Math.ceil((double) PersistentSearchView.getCardVerticalPadding(child));
                int childLeft = cardLeftOffset - hPadding;
                int childTop = cardTopOffset - vPadding;
                int childRight = parentWidth - childLeft * 2 + childLeft;
                int childBottom = child.getMeasuredHeight() + childTop;

                view.layout(childLeft, childTop, childRight, childBottom);
            }
        }

    }

    /**
     * The card gets an exact width of the parent width less both shadow-adjusted offsets, the same
     * 1056 as in the layout example. Its height without the vertical shadow is capped at half the
     * screen height, and the view's height is that content plus the top offset twice, at least
     * actionBarHeight. A GONE card leaves the height at actionBarHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        int maxCardHeight = this.screenSize.y / 2;
        int childCount = this.getChildCount();
        int measuredHeight = 0;

        for (int i = 0; i < childCount; ++i) {
            View view = this.getChildAt(i);
            if (view.getVisibility() != View.GONE && i == 0 && view instanceof CardView) {
                CardView child = (CardView) view;
                int hPadding = (int) Math.ceil((double) getCardHorizontalPadding(child));
                int vPadding = (int) Math.ceil((double) PersistentSearchView.getCardVerticalPadding(child));
                int wSpec = MeasureSpec.makeMeasureSpec(measuredWidth - (cardLeftOffset - hPadding) * 2,
                        MeasureSpec.EXACTLY);
                this.measureChild(view, wSpec, heightMeasureSpec);
                int childHeight = view.getMeasuredHeight();
                view.getMeasuredWidth();
                int verticalPadding = vPadding * 2;
                int contentHeight = childHeight - verticalPadding;
                // For example, a 2000px screen caps the content at 1000. A card measured at 1200
                // with vPadding 6 has content 1188, so it is measured again at exactly 1000,
                // giving content 988 and, with a top offset of 4, a view height of 996.
                if (contentHeight > maxCardHeight) {
                    // Limit the card to half of the screen height
                    this.measureChild(view, wSpec, MeasureSpec.makeMeasureSpec(maxCardHeight, MeasureSpec.EXACTLY));
                    contentHeight = view.getMeasuredHeight() - verticalPadding;
                }

                measuredHeight = cardTopOffset * 2 + (measuredHeight + contentHeight);
            }
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight < actionBarHeight ? actionBarHeight : measuredHeight);
    }

    // Horizontal space taken by the CardView shadow
    public static float getCardHorizontalPadding(CardView cardView) {
        // With corner overlap prevention, the corner inset is added to the elevation. A max
        // elevation of 8 and a radius of 8 give about 10.34, which callers round up to 11.
        float maxElevation = cardView.getMaxCardElevation();
        float radius = cardView.getRadius();
        if (cardView.getPreventCornerOverlap()) {
            return (float) ((1.0 - cos45) * radius + maxElevation);
        }
        return maxElevation;
    }

    // Vertical space taken by the CardView shadow
    public static float getCardVerticalPadding(CardView cardView) {
        float maxElevation = cardView.getMaxCardElevation();
        float radius = cardView.getRadius();
        if (cardView.getPreventCornerOverlap()) {
            // The vertical shadow takes 1.5 times the max elevation. The same 8 and 8 give about
            // 14.34, rounded up to 15 by callers.
            return (float) ((1.0 - cos45) * radius + maxElevation * 1.5F);
        }
        return maxElevation * 1.5F;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the text and switch pipelines and any loadSuggestions fetch. A disposed
        // CompositeDisposable disposes anything added later at once, so fetches started after
        // detaching are not delivered.
        CompositeDisposable disposables = this.disposables;
        if (disposables != null && !disposables.isDisposed()) {
            this.disposables.dispose();
        }

    }

    /**
     * An empty box closes the search. With text, the state drops to NORMAL, and only the menu-item
     * modes clear the text and hide the view; the toolbar modes keep the typed text. The collapse
     * and the listener call follow the tint fade, or run at once without a tint.
     */
    public void onBackPressed() {
        if (TextUtils.isEmpty(this.searchEditText.getText())) {
            this.closeSearch();
        } else {
            this.setCurrentState(PersistentSearchView.SearchState.NORMAL);
            if (this.viewMode == ViewMode.MENUITEM) {
                this.setQueryText("", false);
                this.hideFromStartPosition();
            } else if (this.viewMode == ViewMode.FULL_MENUITEM) {
                this.setQueryText("", false);
                this.hideFromStartPosition();
            }

            if (this.searchTintView != null) {
                this.fadeOutSearchTint(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onSearchBackedOut();
                    }
                });
            } else {
                onSearchBackedOut();
            }

        }
    }

    /**
     * The listener must be a SearchResultController, since it is cast unchecked.
     */
    public final void onSearchBackedOut() {
        this.resetHomeButtonState();
        if (this.searchViewListener != null) {
            ((SearchResultController) this.searchViewListener).onSearchClosed();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getItemId();
        // Returns false for every item, so no menu click is consumed here.
        return false;
    }

    public String getQueryText() {
        return this.searchEditText.getText().toString();
    }

    /**
     * The box is emptied and then appended to, so listeners see two text changes. ignoreTextChange
     * is reset to false afterwards whatever flag was passed.
     */
    public void setQueryText(String text, boolean flag) {
        if (flag) {
            ignoreTextChange = true;
        }

        this.searchEditText.setText("");
        this.searchEditText.append(text);
        ignoreTextChange = false;
    }

    /**
     * A one-off fetch that, unlike the typing pipeline, shows its result whatever the state and
     * ignoreTextChange are.
     */
    public final void loadSuggestions(String query) {
        this.disposables.add(this.fetchSuggestions(query).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSuggestions, AppLog::logError));
    }

    public final void showSuggestions(Pair<String, List<SuggestionItem>> suggestions) {
        // Only the list in second is used; the query in first is not compared with the current
        // text.
        suggestionsAdapter.setItems(suggestions.second);
        suggestionsRecyclerView.setVisibility(View.VISIBLE);
    }

    /** What is typed shows its suggestions only while the box is being edited (not while text is set in code). */
    public final void showSuggestionsWhileEditing(Pair<String, List<SuggestionItem>> suggestions) {
        if (state == SearchState.EDITING && !ignoreTextChange) {
            showSuggestions(suggestions);
        }
    }

    /**
     * Picks the filter builder while the filter is active and one is set, then the plain builder,
     * then an empty list. Fetches run on the io scheduler and a failure becomes an empty list, so
     * a builder error never ends the switchMap pipelines. Each result is paired with the query
     * that produced it.
     */
    public final Observable<Pair<String, List<SuggestionItem>>> fetchSuggestions(String query) {
        if (isFilterActive() && filterSuggestionBuilder != null)
            return filterSuggestionBuilder.getSearchSuggestions(query).subscribeOn(Schedulers.io()).onErrorReturnItem(new
                    ArrayList<>()).map(list -> Pair.create(query, list));
        else if (suggestionBuilder != null) {
            return this.suggestionBuilder.getSearchSuggestions(query).subscribeOn(Schedulers.io()).onErrorReturnItem(new
                    ArrayList<>()).map(list -> Pair.create(query, list));
        } else {
            return Observable.just(Pair.create(query, new ArrayList<>()));
        }
    }

    public void clearSuggestions() {
        SuggestionsAdapter adapter = this.suggestionsAdapter;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        suggestionsAdapter.notifyDataSetChanged();
    }

    /**
     * Open means visible and in SEARCH or EDITING; the home button uses this to choose between
     * backing out and the up action.
     */
    public boolean getSearchOpen() {
        return this.getVisibility() == View.VISIBLE && (this.state == PersistentSearchView.SearchState.SEARCH ||
                this.state == PersistentSearchView.SearchState.EDITING);
    }

    /**
     * Each constant's label is read from the application's resources once, when the enum class is
     * first initialised. NONE has an empty label.
     */
    public enum GroupFilter {
        NONE(0, ""),
        ALL(R.id.all_group_button, Agit.getGlobalApplicationContext().getString(R.string.workboard_label_search_all_group)),
        FOLLOW(R.id.follow_group_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_follow_group));

        public String label;

        GroupFilter(int id, String label) {
            this.label = label;
        }
    }

    /**
     * The labels are fixed when the class is first initialised, from the global application
     * context.
     */
    public enum RangeFilter {
        NONE(0, ""),
        ALL(R.id.range_all_button, Agit.getGlobalApplicationContext().getString(R.string.workboard_label_search_type_all)),
        POST(R.id.range_post_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_type_post_only)),
        ATTACHMENT(R.id.range_attachment_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_type_attachment_only));

        public String label;

        RangeFilter(int gid, String label) {
            this.label = label;
        }
    }

    /**
     * NONE carries an empty label, and the other two labels come from string resources at class
     * initialisation.
     */
    public enum ReplyFilter {
        NONE(0, ""),
        WITH_REPLY(R.id.with_reply_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_with_reply)),
        WITHOUT_REPLY(R.id.without_reply_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_without_reply));

        public String label;

        ReplyFilter(int gid, String label) {
            this.label = label;
        }
    }

    /**
     * Like the other filter enums, the labels are resolved once from the global application
     * context.
     */
    public enum PeriodFilter {
        NONE(0, ""),
        ANY_TIME(R.id.period_anytime_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_anytime)),
        POST_WEEK(R.id.period_past_week_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_past_week)),
        POST_MONTH(R.id.period_past_month_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_past_month)),
        POST_YEAR(R.id.period_past_year_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_past_year));

        public String label;

        PeriodFilter(int gid, String label) {
            this.label = label;
        }
    }

    /**
     * The labels of RELEVANT and RECENT are read at class initialisation, and NONE has an empty
     * label.
     */
    public enum SortOrder {
        NONE(0, ""),
        RELEVANT(R.id.sort_relevant_button, Agit.getGlobalApplicationContext().getString(R
                .string.workboard_label_search_relevant)),
        RECENT(R.id.sort_latest_button, Agit.getGlobalApplicationContext().getString(R.string
                .workboard_label_search_latest));

        public String label;


        SortOrder(int id, String label) {
            this.label = label;
        }
    }

    /**
     * The toolbar modes put the label into the box with ignoreTextChange raised, empty the list,
     * hide the keyboard and drop to NORMAL. The menu-item modes only hide the keyboard before
     * falling through to the break. With a tint, the home button resets as the fade starts and the
     * action runs when it ends.
     */
    public void onSuggestionClick(SuggestionItem suggestion) {
        switch (this.viewMode) {
            case TOOLBAR:
            case FULL_TOOLBAR:
                this.setCurrentState(PersistentSearchView.SearchState.NORMAL);
                this.setQueryText(suggestion.label, true);
                this.clearSuggestions();
                this.hideKeyboard();
                break;
            case FULL_MENUITEM:
            case MENUITEM:
                this.hideKeyboard();
            default:
                break;
        }

        if (this.searchTintView != null) {
            this.fadeOutSearchTint(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    handleSuggestionAction(suggestion);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    resetHomeButtonState();
                }
            });
        } else {
            this.resetHomeButtonState();
            this.handleSuggestionAction(suggestion);
        }
    }

    /**
     * EDITING is set before the tint fades in, so the typing pipeline already shows suggestions
     * while the fade runs.
     */
    public void onSearchBoxClick(View v) {
        this.setCurrentState(PersistentSearchView.SearchState.EDITING);
        this.searchEditText.setVisibility(View.VISIBLE);
        if (this.searchTintView != null) {
            this.fadeInSearchTint(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showEditing();
                }
            });
        } else {
            showEditing();
        }
    }

    /**
     * The keyboard request is posted so that it runs after the focus request has been handled. The
     * current text is loaded straight away, so reopening a box that already has text shows its
     * suggestions without waiting for the debounce.
     */
    public final void showEditing() {
        filterSwitchView.setVisibility(this.switchVisible ? View.VISIBLE : View.GONE);
        this.searchEditText.requestFocus();
        this.suggestionsRecyclerView.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }, 0L);
        separatorLine.setVisibility(View.VISIBLE);
        this.loadSuggestions(this.getQueryText());

    }

    /**
     * Nothing happens without a listener. Type 100 is a feed item that opens its thread, and type
     * 200 is a board that opens its board screen. Types 0 to 4 run a new search with the type as
     * the query type, and types 5 and 6 report the chosen user or group. Types 100 and 200 expect
     * a SearchViewHandler listener and types 0 to 6 a SearchResultController, and each cast is
     * unchecked. A type 100 or 200 item of another class is ignored.
     */
    public final void handleSuggestionAction(SuggestionItem suggestion) {
        if (searchViewListener != null) {
            int type = suggestion.getType();
            if (type != 100) {
                if (type != 200) {
                    switch (type) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4: {
                            // The query type equals the suggestion type, so a type 3 item searches
                            // with type 3 and its label.
                            int queryType = suggestion.getType();
                            String label = suggestion.label;
                            SearchResultController controller = (SearchResultController) searchViewListener;
                            PersistentSearchView activitySearchView = controller.activity.searchView;
                            // The result screen's own search view is backed out first, which
                            // closes its search and collapses its list.
                            if (activitySearchView != null) {
                                activitySearchView.onBackPressed();
                            }
                            SuggestionBuilder activityBuilder = controller.activity.suggestionBuilder;
                            // The selected in-group user is reset to 0 and null, so the new search
                            // is not narrowed to a user chosen earlier.
                            if (activityBuilder instanceof InGroupSuggestionsBuilder) {
                                ((InGroupSuggestionsBuilder) activityBuilder).resetSelectedUser(0L, null);
                            }
                            SearchResultActivity activity = controller.activity;
                            activity.viewModel.search(queryType, label, activity.searchView.isFilterActive());
                            SearchResultActivity resultActivity = controller.activity;
                            SearchResultActivity.onQuerySubmitted(resultActivity, label, queryType,
                                    resultActivity.viewModel.currentFilter);
                            controller.activity.refreshResults();
                            break;
                        }
                        case 5: {
                            UserSuggestionItem userSuggestion = (UserSuggestionItem) suggestion;
                            ((SearchResultController) searchViewListener).onSuggestionSelected(suggestion.getType(),
                                    suggestion.label, userSuggestion.userId, userSuggestion.agitId);
                            break;
                        }
                        case 6: {
                            GroupSuggestionItem groupSuggestion = (GroupSuggestionItem) suggestion;
                            ((SearchResultController) searchViewListener).onSuggestionSelected(suggestion.getType(),
                                    suggestion.label, groupSuggestion.groupId, groupSuggestion.groupName);
                            break;
                        }
                        default:
                            break;
                    }
                } else if (suggestion instanceof BoardSuggestionItem) {
                    // The handler's search view, if still held, is toggled closed or reset before
                    // the board screen opens.
                    long groupId = ((BoardSuggestionItem) suggestion).groupId;
                    String label = suggestion.label;
                    SearchViewHandler handler = (SearchViewHandler) searchViewListener;
                    WeakReference<PersistentSearchView> searchViewRef = handler.searchViewRef;
                    boolean filterActive;
                    boolean switchShown;
                    if (searchViewRef != null && searchViewRef.get() != null) {
                        handler.searchViewRef.get().toggleSearchState();
                        switchShown = handler.searchViewRef.get().switchVisible;
                        filterActive = handler.searchViewRef.get().isFilterActive();
                    } else {
                        switchShown = false;
                        filterActive = false;
                    }
                    WeakReference<Activity> activityRef = handler.activityRef;
                    // Both weak references may already be cleared, in which case the view is not
                    // toggled or no screen opens. The board screen is started for a result with
                    // request code 1.
                    if (activityRef != null && activityRef.get() != null) {
                        Intent intent = BoardActivity.newIntentWithoutUri(handler.activityRef.get(),
                                new Group(groupId, label), true);
                        handler.activityRef.get().startActivityForResult(intent, 1);
                    }
                }
            } else if (suggestion instanceof FeedSuggestionItem) {
                // The thread screen is opened for this post id, with 0 as the other id argument.
                long postId = ((FeedSuggestionItem) suggestion).postId;
                SearchViewHandler handler = (SearchViewHandler) searchViewListener;
                WeakReference<PersistentSearchView> searchViewRef = handler.searchViewRef;
                boolean filterActive;
                boolean switchShown;
                if (searchViewRef != null && searchViewRef.get() != null) {
                    handler.searchViewRef.get().toggleSearchState();
                    switchShown = handler.searchViewRef.get().switchVisible;
                    filterActive = handler.searchViewRef.get().isFilterActive();
                } else {
                    switchShown = false;
                    filterActive = false;
                }
                WeakReference<Activity> activityRef = handler.activityRef;
                if (activityRef != null && activityRef.get() != null) {
                    Activity activity = handler.activityRef.get();
                    activity.startActivity(ThreadActivity.createIntent(activity, 0L, postId));
                }
            }
        }
    }

    /**
     * The filter hint is shown at once and then replaced by updateHint when the switch row is
     * hidden or unchecked.
     */
    public void setSearchEditTextHintOnFilter(String hint) {
        this.filterHint = hint;
        this.searchEditText.setHint(hint);
        updateHint();
    }

    /**
     * The new plain hint is applied only if the filter is not active.
     */
    public void setSearchEditTextHint(String hint) {
        this.hint = hint;
        updateHint();
    }

    /**
     * The filter hint applies only while the switch row is shown and the switch is checked.
     */
    public void updateHint() {
        if (this.switchVisible && this.searchSwitch.isChecked()) {
            this.searchEditText.setHint(this.filterHint);
        } else {
            this.searchEditText.setHint(this.hint);
        }
    }

    /**
     * The description is used as a format string for the title; see buildFilterDescription.
     */
    public void setFilterDescription(String description) {
        this.filterDescription = description;
        titleTextView.setText(this.buildFilterDescription());
    }

    public void setSwitchTitle(String title) {
        this.filterTitle = title;
        titleTextView.setText(this.buildFilterDescription());
    }

    public String getFilterTitle() {
        return this.filterTitle;
    }

    /**
     * The switch row's visibility is not changed here. It follows switchVisible the next time
     * editing starts in showEditing.
     */
    public void setSwitchVisibility(boolean visible) {
        this.switchVisible = visible;
        this.updateFilterLayout();
    }

    /**
     * CompoundButton reports only real changes, so setting the same value again does not refetch
     * the suggestions or update the hint.
     */
    public void setSwitchOn(boolean enabled) {
        this.switchOn = enabled;
        this.searchSwitch.setChecked(enabled);
    }

    /**
     * A checked but hidden switch does not count as active.
     */
    public boolean isFilterActive() {
        return this.switchVisible && this.searchSwitch.isChecked();
    }

    /**
     * EDITING closes the search, SEARCH resets it, and NORMAL is left as it is.
     */
    public void toggleSearchState() {
        if (this.state == SearchState.EDITING) {
            this.closeSearch();
        } else if (this.state == SearchState.SEARCH) {
            this.resetSearchView();
        }
    }

    /**
     * An empty query or a missing listener does nothing. The result screen's search view is backed
     * out first. When the in-group builder has a user chosen, the search uses type 6 with that
     * user's ids, otherwise type 0. The submission is then recorded with type 0 and the first tab
     * is selected.
     */
    public final void submitQuery() {
        String queryText = this.getQueryText();
        if (!TextUtils.isEmpty(queryText)) {
            SearchViewListener searchViewListener = this.searchViewListener;
            if (searchViewListener != null) {
                SearchResultController controller = (SearchResultController) searchViewListener;
                PersistentSearchView activitySearchView = controller.activity.searchView;
                if (activitySearchView != null) {
                    activitySearchView.onBackPressed();
                }
                SuggestionBuilder activityBuilder = controller.activity.suggestionBuilder;
                if (activityBuilder instanceof InGroupSuggestionsBuilder
                        && ((InGroupSuggestionsBuilder) activityBuilder).isFilteredUser()) {
                    SearchResultActivity activity = controller.activity;
                    activity.viewModel.searchWithUser(6, queryText,
                            ((InGroupSuggestionsBuilder) activity.suggestionBuilder).getUserId(),
                            ((InGroupSuggestionsBuilder) controller.activity.suggestionBuilder).getAgitId(),
                            controller.activity.searchView.isFilterActive());
                } else {
                    SearchResultActivity activity = controller.activity;
                    activity.viewModel.search(0, queryText, activity.searchView.isFilterActive());
                }
                SearchResultActivity activity = controller.activity;
                SearchResultActivity.onQuerySubmitted(activity, queryText, 0, activity.viewModel.currentFilter);
                controller.activity.selectTab(0);
            }
        }

    }

    /**
     * Records the menu item's horizontal centre and top edge in window coordinates. An item at x
     * 900 and 96 wide gives startX 948. A null view records nothing.
     */
    public void setStartPositionFromMenuItem(View menuItemView) {
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        if (menuItemView != null) {
            int[] location = new int[2];
            menuItemView.getLocationInWindow(location);
            this.startX = menuItemView.getWidth() / 2 + location[0];
            this.startY = location[1];
            this.screenWidth = screenWidth;
        }

    }

    /**
     * The application window token lets this close the keyboard whichever view in the window holds
     * focus.
     */
    public void hideKeyboard() {
        if (this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            ((InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getApplicationWindowToken(), 0);
        }

    }

    /**
     * The description is a format string filled with the title. For example, "Search in %s" with
     * title "Design" gives "Search in Design", where the title starts at 10 with length 6 and is
     * highlighted. A description with no title is used as it is, and a title missing from the
     * formatted text leaves start at -1, so nothing is highlighted.
     */
    public final SpannableStringBuilder buildFilterDescription() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = -1;
        int length;
        if (!Strings.isNullOrEmpty(filterTitle) && !Strings.isNullOrEmpty(filterDescription)) {
            start = String.format(filterDescription, filterTitle).indexOf(filterTitle);
            length = filterTitle.length();
            builder.append(String.format(filterDescription, filterTitle));
        } else {
            if (!Strings.isNullOrEmpty(filterDescription)) {
                builder.append(filterDescription);
            }
            length = -1;
        }

        // The whole text gets the description colour first, so the highlight span set afterwards
        // lies over it for the title range.
        builder.setSpan(new ForegroundColorSpan(filterDescriptionColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (start >= 0) {
            // Highlight the filter title inside the description
            builder.setSpan(new ForegroundColorSpan(highlightColor), start, length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public void setFilterButtonEnabled(boolean enabled) {
        filterButton.setEnabled(enabled);
        // The button becomes visible in both cases, and only its tint shows whether it is enabled.
        filterButton.setVisibility(View.VISIBLE);
        if(enabled) {
            filterButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.workboard_soft_black));
        } else {
            filterButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.workboard_sign_in_button_disabled_color));
        }
    }

    /**
     * It declares no methods; the code casts it to SearchResultController or SearchViewHandler to
     * reach the result screen.
     */
    public interface SearchViewListener {

    }

    public interface FilterListener {
        void onFilterButtonClick();
    }

    public interface HomeButtonListener {
        void onHomeButtonClick();
    }

    /**
     * Each value matches the int read from the view mode attribute in the constructor.
     */
    public enum ViewMode {
        MENUITEM(0),
        TOOLBAR(1),
        FULL_MENUITEM(2),
        FULL_TOOLBAR(3);

        public int value;

        ViewMode(int value) {
            this.value = value;
        }
    }

    /**
     * Defines the state that the {@link PersistentSearchView} is currently in.
     */
    public enum SearchState {
        /**
         * The resting state of the {@link PersistentSearchView}, entered on instantiation and
         * when the search is closed.
         */
        NORMAL(0),

        /**
         * The state that is entered after the search query view is tapped.
         */
        EDITING(1),

        /**
         * The state that is entered after a non-empty query has been submitted.
         */
        SEARCH(2);

        SearchState(int value) {}
    }
}
