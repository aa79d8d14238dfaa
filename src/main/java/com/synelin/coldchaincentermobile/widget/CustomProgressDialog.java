/*
 * Builds a progress dialog centred in its window from a fixed style and layout. It shows a message
 * under an image that spins without end. Back can dismiss it, but a touch outside cannot.
 */
package com.synelin.coldchaincentermobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.R;

/**
 * Each createDialog call builds a new dialog; nothing here keeps it, or its screen, once the screen
 * lets it go.
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context) {
		this(context, -1);
	}

	private CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The layout must contain the progress_img and progress_message views, or the casts and calls
	 * below fail.
	 */
	public static CustomProgressDialog createDialog(Context context, String message) {

		CustomProgressDialog mDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		mDialog.setContentView(R.layout.view_custom_progressdialog);
		ImageView mIvProgress = (ImageView) mDialog.findViewById(R.id.progress_img);
		TextView mTvMessage = (TextView) mDialog.findViewById(R.id.progress_message);
		// Gravity is set on the window's own attributes so the dialog sits in the middle of the
		// screen.
		mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(true);
		// The pivot is half the image's width and height, so it turns about its centre: one full
		// turn every 500 ms at constant speed, repeated forever.
		RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		mIvProgress.startAnimation(animation);
		mTvMessage.setText(message);
		return mDialog;
	}

}
