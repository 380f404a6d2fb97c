package com.ibm.db2pm.exception.config;

import java.io.Serializable;

/**
 * A model describing the exception settings
 *
 */
public class ExceptionProcessingActivationModel implements Serializable {
	
	// Serial Version  UID
	private static final long serialVersionUID = -839602930398126008L;
	
	/**
	 * The upper left x coordinate
	 */
	private int x = 50;
	
	/**
	 * The upper left y coordinate
	 */
	private int y = 50;
	
	/**
	 * The interval time in seconds
	 */
	private int intervalSeconds = 60;
	
	/**
	 * With GUI (false) or from Application (true)
	 */
	private boolean userExit = false;
	
	/**
	 * The selection in the threshold list,
	 * -1 if nothing is selected.
	 */
	private int thresholdsSelectedItem = 0;

	/**
	 * Returns the intervalSeconds.
	 * @return int
	 */
	public int getIntervalSeconds() {
		// The setters do no range checks, so zero or negative values are kept as given.
		return intervalSeconds;
	}

	/**
	 * Returns the thresholdsSelectedItem.
	 * @return int
	 */
	public int getThresholdsSelectedItem() {
		// The default of 0 selects the first entry. Only -1 means no selection.
		return thresholdsSelectedItem;
	}

	/**
	 * Returns the x.
	 * @return int
	 */
	public int getX() {
		// With default serialization, a field missing from an older stream is read as 0 or false,
		// not as the initializer values 50 or 60.
		return x;
	}

	/**
	 * Returns the y.
	 * @return int
	 */
	public int getY() {
		return y;
	}

	/**
	 * Returns the userExit.
	 * @return boolean
	 */
	public boolean isUserExit() {
		return userExit;
	}

	/**
	 * Sets the intervalSeconds.
	 * @param newIntervalSeconds The intervalSeconds to set
	 */
	public void setIntervalSeconds(int newIntervalSeconds) {
		intervalSeconds = newIntervalSeconds;
	}

	/**
	 * Sets the thresholdsSelectedItem.
	 * @param newThresholdsSelectedItem The thresholdsSelectedItem to set
	 */
	public void setThresholdsSelectedItem(int newThresholdsSelectedItem) {
		thresholdsSelectedItem = newThresholdsSelectedItem;
	}

	/**
	 * Sets the userExit.
	 * @param newUserExit The userExit to set
	 */
	public void setUserExit(boolean newUserExit) {
		userExit = newUserExit;
	}

	/**
	 * Sets the x.
	 * @param newX The x to set
	 */
	public void setX(int newX) {
		x = newX;
	}

	/**
	 * Sets the y.
	 * @param newY The y to set
	 */
	public void setY(int newY) {
		y = newY;
	}

}
