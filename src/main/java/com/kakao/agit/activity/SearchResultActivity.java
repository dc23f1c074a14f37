/*
 * Shows search results for a query in a tabbed pager, with one SearchResultFragment per page. The
 * launching intent's extras are packed into SearchParams and a SearchViewModel. Its search events
 * refresh every page, and its file events start a download whose callback opens the file. onCreate
 * must run handleSearchIntent before anything else touches the view model, since the suggestion
 * builder, the search view setup and the page list all read it. Pages come from SearchPageFactory
 * as (title, fragment) pairs held by SearchPagerAdapter, which reuses fragments by their title
 * tag.
 */
package com.kakao.agit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kakao.agit.model.Files;
import com.kakao.agit.model.suggestion.AgitSuggestionsBuilder;
import com.kakao.agit.model.suggestion.ContentsSuggestionsBuilder;
import com.kakao.agit.model.suggestion.InGroupSuggestionsBuilder;
import com.kakao.widget.searchview.PersistentSearchView;
import com.jalroro.kakaowork.R;

import com.google.common.base.Strings;
import com.kakao.widget.searchview.SearchResultController;
import com.kakao.agit.search.SearchResultFragment;
import com.kakao.agit.util.DialogUtils;
import com.kakao.agit.util.Downloader;
import com.kakao.agit.util.FileUtils;
import com.kakao.agit.search.SearchPageFactory;
import com.kakao.agit.search.SearchViewModel;
import com.kakao.agit.search.SearchParams;
import com.kakao.agit.search.SearchQuery;
import com.kakao.agit.search.SearchRequestFactory;
import com.kakao.agit.search.SuggestionBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PersistentSearchView.FilterListener {

    public static final int DEFAULT_VALUE = 0;

    public SearchPagerAdapter pagerAdapter;
    /**
     * Pairs of tab title and fragment; the title also serves as the fragment tag in
     * SearchPagerAdapter.
     */
    public List<Pair<String, SearchResultFragment>> pages;

    /**
     * Builds a query from the activity's current state: whether the filter switch is shown and
     * checked, plus the view model's search hint.
     */
    public static SearchQuery buildSearchRequest(final SearchResultActivity activity, final String query, final int size, final int page) {
        return SearchRequestFactory.create(query, size, page, activity.viewModel.isSwitchVisible(), activity.searchView.searchSwitch.isChecked(), activity.viewModel.getSearchHint());
    }

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public PersistentSearchView searchView;
    public SearchViewModel viewModel;
    public SearchPageFactory pageBuilder;

    public SuggestionBuilder suggestionBuilder;
    public View searchTintView;

    /**
     * Reads the search setup from intent extras, with defaults of 0 for query type, group and
     * user, and 2 for the filter target. The filter counts as enabled when either the description
     * or the title is non-empty. Each call, including the one from onNewIntent, creates a view
     * model and adds two subscriptions to disposables.
     */
    public final void handleSearchIntent(Intent intent) {
        String query = intent.getStringExtra("search_query");
        int queryType = intent.getIntExtra("search_query_type", 0);
        int filterTarget = intent.getIntExtra("search_filter_type", 2);
        String filterTitle = intent.getStringExtra("search_filter_title");
        String filterHint = intent.getStringExtra("search_filter_hint");
        String filterDesc = intent.getStringExtra("search_filter_desc");
        long groupsId = intent.getLongExtra("groups_id", 0L);

        boolean filterSwt = intent.getBooleanExtra("search_filter_switch", false);
        boolean filterEnabled = !Strings.isNullOrEmpty(filterDesc) || !Strings.isNullOrEmpty(filterTitle);

        long userId = intent.getLongExtra("userId", 0L);
        String folderId = intent.getStringExtra("agit_id");

        SearchParams params = new SearchParams(query, queryType, filterEnabled, filterSwt,
                filterTarget, filterHint, filterTitle, filterDesc, groupsId, userId, folderId);

        viewModel = createViewModel(SearchViewModel.class, params);
        disposables.add(viewModel.searchEvents.subscribe(text -> refreshResults()));
        disposables.add(viewModel.fileEvents.subscribe(files ->
                Downloader.download(files.getUrl(), files.getFilename(), downloadCallback)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workboard_search_result_activity);

        handleSearchIntent(getIntent());

        searchView = findViewById(R.id.searchView);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        searchTintView = findViewById(R.id.view_search_tint);

        // Picks filter suggestions by the filter type's enum ordinal. Ordinals not listed, such as
        // 4 or 7, leave suggestionBuilder null, so no filter suggestion builder is set on the
        // search view.
        switch (viewModel.filterType.ordinal()) {
            case 0:
            case 2:
            case 3:
                suggestionBuilder = new ContentsSuggestionsBuilder(AgitSuggestionsBuilder.TYPE_ONLY_POST_AND_FILE_SUGGESTION);
                break;
            case 1:
                suggestionBuilder = new ContentsSuggestionsBuilder(AgitSuggestionsBuilder.TYPE_ONLY_POST_SUGGESTION);
                break;
            // With a user id this builder is set, but the fall-through into case 5 replaces it
            // whenever groupId is also positive; for example, userId 7 and groupId 3 end with an
            // InGroupSuggestionsBuilder.
            case 6:
                if (viewModel.userId > 0L) {
                    suggestionBuilder = new ContentsSuggestionsBuilder(AgitSuggestionsBuilder.TYPE_ONLY_FOR_USER_POST_SUGGESTION, viewModel.userId, viewModel.folderId);
                }
                // falls through
            case 5:
                if (viewModel.groupId > 0L) {
                    // The user-and-folder variant is used only when there is both a positive user
                    // id and a non-empty folder id.
                    if (viewModel.userId > 0L && !Strings.isNullOrEmpty(viewModel.folderId)) {
                        suggestionBuilder = new InGroupSuggestionsBuilder(viewModel.groupId, viewModel.filterTitle, viewModel.userId, viewModel.folderId);
                    } else {
                        suggestionBuilder = new InGroupSuggestionsBuilder(viewModel.groupId, viewModel.filterTitle);
                    }
                    ((InGroupSuggestionsBuilder) suggestionBuilder).requestGroupInfo();
                }
                break;
            case 8:
                suggestionBuilder = new ContentsSuggestionsBuilder(AgitSuggestionsBuilder.TYPE_FILTER_TASK_SUGGESTION);
                break;
        }

        // The shared builder, reset to the basic type, becomes the search view's general
        // suggestion source, separate from the filter builder chosen above.
        AgitSuggestionsBuilder.getInstance().setType(AgitSuggestionsBuilder.TYPE_BASIC);
        // Tapping the tint overlay acts like back on the search view.
        searchTintView.setOnClickListener(v -> searchView.onBackPressed());

        searchView.setFilterListener(this);
        searchView.setSuggestionBuilder(AgitSuggestionsBuilder.getInstance());

        if (suggestionBuilder != null) {
            searchView.setFilterSuggestionBuilder(suggestionBuilder);
        }

        searchView.setSearchTintView(searchTintView);
        searchView.setQueryText(viewModel.query, true);
        searchView.setSearchEditTextHint(getString(R.string.workboard_hint_for_search_all));
        searchView.setSwitchVisibility(viewModel.isSwitchVisible());
        searchView.setSwitchOn(viewModel.switchOn);
        searchView.setSwitchTitle(viewModel.filterTitle);
        searchView.setFilterDescription(viewModel.filterDescription);
        searchView.setSearchEditTextHintOnFilter(viewModel.getSearchHint());
        searchView.setHomeButtonListener(this::finish);
        searchView.setSearchViewListener(new SearchResultController(this, this, searchView, viewModel.getSearchHint()));

        searchView.searchEditText.setVisibility(View.VISIBLE);

        pagerAdapter = new SearchPagerAdapter(this.getSupportFragmentManager());
        pageBuilder = new SearchPageFactory(this);
        pages = pageBuilder.createPages(viewModel);
        pagerAdapter.pages.addAll(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The limit equals the page count, so no page falls outside the kept range while swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                searchView.hideKeyboard();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The tab strip shows only when there are at least two pages.
        tabLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        selectInitialTab();
        // 설정된 페이지에 맞춰 fragment 가 생성
        pagerAdapter.notifyDataSetChanged();
    }

    /** Shows the submitted [label] in the search view with the filter as the search ran. */
    public static void onQuerySubmitted(SearchResultActivity activity, String label, int queryType, boolean filtered) {
        // The stored queryType is the one onFilterButtonClick searches with later.
        activity.viewModel.queryType = queryType;
        activity.searchView.setQueryText(label, true);
        activity.searchView.setSwitchOn(filtered);
    }

    /** Runs the current search again on every page. */
    public void refreshResults() {
        // pagerAdapter stays null until onCreate builds it, which happens after handleSearchIntent
        // has already subscribed to search events.
        if (pagerAdapter == null) return;
        for (Pair<String, SearchResultFragment> page : pagerAdapter.pages) {
            page.second.refresh();
        }
    }

    /** The filter button turns the filter's switch over and searches again with it. */
    @Override
    public void onFilterButtonClick() {
        // The switch flips before the search runs. The search then takes its filter flag from
        // isFilterActive, and its query and type from the view model.
        searchView.setSwitchOn(!searchView.searchSwitch.isChecked());
        viewModel.search(viewModel.queryType, viewModel.query, searchView.isFilterActive());
    }

    @Override
    public void onBackPressed() {
        // While the search view is editing or in its search state, back goes to it instead of
        // closing the activity.
        boolean filterButton = (searchView.state == PersistentSearchView.SearchState.EDITING ||
                searchView.state == PersistentSearchView.SearchState.SEARCH);
        if (filterButton) searchView.onBackPressed();
        else super.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the view model but leaves the pager and pages created in onCreate
        // as they are.
        handleSearchIntent(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The filter button works only on the first page; every other page disables it.
        if (position == 0) {
            searchView.setFilterButtonEnabled(true);
        } else {
            searchView.setFilterButtonEnabled(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opens on the file tab for query type 2 and on the group tab for type 3, each found by
     * matching the localized tab title. Other types stay on the first page.
     */
    public final void selectInitialTab() {
        int index = 0;

        // A NullPointerException while looking up the titles leaves index at 0.
        try {

            switch (viewModel.queryType) {
                case 2:
                    index = pageBuilder.getPageTitles(viewModel).indexOf(getString(R.string.workboard_label_file_result_title));
                    break;
                case 3:
                    index = pageBuilder.getPageTitles(viewModel).indexOf(getString(R.string.workboard_label_group_result_title));
                    break;
            }

        } catch (NullPointerException e) {

        }

        selectTab(index);
    }

    public final void selectTab(int position) {
        // Positions at or past the page count fall back to the first page; for example, with 2
        // pages a request for 2 selects page 0.
        if (pagerAdapter.getCount() > position) {
            viewPager.setCurrentItem(position);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Whenever the system restores saved state, the activity closes instead of rebuilding its
        // search.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (searchView != null) {
            searchView.hideKeyboard();
        }
    }

    /**
     * On success it opens the file held in viewModel.downloadFile, and skips opening when that
     * field is null. On failure it only shows a short toast.
     */
    public Downloader.Callback downloadCallback = new Downloader.Callback() {

        @Override
        public void onSuccess() {
            Files files = viewModel.downloadFile;
            if (files != null) {
                FileUtils.openFile(SearchResultActivity.this, files.getFilename(), files.getUrl(), files.getSize());
            }
        }

        @Override
        public void onFailure() {
            DialogUtils.showToast("download failed", Toast.LENGTH_SHORT);
        }
    };

    /* Classes **********************************************************************************************************/
    public static class SearchPagerAdapter extends FragmentStatePagerAdapter {

        public FragmentManager fragmentManager;
        public final List<Pair<String, SearchResultFragment>> pages = new ArrayList<>();
        /**
         * The fragment last reported by setPrimaryItem. Other fragments are created or reattached
         * with their menu and user-visible hint turned off.
         */
        public SearchResultFragment primaryFragment;

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        /**
         * Looks up the page's fragment by its title tag and reattaches it if the manager still
         * holds it; otherwise it adds the fragment from pages under that tag. Each call commits
         * its own transaction. The super call handles positions outside pages.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            String fragmentTag = pages.get(position).first;
            if (pages.size() > position) {
                // 프래그먼트를 재사용하기 위해 변수에 저장하지 않고 태그를 추출해서 찾음
                Fragment prev = fragmentManager.findFragmentByTag(fragmentTag);
                if (prev != null) {
                    if (prev != primaryFragment) {
                        prev.setMenuVisibility(false);
                        prev.setUserVisibleHint(false);
                    }
                    trans.attach(prev);
                    trans.commit();
                    return prev;
                }

                Fragment fragment = getItem(position);
                if (fragment != primaryFragment) {
                    fragment.setMenuVisibility(false);
                    fragment.setUserVisibleHint(false);
                }
                // Adding under the tag is what lets later calls find this fragment with
                // findFragmentByTag.
                trans.add(container.getId(), fragment, fragmentTag);
                trans.attach(fragment);
                trans.commit();
                return fragment;
            }

            return super.instantiateItem(container, position);
        }

        /**
         * Pages are only detached, not removed, so their fragments stay in the manager and
         * instantiateItem can find them by tag again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            if (pages.size() > position) {
                trans.detach((Fragment) object);
                trans.commit();
                return;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position).second;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Returns the fragment's current index in pages, or POSITION_NONE when it is no longer
         * listed, which tells the pager to drop it on notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            int count = pages.size();
            for (int i = 0; i < count; ++i) {
                if (pages.get(i).second.equals(object)) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        /**
         * Tab titles come from the same string used as the fragment tag.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).first;
        }

        /**
         * Records the visible fragment so that instantiateItem leaves its menu and user hint
         * untouched.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (primaryFragment != object) {
                primaryFragment = (SearchResultFragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
