/*
 * Centered message dialog, 70% of the screen wide, with one or two buttons under the text. The
 * buttons and the divider are created lazily on first need and reused by every later show call.
 * Each show call clears btn_container, re-adds only the views it needs and then shows the dialog.
 * cancelBtn uses the s2 color selector and confirmBtn the p1 selector. A button with no caller
 * listener gets defaultClick, which closes the dialog; a caller listener must call hideDialog
 * itself.
 */
package com.dream.wedding.tools.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.tools.ToolBox;

public class CommonDialog extends Dialog {

    private View div;
    private Button cancelBtn;
    private Button confirmBtn;
    LinearLayout btnContainer;
    TextView tvContent;

    /**
     * Fallback listener for buttons whose caller supplied none; it only closes the dialog.
     */
    private View.OnClickListener defaultClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideDialog();
        }
    };


    public CommonDialog(BaseFragmentActivity context) {
        super(context,R.style.center_dialog);
       initDialog();
    }

    private void initDialog(){
        View convertView = ToolBox.getLayoutInflater().inflate(R.layout.dialog_center_layout,null);
        this.setContentView(convertView);
        btnContainer= (LinearLayout)convertView.findViewById(R.id.btn_container);
        tvContent= (TextView)convertView.findViewById(R.id.tv_content);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer arithmetic: a display 1080 pixels wide gives 1080*7/10 = 756 pixels.
        lp.width = BaseApplication.getDisplayParams().widthPixels*7/10;
        dialogWindow.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void show1Btn(String title,String btnTxt){
        show1Btn(title,btnTxt,defaultClick);
    }

    /**
     * Reuses cancelBtn, so its text and listener replace whatever an earlier show2Btn set on it.
     */
    public void show1Btn(String title, String btnTxt, View.OnClickListener click){
        tvContent.setText(title);
        if (cancelBtn==null){
            cancelBtn=createBtn(R.color.skin_color_s2_selecter);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
            params.weight=1.0f;
            cancelBtn.setLayoutParams(params);
        }
        // Clearing first matters because the reused buttons may still be attached from an earlier
        // call, and a view can have only one parent.
        btnContainer.removeAllViews();
        btnContainer.addView(cancelBtn);

        cancelBtn.setText(btnTxt);
        cancelBtn.setOnClickListener(click);
        showDialog();
    }

    /**
     * Same flow as show1Btn but with confirmBtn, so the single button gets the p1 color instead of
     * s2.
     */
    public void show1ConfirmBtn(String title, String btnTxt, View.OnClickListener click){
        tvContent.setText(title);
        if (confirmBtn==null){
            confirmBtn=createBtn(R.color.skin_color_p1_selecter);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
            params.weight=1.0f;
            confirmBtn.setLayoutParams(params);
        }
        btnContainer.removeAllViews();
        btnContainer.addView(confirmBtn);

        confirmBtn.setText(btnTxt);
        confirmBtn.setOnClickListener(click);
        showDialog();
    }

    /**
     * Inflates a new button on each call. If the resource yields no ColorStateList, the layout's
     * own text color stays.
     */
    public Button createBtn(int txtColorRes){
        Button tv= (Button)ToolBox.getLayoutInflater().inflate(R.layout.view_dialog_btn,null);
        ColorStateList colorStateList=ToolBox.getColorList(txtColorRes);
        if (colorStateList!=null){
            tv.setTextColor(colorStateList);
        }
        return tv;
    }

    public void show2Btn(String title, String cancelTxt, String confirmTxt, View.OnClickListener confirmClick){
        // The cancel side falls back to defaultClick, so it only closes the dialog.
        show2Btn(title,cancelTxt,defaultClick,confirmTxt,confirmClick);
    }

    public void show2Btn(String title, String cancelTxt, View.OnClickListener cancelClick, String confirmTxt, View.OnClickListener confirmClick) {
        tvContent.setText(title);

        if (cancelBtn==null){
            cancelBtn=createBtn(R.color.skin_color_s2_selecter);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
            params.weight=1.0f;
            cancelBtn.setLayoutParams(params);
        }

        cancelBtn.setText(cancelTxt);
        cancelBtn.setOnClickListener(cancelClick);

        if (confirmBtn==null){
            confirmBtn=createBtn(R.color.skin_color_p1_selecter);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
            params.weight=1.0f;
            confirmBtn.setLayoutParams(params);
        }

        confirmBtn.setText(confirmTxt);
        confirmBtn.setOnClickListener(confirmClick);


        if (div==null){
            div=new View(getContext());
            div.setBackgroundResource(R.color.skin_color_s9);
            // One pixel wide and full height, it sits between the two weight-1 buttons, and each
            // button takes half of the remaining width.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.FILL_PARENT);
            div.setLayoutParams(params);
        }

        // The fixed order cancel, divider, confirm puts cancel on the left.
        btnContainer.removeAllViews();
        btnContainer.addView(cancelBtn);
        btnContainer.addView(div);
        btnContainer.addView(confirmBtn);
        showDialog();
    }

    private void showDialog(){
        try{
            // 页面已结束时弹窗可能抛出异常（如 window 已失效），在此忽略
                show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Public so caller listeners can close the dialog; a failing dismiss is printed, not thrown.
     */
    public void hideDialog(){
        try{
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
