package com.ibm.db2pm.installer.utilities;

/**
 * This class contains the supported and not supported versions of DB2.
 * 
 */
public class DB2Editions {
	
	/**
	 * Both lists start as empty arrays, so a null constructor argument leaves an empty list rather
	 * than null.
	 */
	private String[] supportedDB2    = new String[0];
	private String[] notSupportedDB2 = new String[0];
	
	/**
	 * Creates the supported and not supported versions from a comma seperated String.
	 * 
	 * @param supportedDB2    Supported versions as comma seperated String.
	 * @param notSupportedDB2 Not supported versions as comma seperated String.
	 */
	public DB2Editions(String supportedDB2, String notSupportedDB2){
		if(null != supportedDB2){
			// split keeps inner empty parts and does not trim. For example, "9.7, 10.1" gives
			// "9.7" and " 10.1", and an empty string gives one empty element.
			this.supportedDB2 = supportedDB2.split(",");
		}
		if(null != notSupportedDB2){
			this.notSupportedDB2 = notSupportedDB2.split(",");
		}
	}
	
	/**
	 * Returns an array of supported db2 versions.
	 */
	public String[] getSupportedArray(){
		// The internal array itself is returned, so changes made by the caller affect this object.
		return supportedDB2;
	}
	
	/**
	 * Returns an array of not supported db2 versions.
	 */
	public String[] getNotsupportedArray(){
		return notSupportedDB2;
	}
	/**
	 * Returns a string representation of supported db2 versions.
	 */
	public String getSupportedDB2List(){
		if(null == supportedDB2){
			return "empty";
		}else{
			return array2String(supportedDB2, " ");
		}
	}
	
	/**
	 * Returns a string representation of not supported db2 versions.
	 */
	public String getNotsupportedDB2List(){
		if(null == notSupportedDB2){
			return "empty";
		}else{
			return array2String(notSupportedDB2, " ");
		}
	}
	
	/**
	 * Joins the quoted array elements, each one preceded by the separator.
	 */
	private String array2String(String[] stringArray, String seperator){
		String resultStr = "";
		for (int i =0; i < stringArray.length; i++){
			// Every element gets a leading separator and single quotes. For example,
			// {"9.7","10.1"} with " " gives " '9.7' '10.1'", and an empty array gives an empty
			// string.
			resultStr = resultStr + seperator +"'"+ stringArray[i] + "'";
		}
		return resultStr;
	}

}
