/*
 * Profile editing screen. It fetches user info into the shared AppConfig fields on create and on
 * every resume, and it shows the phone, nickname and avatar from AppConfig. openCamera and
 * openGallery start picker activities, and onActivityResult passes the chosen file to
 * uploadAvatar. uploadAvatar posts the file and stores the returned URL in avatarUrl. saveProfile
 * runs when the user leaves through the back button or the KTP row, and it sends the nickname and
 * any changed avatar. A layout listener on the root view gives or clears the nickname input's
 * focus depending on whether the keyboard appears to be open.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.PathImgBean;
import com.dorleno.indon.uangcash.bean.UserInfoBean;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.ImageCompressor;
import com.dorleno.indon.uangcash.utils.ImageLoader;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.PageStats;
import com.dorleno.indon.uangcash.utils.PopupUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import okhttp3.MediaType;

import java.io.File;

public class PersonalActivty extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView backButton;
    private TextView phoneView;
    private TextView nameView;
    private LinearLayout infoLayout;
    private LinearLayout avatarLayout;
    private ImageView avatarView;
    private LinearLayout rootLayout;
    private EditText nickNameInput;

    /**
     * These request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static int REQUEST_CAMERA = 1;
    private static int REQUEST_GALLERY = 2;

    /**
     * avatarUrl starts as AppConfig.avatar and is replaced by a successful upload. nickName holds
     * the text that saveProfile last read, and its success callback copies it into AppConfig.
     */
    String avatarUrl, nickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_personal_layout);
        this.initViews();
        PageStats.onPersonalOpen();
        setStatusBar();

        // onResume also calls loadUserInfo, so on first display the info is requested twice: once
        // here and once when onResume follows onCreate.
        this.loadUserInfo();

        // The keyboard is detected by comparing the root view height with the bottom of the
        // visible window frame. For example, a height of 1920 with a visible bottom of 1100 gives
        // 820, which is over 200, so the input gets focus and a cursor. A visible bottom of 1920
        // gives 0, so focus and the cursor are cleared.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                int keyboardHeight = screenHeight - r.bottom;
                if (keyboardHeight > 200) {
                    nickNameInput.requestFocus();
                    nickNameInput.setFocusableInTouchMode(true);
                    nickNameInput.setFocusable(true);
                    nickNameInput.setCursorVisible(true);
                } else {
                    nickNameInput.clearFocus();
                    nickNameInput.setCursorVisible(false);
                }
            }
        });
    }

    private void initViews() {
        backButton = this.findViewById(R.id.app_brek);
        avatarView = this.findViewById(R.id.user_img);
        backButton.setOnClickListener(this);
        titleView = this.findViewById(R.id.app_toole_tiltes);
        phoneView = this.findViewById(R.id.app_phone);
        nameView = this.findViewById(R.id.names);
        infoLayout = this.findViewById(R.id.ket_info);
        infoLayout.setOnClickListener(this);
        // phoneView is set only here, from whatever AppConfig.phone holds at this moment.
        // loadUserInfo later updates AppConfig.phone but not this view.
        phoneView.setText(AppConfig.phone);
        avatarLayout = this.findViewById(R.id.touxiang);
        rootLayout = this.findViewById(R.id.flinr);
        avatarLayout.setOnClickListener(this);
        nickNameInput = this.findViewById(R.id.app_name);
        avatarUrl = AppConfig.avatar;

        if (AppConfig.nickname != null && !AppConfig.nickname.toString().equals("")) {
            nickNameInput.setText(AppConfig.nickname.toString() + "");
        }
        // The avatar is loaded only when a non-empty URL is known. Otherwise the layout's default
        // image stays.
        if (avatarUrl != null && !avatarUrl.equals("")) {
            ImageLoader.loadAvatar(getContext(), avatarUrl, avatarView);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_brek:
                // saveProfile runs after onBackPressed. It only reads the input field and starts
                // an asynchronous request.
                onBackPressed();
                this.saveProfile();
                break;
            case R.id.touxiang:
                PopupUtils.showPhotoPicker(PersonalActivty.this, view);
                break;
            case R.id.ket_info:
                // The profile is saved after the KTP screen is started, so edits made here are
                // sent when the user moves on.
                IntentUtils.startActivity(getContext(), KtpActivity.class);
                this.saveProfile();
                break;
        }
    }

    /**
     * Fetches the user record and copies phone, nickname, avatar and detailState into the shared
     * AppConfig fields. The name label is updated too. A failed request changes nothing.
     */
    private void loadUserInfo() {
        HttpParams params = AppUtils.getCommonParams();
        ApiClient.request(ApiUrls.USER_INFO,
                params, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        UserInfoBean userInfoBean = AppUtils.getGson().fromJson(result, UserInfoBean.class);
                        // Each load overwrites the shared AppConfig fields. nameView falls back to
                        // the Silahkan string when the nickname is null or empty.
                        AppConfig.phone = userInfoBean.getResult().getPhone();
                        AppConfig.nickname = userInfoBean.getResult().getNickname();
                        AppConfig.avatar = userInfoBean.getResult().getAvatar();
                        AppConfig.detailState = userInfoBean.getResult().getDetailState();
                        if (userInfoBean.getResult().getNickname() == null || "".equals(userInfoBean.getResult().getNickname())) {
                            nameView.setText(AppUtils.getString(R.string.Silahkan));
                        } else {
                            nameView.setText(userInfoBean.getResult().getNickname() + "");
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.loadUserInfo();
    }

    /**
     * The camera writes into a fixed file under the app's external files path. onActivityResult
     * rebuilds the same path to find the photo, so the two path expressions must stay identical.
     */
    public void openCamera() {
        String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getPackageName() + "/files/";
        // mkdirs makes sure the directory exists before the camera tries to write. Its boolean
        // result is not checked.
        new File(filePath).mkdirs();
        File file = new File(filePath, "IMAGE_FILE_NAME.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N onward a content Uri from FileProvider is passed instead of a file
            // Uri. getUriForFile needs a provider registered under this exact authority string.
            Uri imageUri = FileProvider.getUriForFile(PersonalActivty.this, "com.dorleno.indon.uangcash.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Before Android N a plain file Uri is handed to the camera app directly.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The camera's file is read only when a picture was taken. Any exception is printed
            // and dropped.
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + this.getPackageName() + "/files/";
                // The captured photo is compressed first, and the path returned by the compressor
                // is what gets uploaded.
                String imagePath = ImageCompressor.compress(filePath + "IMAGE_FILE_NAME.jpg");
                uploadAvatar(imagePath, avatarView);
            } else if (requestCode == REQUEST_GALLERY) {
                Uri pictureUri = data.getData();
                if (pictureUri != null) {
                    // The gallery returns a Uri, and getPathFromUri turns it into a filesystem
                    // path for uploadAvatar.
                    uploadAvatar(getPathFromUri(this, pictureUri), avatarView);
                }
            }
        } catch (Exception e) {
            System.out.println("回调异常");
        }
    }

    public void uploadAvatar(String filePath, ImageView avatar) {
        File upFile = new File(filePath);
        PostRequest postRequest = EasyHttp.post(ApiUrls.UPLOAD_IMAGE);
        postRequest.params("file", upFile, upFile.getName(), MediaType.parse("image/*"), new ProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
            }
        });
        postRequest.execute(new ProgressDialogCallBack() {
            public void parseUploadResult(String result) {
                PathImgBean pathImgBean = AppUtils.getGson().fromJson(result, PathImgBean.class);
                // A missing or empty result list leaves both the displayed image and avatarUrl
                // unchanged.
                if (pathImgBean.getResult() == null || pathImgBean.getResult().size() == 0) {
                    return;
                }
                ImageLoader.loadAvatar(getContext(), pathImgBean.getResult().get(0).toString(), avatar);
                // Once avatarUrl differs from AppConfig.avatar, saveProfile will include it.
                avatarUrl = pathImgBean.getResult().get(0).toString();
            }

            @Override
            public void onSuccess(Object t) {
                parseUploadResult((String) t);
            }
        });
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Resolves a Uri to a file path. A null Uri returns null. A Uri with no scheme or a file
     * scheme returns its own path. A content Uri is looked up through the DATA column of the first
     * matching row. Any other scheme returns null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent, in which case path
                    // stays null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }

    public void saveProfile() {

        // Sends only what is worth sending: the nickname when it is non-empty, and the avatar when
        // it differs from AppConfig.avatar. If neither applies, no request is made.
        nickName = nickNameInput.getText().toString();
        HttpParams profileParams = null;
        if (nickName != null && !nickName.equals("")) {
            profileParams = AppUtils.getCommonParams();
            profileParams.put("nickName", nickName);
        }
        if (avatarUrl != null && !avatarUrl.equals(AppConfig.avatar)) {
            // Common params are created here only when the nickname branch did not already create
            // them, so both fields share one request.
            if (profileParams == null) {
                profileParams = AppUtils.getCommonParams();
            }
            profileParams.put("avatar", avatarUrl);
        }
        if (profileParams != null) {
            ApiClient.request(ApiUrls.UPDATE_USER_INFO, profileParams, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    // AppConfig is updated only on success. After a failure avatarUrl
                    // still differs from AppConfig.avatar, so the next save sends it again.
                    AppConfig.avatar = avatarUrl;
                    AppConfig.nickname = nickName;
                }

                @Override
                public void onFailure(String result) {
                }
            });
        }
    }
}
