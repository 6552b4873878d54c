/*
 * Stand-in for the ad view of the ad service, which is not rebuilt here: an empty view, no taller
 * than nothing, that keeps only whether its (absent) rotation timer is stopped, so the pages'
 * pause and resume calls run.
 */
package com.dradetor.mobile.register.common.libary.adhelper;

import android.content.Context;
import android.view.View;

public class ADView extends View {
	private boolean stop;

	public ADView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public boolean isStop() {
		return stop;
	}

	public void restartAD() {
		stop = false;
	}

	public void stopTimer() {
		stop = true;
	}
}
