/*
 * A mutable timetable entry with a setter for each field; it is Serializable so that
 * RegisterService can put lists of it into a Bundle.
 */
package com.dradetor.mobile.register.common.libary.data;

import java.io.Serializable;

/**
 * One timetable entry: weekday 1 (Monday) to 7, day time 1 morning to 3 evening, room, department
 * and doctor.
 */
public class ClinichHourList implements Serializable {
	private int deptNo;
	private int weekDay;
	private int dayTime;
	private int roomNO;
	private String docName;
	/**
	 * Set through setDocID but read only by toString.
	 */
	private String docID;

	public int getDeptNo() {
		return deptNo;
	}

	public void setDeptNo(int deptNo) {
		this.deptNo = deptNo;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}

	public int getDayTime() {
		return dayTime;
	}

	public void setDayTime(int dayTime) {
		this.dayTime = dayTime;
	}

	public int getRoomNO() {
		return roomNO;
	}

	public void setRoomNO(int roomNO) {
		this.roomNO = roomNO;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public void setDocID(String docID) {
		this.docID = docID;
	}

	@Override
	public String toString() {
		// For weekday 1, time 2, room 3 and dept 5 this prints "weekday 1 time 2 room 3 dept 5 "
		// followed by the name and the ID in parentheses; a null name or ID prints as null.
		return String.format("weekday %d time %d room %d dept %d %s(%s)", weekDay, dayTime, roomNO,
				deptNo, docName, docID);
	}
}
