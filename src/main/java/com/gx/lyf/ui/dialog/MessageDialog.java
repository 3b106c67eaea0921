/*
 * Shows a short notice at the top of the screen, with a round image loaded by Glide and a message
 * text, then closes itself after three seconds. The two strings from the constructor are only
 * applied in onCreate.
 */
package com.gx.lyf.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.lyf.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageDialog extends Dialog {

	private CircleImageView message_img;
	private TextView message_tex;
	private LinearLayout view_dialog;
	private DismissDialogListener listener;
	/**
	 * Static, so it holds the Activity from the most recently built MessageDialog and is shared by
	 * all instances; Glide uses it.
	 */
	static Activity context;
	int count = 0;
	private String messageInfo;
	private String messageImga;
	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Delegates to the themed constructor with R.style.MessageDialog, then keeps the values for
	 * onCreate.
	 */
	public MessageDialog(Activity context,String messageInfo,String messageImga) {
		this(context, R.style.MessageDialog);
		this.context = context;
		this.messageInfo=messageInfo;
		this.messageImga=messageImga;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_message);

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f; // 这句就是设置窗口里控件的透明度的．１.0表示不透明．
		wl.gravity = Gravity.TOP;// 这句就是设置dialog显示的位置．
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 这句设置让dialog的宽风满屏！　
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		view_dialog = (LinearLayout) findViewById(R.id.view_dialog);
		message_img=(CircleImageView)findViewById(R.id.message_img);
		message_tex = (TextView) findViewById(R.id.message_tex);
		// A failed image load shows ic_avatar instead.
		Glide.with(context)
				.load(messageImga)
				.error(R.mipmap.ic_avatar)
				.into(message_img);
		message_tex.setText(messageInfo);
		// Alpha 170 out of 255 leaves the background about two-thirds opaque.
		view_dialog.getBackground().setAlpha(170);

		// Closes the dialog 3000 ms after creation, whether or not the user has already dismissed
		// it; an interrupt skips the dismiss.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(3000);
					dismiss();
				} catch (Exception e) {
				}
			}
		}.start();
	}

	public interface DismissDialogListener {
		void onCallback();
	}

}
