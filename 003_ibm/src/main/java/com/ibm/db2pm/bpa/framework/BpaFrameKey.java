package com.ibm.db2pm.bpa.framework;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;

/**
 * Identifies a BPA frame by user, subsystem and function. equalsUnique decides whether a frame is
 * reused, and getPersistencyKey names its stored state.
 */
public class BpaFrameKey implements FrameKey
{
	private static final String COPYRIGHT = 	"Licensed Materials - Property of IBM\n" + 
											"5724-F89\n" + 
											"5724-F90\n" + 
											"5655-J49\n" + 
											"5655-J50\n" + 
											"5697-H82\n\n" + 
											"(C) Copyright IBM Corp. 1985, 2009.\n";
	
	// Strings needed for the BPA specific concatenation of the "persistency key" and other information.
	
	private String function	= "Bpa";						// BPA specific string
	private String BpaHelpID = "main_window_bpa_mp";		// BPA specific help ID
	
	private Subsystem mSubSystem = null;					// The current subsystem (if !null)
	private PMFrame parent = null;
	
	/**
	 * Leaves the subsystem null, which equalsUnique treats as zOS and the getters replace with
	 * generic names.
	 */
	public BpaFrameKey()
	{
		super();
	}

	/**
	 * @param subSystem the subsystem of this frame key
	 */
	public BpaFrameKey(Subsystem subSystem)
	{
		super();
		
		setSubSystem(subSystem);
	}

	/**
	 * Checks whether a frame with the other key can be reused for this key.
	 * @param otherKey the frame key to compare with
	 * @return boolean - true if the keys identify the same frame
	 */
	public boolean equalsUnique(Object otherKey) 
	{
		/*
		 *  rules:
		 *  -------------------------------------------------
		 *  reuse Frame for same User+SubSystem+Function
		 *  exception: if zOS then
		 *  reuse when Framekey_1 and Framekey_2 of zOS at all
		 */
		if (!(otherKey instanceof BpaFrameKey)) return false;
	    
		// create zOS flags for subSystems and comparing object 
		BpaFrameKey compObj = (BpaFrameKey) otherKey;
		// A missing subsystem counts as zOS here. Two zOS or unset keys always match, a zOS key
		// never matches a distributed one, and only two distributed keys reach the property
		// comparison below.
		boolean isCurrentSystemZOS = getSubSystem() == null || getSubSystem().isZOS();
		boolean isOtherSystemZOS = compObj.getSubSystem() == null || compObj.getSubSystem().isZOS();
		
		// test case different for zOS/Distributed systems
		if (isCurrentSystemZOS == true && isOtherSystemZOS == true)
			return true;
		else if (isCurrentSystemZOS == !isOtherSystemZOS)
			return false;
		// this flag indicates that either the current property, or compared property, or both of them are unknown
		boolean propertyUnknown = false;
		
		// this flag indicates if the current property is identical to the compared property
		boolean propertyIdentical = false;
		
		// define current properties
		
		Object[] objectsCurrent = 
		{ 
			getUser(),
			(getSubSystem() == null ? null : getSubSystem().getUniqueName()),
			getFunction()
		};
		
		// define compared properties' 
		
		Object[] objectsOther = 
		{
			compObj.getUser(),
			(compObj.getSubSystem() == null ? null : compObj.getSubSystem().getUniqueName()),
			compObj.getFunction() 
		};
		
		// compare all available Framekey properties, until a discrepancy is found
		
		for (int i=0; i<objectsCurrent.length; i++)
		{
			// Any null property, even null on both sides, makes the keys differ. Otherwise values
			// match ignoring case, so subsystem names "DB2A" and "db2a" reuse the same frame.
			propertyUnknown = objectsCurrent[i] == null || objectsOther[i] == null;
			propertyIdentical = 
				propertyUnknown ? 
				false :
				objectsCurrent[i].toString().equalsIgnoreCase(objectsOther[i].toString());
			// (one of the properties is unknown and identity cannot be declared) OR (properties are known but not identical)
			if ((propertyUnknown) || (!propertyIdentical))
				return false;
		}
		
		// if method has not been quit so far => there has been no discrepancy between the properties
		return true;
	}

	/**
	 * @return java.lang.String : returns BPA function
	 */
	public final String getFunction() {return function;}
	
	/**
	 * @return java.lang.String : returns BPA specific global Help ID steady string ("main_window_bpa_mp")
	 */
	public final String getHelpID() {return BpaHelpID;}
	
	/**
	 * Returns a <CODE>String</CODE> that uniquely identifies this <CODE>BpaFrame</CODE> for
	 * persistency service access.
	 * <BR>It is unique because it uses the actual function plus the user ID and the unique
	 * descriptor key of the subsystem.
	 * @return java.lang.String : Persistency key
	 */
	public final String getPersistencyKey()
	{
		// The parts are joined without a separator. User "U1" on subsystem "DB2A" gives
		// "BpaU1DB2A", and with no subsystem the key is
		// "BpaGENERIC_BPA_USERGENERIC_SUBSYSTEM_NAME".
		return
			function +
			getUser() +
			(getSubSystem() == null ? "GENERIC_SUBSYSTEM_NAME" : getSubSystem().getUniqueName());
	}
	
	/**
	 * Returns the <CODE>Subsystem</CODE>.
	 * @return the subsystem
	 */
	public final Subsystem getSubSystem()	{return mSubSystem;}
	
	/**
	 * @return java.lang.String : gets the user ID of the <CODE>Subsystem</CODE>
	 */
	public final String getUser()
	{
		// Without a subsystem a fixed placeholder user is returned, so keys built with the
		// no-argument constructor get a stable persistency key.
		return mSubSystem == null ? "GENERIC_BPA_USER" : mSubSystem.getUserID();
	}
	
	/**
	 * Sets the parent <CODE>PMFrame</CODE>.
	 * @param parent the parent frame
	 */
	public final void setParent(PMFrame parent)	{this.parent = parent;}
	
	/**
	 * Sets the <CODE>Subsystem</CODE>.
	 * @param subSystem the subsystem
	 */
	public final void setSubSystem(Subsystem subSystem)	{this.mSubSystem = subSystem;}	
	
	/**
	 * Returns the parent <CODE>PMFrame</CODE>.
	 * @return the parent frame
	 */
	public final PMFrame getParent() {return parent;}
}
