/*
 * Binds TestWebViewFragment's webview field to the WebView with that id in the inflated layout,
 * failing at bind time if it is missing, and unbind clears it once, throwing on a second call.
 */
package com.quarinex.socialeb.ui.test;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinex.socialeb.R;

public class TestWebViewFragment_ViewBinding implements Unbinder {
  private TestWebViewFragment target;

  public TestWebViewFragment_ViewBinding(TestWebViewFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    TestWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
