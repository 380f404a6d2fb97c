/*
 * Asks a native library for the license state of an installation path and caches the answers in
 * fields that the public getters return. The library is loaded and every query runs in the
 * constructor.
 */
package com.ibm.db2pm.server;

public class License
{
	private  boolean  isTryAndBuy        = false;
	private  boolean  isLicensed         = false;
	private  int      expirationDate     = 0; 
	private  int      remainingDays      = 0;
	private static boolean  driverLoaded = false;
	private static License  driver       = null;
	                       
	private String installPath	       = null;
	

	
	public License(String installPath) throws SecurityException, UnsatisfiedLinkError, LicenseException 
	{	
		this.installPath = installPath;
		if(!driverLoaded)
		{
			// Loaded before init(), whose native method calls need the library in place.
			System.loadLibrary("fpelum");
		}		
		init();
	}

	// public methods
	public boolean isTryAndBuy()
	{
		return this.isTryAndBuy;
	}

	public int getExpirationDate() {
		return this.expirationDate;
	}

	public boolean requestLicense() {
		return this.isLicensed;
	}

	public int getRemainingDays() {
		return this.remainingDays;
	}

	// native methods
	private native int tryAndBuy(String path);

	private native int expirationDate(String path);

	private native int isLicensed(String path);

	private native int remainingDays(String path);

	// initialization
	private void init() throws LicenseException 
	{
		LicenseException licenseException = null;
		
		// A return of 1 means true and 2 records an error; the error is thrown only after all
		// fields are set, and a second error replaces the first.
		int isLic = isLicensed(installPath);
		isLicensed = (isLic == 1? true : false);
		if (isLic == 2) {
			licenseException = new LicenseException(
					"could not read file " + installPath + "nodelock");
		}
		int tryBuy = tryAndBuy(installPath);
		isTryAndBuy = (tryBuy == 1 ? true : false);
		if(tryBuy == 2)
		{
			licenseException = new LicenseException(
					installPath + "nodelock file has missing entries");
		}
		// Expiration date and remaining days are fetched only for try-and-buy; otherwise both stay
		// 0.
		if(isTryAndBuy)
		{
			expirationDate = expirationDate(installPath);
			remainingDays  = remainingDays(installPath);
		}
		if(licenseException != null) throw licenseException;

	}


}
