/*
 * Fills the ChoiceActivity fields data, drawable and title from the intent extras "strs", "gaga"
 * and "title".
 */
package com.drabevo.frcltravel.app.flight;

import com.drabevo.frcltravel.app.ChoiceActivity;

public class FlightChoiceIdCard extends ChoiceActivity {

	@Override
	public void initData() {
		data = getIntent().getStringArrayExtra("strs");
		try {
			// Fields are overwritten only when the extra is present, so the base class defaults
			// remain otherwise.
			if (getIntent().getIntArrayExtra("gaga") != null){
				drawable = getIntent().getIntArrayExtra("gaga");
			}
			if (getIntent().getStringExtra("title") != null){
				title = getIntent().getStringExtra("title");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called last so the base setup sees the fields set above.
		super.initData();
	}
	
}
