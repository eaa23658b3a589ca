/*
 * Vertical dialog body built in code: a title text view first, then whatever callers add, then a
 * lazily created row of equal-width buttons. All three button setters append a new button rather
 * than replacing one. The order of calls therefore fixes the button order, and calling a setter
 * twice adds two buttons.
 */
package com.telmetec.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 对话框内容：标题、addView 加入的内容、至多三个按钮 */
public class MyDialogContentView extends LinearLayout {
	private final TextView titleText;
	/**
	 * Null until the first button is added, and appended only then.
	 */
	private LinearLayout buttonBar;

	public MyDialogContentView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		titleText = new TextView(context);
		titleText.setTextSize(18);
		titleText.setPadding(24, 24, 24, 8);
		addView(titleText);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setButton_1(String text, OnClickListener listener) {
		addButton(text, listener);
	}

	public void setButton_1(int textId, OnClickListener listener) {
		addButton(getContext().getString(textId), listener);
	}

	public void setButton_2(String text, OnClickListener listener) {
		addButton(text, listener);
	}

	public void setButton_3(String text, OnClickListener listener) {
		addButton(text, listener);
	}

	/** 按钮排在内容之后的一行里 */
	private void addButton(String text, OnClickListener listener) {
		// Creating the bar on demand places it after any content added before the first button;
		// views added later go below the buttons.
		if (buttonBar == null) {
			buttonBar = new LinearLayout(getContext());
			addView(buttonBar);
		}
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		// Width 0 with weight 1 splits the row evenly among all buttons.
		buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}
}
