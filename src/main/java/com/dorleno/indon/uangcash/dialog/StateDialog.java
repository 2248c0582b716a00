/*
 * Shows a status dialog whose picture, visible texts and button action depend on an integer state
 * chosen at construction. initView looks up the views, reveals the ones for the current state and
 * wires the confirm button, whose click handler reads the same state field.
 */
package com.dorleno.indon.uangcash.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.AppUtils;

public class StateDialog extends BaseDialog {

    ImageView statusImage;
    TextView progressText;
    TextView afterText;
    TextView idCardText;
    TextView confirmButton;
    TextView submitText;
    /**
     * Defaults to 0, so the no-argument constructor shows the first variant. Values other than 0,
     * 1 and 2 leave the layout as inflated and make the button do nothing.
     */
    int state=0;

    public StateDialog(){}

    @SuppressLint("ValidFragment")
    public StateDialog(int state){
        this.state = state;
    }

    @Override
    protected void initView() {
        statusImage = rootView.findViewById(R.id.top_img);
        progressText = rootView.findViewById(R.id.app_Sedang);
        submitText = rootView.findViewById(R.id.app_Pengajuan);
        afterText = rootView.findViewById(R.id.app_Setelah);
        idCardText = rootView.findViewById(R.id.app_ktp);
        confirmButton = rootView.findViewById(R.id.bt_Saya);
        switch (state){
            case 0:
                statusImage.setImageResource(R.mipmap.approwed);
                afterText.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusImage.setImageResource(R.mipmap.app_no_proved);
                // State 1 reuses afterText but replaces its text, and also reveals the ID card
                // line.
                idCardText.setVisibility(View.VISIBLE);
                afterText.setVisibility(View.VISIBLE);
                afterText.setText(AppUtils.getString(R.string.Pengajuan));
                break;
            case 2:
                // State 2 cannot be dismissed by a back press or an outside touch, so the confirm
                // button is the only way out.
                setCancelable(false);
                statusImage.setImageResource(R.mipmap.app_yes_proved);
                progressText.setVisibility(View.VISIBLE);
                submitText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (state){
                    case 0:
                        dismiss();
                        break;
                    case 1:
                        dismiss();
                        break;
                    case 2:
                        // For state 2 the button hands a back press to the host activity instead
                        // of calling dismiss.
                        getActivity().onBackPressed();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.approved_dialog;
    }
}
