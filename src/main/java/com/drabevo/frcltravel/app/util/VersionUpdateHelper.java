package com.drabevo.frcltravel.app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.drabevo.frcltravel.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 版本更新：检查版本、提示、下载安装包、安装。
 * Talks back through the host's Handler: 2 error (obj = text), 10 download the file (obj = APK
 * URI), 11 progress (obj = whole percent), 9 download done. The host sends 7 and 8 itself after
 * checkVersion.
 * The version file (R.string.version_file_uri) is JSON: {"versionCode":2,"versionName":"1.1"}.
 */
public class VersionUpdateHelper {
    private static final int ERROR = 2;
    private static final int DOWNLOAD_DONE = 9;
    private static final int DOWNLOAD_FILE = 10;
    private static final int REPORT_PROGRESS = 11;

    private Context context;
    private Handler handler;
    private Resources r;
    private String newVersionName = "";
    /** True after a check that could not read the version file; its error was already sent. */
    private boolean checkFailed = false;

    public VersionUpdateHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.r = context.getResources();
    }

    /**
     * Blocking network read, for a worker thread. True when the server's version is newer than
     * the installed one. A failed read sends 2 with the reason and returns false.
     */
    public boolean checkVersion() {
        checkFailed = false;
        try {
            return isNewer(readText(r.getString(R.string.version_file_uri)));
        } catch (Exception e) {
            checkFailed = true;
            handler.obtainMessage(ERROR, "检查版本失败，请稍后重试").sendToTarget();
            return false;
        }
    }

    /**
     * Compares the versionCode of the version file with the installed versionCode (the
     * manifest's): only a greater one is newer.
     */
    boolean isNewer(String versionFile) throws Exception {
        JSONObject json = new JSONObject(versionFile);
        int serverCode = json.getInt("versionCode");
        newVersionName = json.optString("versionName", "");
        int localCode = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionCode;
        return serverCode > localCode;
    }

    /**
     * 发现新版本，询问是否更新；确定后发送 10（安装包地址）
     */
    public void doNewVersionUpdate() {
        new AlertDialog.Builder(context)
                .setTitle(r.getString(R.string.hint))
                .setMessage("发现新版本 " + newVersionName + "，是否更新？")
                .setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.obtainMessage(DOWNLOAD_FILE,
                                r.getString(R.string.apk_file_uri)).sendToTarget();
                    }
                })
                .setNegativeButton(r.getString(R.string.cancel), null)
                .create().show();
    }

    /**
     * 已是最新版本的提示。Nothing is shown after a failed check: its error was reported instead.
     */
    public void notNewVersionShow() {
        if (checkFailed) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(r.getString(R.string.hint))
                .setMessage("当前已是最新版本")
                .setPositiveButton(r.getString(R.string.ok), null)
                .create().show();
    }

    /**
     * Downloads uri on its own thread into the update file, sending 11 with the percent as it
     * goes, then 9; on a failure 2.
     */
    public void downFile(final String uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out;
                    try {
                        out = new FileOutputStream(getUpdateFile());
                    } catch (Exception e) {
                        in.close();
                        conn.disconnect();
                        throw e;
                    }
                    try {
                        byte[] buf = new byte[8192];
                        int count = 0, n, lastPercent = 0;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            count += n;
                            if (length > 0 && count * 100L / length > lastPercent) {
                                lastPercent = (int) (count * 100L / length);
                                handler.obtainMessage(REPORT_PROGRESS, lastPercent).sendToTarget();
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    handler.obtainMessage(DOWNLOAD_DONE).sendToTarget();
                } catch (Exception e) {
                    handler.obtainMessage(ERROR, "下载更新文件失败，请稍后重试").sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Starts the install of the downloaded file. False when there is no file or nothing to
     * install it with.
     */
    public boolean update() {
        File file = getUpdateFile();
        if (!file.exists()) {
            return false;
        }
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private File getUpdateFile() {
        return new File(Environment.getExternalStorageDirectory(), r.getString(R.string.filepath));
    }

    private static String readText(String uri) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
            conn.disconnect();
        }
    }
}
