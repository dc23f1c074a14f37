package com.kakao.agit.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the page of its "uri" argument (WebViewActivity), asked for with the request headers of its
 * "meta" argument. Links open in the same view, and the back key goes back through the page
 * history before it leaves.
 */
public class WebViewFragment extends Fragment implements BackHandler {
  public WebView webView;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    webView = new WebView(inflater.getContext());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient());
    String uri = getArguments() != null ? getArguments().getString("uri") : null;
    if (uri != null) {
      Map<String, String> meta = (Map<String, String>) getArguments().getSerializable("meta");
      webView.loadUrl(uri, meta != null ? meta : new HashMap<>());
    }
    return webView;
  }

  @Override
  public boolean handleBackPressed() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }
}
