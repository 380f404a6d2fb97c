/*
 * Writes Windows batch launcher scripts for an installer action and runs them through cmd.exe.
 * Subclasses fill the installer-property fields, getJavaPath turns the JRE path properties into
 * the PATH strings and quoted java executables, and generateScript writes those into a .bat file.
 * Each script is built in a fixed order: header, a change into scriptLocation, an optional 64-bit
 * branch, the PATH line, custom lines from the shared static customPath map, the java command line
 * and the closing lines. getJavaPath has to run before generateScript, because getSetPath and
 * get64PreHeader read the fields it sets.
 */
package com.ibm.db2pm.installer.plugin.scripts;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.installshield.boot.CoreFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class WindowsScripts extends DSPMAction {

	protected static final String[] SCRIPT_HEADER_PRE = { "@echo OFF", "rem /**************************************************************************/",
			"rem /*  IBM*                                                                  */",
			"rem /*  Licensed Materials - Property of IBM                                  */",
			"rem /*  5724-F89, 5724-F90, 5724-B19                                          */",
			"rem /*  All rights reserved.                                                  */",
			"rem /*                                                                        */",
			"rem /* * Trademark of International Business Machines                         */",
			"rem /**************************************************************************/",
			"rem", };

	/**
	 * Closes the header block after the "rem  Usage:" line that generateScript writes between the
	 * two header arrays.
	 */
	protected static final String[] SCRIPT_HEADER_POST = { "rem",
			"rem **************************************************************************", };

	protected static final String CURRENT_CLASSPATH_VARIABLE = "CURRENT_CLASSPATH";
	protected static final String CURRENT_PDQ_PROP_VARIABLE = "CURRENT_PDQ_PROP_VARIABLE";
	protected static final String CURRENT_MAINCLASS_VARIABLE = "CURRENT_MAINCLASS";

	protected static final String SPACE = " ";
	protected static final String SEMICOLON = ";";
	protected static final String DOUBLEQUOTE = "\"";
	protected static final String BACKSLASH = "\\";

	public static final String FILEEXTENSIONWINDOWSBATFILE = ".bat";

	// set PATH=/java/path;%PATH%
	protected static final String SETPATHPRE = "set PATH=";
	/**
	 * The JRE directories come before the existing %PATH%, so Windows finds the bundled java
	 * first; for example setPath "C:\PM\j\jre\bin" gives "set PATH=C:\PM\j\jre\bin;%PATH%".
	 */
	protected static final String SETPATHPOST = ";%PATH%";

	protected static final String SETLIBPRE = "set LIB=";
	protected static final String SETLIBPOST = ";%LIB%";

	// the keys are script names, the values are extra lines written into that script
	protected static HashMap<String, ArrayList<String>> customPath = new HashMap<String, ArrayList<String>>();

	// 64bit scripts
	protected static final String[] WINDOWS_64_POST_HEADER = { "goto javareturn", "", "", ":javareturn", };

	protected static final String WINDOWS_SCRIPT_RELATIVE_INSTALLATION_PATH = "\\" + "bin" + "\\";

	/**
	 * generateScript uses this both as the folder for the .bat file and as the pushd target;
	 * getLocationChange returns null if it is not an existing directory.
	 */
	protected String scriptLocation = null; // : The path where the scripts
											// should be saved.
	protected String db2pe_db2_minv9_value = null; // : If we deal with V9 or v10
												   // PE
	protected String ia_instance_name = null; // : Installer property which saves
											  // the used instance name for PM
	protected String ia_install_location = null; // : Installer property which saves
												 // the used install location for
												 // PM
	protected String ia_db2_installations = null; // : Installer property with
												  // available DB2 installations

	protected String ia_jre_32_path = null; // : Installer property with java
											// path for DB2 32bit
	protected String ia_jre_64_path = null; // : Installer property with java
											// path for DB2 64bit

	protected String ia_db2v9_min_win = null; // : If DB2v9 MIN WS is available
											  // otherwise false
	protected String ia_db2_supported = null; // : The supported editions
	protected String ia_opm_console_launcher_32 = null;
	protected String ia_opm_console_launcher_64 = null;
	protected String ia_opm_gui_launcher_32 = null;
	protected String ia_opm_gui_launcher_64 = null;

	/**
	 * Set by getJavaPath to the canonical jre directory when it exists, otherwise to the
	 * normalized but unchecked path.
	 */
	protected String javaCompletePath = null; // Path with complete java path for
											  // 32bit
	protected String setPath = null;
	protected String javaExecutable = null; // java exe for 32bit
	protected String javawExecutable = null; // javaw exe for 32bit
	protected String javaCompletePath64 = null; // : Path with complete java path for
												// 64bit
	protected String setPath64 = null;
	protected String javaExecutable64 = null; // java exe for 64bit
	protected String javawExecutable64 = null; // javaw exe for 64bit

	/***************************************************************************
	 * Options used in the generated scripts.
	 */
	protected static final String DB2PE_PDQ_PROP_PRE_PATTERN = "-D pdq.configFile=";

	protected static final String DB2PE_PDQ_CMX_CONTROLLERDISCOVERYINTERVALL = "-D pdq.cmx.controllerDiscoveryInterval=-2";
	protected static final String DB2PE_PDQ_PROP_POST_PATTERN =   "\\pdq.properties";
	protected static final String DB2PE_HOMEDIR_PRE_PATTERN =     "-D db2pe.homedir=";
	protected static final String DB2PE_HOMEDIR_POST_PATTERN =    "\\instances";
	protected static final String DB2PE_GROUP_OPTION =      "-D db2pe.group=";
	protected static final String DB2PE_JAVAJDKPATH_OPTION = "-D db2pe.javajdkpath=";
	protected static final String DB2PE_JAVAJDKPATH_OPTION_64 = "-D db2pe.javajdkpath=";
	protected static final String DB2PE_DB2INSTALLPATH_OPTION = "-D db2pe.db2installpath=";
	protected static final String DB2PM_INSTALLDIR_OPTION = "-D db2pm.installdir=";
	protected static final String DB2PE_BINDIR = "-D db2pe.bindir=";
	protected static final String DB2PE_INSTALLDIR_OPTION = "-D db2pe.installdir=";
	protected static final String DB2PE_INSTANCE_OPTION = "-instance ";
	protected static final String DB2PE_CLASSPATH_OPTION = "-classpath ";
	protected static final String DB2PE_MAINCLASS_OPTION = "-mainclass ";
	protected static final String DB2PE_SUPPORTED_EDITIONS_OPTION = "-editions ";
	protected static final String DB2PE_DB2_MINV8_OPTION = "-minV8 ";
	protected static final String DB2PE_DB2_MINV9_OPTION = "-minV9 ";
	protected static final String DB2PE_DDLDIR_OPTION = "-D db2pe.ddldir=";

	protected static final String DB2PE_JAVA_UTIL_PREFS_SYNCINTERVALL_OPTION = "-D java.util.prefs.syncInterval=";
	
	protected static final String DB2PE_SUN_JAVA2D_NODDRAW_OPTION = "-D sun.java2d.noddraw=";

	// arguments of the script passed on to the called program
	protected static final String VARIABLE_RELAY_OPTION = "%1 %2 %3 %4 %5 %6 %7 %8 %9";

	/**
	 * Written right after the location-change block in every script; it is static and not final,
	 * so all instances share the value and any code can replace it.
	 */
	protected static String[] placeHolderPostLocationChange = { "", };

	/***************************************************************************
	 * @param scriptPath
	 * @param checkFilePath
	 * @param checkFile
	 * @implements:: Run script at specified scriptPath. A non-zero return code
	 *               is only logged.::The parameter
	 *               checkFile can be used to run a "final" check of the
	 *               resulting file.: : Errormessage if it occured.
	 */

	protected void executeScript(String scriptPath, String checkFilePath, boolean checkFile) {
		// cmd.exe /C "scriptPath"<SPACE>
		String scriptCallStatement = "cmd.exe /C " + DOUBLEQUOTE + scriptPath + DOUBLEQUOTE + SPACE;

		// scriptCallStatement is only logged; the process itself is built from separate arguments,
		// so ProcessBuilder handles the spacing in scriptPath.
		logInformation("Script Call: " + scriptCallStatement);
		try {
			Runtime runtime = Runtime.getRuntime();

			// Run the command
			ProcessBuilder processBuilder = new ProcessBuilder(new String[] { "cmd.exe", "/C", scriptPath });
			// Merging stderr into stdout lets one reader drain both, so the child cannot stall on
			// a full error pipe that nobody reads.
			processBuilder.redirectErrorStream(true);
			Process process = processBuilder.start();
			BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
			int rc;
			try {
				// Closing the child's stdin gives a script that reads input end-of-file at once
				// instead of waiting forever.
				process.getOutputStream().close();
				String line;
				while ((line = output.readLine()) != null) {
					logInformation(line);
				}
				// waitFor comes after the output is fully read, so the child never blocks on a
				// full output pipe while this thread waits for it.
				rc = process.waitFor();
			} finally {
				output.close();
				process.getErrorStream().close();
			}

			logInformation("Return code of command: " + scriptPath + " was: " + rc);
			// A failing script is only logged; the caller gets no result and carries on.
			if (rc != 0) {
				logInformation("Return code !=0");
			}
			try {
				// The check only looks for a regular file at checkFilePath; a missing file is
				// logged with a hint to rerun the script, not raised.
				if (checkFile == true) {
					File checkF = new File(checkFilePath);
					if (checkF.isFile())
						logInformation("Check file exists");
					else
						logInformation("Check file " + checkFilePath + " does not exists, please execute script: "
								+ scriptPath);
				} else
					logInformation("Check not needed, skipping...");
			} catch (Throwable t) {
				logInformation("Unexpected behaviour: Check for file " + checkFilePath + " failed. " + t.getLocalizedMessage());
			}
		} catch (Throwable t) {
			// Any Throwable, including a failure to start cmd.exe, ends up only in the log.
			logInformation("Unexpected behaviour: Executing script " + scriptPath + " failed. " + t.getLocalizedMessage());
		}
	}

	/**
	 * Returns true only when every write succeeded; any Throwable is logged and gives false.
	 * optionIntro feeds the 32-bit command and preEnvironment the 64-bit one. For example binary
	 * "java" with optionIntro {"-cp x", "Main"} gives the line "java -cp x Main %1 %2 ... %9".
	 * With a null binary the options are still joined, but no command line is written.
	 */
	protected boolean generateScript(String name, String[] optionIntro, String[] preEnvironment, String[] postEnvironment, String binary, String binary64) {
		boolean success = false;
		String cmd = "";
		if (null != binary) {
			cmd = binary + SPACE;
		}
		try {
			// For example scriptLocation "C:\PM\bin" and name "db2pm" give "C:\PM\bin\db2pm.bat"
			// before normalization.
			String fileName = getFileService().normalizeFileName(scriptLocation + BACKSLASH + name + FILEEXTENSIONWINDOWSBATFILE);
			// 1. create and write the header of the script
			getFileService().createAsciiFile(fileName, SCRIPT_HEADER_PRE);
			getFileService().appendToAsciiFile(fileName, new String[] { "rem  Usage: " + name });
			getFileService().appendToAsciiFile(fileName, SCRIPT_HEADER_POST);

			// 2. Write the location change part...
			getFileService().appendToAsciiFile(fileName, getLocationChange(scriptLocation));
			// The location block comes first, so every later relative path in the script resolves
			// against scriptLocation.
			getFileService().appendToAsciiFile(fileName, placeHolderPostLocationChange);
			// 3. Write the specific options...
			if (binary64 != null) {
				boolean is64Bit = is64bit();
				if (is64Bit) {
					// The 64-bit block ends with the label ":execute32", so the 32-bit PATH and
					// command written next become that branch.
					String[] temp = get64PreHeader(preEnvironment, binary64);
					getFileService().appendToAsciiFile(fileName, temp);
				}
			}
			// This 32-bit PATH line runs either straight through, on 32-bit systems, or after the
			// 64-bit probe jumps to :execute32.
			getFileService().appendToAsciiFile(fileName, new String[] { getSetPath(), "" });

			// Custom lines follow the PATH line, so they can extend or override the environment
			// the command sees.
			addCustomLines(fileName, name);

			for (int i = 0; i < optionIntro.length; i++) {
				cmd += optionIntro[i] + SPACE;
			}
			String cmdString = cmd + VARIABLE_RELAY_OPTION;
			if (null != binary) {
				getFileService().appendToAsciiFile(fileName, new String[] { cmdString, "" });
			}
			if (binary64 != null) {
				boolean is64Bit = is64bit();
				if (is64Bit) {
					// Supplies the ":javareturn" label that the 64-bit branch jumps to. It is
					// written under the same condition as the 64-bit block, so the goto and its
					// label always appear together.
					getFileService().appendToAsciiFile(fileName, WINDOWS_64_POST_HEADER);
				}
			}
			getFileService().appendToAsciiFile(fileName, postEnvironment);
			// Logs the finished file so its full contents show in the installer log.
			logScript(fileName);
			success = true;
		} catch (Throwable t) {
			logInformation("Unexpected behaviour during generation script " + name + ". Reason: " + t.toString());
		}
		return success;
	}

	/**
	 * Copies the generated script line by line into the log; an IOException is logged and not
	 * passed on.
	 */
	protected void logScript(String fileName) {
		logInformation("Log script: " + fileName);
		logInformation("");

		BufferedReader input = null;
		try {
			input = new BufferedReader(new FileReader(fileName));
			String line = null;
			while (( line = input.readLine()) != null) {
				logInformation(line);
			}
			input.close();
		} catch (IOException e) {
			logInformation("Unexpected behaviour during logging script " + fileName + ". Reason: " + e.toString());
		}
	}

	/**
	 * Resolves the 64-bit JRE first, then the 32-bit one, under installLocation plus
	 * ia_jre_64_path or ia_jre_32_path. Each path becomes canonical when it exists; otherwise it
	 * stays the normalized string and a warning is logged, so the fields are set even for missing
	 * files. With a null path property the paths contain the text "null".
	 */
	protected void getJavaPath(String installLocation) throws Throwable {
		File f;
		f = null;

		// install location + java path + "/jre..."
		
		f = new File(installLocation+ "/" + ia_jre_64_path+"/jre");
		if (f.exists()) {
			javaCompletePath64 = f.getCanonicalPath();
			logInformation(javaCompletePath64 +" validated");
		} else {
			javaCompletePath64 = getFileService().normalizeFileName(installLocation+ "/" + ia_jre_64_path+"/jre");
			logWarning("Could not validate " +javaCompletePath64);
		}
		logInformation("javaCompletePath64 = " + javaCompletePath64);		
		
		// The classic directory goes before bin in the PATH, so Windows searches it first.
		f = new File(installLocation+ "/" + ia_jre_64_path +"/jre/bin/classic");
		if (f.exists()) {
			setPath64 = f.getCanonicalPath();
			logInformation(setPath64 +" validated");
		} else {
			setPath64 = getFileService().normalizeFileName(installLocation+ "/" + ia_jre_64_path +"/jre/bin/classic");
			logWarning("Could not validate " +setPath64);
		}
		f = new File(installLocation+ "/" + ia_jre_64_path +"/jre/bin");
		if (f.exists()) {
			// setPath64 now reads "classic;bin", for example
			// "C:\PM\j64\jre\bin\classic;C:\PM\j64\jre\bin".
			setPath64 += ";"+f.getCanonicalPath();
			logInformation(setPath64 +" validated");
		} else {
			setPath64 += ";"+getFileService().normalizeFileName(installLocation+ "/" + ia_jre_64_path +"/jre/bin");
			logWarning("Could not validate " +setPath64);
		}
		logInformation("setPath64 = " + setPath64);
		
		f = new File(installLocation+ "/" + ia_jre_64_path +"/jre/bin/java.exe");
		if (f.exists()) {
			// just in case the installLocation contains a whitespace caracter, we need to add "
			javaExecutable64 =DOUBLEQUOTE+ f.getCanonicalPath()+DOUBLEQUOTE;
			logInformation(javaExecutable64 +" validated");
		} else {
			javaExecutable64 =DOUBLEQUOTE+getFileService().normalizeFileName(installLocation+ "/" + ia_jre_64_path +"/jre/bin/java.exe")+DOUBLEQUOTE;
			logWarning("Could not validate " +javaExecutable64);
		}
		logInformation("javaExecutable64 = " + javaExecutable64);
		// javaw
		f = new File(installLocation+ "/" + ia_jre_64_path +"/jre/bin/javaw.exe");
		if (f.exists()) {
			// just in case the installLocation contains a whitespace caracter, we need to add "
			javawExecutable64 =DOUBLEQUOTE+ f.getCanonicalPath()+DOUBLEQUOTE;
			logInformation(javawExecutable64 +" validated");
		} else {
			javawExecutable64 =DOUBLEQUOTE+getFileService().normalizeFileName(installLocation+ "/" + ia_jre_64_path +"/jre/bin/javaw.exe")+DOUBLEQUOTE;
			logWarning("Could not validate " +javawExecutable64);
		}
		logInformation("javawExecutable64 = " + javawExecutable64);	
		
		f = new File(installLocation+ "/" + ia_jre_32_path+"/jre");
		if (f.exists()) {
			javaCompletePath = f.getCanonicalPath();
			logInformation(javaCompletePath +" validated");
		} else {
			javaCompletePath = getFileService().normalizeFileName(installLocation+ "/" + ia_jre_32_path+"/jre");
			logWarning("Could not validate " +javaCompletePath);
		}
		logInformation("javaPath = " + javaCompletePath);
		
		f = new File(installLocation+ "/" + ia_jre_32_path +"/jre/bin/classic");
		if (f.exists()) {
			setPath = f.getCanonicalPath();
			logInformation(setPath +" validated");
		} else {
			setPath = getFileService().normalizeFileName(installLocation+ "/" + ia_jre_32_path +"/jre/bin/classic");
			logWarning("Could not validate " +setPath);
		}
		f = new File(installLocation+ "/" + ia_jre_32_path +"/jre/bin");
		if (f.exists()) {
			// Unlike the fallback branch and the 64-bit code, this branch adds a trailing
			// semicolon, which getSetPath then follows with ";%PATH%".
			setPath += ";"+f.getCanonicalPath()+";";
			logInformation(setPath +" validated");
		} else {
			setPath += ";"+getFileService().normalizeFileName(installLocation+ "/" + ia_jre_32_path +"/jre/bin");
			logWarning("Could not validate " +setPath);
		}
		logInformation("setPath = " + setPath);
		
		f = new File(installLocation+ "/" + ia_jre_32_path +"/jre/bin/java.exe");
		if (f.exists()) {
			// just in case the installLocation contains a whitespace caracter, we need to add "
			javaExecutable =DOUBLEQUOTE+ f.getCanonicalPath()+DOUBLEQUOTE;
			logInformation(javaExecutable +" validated");
		} else {
			javaExecutable =DOUBLEQUOTE+getFileService().normalizeFileName(installLocation+ "/" + ia_jre_32_path +"/jre/bin/java.exe")+DOUBLEQUOTE;
			logWarning("Could not validate " +javaExecutable);
		}
		logInformation("javaExecutable = " + javaExecutable);
		// javaw
		f = new File(installLocation+ "/" + ia_jre_32_path +"/jre/bin/javaw.exe");
		if (f.exists()) {
			// just in case the installLocation contains a whitespace caracter, we need to add "
			javawExecutable =DOUBLEQUOTE+ f.getCanonicalPath()+DOUBLEQUOTE;
			logInformation(javawExecutable +" validated");
		} else {
			javawExecutable =DOUBLEQUOTE+getFileService().normalizeFileName(installLocation+ "/" + ia_jre_32_path +"/jre/bin/javaw.exe")+DOUBLEQUOTE;
			logWarning("Could not validate " +javawExecutable);
		}
		logInformation("javawExecutable = " + javawExecutable);	
		return ;
	}


	/**
	 * For an existing folder "C:\PM\bin" this returns {"", "pushd C:\PM\bin", "cd /d C:\PM\bin",
	 * ""}; pushd saves the caller's folder, and cd /d also switches the drive. For anything other
	 * than an existing directory it returns null.
	 */
	protected String[] getLocationChange(String scriptLocation) throws Throwable {
		String[] ret = null;
		String cdd;

		File dir = new File(scriptLocation);
		if (dir.isDirectory()) {
			cdd = dir.getCanonicalPath();
			ret = new String[] { "", "pushd " + cdd, "cd /d " + cdd, "" };
		}
		return (ret);
	}

	/**
	 * String concatenation turns a null setPath into "set PATH=null;%PATH%", so getJavaPath must
	 * have run first.
	 */
	protected String getSetPath() throws Throwable  {
		return SETPATHPRE + setPath + SETPATHPOST;
	}

	protected String getSetPath64() throws Throwable  {
		return SETPATHPRE + setPath64 + SETPATHPOST;
	}


	/**
	 * Looks up the lines by script name without ".bat", appends each one on its own line, and logs
	 * any error instead of throwing, so a failure here does not stop generateScript.
	 */
	protected void addCustomLines(String fileName,String name) {
		try{
			if (customPath.containsKey(name)) {
				logInformation("Custom environment variabels for script " +fileName + " found.");
				for (Iterator iterator = customPath.get(name).iterator(); iterator.hasNext();) {
					getFileService().appendToAsciiFile(fileName, new String[] {String.valueOf(iterator.next())});
				}	
			} 
			else {
				logInformation("No custom environment variabels for script " +fileName + " needed.");
			}
		}
		catch (Throwable t) {
			logInformation("Unexpected behaviour during adding/change environment variabels for script"+fileName+". Reason: " + t.toString());
		}
	}
	
	/**
	 * Builds a probe-and-branch block: cmd's "if errorlevel N" is true when the exit code is at
	 * least N. An exit code of 64 or more from bitwidth64.exe jumps to :execute64; otherwise
	 * bitwidth32.exe runs, and 32 or more jumps to :execute32. Any lower result prints an error
	 * and jumps to :pause.
	 */
	protected String[] get64PreHeader(String[] preEnvironment, String binary64) throws Throwable {
		ArrayList<String> temp = new ArrayList<String>();
		String cmd = binary64+SPACE;

		for (int i = 0; i < preEnvironment.length; i++) {
			cmd += preEnvironment[i] + SPACE;
		}
		String cmdString = cmd + VARIABLE_RELAY_OPTION;			
		temp.add("");
		// Uses ia_instance_name, the instance chosen at install time, while the error message
		// below refers to %1, the script's first argument.
		temp.add("bitwidth64.exe -instance "+ia_instance_name);
		temp.add("");
		temp.add("if errorlevel 64 goto execute64"); 
		temp.add("");
		temp.add("bitwidth32.exe -instance "+ia_instance_name);
		temp.add("");
		temp.add("if errorlevel 32 goto execute32");
		temp.add("echo DB2 Instance %1 not found or error during registry search");
		temp.add("goto pause");
		temp.add("");
		temp.add(":execute64");
		// The 64-bit branch sets its own PATH, runs binary64 with preEnvironment and the relayed
		// arguments, and then jumps past the 32-bit command to :javareturn.
		temp.add(getSetPath64());
		temp.add("");
		temp.add(cmdString);		
		temp.add("");
		temp.add("goto javareturn");
		temp.add("");
		temp.add("");
		temp.add(":execute32");
		// Ends on the :execute32 label so that generateScript's next lines form the 32-bit branch.
		return(getArrayFromList(temp));
	}

	/**
	 * Copies the list in iteration order; String.valueOf turns a null element into the text
	 * "null".
	 */
	protected String[] getArrayFromList(ArrayList<String> list) {
		String[] result = new String[list.size()];
		int i=0;
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			result[i++] = String.valueOf(iterator.next());
		}
		return result;
	}
		
	
	/**
	 * @implements:: <pre>
	 * This method needs to be overwritten by the OS Specific
	 * actions.
	 *
	 * This method will create the option values which are used
	 * for the scripts.
	 *</pre>
	 * @output:: Returns false if the creation failed.
	 */
	protected abstract boolean createScriptOptionValues();
	
	protected abstract void getVariables();

	/**
	 * Canonizes the path, then removes one trailing separator but leaves a one-character result
	 * such as "\" as it is. For example "C:\PM\" becomes "C:\PM", and a drive root "C:\" (length
	 * 3) becomes "C:".
	 */
	protected String normalizePathForLauncher(String path) {
		String currentPath = path;
		String result;
		
		logInformation("Prepare path for launcher: " + currentPath);
		result = CoreFileUtils.canonizePath(currentPath);
		
		logInformation("Stage #1:" + result);
		// In case the result is longer than one character and ends with a directory separator we need to cut it off...
		if ((result.length() > 1) && (result.charAt(result.length() - 1)) == File.separatorChar) {
			result = result.substring(0, result.length() -1);
			logInformation(result);
		}
		
		logInformation("Stage #2:" + result);
		return (result);
	}
	
}
