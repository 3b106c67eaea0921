/*
 * Centered, full-width dialog that offers to save the current screen as a JPEG. Save captures the
 * activity screen without the status bar, writes it under GXTC/GoodsImg on external storage, asks
 * the MediaScanner to index the file and closes; cancel just closes. The activity and scanner come
 * from the two-argument constructor, which the other methods rely on.
 */
package com.gx.lyf.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gx.lyf.R;
import com.gx.lyf.utils.MediaScanner;
import com.gx.lyf.utils.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片
 */
public class PictureDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so every PictureDialog uses the Activity passed to the latest constructor call.
     */
    static Activity context;
    FrameLayout save_click;
    FrameLayout cancel_click;
    MediaScanner mediaScanner;
    /**
     * Uses R.style.dialog through the themed constructor; this is the constructor that sets the
     * scanner needed by saveImageToGallery and setOnDismissListener.
     */
    public PictureDialog(Activity context, MediaScanner mediaScanner) {
        this(context, R.style.dialog);
        this.context = context;
        this.mediaScanner=mediaScanner;
    }

    public PictureDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 1.0f; // 这句就是设置窗口里控件的透明度的．１.0表示不透明．
        wl.gravity = Gravity.CENTER;// 这句就是设置dialog显示的位置．
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;// 这句设置让dialog的宽风满屏！　
        window.setAttributes(wl);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        save_click=(FrameLayout)findViewById(R.id.save);
        cancel_click=(FrameLayout)findViewById(R.id.cancel);

        save_click.setOnClickListener(this);
        cancel_click.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.save:
                saveImageToGallery();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;

        }
    }

    public  void saveImageToGallery() {
        // Parent folder first: mkdir makes only one level, so GoodsImg cannot be created until
        // GXTC exists.
        File appDir = new File(Environment.getExternalStorageDirectory(), "GXTC");
        if (!appDir.exists())
            appDir.mkdir();

        File appDir1 = new File(Environment.getExternalStorageDirectory()+"/GXTC/", "GoodsImg");
        if (!appDir1.exists())
            appDir1.mkdir();

        // Names the file after the current time in milliseconds, so saves made in different
        // milliseconds never collide.
        String fileName = System.currentTimeMillis() + ".jpg";

        File file = new File(appDir1, fileName);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            Bitmap bitmap=ScreenUtils.captureWithoutStatusBar(context);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
            return;
        }
        String[] filePaths = { file.getAbsolutePath() };

        // Yields the JPEG MIME type for the scanner.
        String[] mimeTypes = { MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg") };
        mediaScanner.scanFiles(filePaths, mimeTypes);
        Toast.makeText(context,"图片保存成功",Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The scanner is stopped when a dismiss listener is registered, not when the dialog
        // closes.
        super.setOnDismissListener(listener);
        this.mediaScanner.stopScanFiles();
    }
}
