package com.ibm.db2pm.crd.activate;

import java.util.HashMap;

/**
 * Status information about a CRD address space, read from a HashMap.
 *
 */
public class CRDStatusInformation {

    /** The copyright notice */
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2006"; //$NON-NLS-1$


    /** Static class variable for the slots current address space status */
    public static final int NOTAVAILABLE =0;
    /**
     * These 0..8 codes belong to this class and differ from the CRDSlot status constants;
     * NOTAVAILABLE (0) is also what a fresh object and the error path hold.
     */
    public static final int NOTSTARTED =1;
    public static final int STARTED =2;
    public static final int LOGON =3;
    public static final int SETUP =4;
    public static final int ALLOCATE =5;
    public static final int ACTIVATEPEND =6;
    public static final int ACTIVATE =7;
    public static final int DEACTIVATEPEND =8;
    
    
    /** stores the information about the CRD address space
     * the keys for the HashMap are
     * "ADDRESS SPACE NUMBER"  -> Integer
     * "STATUS"                -> String
     * "DATASPACE SIZE"        -> Integer
     * "DATASET SIZE"          -> Integer
     * "DATASET NAME"          -> String
     * "USERID"                -> String
     * "GROUPID"               -> String
    */
    private HashMap hash_CrdInformation = null;

    private int addressSpaceNumber = 0;

    private int dataSpaceSize = 0;

    private String dataSetName = null;

    private int dataSetSize = 0;    

    private String userID = null;

    private String groupID = null;

    private int addressSpaceStatus = 0;
    
  
    /**
     * @param crdInfo the information about the CRD address space
     */
    public CRDStatusInformation(HashMap crdInfo) 
    {
    	// Fields are parsed here and on each setHash_CrdInformation call only; later changes to
    	// the map are not reflected in them.
    	this.setHash_CrdInformation(crdInfo);
    }
    
    /**
     * Compares every parsed field, with names and IDs ignoring case; the stored map itself is not
     * compared.
     */
    @Override
    public  boolean equals(Object obj)
    {
        if (!(obj instanceof CRDStatusInformation))
            return false;
        
        CRDStatusInformation cmp = (CRDStatusInformation) obj;

       
        if ((cmp.addressSpaceNumber == this.addressSpaceNumber) &&
            (cmp.addressSpaceStatus == this.addressSpaceStatus) &&
            (cmp.dataSetSize == this.dataSetSize)               &&
            (cmp.dataSpaceSize == this.dataSpaceSize)           &&
            equalsIgnoreCaseOrNull(cmp.dataSetName, this.dataSetName)    &&
            equalsIgnoreCaseOrNull(cmp.groupID, this.groupID)            &&
            equalsIgnoreCaseOrNull(cmp.userID, this.userID))
            return true;
        else 
            return false;
    }

    private static boolean equalsIgnoreCaseOrNull(String a, String b)
    {
        return (a == null) ? (b == null) : a.equalsIgnoreCase(b);
    }

    /**
     * Getter for property addressSpaceNumber.
     * @return Value of property addressSpaceNumber.
     */
    public int getAddressSpaceNumber() {
        return addressSpaceNumber;
    }    

    /**
     * Getter for property addressSpaceStatus.
     * @return Value of property addressSpaceStatus.
     */
    public int getAddressSpaceStatus() {
        return addressSpaceStatus;
    }    

    /**
     * Getter for property dataSetName.
     * @return Value of property dataSetName.
     */
    public String getDataSetName() {
        // null only until a non-null map has been parsed; a missing entry reads as "?", not "".
        if (dataSetName==null)
            return "";
        else
            return dataSetName;
    }    

    /**
     * Getter for property dataSetSize.
     * @return Value of property dataSetSize.
     */
    public int getDataSetSize() {
        return dataSetSize;
    }    

    /**
     * Getter for property dataSpaceSize.
     * @return Value of property dataSpaceSize.
     */
    public int getDataSpaceSize() {
        return dataSpaceSize;
    }    

    /**
     * Getter for property groupID.
     * @return Value of property groupID.
     */
    public String getGroupID() {
        if (groupID==null)
            return "";
        else
            return groupID;
    }    
    
    /**
     * Getter for property hash_CrdInformation.
     * @return Value of property hash_CrdInformation.
     */
    public HashMap getHash_CrdInformation() {
        // Returns the map as passed in, not a copy.
        return hash_CrdInformation;
    }
  
    /**
     * Getter for property userID.
     * @return Value of property userID.
     */
    public String getUserID() 
    {
        if (userID==null)
            return "";
        else
            return userID;
    }

    /**
     * Setter for property hash_CrdInformation.
     * @param newCrdInformation New value of property hash_CrdInformation.
     */
    public void setHash_CrdInformation(HashMap newCrdInformation) 
    {
        try {
	        // The reference is stored even when null; a null map leaves all parsed fields as they
	        // were.
	        this.hash_CrdInformation = newCrdInformation;
	                
	        // Missing numbers become 0 and missing strings "?", so an absent entry stays
	        // distinguishable from an empty string.
	        if (newCrdInformation!=null && (newCrdInformation instanceof HashMap))
		    {
		    	// number of the slot (number)
		        if (newCrdInformation.get("ADDRESS SPACE NUMBER")!= null)
		            this.addressSpaceNumber = ((Integer)newCrdInformation.get("ADDRESS SPACE NUMBER")).intValue();
		        else
		            this.addressSpaceNumber = 0;                
		        
		        // slot status
		        if (newCrdInformation.get("STATUS")!=null)
		        {
					// Matches are exact apart from case, so "ACTIVATE" never matches "ACTIVATE
					// PENDING"; unknown text keeps the previous status.
					if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("NOT AVAILABLE"))
		            	addressSpaceStatus =  CRDStatusInformation.NOTAVAILABLE;
		            else if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("NOT STARTED"))
		           		addressSpaceStatus =  CRDStatusInformation.NOTSTARTED;
					else if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("STARTED"))
						addressSpaceStatus =  CRDStatusInformation.STARTED;
					else if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("LOGON"))
						addressSpaceStatus =  CRDStatusInformation.LOGON;
					else if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("SETUP"))
						addressSpaceStatus =  CRDStatusInformation.SETUP;
					else if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("ALLOCATE"))
						addressSpaceStatus =  CRDStatusInformation.ALLOCATE;
					else if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("ACTIVATE PENDING"))
						addressSpaceStatus =  CRDStatusInformation.ACTIVATEPEND;
					else if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("ACTIVATE"))
						addressSpaceStatus =  CRDStatusInformation.ACTIVATE;
					else if (((String)newCrdInformation.get("STATUS")).equalsIgnoreCase("DEACTIVATE PENDING"))
						addressSpaceStatus =  CRDStatusInformation.DEACTIVATEPEND;						
		        }
		        
		        // size of the dataspace
		        if (newCrdInformation.get("DATASPACE SIZE")!=null)
		            this.dataSpaceSize = ((Integer)newCrdInformation.get("DATASPACE SIZE")).intValue();
		        else
		            this.dataSpaceSize = 0;
		        // size of the monitor trace dataset
		        if (newCrdInformation.get("DATASET SIZE")!=null)
		            this.dataSetSize =  ((Integer)newCrdInformation.get("DATASET SIZE")).intValue(); 
		        else
		            this.dataSetSize = 0;
		        // name of the monitor trace dataset
		        if (newCrdInformation.get("DATASET NAME")!= null)
		            this.dataSetName = (String) newCrdInformation.get("DATASET NAME");
		        else
		            this.dataSetName = "?";
		                    
		        // userid
		        if (newCrdInformation.get("USERID")!= null)
		            this.userID = (String) newCrdInformation.get("USERID");
		        else
		            this.userID =  "?";
		        // groupid
		        if (newCrdInformation.get("GROUPID")!= null)
		            this.groupID =  (String) newCrdInformation.get("GROUPID");
		        else
		            this.groupID = "?";
		    }
        } catch (Throwable exp)
        {
            // Any failure, such as a value of the wrong type, lands here.
            exp.printStackTrace();
            // Numbers reset to 0 and the dataset name to "ERROR", but userID and groupID keep
            // whatever they held when the failure occurred, and the map stays stored.
            this.addressSpaceNumber = 0;
            this.addressSpaceStatus = 0;
            this.dataSetName = "ERROR";
            this.dataSetSize = 0;
            this.dataSpaceSize = 0;
        }
    }

}
