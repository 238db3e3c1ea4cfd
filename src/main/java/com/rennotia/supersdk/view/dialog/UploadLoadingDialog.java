/*
 * Shows a loading indicator with the text "加载中..." and a looping frame animation. onCreate
 * inflates the layout by resource name, then initView binds the views and registers the dismiss
 * listener. After that, initData starts the animation, which needs mIvLoading already bound.
 * Dismissal stops the animation and notifies DialogController through dismissUploadLoading.
 */
package com.rennotia.supersdk.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotia.supersdk.base.BaseDialog;
import com.rennotia.supersdk.manager.DialogController;

/**
 * 上传时的等待Dialog
 */

public class UploadLoadingDialog extends BaseDialog {

	private TextView mTvMsg;
	private ImageView mIvLoading;
	AnimationDrawable mAnim;
	private View contentView;


	public UploadLoadingDialog(Context context) {
		super(context);
	}

	private void initData() {
		// The ImageView's background must be an AnimationDrawable, or this cast fails.
		mAnim = (AnimationDrawable) mIvLoading.getBackground();
		mAnim.start();
	}

	private void initView() {
		int idloadingiv = mContext.getResources().getIdentifier("ydsdk_upload_loading_iv", "id", getContext().getPackageName());
		int idloadingtv = mContext.getResources().getIdentifier("ydsdk_upload_loading_tv", "id", getContext().getPackageName());
		mIvLoading = (ImageView) contentView.findViewById(idloadingiv);
		mTvMsg = (TextView) contentView.findViewById(idloadingtv);
		mTvMsg.setText("加载中...");
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// mAnim is still null if the dialog is dismissed before onCreate has run initData.
				if(mAnim != null) {
					mAnim.stop();
				}
				// Runs on every dismissal, whatever triggers it.
				DialogController.getInstance().dismissUploadLoading();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutid = mContext.getResources().getIdentifier("ydsdk_upload_loading_view", "layout", getContext().getPackageName());
		contentView = LayoutInflater.from(getContext()).inflate(layoutid, null);
		setContentView(contentView);
		initView();
		initData();
	}
}
