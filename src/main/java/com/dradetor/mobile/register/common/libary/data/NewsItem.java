/*
 * A news line that can travel in a Parcel: the title is set through its setter, and the message
 * comes only from a parcel.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news line: its title and, when the server gives one, its message.
 */
public class NewsItem implements Parcelable {
	private String title;
	/**
	 * There is no setter, so the message stays null on items built with the no-argument
	 * constructor.
	 */
	private String message;

	public NewsItem() {
	}

	protected NewsItem(Parcel in) {
		title = in.readString();
		// Read in the order writeToParcel writes them: the title, then the message.
		message = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(message);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
		@Override
		public NewsItem createFromParcel(Parcel in) {
			return new NewsItem(in);
		}

		@Override
		public NewsItem[] newArray(int size) {
			return new NewsItem[size];
		}
	};
}
