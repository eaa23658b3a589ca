/*
 * Robolectric tests that drive MiniMainActivity from launch through download, pause, retry,
 * cancel, verification, install and its menus. start opens a JDK HttpServer on a free local port
 * that serves a generated mpk in 10K chunks. It then launches the activity through ShowFirstScreen
 * and points currentItem at that server. The status and delay fields change the server's behaviour
 * per test. Tests click views, pump the main looper with idle or waitFor, and then read screen
 * text, dialogs, started intents and the notification. stopServer shuts the server down after
 * every test.
 */
package com.telmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.creatidfvefactorysghsgtre.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ConfigParser;
import unnamed.Md5Task;
import unnamed.VerifyFileCallback;

/** 从启动起跑每件事；游戏的下载地址指向本机的 HTTP 服务器 */
@RunWith(RobolectricTestRunner.class)
public class MiniMainActivityTest {
	/**
	 * JUnit builds a new instance for each test, so this runs per test. Random(1) makes the bytes,
	 * and so the MD5, the same on every run.
	 */
	private final byte[] mpk = mpk();
	/**
	 * Volatile because the server thread reads it while the test thread changes it. The
	 * failed-download test switches it from 500 to 200 between requests.
	 */
	private volatile int status = 200;
	/** 每 10K 之间停多久 */
	private volatile long delay = 0;
	/**
	 * Stays null in tests that never call start, hence the check in stopServer.
	 */
	private HttpServer server;
	private ActivityController<MiniMainActivity> controller;
	private MiniMainActivity activity;
	private File mpkFile;

	@After
	public void stopServer() {
		if (server != null) {
			// A delay of 0 stops the server at once, without waiting for open exchanges.
			server.stop(0);
		}
	}

	private void start(String md5, long totalSize) throws Exception {
		// Port 0 lets the system pick a free port, read back later through getAddress. Backlog 0
		// uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// For a non-200 status, length -1 sends headers with no body, and the loop condition
			// below writes nothing.
			exchange.sendResponseHeaders(status, status == 200 ? mpk.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				// Writes 10240-byte chunks and sleeps delay ms after each. The mpk is just over
				// 300K, about 31 chunks, so delay 30 makes a download last roughly a second, long
				// enough to pause, cancel or minimize it mid-way.
				for (int i = 0; status == 200 && i < mpk.length; i += 10240) {
					out.write(mpk, i, Math.min(10240, mpk.length - i));
					Thread.sleep(delay);
				}
			} catch (Exception e) {
				// 暂停时客户端断开
			}
		});
		server.start();
		// The activity is launched with its own config first. The overwrite below only affects
		// what happens afterwards, which is why the first-screen test still sees the bundled game.
		controller = ShowFirstScreen.start();
		activity = controller.get();
		// md5 and totalSize are parameters so that tests can force an MD5 mismatch or a size too
		// large for free space. The link points at the local server.
		MiniMainActivity.currentItem = ConfigParser.parse("1001|测试游戏|1|" + totalSize + "|100|200|" + md5
				+ "|http://127.0.0.1:" + server.getAddress().getPort() + "/1001.mpk|简介");
		mpkFile = new File(activity.getExternalFilesDir(null), "1001.mpk");
		// Wi-Fi by default, so clicking download starts at once. The
		// noNetworkAndMobileNetworkAskFirst test shows that no network and mobile network both
		// open a dialog first.
		network(ConnectivityManager.TYPE_WIFI);
	}

	private void start() throws Exception {
		// The correct digest and exact size, so a download completes and verifies.
		start(md5(mpk), mpk.length);
	}

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type sets no active network at all. Any other type is reported as a connected
		// network of that type.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** 一个几百 K 的 mpk：apk 和一个数据文件 */
	static byte[] mpk() {
		// Random bytes hardly compress, so the zip stays about as large as this array.
		// OtherScreensTest checks the unpacked sizes 300*1024 and 1000.
		byte[] apk = new byte[300 * 1024];
		new Random(1).nextBytes(apk);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("game.apk"));
			zip.write(apk);
			zip.putNextEntry(new ZipEntry("racing/data.bin"));
			zip.write(apk, 0, 1000);
		} catch (Exception e) {
			// The checked exception is rethrown as an error, so mpk() can initialise a field.
			throw new AssertionError(e);
		}
		return bytes.toByteArray();
	}

	static String md5(byte[] data) throws Exception {
		// Same formatting as Md5Task.matches, so a correct digest compares equal.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
	}

	/** 空转主线程直到条件成立 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds, each 50 ms of looper time plus 20 ms of real sleep. That gives about
		// 10 s of real time for the download thread and the server to progress, while idle runs
		// work they post to the main thread. The assertion after the loop fails the test if the
		// condition never became true.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			ShowFirstScreen.idle();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling after the click runs what the click posted before the caller asserts.
		ShowFirstScreen.idle();
	}

	private String screen() {
		return ShowFirstScreen.texts(activity.getWindow().getDecorView());
	}

	/** 最近的对话框里的文字，再按下写着 button 的按钮 */
	static String dialog(String button) {
		// The text is read before any click, so it describes the dialog as it was shown. A null
		// button only reads the text.
		View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		String texts = ShowFirstScreen.texts(view);
		if (button != null) {
			find(view, button).performClick();
			ShowFirstScreen.idle();
		}
		return texts;
	}

	static View find(View view, String text) {
		// Depth-first, children before the view itself. It returns the first Button whose text
		// equals the given text exactly, or null, in which case dialog() fails on performClick.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return view instanceof Button && text.equals(((Button) view).getText().toString()) ? view : null;
	}

	private Intent nextStarted() {
		// Removes and returns the next activity intent the shadow recorded, or null when none is
		// left. Each test therefore reads started intents in order.
		return shadowOf(activity).getNextStartedActivity();
	}

	private String notificationText() {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(MiniMainActivity.notificationId);
		// Null when nothing is posted under MiniMainActivity.notificationId.
		return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private void downloadToEnd() throws Exception {
		click(R.id.ib_main_down);
		// The install button appears only after download and verification have both finished.
		waitFor(() -> activity.findViewById(R.id.btn_downover_install) != null);
	}

	@Test
	public void firstScreenShowsConfigGameAndDescriptionOpensAndCloses() {
		activity = ShowFirstScreen.start().get();
		assertTrue(screen(), screen().startsWith("极速赛车  安装向导\n总大小:50.00M"));
		assertTrue(screen().contains("(主程序:10.00M\u00a0\u00a0数据包:40.00M)\n《极速赛车》"));
		assertTrue(screen().contains("立即下载"));
		TextView info = activity.findViewById(R.id.tv_main_body_gameinfo);
		assertEquals(6, info.getMaxLines());
		click(R.id.tv_main_gameinfo_more);
		assertEquals(1000, info.getMaxLines());
		click(R.id.tv_main_body_gameinfo);
		assertEquals(6, info.getMaxLines());
		View area = activity.findViewById(R.id.rl_main_gameinfo);
		shadowOf(area).getOnTouchListener().onTouch(area, null);
		assertEquals("big", info.getTag());
	}

	@Test
	public void installedGameOpensMarketPageWithBottomBar() {
		// A package named com is installed before launch, so the activity opens
		// MiniBrowserActivity with the bottom bar instead of the download screen.
		PackageInfo game = new PackageInfo();
		game.packageName = "com";
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		activity = ShowFirstScreen.start().get();
		Intent intent = nextStarted();
		assertEquals(MiniBrowserActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isShowBottom", false));
	}

	@Test
	public void downloadLightsGridVerifiesAndOpensUnpacker() throws Exception {
		start();
		downloadToEnd();
		assertEquals(mpk.length, mpkFile.length());
		boolean[] flags = MiniMainActivity.getFlags(activity);
		for (boolean lit : flags) {
			assertTrue(lit);
		}
		assertEquals(100, MiniMainActivity.getProgressBar(activity).getProgress());
		assertTrue(screen(), screen().contains("安装\n关闭\n删除"));
		assertEquals(mpkFile.getPath(), nextStarted().getStringExtra("mpk_path"));
	}

	@Test
	public void pauseStopsBytesAndContinueFinishes() throws Exception {
		// The slow server lets the pause land mid-download. Two samples 300 ms apart must be
		// equal, which shows that no bytes arrive after the pause. The second click continues with
		// delay 0 and must finish.
		delay = 30;
		start();
		click(R.id.ib_main_down);
		waitFor(() -> mpkFile.length() > 0);
		click(R.id.tv_download_suspend);
		assertTrue(screen(), screen().contains("下载已暂停\n继续"));
		Thread.sleep(300);
		long length = mpkFile.length();
		Thread.sleep(300);
		assertEquals(length, mpkFile.length());
		delay = 0;
		click(R.id.tv_download_suspend);
		waitFor(() -> activity.findViewById(R.id.btn_downover_install) != null);
	}

	@Test
	public void failedDownloadShowsRetryAndRetryFinishes() throws Exception {
		// Status 500 makes the download fail and show the retry screen. After status returns to
		// 200, retry must complete.
		status = 500;
		start();
		click(R.id.ib_main_down);
		waitFor(() -> screen().contains("下载失败，请检查网络后重新下载\n重新下载"));
		status = 200;
		click(R.id.btn_retry_down);
		waitFor(() -> activity.findViewById(R.id.btn_downover_install) != null);
	}

	@Test
	public void cancelAsksThenStopsAndDeletes() throws Exception {
		delay = 30;
		start();
		click(R.id.ib_main_down);
		waitFor(() -> mpkFile.length() > 0);
		click(R.id.btn_cancle_and_delete);
		dialog("取消");
		long length = mpkFile.length();
		waitFor(() -> mpkFile.length() > length);
		click(R.id.btn_cancle_and_delete);
		assertTrue(dialog("取消并删除").contains("确定要取消下载并删除已下载的数据包吗？"));
		Thread.sleep(100);
		ShowFirstScreen.idle();
		assertFalse(mpkFile.exists());
		assertTrue(screen(), screen().contains("立即下载"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void minimizeGoesHomeAndKeepsNotificationCurrent() throws Exception {
		delay = 30;
		start();
		click(R.id.ib_main_down);
		waitFor(() -> mpkFile.length() > 0);
		click(R.id.btn_main_down_min);
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(notificationText().endsWith("速度:-"));
		controller.pause().stop();
		waitFor(() -> notificationText().endsWith("/s"));
	}

	@Test
	public void noNetworkAndMobileNetworkAskFirst() throws Exception {
		start();
		network(-1);
		click(R.id.ib_main_down);
		assertTrue(dialog("确定").contains("当前没有可用的网络"));
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());
		network(ConnectivityManager.TYPE_MOBILE);
		click(R.id.ib_main_down);
		assertTrue(dialog("取消").contains("移动网络"));
		assertNull(MiniMainActivity.getSuspendButton(activity));
	}

	@Test
	public void tooLittleSpaceOffersMarketDownload() throws Exception {
		// A total size this large exceeds any free space, so the space dialog opens. Choosing the
		// market replaces currentItem, and the notification then shows a total of 0.00K.
		start(md5(mpk), Long.MAX_VALUE / 2);
		click(R.id.ib_main_down);
		assertTrue(dialog("使用示例市场").startsWith("空间不足"));
		assertEquals("-1", MiniMainActivity.currentItem.getDownloadKey());
		assertTrue(MiniMainActivity.currentItem.getDownBean().getLink().startsWith("https://"));
		assertTrue(notificationText().startsWith("总大小:0.00K"));
	}

	@Test
	public void md5MismatchAsksRetryOrInstall() throws Exception {
		// Verification fails, yet choosing try-install still opens UnMpkActivity.
		start("00000000000000000000000000000000", mpk.length);
		click(R.id.ib_main_down);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(dialog("尝试安装").contains("MD5验证失败"));
		assertEquals(UnMpkActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void wholePackageOnStartGoesToInstallView() throws Exception {
		start();
		// A complete package is written directly, then Md5Task runs as at startup. The finished
		// view must appear without any download.
		java.nio.file.Files.write(mpkFile.toPath(), mpk);
		new Md5Task(activity, MiniMainActivity.userPrefs, MiniMainActivity.currentItem, new VerifyFileCallback(activity)).execute("");
		waitFor(() -> screen().contains("安装\n关闭\n删除"));
	}

	@Test
	public void deleteAsksWithSizeAndRemovesFiles() throws Exception {
		start();
		downloadToEnd();
		click(R.id.btn_downover_delete);
		assertTrue(dialog("取消").contains("释放" + String.format("%.2fK", mpk.length / 1024.0)));
		assertTrue(mpkFile.exists());
		click(R.id.btn_downover_delete);
		dialog("确定");
		assertFalse(mpkFile.exists());
		assertTrue(screen().contains("立即下载"));
	}

	@Test
	public void closeFinishes() throws Exception {
		start();
		downloadToEnd();
		click(R.id.btn_downover_close);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogHasThreeButtonsWhileDownloadingAndLeaveFinishes() throws Exception {
		delay = 30;
		start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("提示\n确定要退出安装向导吗？\n退出\n取消\n", dialog("取消"));
		click(R.id.ib_main_down);
		waitFor(() -> mpkFile.length() > 0);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(dialog("后台下载").endsWith("退出\n后台下载\n取消\n"));
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		shadowOf(activity).clickMenuItem(R.id.main_menu_exit);
		dialog("退出");
		assertTrue(activity.isFinishing());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.destroy();
		assertFalse(mpkFile.exists());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aboutShowsTextAndLongPressShowsVersion() throws Exception {
		start();
		shadowOf(activity).clickMenuItem(R.id.main_menu_about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(dialog(null).startsWith("关于\n游戏安装向导"));
		about.findViewById(R.id.show_message).performLongClick();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("版本名:1.0\n版本号:1\n设备号:"));
		dialog("确定");
		assertFalse(about.isShowing());
	}

	@Test
	public void hotGamesOpensBrowser() throws Exception {
		start();
		click(R.id.btn_main_bottom_hotgame);
		Intent intent = nextStarted();
		assertEquals("精选大型游戏", intent.getStringExtra("title"));
		assertFalse(intent.getBooleanExtra("isShowBottom", true));
	}
}
