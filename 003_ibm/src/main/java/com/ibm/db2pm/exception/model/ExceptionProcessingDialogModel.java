package com.ibm.db2pm.exception.model;

import java.io.Serializable;

/**
 * Settings of the exception processing dialog. As a Serializable class, its field names and types
 * make up its serialized form, so changing them can stop earlier serialized instances from being
 * read.
 */
public class ExceptionProcessingDialogModel implements ExceptionProcessingConstants,Serializable{
	
	/**
	 * Starts at 50,50, with the other defaults taken from ExceptionProcessingConstants. The
	 * setters store any value unchecked, including zero or negative.
	 */
	private int x=50;
	private int y=50;
	private int intervalSeconds=DEFAULTINTERVALSECONDS;
	private boolean userExit=DEFAULTUSEREXIT;
	private int thresholdsSelectedItem=0;
	
	public ExceptionProcessingDialogModel() {
		super();
	}

	/**
	 * @return Returns the intervalSeconds.
	 */
	public int getIntervalSeconds() {
		return intervalSeconds;
	}
	
	/**
	 * @return Returns the thresholdsSelectedItem.
	 */
	public int getThresholdsSelectedItem() {
		return thresholdsSelectedItem;
	}

	/**
	 * @return Returns the x.
	 */
	public int getX() {
		return x;
	}
	/**
	 * @return Returns the y.
	 */
	public int getY() {
		return y;
	}
	/**
	 * @return Returns the userExit.
	 */
	public boolean isUserExit() {
		return userExit;
	}
	/**
	 * @param intervalSeconds The intervalSeconds to set.
	 */
	public void setIntervalSeconds(int intervalSeconds) {
		this.intervalSeconds = intervalSeconds;
	}
	/**
	 * @param thresholdsSelectedItem The thresholdsSelectedItem to set.
	 */
	public void setThresholdsSelectedItem(int thresholdsSelectedItem) {
		this.thresholdsSelectedItem = thresholdsSelectedItem;
	}
	/**
	 * @param userExit The userExit to set.
	 */
	public void setUserExit(boolean userExit) {
		this.userExit = userExit;
	}
	/**
	 * @param x The x to set.
	 */
	public void setX(int x) {
		this.x = x;
	}
	/**
	 * @param y The y to set.
	 */
	public void setY(int y) {
		this.y = y;
	}
	
	
	
}
