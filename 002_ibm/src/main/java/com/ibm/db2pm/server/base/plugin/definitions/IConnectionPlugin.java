package com.ibm.db2pm.server.base.plugin.definitions;

import com.ibm.db2pm.server.connection.ConnectionException;

/**
 * A base interface for the connection factory plug-in
 */
public interface IConnectionPlugin {

	// Properties
	// -------------------------------------------------------------------------------------------------------
	
    final static String COPYRIGHT =
        "Licensed Materials - Property of IBM\n5724-Y94\n" + //$NON-NLS-1$
        " Copyright IBM Corp. 2010 All Rights Reserved.\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
        "IBM Corp."; //$NON-NLS-1$

        
	// Methods
	// -------------------------------------------------------------------------------------------------------

    /**
     * Check whether a connection can be established.
     * 
     */
    boolean canConnect () throws ConnectionException;
    
    
    /**
     * Opens a connection
     *  
     * @return
     * 	The opened connection.
     * 
     */
    Object open() throws ConnectionException;
    

    /**
     * Closes the connection
     */
    void close() throws ConnectionException;
    
}
