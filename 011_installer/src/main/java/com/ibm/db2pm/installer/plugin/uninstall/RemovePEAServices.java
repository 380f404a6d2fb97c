package com.ibm.db2pm.installer.plugin.uninstall;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
 * This class removes entries for PEA services from the local registry in the PM Installer uninstallation
 * 
 *
 */
public class RemovePEAServices extends DSPMAction
{
	private static final String INSTALL_LOCATION_VAR        = "$USER_INSTALL_DIR$";
	private static final String INSTANCE_DIRECTORIY         = "\\instances";
	private static final String PEA_SERVICE                 = "PEA";
	/**
	 * Combined with PEA_SERVICE and an instance name, this gives the service key under
	 * HKEY_LOCAL_MACHINE. For example, instance DB2 yields
	 * SYSTEM\CurrentControlSet\Services\PEADB2.
	 */
	private static final String SERVICE_PATH                = "SYSTEM\\CurrentControlSet\\Services\\";
	private static final String IMAGEPATH                   = "ImagePath";
	/**
	 * This path is relative to the install directory. Without a suffix it is the path prefix
	 * searched for in ImagePath, and with ".exe" added it is the program run to remove a service.
	 */
	private static final String INSTALL_LOCATION_PEA_SERVICE = "\\bin\\E2EService"; 
	
	/**
	 * Set again from $USER_INSTALL_DIR$ at the start of every run before it is used.
	 */
	private String installDir = null;
	
	/**
	 * This method removes the PEA Service entries from the local registry.
	 */
	private void removeAgentServiceEntries()
	{
		/* Initialize */
		long start          =  System.currentTimeMillis();
		
		logInformation("####################################################################################################");
		logInformation("Start " + RemovePEAServices.class.getCanonicalName() );
		logInformation("----------------------------------------------------------------------------------------------------");
		logInformation("Uninstalling PEA Services");
		
		//resolve installdir from variable
		installDir = substitute(INSTALL_LOCATION_VAR);
		logInformation("Set installDir to " + installDir);
		if(WINDOWS == currentOS()){
			try {
				
				String[] pedbInstances = null;
				
				// all db2 instance values are stored in "install_path\instances", one instance per directory
				pedbInstances = getPEDB2Instances(installDir);
				
				// A null result from the instance lookup makes this loop throw, and the outer
				// catch only logs it, so no service is removed then. An empty array removes
				// nothing.
				for (int j = 0; j < pedbInstances.length; j++) {
					// Each instance has its own catch, so a failure on one instance still lets the
					// rest be tried.
					try{
						String regKey = SERVICE_PATH + PEA_SERVICE + pedbInstances[j];
						logInformation("Searching for PEA Service: " + regKey);
						// registry root 4 denotes HKEY_LOCAL_MACHINE
						if (getWin32RegistryService().keyExists(4, regKey)) {
							logInformation("Service found");

							// Both sides are trimmed and lowercased because the match is a plain
							// substring search. This lets ImagePath carry quotes or arguments
							// around the executable path.
							String serviceExecutable = getWin32RegistryService().getStringValue(4, regKey, IMAGEPATH, false).trim().toLowerCase();
							logInformation("serviceExecutable: "+serviceExecutable);
							// The canonical form resolves relative parts and separators before the
							// comparison.
							String parentDir = new File(installDir + INSTALL_LOCATION_PEA_SERVICE).getCanonicalPath().trim().toLowerCase();
							logInformation("Installation directory is: "+parentDir);
							// only services whose executable belongs to this installation are removed
							if(-1 != serviceExecutable.indexOf(parentDir)){
								logInformation("Service executable refers to current installation directory");
								// uninstallcommand
								File e2eService = new File(installDir + INSTALL_LOCATION_PEA_SERVICE +".exe");
								logInformation("Delete command: "+ e2eService + " -u " +PEA_SERVICE + pedbInstances[j]);
								
								Exception resultEx = null;
								try{
									// The service is removed by its own executable, called with -u
									// and the service name. The exit code is only logged, and the
									// loop goes on either way.
									CommandResult res = CommandUtils.executeCommand(e2eService.getCanonicalPath(), new String[]{"-u", PEA_SERVICE + pedbInstances[j]});
									logInformation("out: " + res.getStdout());
									logInformation("err: " + res.getStderr());
									logInformation("return code: "+ res.getExitCode());
								}catch(Exception e){
								// the command could not be executed at all, no out and err messages exists
								resultEx = e;
								logInformation("Command execution failed. Reason: " + resultEx.toString());
								}
							}else{
								logInformation("Service executable refers not to current installation directory");
								logInformation("Service is for another installation");
							}
						}else{
							logInformation("No Service found");
						}
					}catch(Exception e){
						logInformation("Unexpected behaviour during uninstallation of current db2 instance. Reason: "+e.toString());
					}
				}
			} catch(Throwable rt){
				// Throwable is caught so that nothing from the lookup or registry access escapes
				// the install or uninstall step.
				logInformation("Removing Service terminated abnormal. Reason: " + rt.toString() +" : "+this);
			}
		} else {
			logInformation("No service delete needed on this platform");
		}
		logInformation("Uninstalling PEA Services done");
		logInformation("Completed " + RemovePEAServices.class.getCanonicalName() + ". Time: " + (System.currentTimeMillis() - start) + "ms.");
	}
	
	/**
	 * A dir lookup in the PEA directory is done. Every subdirectory is assumed to be an instance of the product.
	 * So the instance name of db2 is the directories name of an subdirectory.
	 * So for every of these directories a cleanup action of these registry entries will be executed
	 * If there are no directories an empty array is given back, on an unexpected error null.
	 *  
	 * @return An array of String containing the  name of a db2 instance
	 */
	private String[] getPEDB2Instances(String installDirectorie) {

		File destDir = new File(installDirectorie);
		Object out = null;
		String[] instances = new String[0]; 
		try {
			//Check Directory exist and listfiles in there
			if (destDir.isDirectory()){
				logInformation("Installation directory: " + destDir.getAbsolutePath()+ " verfied.");
				// Plain string concatenation of the canonical path and "\instances", so this uses
				// the Windows separator.
				File checkDir = new File(destDir.getCanonicalFile() + INSTANCE_DIRECTORIY);
				if(checkDir.isDirectory()){
					logInformation("Instance directory:" + checkDir.getAbsolutePath() + " found. Searching for defined DB2 Gateways...");
					
					out = null;
					// list() returns files as well as directories, so every entry name is taken as
					// an instance name. It returns null if the directory cannot be read;
					// result.length then throws, and the catch returns null.
					out = checkDir.list();
					String[] result = (String[]) out;
					
					logInformation("Found "+result.length+" sub directories:");
					for(int i=0; i < result.length;i++){
						logInformation(result[i]);
					}
					instances = result;
				}else{
					logInformation("Instance directory:" + checkDir.getAbsolutePath() + " not found. Either no DB2 Gateways are defined or installation is invalid");
				}
			}else{
				logInformation("Installation directory: " + destDir.getAbsolutePath()+ " cannot be verfied");
			}
		} catch (Throwable e) {
			logInformation("Unexpected behaviour during DB2 instance search. Reason: " + e.getLocalizedMessage());
			return null;
		}
		return instances;

	}

	/**
	 * @see com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage()
	{		
		return "";
	}
	
	
	/**
	 * @see com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction#getUninstallStatusMessage()
	 */
	public String getUninstallStatusMessage()
	{
		return "";
	}
	

	/**
	 * This method removes the PEA service entries from the local registry.
	 * 
	 * @see com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction#install(com.zerog.ia.api.pub.InstallerProxy)
	 */
	public void install(InstallerProxy ip) throws InstallException 
	{
		// Install and uninstall both run the same removal.
		removeAgentServiceEntries();
	}

	
	/**
	 * This method removes the PEA service entries from the local registry.
	 * 
	 * @see com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
	 */
	public void uninstall(UninstallerProxy up) throws InstallException 
	{
		removeAgentServiceEntries();
	}
}
