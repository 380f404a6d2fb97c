/*
 * Asks a native library about the product license of an install path and caches the answers in
 * fields. The constructor loads the library unless driverLoaded is set and then runs init, which
 * calls the native queries. The getters return only these cached values and never call native code
 * again.
 */
package com.ibm.db2pm.server.base;

public class License
{
  private boolean  isTryAndBuy              = false;
  private boolean  isLicensed               = false;
  private boolean  isStandardLicense        = false;
  private boolean  isWorkGroupLicense       = false;
  private boolean  isContentMgrLicense      = false;
  private int      expirationDate           = 0;

  private int      remainingDays            = 0;

  private static boolean driverLoaded       = false;
  private static License driver             = null;
  private String   installPath              = null;

  private static final String COPYRIGHT =
  "Licensed Materials - Property of IBM\n" +
  "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"+
  "(C) Copyright IBM Corp. 1985, 2009.\n";

  public License (String installPath, String loadLib)
    throws SecurityException, UnsatisfiedLinkError, LicenseException
  {
    this.installPath = installPath;
    if (!driverLoaded)
    {
      System.loadLibrary (loadLib);
    }
    init ();
  }

  public boolean isTryAndBuy ()
  {
    return isTryAndBuy;
  }

  public int getExpirationDate ()
  {
    return expirationDate;
  }

  /**
   * Returns the flag cached by init; no new native check is made.
   */
  public boolean requestLicense ()
  {
    return isLicensed;
  }

  public boolean isStandardLicense ()
  {
    return isStandardLicense;
  }

  public boolean isWorkGroupLicense ()
  {
    return isWorkGroupLicense;
  }

  public boolean isContentMgrLicense ()
  {
    return isContentMgrLicense;
  }

  public int getRemainingDays ()
  {
    return remainingDays;
  }

  private native int version (String path);
  private native int tryAndBuy (String path);
  private native int expirationDate (String path);
  private native int isLicensed (String path);
  private native int remainingDays (String path);

  private void init ()
    throws LicenseException
  {
    LicenseException licenseException = null;
    int ret = 0;

    // Return code 1 means licensed and 2 means the file could not be read. The exception is only
    // recorded here, so the remaining queries still run.
    if ((ret = isLicensed (installPath)) == 2)
    {
      licenseException = new LicenseException ("could not read file " + installPath + "nodelock");
    }
    isLicensed = (ret == 1);

    // Codes 1, 2 and 3 select one license kind each; any other code leaves all three flags false.
    ret = version (installPath);
    isStandardLicense = (ret == 1);
    isWorkGroupLicense = (ret == 2);
    isContentMgrLicense = (ret == 3);

    if ((ret = tryAndBuy (installPath)) == 2)
    {
      licenseException = new LicenseException (installPath + "nodelock file has missing entries" );
    }
    isTryAndBuy = (ret == 1);

    // The expiration date and remaining days are queried only for try-and-buy; otherwise both stay
    // 0.
    if (isTryAndBuy)
    {
      expirationDate = expirationDate (installPath);
      remainingDays = remainingDays (installPath);
    }

    if (licenseException != null)
    {
      // If both checks returned 2, the exception from the tryAndBuy check has replaced the earlier
      // one and is the one thrown.
      throw licenseException;
    }
  }
}
