/*
 * Holds one register entry as plain mutable fields, filled through setters and carried whole by
 * Java serialization.
 */
package com.dradetor.mobile.register.common.libary.data;

import java.io.Serializable;

/**
 * One doctor's current register number with its room, status (1 waiting, 2 called, 3 done) and
 * session.
 */
public class RegisterItem implements Serializable {
	/**
	 * Every field keeps Java's default, 0 or null, until its setter runs, and no setter checks its
	 * value, so status can hold numbers outside the three listed.
	 */
	private int time;
	private int no;
	private String roomString;
	/**
	 * The numeric room and title have setters but no getters in this class; callers that read the
	 * room or title use roomString and titleString.
	 */
	private int room;
	private int status;
	/**
	 * The doctor's ID is kept as text, not as a number.
	 */
	private String doctorIDString;
	private String doctorName;
	private String titleString;
	private int title;
	private int deptNO;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public String getRoomString() {
		return roomString;
	}

	public void setRoomString(String roomString) {
		this.roomString = roomString;
	}

	public void setRoom(int room) {
		this.room = room;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDoctorIDString() {
		return doctorIDString;
	}

	public void setDoctorIDString(String doctorIDString) {
		this.doctorIDString = doctorIDString;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public int getDeptNO() {
		return deptNO;
	}

	public void setDeptNO(int deptNO) {
		this.deptNO = deptNO;
	}
}
