/*
 * Runs the identity (KTP) form screen: personal fields, three choice lists and three identity
 * photos (front, rear, hand-held) that are checked and posted together to the submit endpoint.
 * Each photo goes camera or gallery, then crop, then upload; the server's returned reference is
 * kept in a per-slot string and only that reference is submitted. imageFlag records which slot
 * started a capture, so the crop result can be routed back to it. On start the screen loads the
 * saved profile, and its review state decides whether fields stay editable, are prefilled and
 * locked, or the submit button is hidden.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.PathImgBean;
import com.dorleno.indon.uangcash.bean.UserSaveBean;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.dialog.ImgDialog;
import com.dorleno.indon.uangcash.dialog.StateDialog;
import com.dorleno.indon.uangcash.api.ApiUrls;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.api.ApiClient;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.ImageLoader;
import com.dorleno.indon.uangcash.utils.PhotoHelper;
import com.dorleno.indon.uangcash.utils.PopupUtils;
import com.dorleno.indon.uangcash.utils.PrefsUtils;
import com.dorleno.indon.uangcash.utils.UserSession;
import com.dorleno.indon.uangcash.widget.CustomRoundAngleImageView;
import com.dorleno.indon.uangcash.widget.SelectTxtView;
import com.dorleno.indon.uangcash.widget.TextEdVIew;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Single activity that also listens for clicks on every tappable view, so onClick dispatches
 * purely by view id.
 */
public class KtpActivity extends BaseActivity implements View.OnClickListener {

    private ImageView app_brek;
    private TextView app_toole_tiltes;

    /**
     * Photo slots in the order front, rear, hand-held; each is paired with a close icon and a
     * reference string further down.
     */
    private CustomRoundAngleImageView photo01, photo02, photo03;

    /**
     * app_brek01 is looked up with the same id as app_brek, so both fields hold the same back
     * button.
     */
    private ImageView app_brek01, photo_clos01, photo_clos02, photo_clos03;

    private TextEdVIew app_name, nomor_ponsel, app_nimor_ktp, app_tempat, app_pendaptan;

    /**
     * Selector widgets whose choices come from the three lists below.
     */
    private SelectTxtView app_pekerjaan, app_pendidikan, app_agama;

    private TextView app_bt_ok;

    private TextView app_je;

    private TextView tx1,tx2,tx3;

    /**
     * Choice lists for job, education and religion, filled once by initPre before the selectors
     * receive them.
     */
    private List<String> pekerjaan = new ArrayList<>();
    private List<String> pendidikan = new ArrayList<>();
    private List<String> agama = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktp);
        initView();
        initBase();
    }

    /**
     * Binds views, attaches listeners, sets up field titles and choices, and then starts the
     * profile request that may prefill or lock the form.
     */
    private void initView() {
        app_brek = findViewById(R.id.app_brek);
        app_toole_tiltes = findViewById(R.id.app_toole_tiltes);

        photo01 = findViewById(R.id.photo01);
        photo01.setOnClickListener(this);
        photo02 = findViewById(R.id.photo02);
        photo02.setOnClickListener(this);
        photo03 = findViewById(R.id.photo03);

        // The click listener is set on the same back button twice; onClick handles it under the
        // app_brek case.
        app_brek01 = findViewById(R.id.app_brek);
        photo03.setOnClickListener(this);
        app_brek01.setOnClickListener(this);

        photo_clos01 = findViewById(R.id.photo_clos01);
        photo_clos01.setOnClickListener(this);
        photo_clos02 = findViewById(R.id.photo_clos02);
        photo_clos02.setOnClickListener(this);
        photo_clos03 = findViewById(R.id.photo_clos03);
        photo_clos03.setOnClickListener(this);

        app_name = findViewById(R.id.app_name);
        nomor_ponsel = findViewById(R.id.app_nomor);
        app_nimor_ktp = findViewById(R.id.app_nimor_ktp);
        app_tempat = findViewById(R.id.app_tempat);
        app_pekerjaan = findViewById(R.id.app_pekerjaan);
        app_pendidikan = findViewById(R.id.app_pendidikan);
        app_pendaptan = findViewById(R.id.app_pendaptan);
        app_agama = findViewById(R.id.app_agama);
        // Must run before the setItems calls below, or the three selectors would be given empty
        // lists.
        initPre();

        app_name.setTitle(AppUtils.getString(R.string.FNama));
        // The phone number is built from AppConfig.PHONE_PREFIX plus AppConfig.phone and cannot be
        // edited, so its submit check only fails when both parts are empty.
        nomor_ponsel.setTitle(AppUtils.getString(R.string.NomorPonsel)).disableEdit().setValue(AppConfig.PHONE_PREFIX + AppConfig.phone).setHintText("");
        // The identity number field takes only numeric input.
        app_nimor_ktp.setTitle(AppUtils.getString(R.string.NomorKTP)).setNumberInput();
        app_tempat.setTitle(AppUtils.getString(R.string.TempatLahir));
        app_pekerjaan.setTitle(AppUtils.getString(R.string.Pekerjaan)).setItems(pekerjaan);
        app_pendidikan.setTitle(AppUtils.getString(R.string.Pendidikan)).setItems(pendidikan);
        app_pendaptan.setTitle(AppUtils.getString(R.string.Pendapatan));
        app_agama.setTitle(AppUtils.getString(R.string.Agama)).setItems(agama);


        // The response handler uses tx1–tx3, app_je and app_bt_ok, which are looked up below, so
        // it relies on the reply arriving after initView has returned.
        loadUserInfo();
        app_bt_ok = findViewById(R.id.app_bt_ok);
        app_bt_ok.setOnClickListener(this);

        app_je = findViewById(R.id.app_je);

        tx1 = findViewById(R.id.tx1);
        tx2 = findViewById(R.id.tx2);
        tx3 = findViewById(R.id.tx3);
        tx1.setOnClickListener(this);
        tx2.setOnClickListener(this);
        tx3.setOnClickListener(this);

    }


    /**
     * Handles every registered view; ids not listed in the switch are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            // Tapping an empty slot starts a capture, and tapping a filled slot shows the stored
            // reference in ImgDialog instead of replacing it.
            case R.id.photo01:
                //正面
                if ("".equals(zhengmis)) {
                    // Remembered until the crop result (request code 162) arrives, so
                    // onActivityResult uploads into this slot; 1 and 2 below select the rear and
                    // hand-held slots.
                    imageFlag = 0;
                    PopupUtils.showPhotoPicker(getActivity(), view);
                } else {
                    ImgDialog imgDialog = new ImgDialog(zhengmis);
                    imgDialog.show(getSupportFragmentManager(), "01");
                }
                break;
            case R.id.photo02:
                //反面
                if ("".equals(fanid)) {
                    imageFlag = 1;
                    PopupUtils.showPhotoPicker(getActivity(), view);
                } else {
                    ImgDialog imgDialog = new ImgDialog(fanid);
                    imgDialog.show(getSupportFragmentManager(), "02");
                }
                break;
            case R.id.photo03:
                //手持
                if ("".equals(shouzhiid)) {
                    imageFlag = 2;
                    PopupUtils.showPhotoPicker(getActivity(), view);
                } else {
                    ImgDialog imgDialog = new ImgDialog(shouzhiid);
                    imgDialog.show(getSupportFragmentManager(), "03");
                }
                break;
            // Close icons restore the placeholder image, hide themselves and clear the reference,
            // so the next tap on the slot opens the picker again and submit reports that photo as
            // missing.
            case R.id.photo_clos01:
                photo01.setImageResource(R.mipmap.app_01_phones);
                photo_clos01.setVisibility(View.GONE);
                zhengmis = "";
                break;
            case R.id.photo_clos02:
                photo02.setImageResource(R.mipmap.app_02_photo);
                photo_clos02.setVisibility(View.GONE);
                fanid = "";
                break;
            case R.id.photo_clos03:
                photo03.setImageResource(R.mipmap.app_03_photo);
                photo_clos03.setVisibility(View.GONE);
                shouzhiid = "";
                break;
            // Checks fields in a fixed order: name, phone, identity number, income, birthplace,
            // job, education, religion, then the three photos. The first empty one shows a toast
            // and returns, so nothing is sent until every field is filled.
            case R.id.app_bt_ok:
                // Keys put here are the form field names the submit endpoint receives, one per
                // checked value.
                HttpParams params = new HttpParams();
                String name = app_name.getValue();
                if (name == null || name.equals("")) {
                    AppUtils.showToast("Nama Sesuai KTP belum diisi.");
                    return;
                } else {
                    params.put("realName", name);
                }
                String num = nomor_ponsel.getValue();
                if (num == null || num.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.NomorPonsel) + " belum diisi.");
                    return;
                } else {
                    params.put("phone", num);
                }
                String idcard = app_nimor_ktp.getValue();
                if (idcard == null || idcard.equals("")) {
                    AppUtils.showToast("Nomor KTP belum diisi.");
                    return;
                } else {
                    params.put("identifyCode", idcard);
                }
                String income = app_pendaptan.getValue();
                if (income == null || income.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.Pendapatan) + " belum diisi.");
                    return;
                } else {
                    params.put("income", income);
                }
                String city = app_tempat.getValue();
                if (city == null || city.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.TempatLahir) + " belum diisi.");
                    return;
                } else {
                    params.put("address", city);
                }
                String job = app_pekerjaan.getValue();
                if (job == null || job.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.Pekerjaan) + " belum diisi.");
                    return;
                } else {
                    params.put("job", job);
                }
                String education = app_pendidikan.getValue();
                if (education == null || education.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.Pendidikan) + " belum diisi.");
                    return;
                } else {
                    params.put("education", education);
                }
                String religion = app_agama.getValue();
                if (religion == null || religion.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.Agama) + " belum diisi.");
                    return;
                } else {
                    params.put("religion", religion);
                }

                // The photo checks send the server references kept from upload or from the
                // profile, not image files; the front and rear checks show the same Tampaks
                // message.
                if (zhengmis.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.Tampaks) + " belum diisi.");
                    return;
                } else {
                    params.put("identifyImgFront", zhengmis);
                }
                if (fanid.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.Tampaks) + " belum diisi.");
                    return;
                } else {
                    params.put("identifyImgRear", fanid);
                }
                if (shouzhiid.equals("")) {
                    AppUtils.showToast(AppUtils.getString(R.string.Foto) + " belum diisi.");
                    return;
                } else {
                    params.put("identifyImgHand", shouzhiid);
                }
                // Only reached when all eleven values are present in params.
                saveData(params);
                break;
            // The tx1–tx3 labels show the uploaded photo when a reference exists, and otherwise a
            // bundled sample image for the same slot.
            case R.id.tx1:
                if (zhengmis != null && !"".equals(zhengmis)) {
                    new ImgDialog(zhengmis).show(getSupportFragmentManager(), "01");
                } else {
                    new ImgDialog(R.mipmap.zhengmis).show(getSupportFragmentManager(), "01");
                }
                break;
            case R.id.tx2:
                if (fanid != null && !"".equals(fanid)) {
                    new ImgDialog(fanid).show(getSupportFragmentManager(), "02");
                } else {
                    new ImgDialog(R.mipmap.fanid).show(getSupportFragmentManager(), "02");
                }
                break;
            case R.id.tx3:
                if (shouzhiid != null && !"".equals(shouzhiid)) {
                    new ImgDialog(shouzhiid).show(getSupportFragmentManager(), "03");
                } else {
                    new ImgDialog(R.mipmap.shouzhiid).show(getSupportFragmentManager(), "03");
                }
                break;
        }
    }

    // the identity photos stay in the app's own folder and are deleted with the screen
    private File mPhotoFile = new File(App.getInstance().getExternalFilesDir(null), "photo.jpg"),
            mCropFile = new File(App.getInstance().getExternalFilesDir(null), "crop_photo.jpg");
    /**
     * mPhotoUri is where the camera writes its shot, and mCropUri is where the cropper writes the
     * image that gets uploaded.
     */
    private Uri mPhotoUri, mCropUri;
    /**
     * -1 means no slot has asked for a photo yet, so a crop result then matches no case and
     * uploads nothing.
     */
    private int imageFlag = -1;

    /**
     * Posts the cropped file as multipart field "file" and stores the first returned reference in
     * the slot chosen by type (0 front, 1 rear, 2 hand-held), then shows the close icon and loads
     * the image into img.
     */
    public void uploadImage(final String url, final ImageView img, final int type) {
        // Always sends mCropFile, so a slot's upload only makes sense right after a crop has
        // written that file.
        PostRequest request = EasyHttp.post(ApiUrls.UPLOAD_IMAGE)
                .params("file", mCropFile, mCropFile.getName(), MediaType.parse("image/*"), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });
        // Only onSuccess is overridden, so on failure the slot keeps its earlier reference and the
        // placeholder stays.
        request.execute(new ProgressDialogCallBack() {
            @Override
            public void onSuccess(Object s) {
                // The success payload is treated as a JSON string and parsed into PathImgBean.
                PathImgBean pathImgBean = AppUtils.getGson().fromJson((String) s, PathImgBean.class);
                // A missing or empty result list leaves the slot unchanged and shows no message.
                if (pathImgBean.getResult() == null || pathImgBean.getResult().size() == 0) {
                    return;
                } else {
                    // A type outside 0–2 stores no reference, but the image below is still loaded
                    // into img.
                    switch (type) {
                        case 0:
                            zhengmis = pathImgBean.getResult().get(0).toString();
                            photo_clos01.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            fanid = pathImgBean.getResult().get(0).toString();
                            photo_clos02.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            shouzhiid = pathImgBean.getResult().get(0).toString();
                            photo_clos03.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Shows the uploaded image from its returned reference, not from the local
                    // crop file.
                    ImageLoader.loadImage(getActivity(), pathImgBean.getResult().get(0).toString(), img);
                }
            }
        });
    }

    /**
     * Posts the validated form; on success it shows StateDialog(2), the same dialog loadUserInfo
     * shows for state "0".
     */
    public void saveData(final HttpParams params) {
        ApiClient.post(ApiUrls.SUBMIT_KTP, params, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                StateDialog stateDialog = new StateDialog(2);
                stateDialog.show(getSupportFragmentManager(), "...yes");
            }

            // Failures are ignored here, so the form stays as it was with no message.
            @Override
            public void onFailure(String e) {

            }
        });
    }

    /**
     * Fetches the saved profile and branches on its state string; any state other than "0", "1" or
     * "-1" leaves the form empty and editable.
     */
    public void loadUserInfo() {
        ApiClient.post(ApiUrls.USER_INFO, AppUtils.getCommonParams(), new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                // The sample labels are shown first; only state "1" hides them again below.
                tx1.setVisibility(View.VISIBLE);
                tx2.setVisibility(View.VISIBLE);
                tx3.setVisibility(View.VISIBLE);
                UserSaveBean userSaveBean = AppUtils.getGson().fromJson(s, UserSaveBean.class);
                switch (userSaveBean.getResult().getState()) {
                    case "0": //未审核
                        // State "0": shows the pending dialog, fills every field and locks it,
                        // shows the stored photos without close icons, and hides app_je and the
                        // submit button, so nothing can be resent.
                        StateDialog stateDialog = new StateDialog(2);
                        stateDialog.show(getSupportFragmentManager(), "...yes");

                        app_name.setValue("" + userSaveBean.getResult().getRealName()).disableEdit();
                        app_nimor_ktp.setValue("" + userSaveBean.getResult().getIdentifyCode()).disableEdit();
                        app_tempat.setValue("" + userSaveBean.getResult().getAddress()).disableEdit();
                        app_pendaptan.setValue("" + userSaveBean.getResult().getIncome()).disableEdit();
                        app_pekerjaan.setValue("" + userSaveBean.getResult().getJob()).disableEdit();
                        app_pendidikan.setValue("" + userSaveBean.getResult().getEducation()).disableEdit();
                        app_agama.setValue("" + userSaveBean.getResult().getReligion()).disableEdit();

                        // Overwriting the references makes later slot taps open ImgDialog instead
                        // of the picker.
                        zhengmis = userSaveBean.getResult().getIdentifyImgFront();
                        fanid = userSaveBean.getResult().getIdentifyImgRear();
                        shouzhiid = userSaveBean.getResult().getIdentifyImgHand();

                        ImageLoader.loadImage(getActivity(), zhengmis, photo01);
                        ImageLoader.loadImage(getActivity(), fanid, photo02);
                        ImageLoader.loadImage(getActivity(), shouzhiid, photo03);

                        app_je.setVisibility(View.GONE);
                        app_bt_ok.setVisibility(View.GONE);
                        break;
                    case "1": //已审核
                        // Uses a preference keyed by the user id as a once-only flag: the approved
                        // dialog appears only while nothing is stored under that key.
                        if (PrefsUtils.getSetting(getActivity(), UserSession.getUserId() + "") == null) {
                            StateDialog stateDialog1 = new StateDialog(0);
                            stateDialog1.show(getSupportFragmentManager(), "yes");
                            // Stores an empty value under the key, so later loads skip the dialog
                            // as long as the saved value then reads back as non-null.
                            PrefsUtils.saveSetting(getActivity(), UserSession.getUserId() + "", "");
                        }

                        app_name.setValue("" + userSaveBean.getResult().getRealName()).disableEdit();
                        app_nimor_ktp.setValue("" + userSaveBean.getResult().getIdentifyCode()).disableEdit();
                        app_tempat.setValue("" + userSaveBean.getResult().getAddress()).disableEdit();
                        app_pendaptan.setValue("" + userSaveBean.getResult().getIncome()).disableEdit();
                        app_pekerjaan.setValue("" + userSaveBean.getResult().getJob()).disableEdit();
                        app_pendidikan.setValue("" + userSaveBean.getResult().getEducation()).disableEdit();
                        app_agama.setValue("" + userSaveBean.getResult().getReligion()).disableEdit();

                        zhengmis = userSaveBean.getResult().getIdentifyImgFront();
                        fanid = userSaveBean.getResult().getIdentifyImgRear();
                        shouzhiid = userSaveBean.getResult().getIdentifyImgHand();
                        ImageLoader.loadImage(getActivity(), zhengmis, photo01);
                        ImageLoader.loadImage(getActivity(), fanid, photo02);
                        ImageLoader.loadImage(getActivity(), shouzhiid, photo03);

                        app_je.setVisibility(View.GONE);
                        app_bt_ok.setVisibility(View.GONE);
                        // Only the approved state also hides the sample labels, leaving a
                        // read-only view of the data.
                        tx1.setVisibility(View.GONE);
                        tx2.setVisibility(View.GONE);
                        tx3.setVisibility(View.GONE);
                        break;
                    // State "-1": shows StateDialog(1) and prefills fields without locking them,
                    // so the user can correct and resubmit.
                    case "-1": //审核失败
                        StateDialog stateDialog2 = new StateDialog(1);
                        stateDialog2.show(getSupportFragmentManager(), "");

                        app_name.setValue("" + userSaveBean.getResult().getRealName());
                        app_nimor_ktp.setValue("" + userSaveBean.getResult().getIdentifyCode());
                        app_tempat.setValue("" + userSaveBean.getResult().getAddress());
                        app_pendaptan.setValue("" + userSaveBean.getResult().getIncome());
                        app_pekerjaan.setValue("" + userSaveBean.getResult().getJob());
                        app_pendidikan.setValue("" + userSaveBean.getResult().getEducation());
                        app_agama.setValue("" + userSaveBean.getResult().getReligion());

                        zhengmis = userSaveBean.getResult().getIdentifyImgFront();
                        fanid = userSaveBean.getResult().getIdentifyImgRear();
                        shouzhiid = userSaveBean.getResult().getIdentifyImgHand();

                        ImageLoader.loadImage(getActivity(), zhengmis, photo01);
                        ImageLoader.loadImage(getActivity(), fanid, photo02);
                        ImageLoader.loadImage(getActivity(), shouzhiid, photo03);
                        // Close icons are shown so each rejected photo can be cleared and taken
                        // again; the submit button stays visible.
                        photo_clos01.setVisibility(View.VISIBLE);
                        photo_clos02.setVisibility(View.VISIBLE);
                        photo_clos03.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onFailure(String e) {

            }
        });
    }

    /**
     * Fills the three choice lists in display order; each selector offers exactly these strings,
     * and the chosen string is what gets submitted.
     */
    public void initPre() {
        pekerjaan.add("Wiraswasta");
        pekerjaan.add("Pegawai Swasta");
        pekerjaan.add("Pegawai Publik");
        pekerjaan.add("Professional");
        pekerjaan.add("Pegawal Negeri Sipil");
        pekerjaan.add("Pelajar");
        pekerjaan.add("Tidak bekerja");


        // The education list holds four empty entries at positions 1–4, so choosing one of them
        // returns "" and submit then reports education as missing.
        pendidikan.add("Langsung bekerja");
        pendidikan.add("");
        pendidikan.add("");
        pendidikan.add("");
        pendidikan.add("");
        pendidikan.add("Diploma I");
        pendidikan.add("Diploma II");
        pendidikan.add("Diploma III");
        pendidikan.add("Sarjana");
        pendidikan.add("Magister");
        pendidikan.add("Doktor");



        agama.add("Muslim");
        agama.add("Kristen");
        agama.add("Katolik");
        agama.add("Hindu");
        agama.add("Buddha");
        agama.add("Konghucu");
        agama.add("Lainnya");
    }

    /**
     * Needs both camera and storage read permission; if either is missing it asks for both with
     * request code 3 and takes no photo until onRequestPermissionsResult calls back.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest
                .permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //缺少权限，进行权限申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Both branches make the same request, so the rationale check does not change what
                // happens.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest
                        .permission.READ_EXTERNAL_STORAGE}, 3);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission
                        .READ_EXTERNAL_STORAGE}, 3);
            }
        } else {
            //调用相机拍照
            if (!isSdCardMounted()) {
                return;
            }
            // Takes no photo when external storage is not mounted, since the shot is written to a
            // file there.
            mPhotoUri = Uri.fromFile(mPhotoFile);
            // 适配Android 7.0系统拍照权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mPhotoUri = FileProvider.getUriForFile(this, "com.dorleno.indon.uangcash.fileprovider",
                        mPhotoFile);
            }
            // Request code 161 routes the shot to the crop step in onActivityResult.
            PhotoHelper.takePicture(this, mPhotoUri, 161);

        }
    }

    /**
     * Resumes whichever action asked for permission: code 3 continues the camera path, and code 4
     * opens the gallery.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3://权限请求
                // Only the first result, the camera, is checked before the same capture steps as
                // openCamera are repeated.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //调用相机拍照
                    if (!isSdCardMounted()) {
                        return;
                    }
                    mPhotoUri = Uri.fromFile(mPhotoFile);
                    // 适配Android 7.0系统拍照权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mPhotoUri = FileProvider.getUriForFile(this, "com.dorleno.indon.uangcash.fileprovider",
                                mPhotoFile);
                    }
                    PhotoHelper.takePicture(this, mPhotoUri, 161);
                }
                break;
            case 4://打开相册权限申请
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Request code 160 routes the picked image to the crop step.
                    PhotoHelper.openPic(this, 160);
                }
                break;
        }
    }

    /**
     * Moves a photo through the steps: 161 (camera) and 160 (gallery) both start a crop into
     * mCropFile with code 162, and 162 uploads it for the slot in imageFlag. Cancelled results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 161:
                    // 调用相机
                    mCropUri = Uri.fromFile(mCropFile);
                    // Crops the camera file into mCropUri with arguments 2 and 1, and output size
                    // 600 by 600 * 62 / 100, which is 372 in integer arithmetic.
                    PhotoHelper.cropImageUri(this, mPhotoUri, mCropUri, 2, 1, 600, 600 * 62 / 100, 162);
                    break;
                // Gallery path: turns the picked content Uri into a file path and crops it with
                // the same arguments as the camera path.
                case 160:
                    // 调用相册
                    if (!isSdCardMounted()) {
                        return;
                    }
                    mCropUri = Uri.fromFile(mCropFile);  //转换为URI对象
                    // PhotoHelper.getPath resolves the picked item to a path string, which is
                    // wrapped back into a Uri.
                    Uri fileUri = Uri.parse(PhotoHelper.getPath(this, data.getData()));  //将String 转换为URI
                    // 适配Android >= 7.0系统，需要将content类型转换为FileProvider类型
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On Android 7.0 and later the path is rewrapped as a FileProvider content
                        // Uri before it is handed to the crop activity.
                        fileUri = FileProvider.getUriForFile(this, "com.dorleno.indon.uangcash.fileprovider", new File
                                (fileUri.getPath()));
                    }
                    PhotoHelper.cropImageUri(this, fileUri, mCropUri, 2, 1, 600, 600 * 62 / 100, 162);
                    break;
                // The crop is finished, so the slot chosen in onClick receives the upload; with
                // imageFlag at -1 nothing happens.
                case 162:
                    //调用截取
                    switch (imageFlag) {
                        case 0:
                            uploadImage("", photo01, 0);
                            break;
                        case 1:
                            uploadImage("", photo02, 1);
                            break;
                        case 2:
                            uploadImage("", photo03, 2);
                            break;
                    }
                    break;
            }
        }
    }

    /*
      正面ID
     */
    private String zhengmis = "";
    /*
     反面ID
     */
    private String fanid = "";
    /*
    手持图片ID
     */
    private String shouzhiid = "";

    /**
     * Opens the gallery with request code 160 if storage read is granted; otherwise it asks with
     * code 4 and opens the gallery from onRequestPermissionsResult.
     */
    public void openGallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        } else {
            PhotoHelper.openPic(this, 160);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The boolean results of delete are ignored, so files that were never created cause no
        // error.
        mPhotoFile.delete();
        mCropFile.delete();
    }

    /**
     * Returns true only for MEDIA_MOUNTED; read-only or removed storage counts as not mounted, and
     * the capture paths then return without a message.
     */
    public static boolean isSdCardMounted() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
