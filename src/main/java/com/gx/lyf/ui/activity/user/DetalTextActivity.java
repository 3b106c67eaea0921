package com.gx.lyf.ui.activity.user;

import android.widget.TextView;

import com.alirezaafkar.toolbar.Toolbar;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;

/**
 * Shows the text of a scanned QR code that is neither an app link nor a web page (extra
 * "result"). The text can be selected and copied.
 */
public class DetalTextActivity extends BaseActivity {
    Toolbar mToolbar;
    TextView mContent;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_detal_text);
        super.setRootView();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mContent = (TextView) findViewById(R.id.content);
        initToolbar(mToolbar);
        mContent.setText(getIntent().getStringExtra("result"));
    }
}
