/*
 * Builds a lighter title bar from the hears layout with no back button, so only the phone and home
 * icons respond to taps. As in HeaderView, the constructor reads the title and image attributes.
 * onFinishInflate inflates once, binds the views and adds stars, and addStarForLinear reruns that
 * setup with a new star count and title mode. Home leaves without asking.
 */
package com.drabevo.frcltravel.app.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.Welcome;
import com.drabevo.frcltravel.app.util.ExitApplication;

public class HeaderViews extends LinearLayout implements View.OnClickListener {
    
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
    
    public HeaderViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // Reuses the HeaderView styleable: index 0 gives the title and index 1 the image, and an
        // unset attribute gives null.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HeaderView);
        headerText = a.getString(0);
        headerImage = a.getDrawable(1);
        a.recycle();
    }

    /**
     * Works only after onFinishInflate has assigned iv.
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
     * Calling onFinishInflate again skips inflation, because tvText is set, but it puts the XML
     * title back and appends starCount more stars.
     */
    public void addStarForLinear(int star,boolean isBigTitle){
    	this.starCount = star;
    	this.isBiggerTitle = isBigTitle;
    	
    	this.onFinishInflate();
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The hears layout must hold header_title, header_image, header_tel, header_home and
        // head_linear_star, since each is looked up and used with no null check.
        if (tvText == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.hears, this);
        }
        tvText = (TextView) findViewById(R.id.header_title);
        tvText.setText(headerText);
        iv = (ImageView) findViewById(R.id.header_image);
        iv.setBackgroundDrawable(headerImage);
        ivTel = (ImageView) findViewById(R.id.header_tel);
        ivHome = (ImageView) findViewById(R.id.header_home);
        linear = (LinearLayout) findViewById(R.id.head_linear_star);
        
        ivHome.setOnClickListener(this);
        ivTel.setOnClickListener(this);
        starView = new ImageView(context);
        // Splits the screen width between the title and the stars; a 1080 px screen gives 540 px
        // to each. The context must be an Activity.
        if(isBiggerTitle){
        	DisplayMetrics m = new DisplayMetrics();
        	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(m); 
        	tvText.setTextSize(14.0f);
        	tvText.setLayoutParams(new LinearLayout.LayoutParams(m.widthPixels / 2, LayoutParams.WRAP_CONTENT));
        	linear.setLayoutParams(new LinearLayout.LayoutParams(m.widthPixels / 2, LayoutParams.WRAP_CONTENT));
        }
        if(starView != null && starCount != 0){
	        // A new ImageView is made after each add, because a view can have only one parent.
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

        	// ACTION_CALL dials the service number directly and needs the CALL_PHONE permission.
        	Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +context.getResources().getString(R.string.service_number)));
            context.startActivity(i);
        	break;
        case R.id.header_home:
        	// Clears ExitApplication, then starts Welcome with CLEAR_TOP, which finishes any
        	// activities above an existing Welcome.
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
