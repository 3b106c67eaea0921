/*
 * Runs a live camera QR scanner and can also decode a QR code from one picked gallery image. Both
 * routes slice the decoded text at fixed positions and open DetalMessageActivity, WebPageActivity
 * or DetalTextActivity. The camera preview starts in onCreate and onStart, stops in onStop and is
 * destroyed in onDestroy. It is restarted after every camera scan and on every return from another
 * activity. The gallery image is decoded on a background thread by an AsyncTask, and its result is
 * routed on the main thread in onPostExecute.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.ui.activity.WebPageActivity;

/**
 * 二维码扫描
 */
public class TestScanActivity extends BaseActivity implements QRCodeView.Delegate {
    private static final String TAG = TestScanActivity.class.getSimpleName();
    /**
     * onActivityResult matches this code to tell the photo picker's result apart from other
     * results.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    private QRCodeView mQRCodeView;

    private Context mContext;
    private Button test_light_btn;
    /**
     * True while the flashlight is on. Only the light button flips it, so the button icon and the
     * light stay in step.
     */
    private boolean status = false;
    Intent intent;
    /**
     * These hold the slices of the last decoded text that the routing compares. Each is "" when
     * the text is too short for its slice.
     */
    String ScanQRa = "", ScanQRb = "", galleryQrA = "", galleryQrB = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        test_light_btn = (Button) findViewById(R.id.test_light_btn);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别

        // Camera results and camera-open errors now arrive in onScanQRCodeSuccess and
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
        test_light_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the light and swaps the button image to match the new state.
                if (!status) {
                    status = true;
                    mQRCodeView.openFlashlight();
                    test_light_btn.setBackgroundResource(R.mipmap.test_open_light);
                } else {
                    status = false;
                    mQRCodeView.closeFlashlight();
                    test_light_btn.setBackgroundResource(R.mipmap.test_image_light);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeated here so scanning resumes when the activity is shown again after onStop closed
        // the camera, for example on return from a result screen.
        mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    public void onStop() {
        mQRCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms buzz gives feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        // Characters 22 to 30 (nine of them, the length of "app/Index") and 22 to 25 (four, the
        // length of "web/") are cut out. For example, text of length 28 gives ScanQRa "" but a
        // four-character ScanQRb, and text shorter than 26 gives "" for both.
        ScanQRa = result.length() >= 31 ? result.substring(22, 31) : "";
        ScanQRb = result.length() >= 26 ? result.substring(22, 26) : "";
        if (result.equals("")) {
            Toast.makeText(TestScanActivity.this, "扫描失败", Toast.LENGTH_SHORT).show();
        } else if (result != null && "app/Index".equals(ScanQRa)) {
            intent = new Intent(this, DetalMessageActivity.class);
            intent.putExtra("result", result);
            startActivity(intent);
        } else if (result != null && "web/".equals(ScanQRb)) {
            intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("url", result);
            startActivity(intent);
        } else if (result != null && "Web/".equals(ScanQRb)) {
            intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("url", result);
            startActivity(intent);
        } else {
            intent = new Intent(this, DetalTextActivity.class);
            intent.putExtra("result", result);
            startActivity(intent);
        }

        // Every branch, including the empty-text toast, ends with the vibration and a restart of
        // recognition.
        vibrate();
        // 识别成功后重新开始识别
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera-open error is only logged; the user sees no message.
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_scan_back:
                finish();
                break;
            case R.id.choose_qrcde_from_gallery:
                // The picker's result comes back in onActivityResult under
                // REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, null, 1, null), REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview restarts on every return, even when picking was cancelled or the request
        // code is a different one.
        mQRCodeView.startSpotAndShowRect();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // Only the first selected image path is used.
            final String picturePath = BGAPhotoPickerActivity.getSelectedImages(data).get(0);

            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    // This decode blocks, so it runs off the main thread. Its return value is
                    // handed to onPostExecute.
                    return QRCodeDecoder.syncDecodeQRCode(picturePath);
                }

                @Override
                protected void onPostExecute(String result) {
                    // Slicing is guarded against a null result. TextUtils.isEmpty below then
                    // treats null and "" alike as "no code found".
                    galleryQrA = result != null && result.length() >= 31 ? result.substring(22, 31) : "";
                    galleryQrB = result != null && result.length() >= 26 ? result.substring(22, 26) : "";
                    if (TextUtils.isEmpty(result)) {
                        Toast.makeText(TestScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                    } else if (result != null && "app/Index".equals(galleryQrA)) {
                        intent = new Intent(TestScanActivity.this, DetalMessageActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                    } else if (result != null && "web/".equals(galleryQrB)) {
                        intent = new Intent(TestScanActivity.this, WebPageActivity.class);
                        intent.putExtra("url", result);
                        startActivity(intent);
                    } else if (result != null && "Web/".equals(galleryQrB)) {
                        intent = new Intent(TestScanActivity.this, WebPageActivity.class);
                        intent.putExtra("url", result);
                        startActivity(intent);
                    } else {
                        intent = new Intent(TestScanActivity.this, DetalTextActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                    }
                }
            }.execute();
        }
    }
}
