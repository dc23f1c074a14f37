/*
 * Shows a group's wiki page as HTML in a WebView. The group id and page id come from intent
 * extras. The HTML is fetched on an io thread and loaded on the main thread, and failures go to
 * AppUtils.handleThrowable. A progress dialog covers each page load from start to finish, and
 * onDestroy closes it and disposes the request.
 */
package com.kakao.agit.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.jalroro.kakaowork.R;

import com.kakao.agit.AppUtils;
import com.kakao.agit.auth.ServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ShowWikiActivity extends BasicActivity {

    public static final int DEFAULT_VALUE = 0;
    public ProgressDialog progressDialog;
    /**
     * Holds the fetch subscription so that onDestroy can cancel it if the activity closes first.
     */
    public CompositeDisposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.workboard_workboard_webview);
        disposable = new CompositeDisposable();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.workboard_close);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An IllegalArgumentException from dismiss is caught and logged rather than
                // crashing the page callback.
                try {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any dialog from an earlier load is dismissed first, so only one is open at a
                // time.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A dialog cannot be attached to a finishing or destroyed activity, so none is
                // shown then.
                if (!isFinishing() && !isDestroyed()) {
                    progressDialog = ProgressDialog.show(ShowWikiActivity.this, null, "Loading..");
                    progressDialog.setCancelable(true);
                }
            }
        });

        // Missing extras fall back to 0 for both ids.
        long groupId = getIntent().getLongExtra("group_id", DEFAULT_VALUE);
        long publicId = getIntent().getLongExtra("id", DEFAULT_VALUE);

        // The HTML loads with a null base URL, which WebView treats as about:blank, so relative
        // links in it have no base to resolve against.
        disposable.add(ServiceLocator.getGroupsApi().getWikiHtml(groupId, publicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(html -> webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null),
                        AppUtils::handleThrowable));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's close icon arrives as android.R.id.home and closes the screen; the event
        // still passes to super.
        if (id == android.R.id.home) finish();

        return super.onOptionsItemSelected(item);
    }

}
