package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;

/**
 * This class implements a specification of a PWH_Exception which is
 * used to propagate exceptions in the metadata part of the model
 * classes. 
 * 
 */

public class MT_Exception extends PWH_Exception {

	///////////////////////////////////////////////////////////////////////////
	//
	// constant
	//
	///////////////////////////////////////////////////////////////////////////

	public static final String TYPE_MtTable			= "MT_Table";
	/**
	 * These type names match the simple class names of the model classes.
	 */
	public static final String TYPE_MtColumn		= "MT_Column";
	public static final String TYPE_MtBlock			= "MT_Block";
	
	public static final String DICT_DB_KEY_TABLE	= "mtkey table";
	public static final String DICT_OBJ_ID_TABLE	= "object table";
	
	
	///////////////////////////////////////////////////////////////////////////
	//
	// member variables
	//
	///////////////////////////////////////////////////////////////////////////

	/** specification of the use case which caused the exception */
	protected String	useCase;

	///////////////////////////////////////////////////////////////////////////
	//
	// constructors
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new MT_Exception with a caused exception. The caused exception
	 * is simply propagated.
	 * 
	 * @param	aCausedException	the exception that caused this exception
	 * @param	aUseCase			the use case which caused the exception
	 * @param	aMessage			the detailed specification of the exception
	 */
	public MT_Exception( Exception aCausedException, String aUseCase, String aMessage ) {
		// The message goes to the superclass and is read back through getMessage in toString.
		super( aCausedException, aMessage );
		
		// save use case
		useCase = aUseCase;
	}

	
	///////////////////////////////////////////////////////////////////////////
	//
	// methods
	//
	///////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {
		String ret = null;

		// A null use case or message is printed as "null" by StringBuilder.
		ret = new StringBuilder()
				.append( "!!! MT_Exception ---\n" )
				.append( "use case : " ).append( useCase         ).append( "\n" )
				.append( "message  : " ).append( this.getMessage() ).append( "\n" )
				.toString();
		
		// The inherited stack is printed only when it is set.
		if ( stack != null ) {
			ret += new StringBuilder()
					.append( "stack : \n" )
					.append( stack.toString() )
					.toString();
		}
		
		// The closing marker is always appended, with or without a stack section.
		ret += "--- MT_Exception !!!\n";
		
		return( ret );
	}
	
}
