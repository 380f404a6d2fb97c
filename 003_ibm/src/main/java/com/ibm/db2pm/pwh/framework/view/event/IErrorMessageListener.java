package com.ibm.db2pm.pwh.framework.view.event;

/**
 * Defines the methods a class must implement to be notified about errors that occurred or were fixed.
 *
 */
public interface IErrorMessageListener {

	/** The interface copyright statement. */
	public static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

	/**
	 * Called after an error has occurred.
	 *
	 * @param error
	 *            the error that occurred
	 */
	public void errorOccurred(PwhMessagePanelError error);

	/**
	 * Called after an error has been fixed.
	 *
	 * @param error
	 *            the error that was fixed
	 */
	public void errorFixed(PwhMessagePanelError error);

}
