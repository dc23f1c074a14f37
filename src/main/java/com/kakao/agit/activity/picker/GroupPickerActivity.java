/*
 * Lets the user pick boards (groups) from a list. Several can be collected and submitted under a
 * category, or in mode 2 a single one is found by search and returned to the caller. onCreate
 * builds the GroupPickerViewModel from intent extras and binds its title, loading, empty-state and
 * group subjects to the UI on the main thread. It then loads groups from GroupRepository on an io
 * thread. Taps go through onGroupSelect into the view model's selectedGroupIds, which
 * onPrepareOptionsMenu reads to enable submit and onOptionsItemSelected sends to the submit API.
 */
package com.kakao.agit.activity.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jalroro.kakaowork.R;
import com.jalroro.kakaowork.ui.main.MainActivity;

import com.kakao.agit.AppLog;
import com.kakao.agit.activity.BaseActivity;
import com.kakao.agit.adapter.group.GroupListAdapter;
import com.kakao.agit.auth.ServiceLocator;
import com.kakao.agit.decoration.SpacingItemDecoration;
import com.kakao.agit.model.Group;
import com.kakao.agit.repository.GroupRepository;
import com.kakao.agit.util.BitmapUtils;
import com.kakao.agit.viewmodel.group.GroupPickerViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;

public class GroupPickerActivity extends BaseActivity implements
        SearchView.OnQueryTextListener, GroupListAdapter.OnGroupSelectListener {

    /**
     * Used when the launching intent carries no "type" extra.
     */
    public static final int DEFAULT_TYPE = 0;

    public EasyRecyclerView recyclerView;
    public GroupListAdapter adapter;

    public GroupPickerViewModel viewModel;

    public MenuItem submitItem;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workboard_recycler_view_activity);

        Intent intent = getIntent();
        String title = getIntent().getStringExtra("title");
        int type = intent.getIntExtra("type", DEFAULT_TYPE);
        // -1 when the caller gives no category id.
        long parent = getIntent().getLongExtra("categoryId", -1);

        GroupPickerArgs groupPickerArgs = new GroupPickerArgs(title, type, parent);
        viewModel = createViewModel(GroupPickerViewModel.class, groupPickerArgs);

        // Each subscription is added to disposables and observes on the main thread, because every
        // handler touches views.
        disposables.add(viewModel.titleSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::setTitle));

        disposables.add(viewModel.loadingSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> {
                    if (loading) showProgress(this, true); else hideProgress();
                }));

        // Shows the list's empty view when the view model reports no groups, and hides it
        // otherwise.
        disposables.add(viewModel.emptyStateSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(empty -> {
                    View emptyView = recyclerView.getEmptyView();
                    if (emptyView != null) emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                }));

        recyclerView = (EasyRecyclerView) findViewById(R.id.rv);
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(viewModel.title);

        // viewModel.mode decides how the adapter behaves, and this activity receives its selection
        // callbacks.
        adapter = new GroupListAdapter(this, viewModel.mode, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setEmptyView(R.layout.workboard_empty_list_view);

        // The empty view's text and image are filled in here because they only exist after
        // setEmptyView.
        View emptyView = recyclerView.getEmptyView();
        if(emptyView != null) {
            TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_textView);
            ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_imageView);

            emptyText.setText(getString(R.string.workboard_txt_empty_group_list));
            emptyImage.setImageResource(R.drawable.workboard_img_no_feed);
        }

        recyclerView.setAdapter(adapter);

        // A header row is added only when the view model asks for one.
        if (viewModel.showHeader) {
            adapter.addHeader(new HeaderItem(this));
        }
        // Every emitted list is passed to the adapter together with the current selection, so
        // ticked rows stay marked after a reload.
        disposables.add(viewModel.groupsSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> adapter.setGroups(groups, viewModel.selectedGroupIds)));

        // Reset the selection and load the group list in the background
        GroupPickerViewModel loadViewModel = viewModel;
        loadViewModel.selectedGroupIds.clear();
        // The loading flag goes true before the request starts, so the progress indicator covers
        // the whole load.
        loadViewModel.loadingSubject.onNext(Boolean.TRUE);
        // The repository yields a Multimap; only its values are kept, turned into a Group list,
        // passed to onGroupsLoaded, then pushed into groupsSubject for the subscription above to
        // render. On error onLoadFailed runs and the error is logged. This subscription is owned
        // by the view model, not by disposables.
        loadViewModel.addDisposable(GroupRepository.getInstance().getGroups()
                .subscribeOn(Schedulers.io())
                .map(Multimap::values)
                .map(loadViewModel::toGroupList)
                .doOnNext(loadViewModel::onGroupsLoaded)
                .doOnError(error -> loadViewModel.onLoadFailed())
                .subscribe(loadViewModel.groupsSubject::onNext, AppLog::logError));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled request 1001 sends the user to MainActivity. Everything else goes to the
        // base class.
        if(requestCode == 1001 && resultCode == RESULT_CANCELED) {
            startActivity(MainActivity.Companion.getIntent(GroupPickerActivity.this, null, true, false, false));
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        // Mode 2 shows a search field instead of the submit action, so onPrepareOptionsMenu finds
        // no submit item there and skips its work.
        if (viewModel.mode == 2) {
            inflater.inflate(R.menu.workboard_android_search_menu, menu);

            this.menu = menu;
            MenuItem item = menu.findItem(R.id.action_search);
            if (item != null) {
                searchView = (SearchView)item.getActionView();
                if(searchView != null) {
                    // Styles the search text field with a highlight colour and a white cursor
                    // drawable.
                    SearchView.SearchAutoComplete searchSrc = (SearchView.SearchAutoComplete) searchView.findViewById(androidx.biometric.R.id.search_src_text);
                    searchSrc.setHighlightColor(ContextCompat.getColor(this, R.color.workboard_search_text_highlight));

                    BitmapUtils.setCursorDrawable(searchSrc, R.drawable.workboard_cursor_white);
                }
            }
            searchView.setOnQueryTextListener(this);
            searchView.setQueryHint(getResources().getString(R.string.workboard_text_for_group_search));
        } else {
            inflater.inflate(R.menu.workboard_submit_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sends every selected id under the view model's category; the request runs on an io
        // thread and its result is handled on the main thread.
        if (id == R.id.action_submit) {
            setLoadingVisible(this, false);
            GroupPickerViewModel submitViewModel = viewModel;
            disposables.add(ServiceLocator.getGroupSubmitService().getApi()
                    .submitGroups(submitViewModel.categoryId, Lists.newArrayList(submitViewModel.selectedGroupIds))
                    .doOnNext(result -> submitViewModel.loadingSubject.onNext(Boolean.FALSE))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(error -> {
                        // On failure the progress is hidden and a generic error toast is shown;
                        // the error still reaches AppLog::logError.
                        hideProgress();
                        Toast.makeText(this, R.string.workboard_error_message_for_unknown, Toast.LENGTH_SHORT).show();
                    })
                    .subscribe(result -> {
                        // On success the caller gets RESULT_OK and the screen closes.
                        hideProgress();
                        setResult(RESULT_OK);
                        finish();
                    }, AppLog::logError));
        }

        // Every item, submit included, is also passed to the base class.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_submit);
        submitItem = item;
        GroupPickerViewModel model = viewModel;
        if (model != null && item != null) {
            Set<String> selectedGroupIds = model.selectedGroupIds;
            // Submit is disabled only when the selection set exists and is empty; a null set
            // leaves it enabled. Example: no boards ticked gives an empty set and a disabled item,
            // and one ticked enables it.
            item.setEnabled(!(selectedGroupIds != null && selectedGroupIds.isEmpty()));
            // The title and content description are recomputed each time the menu is prepared,
            // which onGroupSelect triggers through invalidateOptionsMenu.
            submitItem.setTitle(viewModel.getSubmitTitle());
            MenuItemCompat.setContentDescription(submitItem, viewModel.getSubmitContentDescription());
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters the adapter's rows on every keystroke; returning false leaves default handling
        // to SearchView.
        adapter.getFilter().filter(s);
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Nothing extra on submit, since the list already follows each change.
        return false;
    }

    @Override
    public void onGroupSelect(Group group, boolean selected) {
        if (viewModel.mode == 2) {
            // Search mode picks one board and hands it back.
            setResult(RESULT_OK, new Intent().putExtra("groupId", group.id));
            finish();
            return;
        }
        // Outside search mode, the tap updates selectedGroupIds, and invalidateOptionsMenu makes
        // onPrepareOptionsMenu re-check the submit item.
        viewModel.setSelected(group, selected);
        invalidateOptionsMenu();
    }
}
