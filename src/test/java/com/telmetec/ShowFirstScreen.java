/*
 * Test helper and a single test that prints the text of the first screen. start pauses the
 * choreographer, registers the DownService binder for bindService, builds and sets up
 * MiniMainActivity, and runs 50 ms of the main looper. idle and texts are shared with the other
 * test classes for pumping the looper and reading the screen.
 */
package com.telmetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mumayi.down.service.DownService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** 启动：做宿主的事（注册下载服务以便绑定），建好主界面，打印它显示的文字 */
@RunWith(RobolectricTestRunner.class)
public class ShowFirstScreen {

	@Test
	public void show() {
		System.out.println(texts(start().get().getWindow().getDecorView()));
	}

	public static ActivityController<MiniMainActivity> start() {
		//画面只随时钟刷新，箭头的光一直循环也不会让主线程停不下来
		ShadowChoreographer.setPaused(true);
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric only delivers a binder from bindService for a component registered here.
		// This registers a binder from a real DownService instance, so the activity's bind
		// connects.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownService.class),
				Robolectric.buildService(DownService.class).create().get().onBind(null));
		ActivityController<MiniMainActivity> controller = Robolectric.buildActivity(MiniMainActivity.class).setup();
		idle();
		return controller;
	}

	/** 主线程走 50 毫秒 */
	public static void idle() {
		// Advances the paused main looper's clock by 50 ms and runs every task that becomes due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** 看得见的文字，一行一个 */
	public static String texts(View view) {
		// An invisible or gone view hides its whole subtree, so hidden dialogs and panels add no
		// text.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Empty TextViews add nothing. Buttons are TextViews, so their labels are included, in
		// depth-first order.
		String text = view instanceof TextView && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "\n" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += texts(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}
}
