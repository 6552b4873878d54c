package com.dradetor.mobile.register.common.libary.data;

/**
 * One doctor of CommandPool.DocListString: name, ID, department, title index and the record's
 * first field.
 */
public class DoctorList {
	private String name;
	private String dID;
	private String dept;
	private int title;
	private int n;

	public DoctorList(String name, String dID, String dept, int title, int n) {
		this.name = name;
		this.dID = dID;
		this.dept = dept;
		this.title = title;
		this.n = n;
	}

	public int getTitle() {
		return title;
	}

	public String getdID() {
		return dID;
	}
}
