/*
 * Acts as an about-us menu: five tappable rows each route to one action in onClick. Two rows open
 * other activities in this package (release history and the company description). One shows a
 * floating dialog inflated from a layout. Two place a phone call straight to a number read from
 * string resources.
 */
package com.drabevo.frcltravel.app.aboutus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;

public class AboutusMain extends TempusActivity implements View.OnClickListener
{
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aboutus_main);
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
		RelativeLayout rlVersion = (RelativeLayout) findViewById(R.id.au_rl_version);
		RelativeLayout rlTbgjDesc = (RelativeLayout) findViewById(R.id.au_rl_tbgj_desc);
		RelativeLayout rlOurMicroblog = (RelativeLayout) findViewById(R.id.au_rl_our_microblog);
		RelativeLayout rlZqTel = (RelativeLayout) findViewById(R.id.au_rl_zq_tel);
		RelativeLayout rlZjTel = (RelativeLayout) findViewById(R.id.au_rl_zj_tel);

		rlVersion.setOnClickListener(this);
		rlTbgjDesc.setOnClickListener(this);
		rlOurMicroblog.setOnClickListener(this);
		rlZqTel.setOnClickListener(this);
		rlZjTel.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
			// Each case is keyed on the view id registered in initialControls; unregistered ids
			// reach default and do nothing.
			case R.id.au_rl_version:// 应用版本
				Intent i = new Intent(context, AboutusHistoryVersion.class);
				context.startActivity(i);
				break;
			case R.id.au_rl_tbgj_desc:// 公司说明
				Intent i1 = new Intent(context, AboutusTbgjIns.class);
				context.startActivity(i1);
				break;
			case R.id.au_rl_our_microblog:// 我们的微博
				this.showMicroblog();
				break;
			case R.id.au_rl_zq_tel:// 拨打客服电话
				// ACTION_CALL dials straight away instead of only opening the dialer. On Android
				// this needs the CALL_PHONE permission, or startActivity throws a
				// SecurityException.
				Intent i2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				                + context.getResources().getString(R.string.zq_tel)));
				context.startActivity(i2);
				break;
			case R.id.au_rl_zj_tel:// 拨打值机电话
				Intent i3 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				                + context.getResources().getString(R.string.zj_tel)));
				context.startActivity(i3);
				break;
			default:
				break;
		}
	}

	private void showMicroblog()
	{
		// Inflated with no parent, because the dialog becomes the view's parent through
		// setContentView.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.aboutus_our_microblog, null);
		
		Dialog dd = new Dialog(context, R.style.dialog);
		dd.setContentView(ll);
		// Lets a tap outside the dialog dismiss it, since the dialog has no close action of its
		// own.
		dd.setCanceledOnTouchOutside(true);
		Window w = dd.getWindow();
		Display d = w.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		WindowManager.LayoutParams p = w.getAttributes();
		// Converts 20dp to pixels by multiplying before dividing, so integer division does not
		// truncate early. At densityDpi 240 this is 20*240/160 = 30 px, whereas dividing first
		// (240/160 = 1) would give only 20 px.
		p.width = d.getWidth() - 20 * dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT; // 预留 20dp 的空间
		w.setAttributes(p);
		dd.show();
	}
}
