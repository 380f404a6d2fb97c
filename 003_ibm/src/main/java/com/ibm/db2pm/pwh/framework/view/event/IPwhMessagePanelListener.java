package com.ibm.db2pm.pwh.framework.view.event;

/**
 * Defines the method a class must implement to receive information about the error message area of the {@code PwhMessagePanel}.
 *
 */
public interface IPwhMessagePanelListener {

	/** The interface copyright statement. */
	public static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

	/**
	 * Informs external listeners that an error has been broadcasted by the panel and its new contents.
	 *
	 */
	public void messageAreaUpdated(PwhMessagePanelError newError);

	/**
	 * Informs external listeners that the message area is empty.
	 */
	public void messageAreaCleared();
}
