/*
 * A Parcelable pair of a name and a picture address, so items can be passed in bundles.
 */
package com.dradetor.mobile.register.common.libary.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One baby picture: the name shown under it and the address of the picture.
 */
public class BabyItem implements Parcelable {
	private String name;
	private String pictureURL;

	public BabyItem(String name, String pictureURL) {
		this.name = name;
		this.pictureURL = pictureURL;
	}

	protected BabyItem(Parcel in) {
		// Reads the name and then the picture address, the order writeToParcel writes them;
		// changing only one side swaps the fields.
		this(in.readString(), in.readString());
	}

	public String getName() {
		return name;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(pictureURL);
	}

	@Override
	public int describeContents() {
		// The fields are strings only, so no content flags are reported.
		return 0;
	}

	public static final Creator<BabyItem> CREATOR = new Creator<BabyItem>() {
		@Override
		public BabyItem createFromParcel(Parcel in) {
			return new BabyItem(in);
		}

		@Override
		public BabyItem[] newArray(int size) {
			return new BabyItem[size];
		}
	};
}
