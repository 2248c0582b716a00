/*
 * Robolectric tests of PersonalActivty. Each test reaches the screen the way a user does: from the
 * user screen's name row, once that screen has loaded the phone. The tests check the name and
 * phone shown, replace the avatar through the gallery and camera routes, and save a nickname. A
 * save counts only when AppConfig.nickname holds the new name and a freshly started user screen
 * shows it.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;
import com.bumptech.glide.request.Request;
import com.dorleno.indon.uangcash.*;
import com.dorleno.indon.uangcash.api.AppConfig;
import com.dorleno.indon.uangcash.ui.activity.*;
import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PersonalActivtyTest extends AppHarness {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clears AppConfig.phone first, so the wait below ends only when the user screen has loaded
     * the phone again, not on a value left by an earlier test. The intent started by tapping the
     * name row is then used to launch the screen under test.
     */
    private PersonalActivty open() {
        loginAsSeedUser();
        AppConfig.phone = null;
        var u = start(UserActivty.class);
        await(() -> AppConfig.phone != null);
        u.findViewById(R.id.app_user_name).performClick();
        return start(PersonalActivty.class, shadowOf(u).getNextStartedActivity());
    }

    /**
     * Types the nickname, leaves through the given view, then waits on both sides of the save:
     * AppConfig must hold the name and a new user screen must display it.
     */
    private void leaveAndSee(PersonalActivty p, int by, String nick) {
        awaitNetwork(); // no profile load still on its way to overwrite the saved nickname
        ((EditText) p.findViewById(R.id.app_name)).setText(nick);
        p.findViewById(by).performClick();
        await(() -> nick.equals(AppConfig.nickname));
        var u = start(UserActivty.class);
        await(() -> text(u, R.id.app_user_name).equals(nick));
    }

    @Test
    public void showsAndSavesProfileWithUploadedAvatar() throws Exception {
        PersonalActivty p = open();
        await(() -> text(p, R.id.names).equals("Budi"));
        assertEquals(PHONE + "Budi", text(p, R.id.app_phone) + text(p, R.id.app_name));
        ImageView img = p.findViewById(R.id.user_img);
        // the gallery returns a file; the camera writes its picture through the output uri it was given
        for (int route : new int[]{R.id.popup_photo_gallery, R.id.popup_photo_camera}) {
            // Gallery picks are expected back as upload1.jpg and camera pictures as upload2.jpg,
            // so the url tells which route's upload the view is showing.
            String url = server.baseUrl() + "files/upload" + (route == R.id.popup_photo_gallery ? 1 : 2) + ".jpg";
            p.findViewById(R.id.touxiang).performClick();
            shadowOf(p.getApplication()).getLatestPopupWindow().getContentView().findViewById(route).performClick();
            Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
            File jpg = File.createTempFile("img", ".jpg");
            // Only a camera intent carries EXTRA_OUTPUT. When it is null, the picture goes into
            // the temp file, whose uri reaches the screen as the result's data.
            Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream o = out == null ? new FileOutputStream(jpg) : p.getContentResolver().openOutputStream(out)) {
                // An 8x8 image of type 1 (TYPE_INT_RGB) is enough to give a decodable jpg.
                ImageIO.write(new BufferedImage(8, 8, 1), "jpg", o);
            }
            // -1 is Activity.RESULT_OK.
            shadowOf(p).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(jpg)));
            // Glide reuses its request objects: the one on the view is shown once it has loaded the upload's url
            await(() -> img.getTag() != null && url.equals(ReflectionHelpers.getField(img.getTag(), "model"))
                    && ((Request) img.getTag()).isComplete());
        }
        // a camera closed without a picture uploads nothing
        p.findViewById(R.id.touxiang).performClick();
        shadowOf(p.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_photo_camera).performClick();
        // Result code 0 is RESULT_CANCELED and carries no data. The avatar assert at the end shows
        // that the camera's earlier upload2 still stands.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, 0, null);
        leaveAndSee(p, R.id.app_brek, "Sari");
        assertEquals(server.baseUrl() + "files/upload2.jpg", AppConfig.avatar);
    }

    @Test
    public void noNicknameShowsSilahkanKtpRowSavesToo() throws Exception {
        // Empties the seed user's nickname on the server, so the names row falls back to the
        // Silahkan string.
        restartServerWith("\"nickname\": \"Budi\"", "\"nickname\": \"\"");
        PersonalActivty p = open();
        await(() -> text(p, R.id.names).equals(p.getString(R.string.Silahkan)));
        // Leaving through the ket_info row saves the nickname just as the back button does, and
        // also starts KtpActivity.
        leaveAndSee(p, R.id.ket_info, "Rudi");
        assertEquals(KtpActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }
}
