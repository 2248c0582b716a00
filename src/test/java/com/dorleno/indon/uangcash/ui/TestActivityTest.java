/*
 * Robolectric tests of TestActivity's photo flow. With CAMERA and storage reading granted, it
 * starts a capture under request code 161; a good capture leads to a crop under code 162, whose
 * output file it then decodes. Without the grants, it first asks for permissions under code 3 and
 * opens the camera only after a granted answer.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;
import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import com.dorleno.indon.uangcash.AppHarness;
import com.dorleno.indon.uangcash.ui.activity.TestActivity;
import java.awt.image.BufferedImage;
import java.io.*;
import javax.imageio.ImageIO;
import org.junit.*;
import org.robolectric.shadows.*;

public class TestActivityTest extends AppHarness {
    @Test
    public void photoIsTakenCroppedAndTheCropDecoded() throws Exception {
        grant(CAMERA, READ_EXTERNAL_STORAGE);
        ShadowActivity s = shadowOf(start(TestActivity.class));
        var take = s.getNextStartedActivityForResult();
        // Action and request code are joined into one string, so a single assert checks both.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + 161, take.intent.getAction() + take.requestCode);
        s.receiveResult(take.intent, -1, null);
        var crop = s.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP162", crop.intent.getAction() + crop.requestCode);
        // The crop's output uri is a file uri, so its path is where the jpg must be written for
        // the activity to decode.
        ImageIO.write(new BufferedImage(8, 8, 1), "jpg", new File(crop.intent.<android.net.Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()));
        var log = new ByteArrayOutputStream();
        var o = System.out;
        // System.out is captured only around the crop result, because the activity reports a
        // finished decode by printing the marker checked below.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        s.receiveResult(crop.intent, -1, null);
        System.setOut(o);
        assertTrue(log.toString("UTF-8").contains("开始展示"));
    }

    @Test
    public void opensTheCameraOnlyOncePermissionsGranted() {
        var t = start(TestActivity.class);
        var s = shadowOf(t);
        assertEquals(3, s.getNextStartedActivityForResult().requestCode);
        // A denied answer (-1) starts nothing; the granted answer (0) then starts the capture with
        // code 161.
        t.onRequestPermissionsResult(3, new String[0], new int[]{-1});
        assertNull(s.getNextStartedActivityForResult());
        t.onRequestPermissionsResult(3, new String[0], new int[]{0});
        assertEquals(161, s.getNextStartedActivityForResult().requestCode);
    }
}
