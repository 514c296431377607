/*
 * Full-screen variant of the browser screen: it supplies its own layout and binds the inherited
 * emptyView, naviBar, webView and progressBar fields to that layout's view ids. After the base
 * onCreate it pushes the navigation bar down by the status bar height.
 */
package com.tencent.mostlife.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.AppEnv;
import com.tencent.mostlife.component.EmptyView;
import com.tencent.mostlife.component.NaviBarView;
import com.tencent.mostlife.component.TxWebView;

public class FullBrowserActivity extends BrowserActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// naviBar must already be bound at this point, and initViews below is where this class
		// binds it. The top margin keeps the bar below the status bar.
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)naviBar.getLayoutParams();
		if(layout != null)
		{
			int topMargin = AppEnv.getStatusBarHeight(this);
			layout.setMargins(0, topMargin, 0, 0);
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_full_browser;
	}

	@Override
	protected void initViews()
	{
		emptyView = (EmptyView)findViewById(R.id.full_empty_view);
		naviBar = (NaviBarView)findViewById(R.id.full_navi_bar);
		webView = (TxWebView)findViewById(R.id.full_webview);
		progressBar = (ProgressBar)findViewById(R.id.full_load_progress);
	}
}
