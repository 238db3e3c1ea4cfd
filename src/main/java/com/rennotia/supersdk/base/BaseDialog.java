/*
 * Abstract base for modal dialogs: a title-less AlertDialog with a transparent background that
 * back and outside touches cannot dismiss. When shown, it dims the window behind it and asks for
 * the soft keyboard.
 */
package com.rennotia.supersdk.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

@SuppressLint("NewApi")
public abstract class BaseDialog extends AlertDialog {
	public Context mContext;

	public BaseDialog(Context context) {
		super(context);
		// A dialog window needs an activity context, so passing the application context fails here
		// with a clear message rather than later, when the window is added.
		if (context.getClass().equals("Application") || context.equals(context.getApplicationContext())) {
			throw new IllegalArgumentException("BaseNothingDialog of Context can't be ApplicationContext!!!");
		}
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Color 0 is fully transparent, so only the subclass's own layout is drawn.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	@Override
	public void show() {
		super.show();
		// The window attributes are changed after super.show(), once the window exists; a
		// dimAmount of 0.5 darkens the content behind by half.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Clearing these flags lets the dialog take focus, so edit fields in subclasses can bring
		// up the keyboard.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
}
