/*
 * Shows an order's details by loading a server page in a web view. initData reads the order number
 * from the "order_sn" extra. initWidget builds a URL carrying the user's auth code, user id and
 * that order number. The toolbar title follows the title reported by the page.
 */
package com.gx.lyf.ui.activity.shop;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.common.User;
import com.gx.lyf.ui.view.LyfWebView;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.webView)
	LyfWebView mWebView;
	Context mContext = this;
	String order_sn;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_order_info);
		super.setRootView();
	}

	@Override
	public void initData() {
		super.initData();
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_goBack();
			}
		});
		// The caller must pass "order_sn". A missing extra concatenates as the text "null" in the
		// URL.
		order_sn = getIntent().getStringExtra("order_sn");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initToolbar(mToolbar);
		// Example: for user 7 and order A1 the query ends "&user_id=7&order_sn=A1" after the auth
		// code.
		String url = LYF_API.orderDetail + "?auth_code=" + User.getAuthCode(mContext)
				+ "&user_id=" + User.getUserId(mContext) + "&order_sn=" + order_sn;
		mWebView.setActivity(this);
		mWebView.loadUrl(url);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Each title the page reports replaces the toolbar title.
		mWebView.setReceivedTitle(new LyfWebView.ReceivedTitle() {
			@Override
			public void getTitle(String title) {
				mToolbar.setTitle(title);
			}
		});
	}
}
