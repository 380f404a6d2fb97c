package com.ibm.db2pm.sysovw.model.excovw;

import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.DummyModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * This filter compares a number of Strings to the Strings of an ExceptionLogTableEntry.
 * Each of the Strings can be unspecified. If so, there will be no comparison on this
 * String. If every String is unspecified, then all ExceptionLogTableEntry objects will be
 * accepted. For a DB2 z/OS subsystem, some work is done to compare the member name for 
 * a considered subsystem. This functionality is provided by
 * @see PartitionSetUtilities#getLegacyMemberString(com.ibm.db2pm.services.model.partitionsets.AbstractModelObject). 
 *
 */
public class ExceptionLogTableEntrySubsystemDatabaseFilter implements ExceptionLogTableEntryFilter
{
    private static final String COPYRIGHT = new String(
            "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
            + "5724-F89\n" //$NON-NLS-1$
            + "5724-F90\n" //$NON-NLS-1$
            + "5655-J49\n" //$NON-NLS-1$
            + "5655-J50\n" //$NON-NLS-1$
            + "5697-H82\n" //$NON-NLS-1$
            + "\n" //$NON-NLS-1$
            + "(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$

    // private attributes
    private String databaseName; 
    /**
     * An empty array means there is no subsystem restriction, and attr[1] then stays null.
     */
    private String[] filterSystem = new String[0];
    private String filterMember = null;
    private boolean logicalAnd = true;

    static
    {
        if (COPYRIGHT != COPYRIGHT) {
            System.out.println(COPYRIGHT);
        }
    }

    /**
     * Constructor, the logical and mode is switched on;
     * Each String will be compared to the corresponding String in ExceptionLogTableEntry.
     */
    public ExceptionLogTableEntrySubsystemDatabaseFilter()
    {
    }
    
    /**
     * Implemented abstract method.
     * @see com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableEntryFilter#accepts(com.ibm.db2pm.sysovw.model.excovw.ExceptionLogTableEntry).
     */
    public boolean accepts(ExceptionLogTableEntry entry) 
    {
        // One slot each for database, subsystem and member. A null slot means unspecified and is
        // ignored by checkResults.
        Boolean[] attr = new Boolean[3];
        
        Subsystem sys =entry.getSubsystem(); 
        // With no subsystem on the entry all slots stay null, so the entry is accepted in either
        // logic mode.
        if(sys!=null){
	        attr[0] = compareSafely(databaseName, entry.getDatabaseName());
	        
	        if(filterSystem.length>0){
	        	attr[1] = new Boolean(false);
	        	for(int i=0; i<filterSystem.length; i++){	        		
	        		if(compareSubsystems(filterSystem[i],sys)){
	        			attr[1] = new Boolean(true);
	        			break;
	        		}
	        	}
	        }
	        
	        String member = filterMember;        
	        
	        // On z/OS the member filter is replaced by the subsystem name found for that member.
	        // compareMember may then match it against the entry's object name.
	        if(filterMember!=null && sys.isZOS()){	        	
	        	member = getSystemNameForMember(sys, filterMember);	        	
	        }	        
	        
	        // Whenever a subsystem is present this slot is always set, because compareMember never
	        // returns null.
	        attr[2] = new Boolean(compareMember(member, entry, sys.isZOS()));
        }
        
        return checkResults(attr);
    }
    
    /**
     * This method returns the subsystem name fo a &lt;Member&gt;z/OS subsystem.
     * @param sys host subsystem
     * @param memberName name of the member
     * @return name of fhe host subsystem
     */
    private String getSystemNameForMember(Subsystem sys, String memberName){
    	
    	
    	String sysName = null;
    	
    	assert memberName!=null;
    	assert sys!=null;
    	assert sys.isZOS();
    	
    	if(sys!=null && sys.isZOS()){	        	
        	// Each list element is a map with "MEMBER" and "SUBSYSTEM" keys. The first matching
        	// member with a non-null subsystem name wins.
        	ArrayList<?> dsgInfo = (ArrayList<?>)sys.getDataSourceInformation().get("DSG INFORMATION"); //$NON-NLS-1$
        	if(dsgInfo!=null){
        		for(int i=0;i<dsgInfo.size();i++){
        			Map<?, ?> dsgMap = (Map<?, ?>)dsgInfo.get(i);
        			String memName = (String)dsgMap.get("MEMBER"); //$NON-NLS-1$
        			if(memberName.equals(memName)){
        				sysName = (String)dsgMap.get("SUBSYSTEM"); //$NON-NLS-1$
        				if(sysName!=null)
        					break;
        			}
        		}
        	}
        	// When there is no list or no match, the subsystem's own member name is used instead.
        	if(sysName==null)
        		sysName = sys.getMemberName();				        		
        }
    	
    	return sysName;
    }
    
    /**
     * Checks of the parameter array contains only null objects 
     * or objects which are set to <i>true</i>.
     * <br> The logical connection depends on the logical mode.
     * @param bool array of boolean values
     * @return <i>true</i> or <i>false</i>
     */
    private boolean checkResults(Boolean[] bool){
    	
    	// The start value is true for AND, where one false flips it, and false for OR, where one
    	// true flips it.
    	boolean res = true;
    	if(!logicalAnd){
    		res = false;
    	}
    	
    	boolean allNull = true;
    	
    	for(int i=0; i<bool.length; i++){
    		
    		if(bool[i]!=null){
    			allNull = false;
    			if(bool[i] &&!logicalAnd){    			
    				res = true;
    				break;
    			}
    			if(!bool[i]&&logicalAnd){
    				res = false;
    				break;
    			}    			             
    		}    		
    	}
    	
    	// All slots unspecified means accept in both modes. In OR mode [null,null,null] gives
    	// true, whereas [true,null,false] gives false with AND and true with OR.
    	if(allNull)
    		res = true;
    		
    	return res;
    }
    
    /**
     * Compare the member anme with the entry returns true if
     * one of following conditions is true:
     * 	- no memebrs are relevant for the subsystem
     *  - no member name was set for the filter
     *  - global view was set for the member name
     *  - the members matches
     *  
     * @param memberName filter for the member name
     * @param entry entry under investigation
     * @param tryObjectNameAlso use the object name if the entry has no member name
     * @return <code>true</code> if one of the conditions is met.
     */
    private boolean compareMember(String memberName, ExceptionLogTableEntry entry, boolean tryObjectNameAlso){
    	
    	boolean ret = false;    	
    	
    	// Accepts when no member is set, for the global view, or when the entry's subsystem is not
    	// a multi-partition system.
    	if(memberName==null || PartitionSetUtilities.isGlobalView(memberName)
    			|| !PartitionSetUtilities.isMultiPartitionSystem(entry.getSubsystem())){
    		
    		ret = true;
    	}else{    		
    		String entryMember = entry.getMemberName();
    		// The object-name fallback is used only when the caller asks for it. The z/OS caller
    		// does so when the entry has no member name.
    		if(entryMember==null && tryObjectNameAlso)
    			entryMember = entry.getObjectname();
    		if(entryMember!=null)
    			entryMember = entryMember.trim();
    		if(memberName.equals(entryMember)){
    			ret = true;
    		}
    	}
    	return ret;    	
    }
    
    /**
     * Compares a subsystem name with the logic name of a subsystem and
     * returns <code>true</code> in case both names are identical.
     * @param systemName
     * @param subsystem
     * @return <code>true</code> if the names are identical
     */
    private boolean compareSubsystems(String systemName, Subsystem subsystem){
    	
    	boolean ret = false;
    	
    	if(systemName.equals(subsystem.getLogicName())){
    		ret = true;
    	}    	
    	return ret;
    }
    
    /**
     * Does a save comparison, if expected if <code>null</code>
     * the returned object has no meaning.
     * @param expected
     * @param actual
     * @return object which can be inserted into @see #checkResults(Boolean[]) 
     */
    private Boolean compareSafely(String expected, String actual){
    	
    	Boolean ret = null;
    	
    	// A null expected value yields null, so the slot is ignored; a null actual value against a
    	// set expected value yields false.
    	if(expected!=null){
    		ret = new Boolean(expected.equals(actual));
    	}
    	
    	return ret;
    }

    /**
     * Defines the underlying logic mode of the logical comparation.
     * @param logicalAnd <code>true</code> logical and is used, <code>false</code> logical or is used.
     */
    public final void setLogicalAnd(boolean logicalAnd) {
        this.logicalAnd = logicalAnd;
    }
 
    /**
     * Set filter for subsystems.
     * @param systems array of subsystems.
     */
    public final void setSubsystems(Subsystem[] systems){
    	// Null subsystems are skipped, so an all-null or empty input switches the subsystem filter
    	// off.
    	ArrayList<String> list = new ArrayList<String>();    	
    	for(int i=0;i<systems.length;i++){
    		if(systems[i]!=null){	    		
    			list.add(systems[i].getLogicName());
    		}
    	}
    	filterSystem = list.toArray(new String[list.size()]);    	
    }
    
    /**
     * Sets filter for member.
     * @param memberName name of the member.
     */
    public final void setMemberName(String memberName){    	
    	
    	// A partition is stored as its legacy member string; a dummy object or an unknown name is
    	// kept exactly as given.
    	AbstractModelObject amo = PartitionManager.getInstance().getModelObject(memberName);
    	if(amo instanceof Partition){
    		filterMember = PartitionSetUtilities.getLegacyMemberString(amo);
    	}
    	else if(amo instanceof DummyModelObject || amo==null){
    		filterMember = memberName;
    	}else{
    		// The assertion fails only when assertions are enabled; otherwise the name is kept
    		// unchanged.
    		assert false : "Unsupported type of AbstractModelObject.";
    		filterMember = memberName;
    	}    			
    }
    
    /**
     * Set filter for subsystems.
     * @param systemNames subsystem names
     */
    public final void setSubsystemNames(String[] systemNames){    	
    	// The names are copied, so later changes to the caller's array do not alter the filter.
    	filterSystem = new String[systemNames.length];
    	System.arraycopy(systemNames, 0, filterSystem, 0, systemNames.length);
    }
    
    /**
     * Sets the filter for a database name.
     * @param dbName name of the database.
     */
    public final void setDatabaseName(String dbName) 
    {
        this.databaseName = dbName;
    }
    
    /**
     * returns the database name.
     * @return database name
     */
    public final String getDatabaseName(){
    	return this.databaseName;
    }
    
    /**
     * returns filter array of subsystem names.
     * @return subsystem names.
     */
    public final String[] getSubsystems(){
    	// Returns the internal array itself, so changes made through it affect later filtering.
    	return this.filterSystem;
    }
    
    /**
     * returns member name filter.
     * @return member name
     */
    public final String getMemberName(){
    	return filterMember;
    }
}
