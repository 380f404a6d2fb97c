package com.ibm.db2pm.server.config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Static validators for configuration parameters. Each returns a PEResult instead of throwing: a
 * failed check sets an error code with a localized and an English message, and any Exception
 * caught becomes code 1100 naming the method.
 */
public final class PEConfigGUI 
{	
	
	

	

	/**
	 * Checks validity of the Y/N parameter.
	 * @param stringPassed Y/N value to check.
	 * @param parameterName name of the parameter, used in the trace.
	 * @return Result with an error set if the value is empty or not Y/N.
	 */
	private static PEResult checkYesNoParameter (String stringPassed, String parameterName)
	{
	  //set up the method's internal parameters
	  PEResult returnResult = new PEResult ();

	  try
	  {
				  
	    //check if the string is null or ""
	    PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking parameter [" + parameterName + "], Yes/No '" + stringPassed + "' parameter...");
	    if (stringPassed == null || "".equals(stringPassed))
	    {
	      // Empty input gets 1122 and a wrong value 1106 below; both carry the same message.
	      returnResult.setErrorCode(1122);
	      returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
	      returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
	    }
	    
	    //if no error - check if string entered is one of the: "Y", "N"
	    if (!returnResult.isError())
	    {
	      PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking [" + parameterName + "] Y/N...");
	      // Reached only with a non-null, non-empty value, since the check above sets an error for
	      // those. Accepts "Y" or "N" in either case; anything else gives 1106.
	      if (stringPassed.length() != 1 || !("Y".equalsIgnoreCase(stringPassed) || "N".equalsIgnoreCase(stringPassed)))
	      {
	        returnResult.setErrorCode(1106);
	        returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
	        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
	      }
	    }
	   
	    PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check [" + parameterName + "] Y/N finished. " + returnResult.toTraceString());
	  }
	  catch (Exception genEx)
	  {
	    // Overwrites any error code set before the exception, and the finishing trace line is not
	    // written when the exception arises before it.
	    returnResult.setErrorCode(1100);
	    returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkYesNoParameter", genEx.toString()}));
	    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkYesNoParameter", genEx.toString()}));    
	  }
	
	  // Callers always get a result here; exceptions do not leave the method.
	  return returnResult;
	  
	}

	
	/**
	 * DB2 Instance ID checker. Refreshes the instances list first.
	 */
	private static PEResult checkInstanceIDWithRefresh (int instanceIDPassed)
	{
	  PEResult returnResult = new PEResult ();
	  
	  try
	  {

		PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking instance ID [" + instanceIDPassed + "]...");
		//refresh the instances list
	    returnResult = PEMasterDatabase.processInstances();
	    // If the instance refresh fails, its result is returned as it is, without the 1006 mapping
	    // below.
	    if (!returnResult.isError())
	    {    
	      returnResult = PEMasterDatabase.checkExistingInstanceID(instanceIDPassed);
	      if (returnResult.isError())
	      {
	        // Whatever error checkExistingInstanceID reported is overwritten with 1006 and the
	        // wrong-instance-ID message, so its own code and text are not passed on.
	        returnResult.setErrorCode(1006);
	        returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GENERAL_WRONG_INST_ID", new Object[0]));
	        returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_INST_ID", new Object[0]));
	      }
	    }

		PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "checkInstanceIDWithRefresh finished. " + returnResult.toTraceString());
	  }
	  catch (Exception genEx)
	  {
	    returnResult.setErrorCode(1100);
	    returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkInstanceIDWithRefresh", genEx.toString()}));
	    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkInstanceIDWithRefresh", genEx.toString()}));
	  }

	  return returnResult;

	}
	

		
		/**
		 * Checks local EVM path  statement.
     * @param localEVMPath String with a path
     * @param isInteractive
     * @param processingCommand
     * @return Result with an error set if the path is not usable
		 */
    static PEResult checkLocalEVMPath (String localEVMPath, boolean isInteractive, String processingCommand)
		{
		  //set up method's internal parameters
		  PEResult returnResult = new PEResult ();
		  
		  try
		  {
		    PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking local EVM path with [" + localEVMPath + ", " + isInteractive + ", " + processingCommand + "] parameters...");

		    //a null or empty path skips the checks and returns an ok result.
		    if (localEVMPath == null || "".equals(localEVMPath))
		    {
		      PEProperties.writeToLog ("CFG_GUI", 3, 0, 0, "Path is empty, check skipped.");
		      // Returns before the closing trace line, so an empty path leaves only this level-3
		      // log entry.
		      return returnResult;
		    }
		    
        //check correctness of the passed parameter (check for special chars)
        if (!returnResult.isError() && PEProperties.containsSpecialChars (localEVMPath, false))
        {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", new Object[] {PEProperties.getNLSMessage ("CFG_COMMON_LOCAL_EVM_YES_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", new Object[] {PEProperties.getEnglishNLSMessage ("CFG_COMMON_LOCAL_EVM_YES_PROMPT", new Object[0])}));
        }

        //check EVM folder exists
        if (!returnResult.isError() && !PEProperties.isCorrectPath(localEVMPath))
        {
          //create folder (ask question and create if possible)
          returnResult = PEProperties.createFolderQuestion (localEVMPath, processingCommand, isInteractive, 777);
        }
        
        //check if the folder exists and is writable.
        if (!returnResult.isError())
        {
          File file = new File (localEVMPath);
          // Checked again even after createFolderQuestion reports success: the path must end up an
          // existing, writable directory, otherwise 1106.
          if (!(file.isDirectory() && file.exists() && PEProperties.canWriteToDirectory(file)))
          {
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS", new Object[] {localEVMPath}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS", new Object[] {localEVMPath}));
          }
        }
		    
        //check directory permissions.
        if (!returnResult.isError() )
        {
          //On UNIX, when running as root, perform the root's folder rights check.
          if (!PEProperties.isWindows() && OPMRootTools.isCurrentUserRoot())
          {
            //perform root's special check
            PEResult tmpResult = OPMRootTools.internalCheckFolderRightsUnderRoot(localEVMPath);
            if (tmpResult.isError())
            {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS", new Object[] {localEVMPath})+ " " + tmpResult.getErrorMessage());
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_CHANGE_LOCAL_EVM_FOLDER_NO_ACCESS", new Object[] {localEVMPath}) + " " + tmpResult.getErrorMessage());
            }
          }
          
        }

		    PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check local EVM path finished. " + returnResult.toTraceString());
		  }
		  catch (Exception genEx)
		  {
		    returnResult.setErrorCode(1100);
		    returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkLocalEVMPath", genEx.toString()}));
		    returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkLocalEVMPath", genEx.toString()}));
		  }
		  
		  return returnResult;
		  
		}

    
    /** 
     * Checks a timezone parameter given either as a list number or as a timezone ID.
     */
    static PEResult checkTimezone (String tzName)
    {
      PEResult returnResult = new PEResult ();  
      String[] correctTZs = null;
      int tzCode = 0;

      try
      {
        //take correct DB2 Time Zones
        correctTZs = PETimeZones.getCorrectTimezonesList();
        // A null list is treated as empty, so every timezone is then rejected.
        if (correctTZs == null)
          correctTZs = new String[0];

        PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking '" + tzName + "' timezone empty parameter...");
        //check if the string is null or ""
        if (tzName == null || "".equals(tzName))
        {
          returnResult.setErrorCode(1122);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        }
       
        //if no error - check the timezone as a number or as a name
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking timezone number...");
          //check that the TZ contains numbers only
          if (PEProperties.isCorrectNumber(tzName))
          {
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking TZ code...");
            // If parseInt throws, the catch below turns it into code 1100 rather than a timezone
            // error.
            tzCode = Integer.parseInt (tzName);
            //check that the TZ code number belongs to (1, correctTZs)
            if (tzCode <=0 || tzCode > correctTZs.length)
            {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_TZ_INCORRECT_NUMBER", new Object[] {new Integer(1), new Integer (correctTZs.length)}));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_TZ_INCORRECT_NUMBER", new Object[] {new Integer(1), new Integer (correctTZs.length)}));
            }

            //fill returnResult with correct time zone
            if (!returnResult.isError())
              returnResult.setReturnResult(correctTZs[tzCode-1]);
          }
          else
          {
            //check if the time zone given as a string parameter is in the timezones list.
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking TZ string...");
            // tzName cannot be null here; it is trimmed before the lookup, so surrounding blanks
            // are ignored, but List.contains compares with equals, so the match is otherwise exact
            // and case-sensitive.
            tzName = (tzName == null) ? "" : tzName.trim();
            //take list of time zones
            List<String> correctIDsList = Arrays.asList(correctTZs);
            if (correctIDsList.contains(tzName))
              returnResult.setReturnResult(tzName);
            else
            {
              returnResult.setErrorCode(1106);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_TZ_INCORRECT_STRING", new Object[0]));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_TZ_INCORRECT_STRING", new Object[0]));
            }
          }
        }

        PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check timezone finished. " + returnResult.toTraceString());
      }
      catch (Exception genEx)
      {
        returnResult.setErrorCode (1100);
        returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkTimezone", genEx.toString()}));
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkTimezone", genEx.toString()}));
      }
      
      return returnResult;
    }    

    
    
    /**
     * Validates a node name: non-empty (1122), no special characters, at most 8 characters, not
     * the db2pe.instance name, the host name or "LOCAL" (1106), and not already in the DB2_ALL
     * node directory. An uncataloged name passes only when isObligatory is false; with
     * isObligatory true it gives 1002. Each step runs only if the previous ones passed.
     */
    static PEResult checkNode (String nodeName, boolean isObligatory)
    {
      PEResult returnResult = new PEResult ();  
     
      try
      {

        PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking node '" + nodeName + "' not empty...");
        //check if the node name is not empty
        if (nodeName == null || "".equals(nodeName))
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, node name is empty.");
          returnResult.setErrorCode(1122);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        }
        else
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, node name not empty.");

        //check for special chars
        if (!returnResult.isError() && PEProperties.containsSpecialChars (nodeName, false))
        {
          returnResult.setErrorCode(1106);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", new Object[] {PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_PROMPT", new Object[0])}));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_ERROR_SPECIAL_CHARS", new Object[] {PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_PROMPT", new Object[0])}));
        }

        //check length
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking NODE length...");
          if (nodeName.length() > 8)
          {
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, node name > 8 chars.");
            returnResult.setErrorCode(1106);
            returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_TOO_LONG", new Object[] {nodeName}));
            returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_TOO_LONG", new Object[] {nodeName}));
          }
          else
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, node name <= 8 chars.");
        }

        //check if node is not the same as the instance name, host name or 'LOCAL'
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking NODE as host name, db2 instance or 'LOCAL'...");
          // System.getProperty returns null when db2pe.instance is unset, and
          // equalsIgnoreCase(null) is false, so only the host name and the keyword are compared
          // then. Case is ignored, so "local" and "Local" are rejected too.
          if (nodeName.equalsIgnoreCase (System.getProperty("db2pe.instance")) ||
              nodeName.equalsIgnoreCase (PEProperties.getHostName(true)) ||
              "local".equalsIgnoreCase (nodeName))
          {
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, node name is instance name, host name, or 'LOCAL' keyword.");
            returnResult.setErrorCode (1106);
            returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_WSNAME_INSTNAME", new Object[0]));
            returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_WSNAME_INSTNAME", new Object[0]));
          }
          else
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, node name is not instance name or host name.");
        }


        //check whether the DB2 node directory contains a node with the same name
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking NODE directory...");
          PENode tmpNode = new PENode();
          tmpNode.setNodeName (nodeName);

          PENodesDirectory tmpNodeDirectory = new PENodesDirectory ("DB2_ALL");
          // The lookup result replaces returnResult; on success its return value holds the
          // catalogued PENode, which replaces tmpNode below.
          returnResult = tmpNodeDirectory.findByNodeName (tmpNode);
          if (!returnResult.isError())
          {
            tmpNode = (PENode)returnResult.getReturnResult();
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "FOUND cataloged node: "+
                                      "name [" + tmpNode.getNodeName() + "], " +
                                      "description [" + tmpNode.getDescription() + "], " +
                                      "host [" + tmpNode.getHostName() + "], " +
                                      "port [" + tmpNode.getPortNumber() + "], " +
                                      "protocol [" + tmpNode.getProtocol() + "], " +
                                      "service [" + tmpNode.getServiceName() + "].");

            //if host name or port number or service name are set then the node is a remote communication node
            if ((tmpNode.getHostName() != null && !"".equals(tmpNode.getHostName()) ) ||
                tmpNode.getPortNumber()!=0 ||
                (tmpNode.getServiceName() != null && !"".equals(tmpNode.getServiceName())))
            {
              // A found node with a host, a non-zero port or a service is reported as already
              // existing (1023); a found node with none of them gives 1002. Either way a
              // catalogued name is never accepted.
              returnResult.setErrorCode (1023);
              returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_EXISTS", new Object[] {nodeName, nodeName}));
              returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_EXISTS", new Object[] {nodeName, nodeName}));
            }
            else
            {
              //Otherwise (if host name, port number and service name are empty) current node seems to be wrong configuration
              returnResult.setErrorCode (1002);
              returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_ADDREMIN_NODE_EMPTY_PARAMETERS", new Object[] {nodeName}));
              returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage ("CFG_ADDREMIN_NODE_EMPTY_PARAMETERS", new Object[] {nodeName}));
            }
          }
          else
          {
            //clear not found error
            returnResult.clearError();
            PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Cataloged node not found.");

            //if not found - a node name that is to be reused is an error, otherwise return successful result.
            if (isObligatory)
            {
              PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, node name is to be reused.");
              returnResult.setErrorCode (1002);
              returnResult.setErrorMessage (PEProperties.getNLSMessage("CFG_ADDREMIN_NODE_DOES_NOT_EXIST", new Object[] {nodeName}));
              returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_ADDREMIN_NODE_DOES_NOT_EXIST", new Object[] {nodeName}));
              PEProperties.writeToLog ("CFG_GUI", 4, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
            }
            
          }

        }
        
        
        PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check node finished. " + returnResult.toTraceString());
      }
      catch (Exception genEx)
      {
        returnResult.setErrorCode (1100);
        returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkNode", genEx.toString()}));
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkNode", genEx.toString()}));
        PEProperties.writeToLog ("CFG_GUI", 4, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      
      return returnResult;
    }
    
    
    
    /**
     * Validates evm_type against the command: for "evmoff" in any case it must be exactly "N"; for
     * any other command, null included, it must be "1", "2" or "3". Null or empty evm_type gives
     * 1122, a wrong value 1006.
     */
    static PEResult checkEvmType (String evm_type, String processingCommand)
    {
      PEResult returnResult = new PEResult ();  
     
      try
      {

        PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking evm type '" + evm_type + "' not empty...");
        //check if the evm type is not empty
        if (evm_type == null || "".equals(evm_type))
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, evm type is empty.");
          returnResult.setErrorCode(1122);
          returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
          returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
        }
        else
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, evm type is not empty.");

               
        //check if the evm type makes sense to a particular command ("N" is obligatory for
        //EVMOFF and number from 1 to 3 is obligatory for EVMON).
        if (!returnResult.isError())
        {
          PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Checking evm type value...");
          //for EVMOFF function evm_type must be "N"
          if (!returnResult.isError() && "evmoff".equalsIgnoreCase(processingCommand))
          {
            // Case-sensitive, so "n" is rejected here although checkYesNoParameter accepts it.
            if (!evm_type.equals("N"))
            {
              PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, evm type is not N for EVMOFF.");
              returnResult.setErrorCode(1006);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GUI_PARAMETERS_INCORRECT", new Object[0]));
            }
            else
            {
              PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "OK, evm type for EVMOFF is correct.");
            }
          }
          
          // Exactly one of the two checks applies: a failed EVMOFF check stops here through
          // isError, a passed one through the command test.
          if (!returnResult.isError() && !"evmoff".equalsIgnoreCase(processingCommand))
          {
            //for EVMON function evm_type must be 1, 2 or 3
            if (!(evm_type.equals("1") || evm_type.equals("2") || evm_type.equals("3")) )
            {
              PEProperties.writeToLog ("CFG_GUI", 5, 0, 0, "Wrong, evm type does not belong to (1,2,3) for EVMON.");
              returnResult.setErrorCode(1006);
              returnResult.setErrorMessage(PEProperties.getNLSMessage ("CFG_EVMCHANGE_EVM_TYPE_INCORRECT", new Object[0]));
              returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_EVMCHANGE_EVM_TYPE_INCORRECT", new Object[0]));
            }
            
          }
          
        }
        
        PEProperties.writeToLog ("CFG_GUI", 4, 0, 0, "Check evm type finished. " + returnResult.toTraceString());
      }
      catch (Exception genEx)
      {
        returnResult.setErrorCode (1100);
        returnResult.setErrorMessage (PEProperties.getNLSMessage ("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkEvmType", genEx.toString()}));
        returnResult.setEnglishMessage (PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {"CFG_GUI", "checkEvmType", genEx.toString()}));
        PEProperties.writeToLog ("CFG_GUI", 4, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
      }
      
      return returnResult;
    }
    
    
}
