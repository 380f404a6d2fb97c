package com.ibm.db2pm.pwh.framework.view.event;

import java.util.Iterator;
import java.util.Vector;

/**
 * The ErrorMessageBroadcaster provides a small method to handle the broadcasting of error messages to an list of
 * IErrorMessageListener.
 *
 */
public class ErrorMessageBroadcaster {

	/** The interface copyright statement. */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

	/**
	 * This enumeration contains the command codes which are executed in the Command class (see below).
	 */
	private enum CommandCode {
		ERROR_OCCURRED, ERROR_FIXED
	};

	/*
	 * This class is based on the command pattern an executes the IErrorMessageListeners methoden errorOccured or ErrorFixed.
	 */
	private class Command {

		/* The corresponding command code which is executed for this command */
		private CommandCode cmdCode;

		/* The error corresponding to the command that occured or was fixed */
		private PwhMessagePanelError error;

		/**
		 * A Command carries one event and is applied to each listener in turn.
		 */
		public Command(CommandCode cmdCode, PwhMessagePanelError error) {
			this.cmdCode = cmdCode;
			this.error = error;
		}

		/*
		 * Execute method for the Command class. This method executes the corresponding method of the given IErrorMessageListener.
		 */
		public void doIt(IErrorMessageListener listener) {
			// The default branch is unreachable while CommandCode has only these two values.
			switch (cmdCode) {
			case ERROR_OCCURRED:
				listener.errorOccurred(error);
				break;
			case ERROR_FIXED:
				listener.errorFixed(error);
				break;
			default:
				break;
			}
		} // End of doIt method
	} // End of Command class

	/* Vector, which contains all IErrorMessageListener */
	private Vector<IErrorMessageListener> allErrorMessageListener = null;

	/*
	 * Method for the iteration over the list of IErrorMessageListeners.
	 *
	 * @param cmd the Command which is executed for each IErrorMessageListener
	 */
	private void iterateListener(Command cmd) {
		assert allErrorMessageListener != null;
		// The Vector iterator fails fast, so a listener that adds or removes listeners during a
		// callback causes ConcurrentModificationException.
		Iterator<IErrorMessageListener> iter = allErrorMessageListener.iterator();

		// Listeners are called in the order they were added. With no listeners, firing does
		// nothing.
		while (iter.hasNext()) {
			IErrorMessageListener listener = iter.next();
			cmd.doIt(listener);
		}
	}

	/*
	 * Constructor
	 */
	public ErrorMessageBroadcaster() {
		// The initial capacity is 8, and the Vector grows beyond it as needed.
		allErrorMessageListener = new Vector<IErrorMessageListener>(8);
	}

	/**
	 * Fires an error occurred event.
	 *
	 * @param error
	 *            the error that occurred
	 */
	public void fireErrorOccurred(PwhMessagePanelError error) {
		iterateListener(new Command(CommandCode.ERROR_OCCURRED, error));
	}

	/**
	 * Fires an error fixed event.
	 *
	 * @param error
	 *            the error that was fixed
	 */
	public void fireErrorFixed(PwhMessagePanelError error) {
		iterateListener(new Command(CommandCode.ERROR_FIXED, error));
	}

	/**
	 * Addes the given IErrorMessageListener to the list of listeners
	 *
	 * @param listener
	 *            the IErrorMessageListener to add to the list
	 */
	public void addErrorMessageListener(final IErrorMessageListener listener) {
		assert allErrorMessageListener != null;
		assert listener != null;

		// Duplicates are not filtered, so a listener added twice is notified twice for each event.
		allErrorMessageListener.add(listener);
	}

	/**
	 * Removes the given IErrorMessageListener from the list of listeners
	 *
	 * @param listener
	 *            the IErrorMessageListener to remove from the list
	 */
	public void removeErrorMessageListener(final IErrorMessageListener listener) {
		assert allErrorMessageListener != null;
		assert listener != null;

		// This removes only the first occurrence. Removing a listener that was never added does
		// nothing.
		allErrorMessageListener.remove(listener);
	}

}
