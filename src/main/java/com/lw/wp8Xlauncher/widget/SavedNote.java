/*
 * Holds one note's sequence number, name, message and date text, with a getter and setter for
 * each. sequenceNo is 0 until set, unlike the -1 AddNotes uses for no note.
 */
package com.lw.wp8Xlauncher.widget;

public class SavedNote {

	int sequenceNo;
	String name, message, date;

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public String getMessage() {
		return message;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
