package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.services.nls.INLSManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Immutable status message for one category, database and member. The message parameters are split
 * once, at construction, from comma-separated text.
 */
public class UDBServerStatusMessage extends AbstractDebugPrintableObject  {
	private final static String COPYRIGHT = new String ("Licensed Materials - Property of Examplesoft\n"  //$NON-NLS-1$
			                                            +"5724-F89\n"   //$NON-NLS-1$
			                                            +"5724-F90\n"   //$NON-NLS-1$
			                                            +"5655-J49\n"   //$NON-NLS-1$
			                                            +"5655-J50\n"   //$NON-NLS-1$
			                                            +"5697-H82\n\n" //$NON-NLS-1$
			                                            +"(C) Copyright Examplesoft Corp. 1985, 2009.\n"); //$NON-NLS-1$
	
	public static final int MEMBER_ID_ALL_MEMBERS = -4;	
	private static final String PARAMETER_SEPARATOR = ","; //$NON-NLS-1$
	
	
	private final int mMemberId;
	private final String mDatabaseName;
	private final String mCategoryName;
	private final String mMessageId;
	private final String [] mMessageParameters;
	private final String mDescription;
	
	protected UDBServerStatusMessage(
		String categoryName, 
		String databaseName, 
		int memberId, 
		String messageId,
		String messageParametersCSV,
		String description ) {
		
		mMemberId = memberId;		
		mCategoryName = categoryName;
		mDatabaseName = databaseName;
		mMessageId = messageId;
		
		mDescription = description;
		
		mMessageParameters = parseCSVParameters(messageParametersCSV);
	}	
	
	/**
	 * StringTokenizer drops empty tokens and knows no quoting. For example, "a,,b" yields
	 * ["a","b"], so later parameters move up one position, and a comma inside a value splits that
	 * value. Empty input yields a zero-length array.
	 */
	private String [] parseCSVParameters(String input) {
		StringTokenizer tokenizer = new StringTokenizer(input,PARAMETER_SEPARATOR);
		List<String> ret = new ArrayList<String>();
		while(tokenizer.hasMoreTokens()) 
			ret.add(tokenizer.nextToken());		
		return ret.toArray(new String[ret.size()]);
	}
	
	
	
	public final String getCategoryName() { return mCategoryName; }
	public final String getDatabaseName() { return mDatabaseName; }
	public final String getDescription() { return mDescription; }
	public final int getMemberId() { return mMemberId; }
	public final String getMessageId() { return mMessageId; }
	
	/**
	 * 
	 * @param nlsManager The NLS manager used to look up the message string.
	 * @param idPostfix Postfix to be added to the message id in order to get to the corresponding language
	 * 			        dependent message string.
	 * @return The language specific message string with message parameters inserted.  
	 * @see #formatMessage(String)
	 */
	public final String formatMessage(INLSManager nlsManager,final String idPostfix) {  
		// The lookup key is the message id with idPostfix appended. {0} takes the first parsed
		// parameter. A placeholder with no matching parameter is left in the text as written, e.g.
		// "{2}".
		return MessageFormat.format(nlsManager.getString(getMessageId()+idPostfix),mMessageParameters);
	}
	
	
	
	/**
	 * Message parameters are inserted into the message.
	 * Can be used in order to get to a human readable string should the message string id not be available.
	 * @param pattern The pattern to be formated.
	 * @return The pattern with the message parameters inserted.
	 */
	
	public final String formatMessage(final String pattern) {  
		// The pattern goes through MessageFormat, so single quotes in it act as escapes and are
		// not copied literally.
		return MessageFormat.format(pattern,mMessageParameters);		
	}
		

	
	
	/**
	 * Adds to the map returned by the superclass rather than to a new one. The member id is stored
	 * as decimal text.
	 */
	protected Map<String, String> getDebugProperties() {
		Map<String, String> debugProperties = super.getDebugProperties();				
		debugProperties.put("Category Name", getCategoryName()); //$NON-NLS-1$
		debugProperties.put("Database Name", getDatabaseName()); //$NON-NLS-1$
		debugProperties.put("Description", getDescription()); //$NON-NLS-1$
		debugProperties.put("Member ID",Integer.toString(getMemberId())); //$NON-NLS-1$
		debugProperties.put("Message ID", getMessageId()); //$NON-NLS-1$		
		return debugProperties;
	}



	/**
	 *  @return The number of message parameters
	 * */
	public int getNoOfMsgParameters() {
		int ret = 0;
		if(mMessageParameters != null)
			ret = mMessageParameters.length;
		return ret;
	}



	/**	  
	 * Copies the message parameters into  'out'
	 * @param out The string array that shall receive the message parameters.
	 * @throws IllegalArgumentException No message parameters available; out is null; out.length is not getNoOfMsgParameters()
	 */
	public void getMsgParameters(String[] out) {
		if(out == null)
			throw new IllegalArgumentException("out cannot be null"); //$NON-NLS-1$
		
		if(this.mMessageParameters == null)			
			throw new IllegalArgumentException("There are no msg parameters");			 //$NON-NLS-1$
			
		// The length must match exactly. A longer array is rejected, not partly filled.
		if(out.length != this.mMessageParameters.length)
			throw new IllegalArgumentException("out.length["+out.length+"] != getNoOfMsgParameters()["+this.mMessageParameters.length+"]");  //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
		
		System.arraycopy(this.mMessageParameters,  0,                 out,     0, out.length);		
	}
}
