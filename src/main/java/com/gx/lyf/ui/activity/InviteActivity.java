/*
 * Shows a titled screen with a back image and a web view; setting the layout, binding the views
 * and wiring the back click all happen in setRootView, and initData only fills in the title.
 */
package com.gx.lyf.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.txt1)
    TextView tvTitle;
    @BindView(R.id.img1)
    ImageView imgBack;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_invite);
        super.setRootView();
        // Binding must come after setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);
        initActionBar(findViewById(R.id.rl));
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        tvTitle.setText("收徒");
    }


    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.img1) {
            finish();
        }
    }

}
