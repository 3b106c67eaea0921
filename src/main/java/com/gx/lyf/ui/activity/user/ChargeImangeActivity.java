/*
 * Shows the current user's avatar with a toolbar whose navigation goes back. Its menu has two
 * actions: one opens the system gallery picker under OPEN_GALLERY_CODE, and the other shows a save
 * confirmation toast. The navigation listener is set in initWidget, while the avatar load and the
 * menu listener are set up in onCreate after the base setup has run.
 */
package com.gx.lyf.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.alirezaafkar.toolbar.Toolbar;
import com.bumptech.glide.Glide;
import com.gx.lyf.BaseActivity;
import com.gx.lyf.R;
import com.gx.lyf.common.User;

import java.io.File;

public class ChargeImangeActivity extends BaseActivity {

    private Context mContext = this;

    @BindView(R.id.charge_imageview)
    ImageView charge_imageview;
    @BindView(R.id.chargeimage_toolbar)
    Toolbar chargeimage_toolbar;


    /**
     * Request code used to launch the gallery pick, so its result returns to onActivityResult with
     * code 11.
     */
    private static final int OPEN_GALLERY_CODE = 11;
    private File tmpFile;
    User user=new User();


    @Override
    public void initWidget() {
        super.initWidget();

        chargeimage_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _goBack();
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_charge_imange);
        super.setRootView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns; charge_imageview must already be bound at this point
        // for Glide to have a target.
        Glide.with(mContext).load(User.getUserAvatar(mContext)).into(charge_imageview);

        Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
               int id = menuItem.getItemId();

                switch (id){
                    case R.id.add_iamge:
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, OPEN_GALLERY_CODE);
                        break;
                    case R.id.restore_iamge:
                        Toast.makeText(ChargeImangeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

                return false;
            }
        };


        // Set here in onCreate rather than in initWidget, where the navigation listener is
        // attached.
        chargeimage_toolbar.setOnMenuItemClickListener(onMenuItemClick);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
