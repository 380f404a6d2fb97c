/*
 * Decides from the operating system, and on Windows and Linux also from the machine architecture,
 * whether 32-bit and 64-bit JREs apply, whether a 32-bit JRE goes on a 64-bit platform, and which
 * default JRE root path to use. It then hands these four results to the installer as variables.
 * install calls getVariables first, which fills the member fields by resolving eight installer
 * variables, and then setJreConfiguration, which reads only those fields. The four outcome
 * variables resolve to the names under which the results are set, so setJreConfiguration depends
 * on getVariables having run.
 */
package com.ibm.db2pm.installer.plugin.config;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.installshield.util.CommandUtils;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class JreInstallation extends DSPMAction {

	/*
	 * IA variable definitions
	 */
	
	/* Outcome variables */
	private final static String IA_IS_JRE_32_AVAILABLE = "$IA_IS_JRE_32_AVAILABLE$";
	private final static String IA_IS_JRE_64_AVAILABLE = "$IA_IS_JRE_64_AVAILABLE$";
	private final static String IA_INSTALL_JRE_32_ON_64_PLATFORM = "$IA_INSTALL_JRE_32_ON_64_PLATFORM$";
	private final static String IA_JRE_DEFAULT_INSTALLATION_PATH = "$IA_JRE_DEFAULT_INSTALLATION_PATH$";
	
	/* Income variables */
	private final static String IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32 = "$IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32$";
	private final static String IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64 = "$IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64$";
	private final static String IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_32 = "$IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_32$";
	private final static String IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_64 = "$IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_64$";
	
	/*
	 * Member definitions
	 */
	private String ia_is_jre_32_available = null;
	private String ia_is_jre_64_available = null;
	private String ia_install_jre_32_on_64_platform = null;
	private String ia_jre_default_installation_path = null;
	
	private String ia_jre_default_installation_root_path_unix_32 = null;
	private String ia_jre_default_installation_root_path_unix_64 = null;
	private String ia_jre_default_installation_root_path_windows_32 = null;
	private String ia_jre_default_installation_root_path_windows_64 = null;

	
	
	@Override
	public String getInstallStatusMessage() {
		return null;
	}

	@Override
	public String getUninstallStatusMessage() {
		return null;
	}
	
	
	@Override
	public void install(InstallerProxy installerProxy) throws InstallException {
		// Timing spans both steps; failures during detection inside setJreConfiguration are caught
		// there, so the completion line is still logged.
		long startTime = System.currentTimeMillis();
		
		logInformation("####################################################################################################");		
		logInformation("Start "+JreInstallation.class.getCanonicalName());


		/*
		 * Get income variables
		 */
		getVariables();
		
		logInformation("----------------------------------------------------------------------------------------------------");
		
		
		/*
		 * Call feature
		 */
		setJreConfiguration();
		
		long executionTime = System.currentTimeMillis() - startTime;
		logInformation("Completed "+JreInstallation.class.getCanonicalName()+". Time: "+executionTime+"ms.");
		
	}

	/**
	 * IA variables
	 */
	private void getVariables(){
		// Every variable follows the same pattern: resolve it through the install service, and
		// only a non-empty result replaces the field. An empty result is logged as "default value"
		// and the field keeps what it had, which is null on a first call.
		String value = null;

		logInformation("************** Loading income variables ***************");
				
		/*
		 * Default installation path (root part)
		 */
		value = this.getInstallService().substitute(IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32);
		logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32+"="+value);
		// Example: if the UNIX_32 reference resolves to "", the log shows its name with "=null",
		// and the Linux 32-bit branch of setJreConfiguration later passes a null path.
		if(value.equals("")){
			logInformation(IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32+" not valid, default value");
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32+"="+this.ia_jre_default_installation_root_path_unix_32);
		}else{
			logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32+" validated");
			this.ia_jre_default_installation_root_path_unix_32 = value;
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_32+"="+this.ia_jre_default_installation_root_path_unix_32);
		}
		value = this.getInstallService().substitute(IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64);
		logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64+"="+value);
		if(value.equals("")){
			logInformation(IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64+" not valid, default value");
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64+"="+this.ia_jre_default_installation_root_path_unix_64);
		}else{
			logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64+" validated");
			this.ia_jre_default_installation_root_path_unix_64 = value;
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_UNIX_64+"="+this.ia_jre_default_installation_root_path_unix_64);
		}
		value = this.getInstallService().substitute(IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_32);
		logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_32+"="+value);
		if(value.equals("")){
			logInformation(IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_32+" not valid, default value");
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_32+"="+this.ia_jre_default_installation_root_path_windows_32);
		}else{
			logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_32+" validated");
			this.ia_jre_default_installation_root_path_windows_32 = value;
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_32+"="+this.ia_jre_default_installation_root_path_windows_32);
		}
		value = this.getInstallService().substitute(IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_64);
		logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_64+"="+value);
		if(value.equals("")){
			logInformation(IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_64+" not valid, default value");
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_64+"="+this.ia_jre_default_installation_root_path_windows_64);
		}else{
			logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_64+" validated");
			this.ia_jre_default_installation_root_path_windows_64 = value;
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_ROOT_PATH_WINDOWS_64+"="+this.ia_jre_default_installation_root_path_windows_64);
		}

		logInformation("************** Loading outcome variables **************");
		
		// The outcome variables are read the same way, and their resolved values become variable
		// names in setJreConfiguration.
		value = this.getInstallService().substitute(IA_IS_JRE_32_AVAILABLE);
		logInformation("resolve: "+IA_IS_JRE_32_AVAILABLE+"="+value);
		if(value.equals("")){
			logInformation(IA_IS_JRE_32_AVAILABLE+" not valid, default value");
			logInformation("Set: "+IA_IS_JRE_32_AVAILABLE+"="+this.ia_is_jre_32_available);
		}else{
			logInformation("resolve: "+IA_IS_JRE_32_AVAILABLE+" validated");
			this.ia_is_jre_32_available = value;
			logInformation("Set: "+IA_IS_JRE_32_AVAILABLE+"="+this.ia_is_jre_32_available);
		}
		value = this.getInstallService().substitute(IA_IS_JRE_64_AVAILABLE);
		logInformation("resolve: "+IA_IS_JRE_64_AVAILABLE+"="+value);
		if(value.equals("")){
			logInformation(IA_IS_JRE_64_AVAILABLE+" not valid, default value");
			logInformation("Set: "+IA_IS_JRE_64_AVAILABLE+"="+this.ia_is_jre_64_available);
		}else{
			logInformation("resolve: "+IA_IS_JRE_64_AVAILABLE+" validated");
			this.ia_is_jre_64_available = value;
			logInformation("Set: "+IA_IS_JRE_64_AVAILABLE+"="+this.ia_is_jre_64_available);
		}
		value = this.getInstallService().substitute(IA_INSTALL_JRE_32_ON_64_PLATFORM);
		logInformation("resolve: "+IA_INSTALL_JRE_32_ON_64_PLATFORM+"="+value);
		if(value.equals("")){
			logInformation(IA_INSTALL_JRE_32_ON_64_PLATFORM+" not valid, default value");
			logInformation("Set: "+IA_INSTALL_JRE_32_ON_64_PLATFORM+"="+this.ia_install_jre_32_on_64_platform);
		}else{
			logInformation("resolve: "+IA_INSTALL_JRE_32_ON_64_PLATFORM+" validated");
			this.ia_install_jre_32_on_64_platform = value;
			logInformation("Set: "+IA_INSTALL_JRE_32_ON_64_PLATFORM+"="+this.ia_install_jre_32_on_64_platform);
		}
		value = this.getInstallService().substitute(IA_JRE_DEFAULT_INSTALLATION_PATH);
		logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_PATH+"="+value);
		if(value.equals("")){
			logInformation(IA_JRE_DEFAULT_INSTALLATION_PATH+" not valid, default value");
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_PATH+"="+this.ia_jre_default_installation_path);
		}else{
			logInformation("resolve: "+IA_JRE_DEFAULT_INSTALLATION_PATH+" validated");
			this.ia_jre_default_installation_path = value;
			logInformation("Set: "+IA_JRE_DEFAULT_INSTALLATION_PATH+"="+this.ia_jre_default_installation_path);
		}
	}
	
	/**
	 * Public, so it can be called without install; the fields are then still null unless
	 * getVariables ran earlier on this instance.
	 */
	public void setJreConfiguration(){
		
		/*
		 * Shall be return to IA
		 */
		boolean is32bitJreAvailable = false;
		boolean is64bitJreAvailable = false;
		boolean installJre32On64Platform = false;
		String defaultJreInstallationPath = null;
		
		/*
		 * Jre determination
		 */
		try{
		
			/*
			 * Windows
			 */
			if(WINDOWS == currentOS()){
				
				// Windows always gets the 32-bit flag. Example: when is64bit() is true the results
				// are true, true, true with the WINDOWS_64 root; otherwise they are true, false,
				// false with the WINDOWS_32 root.
				is32bitJreAvailable = true;
				
				if(is64bit()){
					is64bitJreAvailable = true;
					installJre32On64Platform = true;
					
					defaultJreInstallationPath = this.ia_jre_default_installation_root_path_windows_64;
				}else{
					defaultJreInstallationPath = this.ia_jre_default_installation_root_path_windows_32;
				}
			}
			/*
			 * 64bit only platforms
			 */
			else if(AIX == currentOS()){
				
				// AIX, PLINUX, ZLINUX and SUNOS each get only the 64-bit flag and the UNIX_64 root
				// path; installJre32On64Platform stays false on all of them.
				is64bitJreAvailable = true;
				
				defaultJreInstallationPath = this.ia_jre_default_installation_root_path_unix_64;
			}
			else if(PLINUX == currentOS()){
				
				is64bitJreAvailable = true;
				
				defaultJreInstallationPath = this.ia_jre_default_installation_root_path_unix_64;
			}
			/*
			 * Linux
			 */
			else if(LINUX == currentOS()){
				
				// The 32-bit flag is set before the architecture is checked, so if the uname call
				// throws, it stays true while the other flags and the path keep their defaults.
				is32bitJreAvailable = true;
				String cmdstdout = "";
				final String EXE = "uname";
				final String CMD = "-m";
				
				// The architecture comes from the output of "uname -m". Only the exact trimmed
				// text "x86_64" counts as 64-bit, so any other output, including empty, takes the
				// 32-bit root path.
				cmdstdout = CommandUtils.executeCommand(EXE, new String[]{CMD}).getStdout();
				
				// Example: output "x86_64\n" trims to "x86_64", giving 64-bit and 32-on-64 true
				// with the UNIX_64 root; output "i686" gives only the 32-bit flag and the UNIX_32
				// root.
				if(cmdstdout.trim().equals("x86_64")){
					is64bitJreAvailable = true;
					installJre32On64Platform = true;
					
					defaultJreInstallationPath = this.ia_jre_default_installation_root_path_unix_64;
				}else{
					defaultJreInstallationPath = this.ia_jre_default_installation_root_path_unix_32;
				}
			}
			else if(ZLINUX == currentOS()){
				
				is64bitJreAvailable = true;
				
				defaultJreInstallationPath = this.ia_jre_default_installation_root_path_unix_64;
			}
			else if(SUNOS == currentOS()){
				
				is64bitJreAvailable = true;
				
				defaultJreInstallationPath = this.ia_jre_default_installation_root_path_unix_64;
			}
			else{
				logInformation("Unexpected behaviour: Unknown System");
			}
		
		}catch(Throwable e){
			// Throwable is caught, so even errors from running the command only produce this log
			// line. The outcome variables below are set in every case, holding whatever was
			// assigned before the failure.
			logInformation("Unexpected behaviour: Jre installation configuration terminated abnormal. Reason: "+e.toString());
		}
		
		// This only logs a message; no further check follows here.
		if(installJre32On64Platform){
			logInformation("Check for 32 JRE resources");
		}
		
		logInformation("**************** Set outcome variables ****************");
		logInformation("Set "+this.ia_is_jre_32_available+"="+is32bitJreAvailable);
		// installerProxy here is an inherited member, not a method parameter. Each variable name
		// comes from a field resolved in getVariables; the three flags are passed as booleans, and
		// the path is a String that can be null.
		installerProxy.setVariable(this.ia_is_jre_32_available, is32bitJreAvailable);
		logInformation("Set "+this.ia_is_jre_64_available+"="+is64bitJreAvailable);
		installerProxy.setVariable(this.ia_is_jre_64_available, is64bitJreAvailable);
		logInformation("Set "+this.ia_install_jre_32_on_64_platform+"="+installJre32On64Platform);
		installerProxy.setVariable(this.ia_install_jre_32_on_64_platform, installJre32On64Platform);
		logInformation("Set "+this.ia_jre_default_installation_path+"="+defaultJreInstallationPath);
		installerProxy.setVariable(this.ia_jre_default_installation_path, defaultJreInstallationPath);
	}
	
	@Override
	public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException {
		/*
		 * No uninstall action for this feature
		 */
	}

}
