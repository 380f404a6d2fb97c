package com.ibm.db2pm.thread.model;

import com.ibm.db2pm.framework.application.BaseFrameKey;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;

/**
 * Generates a unique key for each thread frame. 
 */
public class ThreadUIDModel implements FrameKey, BaseFrameKey
{
    private StringCounter primAuth = null;
    private Counter       ace      = null;
    private Counter       luwID    = null;
    private String        function = null;
    private String        objectName = null;
    private String        user = null;
    private String        subsystem = null;
    private String        baseUID   = null;
    private PMFrame         parent   = null;
    private String        helpID    = null;
    private String        monitoredObject = null;
    private String        partitionIdentifier = null;
    /**
     * A model that is never sized gives 800 by 600.
     */
    private int           width = 800;
    private int           height = 600;
    private String        applNm = null;   // application name
    private LongCounter   applHn = null;   // application handle as Counter
    private StringCounter applID = null;   // application ID as Counter
    private StringCounter authID = null;   // authorization ID
    /**
     *  with this clone processing a complete new identifier will be created
     */
    public Object clone()
    {
       // Only the fields set below are carried over. monitoredObject and the
       // application and authorization fields start as null in the copy. Counters and the parent
       // are shared references, not copied.
       ThreadUIDModel clonedIdentifier = new ThreadUIDModel();
       
       //
       //	use setter methods here
       //
       clonedIdentifier.setAce(this.getAce());
       clonedIdentifier.setFunction(this.getFunction());
       clonedIdentifier.setLuwID(this.getLuwID());
       clonedIdentifier.setBaseUID(this.getBaseUID());
       clonedIdentifier.setFunction(this.getFunction());
       clonedIdentifier.setParent(this.getParent());
       clonedIdentifier.setObjectName(this.getObjectName());
       clonedIdentifier.setPrimAuth(this.getPrimAuth());
       clonedIdentifier.setParent(parent);
       clonedIdentifier.setSubsystem(this.getSubsystem());
       clonedIdentifier.setUser(this.getUser());
       clonedIdentifier.setWidth(this.getWidth());
       clonedIdentifier.setHeight(this.getHeight());
       clonedIdentifier.setHelpID(this.getHelpID());
       clonedIdentifier.setPartitionIdentifier(this.getPartitionIdentifier());
       
       return(clonedIdentifier);
    }
   
    /**
     * Determines if the specified object is a unique identifier equal
     * to this one. Two null values count as equal, one null value as unequal.
     *
     * @param compObj	an object defining another unique identifier
     * @return boolean		true if the identifiers are equal
     */
    public boolean equalsUnique(Object compObj)
    {
    	
	    // A null or non-ThreadUIDModel argument fails here. Identity covers primAuth, ace, luwID,
	    // user, subsystem, objectName, function, baseUID and partitionIdentifier. Size, parent,
	    // helpID, monitoredObject and the application fields are ignored.
	    if (!(compObj instanceof ThreadUIDModel))
	    	return(false);
	    	
	    if (!(primAuth == null && ((ThreadUIDModel)compObj).getPrimAuth() == null))
	   	{
	       if (primAuth == null || ((ThreadUIDModel)compObj).getPrimAuth() == null
	    		   || !primAuth.equals(((ThreadUIDModel)compObj).getPrimAuth()))
			    return(false);
		}    
		   
	    if (!(ace == null && ((ThreadUIDModel)compObj).getAce() == null))
		{
		    if (ace == null || ((ThreadUIDModel)compObj).getAce() == null
		    		|| !ace.equals(((ThreadUIDModel)compObj).getAce()))
			    return(false);
		}    

		if (!(luwID == null && ((ThreadUIDModel)compObj).getLuwID() == null))
        {
		    if (luwID == null || ((ThreadUIDModel)compObj).getLuwID() == null
		    		|| !luwID.equals(((ThreadUIDModel)compObj).getLuwID()))
			    return(false);
        }    
			
		if (!(user == null && ((ThreadUIDModel)compObj).getUser() == null))
		{	 		
		    if (user == null || ((ThreadUIDModel)compObj).getUser() == null
		    		|| !user.equals(((ThreadUIDModel)compObj).getUser()))
			    return(false);
		}    
		       		
		if (!(subsystem == null && ((ThreadUIDModel)compObj).getSubsystem() == null))
		{	
		    if (subsystem == null || ((ThreadUIDModel)compObj).getSubsystem() == null
		    		|| !subsystem.equals(((ThreadUIDModel)compObj).getSubsystem()))
			    return(false);
		}  		    
		
		if (!(objectName == null && ((ThreadUIDModel)compObj).getObjectName() == null))
		{			
		    if (objectName == null || ((ThreadUIDModel)compObj).getObjectName() == null
		    		|| !objectName.equals(((ThreadUIDModel)compObj).getObjectName()))
		        return(false);
		}
	
		if (!(function == null && ((ThreadUIDModel)compObj).getFunction() == null))
		{		
		    if (function == null || ((ThreadUIDModel)compObj).getFunction() == null
		    		|| !function.equals(((ThreadUIDModel)compObj).getFunction()))
		        return(false);
		}
		
		if (!(baseUID == null && ((ThreadUIDModel)compObj).getBaseUID() == null))
		{		
		    if (baseUID == null || ((ThreadUIDModel)compObj).getBaseUID() == null
		    		|| !baseUID.equals(((ThreadUIDModel)compObj).getBaseUID()))
		        return(false);
		}
		
		// Two models that differ only in partitionIdentifier are unequal, though getPersistencyKey
		// gives them the same key.
		if (!(partitionIdentifier == null && ((ThreadUIDModel)compObj).partitionIdentifier == null))
		{		
		    if (partitionIdentifier == null || ((ThreadUIDModel)compObj).partitionIdentifier == null
		    		|| !partitionIdentifier.equals(((ThreadUIDModel)compObj).partitionIdentifier))
		        return(false);
		}				
		        
		return(true);
	
    }


	public Counter getAce()
	{
		return ace;
	}

	public LongCounter getApplHn()
	{
		return applHn;
	}

	public StringCounter getApplID()
	{
		return applID;
	}

	public String getApplNm()
	{
		return applNm;
	}

	/**
	 * Returns the baseUID.
	 * @return String
	 */
	public String getBaseUID() 
	{
		return baseUID;
	}

	/**
	 * Generate the details Id from the unique identifier.
	 * @return java.lang.String
	 */
	public String getDetailsId() 
	{
    	// The result is null unless both ace and luwID are set. The parts are trimmed and joined
    	// without a separator, so "AB " and " 12" give "AB12".
    	String dtlFrmKey = null;
    	
    	if (ace != null && luwID != null)
    		dtlFrmKey = ace.toString().trim() + luwID.toString().trim();

		return dtlFrmKey;
	}
	
	public String getFunction()
	{
		return function;
	}
	
	/**
	 * Returns the height.
	 * @return int
	 */
	public int getHeight() {
		return height;
	}

	public String getHelpID()
	{
		return helpID;
	}

	public Counter getLuwID()
	{
		return luwID;
	}

	public String getMonitoredObject()
	{
		return monitoredObject;
	}

	/**
	 * Returns the objectName.
	 * @return String
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * @return PMFrame
	 */
	public PMFrame getParent()
	{
		return parent;
	}
	
	/**
	 * Returns a unique persistency key built from the identifier's fields.
	 * 
	 */
	public String getPersistencyKey()
	{
	
		// Fields join in a fixed order with nulls as empty strings and no separator. objectName
		// "OBJ", subsystem "SS" and user "U", with the others null, give "OBJSSU". ace, luwID,
		// primAuth and partitionIdentifier are left out, so models unequal under equalsUnique can
		// share this key.
		return (new StringBuilder((objectName == null ? "" : objectName))
		       .append(function == null ? "" : function)
        	   .append(subsystem == null ? "" : subsystem)
               .append(user == null ? "" : user)
               .append(baseUID == null ? "" : baseUID).toString());
	}
	

	public StringCounter getPrimAuth()
	{
		return primAuth;
	}

	public String getPartitionIdentifier()
	{
		return partitionIdentifier;
	}

	/**
	 * Returns the subsystem.
	 * @return String
	 */
	public String getSubsystem() {
		return subsystem;
	}

	/**
	 * Returns the user.
	 * @return String
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Returns the width.
	 * @return int
	 */
	public int getWidth() {
		return width;
	}

	public void setAce(Counter counter)
	{
		ace = counter;
	}

	public void setApplHndl(LongCounter newApplHndl)
	{
		applHn = newApplHndl;
	}

	public void setApplId(StringCounter newApplID)
	{
		applID = newApplID;
	}

	public void setApplNm(String newApplNm)
	{
		applNm = newApplNm;
	}

	/**
	 * Sets the baseUID.
	 * @param bUID The baseUID to set
	 */
	public void setBaseUID(String bUID) 
	{
		baseUID = bUID;
	}

	public void setFunction(String newFunction)
	{
		function = newFunction;
	}
	
	/**
	 * Sets the height.
	 * @param newHeight The height to set
	 */
	public void setHeight(int newHeight) {
		height = newHeight;
	}

	public void setHelpID(String newHelpID)
	{
		helpID = newHelpID;
	}

	public void setLuwID(Counter newLuwID)
	{
		luwID = newLuwID;
	}

	/**
	 * Both overloads store into the same field. A StringCounter argument binds here by its static
	 * type, with the same effect.
	 */
	public void setLuwID(StringCounter newLuwID)
	{
		luwID = newLuwID;
	}

	public void setMonitoredObject(String newMonitoredObject)
	{
		monitoredObject = newMonitoredObject;
	}

	/**
	 * Sets the objectName.
	 * @param newObjectName The objectName to set
	 */
	public void setObjectName(String newObjectName) {
		objectName = newObjectName;
	}

	public void setParent(PMFrame newParent)
	{
		parent = newParent;
	}

	/**
	 * This stores the same field as the PMFrame overload and is chosen when the argument's static
	 * type is CommonISFrame.
	 */
	public void setParent(CommonISFrame newParent)
	{
		parent = newParent;
	}

	public void setPrimAuth(StringCounter newPrimAuth)
	{
		primAuth = newPrimAuth;
	}

	/**
	 * Sets the subsystem.
	 * @param newSubsystem The subsystem to set
	 */
	public void setSubsystem(String newSubsystem) {
		subsystem = newSubsystem;
	}

	/**
	 * Sets the user.
	 * @param newUser The user to set
	 */
	public void setUser(String newUser) {
		user = newUser;
	}

	/**
	 * Sets the width.
	 * @param newWidth The width to set
	 */
	public void setWidth(int newWidth) 
	{
		width = newWidth;
	}
	
	public void setPartitionIdentifier(String partName)
	{
		partitionIdentifier = partName;
	}
}
