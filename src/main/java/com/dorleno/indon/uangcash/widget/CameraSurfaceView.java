/*
 * Shows the default camera's preview in a surface and saves captured JPEGs to app storage. The
 * camera is opened when the surface is created and released when it is destroyed, so takePicture()
 * works only between those two callbacks. A flag blocks a second capture until the first picture
 * arrives or the request throws. The saved path is posted to the view's message queue and handed
 * to whatever listener is set when that message runs.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Back-camera preview. takePicture() saves a JPEG and later reports its path to the listener
 * (read when the picture arrives, so it may be set right after the call).
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnPathChangedListener {
        void onPathChanged(String path);
    }

    private Camera camera;
    private OnPathChangedListener listener;
    /**
     * True from a capture request until its picture callback runs or the request throws.
     */
    private boolean taking;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPathChangedListener(OnPathChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera != null) {
                // Rotates only the on-screen preview for portrait display. The saved JPEG bytes
                // are not rotated by this call.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases what was opened and
            // leaves camera null, so takePicture() then returns at once.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field makes a later release a no-op and blocks captures after the
            // surface is gone.
            camera = null;
        }
    }

    /** Does nothing without an open camera or while a picture is being taken. */
    public void takePicture() {
        if (camera == null || taking) {
            return;
        }
        // Set before the request so that a repeated tap while the camera is busy is ignored.
        taking = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // Cleared before the file is written, so a new capture may start while this
                    // one is still saving.
                    taking = false;
                    final String path = save(data);
                    // Reported after takePicture() returns even when a camera calls back at once.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed save gives null, and then nothing is reported. The listener
                            // is read at this point, not when the capture was requested.
                            if (path != null && listener != null) {
                                listener.onPathChanged(path);
                            }
                        }
                    });
                }
            });
        } catch (RuntimeException e) {
            // If the camera refuses the request, the flag is cleared so that later captures are
            // not blocked for good.
            taking = false;
        }
    }

    private String save(byte[] data) {
        File dir = getContext().getExternalFilesDir(null);
        // Uses the internal files directory when the external app directory is unavailable.
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // On any write failure the path is null, which the picture callback treats as nothing
            // to report.
            return null;
        }
    }
}
