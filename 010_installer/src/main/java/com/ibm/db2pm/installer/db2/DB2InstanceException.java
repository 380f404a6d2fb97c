package com.ibm.db2pm.installer.db2;

/**
 * A DB2 installation could not be found or read. The key names the message, the arguments fill
 * it.
 */
public class DB2InstanceException extends Exception {
	private String key;
	private String[] args;

	public DB2InstanceException(String key) {
		this(key, new String[0]);
	}

	public DB2InstanceException(String key, String arg) {
		this(key, new String[] { arg });
	}

	public DB2InstanceException(String key, String[] args) {
		super(key);
		this.key = key;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	public String[] getArgs() {
		return args;
	}
}
