/*
 * Lets the user take a photo on a custom camera surface and returns the saved file path to the
 * calling activity as the "result" extra with RESULT_OK.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.widget.CameraSurfaceView;

public class CameraActivty extends BaseActivity implements View.OnClickListener {

    private CameraSurfaceView cameraView;
    private ImageView takePicButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        cameraView = findViewById(R.id.cameraSurfaceView);
        takePicButton = findViewById(R.id.takePic);

        takePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture();
                // The path listener is set again on every tap and replaces the earlier one. When
                // it receives a path, it sets the result and finishes this activity.
                cameraView.setOnPathChangedListener(new CameraSurfaceView.OnPathChangedListener() {
                    @Override
                    public void onPathChanged(String path) {
                        System.out.println(path+"=====");
                        Intent picPathIntent = new Intent();
                        picPathIntent.putExtra("result",  path);
                        setResult(RESULT_OK, picPathIntent);
                        finish();
                    }
                });
            }
        });

    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.takePic:
                    cameraView.takePicture();
                    break;
            }
    }
}
