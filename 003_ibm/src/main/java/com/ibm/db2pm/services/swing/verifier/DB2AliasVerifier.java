package com.ibm.db2pm.services.swing.verifier;

import com.ibm.db2pm.hostconnection.CatalogTools;

/**
 * Verifies if the content can be used as a valid DB2 alias.
 */
public class DB2AliasVerifier extends InputVerifierBase
{

	/**
	 * Constructor for the <code>DB2AliasVerifier</code>.
	 */
	public DB2AliasVerifier()
	{
		super();
	}

	/**
	 * Constructor for the <code>DB2AliasVerifier</code> which sets the chain for this instance.
	 * 
	 * @param	chain			The next <code>InputVerifier</code> in the chain. If you use it, then please be aware
	 * 								that the {@link ContentChangeListener}'s of this chained object won't be informed of
	 * 								the changes! 
	 */
	public DB2AliasVerifier(InputVerifierBase chain)
	{
		super(chain);
	}

	/**
	 * Method to check if the content of the field is a valid DB2 alias. an alias is valid of it is
	 * an empty string, too or the {@link CatalogTools} object returns true for this alias.
	 * 
	 * @return a value that indicates the validity of the current content of the field
	 * 
	 * @see com.ibm.db2pm.services.swing.verifier.InputVerifierBase#verify(java.lang.String)
	 */
	protected boolean verify(String content)
	{
		boolean ret = true;
		
		// Null or empty content is valid so the field can be left blank. Only non-empty text is
		// checked with CatalogTools.
		if ((content != null)&&(content.length() > 0))
			ret = CatalogTools.isAliasValid(content);
		return ret;
	}
	
}
