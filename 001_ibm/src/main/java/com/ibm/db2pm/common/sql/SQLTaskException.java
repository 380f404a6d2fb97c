/*
 * A checked exception for requests that SQLTask rejects itself rather than the database. It
 * carries a numberEnum code, which callers read through getErrorCode alongside the message.
 */
package com.ibm.db2pm.common.sql;

public class SQLTaskException extends Exception 
{
	/**
	 * serial version uid
	 */
	private static final long serialVersionUID = -7963556463020902227L;

	/**
	 * number enumeration
	 */
	public enum numberEnum
	{
		NO_VALID_ACTIVITY_ID_IS_GIVEN_TO_CANCEL,
		NO_VALID_COMMAND_FOUND
	};
	
	/**
	 * number value
	 */
	private numberEnum number = null;

	public SQLTaskException(numberEnum number, String text)
	{
		super(text);
		this.number = number;
	}
	
	public numberEnum getErrorCode()
	{
		return this.number;
	}
}
