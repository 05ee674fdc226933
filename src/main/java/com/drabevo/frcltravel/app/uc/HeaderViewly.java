/*
 * Builds the same title bar as HeaderView, from the same header layout and attributes, but the
 * back button and the home icon both ask for confirmation before leaving. The constructor reads
 * the title and image. onFinishInflate inflates once, binds the child views and listeners and adds
 * stars. addStarForLinear stores a star count and title mode, then reruns that setup. There is no
 * backAction: back always confirms and then finishes the activity, and home confirms and then
 * returns to Welcome.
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

public class HeaderViewly extends LinearLayout implements View.OnClickListener {
    
    private String headerText = "";
    private Drawable headerImage;
    private TextView tvText;
    private ImageView iv;
    private ImageView starView;
    private Context context;
    private int starCount;
    private LinearLayout linear;
    private boolean isBiggerTitle = false;
    private ImageView ivTel;
    private ImageView ivHome;
    private Button btnBack;
    
    public HeaderViewly(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // Reads the HeaderView styleable, so one set of XML attributes serves both views; index 0
        // is the title and index 1 the image.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HeaderView);
        headerText = a.getString(0);
        headerImage = a.getDrawable(1);
        a.recycle();
    }

    /**
     * Needs onFinishInflate to have run first, because iv and tvText are assigned there.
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
     * Reruns the setup below; the tvText guard stops a second inflation, and starCount new stars
     * are added after the existing ones.
     */
    public void addStarForLinear(int star, boolean isBigTitle){
    	this.starCount = star;
    	this.isBiggerTitle = isBigTitle;
    	this.onFinishInflate();
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (tvText == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.header, this);
        }
        tvText = (TextView) findViewById(R.id.header_title);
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
        // Gives the title and the star row half the screen width each; a 720 px screen gives 360
        // px to both. The cast requires an Activity context.
        if(isBiggerTitle){
        	DisplayMetrics m = new DisplayMetrics();
        	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(m); 
        	tvText.setTextSize(14.0f);
        	tvText.setLayoutParams(new LinearLayout.LayoutParams(m.widthPixels / 2, LayoutParams.WRAP_CONTENT));
        	linear.setLayoutParams(new LinearLayout.LayoutParams(m.widthPixels / 2, LayoutParams.WRAP_CONTENT));
        }
        if(starView != null && starCount != 0){
	        // A new ImageView is needed for each star, since a view can be added to only one
	        // parent.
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
        case R.id.header_back:
			// The dialog title comes from resources, while the message is fixed text; cancel only
			// closes the dialog.
			AlertDialog.Builder ab = new AlertDialog.Builder(context);
        	ab.setTitle(getResources().getString(R.string.hint));
        	ab.setMessage("您还有尚未完成的订单，确定离开？");
        	ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {	
				}
			});  
        	ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
		            // Only the confirm button leaves: it passes this activity to
		            // ExitApplication.remove and then finishes it.
		            ExitApplication.getInstance().remove((Activity)context);
					((Activity)context).finish();
				}
			});  
        	ab.create().show();
        	break;
        case R.id.header_tel:
        	// ACTION_CALL dials the service number at once and needs the CALL_PHONE permission.
        	Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +context.getResources().getString(R.string.service_number)));
            context.startActivity(i);
        	break;
        case R.id.header_home:
        	// Asks the same question as the back button, but confirming clears ExitApplication and
        	// starts Welcome with CLEAR_TOP instead of finishing.
        	AlertDialog.Builder ab1 = new AlertDialog.Builder(context);
        	ab1.setTitle(getResources().getString(R.string.hint));
        	ab1.setMessage("您还有尚未完成的订单，确定离开？");
        	ab1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {	
				}
			});  
        	ab1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
		            ExitApplication.getInstance().clear();
		        	Intent it = new Intent(context,Welcome.class);
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					((Activity)context).startActivity(it);
				}
			});  
        	ab1.create().show();
        	break;
        default:
            break;
        }
    }

}
