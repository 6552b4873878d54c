/*
 * A year and month pair, both kept as strings, that can travel in a Parcel.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One month of the baby album, shown as a month button.
 */
public class BabyPageItem implements Parcelable {
	private String year;
	private String month;

	public BabyPageItem(String year, String month) {
		this.year = year;
		this.month = month;
	}

	protected BabyPageItem(Parcel in) {
		// The year is read before the month, the same order writeToParcel uses, so both sides must
		// change together.
		this(in.readString(), in.readString());
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(year);
		dest.writeString(month);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * CREATOR is the field Parcel looks up to rebuild single items and arrays of them.
	 */
	public static final Creator<BabyPageItem> CREATOR = new Creator<BabyPageItem>() {
		@Override
		public BabyPageItem createFromParcel(Parcel in) {
			return new BabyPageItem(in);
		}

		@Override
		public BabyPageItem[] newArray(int size) {
			return new BabyPageItem[size];
		}
	};
}
