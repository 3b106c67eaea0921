/*
 * Progress dialog that blocks dismissal: it shows a message under the progress bar only when the
 * text is non-empty, it ignores the first back press, and mCancel is set to false.
 */
package com.gx.lyf.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.gx.lyf.R;

public class Load extends BaseDialog<Load> {
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.load_text)
    TextView loadText;
    Context context;
    String text;

    public Load(Context context) {
        super(context);
        this.context = context;
        // An empty text hides the label in setUiBeforShow.
        text = "";
    }

    /**
     * text must not be null because setUiBeforShow calls length() on it.
     */
    public Load(Context context,String text) {
        super(context);
        this.context = context;
        this.text = text;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes a back press whose repeat count is 0; repeated key events go on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View onCreateView() {
        dimEnabled(false);
        mCancel = false;
        View inflate = View.inflate(context, R.layout.dialog_load, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Shows the label only for non-empty text, for example "Loading"; for "" it is GONE so it
        // takes no space.
        if(text.length() > 0){
            loadText.setText(text);
            loadText.setVisibility(View.VISIBLE);
        }else{
            loadText.setVisibility(View.GONE);
        }
    }
}
