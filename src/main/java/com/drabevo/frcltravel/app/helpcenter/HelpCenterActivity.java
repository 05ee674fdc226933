/*
 * Shows the help centre's questions and answers as a list that grows one page at a time. onCreate
 * shows a wait dialog and calls loadData. loadData's worker thread asks HelpCenterDAO for page
 * intCurrentPage and posts the result to mHandler on the main thread: message 1 carries the total
 * count and the rows, message 2 carries an error text. The first page builds the list through
 * initialControls, and later pages are appended to questionList. ListViewHelper is given mHandler
 * with LOAD_DATA and REMOVE_FOOTER as the codes it sends back.
 */
package com.drabevo.frcltravel.app.helpcenter;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ant.liao.GifView;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ListViewHelper;
import com.drabevo.frcltravel.model.helpcenter.HelpCenterResponse;
import com.drabevo.frcltravel.net.helpcenter.HelpCenterDAO;

import java.util.ArrayList;
import java.util.Map;

/**
 * 帮助中心：常见问题与解答
 * 
 */
public class HelpCenterActivity extends TempusActivity {
	private ListView lv;
	private SimpleAdapter adapter;
	private View vFooter;

	// 问答列表（ItemTitle, ItemText），各页依次追加
	private ArrayList<Map<String, String>> questionList = new ArrayList<Map<String, String>>();

	// 当前页、每页条数、总条数
	private int intCurrentPage = 1;
	/**
	 * Rows asked for per request; initialControls also compares it with the total to decide on a
	 * footer.
	 */
	private final int PAGE_SIZE = 10;
	/**
	 * Total row count reported with each page in msg.arg1; it is handed to ListViewHelper once,
	 * when the list is built.
	 */
	private int intAllCount = 0;

	// 第一页是否未到
	private boolean blnInitial = true;

	// ListViewHelper 翻页、移除 footer 的消息
	private static final int LOAD_DATA = 8;
	private static final int REMOVE_FOOTER = 9;

	// 资源文件
	private Resources r;

	// 等待进度条
	private Dialog mProgressdDialog;

	// 聚合消息
	private Handler mHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center);

		r = getResources();

		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case LOAD_DATA:
					// The page number goes up before the fetch, because loadData reads
					// intCurrentPage on its worker thread; after page 1 the request is for page 2.
					intCurrentPage++;
					loadData();
					break;
				// 得到一页：追加到列表
				case 1:
					intAllCount = msg.arg1;
					// Rows are appended to the same list object the adapter is bound to, so
					// earlier pages stay and a refresh is enough.
					questionList.addAll((ArrayList<Map<String, String>>) msg.obj);
					if (blnInitial) {
						mProgressdDialog.cancel();
						blnInitial = false;
						// intAllCount is set above before this call, because initialControls
						// passes it to ListViewHelper and sizes the footer decision on it.
						initialControls();
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				case REMOVE_FOOTER:
					lv.removeFooterView(vFooter);
					break;
				// 出错：第一页取不到时提示后关闭，以后的页只提示
				case 2:
					if (blnInitial) {
						mProgressdDialog.cancel();
						DialogHelper.showErrorDialog(HelpCenterActivity.this, msg.obj.toString());
					} else {
						DialogHelper.showErrorDialog(HelpCenterActivity.this, msg.obj.toString(), true);
					}
					break;
				}
			}
		};

		// This dialog covers only the first page; messages 1 and 2 cancel it only while blnInitial
		// is still true.
		mProgressdDialog = new TempusDialog.Bulider(this)
				.sethasNegative(false)
				.setTitle(r.getString(R.string.progress_wait))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();
		mProgressdDialog.show();
		loadData();
	}

	/**
	 * 第一页到达后绑定列表；总数多于一页时加载更多的 footer
	 */
	private void initialControls() {
		lv = (ListView) findViewById(R.id.hc_lv_helpCenter);
		adapter = new SimpleAdapter(this, questionList, R.layout.help_center_listitem,
				new String[] { "ItemTitle", "ItemText" }, new int[] { R.id.ItemTitle, R.id.ItemText });

		ListViewHelper lvHelper = new ListViewHelper(lv, adapter);
		lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
		lvHelper.setAllRecordCount(intAllCount);

		// With 25 questions and a page size of 10 there is a footer; with 10 or fewer the first
		// page already holds them all, so there is none.
		if (PAGE_SIZE < intAllCount) {
			vFooter = View.inflate(this, R.layout.listview_load_wait, null);
			GifView gifView = (GifView) vFooter.findViewById(R.id.gif_1);
			gifView.setGifImage(R.raw.wait);
			// The footer is added before setAdapter, which older Android versions require for list
			// footers.
			lv.addFooterView(vFooter);
		}
		lv.setEmptyView(findViewById(android.R.id.empty));
		lv.setAdapter(adapter);
	}

	/**
	 * 后台取当前页
	 */
	private void loadData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					HelpCenterResponse response = new HelpCenterDAO(HelpCenterActivity.this)
							.doGetList(intCurrentPage, PAGE_SIZE);
					// With no reply the list is never set.
					if (response.getList() == null) {
						mHandler.obtainMessage(2, r.getString(R.string.connection_failed)).sendToTarget();
						return;
					}
					// getCount must parse as an integer; if it does not, the exception falls into
					// the catch below and the page is reported as a connection failure.
					mHandler.obtainMessage(1, Integer.parseInt(response.getCount()), 0, response.getList())
							.sendToTarget();
				} catch (Exception e) {
					// doGetList has no try of its own.
					mHandler.obtainMessage(2, r.getString(R.string.connection_failed)).sendToTarget();
				}
			}
		}).start();
	}
}
