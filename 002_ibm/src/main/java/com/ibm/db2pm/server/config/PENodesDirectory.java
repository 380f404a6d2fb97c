/*
 * Reads the node directory through PENative.getNodeDirectory and turns each entry into a PENode.
 * It keeps either every entry or only those whose description matches one of three fixed texts.
 * The list nodesFound is filled by the command constructor and then searched by findByNodeName.
 * getAvailableNodeName builds a full directory to pick a random NODE-prefixed name that no
 * existing entry uses. Errors are logged and returned as PEResult codes, but the constructor drops
 * that result, so a failed read leaves an empty directory.
 */
package com.ibm.db2pm.server.config;

import java.util.ArrayList;
import java.util.Vector;

/**
 * PENodesDirectory.
 */
final class PENodesDirectory
{
    //******************
	// CLASS ATTRIBUTES
	//******************
	private final static String             COPYRIGHT          = "Licensed Materials - Property of IBM\n" +
														     "5724-F89\n" +
														     "5724-F90\n" +
														     "5655-J49\n" +
														     "5655-J50\n" +
														     "5697-H82\n\n" +
														     "(C) Copyright IBM Corp. 1985, 2009.\n";
	/**
	 * Tag passed to every log call of this class and into toString.
	 */
	private final static String             CLASS_LOG_HEADER   = "CFG_NODESDIR";
	
	//*******************
	// PRIVATE ATTRIBUTES
	//*******************
	private ArrayList<PENode> nodesFound    = new ArrayList<PENode>(10);
	
	/**
	 * Default constructor.
	 */
	PENodesDirectory()
	{
		super();
	}
	
	/**
	 * This constructor also processes registered nodes calling the native getNodeDirectory method.
	 * It will extract all registered nodes if command is "DB2_ALL" or only the PE nodes
	 * if it is "DB2_PE".
	 * @param command Get all nodes or only the Performance Expert nodes?
	 */
	PENodesDirectory(String command)
	{
	   // Any other command, including null, reads nothing and leaves the list empty. The PEResult
	   // from processRegisteredNodes is discarded in both branches.
	   if ("DB2_PE".equals(command)) //$NON-NLS-1$
			processRegisteredNodes(false);

	   if ("DB2_ALL".equals(command)) //$NON-NLS-1$
			processRegisteredNodes(true);
	}
    //------------------------------------------------------
	
	/**
	 * Get a printable string
	 */
	public String toString()
	{
		return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object [] { CLASS_LOG_HEADER } );
	}
	//------------------------------------------------------
	
	//------------------------------------------------------
	// Read the DB2 node directory and keep the matching nodes
	private PEResult processRegisteredNodes(boolean allDB2Entries)
	{
	    PEResult    returnResult = new PEResult();
	    PENode      node         = null;
	    String      str          = null;
	    // The loop below reads this vector back as five strings per node, in the order name,
	    // description, host, service or port, and protocol.
	    Vector      jniVector    = new Vector(30);

		try
		{
		    this.nodesFound.clear();
		    
		    PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    4,0, 0,
                                    "Processing registered nodes, all entries [" + allDB2Entries + "]...");
		    
		    //call native method
		    int rc = PENative.getNodeDirectory(jniVector);
		    
		    // A nonzero return code or an empty vector gives error 1108, and a vector of exactly
		    // one element gives 1001, meaning no nodes. Either error skips the parsing loop.
		    if (rc!=0 || jniVector.size()==0)
		    {
		        returnResult.setErrorCode(1108);
		        returnResult.setErrorMessage( "Error in getNodeDirectory native function." );
		        returnResult.setEnglishMessage( "Error in getNodeDirectory native function." );
				PEProperties.writeToLog(CLASS_LOG_HEADER,
                                        1,returnResult.getErrorCode(), 0,
                                        returnResult.getEnglishMessage());

		    }
		    if (jniVector.size()==1)
		    {
		        returnResult.setErrorCode(1001);
		        returnResult.setErrorMessage( "No nodes registered in DB2 entries." );
		        returnResult.setEnglishMessage( "No nodes registered in DB2 entries." );
				PEProperties.writeToLog(CLASS_LOG_HEADER,
                                        2,returnResult.getErrorCode(), 0,
                                        returnResult.getEnglishMessage());
		    }
		    
	        // Each pass reads five elements: the body advances j four times and the for header
	        // once more. With 10 elements, for example, the first node uses 0 to 4 and the second
	        // uses 5 to 9. Null strings become empty, and all strings are trimmed.
	        if (!returnResult.isError())
	        {
	            PEProperties.writeToLog(CLASS_LOG_HEADER,
                                        3,0, 0,
                                        "[" + (jniVector.size()/5) + "]" + " nodes retrieved in module " + CLASS_LOG_HEADER + ".processRegisteredNodes.");
	            int count = jniVector.size();
	            for (int j=0; j<count; j++)
	            {
                    node = new PENode();

                    // nodeName
                    str = (String) jniVector.elementAt(j++);
                    str = str==null?"":str.trim();
                    node.setNodeName(str);

                    // description
                    str = (String)jniVector.elementAt(j++);
                    str = str==null?"":str.trim();
                    node.setDescription(str);

                    // hostName
                    str = (String) jniVector.elementAt(j++);
                    str = str==null?"":str.trim();
                    node.setHostName(str);

                    // serviceName (it can be a port number as string or a service
                    // name as string)
                    str = (String) jniVector.elementAt(j++);
                    str = str==null?"":str.trim();
                    // A numeric value is taken as a port with service null, so "50000" sets port
                    // 50000. Any other value is kept as the service name with port 0.
                    if (PEProperties.isCorrectNumber(str))
                    {
                        node.setServiceName(null);
                        node.setPortNumber(Integer.parseInt(str));
                    }
                    else
                    {
                        node.setPortNumber(0); 
                        node.setServiceName(str);
                    }

                    // protocol
                    str = (String) jniVector.elementAt(j);
                    str = str==null?"":str.trim();
                    node.setProtocol(str);

                    // With allDB2Entries every entry is kept. Otherwise only entries whose
                    // description equals one of the three fixed texts, ignoring case, are kept.
                    if (allDB2Entries ||
                        "IBM Optim Performance Manager".equalsIgnoreCase(node.getDescription()) ||
                        "Performance Expert Server".equalsIgnoreCase(node.getDescription()) ||
                        "Created by DB2 PE server".equalsIgnoreCase(node.getDescription()))
                        this.nodesFound.add(node);

                }
	        }
	        
	        if (!returnResult.isError())
	        {
	            PEProperties.writeToLog(CLASS_LOG_HEADER,
                                        3,0, 0,
	                                    "[" + this.size() + "]" + " nodes accepted." );
	        }
	        
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    3,0, 0,
                                    "Finished processRegisteredNodes. " + returnResult.toTraceString());
			
		}
		catch (Throwable e)
		{
			// Throwable is caught so that Errors as well as exceptions, for example from the
			// native call, become a 1109 result instead of escaping.
			returnResult.setErrorCode(1109);
			returnResult.setErrorMessage( PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] { CLASS_LOG_HEADER, "processRegisteredNodes", e.getMessage() } ) );
			returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] { CLASS_LOG_HEADER, "processRegisteredNodes", e.getMessage() } ) );
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    1,returnResult.getErrorCode(), 0,
                                    returnResult.getEnglishMessage());
		}
		
		return returnResult;
		
	}
	//------------------------------------------------------

	/**
	 * Get the node received as parameter
	 * @param nodeWanted PENode Node to find
	 * @return PEResult PEResult object with the PENode found in the nodes directory
	 * or an error if not found
	 */
	PEResult findByNodeName(PENode nodeWanted)
	{
		PEResult returnResult = new PEResult();
		PENode node = null;
		boolean nodeFound = false;
		
		try
		{
		    PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    5,0, 0,
                                    "Searching for [" + nodeWanted.getNodeName() + "] node..." );
		    
			// An empty directory gives error 1002 and skips the search. A null nodeWanted or a
			// null wanted name throws instead, and the catch also turns that into 1002.
			if (this.isEmpty())
			{
                returnResult.setErrorCode(1002);
                returnResult.setErrorMessage( "Nodes directory is empty." );
                returnResult.setEnglishMessage( "Nodes directory is empty." );
			}
			
			if (!returnResult.isError())
			{
				int nodesCounter = this.size();
				for (int i=0; i<nodesCounter; i++)
				{
					node = this.getNode(i);
					
					// Names match ignoring case, and the first match wins, so of two entries that
					// differ only in case the earlier one is returned.
					if (nodeWanted.getNodeName().equalsIgnoreCase(node.getNodeName()))
					{
						nodeFound = true;
						break;
					}
				}
				
				if (nodeFound)
				{
					// The found PENode itself, not a copy, is placed in the result.
					returnResult.setReturnResult(node);
					return returnResult;
				}
				else
				{
                    returnResult.setErrorCode(1002);
                    returnResult.setErrorMessage( "Node not found in nodes directory." );
                    returnResult.setEnglishMessage( "Node not found in nodes directory." );
					return returnResult;
				}
			}
			
		}
		catch (Exception e)
		{
            returnResult.setErrorCode(1002);
            returnResult.setErrorMessage( PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] { CLASS_LOG_HEADER, "findByNodeName", e.toString() } ) );
            returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] { CLASS_LOG_HEADER, "findByNodeName", e.toString() } ) );
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    1,returnResult.getErrorCode(), 0,
                                    returnResult.getEnglishMessage());
		}
		
		return returnResult;
		
	}
	//------------------------------------------------------

	/**
	 * Is the Nodes directory empty?
	 * @return boolean True = it is.
	 */
	boolean isEmpty()
	{
		return (this.nodesFound == null || this.nodesFound.size() == 0);
	}
	//------------------------------------------------------

	/**
	 * Get the node from the nodes directory in the specified index.
	 * @param number int Index.
	 * @return PENode Node found in the nodes directory.
	 * @throws IndexOutOfBoundsException
	 */
	private PENode getNode(int number) throws IndexOutOfBoundsException
	{
		if ( (this.isEmpty()) || (number > this.size()) )
			throw new IndexOutOfBoundsException("Nodes index is out of range.");
		
		return this.nodesFound.get(number);
	}
	//------------------------------------------------------

	/**
	 * Give the nodes directory size.
	 * @return int Number of elements in the directory.
	 */
	private int size()
	{
		return this.nodesFound == null ? 0 : this.nodesFound.size();
	}
	//------------------------------------------------------
	
	/**
	 * Return an non-registered node name
	 * @return An unique node name
	 */
	static String getAvailableNodeName()
	{
		// Keeps trying random names until findByNodeName reports an error for one. Any error
		// counts as "free", not only "not found".
		int randomNumber = 0; 
		String out = null;
		PENode node = null;
		
		try
		{
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    4,0, 0,
                                    "Getting an available node name..." );
			
			// Generating the first one
			randomNumber = (int)(Math.random() * 10000.0);
			// Math.random times 10000 truncated gives 0 to 9999; for example, 0.04217 gives 421.
			// prepareStringLength then brings that number to four characters using "0", after
			// which the NODE prefix is prepended.
			out = "NODE" + PEProperties.prepareStringLength(Integer.toString(randomNumber), "0", 4, false); 
			
			//we need to check if the generated node already exists in the directory
			PENodesDirectory nodeDir = new PENodesDirectory("DB2_ALL");
			
			// An empty list, including one left empty by a failed directory read, accepts the
			// first name without checking it.
			if (nodeDir.isEmpty())
			    PEProperties.writeToLog(CLASS_LOG_HEADER,
                                        5,0, 0,
                                        "Empty node list, using generated node..." );
			else
			{
				PEResult returnResult = null;
				boolean uniqueFound = false;
				do
				{
					node = new PENode();
					node.setNodeName(out);
					
					returnResult = nodeDir.findByNodeName(node);
					
					if (returnResult.isError())
						uniqueFound = true;
					else //Generating a new one and trying with it
					{
						randomNumber = (int)(Math.random() * 10000.0);
						out = "NODE" + PEProperties.prepareStringLength(Integer.toString(randomNumber), "0", 4, false); 
						uniqueFound = false;
					}
				} while (!uniqueFound);
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    4,0, 0,
                                    "Finishing with '" + out + "' generated name..." );
		}
		catch (Exception e)
		{
			// On any exception a new random name is made and returned without checking it against
			// the directory.
			randomNumber = (int)(Math.random() * 10000.0);
			out = "NODE" + PEProperties.prepareStringLength(Integer.toString(randomNumber), "0", 4, false); 
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    1,1002, 0,
                                    PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] { CLASS_LOG_HEADER, "getAvailableNodeName", e.toString() } ) );
		}
		
		return out;
	}
	//------------------------------------------------------
	
}
