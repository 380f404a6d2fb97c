/*
 * Holds a user's name, home directory and shell, and runs Unix shell commands through CommandUtils
 * to find a user's primary group, hand a file tree to that user, open its permissions and test
 * whether the user can write under a path. setAccessRights chains the group lookup, chown and
 * chmod steps and stops at the first one that fails. Each command method logs the command line,
 * exit code, stderr and stdout through the ServiceInterface and reports failure as false or null
 * instead of throwing. Each method that runs a command first checks pInterface.currentOS() and
 * returns early, running nothing, when it is 7.
 */
package com.ibm.db2pm.installer.ExtendedAPIClasses;

import com.ibm.db2pm.installer.utilities.HelperFunctions;
import com.installshield.boot.CoreFileUtils;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class SystemUser {	
	
	/**
	 * Command names and arguments for id, chown and chmod; mode 775 gives owner and group read,
	 * write and execute, and others read and execute.
	 */
	private static String	USER_GROUP_COMMAND										= "id";
	private static String	USER_GROUP_COMMAND_PRIM_GROUP_OPTION					= "-gn";
	private static String	USER_GROUP_MAKE_OWNER_COMMAND							= "chown";
	private static String	USER_GROUP_MAKE_OWNER_COMMAND_OPTION					= "-R";
	private static String	USER_GROUP_GET_DEFAULT_RIGHTS							= "chmod";
	private static String	USER_GROUP_GET_DEFAULT_RIGHTS_OPTION_1					= "-R";
	private static String	USER_GROUP_GET_DEFAULT_RIGHTS_OPTION_2					= "775";
	
	/**
	 * Pieces of the write probe in hasUserWriteRightsInAll, run as su - <user> -c <script>, where
	 * the script calls touch on a file named from test_file.
	 */
	private static String	PE_DEFAULT_RIGHTS_TEST_COMMAND							= "su";
	private static String	PE_DEFAULT_RIGHTS_TEST_COMMAND_OPTIONS_1				= "-";
	private static String	PE_DEFAULT_RIGHTS_TEST_COMMAND_OPTIONS_2				= "-c";
	private static String	PE_DEFAULT_RIGHTS_TEST_COMMAND_OPTIONS_3				= "touch";
	private static String	PE_DEFAULT_RIGHTS_TEST_COMMAND_TOUCH_FILE_NAME			= "test_file";

	private String		username				= null;
	private String		homeDirectory			= null;
	private String		defaultBash				= null;


	/**
	 * Stores the three values as given, with no checks.
	 */
	public SystemUser(String username, String homedirectory, String defaultBash){
		this.username			= username;
		this.homeDirectory		= homedirectory;
		this.defaultBash		= defaultBash;
	}

	/**
	 * @return the defaultBash
	 */
	public String getDefaultBash() {
		return defaultBash;
	}

	/**
	 * @param defaultBash the defaultBash to set
	 */
	public void setDefaultBash(String defaultBash) {
		this.defaultBash = defaultBash;
	}

	/**
	 * @return the homeDirectory
	 */
	public String getHomeDirectory() {
		return homeDirectory;
	}

	/**
	 * @param homeDirectory the homeDirectory to set
	 */
	public void setHomeDirectory(String homeDirectory) {
		this.homeDirectory = homeDirectory;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	
	/**
	 * Two users match when their usernames are equal, case-sensitively; a null username on this
	 * object throws NullPointerException.
	 */
	public boolean equals(SystemUser user){
		if(username.equals(user.getUsername())){
			return true;
		}
		return false;
	}
	
	/**
	 * Compares against a plain name; getHomedirectory relies on this overload to match array
	 * entries by name.
	 */
	public boolean equals(String username){
		if(this.username.equals(username)){
			return true;
		}
		return false;
	}
	
	/**
	 * Linear scan that returns the home directory of the first element whose username equals the
	 * given name, or null when none matches.
	 */
	public static String getHomedirectory(SystemUser[] arrayUser, String username, ServiceInterface serviceInstance){
		for(int i=0;i<arrayUser.length;i++){
			if(arrayUser[i].equals(username)){
				return arrayUser[i].getHomeDirectory();
			}
		}
		return null;
	}
	
	public static boolean changeOwnerShip(String username, String group, String directory, ServiceInterface serviceInstance, PlatformInterface pInterface){
		
		String functionName = "changeOwnerShip";
		
		// Returns false without running chown when currentOS() is 7; setAccessRights returns true
		// before reaching this call in that case.
		if(7 == pInterface.currentOS()){
			return false;
		}

		try { 
			String precond 		= USER_GROUP_MAKE_OWNER_COMMAND;
			String[] options 	= {};
			
			File dir = new File(directory);
			
			// Directories get -R so the whole tree changes owner, e.g. chown -R bob:staff /opt/x;
			// a file, or a path that does not exist, gets chown without -R.
			if(dir.isDirectory()){
				options 	= new String[] {USER_GROUP_MAKE_OWNER_COMMAND_OPTION,username+":"+group,directory};
			}else{
				options 	= new String[] {username+":"+group,directory};
			}
			 
			serviceInstance.logInfo(SystemUser.class.getCanonicalName(), functionName, "Execute: "+precond+" "+HelperFunctions.commandOptionLine(options));
			
			CommandResult result = CommandUtils.executeCommand(precond, options);
			
			serviceInstance.logInfo(SystemUser.class.getCanonicalName(), functionName, "ExiCode: "+result.getExitCode());
			serviceInstance.logInfo(SystemUser.class.getCanonicalName(), functionName, "StdErr: "+result.getStderr());
			serviceInstance.logInfo(SystemUser.class.getCanonicalName(), functionName, "StdOut: "+result.getStdout());
			
			// Success is judged only by exit code 0.
			if(result.getExitCode() != 0){
				serviceInstance.logError(SystemUser.class.getCanonicalName(), functionName, "General Error");
				return false;
			} else {
				return true;
			}
		}catch(Exception e){
			// Logging the exception can itself throw ServiceException, so it is caught separately
			// and the method still returns false.
			try {
				serviceInstance.logError(SystemUser.class.getCanonicalName(), functionName, e.toString());
			} catch (ServiceException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			return false;
		}
	}
	
	public static boolean getdefaultRights(String directory, ServiceInterface serviceInstance, PlatformInterface pInterface){
		
		if(7 == pInterface.currentOS()){
			return false;
		}

		try { 
			String precond 		= USER_GROUP_GET_DEFAULT_RIGHTS;			
			String[] options 	= {};
			File dir = new File(directory);			
			// Same -R choice as changeOwnerShip: chmod -R 775 for a directory, chmod 775
			// otherwise, which is how hasUserWriteRightsInAll opens a single script file.
			if(dir.isDirectory()){
				options 	= new String[] {USER_GROUP_GET_DEFAULT_RIGHTS_OPTION_1,USER_GROUP_GET_DEFAULT_RIGHTS_OPTION_2,directory};
			}else{
				options 	= new String[] {USER_GROUP_GET_DEFAULT_RIGHTS_OPTION_2,directory};
			}
			
			// Logs through logInformation, including the error case, unlike changeOwnerShip.
			serviceInstance.logInformation("Execute: "+precond+" "+HelperFunctions.commandOptionLine(options));
			
			CommandResult result = CommandUtils.executeCommand(precond, options);
			
			serviceInstance.logInformation("ExiCode: "+result.getExitCode());
			serviceInstance.logInformation("StdErr: "+result.getStderr());
			serviceInstance.logInformation("StdOut: "+result.getStdout());
			
			if(result.getExitCode() != 0){
				serviceInstance.logInformation("General Error");
				return false;
			} else {
				return true;
			}
		
		} catch(Exception e){
			
			// Exceptions are only printed to stderr, not passed to the service log.
			e.printStackTrace();
			return false;
			
		}
		
	}
	
	public static boolean setAccessRights(String username, String directory, ServiceInterface serviceInstance, PlatformInterface pInterface){
		
		// On OS 7 the whole step counts as done and true is returned.
		if(7 == pInterface.currentOS()){
			return true;
		}
		
		String  group= null;
		
		// Each step runs only if the previous one succeeded; a chmod failure after a successful
		// chown returns false with the new ownership left in place.
		if(null != (group = getPrimaryGroupUnix(serviceInstance, pInterface, username))){
			
			serviceInstance.logInformation("User group OK");
			
			if(changeOwnerShip(username,group, directory, serviceInstance, pInterface)){
				
				serviceInstance.logInformation("Ownership changed");
				
				if(getdefaultRights(directory, serviceInstance, pInterface)){
					serviceInstance.logInformation("Permissions changed");
					return true;
				}
			}
		}
		
		return false;
		
	}
	
	public static String getPrimaryGroupUnix(ServiceInterface serviceInstance, PlatformInterface pInterface, String username){
		
		String result = null;
		
		// Returns null without running anything on OS 7.
		if(7 == pInterface.currentOS()){
			return result;
		}else if(6 == pInterface.currentOS()){
			
			// When currentOS() is 6, plain id <user> is run and the group name is parsed out of
			// its full text.
			try { 
				
				serviceInstance.logInformation("Execute: "+USER_GROUP_COMMAND+" "+username);
				
				CommandResult res = CommandUtils.executeCommand(USER_GROUP_COMMAND, new String[] {username});
				
				serviceInstance.logInformation("ExiCode: "+res.getExitCode());
				serviceInstance.logInformation("StdErr: "+res.getStderr());
				
				// Newlines are removed before the output is logged and parsed.
				result = res.getStdout().replaceAll("\n", "");
				
				serviceInstance.logInformation("StdOut: "+result);
				
				if(res.getExitCode() != 0){
					serviceInstance.logInformation("General Error");
					return null;
				}
				
				// Blank output returns null even with exit code 0; otherwise, e.g. uid=100(bob)
				// gid=10(staff) yields staff: the text after the last '(' with the final character
				// dropped, which requires the output to end with ')'.
				if(result.trim().length() == 0){
					return null;
				}
				
				// group name is taken from the last "(...)" entry of the id output
				return result.substring(result.lastIndexOf("(")+1,result.length()-1);
				
		    } catch (Exception e){
				
				e.printStackTrace();
				return null;
			
		    }	
			
		}else{
			
			// On other systems id -gn <user> prints the primary group name alone, so the output
			// with newlines removed is returned unchanged.
			try { 
				
				serviceInstance.logInformation("Execute: "+USER_GROUP_COMMAND+" "+USER_GROUP_COMMAND_PRIM_GROUP_OPTION+" "+username);
				
				CommandResult res = CommandUtils.executeCommand(USER_GROUP_COMMAND, new String[] {USER_GROUP_COMMAND_PRIM_GROUP_OPTION,username});
				
				serviceInstance.logInformation("ExiCode: "+res.getExitCode());
				serviceInstance.logInformation("StdErr: "+res.getStderr());
				
				result = res.getStdout().replaceAll("\n", "");
				
				serviceInstance.logInformation("StdOut: "+result);
				
				if(res.getExitCode() != 0){
					serviceInstance.logInformation("General Error");
					return null;
				}
				
				if(result.trim().length() == 0){
					return null;
				}
				
				return result;
			
		    } 

		    catch (Exception e)
		    
		    {
				
			e.printStackTrace();
			
			return null;
			
		    }
			
		}
		
		
	}
	
	public static boolean hasUserWriteRightsInAll(String user, String path, ServiceInterface serviceInstance, PlatformInterface pInterface){
		
		// On OS 7 write access is assumed and true is returned.
		if(7 == pInterface.currentOS()){
			return true;
		}
		
		File pathFl = new File(path);

		// An existing file is rejected; otherwise missing components are walked up to the nearest
		// existing ancestor, e.g. /opt/new/sub with only /opt present is tested in /opt.
		if(pathFl.isFile()){
			
			serviceInstance.logError(path+" is a file");
			
			return false;
			
			
		}else{
			
			while(pathFl != null){
				
				if (pathFl.exists())
					break;
				else{
					serviceInstance.logInformation(pathFl.getAbsolutePath()+" does not exist, changing to parent"+(pathFl.getParentFile() != null ? pathFl.getParentFile().getAbsolutePath() : ""));
					pathFl = pathFl.getParentFile();	
				}
			}
			
			// Reached when no ancestor exists, such as a relative path whose components are all
			// missing, since getParentFile ends in null.
			if(pathFl == null){
				serviceInstance.logInformation("No parent directory available, write rights");
				return false;
			}else{
				serviceInstance.logInformation("First existing parent directory: "+pathFl.getAbsolutePath());
			}
				
		}
		
		String scriptFile = null;
		
		try {
			
			// The probe is test_file in that ancestor, or test_file1, test_file2 and so on when
			// earlier names are taken.
			String testPath = CoreFileUtils.canonizePath(pathFl.getAbsolutePath()+File.separator+PE_DEFAULT_RIGHTS_TEST_COMMAND_TOUCH_FILE_NAME);
			
			File testFile = new File(testPath);
			
			// Pick a probe name that is not taken yet, so no existing file is used or removed.
			for(int i = 1; testFile.exists(); i++){
				testPath = CoreFileUtils.canonizePath(pathFl.getAbsolutePath()+File.separator+PE_DEFAULT_RIGHTS_TEST_COMMAND_TOUCH_FILE_NAME+i);
				testFile = new File(testPath);
			}
			
			// The touch is written to a temporary script so su -c receives the script path as its
			// one command; the finally block removes the script.
			scriptFile = CoreFileUtils.createTempFile();
			
			String precond 		= PE_DEFAULT_RIGHTS_TEST_COMMAND;
			
			String[] options 	= {	PE_DEFAULT_RIGHTS_TEST_COMMAND_OPTIONS_1,
									user,
									PE_DEFAULT_RIGHTS_TEST_COMMAND_OPTIONS_2,
									scriptFile};
			
			// The target path is double-quoted so a path with spaces stays one shell argument.
			String call = PE_DEFAULT_RIGHTS_TEST_COMMAND_OPTIONS_3+" \""+testPath+"\"";
			
			serviceInstance.logInformation("Create script("+scriptFile+"): "+call);
			
			serviceInstance.getFileService().createAsciiFile(scriptFile, new String[] {"#!/bin/sh",call});
			
			// Opens up the script so the target user can read and run it. The
			// result is not checked.
			getdefaultRights(scriptFile, serviceInstance, pInterface);
			
			serviceInstance.logInformation("Execute: "+precond+" "+HelperFunctions.commandOptionLine(options));
			
			// The su exit code is only logged; the result depends solely on whether the probe file
			// exists afterwards.
			CommandResult res = CommandUtils.executeCommand(precond, options);
			
			serviceInstance.logInformation("ExiCode: "+res.getExitCode());
			serviceInstance.logInformation("StdErr: "+res.getStderr());
			serviceInstance.logInformation("StdOut: "+res.getStdout());
			
			if(!testFile.exists()){
			
				return false;
			
			}else{
				
				serviceInstance.logInformation("User has write rights");
				
				// A probe that cannot be deleted is logged as an error, but the method still
				// returns true.
				if(testFile.delete()){
					serviceInstance.logInformation("Clean up complete");
				}else{
					serviceInstance.logError("Clean up not possible");
				}
				
				return true;
			}

		}catch(Exception e){
		
			e.printStackTrace();
			
			return false;
		
		}finally{
			
			// Runs on every exit from the try, including exceptions and the false result.
			if(scriptFile != null){
				new File(scriptFile).delete();
			}
			
		}
		
	}
	
	/**
	 * Returns the top-most missing directory of a path, the first one that creating the path would
	 * add: for /opt/a/b where only /opt exists, lastFound becomes /opt/a/b, then /opt/a, and the
	 * canonized /opt/a is returned.
	 */
	public static String getLastNotExistingDirFromPath(String path, ServiceInterface serviceInstance){
		
		File pathFl = new File(path);

		// Null is returned for an existing file, for a path that already exists in full, and when
		// no ancestor exists.
		if(pathFl.isFile()){
			
			serviceInstance.logError(path+" is a file");
			
			return null;
			
			
		}else{
			
			String lastFound = null;
			
			while(pathFl != null){
				
				if (pathFl.exists()){
					break;
				}else{
					serviceInstance.logInformation(pathFl.getAbsolutePath()+" does not exist, changing to parent"+(pathFl.getParentFile() != null ? pathFl.getParentFile().getAbsolutePath() : ""));
					lastFound = pathFl.getAbsolutePath();
					pathFl = pathFl.getParentFile();	
					
				}
			}
			
			if(pathFl == null){
				serviceInstance.logInformation("No parent directory available, write rights");
				return null;
			}else if(lastFound == null){
				serviceInstance.logInformation("Path: "+pathFl.getAbsolutePath()+" does already exist");
				return null;
			}else{
				serviceInstance.logInformation("Path: "+pathFl.getAbsolutePath()+" does already exist, first directory which does not exist is: "+CoreFileUtils.canonizePath(lastFound)); 
			}
			
			return CoreFileUtils.canonizePath(lastFound);
				
		}
		
	}
}
