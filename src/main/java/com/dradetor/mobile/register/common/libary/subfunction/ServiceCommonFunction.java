/*
 * Builds DoctorList objects from the flat string table CommandPool.DocListString, treating each
 * run of five entries as one doctor. Both methods produce the same doctors in the same order, one
 * as an array and one as an ArrayList.
 */
package com.dradetor.mobile.register.common.libary.subfunction;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.data.DoctorList;

import java.util.ArrayList;

public class ServiceCommonFunction {

	public static DoctorList[] initDocList() {
			// Integer division drops a trailing partial group, so a table of 12 strings gives 2
			// doctors and its last two entries are ignored.
			DoctorList[] doclist = new DoctorList[CommandPool.DocListString.length / 5];
			for (int i = 0; i < CommandPool.DocListString.length / 5; i++) {
				// Each doctor is built from entries 3, 2 and 1 of its group, then entry 4 and
				// entry 0 parsed as int; a non-numeric entry 4 or 0 throws NumberFormatException.
				doclist[i] = new DoctorList(CommandPool.DocListString[i * 5 + 3],
						CommandPool.DocListString[i * 5 + 2],
						CommandPool.DocListString[i * 5 + 1],
						Integer.parseInt(CommandPool.DocListString[i * 5 + 4]),
						Integer.parseInt(CommandPool.DocListString[i * 5]));
			}
			return doclist;
		}

	public static ArrayList<DoctorList> initDocArrayList() {
		ArrayList<DoctorList> doclist = new ArrayList<DoctorList>();
		// This uses the same group layout and argument order as initDocList.
		for (int i = 0; i < CommandPool.DocListString.length / 5; i++)
			doclist.add(new DoctorList(
					CommandPool.DocListString[i * 5 + 3],
					CommandPool.DocListString[i * 5 + 2],
					CommandPool.DocListString[i * 5 + 1],
					Integer.parseInt(CommandPool.DocListString[i * 5 + 4]),
					Integer.parseInt(CommandPool.DocListString[i * 5])));
		return doclist;
	}

}
