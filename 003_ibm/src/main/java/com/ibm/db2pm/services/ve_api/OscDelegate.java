package com.ibm.db2pm.services.ve_api;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.util.LittleHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper class to delegate work to the z/OS SQL Optimization and Tuning Tools.
 * 
 * <p>We use reflection to avoid a compile dependency between {@code com.ibm.db2pm.services.ve_api}
 * and {@code com.ibm.db2zos.osc.ui.integration} which may be absent in the classpath.
 */
public class OscDelegate {
	
	private static final String COMMA = ", ";
	private static final String BRACKET = " )";

	
	private static final String OSC_CLASS_NAME = "com.ibm.db2zos.osc.ui.integration.OSCLauncher";
	private static final String LAUNCH_OSC_FOR_DYNAMIC_SQL_TUNING = "launchOSCForDynamicSQLTuning";
	private static final String LAUNCH_OSC_FOR_STATIC_SQL_TUNING = "launchOSCForStaticSQLTuning";
	
	
	
/// Reflection members
    private static final Class cClass;
    private static final Method cLaunchOSCForDynamicSQLTuningMethod;
    private static final Method cLaunchOSCForStaticSQLinPlanTuningMethod;
    private static final Method cLaunchOSCForStaticSQLinPackageTuningMethod;
    
    // the installation path is determined from the jar location
    public static final String cInstallationPath;
    
    static {
    	
    	Class theClass = null;
    	Method launchOSCForDynamicSQLTuningMethod = null;
    	Method launchOSCForStaticSQLinPlanTuningMethod = null;
    	Method launchOSCForStaticSQLinPackageTuningMethod = null;
    	String installationPath = null;
        
        // Only ClassNotFoundException and NoSuchMethodException are caught. Any other throwable
        // from loading or lookup escapes the static initializer as an ExceptionInInitializerError,
        // and the class cannot be used afterwards.
        try {
        	
        	// Get OSC class.
        	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "OscDelegate: Try to load OSC launcher class: " + OSC_CLASS_NAME);
            theClass = Class.forName(OSC_CLASS_NAME);
            
            // Get the methods
            final Class[] signature1 = new Class[] 
				{String.class, String.class, String.class, String.class, String.class, String.class};

           	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "OscDelegate: Try to get Method: " + LAUNCH_OSC_FOR_DYNAMIC_SQL_TUNING);
            launchOSCForDynamicSQLTuningMethod = theClass.getMethod(LAUNCH_OSC_FOR_DYNAMIC_SQL_TUNING, signature1);
            
            // The statement number is declared as Integer, not int. getMethod matches exact
            // parameter types, so the wrapper class must be used here.
            final Class[] signature2 = new Class[] 
				{String.class, String.class, String.class, String.class, String.class, String.class, Integer.class};

           	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "OscDelegate: Try to get Method: " + LAUNCH_OSC_FOR_STATIC_SQL_TUNING);
            launchOSCForStaticSQLinPlanTuningMethod = theClass.getMethod(LAUNCH_OSC_FOR_STATIC_SQL_TUNING, signature2);

            // This has the same method name as the plan variant. The extra String parameter, eight
            // in all, selects the package overload.
            final Class[] signature3 = new Class[] 
				{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.class};

           	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "OscDelegate: Try to get Method: " + LAUNCH_OSC_FOR_STATIC_SQL_TUNING);
            launchOSCForStaticSQLinPackageTuningMethod = theClass.getMethod(LAUNCH_OSC_FOR_STATIC_SQL_TUNING, signature3);

            // This runs only after all three methods were found, so a non-null installation path
            // means every launcher method is available. isInstalled relies on that.
            installationPath = determineInstallPath(theClass);
            
         } catch (ClassNotFoundException e) {
        	 TraceRouter.printStackTrace(1, e);
         } catch (NoSuchMethodException ex) {
        	 TraceRouter.printStackTrace(1, ex);
		}
      
        // Static finals can be assigned only once, so the lookups go into locals and are copied
        // here whether or not the try succeeded. After a failure, every field not yet found stays
        // null.
        cClass = theClass;
        cLaunchOSCForDynamicSQLTuningMethod = launchOSCForDynamicSQLTuningMethod;
        cLaunchOSCForStaticSQLinPlanTuningMethod = launchOSCForStaticSQLinPlanTuningMethod;
        cLaunchOSCForStaticSQLinPackageTuningMethod = launchOSCForStaticSQLinPackageTuningMethod;
        cInstallationPath = installationPath;
        
        // isInstalled reads cInstallationPath, which is assigned just above, so the value traced
        // here cannot change later.
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.TRACE, "OSC is installed: " + OscDelegate.isInstalled());
    }

    
    // derive the OSC installation directory from the location of the jar which contains the given OSC Class
    private static String determineInstallPath(final Class oscClass) {
    	
        // Precondition: a class must be given. The static initializer calls this only after
        // Class.forName has succeeded.
        if (oscClass == null) {
        	throw new IllegalArgumentException ("oscClass cannot be null");
        }
        
        final String TP = OscDelegate.class.getSimpleName() + ".determineInstallPath: ";
    	
    	String ret = null;
        final File jarFile = LittleHelper.getJarFile (oscClass);
        TraceRouter.println (TraceRouter.GLOBAL,TraceRouter.COMPLETE, TP+ String.valueOf(jarFile));
        if (jarFile != null) {
	    	final File dir = jarFile.getParentFile();
	        TraceRouter.println (TraceRouter.GLOBAL,TraceRouter.COMPLETE, TP+ String.valueOf(dir));
	    	// The result stays null unless a jar file is returned and its parent is an existing
	    	// directory. A jar inside directory D yields D's absolute path.
	    	if (dir != null && dir.isDirectory()){
	    		ret = dir.getAbsolutePath();
	            TraceRouter.println (TraceRouter.GLOBAL,TraceRouter.COMPLETE, TP+ String.valueOf(ret));
	    	}
        }
        
    	return ret;
	}


	/**
     * The method cause a launch of the SQL Optimization and Tuning Tools.
     * <p>
     * The SQL statement will be provided to the SQL Optimization and Tuning Tools in order to analyze the statement.
     * <p>
     * 
     * @param installationPath -
     *            The OSC installation directory.
     * @param alias -
     *            The connection alias.
     * @param userId -
     *            The connected userId.
     * @param password -
     *            The password of the user.
     * @param sqlid -
     *            The SQL ID of the statement.
     * @param sqlStatement -
     *            The statement.
     */
    public static synchronized void launchOSCForDynamicSQLTuning(final String installationPath, final String alias, final String userId, final String password, final String sqlid, final String sqlStatement) {

        // All arguments except the password go into the trace line. The method is synchronized on
        // the class, so launches from several threads run one at a time.
        StringBuilder sb = new StringBuilder("OscDelegate.launchOSCForDynamicSQLTuning( ");
    	sb.append(installationPath).append(COMMA);
    	sb.append(alias).append(COMMA);
    	sb.append(userId).append(COMMA);
    	sb.append(sqlid).append(COMMA);
    	sb.append(sqlStatement).append(BRACKET);
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, sb.toString());
        
        // invoke is given a null target because the launcher methods are static. When OSC is
        // absent the Method is null; the NullPointerException is caught as a RuntimeException and
        // only traced, so the call does nothing.
        try {
        	
        	// Invoke OSC launcher method.
        	cLaunchOSCForDynamicSQLTuningMethod.invoke(null, installationPath, alias, userId, password, sqlid, sqlStatement);
        	
         } catch (IllegalAccessException e) {
        	 TraceRouter.printStackTrace(1, e);
         } catch (InvocationTargetException e1) {
        	 // Exceptions thrown inside OSC arrive wrapped in InvocationTargetException and are
        	 // only traced. The caller gets no sign that the launch failed.
        	 TraceRouter.printStackTrace(1, e1);
        } catch (RuntimeException e2) {
       	 TraceRouter.printStackTrace(1, e2);
       }
	}

    /**
     * The method cause a launch of the SQL Optimization and Tuning Tools.
     * <p>
     * You can specify a static SQL statement in a plan in order to analyze it.
     * <p>
     * 
     * @param installationPath -
     *            The OSC installation directory.
     * @param alias -
     *            The connection alias.
     * @param userId -
     *            The connected userId.
     * @param password -
     *            The password of the user.
     * @param name -
     *            The name.
     * @param plname -
     *            The plan name.
     * @param stmtno -
     *            The statement number.
     */
	public static synchronized void launchOSCForStaticSQLTuningInPlan(final String installationPath, final String alias, final String userId, final String password, final String name, final String plname, final Integer stmtno) {
			
        // The plan variant traces with suffix 1 and the package variant with suffix 2.
        StringBuilder sb = new StringBuilder("OscDelegate.launchOSCForStaticSQLTuning1( ");
    	sb.append(installationPath).append(COMMA);
    	sb.append(alias).append(COMMA);
    	sb.append(userId).append(COMMA);
    	sb.append(name).append(COMMA);
    	sb.append(plname).append(COMMA);
    	sb.append(stmtno).append(BRACKET);
        TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, sb.toString());
        
        try {
        	
        	// Invoke OSC launcher method.
        	cLaunchOSCForStaticSQLinPlanTuningMethod.invoke(null, installationPath, alias, userId, password, name, plname, stmtno);
        	
         } catch (IllegalAccessException e) {
        	 TraceRouter.printStackTrace(1, e);
         } catch (InvocationTargetException e1) {
       	 TraceRouter.printStackTrace(1, e1);
       } catch (RuntimeException e2) {
      	 TraceRouter.printStackTrace(1, e2);
      }
		
	}

	/**
     * The method cause a launch of the SQL Optimization and Tuning Tools.
     * <p>
     * You can specify a static SQL statement in a package in order to analyze it.
     * <p>
     * 
     * @param installationPath -
     *            The OSC installation directory.
     * @param alias -
     *            The connection alias.
     * @param userId -
     *            The connected userId.
     * @param password -
     *            The password of the user.
     * @param collid -
     *            The collection id.
     * @param name -
     *            The package name.
     * @param contoken -
     *            The consistency token.
     * @param stmtno -
     *            The statement number.
     */
	public static synchronized void launchOSCForStaticSQLTuningInPackage(final String installationPath, final String alias, final String userId, final String password, final String collid, final String name, final String contoken, final Integer stmtno) {
		
		StringBuilder sb = new StringBuilder("OscDelegate.launchOSCForStaticSQLTuning2( ");
    	sb.append(installationPath).append(COMMA);
		sb.append(alias).append(COMMA);
		sb.append(userId).append(COMMA);
		sb.append(collid).append(COMMA);
		sb.append(name).append(COMMA);
		sb.append(contoken).append(COMMA);
		sb.append(stmtno).append(BRACKET);
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.CALL, sb.toString());


        try {
        	
        	// Invoke OSC launcher method.
        	cLaunchOSCForStaticSQLinPackageTuningMethod.invoke(null, installationPath, alias, userId, password, collid, name, contoken, stmtno);
        	
         } catch (IllegalAccessException e) {
        	 TraceRouter.printStackTrace(1, e);
         } catch (InvocationTargetException e1) {
      	 TraceRouter.printStackTrace(1, e1);
       } catch (RuntimeException e2) {
     	 TraceRouter.printStackTrace(1, e2);
      }
		
	}
	
	/**
	 * Indicates whether the OSC Tools are installed or not
	 */
	public static synchronized boolean isInstalled() {

		// True only if the class, all three methods and an installation directory were all found.
		if (cInstallationPath != null) {
			return true;
		}
		
		return false;
	}
}
