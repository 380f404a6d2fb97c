/*
 * Pairs an edition name with a flag telling whether that edition is supported; the constructor
 * sets both through the setters, which can change them later.
 */
package com.ibm.db2pm.installer.utilities;

public class EditionInformation
{
	private boolean supported = false;
	private String edition = null;

	public EditionInformation(boolean supported, String edition)
	{
		this.setEdition(edition);
		this.setSupported(supported);
	}
	
	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	public boolean isSupported() {
		return supported;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getEdition() {
		return edition;
	}
	
	
}
