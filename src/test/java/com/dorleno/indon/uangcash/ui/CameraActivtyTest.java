/*
 * Checks that pressing the shutter on the camera screen saves a picture and hands that file's path
 * back to the caller.
 */
package com.dorleno.indon.uangcash.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.dorleno.indon.uangcash.*;
import com.dorleno.indon.uangcash.ui.activity.CameraActivty;
import com.dorleno.indon.uangcash.widget.CameraSurfaceView;
import java.io.File;
import org.junit.Test;

public class CameraActivtyTest extends AppHarness {
    @Test
    public void shutterSavesAPictureAndReturnsItsPath() {
        var c = start(CameraActivty.class);
        CameraSurfaceView v = c.findViewById(R.id.cameraSurfaceView);
        // surfaceCreated is called directly so the camera is open before the shutter is pressed;
        // otherwise the click has nothing to shoot with.
        v.surfaceCreated(v.getHolder()); // the shadow camera opens
        c.findViewById(R.id.takePic).performClick();
        await(c::isFinishing);
        // -1 is Activity.RESULT_OK, and the saved file's path comes back in the "result" extra.
        assertEquals(-1, shadowOf(c).getResultCode());
        assertTrue(new File(shadowOf(c).getResultIntent().getStringExtra("result")).isFile());
    }
}
