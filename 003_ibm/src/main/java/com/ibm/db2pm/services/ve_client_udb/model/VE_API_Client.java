package com.ibm.db2pm.services.ve_client_udb.model;

import com.ibm.db2pm.services.misc.TraceRouter;

public class VE_API_Client 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Ltd. 1985, 2009.\n";
	private static Boolean cIsVeInstalled = null;
	
	/**
	* Constructor of class VE_API_Client<br>
	*/
	public VE_API_Client(VE_Parameters ve_Parameters)
	{
		methodName = "VE_Parameters";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );
		mVeParameters = ve_Parameters;
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
	}

	/** 
	 * Prepare the request by inserting the user/password if the request currently has 
	 * null for either user ID or password.
	 */
	public void prepareRequest()
	{
		methodName = "prepareRequest";
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );

		// Only null values are replaced. An existing user ID or password, including an empty one,
		// is left as it is.
		if (mVeParameters.getUid() == null)
		{
			mVeParameters.setUid("");
		}

		if (mVeParameters.getPwd() == null)
		{
			mVeParameters.setPwd("");
		}

		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
	}

	/**
	 * Send the request to the Visual Explain API.
	 */
	public void sendRequest()
	{
		methodName = "sendRequest";
		VE_API_User api = new VE_API_User(mVeParameters.mDbAlias, 
											 mVeParameters.mUid, 
											 mVeParameters.mPwd, 
											 mVeParameters.mStmtText); 
		
		
		// Schema, optimization level and refresh age are set on api only when local DB2 is V9 or
		// later. Otherwise they are not set at all.
		if(mVeParameters.isLocalDb2GreaterOrEqualV9())
		{
			api.setObjectSchema(mVeParameters.mObjectSchema);						       // Setting application-specific object schema name that is used to qualify dynamic SQL statements
			api.setOptimizationLevel(mVeParameters.mOptimizationLevel);                    // Setting optimization level for Visual Explain
			
			// If optimization level is not 0, 1 or 2 specify which refresh age to use for incremental bind statements
			if (mVeParameters.mOptimizationLevel != 0 &&
				mVeParameters.mOptimizationLevel != 1 &&
				mVeParameters.mOptimizationLevel != 2)
			{
				// Only reached for optimization levels other than 0, 1 and 2, e.g. level 5.
				api.setRefreshAge(mVeParameters.mRefreshAge);
			}     
			api.setLocalDb2GreaterOrEqualV9(true);
		}
		api.launchVEWindows();
		
		
		
		

		// The start and stop trace lines are written only after launchVEWindows has returned.
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<start>" );
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + className + "." + methodName + "] " + "<stop>" );
	}
	
	/**
	 * Check if visual explain is installed or not
	 */
	public static boolean isVeInstalled()
	{
		Class testClass = null;
		
		if (cIsVeInstalled==null)
		{
			// Preset to FALSE before probing, so any Throwable from the lookup leaves false. That
			// result is cached and never checked again.
			cIsVeInstalled = Boolean.FALSE;
			try {
				testClass = Class.forName("com.ibm.db2.tools.ve.VELauncher");

				if (testClass!=null)
				{
					cIsVeInstalled = Boolean.TRUE;
				} 
			} catch (Throwable t) {
				TraceRouter.printStackTrace(1, t);
			}
	
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.TRACE, "Visual Explain for LUW is installed: " + cIsVeInstalled);
		}

		return cIsVeInstalled.booleanValue();
	}


	protected VE_Parameters mVeParameters;

	/** Name of the Class */
	private final String 		className			= getClass().getName();
	/** Name of the Method */
	private static  String 		methodName 			= null;
}
