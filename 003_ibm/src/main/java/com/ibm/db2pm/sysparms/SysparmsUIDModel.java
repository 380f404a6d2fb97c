/*
 * Identifies a sysparms window by its subsystem, a base UID and a sysparm type, so that two keys
 * for the same window compare as equal and persist under one key. The constructor passes the fixed
 * tag "SYSP" to the superclass. clone rebuilds the key from the same subsystem and copies the
 * other fields onto it. The help ID and the function depend only on the type: "database", in any
 * case, gives "SYSP_DATABASES", and any other type, null included, gives "SYSP". The window size
 * is fixed at 640 by 480.
 */
package com.ibm.db2pm.sysparms;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.services.model.Subsystem;

public class SysparmsUIDModel
extends SubsystemFrameKey
implements BaseFrameKey
{

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
	  "5724-F89\n" +
	  "5724-F90\n" +
	  "5655-J49\n" +
	  "5655-J50\n" +
	  "5697-H82\n\n" +
	  "(C) Copyright Example Vendor 1985, 2009.\n";

	private String baseUID = null;
	private PMFrame parent = null;
	private String sysParmType = null;

	private static final int subWinWidth = 640;
	private static final int subWinHeight = 480;


	public SysparmsUIDModel(Subsystem theSubsystem)
	{
		super(theSubsystem,"SYSP");
	}


	public Object clone()
	{
		// Builds the copy through the constructor rather than super.clone, so only the subsystem,
		// base UID, parent and type carry over, and the copy shares the same PMFrame reference as
		// this one.
		SysparmsUIDModel identifier = new SysparmsUIDModel(this.getSubsystem());
		identifier.setBaseUID(this.getBaseUID());
		identifier.setParent(this.getParent());
		identifier.setSysParmType(this.getSysParmType());
		return identifier;
	}


	public boolean equalsUnique(Object compObj)
	/*________________________________________________________________________
	 *                                                                       
	 * Compares this instance with the given compObj, if they uniquely      
	 * match (base UID and, ignoring case, sysparm type).                   
	 * <p>                                                                  
	 * @param compObj the object instance to be compared to this.           
	 *                                                                       
	 * @return  true if two instances does match uniquely, 
	 *          false otherwise.                                             
	 *  
	 *________________________________________________________________________
	 */
	{
		if (!(compObj instanceof SysparmsUIDModel)) return false;
		if (!super.equalsUnique(compObj)) return false;
		// A null base UID matches only a null base UID, and non-null UIDs must be exactly equal,
		// so "a" and "A" differ. The type check below ignores case, so "Database" matches
		// "DATABASE". The parent is not compared.
		if ((baseUID != null && ((SysparmsUIDModel)compObj).getBaseUID() == null) ||
			(baseUID == null && ((SysparmsUIDModel)compObj).getBaseUID() != null)) return false;
		if (baseUID != null && !baseUID.equals(((SysparmsUIDModel)compObj).getBaseUID())) return false;
		if ((sysParmType != null && ((SysparmsUIDModel)compObj).getSysParmType() == null) ||
			(sysParmType == null && ((SysparmsUIDModel)compObj).getSysParmType() != null)) return false;
		if (sysParmType != null && !sysParmType.equalsIgnoreCase(((SysparmsUIDModel)compObj).getSysParmType())) return false;
		return true;

	}

	public String getBaseUID()
	{
		return this.baseUID;
	}


	public String getFunction()
	{
		return this.getHelpID();
	}


	public String getHelpID()
	{
		if (this.sysParmType != null) {
			if ("database".equalsIgnoreCase(this.sysParmType)) return "SYSP_DATABASES";
		}
		return "SYSP";
	}

	public int getHeight()
	{
		return subWinHeight;
	}

	public PMFrame getParent()
	{
		return parent;
	}


	public String getPersistencyKey() {
		  // Null parts add nothing. For example, base UID "U1" with type "database" appends
		  // "U1database" to the superclass key. The type keeps its case here, although
		  // equalsUnique ignores case.
		  return super.getPersistencyKey() +
		      (this.baseUID != null ? this.baseUID : "") +
		      (this.sysParmType != null ? this.sysParmType : "");
	  }


	public int getWidth()
	{
		return subWinWidth;
	}

	public void setBaseUID(String bUID)
	{
		this.baseUID = bUID;
	}


	public void setParent(PMFrame aParent) 
	{
		parent = aParent;
	}


	public String getSysParmType() {
		return sysParmType;
	}


	public void setSysParmType(String sysParmType) {
		this.sysParmType = sysParmType;
	}


}
