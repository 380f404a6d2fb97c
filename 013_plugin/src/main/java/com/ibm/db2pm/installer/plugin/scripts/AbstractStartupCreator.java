/*
 * Creates a startup script file during installation. install first resolves a fixed set of
 * installer variables into the protected ia_ fields, keeping a field's default whenever its
 * variable resolves to an empty string. It then builds the target filename from the script
 * location and name, and handles an existing file: it deletes it when overriding is enabled, and
 * otherwise returns without writing anything. A subclass writes the file body through
 * createStartupFile, implementing the abstract make methods for the sections and using the ASCII
 * file helpers and the parameter and classpath joiners defined here. Any exception inside that
 * step is rethrown as an InstallException.
 */
package com.ibm.db2pm.installer.plugin.scripts;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.ibm.db2pm.installer.utilities.HelperFunctions;
import com.installshield.wizard.service.ServiceException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Subclasses supply the platform-specific content through createStartupFile and the section
 * methods. install is final, so a subclass cannot change the order of resolve, check and create.
 */
public abstract class AbstractStartupCreator extends DSPMAction
{
	/**
	 * These are installer variable names. getDefaultVaraibles passes each one to substitute and
	 * stores the result in the matching ia_ field.
	 */
	public static final String IA_SCRIPT_NAME = "$IA_SCRIPT_NAME$";
	public static final String IA_SCRIPT_LOCATION = "$IA_SCRIPT_LOCATION$";
	public static final String IA_JRE_32_LOCATION = "$IA_JRE_32_LOCATION$";
	public static final String IA_JRE_64_LOCATION = "$IA_JRE_64_LOCATION$";
	public static final String IA_MAIN_CLASS = "$IA_MAIN_CLASS$";
	public static final String IA_CLASSPATH = "$IA_CLASSPATH$";
	public static final String IA_JAVA_PARAMETERS = "$IA_JAVA_PARAMETERS$";
	public static final String IA_OVERRIDE_IF_EXIST = "$IA_OVERRIDE_IF_EXIST$";
	public static final String IA_JAVA_EXECUTABLE = "$IA_JAVA_EXECUTABLE$";
	public static final String IA_SCRIPT_DESCRIPTION = "$IA_SCRIPT_DESCRIPTION$";
	public static final String IA_TEST_DISPLAY = "$IA_TEST_DISPLAY$";
	public static final String IA_SIMPLE_MODE = "$IA_SIMPLE_MODE$";

	/**
	 * "n/a" stays in a string setting when its variable resolves empty, and it is then used as it
	 * stands, for example by createFilename when the name and location are built.
	 */
	protected String ia_script_name = "n/a";
	protected String ia_script_location = "n/a";
	protected String ia_jre_32_location = "n/a";
	protected String ia_jre_64_location = "n/a";
	protected String ia_main_class = "n/a";
	/**
	 * Empty arrays rather than null, so the loops in getDefaultVaraibles and install run zero
	 * times when the classpath or parameters variable is empty.
	 */
	protected String[] ia_classPath = new String[] {};
	protected String[] ia_java_parameters = new String[] {};
	/**
	 * With this default, an existing script is replaced unless the variable resolves to some
	 * non-empty text other than "true".
	 */
	protected boolean ia_override_if_exist = true;
	protected String ia_java_executable = "n/a";
	protected String ia_script_description = "n/a";
	protected boolean ia_test_display = true;
	protected boolean ia_simple_mode = false;

	//**************************************************************************************
	private void getDefaultVaraibles()
	{
		// Each block below follows the same rule: substitute the variable name, then keep the
		// field's current value if the result is empty, or replace it otherwise. Boolean settings
		// go through Boolean.parseBoolean, so only "true" in any letter case gives true, and any
		// other non-empty text, such as "yes", gives false.
		logInformation("************** Loading income variables ***************");
		String resolveString = null;
		
		resolveString = getInstallService().substitute(IA_SCRIPT_NAME);
		logInformation("resolve: "+IA_SCRIPT_NAME + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_SCRIPT_NAME +" not valid, default value");
			logInformation("Set: "+IA_SCRIPT_NAME + "="+ia_script_name);
		}
		else 
		{
			logInformation("resolve: "+IA_SCRIPT_NAME + " validated");
			ia_script_name = resolveString;
			logInformation("Set: "+IA_SCRIPT_NAME + "="+ia_script_name);
		}

		resolveString = getInstallService().substitute(IA_SCRIPT_LOCATION);
		logInformation("resolve: "+IA_SCRIPT_LOCATION + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_SCRIPT_LOCATION +" not valid, default value");
			logInformation("Set: "+IA_SCRIPT_LOCATION + "="+ia_script_location);
		}
		else 
		{
			logInformation("resolve: "+IA_SCRIPT_LOCATION + " validated");
			ia_script_location = resolveString;
			logInformation("Set: "+IA_SCRIPT_LOCATION + "="+ia_script_location);
		}

		resolveString = getInstallService().substitute(IA_JRE_64_LOCATION);
		logInformation("resolve: "+IA_JRE_64_LOCATION + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_JRE_64_LOCATION +" not valid, default value");
			logInformation("Set: "+IA_JRE_64_LOCATION + "="+ia_jre_64_location);
		}
		else 
		{
			logInformation("resolve: "+IA_JRE_64_LOCATION + " validated");
			ia_jre_64_location = resolveString;
			logInformation("Set: "+IA_JRE_64_LOCATION + "="+ia_jre_64_location);
		}

		resolveString = getInstallService().substitute(IA_JRE_32_LOCATION);
		logInformation("resolve: "+IA_JRE_32_LOCATION + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_JRE_32_LOCATION +" not valid, default value");
			logInformation("Set: "+IA_JRE_32_LOCATION + "="+ia_jre_32_location);
		}
		else 
		{
			logInformation("resolve: "+IA_JRE_32_LOCATION + " validated");
			ia_jre_32_location = resolveString;
			logInformation("Set: "+IA_JRE_32_LOCATION + "="+ia_jre_32_location);
		}

		
		resolveString = getInstallService().substitute(IA_MAIN_CLASS);
		logInformation("resolve: "+IA_MAIN_CLASS + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_MAIN_CLASS +" not valid, default value");
			logInformation("Set: "+IA_MAIN_CLASS + "="+ia_main_class);
		}
		else 
		{
			logInformation("resolve: "+IA_MAIN_CLASS + " validated");
			ia_main_class = resolveString;
			logInformation("Set: "+IA_MAIN_CLASS + "="+ia_main_class);
		}

		
		resolveString = getInstallService().substitute(IA_CLASSPATH);
		logInformation("resolve: "+IA_CLASSPATH + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_CLASSPATH +" not valid, default value");
		}
		else 
		{
			logInformation("resolve: "+IA_CLASSPATH + " validated");
			// The resolved text is split on commas by HelperFunctions.getArray, and the resulting
			// array replaces the empty default.
			ia_classPath =HelperFunctions.getArray(resolveString, ",");
			logInformation("Set: "+IA_CLASSPATH + ":");
			for (String string : ia_classPath) {
				logInformation(string);
			}
		}
		
		resolveString = getInstallService().substitute(IA_JAVA_PARAMETERS);
		logInformation("resolve: "+IA_JAVA_PARAMETERS + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_JAVA_PARAMETERS +" not valid, default value");
		}
		else 
		{
			logInformation("resolve: "+IA_JAVA_PARAMETERS + " validated");
			// Parameters are split on commas the same way as the classpath. A single parameter
			// that itself contains a comma therefore ends up as several entries.
			ia_java_parameters =HelperFunctions.getArray(resolveString, ",");
			logInformation("Set: "+IA_JAVA_PARAMETERS + ":");
			for (String string : ia_java_parameters) {
				logInformation(string);
			}
		}
		
		resolveString = getInstallService().substitute(IA_OVERRIDE_IF_EXIST);
		logInformation("resolve: "+IA_OVERRIDE_IF_EXIST + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_OVERRIDE_IF_EXIST +" not valid, default value");
			logInformation("Set: "+IA_OVERRIDE_IF_EXIST + "="+ia_override_if_exist);
		}
		else 
		{
			logInformation("resolve: "+IA_OVERRIDE_IF_EXIST + " validated");
			ia_override_if_exist = Boolean.parseBoolean(resolveString);
			logInformation("Set: "+IA_OVERRIDE_IF_EXIST + "="+ia_override_if_exist);
		}

		resolveString = getInstallService().substitute(IA_JAVA_EXECUTABLE);
		logInformation("resolve: "+IA_JAVA_EXECUTABLE + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_JAVA_EXECUTABLE +" not valid, default value");
			logInformation("Set: "+IA_JAVA_EXECUTABLE + "="+ia_java_executable);
		}
		else 
		{
			logInformation("resolve: "+IA_JAVA_EXECUTABLE + " validated");
			ia_java_executable = resolveString;
			logInformation("Set: "+IA_JAVA_EXECUTABLE + "="+ia_java_executable);
		}

		resolveString = getInstallService().substitute(IA_SCRIPT_DESCRIPTION);
		logInformation("resolve: "+IA_SCRIPT_DESCRIPTION + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_SCRIPT_DESCRIPTION +" not valid, default value");
			logInformation("Set: "+IA_SCRIPT_DESCRIPTION + "="+ia_script_description);
		}
		else 
		{
			logInformation("resolve: "+IA_SCRIPT_DESCRIPTION + " validated");
			ia_script_description = resolveString;
			logInformation("Set: "+IA_SCRIPT_DESCRIPTION + "="+ia_script_description);
		}

		resolveString = getInstallService().substitute(IA_OVERRIDE_IF_EXIST);
		logInformation("resolve: "+IA_OVERRIDE_IF_EXIST + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_OVERRIDE_IF_EXIST +" not valid, default value");
			logInformation("Set: "+IA_OVERRIDE_IF_EXIST + "="+ia_override_if_exist);
		}
		else 
		{
			logInformation("resolve: "+IA_OVERRIDE_IF_EXIST + " validated");
			ia_override_if_exist = Boolean.parseBoolean(resolveString);
			logInformation("Set: "+IA_OVERRIDE_IF_EXIST + "="+ia_override_if_exist);
		}

		resolveString = getInstallService().substitute(IA_TEST_DISPLAY);
		logInformation("resolve: "+IA_TEST_DISPLAY + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_TEST_DISPLAY +" not valid, default value");
			logInformation("Set: "+IA_TEST_DISPLAY + "="+ia_test_display);
		}
		else 
		{
			logInformation("resolve: "+IA_TEST_DISPLAY + " validated");
			ia_test_display = Boolean.parseBoolean(resolveString);
			logInformation("Set: "+IA_TEST_DISPLAY + "="+ia_test_display);
		}

		resolveString = getInstallService().substitute(IA_SIMPLE_MODE);
		logInformation("resolve: "+IA_SIMPLE_MODE + "="+resolveString);
		if (resolveString.equals(""))
		{
			logInformation(IA_SIMPLE_MODE +" not valid, default value");
			logInformation("Set: "+IA_SIMPLE_MODE + "="+ia_simple_mode);
		}
		else 
		{
			logInformation("resolve: "+IA_SIMPLE_MODE + " validated");
			ia_simple_mode = Boolean.parseBoolean(resolveString);
			logInformation("Set: "+IA_SIMPLE_MODE + "="+ia_simple_mode);
		}
	}
	
	/**********************************************************************************************
	 * install 
	 */
	public final void install ( InstallerProxy ip ) throws InstallException
	{
		// set defaults 
		getDefaultVaraibles();
		// Logs the values in effect after resolution, including any defaults that were kept,
		// before the filename is built from them.
		logInformation("ia_script_name: "+ia_script_name);
		logInformation("ia_script_location: "+ia_script_location);
		logInformation("ia_jre_32_location: "+ia_jre_32_location);
		logInformation("ia_jre_64_location: "+ia_jre_64_location);
		logInformation("ia_main_class: "+ia_main_class);
		logInformation("ia_java_executable: "+ia_java_executable);
		logInformation("ia_classPath("+ia_classPath.length+"): ");
		for (String string : ia_classPath) {
			logInformation(string);
		}
		logInformation("ia_java_parameters("+ia_java_parameters.length+"): ");
		for (String string : ia_java_parameters) {
			logInformation(string);
		}
		logInformation("ia_override_if_exist: "+ia_override_if_exist);
		logInformation("ia_test_display: "+ia_test_display);
		logInformation("ia_simple_mode: "+ia_simple_mode);
		String filename =null; 
		
		try
		{
			// build the filename to create
			filename = createFilename(ia_script_location,ia_script_name ); 
			// An existing file is deleted only when ia_override_if_exist is true. Otherwise
			// install returns early, leaving the old file untouched and skipping the LOG_STARTUP
			// line at the end.
			if (getFileService().fileExists(filename)==true)
			{
				// ist eine Datei definiert
				if (ia_override_if_exist==true)
				{
					// Datei uberschreiben
					getFileService().deleteFile(filename);
				}
				else return; // ok dann eben nicht 
			}
			// now create the Startupfile 
			createStartupFile(ip, ia_script_location, filename);
		}
		catch (Exception e) {e.printStackTrace(); throw new InstallException(e.toString());}
		
		// Reached only when createStartupFile finished without an exception. The name and location
		// are concatenated with no separator in this log text.
		logInformation("LOG_STARTUP: "+ia_script_name+ia_script_location );
	}
	
	/**********************************************************************************************
	 * createStartupFile
	 */
	abstract protected void createStartupFile(InstallerProxy ip, String ia_script_location,String filename) throws ServiceException;
	
	/**********************************************************************************************
	 * createAsciiFile
	 */
	protected void createAsciiFile(String filename,String[] inhalt)throws ServiceException
	{
		// Creates the file with the given lines through the file service, then logs a blank line,
		// the filename and the content. A ServiceException from the create leaves the method
		// before anything is logged.
		getFileService().createAsciiFile(filename, inhalt);
		logInformation("");
		logInformation("LOG_CREATED_FILE "+filename );
		logInformation(inhalt);
	}
	
	/**********************************************************************************************
	 * appendToAsciiFile
	 */
	protected void appendToAsciiFile(String filename,String[] inhalt)throws ServiceException
	{
		// Adds lines to the file through the file service and logs only the lines, with no
		// filename or blank line, unlike createAsciiFile.
		getFileService().appendToAsciiFile(filename, inhalt);
		logInformation(inhalt);
	}
	
	/**********************************************************************************************
	 * makeHeader
	 * 
	 * @return the Header for the Startup File
	 */
	abstract protected String[] makeHeader()throws ServiceException;

	/**********************************************************************************************
	 * makePreCommand
	 * 
	 * @return the pre infos
	 */
	abstract protected String[] makePreCommand()throws ServiceException;

	/**********************************************************************************************
	 * makeCommand
	 * 
	 * @return the command line
	 */
	abstract protected String[] makeCommand()throws ServiceException;

	/**********************************************************************************************
	 * makePostCommand
	 * 
	 * @return the post infos
	 */
	abstract protected String[] makePostCommand()throws ServiceException;

	/**********************************************************************************************
	 * makeFooter
	 * 
	 * @return the Footer for the Startup File
	 */
	abstract protected String[] makeFooter() throws ServiceException;

	/**********************************************************************************************
	 * customizeParameters
	 * 
	 * @param parameters (can be mixed with "" items)
	 * @return the content
	 * 
	 */
	protected String[] customizeParameters(String[] parameters )
	{
		// Returns the same array object, not a copy. A subclass can override this to change the
		// parameter list, for example before it is joined with createParameters.
		return parameters;
	}
	
	/**********************************************************************************************
	 * createParameters
	 * 
	 * @param parameters ( only with " " items )
	 * @return the content
	 * 
	 */
	protected String createParameters(String[] parameters )
	{
		// Joins the items into one string with single spaces, skipping null and empty items. For
		// example, {"-Xmx512m", "-Dx=1"} gives "-Xmx512m -Dx=1", and an empty array gives "".
		String inhalt = "";
		boolean insert_parameterSeperator = false;

		for(int i = 0; i < parameters.length; i++)
		{
			String param = parameters[i];
			if(insert_parameterSeperator == true )
			{
				inhalt = inhalt + " ";
				insert_parameterSeperator = false;
			}

			// The separator is appended before this empty check. An empty item right after a
			// non-empty one still yields exactly one space, so {"a", "", "b"} gives "a b". A
			// trailing empty item leaves a trailing space, so {"a", ""} gives "a ".
			if(param == null || param.length() == 0 )continue;

			inhalt = inhalt + param;
			insert_parameterSeperator = true;
		}
		return inhalt;
	}
	
	/**********************************************************************************************
	 * customizeClasspath
	 * 
	 * @param classpath (can be mixed with "" items)
	 * @return the content
	 * 
	 */
	protected String[] customizeClasspath(String[] classpath )
	{
		return classpath;
	}
	
	/**********************************************************************************************
	 * createClasspath
	 * 
	 * @param classpath ( only with " " items)
	 * @return the content
	 * 
	 */
	protected String createClasspath(String[] classpath )
	{
		// path.separator comes from the JVM running the installer: ":" on Unix-like systems and
		// ";" on Windows.
		String classpath_trenner = System.getProperty("path.separator");
		String inhalt = "";
		boolean insert_cpSeperator = false;

		// A null array yields the literal text "none" rather than an empty string. An empty array
		// yields "".
		if(classpath == null)return "none";

		for(int i = 0; i < classpath.length; i++)
		{
			String cp_entry = classpath[i];
			if(insert_cpSeperator == true)
			{
				inhalt = inhalt + classpath_trenner;
				insert_cpSeperator = false;
			}


			// As in createParameters, the separator is added before empty entries are skipped, so
			// an empty entry between two real ones still produces a single separator.
			if(cp_entry == null || cp_entry.length() == 0 )continue;


			// Entries containing a space are wrapped in double quotes. On a Unix-like system,
			// {"lib/a.jar", "", "my dir/b.jar"} gives lib/a.jar:"my dir/b.jar": the empty entry
			// adds the ":" and is then skipped, and the third entry is quoted.
			if(cp_entry.indexOf(' ') == -1)
			{
				inhalt = inhalt + cp_entry;
			}
			else
			{
				inhalt = inhalt + '"' + cp_entry + '"';
			}
			insert_cpSeperator = true;
		}
		return inhalt;
	}
	

	/**********************************************************************************************
	 * createFilename;
	 * @param name
	 * @return  full filename
	 */
	protected String createFilename( String path, String name ) throws ServiceException
	{
		// die Variablen aufloesen
		path = substitute(path);
		// Both parts go through substitute first, so either may still hold installer variables
		// when passed in. The file service then joins the resolved path and name into one
		// filename.
		name = substitute(name);

		return getFileService().createFileName(path,name);
	}

	/**********************************************************************************************
	 * deleteStartupFile
	 *
	 */
	protected void deleteStartupFile() throws ServiceException
	{
		// alte Datei loeschen wenn existiert
		String entfernen = createFilename(ia_script_location,ia_script_name);
		// Uses ia_script_location and ia_script_name as they are at call time. Before
		// getDefaultVaraibles has run, these are still the "n/a" defaults, so the filename checked
		// here is built from them.
		if(getFileService().fileExists( entfernen ))
		{
			logInformation("Old script: " + ia_script_name + " found, deleting...");
			getFileService().deleteFile( entfernen );
		}
	}

	/**********************************************************************************************
	 * getInstallStatusMessage
	 * 
	 * @return String
	 * 
	 */	
	public String getInstallStatusMessage(){ return null;}
	 
	/**********************************************************************************************
	 * getUninstallStatusMessage
	 * 
	 * @return String
	 * 
	 */	
	public String getUninstallStatusMessage(){ return null;}
	 
	/**********************************************************************************************
	 * uninstall (not used)
	 * 
	 * uninstallerProxy not used
	 */	
	public void uninstall (UninstallerProxy up) throws InstallException{}

	/**********************************************************************************************
	 * mergeStringArrays;
	 */
	protected final String[] mergeStringArrays(String[] arr1,String[] arr2)
	{
		// When only one array is null, the other is returned as is, not copied, so later changes
		// to the result reach the caller's array. A new array is built only when both are present.
		// For example, {"a"} and {"b", "c"} give {"a", "b", "c"}.
		if ( (arr1 == null) && (arr2 == null) ) return null;
		else if ( arr1 == null ) return arr2;
		else if ( arr2 == null ) return arr1;
		else
		{
			String[] result = new String[arr1.length + arr2.length ];
			System.arraycopy( arr1,0,result,0,arr1.length );
			System.arraycopy( arr2,0,result,arr1.length,arr2.length );
			return result;
		}
	}
	
	protected final String[] mergeStringArrays(String[] arr1, String[] arr2,String[] arr3)
	{
		// When two of the arrays are null, the remaining one is returned itself. A single null
		// delegates to the two-array version. Only when all three are present is a new array built
		// here.
		if ( (arr1 == null) && (arr2 == null) && (arr3 == null)) return null;
		else if ( (arr1 == null) && (arr2 == null) ) return arr3;
		else if ( (arr1 == null) && (arr3 == null) ) return arr2;
		else if ( (arr2 == null) && (arr3 == null) ) return arr1;
		else if ( arr1 == null ) return mergeStringArrays(arr2,arr3);
		else if ( arr2 == null ) return mergeStringArrays(arr1,arr3);
		else if ( arr3 == null ) return mergeStringArrays(arr1,arr2);
		else
		{
			// The offsets place arr2 after arr1 and arr3 after both. With lengths 1, 2 and 3, the
			// result has 6 elements, with arr2 starting at index 1 and arr3 at index 3.
			String[] result = new String[arr1.length + arr2.length + arr3.length ];
			System.arraycopy( arr1,0,result,0,arr1.length );
			System.arraycopy( arr2,0,result,arr1.length,arr2.length );
			System.arraycopy( arr3,0,result,arr1.length + arr2.length,arr3.length );
			return result;
		}
	}
}
