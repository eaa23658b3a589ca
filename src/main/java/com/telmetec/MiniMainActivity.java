/*
 * Runs a single-game download-and-install screen. On creation it reads the bundled raw config into
 * the static currentItem, registers a package-added receiver and a download receiver, shows the
 * "download now" view, starts and binds the download service, and checks any existing file by MD5.
 * The content container holds one inflated layout at a time (download button, downloading progress
 * with a 200-cell grid, or download finished), and each switch clears the previous one with
 * removeAllViews. Listener, callback and handler classes in other packages reach private state
 * only through the static accessors at the end. Messages to the handler carry their state code in
 * arg1.
 */
package com.telmetec;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetec.view.MyDialogContentView;
import com.dimal.exip.toolas.MM;
import com.droid.snail.api.SnailAD;
import com.mumayi.down.bean.DownBean;
import com.mumayi.down.service.DownService;
import com.mumayi.down.util.ComputationalUtil;
import com.mumayi.miniapk.util.Constants;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.VerifyListener;
import unnamed.DownloadServiceConnection;
import unnamed.InstallClickListener;
import unnamed.DeleteClickListener;
import unnamed.CloseClickListener;
import unnamed.CancelClickListener;
import unnamed.MinimizeClickListener;
import unnamed.RestartDelayTask;
import unnamed.FinishDelayTask;
import unnamed.DownloadStateCallback;
import unnamed.DownloadProgressCallback;
import unnamed.DeleteConfirmListener;
import unnamed.DeleteCancelListener;
import unnamed.Md5RetryListener;
import unnamed.Md5InstallListener;
import unnamed.VerifyRunnable;
import unnamed.DownloadBroadcastReceiver;
import unnamed.MainHandler;
import unnamed.GridAdapter;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.FilePathHelper;
import unnamed.BitmapUtil;
import unnamed.ConfigParser;
import unnamed.Logger;
import unnamed.DeviceInfo;
import unnamed.DialogFactory;
import unnamed.DownloadCleaner;
import unnamed.PackageUtil;
import unnamed.SettingsStore;
import unnamed.VerifyTask;
import unnamed.Md5Task;
import unnamed.VerifyFileCallback;
import unnamed.ExitConfirmListener;
import unnamed.ExitAlternateListener;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmSimpleListener;
import unnamed.ExitCancelSimpleListener;
import unnamed.NetConfirmListener;
import unnamed.NetCancelListener;
import unnamed.AboutOkListener;
import unnamed.AboutLongClickListener;
import unnamed.SpaceConfirmListener;
import unnamed.PostRegisterTask;
import unnamed.SpaceCancelListener;
import unnamed.CancelDeleteConfirmListener;
import unnamed.CancelDeleteCancelListener;
import unnamed.DownButtonListener;
import unnamed.AnimationEndListener;
import unnamed.NoNetConfirmListener;
import unnamed.NoNetCancelListener;

/**
 * One onClick and one onTouch serve every view registered with this, telling them apart by
 * comparing view identity, not ids.
 */
public class MiniMainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	
	
	private final int stateInstalling;
	private final int stateVerifying;
	private final int stateFailed;
	private final int stateDone;
	private final int stateDownloading;
	private final int statePaused;
	private final int stateReady;
	/**
	 * Loaded from SettingsStore in initState and only read back through getStartTime.
	 */
	private long startTime;
	
	/**
	 * Set back to true every time showDownButton runs; it is public so verification callbacks can
	 * read and change it.
	 */
	public boolean firstVerifyMd5;
	
	/** 上下文 */
	public static Context context = null;
	/** 保持唤醒(不让它休眠) */
	PowerManager.WakeLock wakeLock;
	/** 下载格子的显示状态 */
	private boolean[] flags;
	/** 下载显示格子 */
	private GridView gridView;
	/** 主标题 */
	private TextView titleText;
	/** 主题信息 */
	private TextView infoText;
	/** 游戏简介内容 */
	private TextView gameInfoText;
	/** 下载进度 */
	private TextView downloadingText;
	/** 剩余大小 */
	private TextView surplusText;
	/** 暂停信息 */
	private TextView suspendMessage;
	/** 验证中信息 */
	private TextView verifyMessage;
	/** 重新下载信息*/
	private TextView retryMessage;
	/** 格子适配器 */
	private GridAdapter gridAdapter;
	/** 当前游戏的下载信息 */
	public static DownloadItem currentItem = null;
	/**
	 * Created in initState; showDownButton and showDownOverView inflate with it, so it must exist
	 * before the first showDownButton.
	 */
	private LayoutInflater inflater;
	/** 放置下载相关界面的RelativeLayout */
	private RelativeLayout contentContainer;
	 /** 包含下载进度条的View */
	private RelativeLayout downloadView;
	/** 下载进度条 */
	private ProgressBar downloadProgressBar;
	/** 显示下载信息的TextView */
	private TextView messageText;
	/** 下载时候的 取消 按钮 */
	private Button cancelButton;
	/** 下载时候的 最小化 按钮 */
	private Button minimizeButton;
	/** activity 的状态 停止还是 运行 */
	private boolean isStopped;
	/** 下载完成时候 view 的layout */
	private RelativeLayout downOverView;
	/** 与后台服务连接 */
	private ServiceConnection serviceConnection;
	//handler处理消息机制 
	private Handler handler;
	//与后台服务的接口
	private DownloadManager downloadManager;
	/** 游戏简介View */
	RelativeLayout gameInfoLayout;
	//退出dialog显示哪一种提示
	private boolean exitConfirm = false;
	/** 软件配置 */
	public static SharedPreferences userPrefs = null;
	/** 是否由用户暂停 */
	private boolean userPaused = false;
	/**
	 * A permutation of 0..199 computed once in initPreferences; setupGrid makes a new flags array
	 * of the same length but leaves this order unchanged.
	 */
	private int[] shuffleOrder;
	
	/** 暂停 */
	private Button suspendButton;
	/** 取消下载和删除 */
	private Button cancelDeleteButton;
	/** 最小化 */
	private Button minimizeDownButton;
	/** 热门大型游戏 */
	private Button hotGameButton;
	/** 查看游戏简介 */
	private ImageView moreInfoImage;
	/** 下载完成后的删除 */
	private Button deleteButton;
	/** 下载完成后的关闭 */
	private Button closeButton;
	/** 下载时的进度条 */
	private ProgressBar progressBar;
	/** 重新下载 */
	private Button retryButton;
	
	/** 安装的这个游戏id，用作通知id */
	public static int notificationId = 0;
	/** 是否为游戏安装模式 */
	public static boolean gameInstallMode = false;
	public static String savedDownloadText = null;
	public static String savedDownloadInfo = null;
	
	
	private int counter;
	/**
	 * Read and written only through setPendingInstall and isPendingInstall.
	 */
	private boolean pendingInstall;
	/**
	 * Both receivers are the same class: packageReceiver listens for package additions, and
	 * downloadReceiver listens for download progress, completion, error and the wifi action.
	 */
	private DownloadBroadcastReceiver packageReceiver;
	private DownloadBroadcastReceiver downloadReceiver;
	
	
	/**
	 * Fixes the state codes (ready 1, downloading 2, installing 3, paused 4, verifying 5, done 6,
	 * failed 7) and resets flags and references; views are looked up later, in onCreate.
	 */
	public MiniMainActivity(){
        this.stateDownloading = 2;
        this.statePaused = 4;
        this.stateInstalling = 3;
        this.stateVerifying = 5;
        this.stateDone = 6;
        this.stateFailed = 7;
        this.stateReady = 1;
        this.firstVerifyMd5 = true;
        this.startTime = 0L;
        this.pendingInstall = false;
        this.packageReceiver = null;
        this.downloadReceiver = null;
        this.exitConfirm = false;
        this.userPaused = false;
        this.flags = null;
        this.shuffleOrder = null;
        this.counter = 0;
        this.inflater = null;
        this.contentContainer = null;
        this.downloadView = null;
        this.downloadProgressBar = null;
        this.messageText = null;
        this.minimizeButton = null;
        this.isStopped = false;
        this.downOverView = null;
        this.serviceConnection = null;
        this.downloadManager = null;
        this.gameInfoLayout = null;
    }

	
	/**
	 * Must run after initViews, because every field used here is found there. The pause and retry
	 * buttons are bound in showDownloadingView instead, since they exist only in the downloading
	 * layout.
	 */
	public void bindClickListeners() {
		cancelDeleteButton.setOnClickListener(this);
		minimizeDownButton.setOnClickListener(this);
		hotGameButton.setOnClickListener(this);
		moreInfoImage.setOnClickListener(this);
		gameInfoText.setOnClickListener(this);
	}
	
	
	/**
	 * Always starts the unpack activity for the downloaded mpk first. When PackageUtil.hasApkFile
	 * reports false for the apk path, it clears gameInstallMode so startGameInstall takes its
	 * plain branch and downloads currentItem's own bean.
	 */
	private void installGame() {
		launchUnpackActivity(currentItem);
		if (!PackageUtil.hasApkFile(this, FilePathHelper.getInstance().getFilePath(this, currentItem, "apk"))) {
			gameInstallMode = false;
			startGameInstall(currentItem);
		} 
	}
	
	
	/**
	 * 取消下载 删除安装包
	 */
	private void showCancelDeleteDialog() {
		// Reuses the shared message layout. Button 1 gets the confirm listener and button 2 the
		// cancel listener, and both are given the dialog.
		String main_text = getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_cancle_and_delete_mess);
		final MyDialogContentView myDialogContentView = new MyDialogContentView(this);
		myDialogContentView.setTitle(getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_cancle_and_delete_title));
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout ll = (LinearLayout) factory.inflate(
				com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
		TextView tv = (TextView)ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
		tv.setText(main_text);
		myDialogContentView.addView(ll);
		final Dialog dialog = DialogFactory.create(this, myDialogContentView);
		myDialogContentView.setButton_1(
				getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_cancle_and_delete_btn1), new CancelDeleteConfirmListener(this, dialog));
		myDialogContentView.setButton_2(
				getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_no1), new CancelDeleteCancelListener(this, dialog));
		dialog.show();
	}
	
	
	/**
	 * Draws indices without replacement, so each value from 0 to flags.length-1 appears exactly
	 * once. For length 3: from [0,1,2], nextInt(3)=1 takes 1; from [0,2], nextInt(2)=1 takes 2;
	 * the last draw takes 0, giving [1,2,0]. flags must be allocated before this is called.
	 */
	private int[] shuffleIndices() {
		List<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < flags.length; i++) {
			indices.add(i);
		}
		Random random = new Random();
		int[] shuffled = new int[flags.length];
		for (int i = 0; i < flags.length; i++) {
			int index = random.nextInt(indices.size());
			shuffled[i] = indices.remove(index);
		}
		return shuffled;
	}
	
	/**
	 * 开始下载，暂停键显示为“暂停”
	 */
	private void resumeDownload(DownloadItem downloadItem){
		//改变暂停键的状态	
		downloadManager.resume(downloadItem.getDownloadKey());
		suspendButton.setText("暂停");
		suspendButton.setTag(true);
		//下载界面可见
		downloadingText.setVisibility(View.VISIBLE);
		surplusText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		suspendButton.setVisibility(View.VISIBLE);
		//不显示验证、重试和已暂停的信息
		verifyMessage.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		retryMessage.setVisibility(View.GONE);
		suspendMessage.setVisibility(View.GONE);
	}
	
	
	/** 暂停下载，暂停键显示为“继续” */
	private void pauseDownload(DownloadItem downloadItem){
		//改变暂停键的状态	
		downloadManager.pause(downloadItem.getDownloadKey());
		// Tag false marks the download as paused, so the next tap on the button resumes it.
		suspendButton.setText("继续");
		suspendButton.setTag(false);
		suspendButton.setVisibility(View.VISIBLE);
		suspendMessage.setVisibility(View.VISIBLE);
		//不显示下载的进度和剩余大小
		downloadingText.setVisibility(View.GONE);
		surplusText.setVisibility(View.GONE);
	}
		
	
	/**
	 * 发送消息
	 * @param state
	 */
	private void sendMessage(int state){ 
		// obtainMessage reuses a pooled Message. The handler was built on the main looper, so
		// background threads can use this to reach the UI.
		Message message = handler.obtainMessage();
		message.arg1 = state;
		handler.sendMessage(message); 
	} 
	
	
	/**
	 * 发送带数据的消息
	 * @param state
	 */
	private void sendMessageWithData(int state,Bundle bundle){ 
		// Same as sendMessage, but the bundle travels with the message for the handler to read
		// back.
		Message message = handler.obtainMessage();
		message.arg1 = state;
		message.setData(bundle);
		handler.sendMessage(message);
	} 
	
	
	/** 退出提示 */
	private void showExitDialog() {
		// With exitConfirm true the dialog has confirm, alternate and cancel buttons and the first
		// message text; otherwise it has confirm and cancel and the second text. The two branches
		// use different listener classes.
		if (exitConfirm){
			String main_text = getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_exit_mess);
			final MyDialogContentView myDialogContentView = new MyDialogContentView(this);
			myDialogContentView.setTitle(getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_exit_title));
			LayoutInflater factory = LayoutInflater.from(this);
			LinearLayout ll = (LinearLayout) factory.inflate(
					com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
			TextView tv = (TextView)ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
			tv.setText(main_text);
			myDialogContentView.addView(ll);
			final Dialog dialog = DialogFactory.create(this, myDialogContentView);
			myDialogContentView.setButton_1(getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_yes2), new ExitConfirmListener(this, dialog));
			myDialogContentView.setButton_2(getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_no3), new ExitAlternateListener(this, dialog));
			myDialogContentView.setButton_3(getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_no1), new ExitCancelListener(this, dialog));
			dialog.show();
		} else {
			String main_text = getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_exit_mess2);
			final MyDialogContentView myDialogContentView = new MyDialogContentView(this);
			myDialogContentView.setTitle(getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_exit_title));
			LayoutInflater factory = LayoutInflater.from(this);
			LinearLayout ll = (LinearLayout) factory.inflate(
					com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
			TextView tv = (TextView)ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
			tv.setText(main_text);
			myDialogContentView.addView(ll);
			final Dialog dialog = DialogFactory.create(this, myDialogContentView);
			myDialogContentView.setButton_1(getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_yes2), new ExitConfirmSimpleListener(this, dialog));
			myDialogContentView.setButton_2(getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_no1), new ExitCancelSimpleListener(this, dialog));
			dialog.show();
		}
	}
	
	
	/** 停止下载 */
	private void stopDownload() {
		// Stops every download through the manager, then drops the wake lock taken when the
		// downloading view appeared.
		downloadManager.stopAll();
		releaseWakeLock();
	}
	
	
	@Override
	public void onClick(View view) {
		// The description text and the arrow image both toggle the description. The tag, first set
		// to "small" by updateGameInfoView, records the current state.
		if (moreInfoImage == view || gameInfoText == view) {
			//点击 更多游戏简介时  进行判断
			if (gameInfoText.getTag().equals("small")){
				expandGameInfo();
			} else if (gameInfoText.getTag().equals("big")){
				collapseGameInfo();
			}
		}else if (cancelDeleteButton == view){
			showCancelDeleteDialog();
		}else if (minimizeDownButton == view){
			goHome();
		}else if (suspendButton == view){
			// Tag true means the download is running, so this tap pauses it; tag false resumes it.
			if ((Boolean)suspendButton.getTag() == true) {
				userPaused = false;
				pauseDownload(currentItem);
			} else {
				userPaused = true;
				resumeDownload(currentItem);
			}
		}else if(hotGameButton == view){
			openBrowser("精选大型游戏", "http://m.market.example/mpk/?f=miniapk ");
		}else if (retryButton == view){
			// Retry resumes the same item, and resumeDownload also hides the retry and verify
			// messages and shows the progress views again.
			resumeDownload(currentItem);
		}
	}
	
	
	/** 更多游戏介绍的展开 */	
	public void expandGameInfo() {
		// Removing the ellipsis and allowing 1000 lines shows the whole text; tag "big" makes the
		// next tap collapse it.
		gameInfoText.setEllipsize(null);//展开	
		gameInfoText.setMaxLines(1000);
		moreInfoImage.setImageResource(com.creatidfvefactorysghsgtre.R.drawable.more_gameinfo_up);
		gameInfoText.setTag("big");
	}
	
	
	/** 更多游戏介绍的收起 */	
	public void collapseGameInfo() {
		// Restores the six-line ellipsized state that updateGameInfoView starts with, so the next
		// tap expands again.
		gameInfoText.setEllipsize(TextUtils.TruncateAt.END);//创建页面的时候的简介
		gameInfoText.setLines(6);
		moreInfoImage.setImageResource(com.creatidfvefactorysghsgtre.R.drawable.more_gameinfo_down);
		gameInfoText.setTag("small");
	}
	
	
	private void logDebug(String message) {
		Logger.log(message);
	}
	
	
	/** 显示下载完成界面 */
	private void showDownOverView(){
		/** 隐藏最小化和取消按钮 */
		minimizeDownButton.setVisibility(View.GONE);
		cancelDeleteButton.setVisibility(View.GONE);
		
		/** 关闭按钮设置属性 */
		closeButton = (Button)findViewById(com.creatidfvefactorysghsgtre.R.id.btn_downover_close);
		closeButton.setVisibility(View.VISIBLE);
		/** 删除按钮设置属性 */
		deleteButton = (Button)findViewById(com.creatidfvefactorysghsgtre.R.id.btn_downover_delete);
		deleteButton.setVisibility(View.VISIBLE);
		
		downOverView = (RelativeLayout) inflater.inflate(
				 com.creatidfvefactorysghsgtre.R.layout.include_down_over, null)
				.findViewById(com.creatidfvefactorysghsgtre.R.id.rl_main_include_downover);
		Button btn_install = (Button) downOverView.findViewById(com.creatidfvefactorysghsgtre.R.id.btn_downover_install);
		contentContainer.removeAllViews();
		contentContainer.addView(downOverView);
		btn_install.setOnClickListener(new InstallClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		showDownProgressView();
	}
	
	
	/** 安装游戏 */
	private void startGameInstall(DownloadItem downloadItem) {
		// In install mode the item's own bean is changed in place (new link, id "-1") and stored
		// back, and a notification showing size 0 is posted before the download starts.
		if (gameInstallMode) {
			DownBean miniBean = downloadItem.getDownBean();
			miniBean.setLink("https://down.market.example/a/53");
			miniBean.setId("-1");
			downloadItem.setDownBean(miniBean);
			showProgressNotification("游戏安装模块", ComputationalUtil.compuKOrM(0.0), "--", "--");
			downloadManager.start(miniBean);
		} else {
			downloadManager.start(downloadItem.getDownBean());
		}
	}
	
	
	/** 把mpk转apk */
	public void launchUnpackActivity(DownloadItem downloadItem) {
		// Sends the mpk path, game name and this app's package name as extras. It then releases
		// the wake lock that showDownloadingView acquired.
		Intent intent = new Intent(this, UnMpkActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mpk_path", FilePathHelper.getInstance().getFilePath(this, downloadItem, "mpk"));
		bundle.putString("mpk_name", downloadItem.getName());
		bundle.putString("packageName", getPackageName());
		intent.putExtras(bundle);
		this.startActivity(intent);
		releaseWakeLock();
	}
    
	
	/**
	 * 创建进度通知View
	 * @param name
	 * @param allSize
	 * @param downSize
	 * @param speed
	 */
	public void showProgressNotification(String name,String allSize,String downSize,String speed){
		// Posts under notificationId, which readConfig takes from the game id, so every call
		// replaces the same notification. Tapping it opens this activity through a one-shot
		// PendingIntent.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = com.creatidfvefactorysghsgtre.R.drawable.icon;
		notification.tickerText = name+"正在下载中....";
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
		Intent intent = new Intent(this, MiniMainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT);
		String text = "总大小:"+allSize+
				"  "+"已下载:"+downSize+
				"  "+"速度:"+speed;
		notification.setLatestEventInfo(this, name+"正在下载中....", text, pendingIntent);
		notificationManager.notify(notificationId, notification);
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration); 
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SnailAD.init(this);
		MM.start(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.creatidfvefactorysghsgtre.R.layout.activity_main_and_down);
		MobclickAgent.onError(this);
		//获取上下文
		context = this;
		//游戏简介区域
		this.gameInfoLayout = ((RelativeLayout)findViewById(com.creatidfvefactorysghsgtre.R.id.rl_main_gameinfo));
		this.gameInfoLayout.setOnTouchListener(this);
		//项目启动程序
		initialize();
		if (isGameInstalled()) {
			openBrowserWithBottom("精选大型游戏", "http://m.market.example/mpk/?f=miniapk ", true);
		}
	} 


	/** 初始化 */
	private void initialize() {
		//读取配置和偏好
		initPreferences();
		//初始化 标志
		initState();
		//读取本地配置
		loadLocalConfig();
		//注册安装与下载的广播
		registerReceivers();
		//初始化view
		initViews();
		//第一次显示 立即下载 界面
		showDownButton();
		//绑定各种点击监听
		bindClickListeners();
		//开始后台下载服务
		startDownloadService();
		//验证本地文件
		verifyFile();
	}
	
	
	/**
	 * Reads the config here as well, so currentItem exists early. flags is allocated before
	 * shuffleIndices because that method sizes the permutation from flags.length, giving 200.
	 */
	private void initPreferences() {
		loadLocalConfig();
		flags = new boolean[200];
		shuffleOrder = shuffleIndices();
		userPrefs = getSharedPreferences("userInfor", Context.MODE_PRIVATE);
	}
	
	
	@Override
	protected void onDestroy() {
		//UnregisterReceiver
		if (serviceConnection != null) {
			unbindService(serviceConnection);
			serviceConnection = null;
		}
		
		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
		try {
			DownloadCleaner.getInstance(this).clear();
		} catch (Exception e) {
			handleException(e);
		}
		releaseWakeLock();
		super.onDestroy();
	}
		
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back opens the exit dialog; super.onKeyDown is never called and every key returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Repeats onCreate's installed-game check, so bringing the running activity back with a
		// new intent can open the browser page too.
		if (isGameInstalled()) {
			openBrowserWithBottom("精选大型游戏", "http://m.market.example/mpk/?f=miniapk ", true);
		}
		super.onNewIntent(intent);
	}
	
	
	/**
	 * 验证本地文件
	 */
	private void verifyFile(){
		// Checks the stored file for currentItem with the prefs, passing an empty string as the
		// task argument; the result goes to VerifyFileCallback.
		logDebug("verifyFile");
		new Md5Task(this, userPrefs, currentItem, 
				new VerifyFileCallback(this)).execute("");
	}
	
	
	/** 配置文件 */
	private void loadLocalConfig() {
		readConfig(this);
	}
	
	
	/**
	 * 按行读取游戏配置，最后一行成功解析的结果作为当前游戏
	 */
	public DownloadItem readConfig(Activity activity) {
		// Decodes the raw config as GBK and parses line by line. A line whose parse throws is
		// skipped and currentItem keeps its earlier value, so if the third of three lines fails
		// the second line's item wins. At least one line must parse, and its game id must be a
		// decimal integer for parseInt.
		InputStream stream = activity.getResources().openRawResource(com.creatidfvefactorysghsgtre.R.raw.config);
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(stream, "GBK"));
		} catch (Exception e) {
			Log.e("debug", e.toString());
		}
		try {
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				try {
					currentItem = ConfigParser.parse(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			reader.close();
			stream.close();
		} catch (IOException e) {
			Log.e("debug", e.toString());
		}
		notificationId = Integer.parseInt(currentItem.getGameId());
		return currentItem;
	}
	
	
	/**最开始的时候初始化标志位*/
	private void initState() {
		// The handler is bound to the main looper, so everything sent or posted to it, including
		// the delayed tasks in finish and onRestart, runs on the UI thread.
		exitConfirm = false;
		inflater = LayoutInflater.from(this);
		handler = new MainHandler(this,getMainLooper());
		startTime = SettingsStore.getInstance().getTime();
	}
	
	
	/**
	 * Cancel and minimize stay hidden until showDownloadingView shows them. updateGameInfoView
	 * needs currentItem already loaded.
	 */
	public void initViews() {
		contentContainer = (RelativeLayout) findViewById(com.creatidfvefactorysghsgtre.R.id.rl_main_include);
		titleText = (TextView) findViewById(com.creatidfvefactorysghsgtre.R.id.btn_main_top_title);
		infoText = (TextView) findViewById(com.creatidfvefactorysghsgtre.R.id.tv_main_top_info);
		gameInfoText = (TextView) findViewById(com.creatidfvefactorysghsgtre.R.id.tv_main_body_gameinfo);
		moreInfoImage = (ImageView) findViewById(com.creatidfvefactorysghsgtre.R.id.tv_main_gameinfo_more);
		moreInfoImage.setImageResource(com.creatidfvefactorysghsgtre.R.drawable.more_gameinfo_down);
		
		cancelDeleteButton = (Button)findViewById(com.creatidfvefactorysghsgtre.R.id.btn_cancle_and_delete);
		cancelDeleteButton.setVisibility(View.GONE);
		
		minimizeDownButton = (Button)findViewById(com.creatidfvefactorysghsgtre.R.id.btn_main_down_min);
		minimizeDownButton.setVisibility(View.GONE);
		
		hotGameButton = (Button) findViewById(com.creatidfvefactorysghsgtre.R.id.btn_main_bottom_hotgame);
		
		updateGameInfoView(currentItem);
	}
	
	
    /**
     * 注册安装监听广播与下载监听广播
     */
	private void registerReceivers() {
		// Package-added broadcasts carry a package: URI as their data, so the filter must name the
		// "package" scheme or it will not match them.
		packageReceiver = new DownloadBroadcastReceiver(this, null);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		downloadReceiver = new DownloadBroadcastReceiver(this, null);
		IntentFilter downloadFilter = new IntentFilter();
		// One receiver gets progress, completion and error actions plus the custom wifi action;
		// its own code decides what each one does.
		downloadFilter.addAction(Constants.ACTION_DOWNLOAD_PROGRESS);
		downloadFilter.addAction(Constants.ACTION_DOWNLOAD_COMPLETE);
		downloadFilter.addAction(Constants.ACTION_DOWNLOAD_ERROR);
		//监控是否wifi开启广播
		downloadFilter.addAction("mmy_wifi_enable");
		registerReceiver(downloadReceiver, downloadFilter);
		/** 此方法执行在MainHandler 运行 */
		handler.post(new PostRegisterTask(this));
	}
	
	
	/**
	 * Creates and acquires the lock only when none is held by this field, so repeated calls from
	 * showDownloadingView do not stack locks. SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed.
	 */
	private void acquireWakeLock() {
		try {
			if (wakeLock == null) {
				// 防止睡眠
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass()
						.getCanonicalName());
				this.wakeLock.acquire();
			}
		} catch (Exception e) {
			handleException(e);
		}
	}
	
	
	/**
	 * Releases only a held lock and clears the field, so the next acquireWakeLock creates a new
	 * one. Exceptions go to handleException rather than out of the lifecycle methods that call
	 * this.
	 */
	private void releaseWakeLock() {
		try {
			if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
				this.wakeLock.release();
				this.wakeLock = null;
			}
		} catch (Exception e) {
			handleException(e);
		}
	}
	
	
	/** 启动并绑定后台下载服务 */
	private void startDownloadService() {
		// startService runs first so the service outlives this binding. bindService with
		// BIND_AUTO_CREATE then hands the binder to DownloadServiceConnection.
		Intent intent = new Intent(this, DownService.class);
		startService(intent);
		serviceConnection = new DownloadServiceConnection(this);
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	
	/** 向后台服务注册下载回调 */
	private void registerDownloadCallbacks() {
		// Requires a non-null downloadManager, so it can only run once setDownloadManager has
		// stored one.
		downloadManager.setStateCallback(new DownloadStateCallback(this));
		downloadManager.setProgressCallback(new DownloadProgressCallback(this));
	}
	
	
	/** MD5验证失败提示 */
	private void showMd5FailedDialog() {
		// Built from the static context. Button 1 retries the download and button 2 tries to
		// install the existing file.
		final MyDialogContentView myDialogContentView = new MyDialogContentView(context);
		myDialogContentView.setTitle(getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_exit_title));
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout ll = (LinearLayout) factory.inflate(
				com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
		TextView tv = (TextView) ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
		tv.setText("您好，MD5验证失败，请重新下载或者尝试安装");
		myDialogContentView.addView(ll);
		final Dialog dialog = DialogFactory.create(context, myDialogContentView);
		myDialogContentView.setButton_1("重试下载", new Md5RetryListener(this, dialog));
		myDialogContentView.setButton_2("尝试安装", new Md5InstallListener(this, dialog));
		dialog.show();
	}
	
	
	/**
	 * Resets firstVerifyMd5 each time the start screen returns, then replaces whatever the
	 * container held with the animated download button.
	 */
	public void showDownButton() {
		firstVerifyMd5 = true;
		logDebug("mainView isFirstVerifyMd5 = true");
		 RelativeLayout downView = (RelativeLayout) inflater.inflate(
				 com.creatidfvefactorysghsgtre.R.layout.include_btn_down, null);
		Button downButton = (Button) downView.findViewById(com.creatidfvefactorysghsgtre.R.id.ib_main_down);
		downButton.setText("立即下载");
		downButton.setOnClickListener(new DownButtonListener(this));
		animateArrows(downView);
		contentContainer.removeAllViews();
		contentContainer.addView(downView);
	}
	
	
	/**
	 * The "xxx" placeholder in the message resource is replaced with the item's total size
	 * formatted by compuKOrM.
	 */
	public void showDeleteDialog(DownloadItem downloadItem) {
		String main_text = getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_delete_mess);
		final MyDialogContentView myDialogContentView = new MyDialogContentView(this);
		myDialogContentView.setTitle(getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_delete_title));
		LayoutInflater factory = LayoutInflater.from(this);	
		LinearLayout ll = (LinearLayout) factory.inflate(
				com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
		TextView tv = (TextView)ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
		tv.setText(main_text.replace("xxx",
				ComputationalUtil
				.compuKOrM(downloadItem.getTotalSize())));
		myDialogContentView.addView(ll);
		final Dialog dialog = DialogFactory.create(this, myDialogContentView);
		myDialogContentView.setButton_1(
				this.getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_yes1), 
				new DeleteConfirmListener(this, dialog, downloadItem));
		myDialogContentView.setButton_2(
				this.getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_no1), 
				new DeleteCancelListener(this, dialog));
		dialog.show();
	}
	
	
	/**
	 * The right-hand arrow is the left gray arrow bitmap rotated 180 degrees. One listener holds
	 * both glow views and both animations and is attached to each animation.
	 */
	private void animateArrows(View view) {
		ImageView leftArrowLight = (ImageView) view
				.findViewById(com.creatidfvefactorysghsgtre.R.id.iv_bg_left_light);
		ImageView rightArrowLight = (ImageView) view
				.findViewById(com.creatidfvefactorysghsgtre.R.id.iv_bg_right_light);
		ImageView rightArrowImage = (ImageView) view
				.findViewById(com.creatidfvefactorysghsgtre.R.id.iv_btn_right);
		AnimationSet fadeInAnim = (AnimationSet) AnimationUtils.loadAnimation(
				this, com.creatidfvefactorysghsgtre.R.anim.fade_in);
		AnimationSet rightSlideAnim = (AnimationSet) AnimationUtils
				.loadAnimation(this, com.creatidfvefactorysghsgtre.R.anim.right);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), com.creatidfvefactorysghsgtre.R.drawable.left_gray_arrow); // 旋转180度
		rightArrowImage.setImageBitmap(BitmapUtil.rotate(bmp, 180));
		AnimationEndListener animationListener = new AnimationEndListener(this,
				leftArrowLight, rightArrowLight, fadeInAnim, rightSlideAnim);
		fadeInAnim.setAnimationListener(animationListener);
		rightSlideAnim.setAnimationListener(animationListener);
		leftArrowLight.startAnimation(fadeInAnim);
		rightArrowLight.startAnimation(rightSlideAnim);
	}
	
	
	/**
	 * 显示下载界面
	 */
	public void showDownloadingView() {
		// Each call inflates new views and rebinds every downloading field to them, so helper
		// classes must fetch views through the accessors after this runs. The button tag starts
		// true, marking the download as running.
		logDebug("刷新到下载界面");
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout mainView = (RelativeLayout) inflater.inflate(
				 com.creatidfvefactorysghsgtre.R.layout.include_down_ing, null);
		mainView = (RelativeLayout)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.rl_main_include_downing_parent);
		//设置取消和最小化可见
		cancelDeleteButton.setVisibility(View.VISIBLE);
		minimizeDownButton.setVisibility(View.VISIBLE);
		//添加暂停继续按钮
		suspendButton = (Button)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.tv_download_suspend);
		//暂停按钮状态
		suspendButton.setTag(true);
		suspendButton.setOnClickListener(this);
		downloadingText = (TextView)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.tv_download_ing);
		surplusText = (TextView)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.tv_download_surplus);
		progressBar = (ProgressBar)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.pb_download_bar);
		gridView = (GridView)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.gv_download_show);
		//暂停可见View
		suspendMessage = (TextView)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.tv_download_suspend_mess);
		//验证可见View
		verifyMessage = (TextView)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.tv_verify_mess);
		//重新下载可见View
		retryButton = (Button)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.btn_retry_down);
		retryMessage = (TextView)mainView.findViewById(com.creatidfvefactorysghsgtre.R.id.tv_retry_down_mess);
		retryButton.setOnClickListener(this);
		
		contentContainer.removeAllViews();
		contentContainer.addView(mainView);
		setupGrid();
		acquireWakeLock();
	}
	
	
	/**
	 * A fresh 200-entry array clears all grid cells. The adapter and getFlags share it, while
	 * shuffleOrder still indexes 0..199.
	 */
	public void setupGrid() {
		flags = new boolean[200];
		gridAdapter = new GridAdapter(this, flags);
		gridView.setAdapter(gridAdapter);
	}
	
	
	/** 显示下载完成界面并开始安装 */
	public void showDownOverAndInstall() {
		// The finished view is built first so its buttons exist before installGame launches the
		// unpack step.
		showDownOverView();
		installGame();
	}
	
	
	/** 后台执行验证任务 */
	public void startVerifyTask() {
		// Verifies currentItem on a background task; the outcome goes to VerifyListener.
		new VerifyTask(this, new VerifyListener(this)).execute(currentItem);
	}
	
	
	/**
	 * Runs on a plain thread, so any UI change from it must go through the handler.
	 */
	private void runVerifyInBackground(DownloadItem downloadItem) {
		VerifyRunnable verifyRunnable = new VerifyRunnable(this, null);
		new Thread(verifyRunnable).start();
	}
	
	
	/**
	 * The panel is added full-size on top of the current content and then hidden; other classes
	 * get it through getDownloadView to show it.
	 */
	private void showDownProgressView() {
		LayoutInflater factory = LayoutInflater.from(this);
		downloadView = (RelativeLayout) factory.inflate(
				 com.creatidfvefactorysghsgtre.R.layout.down_market, null);
		downloadProgressBar = (ProgressBar) downloadView.findViewById(com.creatidfvefactorysghsgtre.R.id.pb_download_bar);
		messageText = (TextView) downloadView.findViewById(com.creatidfvefactorysghsgtre.R.id.tv_mess);
		cancelButton = (Button) downloadView.findViewById(com.creatidfvefactorysghsgtre.R.id.btn_cancle);
		minimizeButton = (Button) downloadView.findViewById(com.creatidfvefactorysghsgtre.R.id.btn_minimize);
		//将下载界面的view不可见
		contentContainer.addView(downloadView,
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		downloadView.setVisibility(View.GONE);
		//设置 最小化和取消下载按钮 的点击事件
		cancelButton.setOnClickListener(new CancelClickListener(this));
		minimizeButton.setOnClickListener(new MinimizeClickListener(this));
	}
	
	
	@Override
	public void finish() {
		// Stops downloads only when both the item and the manager exist. The delayed task is
		// posted to the main-looper handler, so it still runs two seconds after the activity has
		// finished.
		if (currentItem != null && downloadManager != null) {
			downloadManager.stopAll();
		}
		isStopped = false;
		handler.postDelayed(new FinishDelayTask(this), 2000L);
		super.finish();
	}
	
	
	@Override
	protected void onRestart() {
		// Marks the activity visible again and schedules RestartDelayTask two seconds later on the
		// main thread.
		isStopped = false;
		//Handler延迟2秒钟处理
		handler.postDelayed(new RestartDelayTask(this), 2000L);
		super.onRestart();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each analytics onResume is paired with the onPause call in onPause.
		MobclickAgent.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	protected void onStop() {
		// Helper classes read this flag through isActivityStopped to tell whether the screen is
		// hidden.
		isStopped = true;
		super.onStop();
	}
	
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touching the description area only expands the text, never collapses it. Returning false
		// lets the touch continue to other handlers.
		if (view == gameInfoLayout) {
			if (gameInfoText.getTag().equals("small")) {
				expandGameInfo();
			} else if (gameInfoText.getTag().equals("big")) {
			}
		}
		return false;
	}
	
	/**
	 * 游戏是否已经安装
	 * @return
	 */
	private boolean isGameInstalled() {
		//判断是否已经存在该游戏
		return PackageUtil.isInstalled(this, getPackageBaseName());
	}
	
	
	/**
	 * Drops the last dot-separated segment of this app's package, so "a.b.c.mini" becomes "a.b.c",
	 * the name isGameInstalled looks up.
	 */
	private String getPackageBaseName() {
		String packagename = getPackageName();
		return packagename.substring(0, packagename.lastIndexOf("."));
	}
	
	
	private void goHome() {
		// Sends the user to the home screen without finishing. The progress notification is posted
		// only when the pause button's tag is true, which needs showDownloadingView to have set
		// suspendButton.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		if (currentItem != null && (Boolean)suspendButton.getTag()==true){
			showProgressNotification(currentItem.getName(), 
					ComputationalUtil.compuKOrM(currentItem.getTotalSize()), 
					"-", "-");
		}
	}
	
	
	/**
	 * Mode 0 shows the total size with the built-in data note; mode 1 and any other mode also list
	 * the program and data sizes. Html.fromHtml renders the font colors, and the description is
	 * also parsed as HTML.
	 */
	private void updateGameInfoView(DownloadItem downloadItem) {
		logDebug("updateGBView");
		titleText.setText(downloadItem.getName()+"  安装向导");
		StringBuilder sizeInfo = null;
		switch (downloadItem.getMode()) {
		case 0 :
			sizeInfo = new StringBuilder("<font color='#adb7c3'>总大小:</font>")
			.append("<font color='#6e757e'>")
			.append(ComputationalUtil.compuKOrM(downloadItem.getTotalSize()))
			.append("</font>")
			.append("<font color='#adb7c3'>（数据包已内置）</font>");
			break;
		case 1 :
			sizeInfo = new StringBuilder("<font color='#adb7c3'>总大小:</font>")
			.append("<font color='#6e757e'>")
			.append(ComputationalUtil.compuKOrM(downloadItem.getTotalSize()))
			.append("</font>")
			.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
			.append("<font color='#adb7c3'>")
			.append("(主程序:")
			.append("</font>")
			.append("<font color='#6e757e'>")
			.append(ComputationalUtil.compuKOrM(downloadItem.getApkSize()))
			.append("</font>")
			.append("&nbsp;&nbsp;")
			.append("<font color='#adb7c3'>数据包:")
			.append("</font>")
			.append("<font color='#6e757e'>")
			.append(ComputationalUtil.compuKOrM(downloadItem.getDataSize()))
			.append("</font>")
			.append("<font color='#adb7c3'>)</font>");
			break;
		default:
			sizeInfo = new StringBuilder("<font color='#adb7c3'>总大小:</font>")
			.append("<font color='#6e757e'>")
			.append(ComputationalUtil.compuKOrM(downloadItem.getTotalSize()))
			.append("</font>")
			.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
			.append("<font color='#adb7c3'>")
			.append("(主程序:")
			.append("</font>")
			.append("<font color='#6e757e'>")
			.append(ComputationalUtil.compuKOrM(downloadItem.getApkSize()))
			.append("</font>")
			.append("&nbsp;&nbsp;")
			.append("<font color='#adb7c3'>数据包:")
			.append("</font>")
			.append("<font color='#6e757e'>")
			.append(ComputationalUtil.compuKOrM(downloadItem.getDataSize()))
			.append("</font>")
			.append("<font color='#adb7c3'>)</font>");
			break;
		}
		infoText.setText(Html.fromHtml(sizeInfo.toString()));
		gameInfoText.setEllipsize(TextUtils.TruncateAt.END);
		gameInfoText.setLines(6);
		gameInfoText.setText(Html.fromHtml(downloadItem.getDescription()));
		gameInfoText.setTag("small");
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.creatidfvefactorysghsgtre.R.layout.activity_main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Exit and About open their dialogs, other items fall through, and the result still comes
		// from super.
		switch (item.getItemId()) {
		case com.creatidfvefactorysghsgtre.R.id.main_menu_exit:
			showExitDialog();
			break;
		case com.creatidfvefactorysghsgtre.R.id.main_menu_about:
			showAboutDialog();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * 弹出关于dialog
	 */
	public void showAboutDialog() {
		// Long-pressing the message passes version name, version code and device id to
		// AboutLongClickListener. If that lookup throws, the dialog is still shown, just without
		// the long-press.
		String main_text = getResources().getString(com.creatidfvefactorysghsgtre.R.string.main_menu_about);
		final MyDialogContentView myDialogContentView = new MyDialogContentView(this);
		myDialogContentView.setTitle("关于");
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout ll = (LinearLayout) factory.inflate(
				com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
		TextView tv = (TextView) ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
		tv.setText(main_text);
		myDialogContentView.addView(ll);
		final Dialog dialog = DialogFactory.create(this, myDialogContentView);
		myDialogContentView.setButton_1("确定",
				new AboutOkListener(this, dialog));
		String packageName = getPackageName();
		try {
			String versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
			int versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
			String deviceId = DeviceInfo.getInfo(this, DeviceInfo.KEY_DEVICE_ID);
			tv.setOnLongClickListener(new AboutLongClickListener(this, versionName, versionCode, deviceId));
		} catch (Exception e) {
			handleException(e);
		}
		dialog.show();
	}
	
	
	/**
	 * 显示网络不存在
	 */
	public void showNoNetDialog() {
		// Shown when there is no network; confirm and cancel both receive the dialog.
		String main_text = this.getResources().getString(
				com.creatidfvefactorysghsgtre.R.string.dialog_no_worknet_mess);
		final MyDialogContentView myDialogContentView = new MyDialogContentView(
				this);
		myDialogContentView.setTitle(this.getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_net_title));
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout ll = (LinearLayout) factory.inflate(
				com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
		TextView tv = (TextView) ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
		tv.setText(main_text);
		myDialogContentView.addView(ll);
		final Dialog dialog = DialogFactory.create(this, myDialogContentView);
		myDialogContentView.setButton_1(this.getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_yes1),
				new NoNetConfirmListener(this, dialog));
		myDialogContentView.setButton_2(this.getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_no1),
				new NoNetCancelListener(this, dialog));
		dialog.show();
	}
	
	
	/**
	 * 显示网络要求
	 */
	public void showNetDialog() {
		// Same layout as the no-network dialog, but with the network-requirement message and its
		// own listeners.
		String main_text = getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_net_mess);
		final MyDialogContentView myDialogContentView = new MyDialogContentView(
				this);
		myDialogContentView.setTitle(getResources().getString(com.creatidfvefactorysghsgtre.R.string.dialog_net_title));
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout ll = (LinearLayout) factory.inflate(
				com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
		TextView tv = (TextView) ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
		tv.setText(main_text);
		myDialogContentView.addView(ll);
		final Dialog dialog = DialogFactory.create(this,	myDialogContentView);
		myDialogContentView.setButton_1(getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_yes1),
				new NetConfirmListener(this, dialog));
		myDialogContentView.setButton_2(getResources().getString(com.creatidfvefactorysghsgtre.R.string.btn_no1),
				new NetCancelListener(this, dialog));
		dialog.show();
	}
	
	
	/**
	 * The message embeds currentItem's formatted total size. Button 1 takes a string resource id
	 * here rather than text.
	 */
	public void showSpaceDialog() {
		String main_text = "下载此游戏数据包需要"
				+ ComputationalUtil.compuKOrM(currentItem.getTotalSize()) + "M剩余空间，您空间不足，建议您先清理手机上的视频文件或其他多余的数据包,推荐您使用示例市场管理安装文件包。";
		final MyDialogContentView myDialogContentView = new MyDialogContentView(
				this);
		myDialogContentView.setTitle("空间不足");
		LayoutInflater factory = LayoutInflater.from(this);
		LinearLayout ll = (LinearLayout) factory.inflate(
				com.creatidfvefactorysghsgtre.R.layout.download_size_dialog, null);
		TextView tv = (TextView) ll.findViewById(com.creatidfvefactorysghsgtre.R.id.show_message);
		tv.setText(main_text);
		myDialogContentView.addView(ll);
		final Dialog dialog = DialogFactory.create(this, myDialogContentView);
		myDialogContentView.setButton_1(com.creatidfvefactorysghsgtre.R.string.dialog_btn_5,
				new SpaceConfirmListener(this, dialog));
		myDialogContentView
				.setButton_2("算了", new SpaceCancelListener(this, dialog));
		dialog.show();
	}
	
	
	/**
	 * 
	 * @param title 标题
	 * @param url url
	 */
	private void openBrowser(String title, String url) {
		// Opens the in-app browser with its bottom bar hidden.
		openBrowserWithBottom(title, url, false);
	}
	
	
	/*
	 * title：标题名称 
	 * url：网页的URL
	 * isShowBottom：是否显示底部栏
	 */
	private void openBrowserWithBottom(String title, String url, boolean isShowBottom) {
		//跳转到网页
		Intent mainIntent = new Intent(this, MiniBrowserActivity.class);
		// Title, url and the bottom-bar flag are passed as intent extras under these keys.
		mainIntent.putExtra("title", title);
		mainIntent.putExtra("url", url);
		mainIntent.putExtra("isShowBottom", isShowBottom);
		this.startActivity(mainIntent);
	}
	
	
	/* 供外部类访问的方法 */
	
	public static TextView getRetryMessage(MiniMainActivity activity) {
		// These static accessors let the listener, handler and callback classes read and change
		// private fields and call private methods. Setters return the value they store.
		return activity.retryMessage;
	}
	
	public static Button getSuspendButton(MiniMainActivity activity) {
		return activity.suspendButton;
	}
	
	public static TextView getVerifyMessage(MiniMainActivity activity) {
		return activity.verifyMessage;
	}
	
	public static void showMd5FailedDialogFor(MiniMainActivity activity) {
		activity.showMd5FailedDialog();
	}
	
	public static ProgressBar getDownloadProgressBar(MiniMainActivity activity) {
		return activity.downloadProgressBar;
	}
	
	public static TextView getMessageText(MiniMainActivity activity) {
		return activity.messageText;
	}
	
	public static DownloadManager getDownloadManager(MiniMainActivity activity) {
		return activity.downloadManager;
	}
	
	/**
	 * The only shown place where downloadManager is assigned.
	 */
	public static DownloadManager setDownloadManager(MiniMainActivity activity, DownloadManager manager) {
		activity.downloadManager = manager;
		return manager;
	}
	
	public static void showDownOverViewFor(MiniMainActivity activity) {
		activity.showDownOverView();
	}
	
	public static void sendMessageFor(MiniMainActivity activity, int state) {
		activity.sendMessage(state);
	}
	
	public static void sendMessageWithDataFor(MiniMainActivity activity, int state, Bundle bundle) {
		activity.sendMessageWithData(state, bundle);
	}
	
	public static void startGameInstallFor(MiniMainActivity activity, DownloadItem downloadItem) {
		activity.startGameInstall(downloadItem);
	}
	
	public static void logDebugFor(MiniMainActivity activity, String message) {
		activity.logDebug(message);
	}
	
	public static boolean setPendingInstall(MiniMainActivity activity, boolean pending) {
		activity.pendingInstall = pending;
		return pending;
	}
	
	public static void startDownloadServiceFor(MiniMainActivity activity) {
		activity.startDownloadService();
	}
	
	public static void runVerifyInBackgroundFor(MiniMainActivity activity, DownloadItem downloadItem) {
		activity.runVerifyInBackground(downloadItem);
	}
	
	public static boolean setUserPaused(MiniMainActivity activity, boolean paused) {
		activity.userPaused = paused;
		return paused;
	}
	
	public static void registerDownloadCallbacksFor(MiniMainActivity activity) {
		activity.registerDownloadCallbacks();
	}
	
	public static void resumeDownloadFor(MiniMainActivity activity, DownloadItem downloadItem) {
		activity.resumeDownload(downloadItem);
	}
	
	public static boolean setExitConfirm(MiniMainActivity activity, boolean confirm) {
		activity.exitConfirm = confirm;
		return confirm;
	}
	
	public static RelativeLayout getDownloadView(MiniMainActivity activity) {
		return activity.downloadView;
	}
	
	public static void updateGameInfoViewFor(MiniMainActivity activity, DownloadItem downloadItem) {
		activity.updateGameInfoView(downloadItem);
	}
	
	public static RelativeLayout getDownOverView(MiniMainActivity activity) {
		return activity.downOverView;
	}
	
	public static Handler getHandler(MiniMainActivity activity) {
		return activity.handler;
	}
	
	/**
	 * Returns the live array shared with the grid adapter, not a copy.
	 */
	public static boolean[] getFlags(MiniMainActivity activity) {
		return activity.flags;
	}
	
	public static Button getDeleteButton(MiniMainActivity activity) {
		return activity.deleteButton;
	}
	
	public static Button getCloseButton(MiniMainActivity activity) {
		return activity.closeButton;
	}
	
	public static void installGameFor(MiniMainActivity activity) {
		activity.installGame();
	}
	
	public static void goHomeFor(MiniMainActivity activity) {
		activity.goHome();
	}
	
	public static long getStartTime(MiniMainActivity activity) {
		return activity.startTime;
	}
	
	public static void initializeFor(MiniMainActivity activity) {
		activity.initialize();
	}
	
	public static void showExitDialogFor(MiniMainActivity activity) {
		activity.showExitDialog();
	}
	
	public static void stopDownloadFor(MiniMainActivity activity) {
		activity.stopDownload();
	}
	
	public static String getPackageBaseNameFor(MiniMainActivity activity) {
		return activity.getPackageBaseName();
	}
	
	public static boolean isPendingInstall(MiniMainActivity activity) {
		return activity.pendingInstall;
	}
	
	public static boolean isUserPaused(MiniMainActivity activity) {
		return activity.userPaused;
	}
	
	public static ProgressBar getProgressBar(MiniMainActivity activity) {
		return activity.progressBar;
	}
	
	public static TextView getDownloadingText(MiniMainActivity activity) {
		return activity.downloadingText;
	}
	
	public static TextView getSuspendMessage(MiniMainActivity activity) {
		return activity.suspendMessage;
	}
	
	public static TextView getSurplusText(MiniMainActivity activity) {
		return activity.surplusText;
	}
	
	public static int[] getShuffleOrder(MiniMainActivity activity) {
		return activity.shuffleOrder;
	}
	
	public static GridAdapter getGridAdapter(MiniMainActivity activity) {
		return activity.gridAdapter;
	}
	
	public static boolean isActivityStopped(MiniMainActivity activity) {
		return activity.isStopped;
	}
	
	public static Button getRetryButton(MiniMainActivity activity) {
		return activity.retryButton;
	}

}
