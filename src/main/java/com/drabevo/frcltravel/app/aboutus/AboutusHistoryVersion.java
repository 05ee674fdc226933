/*
 * Builds a release-history screen from a hard-coded list of releases. It also offers a button that
 * hands off to the update routine inherited from TempusActivity. onCreate must call initialParams
 * before initialControls, because initialControls reads the versions list to create its views.
 * Each HistoryVersion entry becomes a header row with its name and date, then labelled description
 * blocks added by loadFunction. Thin separators go between entries. All views are created in code
 * and appended to one vertical LinearLayout, so the list order is the on-screen order.
 */
package com.drabevo.frcltravel.app.aboutus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;

import java.util.ArrayList;
import java.util.List;

public class AboutusHistoryVersion extends TempusActivity implements View.OnClickListener
{
	/**
	 * Holds the activity itself, set in onCreate, so the view constructors and resource lookups
	 * below have a Context.
	 */
	private Context context;

	/**
	 * Filled once by initialParams, newest release first; initialControls walks it in index order.
	 */
	private List<HistoryVersion> versions;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aboutus_history);
		context = this;

		// Order matters: initialControls iterates versions, which would still be null if
		// initialParams had not run.
		this.initialParams();
		this.initialControls();
	}

	/**
	 * @Title: initialParams
	 * @Description: 初始化参数
	 * @return void 返回类型
	 */
	private void initialParams()
	{
		versions = new ArrayList<HistoryVersion>();

		// One variable is reused, but each entry gets a fresh HistoryVersion instance, so earlier
		// list items are not overwritten.
		HistoryVersion version = null;

		version = new HistoryVersion();
		version.setVersionName("腾邦差旅V3.0.1版");
		version.setUpdateDate("发布时间 : 2013-4-28");
		version.setModifyDesc("其他BUG修复.");
		versions.add(version);

		version = new HistoryVersion();
		version.setVersionName("腾邦差旅V3.0 版");
		version.setUpdateDate("发布时间 : 2013-3-1");
		version.setNewDesc("酒店摇一摇，查询附近酒店功能.");
		versions.add(version);

		version = new HistoryVersion();
		version.setVersionName("腾邦差旅V2.0 版");
		version.setUpdateDate("发布时间 : 2012-12-12");
		version.setNewDesc("(1) 授权人订单审批功能上线.\n"
		                + "(2) 机票订单继续支付功能上线.\n"
		                + "(3) 酒店功能优化.\n"
		                + "(4) 成本中心选择优化.\n"
		                + "(5) 其它BUG修改."
		);
		versions.add(version);

		version = new HistoryVersion();
		version.setVersionName("腾邦差旅V1.1.0 版");
		version.setUpdateDate("发布时间 : 2012-10-31");
		version.setNewDesc("(1) 新增儿童/婴儿订票功能\n"
		                + "(2) 新增会员修改密码功能");
		versions.add(version);

		version = new HistoryVersion();
		version.setVersionName("腾邦差旅V1.0.9 版");
		version.setUpdateDate("发布时间 : 2012-10-18");
		version.setNewDesc("(1) 新增成本中心授权人功能.");
		version.setModifyDesc("(1) 其他bug修改");
		versions.add(version);

		version = new HistoryVersion();
		version.setVersionName("腾邦差旅V1.0 版");
		version.setUpdateDate("发布时间:2012-7-31");
		version.setNewDesc("(1) 机票新增现结支付,默认腾付通支付(支持信用卡和借记卡)");
		version.setModifyDesc("(1) 机票和酒店UI全面改版\n"
		                + "(2) 其他bug修改");
		versions.add(version);

	}

	/**
	 * @Title: initialControls
	 * @Description: 初始化控件
	 * @return void 返回类型
	 */
	private void initialControls()
	{
		TextView tvVersion = (TextView) findViewById(R.id.auh_tv_version);
		tvVersion.getPaint().setFakeBoldText(true);

		Button btnUpdate = (Button) findViewById(R.id.auh_btn_update);
		btnUpdate.setOnClickListener(this);

		LinearLayout llHistoryVersions = (LinearLayout) findViewById(R.id.auh_ll_history_version);

		// For each release the loop appends, in order: a header row, then up to three
		// label/description pairs, then a separator if another release follows.
		for (int i = 0; i < versions.size(); i++)
		{
			HistoryVersion version = versions.get(i);

			// 版本号
			TextView tvVersionName = new TextView(context);
			tvVersionName.setTextColor(context.getResources().getColor(R.color.tempus_aboutus_blue));
			tvVersionName.setTextSize(16);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			                RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvVersionName.setLayoutParams(rp);
			tvVersionName.getPaint().setFakeBoldText(true);
			tvVersionName.setText(version.getVersionName());

			// 更新日期
			TextView tvUpdateDate = new TextView(context);
			tvUpdateDate.setTextColor(Color.GRAY);
			tvUpdateDate.setTextSize(16);
			RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			                RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Pins the date to the right edge of the row, while the version name keeps the default
			// top-left position.
			rp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tvUpdateDate.setLayoutParams(rp1);
			tvUpdateDate.setText(version.getUpdateDate());

			RelativeLayout rl = new RelativeLayout(context);
			rl.setPadding(10, 0, 10, 0);
			// The row fills the parent width so that ALIGN_PARENT_RIGHT pushes the date to the
			// screen edge instead of against the name.
			rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
			                ViewGroup.LayoutParams.WRAP_CONTENT));

			rl.addView(tvVersionName);
			rl.addView(tvUpdateDate);
			llHistoryVersions.addView(rl);

			// 主要功能
			if (!"".equals(version.getMajorDesc())) loadFunction(llHistoryVersions,
			                context.getResources().getString(R.string.aboutus_major_function),
			                version.getMajorDesc());

			// 新增功能
			if (!"".equals(version.getNewDesc())) loadFunction(llHistoryVersions, context.getResources().getString(
			                R.string.aboutus_new_function), version.getNewDesc());

			// 优化功能
			if (!"".equals(version.getModifyDesc())) loadFunction(llHistoryVersions, context.getResources().getString(
			                R.string.aboutus_modify_function), version.getModifyDesc());

			// Separators are drawn only between entries, not after the last one. With six
			// releases, indexes 0 to 4 get one each, giving five lines.
			if ((i + 1) < versions.size())
			{
				View split = new View(context);
				// The line is one pixel tall and fills the width, with 10 px of margin above and
				// below to space it from the neighbouring entries.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
				lp.setMargins(0, 10, 0, 10);
				split.setLayoutParams(lp);
				split.setBackgroundResource(R.drawable.gray_spliter);
				llHistoryVersions.addView(split);
			}
		}

	}

	/**
	 * Appends a bold section label followed by its description text to the container. Because
	 * addView appends, these pairs appear right after the header row added just before the call.
	 */
	private void loadFunction(LinearLayout llHistoryVersions, String funcType, String desc)
	{
		TextView tvFunction = new TextView(context);
		tvFunction.setTextColor(Color.BLACK);
		tvFunction.setTextSize(16);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                LinearLayout.LayoutParams.WRAP_CONTENT);
		tvFunction.setLayoutParams(lp);
		tvFunction.setPadding(10, 0, 10, 0);
		tvFunction.getPaint().setFakeBoldText(true);
		tvFunction.setText(funcType);

		TextView tvDesc = new TextView(context);
		tvDesc.setTextColor(Color.BLACK);
		tvDesc.setTextSize(16);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		                LinearLayout.LayoutParams.WRAP_CONTENT);
		tvDesc.setLayoutParams(lp1);
		// Left padding of 30, against 10 on the label, indents the description under its label.
		tvDesc.setPadding(30, 0, 10, 0);
		tvDesc.setText(desc);

		llHistoryVersions.addView(tvFunction);
		llHistoryVersions.addView(tvDesc);

	}

	@Override
	public void onClick(View arg0)
	{
		// Only the update button is handled; any other view id falls through and does nothing.
		switch (arg0.getId())
		{
			case R.id.auh_btn_update:
				this.beginUpdate("");
				break;
			default:
				break;
		}
	}

	/**
	 * A plain holder for one release; every field starts as "" so that the emptiness checks in
	 * initialControls skip sections that were never set.
	 */
	class HistoryVersion
	{
		private String versionName = "";
		private String updateDate = "";
		private String newDesc = "";
		private String modifyDesc = "";
		private String majorDesc = "";

		public HistoryVersion()
		{

		}

		public String getVersionName()
		{
			return versionName;
		}

		public void setVersionName(String versionName)
		{
			this.versionName = versionName;
		}

		public String getUpdateDate()
		{
			return updateDate;
		}

		public void setUpdateDate(String updateDate)
		{
			this.updateDate = updateDate;
		}

		public String getNewDesc()
		{
			return newDesc;
		}

		public void setNewDesc(String newDesc)
		{
			this.newDesc = newDesc;
		}

		public String getModifyDesc()
		{
			return modifyDesc;
		}

		public void setModifyDesc(String modifyDesc)
		{
			this.modifyDesc = modifyDesc;
		}

		public String getMajorDesc()
		{
			return majorDesc;
		}

		public void setMajorDesc(String majorDesc)
		{
			this.majorDesc = majorDesc;
		}

	}
}
