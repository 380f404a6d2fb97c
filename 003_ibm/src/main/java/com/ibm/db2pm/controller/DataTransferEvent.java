package com.ibm.db2pm.controller;

import java.awt.event.ActionEvent;

/**
 * Event sent while transferring data, e.g. <i>dataTransferReady</i>,
 * <i>dataTransferStart</i>, <i>dataTransferError</i> and <i>dataTransferWarning</i>
 *
 */
public final class DataTransferEvent extends ActionEvent {
	/**
	 * Listeners tell the event kinds apart by the action command: dataTransferStart,
	 * dataTransferReady, dataTransferError or dataTransferWarning.
	 */
	private int dataTransferWarning;
	private Exception dataTransferError;
	private String m_message;


	/**
	 * Create a status event for the data transfer.
	 * @param source Source which fired the event
	 * @param dataTransferMsg Description of the event
	 */
	public DataTransferEvent(final Object source, final String dataTransferMsg) {

		super(source, ActionEvent.ACTION_PERFORMED, dataTransferMsg);

		this.dataTransferError = null;
		this.dataTransferWarning = 0;
	}


	/**
	 * Create an event for errors during data transfer (e.g. HostConnectionException).
	 * @param source Source which fired the event
	 * @param dataTransferError Exception which occurred during data transfer
	 */
	public DataTransferEvent(final Object source, final Exception dataTransferError) {

		super(source, ActionEvent.ACTION_PERFORMED, "dataTransferError");

		this.dataTransferError = dataTransferError;
		this.dataTransferWarning = 0;
	}



	/*
	 * DataTransferEvent is needed to carry over warning value
	 */
	public DataTransferEvent(final Object source, final int warning) {

		// 1001 is the value of ActionEvent.ACTION_PERFORMED, so warning events carry the same id
		// as the other kinds.
		super(source, 1001, "dataTransferWarning");

		this.dataTransferError = null;
		// 0 means no warning; DataController fires warning events only for non-zero codes.
		this.dataTransferWarning = warning;
	}


	public DataTransferEvent(final Object source, final int warning, final String message){
		super(source, 1001, "dataTransferWarning");
		this.dataTransferError = null;
		this.dataTransferWarning = warning;
		this.m_message = message;
	}


	public Exception getDataTransferError() {
		return this.dataTransferError;
	}


	public int getDataTransferWarning() {
		return this.dataTransferWarning;
	}

	/**
	 * Method getMessage.
	 * @return String the message
	 */
	public String getMessage(){
		// null for status and error events and for the warning constructor without a message.
		return this.m_message;
	}

}
