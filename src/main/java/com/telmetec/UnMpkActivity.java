/*
 * Unpacks the zip archive named by the mpk_path extra on a worker thread. The apk entry is written
 * next to the archive, and every other file goes under external storage. Control then returns to
 * the UI thread, which shows the result, passes the apk to PackageUtil.install and finishes. A
 * failure leaves the screen open with the error message.
 */
package com.telmetec;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.PackageUtil;

/** 把 mpk（zip）解压成旁边的 apk 和数据文件，再打开系统安装程序 */
public class UnMpkActivity extends BaseActivity {
	private TextView messageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageText = new TextView(this);
		messageText.setPadding(24, 24, 24, 24);
		setContentView(messageText);
		final String mpkPath = getIntent().getStringExtra("mpk_path");
		final String name = getIntent().getStringExtra("mpk_name");
		messageText.setText("正在解压 " + name + " …");
		// Unzipping does blocking file I/O, so it runs off the main thread; every view change goes
		// back through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final File apk = unpack(new File(mpkPath));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							messageText.setText(name + " 解压完成，正在打开安装程序");
							PackageUtil.install(UnMpkActivity.this, apk);
							finish();
						}
					});
				} catch (final IOException e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							messageText.setText(name + " 解压失败：" + e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	/** apk 放在 mpk 旁边，同名；其余文件按路径放到外部存储 */
	private File unpack(File mpk) throws IOException {
		// Builds the sibling apk path by stripping a trailing .mpk and adding .apk. For example,
		// /sdcard/x/game.mpk gives /sdcard/x/game.apk, while game.zip gives game.zip.apk.
		File apk = new File(mpk.getParent(), mpk.getName().replaceAll("\\.mpk$", "") + ".apk");
		boolean hasApk = false;
		ZipInputStream zip = new ZipInputStream(new FileInputStream(mpk));
		try {
			byte[] buffer = new byte[8192];
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (entry.isDirectory()) {
					continue;
				}
				// Every entry ending in .apk is written to the same target file, so with several
				// apk entries the last one written wins.
				hasApk |= entry.getName().endsWith(".apk");
				File file = entry.getName().endsWith(".apk") ? apk
						: new File(Environment.getExternalStorageDirectory(), entry.getName());
				// Creates any missing directories for nested entry paths before the output file is
				// opened.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					// read returns -1 at the end of the current entry, not the whole archive, so
					// this loop copies exactly one entry.
					for (int n = zip.read(buffer); n != -1; n = zip.read(buffer)) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zip.close();
		}
		// Checked only after the whole archive is extracted, so the data files are already written
		// even when this throws.
		if (!hasApk) {
			throw new IOException("数据包里没有 apk");
		}
		return apk;
	}
}
