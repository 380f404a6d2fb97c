/*
 * Supplies English message texts as a java.util.ListResourceBundle, looked up by string key
 * through the standard ResourceBundle methods. Each message number has three entries sharing the
 * same suffix: a MSG_ text, an EXP_ explanation and a USR_ action hint.
 */
package com.ibm.db2pm.pwh.qre.view;

import java.util.ListResourceBundle;

public class QRE_NLS_MSG extends ListResourceBundle
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	/**
	 * Every key here is unique. MSG_6504 and MSG_6505 contain a {0} slot that a plain getString
	 * lookup returns unfilled, so the caller must insert the value. USR_6501 holds a single space
	 * rather than a hint.
	 */
	static final Object[][] contents =
	{
		{"MSG_6501", "This function is currently not supported."},
		{"EXP_6501", "This function is not yet implemented."},
		{"USR_6501", " "},
		{"MSG_6502", "The file cannot be opened."},
		{"EXP_6502", "There are different reasons why the file cannot be opened, for example:"+"\n"+
                             "1.The file exists, but is a directory rather than a regular file."+"\n"+
                             "2.It exists, but the file or directory is write-protected."+"\n"+
                             "3.It does not exist, but cannot be created."},
		{"USR_6502", "Select another file name and try again."},
		{"MSG_6503", "The file cannot be opened."},
		{"EXP_6503", "An I/O exception occurred during opening of the file."},
		{"USR_6503", "Select another file name and try again."},
		{"MSG_6504", "Cannot create temporary file in default temporary-file directory {0}."},
		{"EXP_6504", "A temporary file cannot be created in the default temporary-file directory."},
		{"USR_6504", "Check the directory security properties. The write permissions might have been denied."},
		{"MSG_6505", "A file with the name {0} already exists.\n\nDo you want to overwrite it?"},
		{"EXP_6505", "The file chosen already exists and will be overwritten when confirmed."},
		{"USR_6505", "Click the 'Yes' button if you accept that the file will be overwritten, otherwise click the 'No' button."},
		{"MSG_6506", "Use ORDER BY."},
		{"EXP_6506", "Not all rows of the query result have been read yet."},
		{"USR_6506", "To get the rows in a defined order, add an ORDER BY clause to the query."}
	};

	/**
	 * ListResourceBundle calls this when it first builds its key table; the shared static array is
	 * returned directly.
	 */
	protected Object[][] getContents()
	{
		return contents;
	}
}
