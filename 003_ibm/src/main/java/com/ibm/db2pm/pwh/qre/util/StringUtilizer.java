/*
 * Static string helpers: matchSize pads or truncates a string to a fixed length, and replaceVars
 * replaces every occurrence of each table key with its value.
 */
package com.ibm.db2pm.pwh.qre.util;

import java.util.Enumeration;
import java.util.Hashtable;

/*****************************************************************************

StringUtilizer

General string utilities.

*****************************************************************************/
public final class StringUtilizer {
	//***************************************************************************
	//*********************************************************** static Methods
	//***************************************************************************
	public static final String matchSize(String aString, int len) {
		return (matchSize(aString, len, ' '));
	} // matchSize

	public static final String matchSize(String aString, int len, char fillChar) {
		StringBuffer strBuffer;

		// Longer strings are cut to their first len characters, so "ABCDEF" with len 4 gives
		// "ABCD". Shorter ones are padded, so "AB" with len 4 and '*' gives "AB**".
		if (aString != null && len > 0 && aString.length() > len) {
			return (aString.substring(0, len));
		} // if

		int curLen = 0;

		// A null string yields only fill characters, so null with len 3 gives three of them. A len
		// of 0 yields "".
		if (aString == null || len == 0) {
			strBuffer = new StringBuffer();
		} // if
		else {
			curLen = aString.length();
			if (curLen > len) {
				strBuffer = new StringBuffer(aString.substring(0, len));
			} // if
			else {
				strBuffer = new StringBuffer(aString);
			} // else
		} // else

		// build fill string
		for (int i = 0; i < len - curLen; i++) {
			strBuffer.append(fillChar);
		} // for

		return (strBuffer.toString());
	} // matchSize

	public static final String replaceVars(String aString, Hashtable hstParameter) {
		String newString  = null;
		String string     = null;
		String key        = null;
		String parameter  = null;

		newString  = aString;

		Enumeration enumeration = hstParameter.keys();
		while (enumeration.hasMoreElements()) {
			key       = (String)enumeration.nextElement();
			parameter = (String)hstParameter.get(key);

			// Null or empty values are skipped, and their keys stay in the text. Keys are handled
			// in Hashtable enumeration order, so a value that contains another key may or may not
			// be replaced later, depending on that order.
			if (parameter != null && !parameter.equals("")) {
				string     = newString; // current newString becomes the val of string.
				newString  = new String(); // clear newString. newString now can hold new string.

				int position = string.indexOf(key );

				while(position >= 0){
					newString = newString + string.substring(0, position) + parameter;
					string = string.substring(position+key.length());
					position = string.indexOf(key);
				} //while
				newString = newString + string;
			} //if
		} // while

		return (newString);
	} // replaceVars

} // StringUtilizer
