/*
 * Shows a web page under a toolbar with a back action. setRootView sets the layout, and initWidget
 * wires the toolbar's navigation to _goBack and loads shoutu.html under LYF_API.HTML_PATH into the
 * LyfWebView.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.LYF_API;
import com.gx.lyf.ui.view.LyfWebView;

public class InviteActivity extends BaseActivity {
    Context mContext=this;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_invite);
        super.setRootView();
    }
    @Override
    public void initData() {
        super.initData();

    }
    @BindView(R.id.webview)
    LyfWebView mBridgeWebView;
    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _goBack();
            }
        });
        initToolbar(mToolbar);

        // The path is joined by plain concatenation, so HTML_PATH is expected without a trailing
        // slash.
        mBridgeWebView.loadUrl(LYF_API.HTML_PATH+"/shoutu.html");
    }

}
