/*
 * Centered dialog whose background thread fills a RoundProgressView from 0 to 100. Unless the
 * dialog was cancelled, it then dismisses itself and calls the listener.
 */
package com.gx.lyf.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.gx.lyf.R;
import com.gx.lyf.ui.view.RoundProgressView;

public class ProgressDialog extends Dialog {

	private RoundProgressView roundProgressView;
	private LeaveMeetingDialogListener listener;
	static Activity context;
	int count = 0;
	/**
	 * Volatile so the counting thread sees a cancel made on another thread.
	 */
	volatile boolean cancelled;

	/**
	 * Ignores listener; only the Activity constructor stores it.
	 */
	public ProgressDialog(Context context, int theme,
			LeaveMeetingDialogListener listener) {
		super(context, theme);

	}

	public ProgressDialog(Activity context, LeaveMeetingDialogListener listener) {
		this(context, R.style.ProgressDialog, listener);
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.round_progress_dialog);

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f; // 这句就是设置窗口里控件的透明度的．１.0表示不透明．
		wl.gravity = Gravity.CENTER;// 这句就是设置dialog显示的位置．
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 这句设置让dialog的宽风满屏！　
		window.setAttributes(wl);
		setCancelable(true);
		// Back can cancel the dialog, but a touch outside it cannot.
		setCanceledOnTouchOutside(false);
		

		roundProgressView = (RoundProgressView) findViewById(R.id.progress);

		new Thread() {
			public void run() {
				// advances the progress by one step every 100 ms
				while (count <= 100 && !cancelled) {
					roundProgressView.setProgress(count++);
					try {
						Thread.sleep(100);
					} catch (Exception e) {
					}
					Log.i("sss", "...." + count);
					// Trace: after setProgress(99), count is 100, so after about ten seconds the
					// dialog closes and onCallback runs once; the loop then shows 100, count
					// becomes 101 and the loop ends.
					if (count == 100 && !cancelled) {
						Log.i("sss", "succse..");
						dismiss();
						listener.onCallback();
					}
				}

			}
		}.start();
	}

	// 用户取消后停止计数，不再回调
	@Override
	public void cancel() {
		// Set before super.cancel so the thread stops and skips the callback even if it is
		// mid-sleep.
		cancelled = true;
		super.cancel();
	}

	public interface LeaveMeetingDialogListener {
		void onCallback();
	}

}
