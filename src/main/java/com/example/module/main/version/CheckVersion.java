/*
 * Checks for app updates. A background thread downloads a version descriptor and passes its text
 * to a Handler bound to the thread that created this object. The Handler parses it into an
 * UpdataBean. It then shows either a maintenance dialog whose only button exits the app, or, when
 * the remote version is newer, an update dialog. The update button either downloads the APK in-app
 * after storage permission is granted, with progress in a separate dialog and an install prompt at
 * the end, or opens the download URL in another app. One TipDialog is reused for every state, and
 * the maintain flag and installAppPath decide what its yes-button does.
 */
package com.example.module.main.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.module.common.Loading.TipDialog;
import com.example.module.common.apkupdate.InstallUtils;
import com.example.module.common.apkupdate.MNUpdateApkFileProvider;
import com.example.module.common.apkupdate.MNUtils;
import com.example.module.common.base.ViewManager;
import com.example.module.common.bean.UpdateGrayBean;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.main.Constants;
import com.example.module.main.R;
import com.example.module_video.utils.ToastUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckVersion {

	/**
	 * Always an Activity, since the constructor only accepts one; dialogs and startActivity use
	 * it.
	 */
	private Context context;
	/**
	 * Filled from the descriptor only when a newer version is found; used either as the APK
	 * download URL or as the link to open.
	 */
	private String downUrl = "";
	/**
	 * True when the descriptor's alert is not "0"; then the yes-button exits the app instead of
	 * installing.
	 */
	private boolean maintain = false;
	/**
	 * Shared by three states: new version (only the "更新" no-button), maintenance (only the exit
	 * yes-button), and download complete (only the install yes-button).
	 */
	private TipDialog tipDialog;
	/**
	 * These three views belong to the download dialog and are assigned in showWaitDialog, so they
	 * are null until a download starts.
	 */
	private ProgressBar myProgress;
	private TextView upLoad_message;
	private Button upLoad_btn;
	/**
	 * Stays empty until the download callback reports a path; yes-click exits the app if it is
	 * still empty.
	 */
	private String installAppPath = "";

	public CheckVersion(Activity context) {
		this.context = context;

		// Not cancelable by back press or outside touch, so the user must press one of its
		// buttons.
		tipDialog =
				new TipDialog.Builder(context)
						.setNoClickListener(noClick)
						.setYesClickListener(yesClick)
						.setCancelable(false)
						.setCancelOutside(false)
						.create();
	}
	/**
	 * Network I/O must stay off the main thread, so the descriptor is fetched in a new thread
	 * after a one-second pause. Any exception is only printed, and no dialog appears.
	 */
	public void startCheck() {
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					down_file("http://updates.learning-portal.example:8080/Update/app/androidupdate_new.ini");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private View.OnClickListener noClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			tipDialog.dismiss();
			// OnlineUpdate comes from the descriptor's isOnlineUpdate; the in-app download first
			// needs both storage permissions.
			if(OnlineUpdate) {
				XXPermissions.with(context)
						.permission("android.permission.READ_EXTERNAL_STORAGE")   //动态权限申请
						.permission("android.permission.WRITE_EXTERNAL_STORAGE")
						.request(new OnPermissionCallback(){
							@Override
							public void onGranted(List<String> permissions, boolean all) {
								// The APK is saved under Constants.APK_SAVE_PATH, and
								// downloadCallBack drives the progress dialog and the install
								// prompt.
								InstallUtils.with(context)
										.setApkUrl(downUrl)
										.setApkPath(Constants.APK_SAVE_PATH)
										.setCallBack(downloadCallBack)
										.startDownload();
							}
							@Override
							public void onDenied(List<String> permissions, boolean never) {
								ToastUtils.showLongToast("你已拒绝文件管理权限，无法使用更新功能，如需开启，请前往手机设置界面文件管理权限");
							}
						});
			}else {
				// Without online update, the URL is handed to whatever app can view it, typically
				// a browser.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(downUrl);
				intent.setData(content_url);
				context.startActivity(intent);
			}
		}
	};
	
	private View.OnClickListener yesClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (maintain) {
				tipDialog.dismiss();
				ViewManager.getInstance().exitApp(context);
			} else {
				// Reached when the yes-button reads "安装", after onComplete has stored the
				// downloaded path.
				if (TextUtils.isEmpty(installAppPath)) {
					ToastUtil.showToast("安装地址为空，app即将关闭");
					tipDialog.dismiss();
					ViewManager.getInstance().exitApp(context);
				} else {
					installApk(context, installAppPath);
				}
			}
		}
	};

	public void installApk(Context context, String localFilePath){
		MNUtils.changeApkFileMode(new File(localFilePath));
		Intent install = new Intent(Intent.ACTION_VIEW);
		File file = new File(localFilePath);
		Uri apkUri;
		/**兼容7.0安装apk*/
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			apkUri = MNUpdateApkFileProvider.getUriForFile(context, context.getPackageName()+".fileProvider", file);
		}else {
			apkUri = Uri.fromFile(file);
		}
		install.setDataAndType(apkUri, "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(install);
	}

	/**
	 * 读取版本信息并交给handler处理
	 * @param path 版本信息地址
	 * @throws IOException
	 */
	public void down_file(String path) throws IOException {
		// Reads the whole response into memory, decodes it as UTF-8, trims it and passes it to
		// sendMsg. connect() failures propagate to startCheck's catch.
		URL url = new URL(path);
		URLConnection conn = url.openConnection();
		conn.connect();
		InputStream is;
		try {
			is = conn.getInputStream();
		} catch (Exception e) {
			Log.e("zjn", "===");
			// The handler acts only on what 0, so this message ends the check with no dialog.
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
			return;
		}
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = is.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		String ver = new String(outSteam.toByteArray(), "utf-8");
		ver = ver.trim();
		sendMsg(ver);
		try {
			is.close();
			outSteam.close();
		} catch (Exception e) {}
	}
	
	/**
	 * The no-argument Handler uses the looper of the thread creating CheckVersion, so dialog work
	 * here runs on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Bundle bundle = msg.getData();
				String json = bundle.getString("ver");
				final UpdataBean bean = JsonUitl.stringToObject(json, UpdataBean.class);
				if (bean.getAlert().equals("0")){
					maintain = false;
					//在线更新开关true false
					if (bean.getResults().get(0).getIsOnlineUpdate().equals("false")) {
						OnlineUpdate=false;
					} else {
						OnlineUpdate=true;
					}

					// For example, remote "2.1.0" against installed "2.0.9" differs at the second
					// part, 1 > 0, so the dialog is shown.
					if (newer(bean.getResults().get(0).getVersion(), systemVerName())) {
						downUrl = bean.getResults().get(0).getDownUrl();
						tipDialog.setStrTitle("有新版本啦");
						tipDialog.setStrContent(bean.getResults().get(0).getReleaseNotes());
						// Only the no-button is visible, so noClick is the single way forward from
						// this dialog.
						tipDialog.setNO_STR_VISIBLE(View.VISIBLE);
						tipDialog.setYES_STR_VISIBLE(View.GONE);
						tipDialog.setStrNo("更新");
						tipDialog.show();
					}
				} else {
					maintain = true;
					tipDialog.setStrTitle("温馨提示");
					tipDialog.setStrContent(bean.getMsg());
					tipDialog.setNO_STR_VISIBLE(View.GONE);
					tipDialog.setYES_STR_VISIBLE(View.VISIBLE);
					tipDialog.setStrYes("确定并退出");
					tipDialog.show();
				}
				// The gray flag is posted on every parsed descriptor, whichever branch ran above.
				Log.e("sx", "颜色为=" + bean.getIsGray());
				UpdateGrayBean gray = new UpdateGrayBean();
				gray.setIsGray(bean.getIsGray());
				EventBus.getDefault().post(gray);
			}
		}
	};
	
	private void sendMsg(String ver) {
		// An empty descriptor is dropped here, so nothing is parsed and no dialog appears.
		if (ver.equals("")) return;
		Message msg = new Message();
		msg.what = 0;
		
		Bundle bundle = new Bundle();
		bundle.putString("ver", ver);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/** Whether version a is above b, compared number by number, so 1.10 is above 1.9. */
	private static boolean newer(String a, String b) {
		// Missing parts count as 0, so "1.2" against "1.2.0" is equal and gives false; a
		// non-numeric part throws NumberFormatException.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) return p > q;
		}
		return false;
	}

	/**
	 * Falls back to an empty string when the package lookup fails.
	 */
	public String systemVerName() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}


	/**
	 * Set by the handler before the update dialog is shown and read by noClick.
	 */
	private boolean OnlineUpdate;
	AlertDialog upAlertDialog;
	private InstallUtils.DownloadCallBack downloadCallBack=new InstallUtils.DownloadCallBack() {
		@Override
		public void onStart() {
			// The dialog is created first so the progress views exist before onLoading uses them.
			showWaitDialog();
			myProgress.setProgress(0);
		}

		@Override
		public void onComplete(String path) {
			if (upAlertDialog!=null) {
				upAlertDialog.dismiss();
			}
			installAppPath = path;
			tipDialog.setStrTitle("温馨提示");
			tipDialog.setStrContent("下载完成，请安装");
			tipDialog.setNO_STR_VISIBLE(View.GONE);
			tipDialog.setYES_STR_VISIBLE(View.VISIBLE);
			tipDialog.setStrYes("安装");
			tipDialog.show();
		}


		@Override
		public void onLoading(long total, long current) {
			// Multiplication is done in long before dividing, e.g. 512 of 2048 bytes gives 25.
			int progress = (int) (current * 100 / total);
			String progressStr = new StringBuffer().append(progress).append("%").toString();
			// The exit button stays hidden during loading and reappears only on failure or cancel.
			upLoad_btn.setVisibility(View.GONE);
			myProgress.setProgress(progress);
			upLoad_message.setText("版本更新中,进度" + progressStr);
		}

		@Override
		public void onFail(Exception e) {
			ToastUtils.showLongToast("下载失败");
			upLoad_message.setText("下载失败,点击确定关闭应用重新更新");
			upLoad_btn.setVisibility(View.VISIBLE);
		}

		@Override
		public void cancle() {
			ToastUtils.showLongToast("下载失败");
			upLoad_message.setText("下载失败,点击确定关闭应用重新更新");
			upLoad_btn.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * The ClipDrawable shows the primary colour from the left in proportion to its level, which
	 * the ProgressBar sets from its progress. The content view is set after show(), because
	 * AlertDialog installs its own layout when first shown.
	 */
	public void showWaitDialog(){
		ColorDrawable gray = new ColorDrawable(context.getResources().getColor(R.color.colorPrimary));
		ClipDrawable clipDrawable = new ClipDrawable(gray, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		upAlertDialog = new AlertDialog.Builder(context).create();
		upAlertDialog.setCancelable(false);
		upAlertDialog.setCanceledOnTouchOutside(false);
		upAlertDialog.show();
		Window window = upAlertDialog.getWindow();
		window.setContentView(R.layout.dialog_wait_download);
		myProgress = (ProgressBar)window.findViewById(R.id.notify_download);
		upLoad_message = (TextView)window.findViewById(R.id.upLoad_message);
		upLoad_message.setText("更新版本中");
		upLoad_btn = (Button)window.findViewById(R.id.upLoad_btn);
		upLoad_btn.setVisibility(View.GONE);
		myProgress.setProgressDrawable(clipDrawable);
		// Once the download has failed, the only way out of this uncancelable dialog is to exit
		// the app.
		upLoad_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				upAlertDialog.dismiss();
				ViewManager.getInstance().exitApp(context);


			}
		});
	}

}
