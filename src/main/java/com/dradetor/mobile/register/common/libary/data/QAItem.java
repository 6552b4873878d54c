/*
 * Carries one Q&A entry between Android components as a Parcel, writing its four strings in a
 * fixed order and reading them back in that same order through CREATOR.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question of the Q&A list: who posted it, when, its title and the address of its detail.
 */
public class QAItem implements Parcelable {
	private String poster;
	private String timeString;
	private String titleString;
	private String detailUrlString;

	public QAItem(String poster, String timeString, String titleString, String detailUrlString) {
		this.poster = poster;
		this.timeString = timeString;
		this.titleString = titleString;
		this.detailUrlString = detailUrlString;
	}

	protected QAItem(Parcel in) {
		// Java evaluates these arguments left to right, so the four reads fill poster, time, title
		// and detail, the order writeToParcel writes them; reordering either side swaps fields.
		this(in.readString(), in.readString(), in.readString(), in.readString());
	}

	public String getPoster() {
		return poster;
	}

	public String getTimeString() {
		return timeString;
	}

	public String getTitleString() {
		return titleString;
	}

	public String getDetailUrlString() {
		return detailUrlString;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(poster);
		dest.writeString(timeString);
		dest.writeString(titleString);
		dest.writeString(detailUrlString);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	public static final Creator<QAItem> CREATOR = new Creator<QAItem>() {
		@Override
		public QAItem createFromParcel(Parcel in) {
			return new QAItem(in);
		}

		@Override
		public QAItem[] newArray(int size) {
			return new QAItem[size];
		}
	};
}
