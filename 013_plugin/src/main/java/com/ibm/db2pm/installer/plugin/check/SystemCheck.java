/*
 * Runs as an installer action that, on install, resolves installer variables and logs the JVM
 * system properties. It then reads build identification from a properties resource bundled with
 * the installer and writes it back into installer variables, publishes platform name and bit
 * width, and finally lists what sits in the startup directory. install fixes the order of these
 * steps. getVariables must run first because it sets the skip flag and resolves the target
 * variable names that loadBuildInfo and saveBuildInfo test. loadBuildInfo must precede
 * saveBuildInfo because it fills the fields that saveBuildInfo writes, with instance fields
 * carrying that state between the steps. Uninstall does nothing.
 */
package com.ibm.db2pm.installer.plugin.check;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.installshield.boot.CoreFileUtils;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * All installer interaction here goes through helpers inherited from DSPMAction, such as
 * logInformation, setVariable, substitute, getInstallService, currentOS and is64bit.
 */
public class SystemCheck extends DSPMAction {
	
	// Globals control variables...
	private final static String IA_SKIP_CHECK_START_UP_DIRECTORY = "$IA_SKIP_CHECK_START_UP_DIRECTORY$";
	/**
	 * Placeholders in the installer's $NAME$ form; getVariables passes each through the install
	 * service's substitute and treats an empty result as unset.
	 */
	private final static String IA_START_UP_DIRECTORY = "$IA_START_UP_DIRECTORY$";
	private final static String IA_REPOSITORY_BUILD_LEVEL = "$IA_REPOSITORY_BUILD_LEVEL$";
	private final static String IA_REPOSITORY_RELEASE = "$IA_REPOSITORY_RELEASE$";
	private final static String IA_REPOSITORY_INTERIM_FIX_NUMBER = "$IA_REPOSITORY_INTERIM_FIX_NUMBER$";
	private final static String IA_PRODUCT_VERSION_DETAIL = "$IA_PRODUCT_VERSION_DETAIL$";
	private final static String IA_PRODUCT_RELEASE_DETAIL = "$IA_PRODUCT_RELEASE_DETAIL$";
	private final static String IA_PRODUCT_MODIFICATION_DETAIL = "$IA_PRODUCT_MODIFICATION_DETAIL$";
	private final static String IA_PRODUCT_FIXPACK_DETAIL = "$IA_PRODUCT_FIXPACK_DETAIL$";
	private final static String IA_PRODUCT_LEVEL_DETAIL = "$IA_PRODUCT_LEVEL_DETAIL$";
	/**
	 * Resource path of the build properties file; it goes through substitute before lookup, and
	 * the keys below name the entries read from it.
	 */
	private final static String BUILD_INFO_FILE = "$DOLLAR$CUSTOM_CODE$DOLLAR$/installer/buildinfo.txt";
	private final static String BUILD_LEVEL_PROPERTY = "buildlevel";
	private final static String RELEASE_PROPERTY = "buildrelease";
	private final static String VERSION_DETAIL_PROPERTY = "p_version";
	private final static String RELEASE_DETAIL_PROPERTY = "p_release";
	private final static String MODIFICATION_DETAIL_PROPERTY = "p_modification";
	private final static String FIXPACK_DETAIL_PROPERTY = "p_fixpack";
	private final static String LEVEL_DETAIL_PROPERTY = "level";
	private final static String INTERIM_FIX_NUMBER_PROPERTY = "interimfixnumber";
	/**
	 * Names of the installer variables that setPlatformProperties writes; they are public so other
	 * code can refer to the same variables.
	 */
	public final static String PLATFORM_OS = "PLATFORM_OS";
	public final static String PLATFORM_BITWITDH = "PLATFORM_BITWITDH";
	/**
	 * Indexed by the value currentOS() returns, so positions must match that numbering; for
	 * example an ID of 3 publishes "LINUX". An ID outside 0..7 would make the lookup throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public final static String[] PLATFROM_OS_MATRIX = {
			"UNKNOWN",
			"AIX",
			"HPIA",
			"LINUX",
			"PLINUX",
			"ZLINUX",
			"SUNOS",
			"WINDOWS"
	};
	
	// Control parameters to perform check...
	private boolean check_start_up_directory = true;
	
	// Globals as resolved from installer variables...
	private String start_up_directory 				= null;
	/**
	 * These hold the resolved values of the placeholders, not build data; saveBuildInfo uses them
	 * as the names of the variables it sets. A null detail name means its placeholder resolved
	 * empty, which makes loadBuildInfo skip reading that entry and saveBuildInfo skip writing it.
	 */
	private String ia_repository_build_level 		= null;
	private String ia_repository_release 			= null;
	private String ia_repository_interim_fix_number 	= null;
	private String ia_product_version_detail 		= null;
	private String ia_product_release_detail 		= null;
	private String ia_product_modification_detail 	= null;
	private String ia_product_fixpack_detail 		= null;
	private String ia_product_level_detail 			= null;

	// Build Info global identification...
	private String buildlevel = "";
	/**
	 * Values read from the build properties file. Each stays "" if the file can't be loaded or,
	 * for a detail value, if its target name is null. A key absent from the file sets the field to
	 * null, except interimFixNumber.
	 */
	private String	release = "";
	private String interimFixNumber = "";
	private String version_detail = "";
	private String release_detail = "";
	private String modification_detail = "";
	private String fixpack_detail = "";
	private String level_detail = "";

	/**
	 * Construction does no work; all state is filled in during install.
	 */
	public SystemCheck() {
		super();
	}
		
	public String getInstallStatusMessage()	{
		return(null);
	}
	
	public String getUninstallStatusMessage() {
		return (null);
	}
	
	/**
	 * Times the whole sequence and logs the elapsed milliseconds at the end; the divider lines
	 * only separate each step's output in the log.
	 */
	public void install(InstallerProxy ip) throws InstallException {	
		long start_time = System.currentTimeMillis();
		
		logInformation("####################################################################################################");
		logInformation("Start "+SystemCheck.class.getCanonicalName()  );
		logInformation("----------------------------------------------------------------------------------------------------");
		// Has to come first: it sets check_start_up_directory and the target names that the two
		// build info steps test.
		getVariables();
		logInformation("----------------------------------------------------------------------------------------------------");
		javaPropertiesToLog();
		logInformation("----------------------------------------------------------------------------------------------------");
		loadBuildInfo();
		// Publishes what loadBuildInfo just read; if loading failed early, the "" defaults are
		// published instead.
		saveBuildInfo();
		logInformation("----------------------------------------------------------------------------------------------------");
		setPlatformProperties();
		logInformation("----------------------------------------------------------------------------------------------------");
		// False only when the skip placeholder resolved to text that Boolean.parseBoolean reads as
		// true.
		if(check_start_up_directory){
			checkStartUpDirectory();
		} else {
			logInformation("Skipping installation file completion check ");
		}
		
		logInformation("----------------------------------------------------------------------------------------------------");
		logInformation("Completed "+SystemCheck.class.getCanonicalName()+". Time: "+(System.currentTimeMillis()-start_time)+"ms."  );
	}
	
	private void setPlatformProperties(){
		// Status log...
		logInformation("Current Platform ID is: "+currentOS());
		logInformation("Current Platform Name is: "+PLATFROM_OS_MATRIX[currentOS()]);
		// Starts at 32 and becomes 64 only when is64bit() reports true; no other width is ever
		// produced.
		int platform_bit_width = 32;
		if(is64bit()){
			platform_bit_width = 64;
		}
		logInformation("Current Platform bit width: "+platform_bit_width);
		
		// Set global variables...
		logInformation("Set: "+PLATFORM_OS+"="+PLATFROM_OS_MATRIX[currentOS()]);
		// currentOS() is called again for each use rather than stored, so every lookup relies on
		// it returning the same ID.
		setVariable(PLATFORM_OS,PLATFROM_OS_MATRIX[currentOS()]);
		
		logInformation("Set: "+PLATFORM_BITWITDH+"="+platform_bit_width);
		setVariable(PLATFORM_BITWITDH,platform_bit_width);
	}
	
	/**
	 * The three repository values are always written. Each detail value is written only when its
	 * target name is non-null, the same test loadBuildInfo applies, so a detail is never written
	 * without having been read first.
	 */
	private void saveBuildInfo(){
    	// IA_REPOSITORY_BUILD_LEVEL...
		logInformation("Set "+ia_repository_build_level+" to "+buildlevel);
		setVariable(ia_repository_build_level, buildlevel);
    	// IA_REPOSITORY_RELEASE...
		logInformation("Set "+ia_repository_release+" to "+release);
		setVariable(ia_repository_release, release);
        // IA_REPOSITORY_INTERIM_FIX_NUMBER...
        logInformation("Set "+ia_repository_interim_fix_number+" to "+interimFixNumber);
        setVariable(ia_repository_interim_fix_number, interimFixNumber);
        // IA_PRODUCT_VERSION_DETAIL...
		if(null == ia_product_version_detail){
			logInformation("No need to set ia_product_version_detail");
		} else {
			logInformation("Set "+ia_product_version_detail+" to "+version_detail);
			setVariable(ia_product_version_detail, version_detail);
		}
        // IA_PRODUCT_RELEASE_DETAIL...
		if(null == ia_product_release_detail){
			logInformation("No need to set ia_product_release_detail");
		} else {
			logInformation("Set "+ia_product_release_detail+" to "+release_detail);
			setVariable(ia_product_release_detail, release_detail);
		}
        // IA_PRODUCT_MODIFICATION_DETAIL...
		if(null == ia_product_modification_detail){
			logInformation("No need to set ia_product_modification_detail");
		} else {
			logInformation("Set "+ia_product_modification_detail+" to "+modification_detail);
			setVariable(ia_product_modification_detail, modification_detail);
		}
        // IA_PRODUCT_FIXPACK_DETAIL...
		if(null == ia_product_fixpack_detail){
			logInformation("No need to set ia_product_fixpack_detail");
		} else {
			logInformation("Set "+ia_product_fixpack_detail+" to "+fixpack_detail);
			setVariable(ia_product_fixpack_detail, fixpack_detail);
		}
        // IA_PRODUCT_LEVEL_DETAIL...
		if(null == ia_product_level_detail){
			logInformation("No need to set ia_product_level_detail");
		} else {
			logInformation("Set "+ia_product_level_detail+" to "+level_detail);
			setVariable(ia_product_level_detail, level_detail);
		}
	}
	
	/**
	 * Turns the resource path into a file on disk, loads it as Properties and copies the needed
	 * entries into the build info fields.
	 */
	private void loadBuildInfo() {
        File buildInfo = null;
        try {
            // Expands the installer tokens in the path so getResource receives a concrete resource
            // name.
            String resourcePath = substitute(BUILD_INFO_FILE);
            logInformation("resourcePath: "+resourcePath);
            URL urlBuildLevel = getInstallService().getResource(resourcePath);
            logInformation("URL: "+urlBuildLevel);
            // The resource URL is copied to a temporary file through CoreFileUtils.createTempFile,
            // and that copy is what gets checked and read.
            buildInfo = new File(CoreFileUtils.createTempFile(urlBuildLevel));
            if (buildInfo.isFile()) {
            	System.out.println("File found in : " + buildInfo.getCanonicalPath());
                buildInfo.getParentFile().getCanonicalPath();
                Properties properties = new Properties();
                FileInputStream buildInfoStream = new FileInputStream(buildInfo.getCanonicalPath());
                try {
                    // The finally block closes the stream even when load throws; that exception
                    // then reaches the outer catch.
                    properties.load(buildInfoStream);
                } finally {
                    buildInfoStream.close();
                }
				buildlevel = properties.getProperty(BUILD_LEVEL_PROPERTY);
        		logInformation(BUILD_LEVEL_PROPERTY+"="+buildlevel);
				release = properties.getProperty(RELEASE_PROPERTY);
        		logInformation("release="+release);
                // Only this key has a default, so a missing interim fix number yields "" rather
                // than null.
                interimFixNumber = properties.getProperty(INTERIM_FIX_NUMBER_PROPERTY, "");
        		logInformation("interimFixNumber="+interimFixNumber);
				// Each detail entry is read only when its target name resolved, mirroring the
				// checks in saveBuildInfo.
				if(null == ia_product_version_detail){
	        		logInformation("No need to set version_detail");
				} else {
					version_detail = properties.getProperty(VERSION_DETAIL_PROPERTY);
		    		logInformation("version_detail="+version_detail);
				}
				if(null == ia_product_release_detail){
					logInformation("No need to set release_detail");
				} else {
					release_detail = properties.getProperty(RELEASE_DETAIL_PROPERTY);
		    		logInformation("release_detail="+release_detail);
				}
				if(null == ia_product_modification_detail){
					logInformation("No need to set modification_detail");
				} else {
					modification_detail = properties.getProperty(MODIFICATION_DETAIL_PROPERTY);
		    		logInformation("modification_detail="+modification_detail);
				}
				if(null == ia_product_fixpack_detail){
					logInformation("No need to set fixpack_detail");
				} else {
					fixpack_detail = properties.getProperty(FIXPACK_DETAIL_PROPERTY);
		    		logInformation("fixpack_detail="+fixpack_detail);
				}
				if(null == ia_product_level_detail){
					logInformation("No need to set level_detail");
				} else {
					level_detail = properties.getProperty(LEVEL_DETAIL_PROPERTY);
		    		logInformation("level_detail="+level_detail);
				}
            } else {
            	// A missing file goes only to standard output, not the installer log, and leaves
            	// every build field at "".
            	System.out.println("File not found in : " + buildInfo.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any failure, such as a missing resource or an I/O error, is logged and swallowed, so
            // install continues. Fields assigned before the failure keep their new values and the
            // rest stay at their defaults.
            logException(e);
        }
	}
	
	// get installation parameters...
	private void getVariables(){
		// check if we must skip link completion check...
		String skiplinkcompletionvalue = getInstallService().substitute(IA_SKIP_CHECK_START_UP_DIRECTORY);
		logInformation("resolve: "+IA_SKIP_CHECK_START_UP_DIRECTORY+"="+skiplinkcompletionvalue);
		// An empty result means the flag was not set, which leaves the check enabled.
		if(!skiplinkcompletionvalue.equals("")){
			// We resolve the variable...
			logInformation(IA_SKIP_CHECK_START_UP_DIRECTORY+" found.");
			// Processing this variable...
			if(Boolean.parseBoolean(skiplinkcompletionvalue)){
				// Only "true" in any letter case disables the check; values such as "yes" or "1"
				// leave it on.
				check_start_up_directory = false;
				logInformation("Installation file completion check explicit disabled");
				logInformation("Set: check_start_up_directory="+check_start_up_directory);
			}
		}
		
		// check if we have an start up directory...
		String startupdirectoryvalue = getInstallService().substitute(IA_START_UP_DIRECTORY);
		// An empty result falls back to "."; any other value is taken as the directory to check.
		logInformation("resolve: "+IA_START_UP_DIRECTORY+"="+startupdirectoryvalue);
		if(startupdirectoryvalue.equals("")){
			// We assign the current directory...
			logInformation("Mandatory variable "+IA_START_UP_DIRECTORY+" not valid, changing to current as backup");
			// "." is resolved against the JVM working directory when checkStartUpDirectory builds
			// its File.
			start_up_directory = ".";
        	logInformation("Set: start_up_directory="+start_up_directory);
		} else {
			logInformation("resolve: "+IA_START_UP_DIRECTORY+" validated");
			// We assign the validated location for the start up directory...
        	logInformation("Set: start_up_directory="+start_up_directory);
        	start_up_directory = startupdirectoryvalue;
		}
		
		// check if we have an start up directory...
		String setingstartupdirectoryvalue = getInstallService().substitute(IA_START_UP_DIRECTORY);
		logInformation("resolve: "+IA_START_UP_DIRECTORY+"="+setingstartupdirectoryvalue);
		if(setingstartupdirectoryvalue.equals("")){
			// We assign the current directory...
			logInformation("Mandatory variable "+IA_START_UP_DIRECTORY+" not valid, changing to current as backup");
			start_up_directory = ".";
        	logInformation("Set: start_up_directory="+start_up_directory);
		} else {
			logInformation("resolve: "+IA_START_UP_DIRECTORY+" validated");
			// We assign the validated location for the start up directory...
        	logInformation("Set: start_up_directory="+start_up_directory);
        	start_up_directory = setingstartupdirectoryvalue;
		}
		
		// Now go and resolve all other outcome variables...
		logInformation("************** Loading outcome variables **************");
		
		// Resolve build level...
		String buildlevel = getInstallService().substitute(IA_REPOSITORY_BUILD_LEVEL);
        // This local buildlevel hides the field of the same name; its value goes into
        // ia_repository_build_level, the target name, not into the build data field.
        logInformation("resolve: "+IA_REPOSITORY_BUILD_LEVEL+"="+buildlevel);
        
        // Validate and assign resolve to global variable...
        if(buildlevel.equals("")){
            // An empty result leaves ia_repository_build_level at its initial null.
            logInformation(IA_REPOSITORY_BUILD_LEVEL+" not valid, default value");
            logInformation("Set: "+IA_REPOSITORY_BUILD_LEVEL+"="+ia_repository_build_level);
        } else {
        	logInformation("resolve: "+IA_REPOSITORY_BUILD_LEVEL+" validated");
        	ia_repository_build_level = buildlevel;
            logInformation("Set: "+IA_REPOSITORY_BUILD_LEVEL+"="+ia_repository_build_level);
        }

		// Resolve release...
		String release = getInstallService().substitute(IA_REPOSITORY_RELEASE);
        logInformation("resolve: "+IA_REPOSITORY_RELEASE+"="+release);
        
        // Validate and assign resolve to global variable...
        if(release.equals("")){
            logInformation(IA_REPOSITORY_RELEASE+" not valid, default value");
            logInformation("Set: "+IA_REPOSITORY_RELEASE+"="+ia_repository_release);
        } else {
        	logInformation("resolve: "+IA_REPOSITORY_RELEASE+" validated");
        	ia_repository_release = release;
            logInformation("Set: "+IA_REPOSITORY_RELEASE+"="+ia_repository_release);
        }

        // Resolve interim fix number...
        String interimFixNumber = getInstallService().substitute(IA_REPOSITORY_INTERIM_FIX_NUMBER);
        logInformation("resolve: "+IA_REPOSITORY_INTERIM_FIX_NUMBER+"="+interimFixNumber);
        
        // Validate and assign resolve to global variable...
        if(interimFixNumber.equals("")){
            logInformation(IA_REPOSITORY_INTERIM_FIX_NUMBER+" not valid, default value");
            logInformation("Set: "+IA_REPOSITORY_INTERIM_FIX_NUMBER+"="+ia_repository_interim_fix_number);
        } else {
        	logInformation("resolve: "+IA_REPOSITORY_INTERIM_FIX_NUMBER+" validated");
        	ia_repository_interim_fix_number = interimFixNumber;
            logInformation("Set: "+IA_REPOSITORY_INTERIM_FIX_NUMBER+"="+ia_repository_interim_fix_number);
        }

        // Resolve product version detail...
        String version_detail = getInstallService().substitute(IA_PRODUCT_VERSION_DETAIL);
        // Same pattern for each detail below: an empty result leaves the field null, which later
        // makes both loadBuildInfo and saveBuildInfo skip that detail.
        logInformation("resolve: "+IA_PRODUCT_VERSION_DETAIL+"="+version_detail);
        // Validate and assign resolve to global variable...
        if(version_detail.equals("")){
        	logInformation(IA_PRODUCT_VERSION_DETAIL+" not valid, default value");
        	logInformation("Set: "+IA_PRODUCT_VERSION_DETAIL+"="+ia_product_version_detail);
        } else {
        	logInformation("resolve: "+IA_PRODUCT_VERSION_DETAIL+" validated");
        	ia_product_version_detail = version_detail;
        	logInformation("Set: "+IA_PRODUCT_VERSION_DETAIL+"="+ia_product_version_detail);
        }
		
        // Resolve product release detail...
        String release_detail = getInstallService().substitute(IA_PRODUCT_RELEASE_DETAIL);
        logInformation("resolve: "+IA_PRODUCT_RELEASE_DETAIL+"="+release_detail);
        // Validate and assign resolve to global variable...
        if(release_detail.equals("")){
        	logInformation(IA_PRODUCT_RELEASE_DETAIL+" not valid, default value");
        	logInformation("Set: "+IA_PRODUCT_RELEASE_DETAIL+"="+ia_product_release_detail);
        } else {
        	logInformation("resolve: "+IA_PRODUCT_RELEASE_DETAIL+" validated");
        	ia_product_release_detail = release_detail;
        	logInformation("Set: "+IA_PRODUCT_RELEASE_DETAIL+"="+ia_product_release_detail);
        }
		
        // Resolve product modification detail...
        String modification_detail = getInstallService().substitute(IA_PRODUCT_MODIFICATION_DETAIL);
        logInformation("resolve: "+IA_PRODUCT_MODIFICATION_DETAIL+"="+modification_detail);
        // Validate and assign resolve to global variable...
        if(modification_detail.equals("")){
        	logInformation(IA_PRODUCT_MODIFICATION_DETAIL+" not valid, default value");
        	logInformation("Set: "+IA_PRODUCT_MODIFICATION_DETAIL+"="+ia_product_modification_detail);
        } else {
        	logInformation("resolve: "+IA_PRODUCT_MODIFICATION_DETAIL+" validated");
        	ia_product_modification_detail = modification_detail;
        	logInformation("Set: "+IA_PRODUCT_MODIFICATION_DETAIL+"="+ia_product_modification_detail);
        }
		
        // Resolve product FixPack detail...
        String fixpack_detail = getInstallService().substitute(IA_PRODUCT_FIXPACK_DETAIL);
        logInformation("resolve: "+IA_PRODUCT_FIXPACK_DETAIL+"="+fixpack_detail);
        // Validate and assign resolve to global variable...
        if(fixpack_detail.equals("")){
        	logInformation(IA_PRODUCT_FIXPACK_DETAIL+" not valid, default value");
        	logInformation("Set: "+IA_PRODUCT_FIXPACK_DETAIL+"="+ia_product_fixpack_detail);
        } else {
        	logInformation("resolve: "+IA_PRODUCT_FIXPACK_DETAIL+" validated");
        	ia_product_fixpack_detail = fixpack_detail;
        	logInformation("Set: "+IA_PRODUCT_FIXPACK_DETAIL+"="+ia_product_fixpack_detail);
        }
		
        // Resolve product Level detail...
        String level_detail = getInstallService().substitute(IA_PRODUCT_LEVEL_DETAIL);
        logInformation("resolve: "+IA_PRODUCT_LEVEL_DETAIL+"="+level_detail);
        // Validate and assign resolve to global variable...
        if(level_detail.equals("")){
        	logInformation(IA_PRODUCT_LEVEL_DETAIL+" not valid, default value");
        	logInformation("Set: "+IA_PRODUCT_LEVEL_DETAIL+"="+ia_product_level_detail);
        } else {
        	logInformation("resolve: "+IA_PRODUCT_LEVEL_DETAIL+" validated");
        	ia_product_level_detail = level_detail;
        	logInformation("Set: "+IA_PRODUCT_LEVEL_DETAIL+"="+ia_product_level_detail);
        }
	}
	
	/**
	 * Only reports: it logs the absolute path and each entry directly inside it. Nothing is
	 * compared against an expected list and nothing is thrown, so install goes on whatever is
	 * found.
	 */
	private void checkStartUpDirectory(){
		File start_up = new File(start_up_directory);
		logInformation("Checking: "+start_up.getAbsolutePath());
		if(start_up.isDirectory()){
			logInformation("Directory found, exporing ...");
			// Exploring the directory...
			File[] installation_files = start_up.listFiles();
			// listFiles returns null when the directory can't be read, for example on an I/O
			// error, so the loop below would otherwise fail.
			if (installation_files == null) {
				logError("Directory could not be listed");
				return;
			}
			
			// Logging files...
			for (int index = 0; index < installation_files.length; index++){
				// Only the top level is logged; subdirectories are not descended into.
				logInformation(installation_files[index].getAbsolutePath());
			}
		} else {
			// Reached both when the path does not exist and when it names a plain file.
			logError("Directory does not exits");
		}
	}
	
	/**
	 * Logs the count of JVM system properties, then each key with the value fetched again through
	 * System.getProperty.
	 */
	private void javaPropertiesToLog() {
		
        Set<?> keys = System.getProperties().keySet();
        Iterator<?> it = keys.iterator();
        Object key = null;
        logInformation("Found " + System.getProperties().keySet().size() + " Java Properties:");
        while (it.hasNext()) {
            key = it.next();
            // String.valueOf lets keys of any type be printed and used as a lookup string without
            // a cast.
            logInformation("Java Property: " + String.valueOf(key) + " = \"" + System.getProperty(String.valueOf(key)) + "\"");
        }
    }
	
	/**
	 * Nothing to undo here, since install only logs and sets installer variables.
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
		// everything already completed on install.
	}
}// end of class
