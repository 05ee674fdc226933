/*
 * Base tab-host screen that adds a service-call, version-update and exit menu and runs the update
 * check and download on behalf of its subclasses. `beginUpdate` starts the version check on a
 * background thread, which reports back through `mHandler` on the UI thread. The handler is also
 * given to `VersionUpdateHelper`, and its download codes (9, 10, 11) are not sent anywhere in this
 * class. `blnNeednotUpdateHint` is shared between `beginUpdate` and the handler, and decides
 * whether the check shows a progress dialog and a "no new version" notice. `close` clears the
 * stored login and shuts down through the `ExitApplication` registry.
 */
package com.drabevo.frcltravel.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.VersionUpdateHelper;

/**
 * 切换标签页面的基类
 */
public class TempusTabActivity extends TabActivity{

	private Resources r;

	/**
	 * Menu item ids. `VERSION_UPDATE` (2) is also read by `mHandler` as the what-code for an error
	 * message, since menu ids and message codes never meet.
	 */
	private final int SERVICE_NUMBER = 0;
	private final int EXIT = 1;
	private final int VERSION_UPDATE = 2;

	private final int NEED_UPDATE = 7;
	private final int NOT_NEED_UPDATE = 8;

	private final int DOWNLOAD_DONE = 9;
	private final int DOWNLOAD_FILE = 10;
	private final int REPORT_PROGRESS = 11;

	private VersionUpdateHelper updateHelper;
	private ProgressDialog mProgressdDialog;

	private boolean blnNeednotUpdateHint = true; // 是否更新弹框
	
	protected final String EXIT_BOARDCAST = "com.drabevo.frcltravel.android.exit";
	

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		r = getResources();
		// `mHandler` is a field initializer, so it already exists when it is passed to the helper
		// here.
		updateHelper = new VersionUpdateHelper(this, mHandler);
		// Registering here lets `ExitApplication.close` reach this screen later.
		ExitApplication.getInstance().add(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		menu.add(0, SERVICE_NUMBER, 0, "服务电话").setIcon(
						r.getDrawable(R.drawable.menu_service_tel_xml));
		menu.add(0, VERSION_UPDATE, 0, "版本更新").setIcon(
						r.getDrawable(R.drawable.menu_update_xml));
		menu.add(0, EXIT, 0, "退出程序").setIcon(
						r.getDrawable(R.drawable.menu_exit_xml));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()){
			case SERVICE_NUMBER:
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ r.getString(R.string.service_number))));
				break;
			case VERSION_UPDATE:
				// A menu-started check always shows the progress dialog and the "no new version"
				// notice.
				blnNeednotUpdateHint = true;
				beginUpdate("");
				break;
			case EXIT:
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle(r.getString(R.string.hint));
				ab.setMessage(r.getString(R.string.ensure_exit));
				ab.setPositiveButton(r.getString(R.string.ok),
						new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){
								close();
							}
						});
				ab.setNegativeButton(r.getString(R.string.cancel),
						new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which){
							}
						});
				ab.create().show();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	/*** 开始版本更新 */
	protected void beginUpdate(String source){
		// Any non-empty source makes the check quiet. For example, `beginUpdate("welcome")` shows
		// no dialog and says nothing if no update is found, while `beginUpdate("")` keeps the
		// current flag.
		if(!"".equals(source)){
			blnNeednotUpdateHint = false;
		}
		
		if(blnNeednotUpdateHint){
			mProgressdDialog = ProgressDialog.show(this, "", "正在检查程序版本....",
					true, false);
		}

		// `checkVersion` runs off the UI thread, and its result is posted to `mHandler` so the UI
		// is changed only on the main thread.
		new Thread(new Runnable(){
			public void run(){
				if(updateHelper.checkVersion()){
					mHandler.obtainMessage(NEED_UPDATE).sendToTarget();
				}else{
					mHandler.obtainMessage(NOT_NEED_UPDATE).sendToTarget();
				}
			}
		}).start();
	}

	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what){
				// 错误提示
				case VERSION_UPDATE:
					// Error report: `msg.obj` holds the text to show, and the dialog is skipped
					// when `ObjectIsNull` rejects it.
					if(mProgressdDialog != null)
						mProgressdDialog.cancel();
					if(!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(TempusTabActivity.this,
								msg.obj.toString(), true);
					break;
				// 需要更新
				case NEED_UPDATE:
					if(mProgressdDialog != null)
						mProgressdDialog.cancel();
					updateHelper.doNewVersionUpdate();
					break;
				// 不需要更新
				case NOT_NEED_UPDATE:
					if(mProgressdDialog != null)
						mProgressdDialog.cancel();
					
					if(blnNeednotUpdateHint){
						updateHelper.notNewVersionShow();
					}
					break;
				case DOWNLOAD_DONE:
					if(mProgressdDialog != null)
						mProgressdDialog.cancel();
					// After a download finishes, a true result from `update()` shuts the app down.
					// A false result leaves it running and shows a retry message.
					if(updateHelper.update()){
						close();
					}else{
						DialogHelper.showErrorDialog(TempusTabActivity.this,
								"下载更新文件发生异常，请稍后重试", true);
					}
					break;
				case DOWNLOAD_FILE:
					String uri = String.valueOf(msg.obj);
					// Replaces any earlier progress dialog with one starting at 0%, which
					// `REPORT_PROGRESS` then rewrites.
					mProgressdDialog = ProgressDialog.show(TempusTabActivity.this, "",
							"正在下载更新文件...0%", true, false);
					updateHelper.downFile(uri);
					break;
				case REPORT_PROGRESS:
					// `obj` must carry the percentage as decimal text. For example, "45" becomes
					// "正在下载更新文件...45%".
					int progress = Integer.parseInt(msg.obj.toString());
					if(mProgressdDialog != null)
						mProgressdDialog.setMessage("正在下载更新文件..." + progress + "%");
					break;
			}
		}
	};

	// 按下返回键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean b;
		// A repeat count of 0 ignores auto-repeat from a held key. The screen removes itself from
		// the registry before finishing, so a later `close` does not touch it.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			ExitApplication.getInstance().remove(this);
			this.finish();
			b = true;
		}else{
			b = false;
		}
		return b;
	}
	
	/*** 关闭程序 */
	protected void close(){
		// Login data is cleared before the registry closes the screens, so the next start begins
		// logged out.
		LoginData ld = new LoginData(TempusTabActivity.this, false);
		ld.clearLoginData();
		ExitApplication.getInstance().close();
	}
	
}
