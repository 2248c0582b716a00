/*
 * Walks the identity form through filling, refusal of each gap, photo picking and cropping,
 * submission, and reopening by review state, all against the test server. open logs in the seed
 * user and grants storage and camera. It then starts the user centre so AppConfig.phone is loaded,
 * and builds the form through a controller kept in c so a test can destroy it. photo answers the
 * gallery or camera request and then the crop request with real 8x8 JPEG files. Dialogs are looked
 * up by their fragment tags.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.ImageView;

import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.api.*;
import com.dorleno.indon.uangcash.bean.UserSaveBean;
import com.dorleno.indon.uangcash.callback.ApiCallback;
import com.dorleno.indon.uangcash.ui.activity.KtpActivity;
import com.dorleno.indon.uangcash.ui.activity.UserActivty;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.widget.TextEdVIew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class KtpActivityTest extends AppHarness {
    /**
     * The three arrays line up by slot: photo view, clear button and example link. Slots 0 and 1
     * are the two KTP sides and slot 2 is the selfie.
     */
    private static final int[] PHOTO = {R.id.photo01, R.id.photo02, R.id.photo03},
            CLOSE = {R.id.photo_clos01, R.id.photo_clos02, R.id.photo_clos03}, TX = {R.id.tx1, R.id.tx2, R.id.tx3};
    private KtpActivity a;
    private ActivityController<KtpActivity> c;
    /**
     * Crop output file of the latest photo. The submit test checks that this file lies in the app
     * folder and is gone once the activity is destroyed.
     */
    private File crop;

    private void open() throws Exception {
        loginAsSeedUser();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the user centre loads the account's phone before the KTP screen can be reached
        AppConfig.phone = null;
        start(UserActivty.class);
        await(() -> AppConfig.phone != null);
        c = Robolectric.buildActivity(KtpActivity.class).setup();
        a = c.get();
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private boolean shown(int id) {
        return v(id).isShown();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View inDialog(String tag, int id) {
        return dialog(tag).getView().findViewById(id);
    }

    // resource of the image shown, -1 if loaded, 0 if none
    private static int res(View v) {
        Drawable d = ((ImageView) v).getDrawable();
        // The null check makes an empty view read 0 instead of failing.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private boolean input() {
        // Child 1 of the field widget is its editable part, and its enabled state tells whether
        // the form accepts input.
        return ((ViewGroup) v(R.id.app_name)).getChildAt(1).isEnabled();
    }

    private void reopen(String state) throws Exception {
        // Sets the saved review state on the server before a fresh open, so the form reloads what
        // fill submitted, now under that state.
        server.setKtpState(ACCOUNT, state);
        open();
        // Isi0 is the name typed by fill, and -1 on the selfie view means its uploaded image has
        // loaded, so this waits for the whole saved record to show.
        await(() -> ((TextEdVIew) v(R.id.app_name)).getValue().equals("Isi0") && res(v(R.id.photo03)) == -1);
    }

    private int example(int i) {
        // Example dialogs are tagged 01, 02 and 03 by slot.
        String tag = "0" + (i + 1);
        v(TX[i]).performClick();
        // Waits until the dialog image is set, then returns it. The result is the sample resource
        // while the slot is empty, or -1 once a photo fills the slot.
        await(() -> dialog(tag) != null && res(inDialog(tag, R.id.dialog_ing)) != 0);
        int r = res(inDialog(tag, R.id.dialog_ing));
        dialog(tag).dismiss();
        return r;
    }

    // photo i picked (the selfie: taken), cropped, uploaded
    private void photo(int i) throws Exception {
        v(PHOTO[i]).performClick();
        // Slot 2 uses the camera choice and the others use the gallery, as the selfie is taken
        // rather than picked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(i == 2 ? R.id.popup_photo_camera : R.id.popup_photo_gallery).performClick();
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        File pic = new File(Environment.getExternalStorageDirectory(), "pic.jpg");
        ImageIO.write(img, "jpg", pic);
        ShadowActivity s = shadowOf(a);
        // The first result answers the picker with the fake JPEG. The activity then starts a crop
        // request, and its EXTRA_OUTPUT path is where the cropped file is expected.
        s.receiveResult(s.getNextStartedActivityForResult().intent, -1, new Intent().setData(Uri.fromFile(pic)));
        Intent crop = s.getNextStartedActivityForResult().intent;
        this.crop = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The crop result carries no data, so the file must already exist at that path when the
        // result is delivered.
        ImageIO.write(img, "jpg", this.crop);
        s.receiveResult(crop, -1, null);
        // Done once the clear button shows and the photo view holds a loaded image instead of a
        // resource.
        await(() -> shown(CLOSE[i]) && res(v(PHOTO[i])) == -1);
    }

    // each gap refused with its own toast, in order; then submitted
    private void fill() throws Exception {
        open();
        await(() -> shown(R.id.tx1));
        String t = "Foto KTP tampak depan dan belakang";
        String[] toasts = {"Nama Sesuai KTP", "Nomor KTP", "Pendapatan bulanan", "Alamat tempat tinggal", "Pekerjaan",
                "Pendidikan", "Agama", t, t, "Foto selfie dengan KTP"};
        int[] field = {R.id.app_name, R.id.app_nimor_ktp, R.id.app_pendaptan, R.id.app_tempat, R.id.app_pekerjaan,
                R.id.app_pendidikan, R.id.app_agama};
        // Ten rounds: four typed fields, three list pickers answered with their first item, then
        // the three photos. Each round first proves the current gap is refused with its toast.
        for (int i = 0; i < 10; i++) {
            // Reset so that lastToast reports only the toast from this click.
            ShadowToast.reset();
            v(R.id.app_bt_ok).performClick();
            assertEquals(toasts[i] + " belum diisi.", lastToast());
            if (i < 4) {
                ((TextEdVIew) v(field[i])).setValue("Isi" + i);
            } else if (i < 7) {
                v(field[i]).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            } else {
                photo(i - 7);
            }
        }
        v(R.id.app_bt_ok).performClick();
        // The dialog tagged ...yes appears only after a successful submit.
        await(() -> dialog("...yes") != null);
    }

    @Test
    public void refusesEachGapInOrderThenSubmitsForReview() throws Exception {
        fill();
        assertTrue(inDialog("...yes", R.id.app_Sedang).isShown());
        String[] body = new String[1];
        // Reads the saved profile back through the app's own API client to check what the server
        // stored.
        ApiClient.post(ApiUrls.USER_INFO, null, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                body[0] = s;
            }
        });
        await(() -> body[0] != null);
        UserSaveBean.ResultBean r = AppUtils.getGson().fromJson(body[0], UserSaveBean.class).getResult();
        String f = server.baseUrl() + "files/upload";
        // State is 0 after submit, the pickers hold the first entry of each list, and the three
        // photos were uploaded in slot order as 1.jpg, 2.jpg and 3.jpg.
        assertEquals(Arrays.asList("0", "Isi0", "Isi1", "Isi2", "Isi3", "Wiraswasta", "Langsung bekerja", "Muslim",
                f + "1.jpg", f + "2.jpg", f + "3.jpg"), Arrays.asList(r.getState(), r.getRealName(), r.getIdentifyCode(),
                r.getIncome(), r.getAddress(), r.getJob(), r.getEducation(), r.getReligion(), r.getIdentifyImgFront(),
                r.getIdentifyImgRear(), r.getIdentifyImgHand()));
        // The phone loaded by the user centre is saved with the +62 prefix.
        assertEquals("+62" + PHONE, server.ktp(ACCOUNT, "phone"));
        // the identity photos stay in the app's own folder and go with the screen
        assertTrue(crop.getPath().startsWith(a.getExternalFilesDir(null).getPath()) && crop.exists());
        // Destroying through the controller runs the activity teardown, which is what removes the
        // crop file.
        c.destroy();
        assertFalse(crop.exists());
    }

    @Test
    public void cameraOpensOnceItsPermissionIsGranted() throws Exception {
        loginAsSeedUser();
        a = start(KtpActivity.class);
        v(R.id.photo03).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_photo_camera).performClick();
        // No permission is granted in this test, so choosing the camera first issues a permission
        // request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // 0 in the results is PackageManager.PERMISSION_GRANTED, and after it the capture intent
        // is started.
        a.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.getAction());
        // The capture output URI uses the app's FileProvider authority, not a raw file path.
        assertEquals("com.dorleno.indon.uangcash.fileprovider", ((Uri) i.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    @Test
    public void photosAreShownAndClearedAndExamplesShowTheirImage() throws Exception {
        int[] ex = {R.mipmap.zhengmis, R.mipmap.fanid, R.mipmap.shouzhiid},
                empty = {R.mipmap.app_01_phones, R.mipmap.app_02_photo, R.mipmap.app_03_photo};
        open();
        await(() -> shown(R.id.tx1));
        // For each slot, the example shows its sample, a picked photo replaces it, and clearing
        // restores both the placeholder image and the sample.
        for (int i = 0; i < 3; i++) {
            assertEquals(ex[i], example(i));
            photo(i);
            assertEquals(-1, example(i));
            v(CLOSE[i]).performClick();
            assertFalse(shown(CLOSE[i]));
            assertEquals(empty[i], res(v(PHOTO[i])));
            assertEquals(ex[i], example(i));
        }
    }

    @Test
    public void reopeningShowsTheSavedDataByReviewState() throws Exception {
        fill();
        // State 0, as left by submit, reopens with the ...yes dialog and with neither a submit
        // button nor editable fields.
        reopen("0");
        assertNotNull(dialog("...yes"));
        assertFalse(shown(R.id.app_bt_ok) || input());
        reopen("1");
        // State 1 shows the dialog tagged yes and also hides the example links.
        assertTrue(inDialog("yes", R.id.app_Setelah).isShown());
        assertFalse(shown(R.id.tx1) || shown(R.id.app_bt_ok) || input());
        // A second open in state 1 does not show that dialog again.
        reopen("1");
        assertNull(dialog("yes"));
        reopen("-1");
        // State -1 shows the dialog with the empty tag and reopens the form for editing, with the
        // saved photos clearable and submit shown.
        assertTrue(inDialog("", R.id.app_ktp).isShown() && input() && shown(R.id.photo_clos01) && shown(R.id.app_bt_ok));
    }
}
