/*
 * Shows the company description page with formatted text and a share icon. Tapping the icon passes
 * a prompt string and the share text resource to the shared helper Common.shareToOthers.
 */
package com.drabevo.frcltravel.app.aboutus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.Common;

public class AboutusTbgjIns extends TempusActivity
{
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aboutus_tbgj_ins);
		context = this;

		this.initialControls();
	}

	/**
	 * @Title: initialControls
	 * @Description: 初始化控件
	 * @return void 返回类型
	 */
	private void initialControls()
	{
		TextView tvDesc2 = (TextView) findViewById(R.id.auti_tv_desc_abutempus);
		// Adds 3.4 px of extra spacing on top of a 1.5 line-height multiplier, which spaces out
		// the long description text.
		tvDesc2.setLineSpacing(3.4f, 1.5f);
		// The leading spaces act as a first-line paragraph indent.
		tvDesc2.setText("        "
		                + context.getResources().getString(R.string.aboutus_description));

		ImageView ivShareToBlog = (ImageView) findViewById(R.id.auti_iv_share_to_blog);
		ivShareToBlog.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The context field is used because inside the anonymous listener this refers to
				// the listener, not the activity.
				Common.shareToOthers(context, "请选择", context.getResources().getString(
				                R.string.aboutus_share_content));
			}
		});

	}
}
