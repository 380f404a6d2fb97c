package com.ibm.db2pm.thread.model;

import java.util.HashMap;

/**
 *	This class handles information about the server
 */
public class ServerInformation
{
	private static final String COPYRIGHT =
		"(C) Copyright IBM Corp. 1985, 2006";	

	/** The difference between the PC and the server computer time */
	private byte[] timeDifference = null;
	/**  The version of the host DB2 */
	private String versionOfDB2 = null;
	/** The version of the data source */
	private String versionOfDataSource = null;
	/** The release of the data source */
	private String releaseOfDataSource = null;
	/** The operating system of the DB2 server */
	private String operatingSystem = null;
	/** The status of the trial period from DB2 */
	private String trialPeriodStatus = null;
	/** The days left for the trial period */
	private int daysLeft = 0;
	/** All values from the data source request of this connection */
	private HashMap	dsgInformation = null;

    /** group name */
	private String groupName = null;
    /** member name */
	private String memberName = null;
	/** sysplex flag */
	private boolean sysplex = false;

    /**
     *  Constant for the trial period status, there is no restriction
     */
    public transient static final short PAYED = 0x0001;
    /**
     *  Constant for the trial period status, the trial period is running 
     */
    public transient static final short TRIAL = 0x0002;
    /**
     *  Constant for the trial period status, the trial period is over, only limited functions are available 
     */
    public transient static final short RESTRICTED = 0x0003;        
    /**
     *  Constant for the trial period status, there were an installation error 
     */
    public transient static final short INSTALLERROR = 0x0004;    

public int getDaysLeft() {
	return daysLeft;
}

public HashMap getDsgInformation() {
	return dsgInformation;
}

public String getGroupName() {
	return groupName;
}

public String getMemberName() {
	return memberName;
}

public String getOperatingSystem() {
	return operatingSystem;
}

public String getReleaseOfDataSource() {
	return releaseOfDataSource;
}

public byte[] getTimeDifference() {
	return timeDifference;
}

public String getTrialPeriodStatus() {
	return trialPeriodStatus;
}

public String getVersionOfDataSource() {
	return versionOfDataSource;
}

public String getVersionOfDB2() {
	return versionOfDB2;
}

public boolean isSysplex() {
	return sysplex;
}

/**
 * The setters are protected, so outside this package and its subclasses the values change only
 * through setDsgInformation.
 */
protected void setDaysLeft(int newDaysLeft) {
	daysLeft = newDaysLeft;
}
/**
 * Takes over the values from the data source request of this connection.
 * Values missing in the map are reset.
 * @param newDsgInformation
 */
public void setDsgInformation(HashMap newDsgInformation) {
	// A null map is ignored and all previous values are kept, unlike a missing key, which resets
	// its field.
	if (newDsgInformation==null || !(newDsgInformation instanceof HashMap)) return;


	
	// The map itself is kept. Later edits to it show through getDsgInformation but do not update
	// the fields below until this method is called again.
	dsgInformation = newDsgInformation;
	// Every key is read on every call. An absent key resets its field to null, 0 or false, so
	// nothing from an earlier map survives. Values must have the cast type or a ClassCastException
	// is thrown.
	if (newDsgInformation.get("TIME DIFFERENCE") != null)
		this.timeDifference = (byte[]) newDsgInformation.get("TIME DIFFERENCE");
	else timeDifference = null;

	if (newDsgInformation.get("DB2 VERSION") != null)
		this.versionOfDB2 = (String) newDsgInformation.get("DB2 VERSION");
	else versionOfDB2 = null;

	if (newDsgInformation.get("DATA SOURCE VERSION") != null)
		this.versionOfDataSource = (String) newDsgInformation.get("DATA SOURCE VERSION");
	else versionOfDataSource = null;

	// Any value type is accepted here through toString. Without this key the release is the
	// version minus a leading V, e.g. "V8.1" gives "8.1". A version not starting with V gives
	// null.
	if (newDsgInformation.get("DATA SOURCE RELEASE") != null)
		this. releaseOfDataSource = newDsgInformation.get("DATA SOURCE RELEASE").toString();
	else if (versionOfDataSource !=null	&& versionOfDataSource.startsWith("V"))
		this. releaseOfDataSource =  versionOfDataSource.substring(1);
	else releaseOfDataSource =null;

	if (newDsgInformation.get("OPERATING SYSTEM") != null)
		this.operatingSystem = (String) newDsgInformation.get("OPERATING SYSTEM");
	else operatingSystem =null;

	if (newDsgInformation.get("TRIAL STATUS") != null)
		this.trialPeriodStatus = (String) newDsgInformation.get("TRIAL STATUS");
	else trialPeriodStatus =null;

	if (newDsgInformation.get("TRIAL DAYS LEFT") != null)
		this.daysLeft = ((Integer) newDsgInformation.get("TRIAL DAYS LEFT")).intValue();
	else daysLeft = 0;
	
	if (newDsgInformation.get("GROUP NAME") != null)
		this.groupName = (String) newDsgInformation.get("GROUP NAME");
	else groupName = null;
	
	if (newDsgInformation.get("MEMBER NAME") != null)
		this.memberName = (String) newDsgInformation.get("MEMBER NAME");
	else memberName = null;

	// Only the string TRUE, in any case, sets the flag; "yes" or "1" leave it false.
	if (newDsgInformation.get("SYSPLEX") != null)
		this.sysplex = ((String) newDsgInformation.get("SYSPLEX")).equalsIgnoreCase("TRUE");
	else sysplex = false;

}

protected void setGroupName(String newGroupName) {
	groupName = newGroupName;
}

protected void setMemberName(String newMemberName) {
	memberName = newMemberName;
}

protected void setOperatingSystem(String newOperatingSystem) {
	operatingSystem = newOperatingSystem;
}

protected void setReleaseOfDataSource(String newReleaseOfDataSource) {
	releaseOfDataSource = newReleaseOfDataSource;
}

protected void setSysplex(boolean newSysplex) {
	sysplex = newSysplex;
}

protected void setTimeDifference(byte[] newTimeDifference) {
	timeDifference = newTimeDifference;
}

protected void setTrialPeriodStatus(String newTrialPeriodStatus) {
	trialPeriodStatus = newTrialPeriodStatus;
}

protected void setVersionOfDataSource(String newVersionOfDataSource) {
	versionOfDataSource = newVersionOfDataSource;
}

protected void setVersionOfDB2(String newVersionOfDB2) {
	versionOfDB2 = newVersionOfDB2;
}
}
