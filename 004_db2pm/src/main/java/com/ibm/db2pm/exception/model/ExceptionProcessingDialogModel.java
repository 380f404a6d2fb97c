package com.ibm.db2pm.exception.model;

import java.io.Serializable;

/**
 * Provides model data for the exception processing dialog (setting of geometry and thresholds selected item)
 */
public class ExceptionProcessingDialogModel implements ExceptionProcessingConstants, Serializable {

  /**
   * Fixed so that stored instances stay readable after the class changes. Changing it makes
   * earlier serialized data fail with InvalidClassException.
   */
  private static final long serialVersionUID = -839602930398126008L;

  /**
   * These defaults hold until a setter is called. The setters do no range checks, so zero or
   * negative positions or intervals are kept as given.
   */
  private int x = 50, y = 50, // Dialog geometry x, y
      intervalSeconds = 60, // Intervals time in seconds between the next checks (default: 60 sec.)
      thresholdsSelectedItem = 0; // combo item selection

  /**
   * Stays false unless setUserExit(true) is called, so a dialog closed any other way reads as
   * cancelled.
   */
  private boolean userExit = false; // has the user pressed Ok (true value) Or pressed Cancel

  /**
   * @return the interval in seconds
   */
  public int getIntervalSeconds() {

    return intervalSeconds;
  }

  /**
   * @return the selected thresholds combo item
   */
  public int getThresholdsSelectedItem() {

    return thresholdsSelectedItem;
  }

  /**
   * @return the dialog x position
   */
  public int getX() {

    return x;
  }

  /**
   * @return the dialog y position
   */
  public int getY() {

    return y;
  }

  /**
   * @return true if the user pressed Ok
   */
  public boolean isUserExit() {

    return userExit;
  }

  /**
   * @param intervalSeconds
   */
  public void setIntervalSeconds(int intervalSeconds) {
    this.intervalSeconds = intervalSeconds;
  }

  /**
   * @param thresholdsSelectedItem
   *          the selected thresholds combo item
   */
  public void setThresholdsSelectedItem(int thresholdsSelectedItem) {
    this.thresholdsSelectedItem = thresholdsSelectedItem;
  }

  /**
   * @param userExit
   */
  public void setUserExit(boolean userExit) {
    this.userExit = userExit;
  }

  /**
   * @param x
   */
  public void setX(int x) {
    this.x = x;
  }

  /**
   * @param y
   */
  public void setY(int y) {
    this.y = y;
  }
}
