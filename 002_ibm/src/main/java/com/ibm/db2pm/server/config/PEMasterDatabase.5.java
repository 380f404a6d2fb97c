package com.ibm.db2pm.server.config;

/**
 * Static lookups over the instances collection, walked by array index. Each method reports its
 * outcome in a PEResult instead of throwing, and the first match in index order wins.
 */
final class PEMasterDatabase
{

    //==========================================================================================
    //  Instances methods
    //==========================================================================================
//--------------------------------------------------------------------------------------------
    /**
     * Finds instance in the instances collection using node name, then host name and port number 
     * or service name, then DB2PM schema name. Returns a structure with the found instance object.
     * @return PEResult structure which holds the found instance element in the "returnResult" object.
     */
//--------------------------------------------------------------------------------------------
    static PEResult findInstanceByInstance( PEInstance instanceWanted )
    {
        final String sMethodName = "findInstanceByInstance";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound   = false;
        
        try
        {
            if (isEmpty())
            {
            	returnResult.setErrorCode( 1004 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );                
            }
                
            // Only the node is guarded here. A null instanceWanted throws inside the log call and
            // ends in the catch block with code 1004.
            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, 
              "Finding instance by instance with [node=" + (instanceWanted.node == null ? "null" : instanceWanted.node.getNodeName()) + 
				", host=" + (instanceWanted.node == null ? "null" : instanceWanted.node.getHostName()) + 
				", db2pm schema=" + instanceWanted.getSchemaNameDB2PM() + "] parameters..." );
            // The empty-collection error set above skips the search, so the error is returned
            // unchanged.
            if (!returnResult.isError())
            {
                int instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // Each instance is tested by node name, then host, then schema, before the
                    // loop moves on. An earlier instance that matches only by schema therefore
                    // wins over a later one that matches by node name.
                    if (instance.node != null && instanceWanted.node != null
                    	&& instance.node.getNodeName() != null && instanceWanted.node.getNodeName() != null
                    	&& instanceWanted.node.getNodeName().equalsIgnoreCase( instance.node.getNodeName() ) )     
                    {
                        instanceFound = true;
                        PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0,
                          "Found by node name [" + instanceWanted.node.getNodeName() + "]." );                        
                        break;
                    }
                    else if (instance.node != null && instanceWanted.node != null
                              	&& instance.node.getHostName() != null && instanceWanted.node.getHostName() != null
                              	&& instanceWanted.node.getHostName().equalsIgnoreCase( instance.node.getHostName() ))
                    {
                        // A non-empty service name takes precedence and the port is ignored. A
                        // null or empty service falls back to the port. For example, wanted host
                        // "db1" with service "" and port 50000 matches an instance with host "DB1"
                        // and port 50000, whatever that instance's service is.
                        if (instanceWanted.node.getServiceName() != null && !"".equals(instanceWanted.node.getServiceName()))
                        {
	                        if (instanceWanted.node.getServiceName().equalsIgnoreCase(instance.node.getServiceName()))
	                        {
	                            instanceFound = true;
	                            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0,
	                              "Found by host and service [" + instanceWanted.node.getHostName() + ", " 
								    + instanceWanted.node.getServiceName() + "]." );                        
	                            break;
	                        }
                        }
                        else
                        {
	                        if (instanceWanted.node.getPortNumber() == instance.node.getPortNumber())
	                        {
	                            instanceFound = true;
	                            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0,
	                              "Found by host and port [" + instanceWanted.node.getHostName() + ", " 
								    + instanceWanted.node.getPortNumber() + "]." );                        
	                            break;
	                        }
                        }
                    }                                        
                    // The schema name is also checked when the host matched but service or port did not
                    if ( instanceWanted.getSchemaNameDB2PM() != null && instance.getSchemaNameDB2PM() != null 
                    	      && instanceWanted.getSchemaNameDB2PM().equalsIgnoreCase( instance.getSchemaNameDB2PM() ) )            
                    {
                        instanceFound = true;
                        PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0,
                          "Found by schema name [" + instanceWanted.getSchemaNameDB2PM() + "]." );                        
                        break;
                    }                    
                }
                // The instance variable keeps the last element examined even when nothing matched,
                // so it is stored only when a match was flagged.
                if (instanceFound)
                    {
                        returnResult.setReturnResult( instance );
                    }
                    else
                    {
                        returnResult.setErrorCode( 1004 );
                        returnResult.setErrorMessage( "No entry found." );        // English only, not nls
                        returnResult.setEnglishMessage( "No entry found." );        // English only, not nls
                    }                
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            // The same code 1004 is used for an empty collection, no match and an exception. Only
            // the messages tell them apart.
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        return returnResult;
    } //findInstanceByInstance

    //==========================================================================================
    /**
     * Finds instance in the instances collection using host name and port or service name. 
     * Returns a structure with the found instance object.
     * @return PEResult structure which holds the found instance element in the "returnResult" object.
     */
    //==========================================================================================
    static PEResult findInstanceByHostPort( PEInstance instanceWanted )
    {
        final String sMethodName = "findInstanceByHostPort";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound   = false;
        
        try
        {
            // A null instanceWanted or node throws here, before the empty check, and ends in the
            // catch block with code 1004.
            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, 
              "Finding instance with host/port. Host=[" + instanceWanted.node.getHostName() + "], port=[" 
                + instanceWanted.node.getPortNumber() + "], service=[" + instanceWanted.node.getServiceName() + "] parameters..." );
            if (isEmpty())
            {
                returnResult.setErrorCode( 1004 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
            }
            if (!returnResult.isError())
            {
                int instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // Unlike findInstanceByInstance, nulls are not guarded here. A null host name
                    // on either side, or an instance without a node, throws and ends the search in
                    // the catch block.
                    if ( instanceWanted.node.getHostName().equalsIgnoreCase(instance.node.getHostName()) )
                    {
                        // A non-empty service name overrides the port. A null or empty service
                        // compares ports instead.
                        if (instanceWanted.node.getServiceName() != null && !"".equals(instanceWanted.node.getServiceName()))
                        {
	                        if (instanceWanted.node.getServiceName().equalsIgnoreCase(instance.node.getServiceName()))
	                        {
	                            instanceFound = true;
	                            break;
	                        }
                        }
                        else
                        {
	                        if (instanceWanted.node.getPortNumber() == instance.node.getPortNumber())
	                        {
	                            instanceFound = true;
	                            break;
	                        }
                        }
                    }
                }
                if (instanceFound)
                {
                    returnResult.setReturnResult( instance );
                }
                else
                {
                    returnResult.setErrorCode( 1004 );
                    returnResult.setErrorMessage( "No entry found." );        // English only, not nls
                    returnResult.setEnglishMessage( "No entry found." );        // English only, not nls
                }                
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        return returnResult;
    } //findInstanceByHostPort

    //==========================================================================================
    /**
     * Searches for another instance on the same host and port (or service) 
     * which holds the passed database.
     * @param instancePassed Instance to be checked
     * @param shouldBeEnabled Tells, if only an ENABLED instance should be found.
     * @param dbPassed Database to be checked
     * @return PEResult structure which holds:
     * <li> Found instance in the "returnResult" object, or an error if none is found
     * <li> Error information if the passed objects are empty or an exception occurs.
     */
    //==========================================================================================
    static PEResult findSameInstanceWithDB( PEInstance instancePassed, boolean shouldBeEnabled, PEDatabase dbPassed )
    {
        final String sMethodName = "findSameInstanceWithDB";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound   = false;
        
        try
        {
            // The argument checks are chained through isError, so only the first failing check
            // sets code 1106. Later checks never dereference a null already reported.
            if (instancePassed == null)
            {
                returnResult.setErrorCode( 1106 );
                returnResult.setErrorMessage( "Internal error. Passed instance object in method " + sMethodName + " is empty." );
                returnResult.setEnglishMessage( returnResult.getErrorMessage() );
            }
            if (!returnResult.isError() && instancePassed.node == null)
            {
                returnResult.setErrorCode( 1106 );
                returnResult.setErrorMessage( "Internal error. Instance node object in method " + sMethodName + " is empty." );
                returnResult.setEnglishMessage( returnResult.getErrorMessage() );
            }
            if (!returnResult.isError() && dbPassed == null)
            {
                returnResult.setErrorCode( 1106 );
                returnResult.setErrorMessage( "Internal error. Database object in method " + sMethodName + " is empty." );
                returnResult.setEnglishMessage( returnResult.getErrorMessage() );
            }
            // Logging is done only after the arguments passed the checks, because the message
            // dereferences the node and the database.
            if (!returnResult.isError())
            {
	            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, 
				  "Finding " + (shouldBeEnabled ? "enabled" : "") + " instance by host/port/service with ID != [" 
					+ instancePassed.getInstanceID() + "], host=[" + instancePassed.node.getHostName() + "], port=[" 
	                + instancePassed.node.getPortNumber() + "], service=[" + instancePassed.node.getServiceName() 
	                + "]. Finding DB with remote alias=[" + dbPassed.getRemoteDatabaseAlias() 
	                + "], name=[" + dbPassed.getDatabaseName() + "]..." );
            }
            if (!returnResult.isError() && isEmpty())
            {
                returnResult.setErrorCode( 1004 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
            }
            if (!returnResult.isError())
            {
                int instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                	// This is reset on every pass because the filters below can clear a match.
                	// Otherwise a flag from an earlier instance would leak into the next one.
                	instanceFound = false;
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // Two instances count as co-located when either the host names or the resolved
                    // IP addresses match, case-insensitively.
                    if ( instancePassed.node.getHostName().equalsIgnoreCase(instance.node.getHostName()) // Hostname equal or IP of both is equal
                        || instancePassed.node.getIPAddressOfTheHostName().equalsIgnoreCase( instance.node.getIPAddressOfTheHostName() ) )
                    {
                        // A non-empty service name decides the match and the port is ignored.
                        // Otherwise the ports must be equal.
                        if (instancePassed.node.getServiceName() != null && !"".equals(instancePassed.node.getServiceName()))
                        {
	                        if (instancePassed.node.getServiceName().equalsIgnoreCase(instance.node.getServiceName()))
	                        {
	                            instanceFound = true;
	                        }
                        }
                        else
                        {
	                        if (instancePassed.node.getPortNumber() == instance.node.getPortNumber())
	                        {
	                            instanceFound = true;
	                        }
                        }
                    }
                    // If the instance should be active and it isn't, it cannot be problematic
                    if (instanceFound && shouldBeEnabled && !instance.isInstanceActive())
                    {
                    	instanceFound = false;
                    }
                    // If both instances are identical, there shouldn't be any problem
                    if (instanceFound && instance.getInstanceID() == instancePassed.getInstanceID())
                    {
                    	instanceFound = false;
                    }
                    // We found a potentially problematic instance, next we should find the same DB in this instance.
                    if (instanceFound)
                    {
                    	instanceFound = false;
                    	// A non-negative index counts as the database being present in that
                    	// instance.
                    	if (instance.findDBIndexByNameRemoteAlias( dbPassed ) >= 0)
                    	{
                    		instanceFound = true;
                    	}
                    }
                    if (instanceFound)
                    {
                        break;
                    }
                }
                // On a match the result carries the other instance with no error. Without a match
                // the caller gets code 1004.
                if (instanceFound)
                {
                	returnResult.clearError();		// Do not send duplicate database as an error!
                    returnResult.setReturnResult( instance );
                }
                else
                {
                    returnResult.setErrorCode( 1004 );
                    returnResult.setErrorMessage( "No entry found." );        // English only, not nls
                    returnResult.setEnglishMessage( "No entry found." );        // English only, not nls
                }                
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] 
            	{ "CFG_MASTERDB", sMethodName, e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] 
            	{ "CFG_MASTERDB", sMethodName, e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        return returnResult;
    } //findSameInstanceWithDB

    //==========================================================================================
    /**
     * Tries to find an instance with the given schema name either for DB2PM or PWH. <br>
     * Return value (<b>Boolean</b> object) is NULL if an error occurred. 
     * @param schemaWanted Wanted schema name.
     * @param isDB2PMSchema Tells, if the schema is DB2PM (TRUE) or PWH.
     * @return PEResult structure with the return value.
     */
    //==========================================================================================
    static PEResult findInstanceBySchemaName( String schemaWanted, boolean isDB2PMSchema )
    {
        final String sMethodName = "findInstanceBySchemaName";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound   = false;
        int instancesCounter   = 0; 
        
        try
        {
            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, "Finding instance with '" 
                  + schemaWanted + "' schema, isDB2PM [" + isDB2PMSchema + "]..." );
            // An empty collection is not an error here. The result is left without a return value
            // and without an error code, so callers must handle an unset result as well as TRUE
            // and FALSE.
            if (!isEmpty())
            {
                instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // The flag selects which schema is compared. The other schema is never looked
                    // at.
                    if (isDB2PMSchema)
                    {
                        // A null schemaWanted throws here and ends in the catch block with an
                        // error and no Boolean. A null schema on an instance simply does not
                        // match.
                        if (schemaWanted.equalsIgnoreCase( instance.getSchemaNameDB2PM() ))
                        {
                            instanceFound = true;
                            break;
                        }
                    }
                    else
                    {
                        if (schemaWanted.equalsIgnoreCase( instance.getSchemaNamePWH() ))
                        {
                            instanceFound = true;
                            break;
                        }
                    }
                }
                // The Boolean is set only after the loop has completed over a non-empty
                // collection.
                returnResult.setReturnResult( new Boolean( instanceFound ) );
            }
            else
            {
                // No error message.
                instanceFound = false;
                PEProperties.writeToLog( "CFG_MASTERDB", 5, 0, 0, "Instances list is empty." );
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", sMethodName, e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        
        return returnResult;
    } //findInstanceBySchemaName

    //==========================================================================================
    /**
	 * Returns a structure with the instance object for the node name passed, 
	 * or an error if no instance is found. 
	 * @param nodeWanted Wanted node name. 
	 * If it equals "local", the local instance is accepted as well.
     * @return PEResult structure which holds the found instance element in the "returnResult" object.
     */
    //==========================================================================================
    static PEResult findInstanceByNodeName( String nodeWanted )
    {
        final String sMethodName = "findInstanceByNodeName";
        PEResult returnResult  = new PEResult();
        PEInstance instance    = null;
        boolean    instanceFound = false;
        
        try
        {
            PEProperties.writeToLog( "CFG_MASTERDB", 4, 0, 0, "Finding instance with [" 
                  + nodeWanted + "] node name..." );
            if (isEmpty())
            {
                returnResult.setErrorCode( 1004 );
                returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
                returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EMPTY_INSTANCES", new Object[0] ) );
            }
            if (!returnResult.isError())
            {
                int instancesCounter = size(); 
                for (int counterIndex = 0; counterIndex < instancesCounter; counterIndex++)
                {
                    instance = getInstanceWithArrayIndex(counterIndex);
                    // "LOCAL" is compared case-insensitively. A local instance is then accepted,
                    // and a node literally named "local" also matches below. Whichever comes first
                    // by index wins.
                    if ("LOCAL".equalsIgnoreCase( nodeWanted ))
                    {
                    	if (instance.isLocalInstance())
                    	{
                            instanceFound = true;
                        	break;
                    	}
                    }
                    // A null nodeWanted is not caught by the LOCAL test and throws here, unless
                    // the collection is empty. Either way the method returns code 1004.
                    if (nodeWanted.equalsIgnoreCase(instance.node.getNodeName()))
                    {
                        instanceFound = true;
                        break;
                    }
                }
                if (instanceFound)
                {
                    returnResult.setReturnResult( instance );
                }
                else
                {
                    returnResult.setErrorCode( 1004 );
                    returnResult.setErrorMessage( "No entry found." );        // English only, not nls
                    returnResult.setEnglishMessage( "No entry found." );        // English only, not nls
                }                
            }
            PEProperties.writeToLog( "CFG_MASTERDB", 3, 0, 0, "Finished " + sMethodName + ". " + returnResult.toTraceString() );
        }
        catch(Exception e)
        {
            returnResult.setErrorCode( 1004 );
            returnResult.setErrorMessage( PEProperties.getNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "findInstanceByNode", e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage( "CFG_GENERAL_EXCEPTION", new Object[] { "CFG_MASTERDB", "findInstanceByNode", e.toString() } ) );
            PEProperties.writeToLog( "CFG_MASTERDB", 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
        }
        
        return returnResult;
    } //findInstanceByNodeName
}
