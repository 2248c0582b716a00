/*
 * Shows an update notice with release tips and, once storage permission is granted, downloads a
 * new package file in the background. The constructor puts the tips, update level and download
 * link into the fragment arguments, and initView reads them back. The level decides whether a
 * close button appears, and the next button starts the permission request and the download.
 */
package com.dorleno.indon.uangcash.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.DownloadTask;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    String updateLevel;
    String updateTips;
    TextView nextButton;
    TextView contentText;
    ImageView closeButton;
    String updateLink ;

    /**
     * Stores the three values under the keys tips, level and link, the same keys initView reads.
     */
    @SuppressLint("ValidFragment")
    public  UpdateDialog(String update,String level,String link) {


        Bundle args = new Bundle();
        args.putString("tips", update);
        args.putString("level", level);
        args.putString("link", link);
        setArguments(args);
    }
    public UpdateDialog(){};

    @Override
    protected void initView() {
        // read back from the arguments, which a dialog recreated by the system keeps
        updateTips = getArguments().getString("tips");
        updateLevel = getArguments().getString("level");
        updateLink = getArguments().getString("link");
        nextButton = rootView.findViewById(R.id.app_update_next);
        contentText = rootView.findViewById(R.id.app_update_content);
        closeButton = rootView.findViewById(R.id.app_updat_close);

        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // With cancel turned off, level "1" can be left through the close button. Any other level
        // leaves only the next button, which starts a download without dismissing the dialog.
        setCancelable(false);
        if (updateLevel.equals("1")){
            closeButton.setVisibility(View.VISIBLE);

        }else{
            closeButton.setVisibility(View.GONE);
        }
        contentText.setText(updateTips);

    }



    @Override
    protected int getLayoutId() {
        return R.layout.app_update_layout;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.app_updat_close:
                dismiss();
                break;
            case R.id.app_update_next:
                startDownload(updateLink,getActivity());
                break;
         default:break;
        }
    }

    /**
     * Holds the most recent download; each granted request replaces it with a new task.
     */
    DownloadTask downloadTask ;
    private void startDownload(final String url, final Activity activity) {
        AndPermission.with(activity)
                .permission(Permission.Group.STORAGE)
                .onDenied(new Action() {// 如果用户不给予权限的处理方法。
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(activity, R.string.Izin, Toast.LENGTH_LONG).show();
                    }
                })
                .onGranted(new Action() {// 如果用户给予了权限的处理方法。
                    @Override
                    public void onAction(List<String> permissions) {
                        // Builds the task's three arguments: the link, a directory under external
                        // storage ending in /dorleno/app/, and the fixed file name
                        // "uangcash_.apk". Every download therefore targets the same path.
                        String[] params = {url, Environment.getExternalStorageDirectory()+"/dorleno/app/", "uangcash_"+".apk"};
                        downloadTask = new DownloadTask(activity);
                        downloadTask.execute(params);

                    }
                }).start();
    }
}
