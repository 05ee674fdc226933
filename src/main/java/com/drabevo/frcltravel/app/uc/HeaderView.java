/*
 * Builds a title bar from the header layout, fills its title and image from XML attributes, and
 * handles taps on its back button, phone icon and home icon. The constructor reads the attributes.
 * onFinishInflate inflates the layout once, looks up the child views, makes this the click
 * listener and can widen the title and add star icons. addStarForLinear stores a star count and
 * title mode, then reruns that setup. onClick acts on the tapped view, and backAction picks what
 * the back button does. The back, home and wide-title paths cast the context, so it must be an
 * Activity.
 */
package com.drabevo.frcltravel.app.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.util.ExitApplication;

/**
 * 头部信息，可以直接调用  可以设置返回按钮的状态
 * 0：直接退出(默认)
 * 1：带确认提示框（确保数据输入完全！）
 * 2：返回主页(即：点击此按钮,直接回到第一个activity)
 */
public class HeaderView extends LinearLayout implements View.OnClickListener {
    private String headerText = "";
    private Drawable headerImage;
    private TextView tvText;//标题
    private ImageView iv,ivTel,starView,ivHome;//图片，电话，星级旅行社星级，返回主页
    private int starCount;//星级
    private String hintMsg; //提示信息
    private Context context;
    private LinearLayout linear;
    private boolean isBiggerTitle = false;//设置是否标题更大些
    
    /**
     * These are the values setBackAction expects; any other value makes the back button do
     * nothing, because the inner switch in onClick has no default.
     */
    private static final int EXIT = 0;
    private static final int SHOWHIT = 1;
    private static final int RETURN_TO_HOME = 2;
    private Button btnBack;
    private int backAction = EXIT;
    
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // Index 0 is read as the title and index 1 as the image, in the attribute order of
        // R.styleable.HeaderView; an unset attribute gives null, which replaces the empty default.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HeaderView);
        headerText = a.getString(0);
        headerImage = a.getDrawable(1);
        // recycle hands the array back to the platform, so it must not be read after this line.
        a.recycle();
    }

    public int getBackAction() {
        return backAction;
    }

    public void setBackAction(int backAction) {
        this.backAction = backAction;
    }

    public String getHintMsg() {
        return hintMsg;
    }
    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
    }
    /**
     * Works only after onFinishInflate has assigned iv and tvText; before that, both are null and
     * this throws NullPointerException.
     */
    public void setHeaderImage(Drawable img) {
        iv.setBackgroundDrawable(img);
    }
    public void setHeaderText(String headerText) {
        tvText.setText(headerText);
    }
    public LinearLayout getLinearlayout(){
    	return linear;
    }
    /**
     * Reruns onFinishInflate with the new settings; tvText is already set, so the layout is not
     * inflated again, and starCount more stars are appended to linear.
     */
    public void addStarForLinear(int star, boolean isBigTitle){
    	this.starCount = star;
    	this.isBiggerTitle = isBigTitle;
    	this.onFinishInflate();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keeps a second copy of the header from being inflated when addStarForLinear calls this
        // method again.
        if (tvText == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.header, this);
        }
        tvText = (TextView) findViewById(R.id.header_title);
        // Puts back the XML title on each run, so text given to setHeaderText is replaced when
        // addStarForLinear runs.
        tvText.setText(headerText);
        iv = (ImageView) findViewById(R.id.header_image);
        iv.setBackgroundDrawable(headerImage);
        btnBack = (Button) findViewById(R.id.header_back);
        ivTel = (ImageView) findViewById(R.id.header_tel);
        ivHome = (ImageView) findViewById(R.id.header_home);
        linear = (LinearLayout) findViewById(R.id.head_linear_star);
        
        btnBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivTel.setOnClickListener(this);
        starView = new ImageView(context);
        // Gives the title and the star row half the screen width each; a 1080 px wide screen gives
        // 540 px to both.
        if(isBiggerTitle){
        	DisplayMetrics m = new DisplayMetrics();
        	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(m); 
        	tvText.setTextSize(14.0f);
        	tvText.setLayoutParams(new LinearLayout.LayoutParams(m.widthPixels / 2, LayoutParams.WRAP_CONTENT));
        	linear.setLayoutParams(new LinearLayout.LayoutParams(m.widthPixels / 2, LayoutParams.WRAP_CONTENT));
        }
        if(starView != null && starCount != 0){
	        // A new ImageView is made after each add because one view can have only one parent; a
	        // starCount of 3 adds three star images.
	        for (int j = 0; j < starCount; j++) {
	        	starView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	        	starView.setBackgroundResource(R.drawable.star);
				linear.addView(starView);
				starView = new ImageView(context);
			}
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.header_tel:
        	// ACTION_CALL dials the service number at once instead of opening the dialer, and the
        	// platform allows it only with the CALL_PHONE permission.
        	Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +context.getResources().getString(R.string.service_number)));
            context.startActivity(i);
        	break;
        case R.id.header_back:
            switch (backAction) {
            case EXIT:
            	// Passes this activity to ExitApplication.remove and then finishes it, the same
            	// two steps the SHOWHIT confirm button runs.
            	ExitApplication.getInstance().remove((Activity)context);
                ((Activity) context).finish();
                break;
            case SHOWHIT:
                // Shows hintMsg in a dialog; cancel only closes it, and confirm leaves the same
                // way EXIT does.
                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setTitle("提示");
                ab.setMessage(hintMsg);
                ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });  
                ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    	ExitApplication.getInstance().remove((Activity)context);
                        ((Activity) context).finish();
                    }
                });  
                ab.create().show();
                break;
            case RETURN_TO_HOME:
            	// ExitApplication.clear runs first; CLEAR_TOP then finishes any activities above
            	// an existing Welcome in the task.
            	ExitApplication.getInstance().clear();
            	Intent it= new Intent(context,Welcome.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((Activity)context).startActivity(it);
				break;
            }
            break;
        case R.id.header_home:
        	// Does the same as RETURN_TO_HOME on the back button, with no confirmation and
        	// whatever backAction is.
        	ExitApplication.getInstance().clear();
        	Intent it= new Intent(context,Welcome.class);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			((Activity)context).startActivity(it);
			break;
        default:
            break;
        }
    }

}
