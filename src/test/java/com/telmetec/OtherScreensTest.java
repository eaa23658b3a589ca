/*
 * Robolectric tests for code outside the main wizard: ConfigParser's line rules, UnMpkActivity's
 * unpacking of an mpk, and MiniBrowserActivity's layout. The unpack helper writes the given bytes
 * as 1001.mpk in external storage, launches UnMpkActivity on it, and waits until the activity
 * finishes or shows text containing the failure word.
 */
package com.telmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import unnamed.ConfigParser;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Test
	public void badConfigLinesDoNotParse() {
		// Rejected lines: an empty line, a line missing its last field, a non-numeric first field
		// and a non-numeric fourth field. Each must throw IllegalArgumentException; reaching the
		// AssertionError means parse accepted the line.
		for (String line : new String[] { "", "1001|游戏|1|100|1|1|md5|http://h/a", "x|游戏|1|100|1|1|md5|http://h/a|简介",
				"1001|游戏|1|大|1|1|md5|http://h/a|简介" }) {
			try {
				ConfigParser.parse(line);
				throw new AssertionError(line);
			} catch (IllegalArgumentException e) {
				// 跳过这一行
			}
		}
		// An extra separator stays inside the description, so everything after the eighth
		// separator is the description.
		assertEquals("简|介", ConfigParser.parse("1001|游戏|1|100|1|1|md5|http://h/a|简|介").getDescription());
	}

	private UnMpkActivity unpack(byte[] mpk) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "1001.mpk");
		Files.write(file.toPath(), mpk);
		Intent intent = new Intent().putExtra("mpk_path", file.getPath()).putExtra("mpk_name", "测试游戏");
		UnMpkActivity activity = Robolectric.buildActivity(UnMpkActivity.class, intent).setup().get();
		MiniMainActivityTest.waitFor(() -> activity.isFinishing()
				|| ShowFirstScreen.texts(activity.getWindow().getDecorView()).contains("失败"));
		return activity;
	}

	@Test
	public void unpackWritesApkAndDataThenOpensInstaller() throws Exception {
		// A valid mpk yields 1001.apk beside the mpk and racing/data.bin under external storage,
		// with their sizes as generated. It then opens the installer on that apk with the
		// package-archive type.
		Intent installer = shadowOf(unpack(MiniMainActivityTest.mpk())).getNextStartedActivity();
		File apk = new File(Environment.getExternalStorageDirectory(), "1001.apk");
		assertEquals(300 * 1024, apk.length());
		assertEquals(1000, new File(Environment.getExternalStorageDirectory(), "racing/data.bin").length());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(apk.getPath(), installer.getData().getPath());
	}

	@Test
	public void badMpkOpensNoInstaller() throws Exception {
		// Bytes that are not a zip show the failure text and start no activity.
		UnMpkActivity activity = unpack("不是 zip".getBytes("UTF-8"));
		assertTrue(ShowFirstScreen.texts(activity.getWindow().getDecorView()).startsWith("测试游戏 解压失败"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void browserShowsTitleLoadsUrlAndBottomBarOnlyWhenAsked() {
		Intent intent = new Intent().putExtra("title", "精选大型游戏").putExtra("url", "http://m.market.example/mpk/");
		MiniBrowserActivity browser = Robolectric.buildActivity(MiniBrowserActivity.class, intent).setup().get();
		ViewGroup layout = browser.findViewById(android.R.id.content);
		// The layout's first child holds the title and, as its second child, the WebView. Without
		// isShowBottom only the title is visible; with it, a close bar appears.
		layout = (ViewGroup) layout.getChildAt(0);
		assertEquals("精选大型游戏\n", ShowFirstScreen.texts(layout));
		assertEquals("http://m.market.example/mpk/", shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());
		intent.putExtra("isShowBottom", true);
		browser = Robolectric.buildActivity(MiniBrowserActivity.class, intent).setup().get();
		assertEquals("精选大型游戏\n关闭\n", ShowFirstScreen.texts(browser.getWindow().getDecorView()));
	}
}
