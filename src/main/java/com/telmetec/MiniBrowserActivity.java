/*
 * Builds an in-app browser screen entirely in code from intent extras. It shows a title line, then
 * a WebView that fills the remaining height, then an optional close button that finishes the
 * activity.
 */
package com.telmetec;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 内置浏览器：标题、网页，按需显示底部栏 */
public class MiniBrowserActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because requesting a window feature after content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleText = new TextView(this);
		titleText.setTextSize(18);
		titleText.setText(getIntent().getStringExtra("title"));
		layout.addView(titleText);
		WebView webView = new WebView(this);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		// Height 0 with weight 1 gives the page all vertical space left after the title and the
		// optional button.
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1));
		//底部栏
		if (getIntent().getBooleanExtra("isShowBottom", false)) {
			Button closeButton = new Button(this);
			closeButton.setText("关闭");
			closeButton.setOnClickListener(this);
			layout.addView(closeButton);
		}
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		// Only the close button registers this listener, so any click here ends the screen.
		finish();
	}
}
