/*
 * Holds one node directory entry (node name, host, port or service, protocol and description) and
 * catalogs or uncatalogs it. Cataloging and uncataloging choose their path the same way. On
 * Windows or for a non-root user they call PENative directly; otherwise OPMRootTools does the work
 * under root. Each operation reports through a PEResult instead of throwing, and exceptions become
 * error code 1108 with localized and English messages. rollBackOldNode chains the two steps: it
 * uncatalogs this node and then catalogs an earlier one, so a caller can restore a prior setting.
 */
package com.ibm.db2pm.server.config;

import java.net.InetAddress;

//------------------------------------------------------
final class PENode
{
	private final static String             COPYRIGHT        = "Licensed Materials - Property of IBM\n" +
														   "5724-F89\n" +
														   "5724-F90\n" +
														   "5655-J49\n" +
														   "5655-J50\n" +
														   "5697-H82\n\n" +
														   "(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Tag passed to every log call of this class and into the toString message.
	 */
	private final static String CLASS_LOG_HEADER = "CFG_NODE"; 
//------------------------------------------------------

	//*******************
	// PRIVATE ATTRIBUTES
	//*******************
	private String nodeName = null;
	private String hostName = null;
	/**
	 * Zero means no port is set. processRegisteredNodes in the nodes directory fills either a port
	 * here or a service name, not both.
	 */
	private int    portNumber = 0;
	/**
	 * When non-empty, this takes precedence over portNumber as the address argument in catalogNode
	 * and in the error texts.
	 */
	private String serviceName = null;
	private String description = null;
	private String protocol = null;
	
	/**
	 * Default constructor
	 */
	PENode()
	{
		super();
	}
	//------------------------------------------------------
	
	/**
	 * Get a printable string
	 */
	public String toString()
	{
		// Built only from the log tag, so the text is the same for every node and shows none of
		// the field values.
		return PEProperties.getNLSMessage("CFG_GENERAL_TO_STRING", new Object [] { CLASS_LOG_HEADER } );
	}
	//------------------------------------------------------
	
	/**
	 * Catalog the node.
	 * @return PEResult Information about the process.
	 */
	PEResult catalogNode()
	{
		PEResult   returnResult = new PEResult();

		try
		{
		    PEProperties.writeToLog(CLASS_LOG_HEADER,
		                            3,0, 0,
		                            "Cataloging node '"
                                    + this.getNodeName()
                                    + "' on '"
                                    + this.getHostName()
                                    + "' with port=[" + this.getPortNumber()
                                    + "], service=[" + this.getServiceName()
                                    + "], comment=[" + "IBM Optim Performance Manager"
                                    + "]...");
			
		    // For Windows or a non-root user, the node is cataloged through the native call. The
		    // last argument is the service name if it is non-empty, else the port as text; for
		    // example, service null and port 50000 give "50000". Any result of that call is not
		    // checked, so only an exception marks a failure.
		    if ( PEProperties.isWindows() || !OPMRootTools.isCurrentUserRoot() )
		        PENative.catalogNodeNative(this.getNodeName(), "IBM Optim Performance Manager", this.getHostName(), (this.getServiceName() != null && !"".equals(this.getServiceName())) ? this.getServiceName() : Integer.toString( this.getPortNumber() ));
		    else
		    {
		        // Under root the work goes through OPMRootTools, whose PEResult replaces the fresh
		        // one. Its error is rethrown so the catch below builds the same 1108 messages as a
		        // native failure.
		        returnResult = OPMRootTools.internalCatalogNodeUnderRoot( this );
		        if ( returnResult.isError() )
		        {
		            PEProperties.writeToLog( CLASS_LOG_HEADER,
		                                     1,0, 0,
		                                     "OPM catalog node failed with: " + returnResult.toTraceString());
		            throw new Exception( returnResult.getErrorMessage() );
		        }
		    }
		    PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    3,0, 0,
                                    "Finished catalogNode. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			// Every failure ends here. The code and both messages are overwritten, joining the
			// node name, host, service-or-port, a fixed connect-error text and the exception
			// message.
			returnResult.setErrorCode(1108);
			returnResult.setErrorMessage( PEProperties.getNLSMessage("NODE_CATALOG_ERROR", 
																	 new Object[] { this.getNodeName(),
																			 		this.getHostName(),
																			 		(this.getServiceName() != null && !"".equals(this.getServiceName())) ? this.getServiceName() : Integer.toString( this.getPortNumber() )}) + 
										          " " +
				   						          PEProperties.getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object [] {}) +
				   						          " " + 
													e.getMessage() );
			returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage("NODE_CATALOG_ERROR", 
					 																	 new Object[] { this.getNodeName(),
					 																			 		this.getHostName(),
					 																			 		(this.getServiceName() != null && !"".equals(this.getServiceName())) ? this.getServiceName() : Integer.toString( this.getPortNumber() )}) + 
									   						          " " +
													          PEProperties.getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object [] {}) +
													          " " + 
																e.getMessage() );
			
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    2,returnResult.getErrorCode(), 0,
                                    returnResult.getEnglishMessage());
		}
		return returnResult;
	}
	//------------------------------------------------------
	
	/**
	 * Roll back to a previous node.
	 * @return PEResult Information about the process.
	 */
	PEResult rollBackOldNode(PENode oldNode)
	{
		PEResult   returnResult = new PEResult();

		try
		{
			// A missing previous node is not an error: only a warning is logged, and the empty
			// successful result is returned.
			if (oldNode == null)
			{
			    PEProperties.writeToLog(CLASS_LOG_HEADER,
			                            2,0, 0,
			                            "Node rollback : previous node null.");
				return returnResult;
			}
			
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    3,0, 0,
                                    "Rollibg back node ['" + this.getNodeName() + "' on '" + this.getHostName() + "' with port '" + this.getPortNumber() + "', service '" + this.getServiceName() + "', comment '" + "IBM Optim Performance Manager" + "'] to previous node ['" + oldNode.getNodeName() + "' on '" + oldNode.getHostName() + "' with port '" + oldNode.getPortNumber() + "', service '" + oldNode.getServiceName() + "', comment '" + "IBM Optim Performance Manager" + "']...");
			
			// A previous node with port 0 and no service name has no address to catalog. It is
			// only logged, and the result stays successful.
			if ((oldNode.getPortNumber() == 0) && ((oldNode.getServiceName() == null) || ("".equals(oldNode.getServiceName()))))
				PEProperties.writeToLog(CLASS_LOG_HEADER,
		                                2,0, 0,
		                                "Node rollback : previous node incorrect.");
			else
			{
				// Port, service and host are compared with null mapped to the text "null" and with
				// case ignored, so null matches null and "Host1" matches "host1". The node name is
				// not compared, and if all three fields match nothing is changed.
				if ((oldNode.getPortNumber() == this.getPortNumber()) && 
				    ((oldNode.getServiceName() == null?"null":oldNode.getServiceName()).equalsIgnoreCase(this.getServiceName() == null? "null" : this.getServiceName())) &&
				    ((oldNode.getHostName() == null?"null":oldNode.getHostName()).equalsIgnoreCase(this.getHostName() == null? "null" : this.getHostName())))
					PEProperties.writeToLog(CLASS_LOG_HEADER,
		                                    4,0, 0,
		                                    "Node rollback : no rollback necessary.");
				else
				{
					// Order matters here. This node's entry is removed first, and the old node is
					// cataloged only if that succeeded; otherwise the uncatalog error is returned.
					returnResult = this.unCatalogNode();
					if ( !returnResult.isError() )
					{
					    returnResult = oldNode.catalogNode();
					}
				}
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    3,0, 0,
                                    "Finished rollBackOldNode. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
			// Only unexpected exceptions reach this point, because unCatalogNode and catalogNode
			// catch their own exceptions and report through their results.
			returnResult.setErrorCode(1108);
			returnResult.setErrorCode(1109);
			returnResult.setErrorMessage( PEProperties.getNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] { CLASS_LOG_HEADER, "rollBackOldNode", e.getMessage() } ) );
			returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object [] { CLASS_LOG_HEADER, "rollBackOldNode", e.getMessage() } ) );
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    1,returnResult.getErrorCode(), 0,
                                    returnResult.getEnglishMessage());
		}
		return returnResult;
	}
	//------------------------------------------------------

	/**
	 * UnCatalog the node.
	 * @return PEResult Information about the process.
	 */
	PEResult unCatalogNode()
	{
		PEResult   returnResult = new PEResult();

		try
		{
			PEProperties.writeToLog(CLASS_LOG_HEADER,
		                            2,0, 0,
		                            "Uncataloging node '" + this.getNodeName() + "'...");
			
			// This uses the same path choice as catalogNode: the native call on Windows or for
			// non-root users, and OPMRootTools under root, with a root error rethrown into the
			// catch.
			if ( PEProperties.isWindows() || !OPMRootTools.isCurrentUserRoot() )
			    PENative.uncatalogNodeNative(this.getNodeName());
			else
			{
                returnResult = OPMRootTools.internalUncatalogNodeUnderRoot( this );
                if ( returnResult.isError() )
                {
                    PEProperties.writeToLog( CLASS_LOG_HEADER,
                                             1,0, 0,
                                             "OPM uncatalog node failed with: " + returnResult.toTraceString());
                    throw new Exception( returnResult.getErrorMessage() );
                }
			}
			PEProperties.writeToLog(CLASS_LOG_HEADER,
                                    3,0, 0,
                                    "Finished unCatalogNode. " + returnResult.toTraceString());
		}
		catch (Exception e)
		{
		    // The error text carries the node name, host, service-or-port, the result's return
		    // value cast to Integer and the exception message.
		    returnResult.setErrorCode(1108);
		    returnResult.setErrorMessage( PEProperties.getNLSMessage("NODE_UNCATALOG_ERROR", 
																	 new Object[] { this.getNodeName(),
																			 		this.getHostName(),
																			 		(this.getServiceName() != null && !"".equals(this.getServiceName())) ? this.getServiceName() : Integer.toString( this.getPortNumber() ),
																			 		(Integer)returnResult.getReturnResult() }) +
												          " " +
				   						          PEProperties.getNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object [] {}) +
				   						          " " + 
													e.getMessage() );
			returnResult.setEnglishMessage( PEProperties.getEnglishNLSMessage("NODE_UNCATALOG_ERROR", 
																			 new Object[] { this.getNodeName(),
																					 		this.getHostName(),
																					 		(this.getServiceName() != null && !"".equals(this.getServiceName())) ? this.getServiceName() : Integer.toString( this.getPortNumber() ),
																					 		(Integer)returnResult.getReturnResult() }) +
								   						          " " +
											          PEProperties.getEnglishNLSMessage("DB_CONNECT_DB2_ERROR_MESSAGE", new Object [] {}) +
											          " " + 
														e.getMessage() );
			PEProperties.writeToLog(CLASS_LOG_HEADER,2,returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}
		return returnResult;
	}
	//------------------------------------------------------
	
	//
	//GETTERS AND SETTERS
	//
	/**
	 * Get description
	 * 
	 * @return String Returns the description.
	 */
	String getDescription()
	{
		return description;
	}
	//------------------------------------------------------
	
//------------------------------------------------------
	
	/**
	 * Get hostName
	 * 
	 * @return String Returns the hostName.
	 */
	String getHostName()
	{
		return hostName;
	}
	//------------------------------------------------------
	
	/**
	 * Get IP Name of the hostName
	 * * 
	 * @return String Returns the IP.
	 */
	String getIPAddressOfTheHostName()
	{
		String out = null;
		
		// A null host gives null, and a name that cannot be resolved gives the host name
		// unchanged, so a set host always yields some text.
		if (this.hostName != null)
		{
			try
			{
				// InetAddress.getByName may perform a name lookup; for a literal IP address it
				// only parses the text.
				out = InetAddress.getByName(this.hostName).getHostAddress().trim();
			}
			catch (Exception e)
			{
				out = this.hostName;
			}
		}
		
		return out;
	}
	//------------------------------------------------------
	
	/**
	 * Get nodeName
	 * 
	 * @return String Returns the nodeName.
	 */
	String getNodeName()
	{
		return nodeName;
	}
	//------------------------------------------------------
	
	/**
	 * Get portNumber
	 * 
	 * @return int Returns the portNumber.
	 */
	int getPortNumber()
	{
		return portNumber;
	}
	//------------------------------------------------------

	/**
	 * Set description
	 * 
	 * @param newDescription String Sets the description.
	 */
	void setDescription(String newDescription)
	{
		description = newDescription;
	}
	//------------------------------------------------------
	
	/**
	 * Set hostName
	 * 
	 * @param newHostName String Sets the hostName.
	 */
	void setHostName(String newHostName)
	{
		hostName = newHostName;
	}
	//------------------------------------------------------
	
	/**
	 * Set nodeName
	 * 
	 * @param newNodeName String Sets the nodeName.
	 */
	void setNodeName(String newNodeName)
	{
		nodeName = newNodeName;
	}
	//------------------------------------------------------
	
	/**
	 * Set portNumber
	 * 
	 * @param newPortNumber int Sets the portNumber.
	 */
	void setPortNumber(int newPortNumber)
	{
		portNumber = newPortNumber;
	}
	//------------------------------------------------------

	
	
	//------------------------------------------------------
	/**
	 * Get instance of another PENode object
	 * @return A PENode object with the same elements of this one
	 */
	public PENode instanceOf()
	{
		PENode newNode = null;
		
		try
		{
			// Copies all six fields into a new node. The strings are shared, which String
			// immutability makes harmless.
			newNode = new PENode();
			newNode.setDescription(this.getDescription());
			newNode.setHostName(this.getHostName());
			newNode.setNodeName(this.getNodeName());
			newNode.setPortNumber(this.getPortNumber());
			newNode.setProtocol(this.getProtocol());
			newNode.setServiceName(this.getServiceName());
		}
		catch (Exception e)
		{
			// On any exception an empty node is returned instead of null.
			newNode = new PENode();
		}
		return newNode;	
	}

	//------------------------------------------------------
	/**
	 * Get protocol
	 * @return protocol
	 */
	String getProtocol()
	{
		return protocol;
	}
	//------------------------------------------------------
	
	/**
	 * Set protocol
	 * @param protocol protocol to set
	 */
	void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}
	//------------------------------------------------------
	
	/**
	 * Get serviceName
	 * @return serviceName
	 */
	String getServiceName()
	{
		return this.serviceName;
	}
	//------------------------------------------------------
	
	/**
	 * Set serviceName
	 * @param serviceName serviceName to set
	 */
	void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}
	
}
