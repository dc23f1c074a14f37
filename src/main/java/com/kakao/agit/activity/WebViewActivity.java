/*
 * Shows a web page in a WebViewFragment and offers menu actions to open it in a browser, copy its
 * address or share it. createIntent stores the address under "url". createFragment reads it into
 * the url field and hands it to the fragment as "uri", together with any "meta" extra. The screen
 * slides up on entry and down on exit, and back presses go to the fragment first.
 */
package com.kakao.agit.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.jalroro.kakaowork.R;

import com.kakao.agit.util.DialogUtils;
import com.kakao.agit.web.BackHandler;
import com.kakao.agit.web.WebViewFragment;

/**
 * 웹 액티비티
 */

public class WebViewActivity extends BaseFragmentActivity {
  public Fragment fragment;
  public String   url;

  public static Intent createIntent(Context context, String url) {
    final Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);
    return intent;
  }

  @Override
  public void finish() {
    // The slide-down transition is set after finishing, so every way of closing uses it, including
    // the home button.
    super.finish();
    overridePendingTransition(R.anim.workboard_nothing, R.anim.workboard_slide_out_down);
  }

  @Override
  public Fragment createFragment() {
    // The menu actions below read the address only from this field, so they depend on this method
    // having run.
    url = getIntent().getStringExtra("url");
    fragment = new WebViewFragment();
    final Bundle args = new Bundle();
    args.putString("uri", url);
    args.putSerializable("meta", getIntent().getSerializableExtra("meta"));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onBackPressed() {
    // The fragment is cast to BackHandler. The activity closes only when handleBackPressed returns
    // false, meaning the page did not use the press itself.
    if (fragment != null && !((BackHandler) fragment).handleBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(R.anim.workboard_slide_in_up, R.anim.workboard_nothing);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.workboard_web_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case androidx.appcompat.R.id.home:
        finish();
        break;
      case R.id.open_in_browser:
        // With no address, the item does nothing.
        if (url != null) {
          try {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Passing the package name as the application id lets the browser reuse the same
            // window for links coming from this app.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());
            startActivity(intent);
          } catch (final ActivityNotFoundException ex) {
            // No installed app can view the address, so the exception text is shown.
            DialogUtils.show(ex.toString(), 0);
          }
        }

        break;
      case R.id.copy_url:
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The older android.text clipboard interface stores the address as plain text.
        clipboard.setText(url);
        break;
      case R.id.share:
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        // The send intent is started directly, without a chooser.
        startActivity(intent);
        break;
      default:
        break;
    }

    // Every item also goes to the base class.
    return super.onOptionsItemSelected(item);
  }
}
