/*
 * Drives a camera-and-crop sequence that starts as soon as the screen is created. takePhoto either
 * requests camera and storage permissions (request code 3) or launches the camera into photo.jpg.
 * onActivityResult chains the steps by request code: 161 (camera) and 160 (gallery pick) each
 * start a crop into crop_photo.jpg with code 162, and 162 decodes the cropped file into a bitmap
 * for showBitmap. photoUri and cropUri are fields because they must outlive the launched activity
 * until its result comes back.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.PhotoHelper;

import java.io.File;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    private File photoFile;
    private File cropFile;
    private Uri photoUri;
    private Uri cropUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_personal_layout);
        // Fixed paths in the external storage root, so every run overwrites the previous photo and
        // crop.
        photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
        cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
        takePhoto();
    }

    @Override
    public void onClick(View v) {
    }

    private void takePhoto() {
        // If either permission is missing, both are requested; the camera starts only when both
        // are already held.
        if (ContextCompat.checkSelfPermission(TestActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(TestActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要 向用户解释，为什么要申请该权限
            ActivityCompat.shouldShowRequestPermissionRationale(TestActivity.this,
                    Manifest.permission.CAMERA);
            // Request code 3 is handled in onRequestPermissionsResult, which repeats the camera
            // launch once the grant arrives.
            ActivityCompat.requestPermissions(TestActivity.this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 3);
        } else {
            if (isStorageMounted()) {
                photoUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(TestActivity.this, "com.dorleno.indon.uangcash.fileprovider", photoFile);
                }
                PhotoHelper.takePicture(TestActivity.this, photoUri, 161);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3: {
                // Only the first result is checked, which is CAMERA because it comes first in the
                // requested array, together with mounted storage.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && isStorageMounted()) {
                    photoUri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(TestActivity.this, "com.dorleno.indon.uangcash.fileprovider", photoFile);
                    }
                    PhotoHelper.takePicture(TestActivity.this, photoUri, 161);
                }
                break;
            }
            case 4: {
                // A grant for code 4 opens the picture picker with code 160, whose result is
                // cropped in onActivityResult.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoHelper.openPic(TestActivity.this, 160);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so no crop or display step starts.
        if (resultCode == Activity.RESULT_OK) {
            //打开系统相册、打开本地相机进行回调
            switch (requestCode) {
                case 160:
                    if (isStorageMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        // PhotoHelper.getPath turns the picked content URI into a file path. On N
                        // and later, that path is wrapped through FileProvider again, for the same
                        // reason as the camera URI.
                        Uri crop_url = Uri.parse(PhotoHelper.getPath(TestActivity.this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            crop_url = FileProvider.getUriForFile(TestActivity.this, "com.dorleno.indon.uangcash.fileprovider", new File(crop_url.getPath()));
                        }
                        PhotoHelper.cropImageUri(TestActivity.this, crop_url, cropUri, 1, 1, 480,
                                480, 162);
                    }
                    break;
                case 161:
                    // The crop source is photoUri as it was set when the camera launched, so that
                    // field must not change while the camera is open.
                    cropUri = Uri.fromFile(cropFile);
                    PhotoHelper.cropImageUri(TestActivity.this, photoUri, cropUri, 1, 1, 480,
                            480, 162);
                    break;
                case 162:
                    // cropUri was set by the 160 or 161 branch to the file the crop wrote; a null
                    // bitmap simply shows nothing.
                    Bitmap bmp = PhotoHelper.getBitmapFromUri(cropUri, this);
                    if (null != bmp) {
                        showBitmap(bmp);
                    }
                    break;
            }

        }

    }

    private void showBitmap(Bitmap bmp) {
        System.out.println("开始展示");
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and returns
     * false.
     */
    public static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
