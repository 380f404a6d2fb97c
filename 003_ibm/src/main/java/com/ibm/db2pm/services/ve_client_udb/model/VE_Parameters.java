/*
 * Collects the inputs for explaining one SQL statement. The constructor parses the numeric
 * statement fields and picks the host and port from the Subsystem. It then decrypts the user id
 * and password from the subsystem's data source information and runs checkInput, throwing
 * VE_Internal_Exception with the stored message if validation fails. After that, callers read
 * values through getters and may replace alias, schema, refresh age, optimization level,
 * credentials and port through setters. VE_SQL_Statement_Analyser reads the protected fields
 * directly from the same package.
 */
package com.ibm.db2pm.services.ve_client_udb.model;

import com.ibm.db2pm.services.util.PECrypt;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Internal_Exception;

import java.awt.Frame;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class VE_Parameters {
	private static final String COPYRIGHT = 
            "Licensed Materials - Property of Example Vendor" + "\n" +
            "5724-F89" + "\n" + 
            "5724-F90" + "\n" + 
            "5655-J49" + "\n" +
            "5655-J50" + "\n" +
            "5697-H82" + "\n" + "\n" + 
            "(C) Copyright Example Vendor 1985, 2009." + "\n";

	/**
	 * Runtime name of this class, used as the prefix of every trace line written here.
	 */
	private static final String cClassName = VE_Parameters.class.getName();
	/**
	 * Name of the method currently writing trace lines; being static, it is shared by all
	 * instances and the static stringToByteArray, and each traced method overwrites it on entry.
	 */
	private static String cMethodName = null;
	protected String mStmtText = null;
	/**
	 * Statement kind parsed from the constructor argument; VE_SQL_Statement_Analyser treats 1 as
	 * static and 2 as dynamic, and checkInput rejects 0.
	 */
	protected int mStmtType;
	protected int mStmtOperation;
	protected String mPackageName = null;
	protected String mCreator = null;
	protected String mPackageVersionID = null;
	protected String mConsistencyToken = null;
	/**
	 * Parsed section number; VE_SQL_Statement_Analyser only accepts a static statement when this
	 * is at least 1.
	 */
	protected int mSectionNumber;
	protected String mRealDbName = null;
	/**
	 * Starts false and changes only through setLocalDb2GreaterOrEqualV9.
	 */
	protected boolean mLocalDb2GreaterOrEqualV9 = false;
	protected Subsystem mSubsystem = null;
	protected Frame mParent = null;
	protected String mHost = null;
	protected String mPort = null;
	protected String mDbAlias = null;
	protected String mUid = null;
	protected String mPwd = null;
	protected boolean mExplainDynamically = true;	
	protected String mObjectSchema = null;
	protected String mRefreshAge = null;
	/**
	 * Starts at -1 and changes only through setOptimizationLevel.
	 */
	protected int mOptimizationLevel = -1;
	/**
	 * Refresh-age strings a caller can pass to setRefreshAge; mRefreshAge itself starts null.
	 */
	public static final String REFRESH_AGE_NONE = "0";
	
	public static final String REFRESH_AGE_ANY =  "99999999999999"; 
	
	/**
	 * Set by checkInput when a check fails and used as the message of the exception the
	 * constructor throws.
	 */
	private String mErrorMsg = null;

	public VE_Parameters(java.awt.Frame parent, 
			             Subsystem subsystem,
			             String stmtText, 
			             String stmtType, 
			             String stmtOperation,
						 String pkgName, 
						 String creator, 
						 String consistToken, 
						 String sectionNum, 
						 String realDB_Name) throws VE_Internal_Exception 
	{
		cMethodName = "VE_Parameters()";
		TraceRouter.println(TraceRouter.GLOBAL,
				            TraceRouter.COMPLETE,
				            "[" + cClassName + "." + cMethodName + "] " + "<start>");
		mParent = parent;
		mSubsystem = subsystem;
		mStmtText = stmtText;
		// Integer.parseInt throws NumberFormatException for null or non-decimal text, so a bad
		// type, operation or section number fails here, before checkInput runs; for example "2"
		// becomes 2, a dynamic statement.
		mStmtType = Integer.parseInt(stmtType);
		mStmtOperation = Integer.parseInt(stmtOperation);
		mPackageName = pkgName;
		mCreator = creator;
		mConsistencyToken = consistToken;
		mSectionNumber = Integer.parseInt(sectionNum);
		mRealDbName = realDB_Name;

		// The comparison ignores case, so "LOCALHOST" also takes this branch; the connection host
		// then becomes the monitored host from getHost, otherwise the PE server host itself.
		if (subsystem.getPeserverHost().equalsIgnoreCase("localhost")) {
		  TraceRouter.println(TraceRouter.GLOBAL,
		                      TraceRouter.COMPLETE,
		                      "[" + cClassName + "." + cMethodName + "] " + " Pe server monitors an instance on the same system. Using pe server host");
          mHost = subsystem.getHost();
		} else {
          TraceRouter.println(TraceRouter.GLOBAL,
                              TraceRouter.COMPLETE,
                              "[" + cClassName + "." + cMethodName + "] " + " Pe server monitors instance on a remote system");
          mHost = subsystem.getPeserverHost();
		}
		
		try {
		  // Example: a PE server port of "0" selects subsystem.getPort(), while "50000" keeps
		  // "50000"; text that is not a number jumps to the catch block.
		  int pesrvPort = Integer.parseInt(subsystem.getPeserverPort());
		  if (pesrvPort == 0) {
              TraceRouter.println(TraceRouter.GLOBAL,
                              TraceRouter.COMPLETE,
                              "[" + cClassName + "." + cMethodName + "] " + " Pe server monitors its local instance. Use pe server port");
		    mPort = subsystem.getPort();
		  } else {
              TraceRouter.println(TraceRouter.GLOBAL,
                      TraceRouter.COMPLETE,
                      "[" + cClassName + "." + cMethodName + "] " + " Pe server do not monitors its instance.");
		    mPort = subsystem.getPeserverPort();
		  }
		} catch (NumberFormatException ex) {
          TraceRouter.println(TraceRouter.GLOBAL,
                  TraceRouter.COMPLETE,
                  "[" + cClassName + "." + cMethodName + "] " + " NumberFormatException: " + subsystem.getPeserverPort());
          TraceRouter.printStackTrace(TraceRouter.GLOBAL, TraceRouter.COMPLETE, ex);
		  
		  // Fallback for a non-numeric PE server port: it is used only when the monitored host
		  // resolves to the same address as this machine; otherwise, or on UnknownHostException,
		  // mPort stays null.
		  try {
			// only take the pe server port if the monitored host is this machine
			InetAddress peServerAddr = InetAddress.getByName(subsystem.getHost());
			InetAddress peClientAddr = InetAddress.getLocalHost();
			
            if (peServerAddr != null && peClientAddr != null) {
              // InetAddress.equals compares IP addresses, so two different host names resolving to
              // the same address count as equal.
              if (peServerAddr.equals(peClientAddr)) {
                mPort = subsystem.getPeserverPort();
              }
            }
		  } catch (UnknownHostException uhe) {
			  TraceRouter.printStackTrace(1, uhe);
		  }  
		}		
		// The "USER ID" entry is cast to byte[] before decryption; a null or empty result is only
		// traced, not rejected.
		byte[] uid_encrypted_byteArray = (byte[]) subsystem.getDataSourceInformation().get("USER ID");
		mUid = PECrypt.decrypt(uid_encrypted_byteArray);
		if (mUid == null) {
			TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.COMPLETE,"[" + cClassName + "." + cMethodName + "] " + "UID is null in subsystem object.");
		} else if ("".equals(mUid)) {
			TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.COMPLETE,"[" + cClassName + "." + cMethodName + "] " + "UID is empty in subsystem object");
		}
		// Same handling as the user id, using the "PASSWORD" entry.
		byte[] pwd_encrypted_byteArray = (byte[]) subsystem.getDataSourceInformation().get("PASSWORD");
		mPwd = PECrypt.decrypt(pwd_encrypted_byteArray);
		if (mPwd == null) {
			TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.COMPLETE,"[" + cClassName + "." + cMethodName + "] " + "PWD is null in subsystem object");
		} else if ("".equals(mPwd)){
			TraceRouter.println(TraceRouter.GLOBAL,TraceRouter.COMPLETE,"[" + cClassName + "." + cMethodName + "] " + "PWD is empty in subsystem object");
		}
		// Validation runs only after every field is assigned, so checkInput sees the final values.
		if (checkInput() == false) {
			throw new VE_Internal_Exception(mErrorMsg);
		}
		TraceRouter.println(TraceRouter.GLOBAL,
                            TraceRouter.COMPLETE,
                            "[" + cClassName + "." + cMethodName + "] " + "<stop>");
	}


	/**
	 * Returns false whenever any check sets mErrorMsg. The first chain records the first problem
	 * among parent, subsystem, real DB name, zero type, and null dynamic text. The second chain
	 * can overwrite that message for an empty DB name or empty dynamic text. Example: type 2 with
	 * text "" passes the null checks, then the second chain sets the message and the result is
	 * false.
	 */
	protected boolean checkInput() {
		cMethodName = "checkInput";
		TraceRouter.println(TraceRouter.GLOBAL,
	                        TraceRouter.COMPLETE,
	                        "[" + cClassName + "." + cMethodName + "] " + "<start>");
		// Checks both proper data and available data.
		boolean valid = true;
		if (mParent == null) mErrorMsg = "Parent should not be NULL!!!";
		else if (mSubsystem == null) mErrorMsg = "Subsystem should not be NULL!!!";
		else if (mRealDbName == null) mErrorMsg = "Real DB Name should not be null!!!";
		else if (mStmtType == 0) mErrorMsg = "Stmt Type should not be 0!!!";		
		else if ((mStmtType == 2) && (mStmtText == null)) mErrorMsg = "For dynamic Stmt  stmt text should not be NULL!!!";
		
		// Empty strings are checked separately because the null checks above let "" through.
		if ("".equals(mRealDbName)) mErrorMsg = "Real DB Name should not be empty!!!";
		else if ((mStmtType == 2) && ("".equals(mStmtText))) mErrorMsg = "For dynamic Stmt a stmt text is required!!!";
		if ( mErrorMsg != null) valid = false;

		TraceRouter.println(TraceRouter.GLOBAL,
                            TraceRouter.COMPLETE,
                            "[" + cClassName + "." + cMethodName + "] " + "<stop>");
		return valid;
	}

	/**
	 * Starts true; only read and written through this pair of accessors.
	 */
	public boolean isExplainDynamically() {
		return mExplainDynamically;
	}
	public void setExplainDynamically(boolean explainDynamically) {
		mExplainDynamically = explainDynamically;
	}
	
	/* Setters */
	public void setDbAlias(String dbAlias) {
		mDbAlias = dbAlias;
	}
	
	/* Getters */
	public String getCreator() {
		return mCreator;
	}
	public String getPort() {
		return mPort;
	}
	public String getHost() {
		return mHost;
	}
	public String getPackageName() {
		return mPackageName;
	}
	public String getPackageVersionID() {
		return mPackageVersionID;
	}
	public Frame getParent() {
		return mParent;
	}
	public String getPwd() {
		return mPwd;
	}
	public String getRealDB_Name() {
		return mRealDbName;
	}
	public int getSectionNumber() {
		return mSectionNumber;
	}
	public int getStmtOperation() {
		return mStmtOperation;
	}
	public String getStmtText() {
		return mStmtText;
	}
	public int getStmtType() {
		return mStmtType;
	}
	public Subsystem getSubsystem() {
		return mSubsystem;
	}
	public String getDbAlias() {
		return mDbAlias;
	}
	
	public String getConsistencyToken() {
		return mConsistencyToken;
	}
	
	/**
	 * These setters replace the credentials decrypted in the constructor.
	 */
	public void setPwd(String pwd) {
		mPwd = pwd;
	}
	public void setUid(String uid) {
		mUid = uid;
	}
	public String getUid() {
		return mUid;
	}
	/**
	 * Returns a byteArray created within the string.
	 * The length of the string has to be even, the chars have to be hex digits.
	 * @param str hex string
	 * @return byteArray
	 */
	static byte[] stringToByteArray(String str) {
		cMethodName = "stringToByteArray";
		TraceRouter.println(TraceRouter.GLOBAL,
				            TraceRouter.COMPLETE,
				            "[" + "VE_PARAMETERS." + cMethodName + "] " + "<start>");
		if (str == null){
			throw new IllegalArgumentException("str can not be null");
		}
		// The lowest bit of the length is set exactly when the length is odd; for example "abc"
		// has length 3, 3 & 1 = 1, and is rejected.
		if ((str.length() & 1) > 0) {
			throw new IllegalArgumentException("str length has to be even");
		}
		// Two hex characters per byte, so "0aff" gives an array of 2.
		byte[] byteArray = new byte[str.length() >> 1];
		for(int i = 0;i < str.length();i += 2) {
			// Each pair is parsed as base 16 and narrowed to a byte: "0a" gives 10, "ff" gives
			// 255, which becomes -1. A non-hex pair throws NumberFormatException.
			byteArray[i >> 1] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
		}
		TraceRouter.println(TraceRouter.GLOBAL,
		                    TraceRouter.COMPLETE,
		                    "[" + "VE_PARAMETERS." + cMethodName + "] " + "<stop>");
		return byteArray;
	}

	public String getObjectSchema() {
		return mObjectSchema;
	}
	public void setObjectSchema(String objectSchema) {
		mObjectSchema = objectSchema;
	}
	public int getOptimizationLevel() {
		return mOptimizationLevel;
	}
	public void setOptimizationLevel(int optimizationLevel) {
		mOptimizationLevel = optimizationLevel;
	}
	public String getRefreshAge() {
		return mRefreshAge;
	}
	public void setRefreshAge(String refreshAge) {
		mRefreshAge = refreshAge;
	}
	public boolean isLocalDb2GreaterOrEqualV9() {
		return mLocalDb2GreaterOrEqualV9;
	}
	public void setLocalDb2GreaterOrEqualV9(boolean localDb2GreaterOrEqualV9) {
		mLocalDb2GreaterOrEqualV9 = localDb2GreaterOrEqualV9;
	}
	/**
	 * Replaces the port chosen by the constructor's host and port logic.
	 */
	public void setPort(String p) {
		mPort = p;
	}

}
