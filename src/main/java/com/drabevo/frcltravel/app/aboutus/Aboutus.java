/*
 * Shows a static about screen: it inflates the aboutus layout and fills its four text views from
 * string resources. The view is a website entry, a second website entry, the version label and a
 * description.
 */
package com.drabevo.frcltravel.app.aboutus;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;

public class Aboutus extends TempusActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aboutus);

		TextView tvFeiRenWebsite = (TextView) findViewById(R.id.aboutus_tv_feiren_website);
		TextView tvCococWebsite = (TextView) findViewById(R.id.aboutus_tv_cococ_website);
		TextView tvVersion = (TextView) findViewById(R.id.aboutus_tv_version);
		TextView tvDescription = (TextView) findViewById(R.id.aboutus_tv_description);

		Resources r = this.getResources();
		tvFeiRenWebsite.setText(r.getString(R.string.feiren_website));
		tvCococWebsite.setText(r.getString(R.string.cococ_website));
		tvVersion.setText(r.getString(R.string.version));
		// The literal run of leading spaces works as a first-line indent for the description
		// paragraph, since the text view has no indent setting of its own.
		tvDescription.setText("       " + r.getString(R.string.aboutus_description));
	}

}
