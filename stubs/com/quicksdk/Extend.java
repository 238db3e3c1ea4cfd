/*
 * Stand-in for the third-party channel SDK com.quicksdk (sign-in and payment), which cannot be had
 * here. Only the members the project calls, written from its callers; see README.md.
 */
package com.quicksdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Extra functions: 103 shows the channel's float view (tapping it switches account), 104 closes
 * it.
 */
public class Extend {
    public static final String FLOAT_VIEW_TAG = "quicksdk_float_view";
    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public boolean isFunctionSupported(int functionType) {
        return functionType == 103 || functionType == 104;
    }

    public void callFunction(Activity activity, int functionType) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View floatView = content.findViewWithTag(FLOAT_VIEW_TAG);
        if (functionType == 104 && floatView != null) {
            content.removeView(floatView);
        } else if (functionType == 103 && floatView == null) {
            TextView view = new TextView(activity);
            view.setTag(FLOAT_VIEW_TAG);
            view.setText("切换账号");
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User.getInstance().switchAccount();
                }
            });
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
    }
}
