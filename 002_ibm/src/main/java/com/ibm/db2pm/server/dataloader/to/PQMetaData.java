package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.workloadmonitor.ITracer;

/**
 * Dimension projecting the identity of a statement.
 * 
 */
public class PQMetaData implements TransferObject, DimensionTO<PQMetaData> {
	
	// ==========================================================================
	// Static members
	// ==========================================================================

	/** Length of dimension values. */
	private static final int STATEMENT_ID_LENGTH = 255;
	
	/** Length of dimension values. */
	private static final int PACKAGE_ROOT_LENGTH = 255;
	
	/** Length of dimension values. */
	private static final int CONNECTION_TOKEN_LENGTH = 255;

	/** Copyright notice. */
	private static final String COPYRIGHT = //
		"Licensed Materials - Property of Example Corp\n" + //
		"5724-F89\n" + //
		"5724-F90\n" + //
		"5655-J49\n" + //
		"5655-J50\n" + //
		"5697-H82\n" + //
		"\n" + //
		"(C) Copyright Example Corp. 1985, 2009.\n";
	
	// ==========================================================================
	// Protected (and private) instance members
	// ==========================================================================

	/** <code>STATEMENT_ID</code> column value. */
	private String statementId;
	 
	/** <code>PACKAGE_ROOT</code> column value. */
  private String packageRoot;
  
  /** <code>CONNECTION_TOKEN</code> column value. */
  private String connectionToken;
  
	// -------------------------------------------------------------------------
  // TransferObject implementations
  // -------------------------------------------------------------------------
	
	/** {@inheritDoc} */
	public void truncate(final ITracer tracer) {
		// Each column goes through the same steps. Null becomes "", anything past 255 characters
		// is cut, then trailing whitespace is stripped. After this call all three fields are
		// non-null, so isPrimaryKeySet returns true.
		String original = null;
		
		if (statementId == null) statementId = "";
		original = statementId;
		if (statementId.length() > STATEMENT_ID_LENGTH)
			statementId = statementId.substring(0, STATEMENT_ID_LENGTH);
	    // Stripping runs after the cut, so whitespace exposed at the new end is removed too. For
	    // example, 300 characters become 255, then fewer if the 255th character is a blank.
	    statementId = statementId.replaceAll("\\s+$", "");
	    // Logs whenever the stored value got shorter, including when only trailing blanks were
	    // removed: "abc  " is logged with new length 3. A null turned into "" is not logged,
	    // because both lengths are 0.
	    if (statementId.length() < original.length()) {
	    	TransferObjectTools.logTruncateInfo(tracer,
	    			                                getClass(),
	    			                                "STATEMENT_ID",
	    			                                statementId.length(),
	    			                                original);
	    }
	    // Reset so the next column compares against its own starting value.
	    original = null;
		
		if (connectionToken == null) connectionToken = "";
		original = connectionToken;
		if (connectionToken.length() > CONNECTION_TOKEN_LENGTH)
			connectionToken = connectionToken.substring(0, CONNECTION_TOKEN_LENGTH);
	    connectionToken = connectionToken.replaceAll("\\s+$", "");
	    if (connectionToken.length() < original.length()) {
	    	TransferObjectTools.logTruncateInfo(tracer,
	    			                                getClass(),
	    			                                "CONNECTION_TOKEN",
	    			                                connectionToken.length(),
	    			                                original);
	    }
	    original = null;
		
		if (packageRoot == null) packageRoot = "";
		original = packageRoot;
		if (packageRoot.length() > PACKAGE_ROOT_LENGTH)
			packageRoot = packageRoot.substring(0, PACKAGE_ROOT_LENGTH);
	    packageRoot = packageRoot.replaceAll("\\s+$", "");
	    if (packageRoot.length() < original.length()) {
	    	TransferObjectTools.logTruncateInfo(tracer,
	    			                                getClass(),
	    			                                "PACKAGE_ROOT",
	    			                                packageRoot.length(),
	    			                                original);
	    }
	}

	// -------------------------------------------------------------------------
	// DimensionTO implementations
	// -------------------------------------------------------------------------

	/** {@inheritDoc}. */
  public boolean isPrimaryKeySet() {
    // Checks only for non-null, so empty strings count as set.
    if ((statementId != null) && (packageRoot != null) && (connectionToken != null)) return true;
    return false;
  }
  
  /** {@inheritDoc} */
  public void updatePrimaryKey(PQMetaData to) {
  	// Copies references for all three columns, nulls included.
  	statementId = to.statementId;
  	connectionToken = to.connectionToken;
  	packageRoot = to.packageRoot;
  }
    
	// -------------------------------------------------------------------------
  // STATEMENT_ID support
  // -------------------------------------------------------------------------

  /**
   * Set <code>STATEMENT_ID</code> property value.
   *
   * @param statementId new <code>STATEMENT_ID</code> value.
   */
  public void setStatementId(final String statementId) {
  	this.statementId = statementId;
  }
  
  /**
   * Get <code>STATEMENT_ID</code> property value.
   *
   * @return <code>STATEMENT_ID</code> value.
   */
  public String getStatementId() {
    return statementId;
  }

	// -------------------------------------------------------------------------
  // PACKAGE_ROOT support
  // -------------------------------------------------------------------------

  /**
   * Set <code>PACKAGE_ROOT</code> property value.
   *
   * @param packageRoot new <code>PACKAGE_ROOT</code> value.
   */
  public void setPackageRoot(final String packageRoot) {
  	this.packageRoot = packageRoot;
  }
  
  /**
   * Get <code>PACKAGE_ROOT</code> property value.
   *
   * @return <code>PACKAGE_ROOT</code> value.
   */
  public String getPackageRoot() {
    return packageRoot;
  }

	// -------------------------------------------------------------------------
  // CONNECTION_TOKEN support
  // -------------------------------------------------------------------------

	 /**
   * Set <code>CONNECTION_TOKEN</code> property value.
   *
   * @param connectionToken new <code>CONNECTION_TOKEN</code> value.
   */
  public void setConnectionToken(final String connectionToken) {
  	this.connectionToken = connectionToken;
  }
  
  /**
   * Get <code>CONNECTION_TOKEN</code> property value.
   *
   * @return <code>CONNECTION_TOKEN</code> value.
   */
  public String getConnectionToken() {
    return connectionToken;
  }
  
	// -------------------------------------------------------------------------
  // Overwritten Java methods from Object
  // -------------------------------------------------------------------------

	/**
	 * Compare with object.
	 * @param o object to compare.
	 * @return <i>true</i> if <i>o</i> is of the same class and has the same
	 *         property values.
	 */
    public boolean equals(final Object o) {
  	if (o == this) return true;
  	if (!(o instanceof PQMetaData)) return false;
  	final PQMetaData a = (PQMetaData)o;
  	if (TransferObjectTools.fieldsEquals(connectionToken, a.connectionToken) && //
        TransferObjectTools.fieldsEquals(packageRoot, a.packageRoot) && //
        TransferObjectTools.fieldsEquals(statementId, a.statementId)) return true;
  	return false;
  }

     /**
      * Get hash code.
      * @return hash code.
      */
    public int hashCode() {
      int hash = 7;
   		// The hashes are summed before the multiply, as in the other transfer objects. With all
   		// three null the hash is 31 * 7 = 217.
   		hash = 31 *
   				   hash +
   				   (statementId == null ? 0 : statementId.hashCode()) +
   				   (connectionToken == null ? 0 : connectionToken.hashCode()) +
   				   (packageRoot == null ? 0 : packageRoot.hashCode());
   		return hash;
   }
     
  /**
   * Get string representation.
   * 
   * @return Object as string.
   */
  public String toString() {
  	final StringBuilder sb = new StringBuilder();
    sb.append("PQMetaData: ");
    sb.append("STATEMENT_ID=");
    // A null field prints as "null".
    sb.append(statementId);
    sb.append(", CONNECTION_TOKEN=");
    sb.append(connectionToken);
    sb.append(", PACKAGE_ROOT=");
    sb.append(packageRoot);
    return sb.toString();
  }

}
