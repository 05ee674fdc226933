/*
 * Shows a hotel location from the "lat" and "lng" extras by trying three viewers in turn: the
 * Google Maps app by explicit class, then any app that handles a geo: URI at zoom 16, then a
 * static map image loaded into this screen's WebView. The first two paths close the activity once
 * started. Only the last keeps it open, with a progress bar tracking the page load.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drabevo.frcltravel.app.R;

public class MapActivity extends Activity {
	private WebView mwebView;
	private boolean blnShown = false;
	private String ll;
	
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState); 
		
		setContentView(R.layout.map);  
	
		String strLatitude = getIntent().getStringExtra("lat");//纬度
		String strLongitude = getIntent().getStringExtra("lng");//经度
		// Builds "lat,lng"; for example, 31.23 and 121.47 give "31.23,121.47", and a missing extra
		// appears as the text null.
		ll = new StringBuilder(String.valueOf(strLatitude)).append(",").append(strLongitude).toString();
		try{
			Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + ll));
			i.addFlags(0);
			i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			// If no activity matches, startActivity throws and the catch moves on to the next
			// viewer.
			startActivity(i);
			blnShown = true;
			this.finish();
		}catch(Exception e){
			try{
				if(!blnShown){
					Uri uri = Uri.parse("geo:" + ll + "?z=16");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
					blnShown = true;
					this.finish();
				}
			}catch(Exception e1){//如果无法用Intent调用到google map，则再调用webview
				if(!blnShown){
					final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress);
					progressBar.setMax(100);
					
			        mwebView = (WebView) findViewById(R.id.webView);
			        mwebView.setWebChromeClient(new WebChromeClient() {
			       	 public void onProgressChanged(WebView view, int progress)
			            {
			                // Below 100 the bar is shown and set, so 40 shows 40 percent; at 100
			                // it becomes INVISIBLE, which keeps its layout space.
			                if(progress < 100)
			                {
			                    if(progressBar.getVisibility() == View.GONE)
			                        progressBar.setVisibility(View.VISIBLE);
			                    progressBar.setProgress(progress);
			                }
			                else
			                {
			                    progressBar.setProgress(100);
			                    progressBar.setVisibility(View.INVISIBLE);
			                }
			                super.onProgressChanged(view, progress);
			            }
			        });
			        mwebView.loadUrl("http://maps.google.com/maps/api/staticmap?center=" + ll + "&zoom=16&size=400x540&format=png&maptype=roadmap&mobile=true&sensor=true&language=cn&markers=color:red|label:H|" + ll);
				}
			}
		}
	}
}
