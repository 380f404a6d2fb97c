/*
 * On Windows, recovers the settings of an earlier installation from the registry entry of its
 * service and stores them as wizard variables. The service subkeys are scanned for the first whose
 * name starts with SERVICE_STATIC_NAME and whose Parameters key holds DB2Instance. From that
 * service it reads the account, the start value and the group option of a CommandLine value. When
 * no such service is found, or any step throws, a failure is logged and FIXPACK is set to false.
 */
package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

public class ReadLastInstallationSettings
	extends AbstractWizardAction
{

	protected String[] illegalEditions = new String[] {};

	/**
	 * Nothing to prepare at build time.
	 */

	public void customBuild(WizardBuilderSupport builder) throws IOException
	{

	}

	public void customExecute(WizardBeanEvent event) throws ServiceException
	{
		// Registry reading is Windows-only, so on other platforms every variable is left as it
		// was.
		if (currentOS() != WINDOWS) {
			return;
		}
		
		try {
			
	        String instance = null;
			String group = null;
	    	String user = null;
			String startType = null;
			
			// Skip the option name and the separator that follows it
			int slen = "db2pe.group".length() + 1;
	
			/* Look into the registry for the service of a previous installation (root key 4) */
			
			String [] SubKeys;
			boolean ServiceFound = false;
			String ServicePath = null;
			
			SubKeys = getWin32RegistryService().getSubkeyNames(4, "SYSTEM\\CurrentControlSet\\Services");
			
			// Look for the PE service key
			
			for (int i = 0; i < SubKeys.length; ++i)
			{
				// A prefix match lets service names with a suffix match too. ServicePath is
				// overwritten for each match, but it is used only when ServiceFound is set, which
				// happens together with the break, so it then names the matched service.
				if (SubKeys[i].startsWith(getVariable("SERVICE_STATIC_NAME")))
				{
					ServicePath = "SYSTEM\\CurrentControlSet\\Services\\" + SubKeys[i];
					
					if(getWin32RegistryService().keyExists(4, ServicePath + "\\Parameters"))
					{
						if (getWin32RegistryService().valueExists(4, ServicePath + "\\Parameters", "DB2Instance"))
						{
							instance = getWin32RegistryService().getStringValue(4, ServicePath + "\\Parameters", "DB2Instance", false);
							
							String tmp = SubKeys[i].substring(getVariable("SERVICE_STATIC_NAME").length());
							ServiceFound = true;
							break;
						}
					}			
				}
			}
	
			if (ServiceFound)
			{
				user = getWin32RegistryService().getStringValue(4, ServicePath, "ObjectName", false);
		        // The numeric start value is turned into text so it can be compared with "2"
		        // below.
		        startType = String.valueOf(getWin32RegistryService().get32BitValue(4,ServicePath, "Start"));
		        
		        String [] names = getWin32RegistryService().getKeyValueNames(4, ServicePath + "\\Parameters");
				
				// Only the first CommandLine value that contains db2pe.group supplies the group,
				// in the order the names are returned.
				for (int m = 0; m < names.length; ++m)
				{
					if (names[m].startsWith("CommandLine"))
					{
						String cmd =getWin32RegistryService().getStringValue(4, ServicePath + "\\Parameters", names[m], false);
						
						int iPos = cmd.indexOf("db2pe.group");
						
						if (iPos >= 0)
						{
							// This skips the option name and one separator character. For example,
							// "db2pe.group=admins -x" yields "admins". The value ends at the next
							// space, or at the end of the command line when it is the last option.
							iPos += slen;
				
							int iEnd = cmd.indexOf(" ", iPos);
							if (iEnd < 0)
							{
								iEnd = cmd.length();
							}
							
							if ((cmd.substring(iEnd - 1, iEnd)).equalsIgnoreCase("\""))
							{
								// i.e. db2pe.group "ibm-db2", strip the final "
								
								iEnd--;
							}
							
							group = cmd.substring(iPos, iEnd);
							
							break;
						}
					}		
				}
				getInstallService().logEvent("LOG_OLD_VALUES_RECOVERED");
				// Each variable is set only when its value was read, so a null value leaves the
				// variable as it was.
				if(user != null){
					setVariable("SERVICE_USER", user);
					getInstallService().logEvent("LOG_OLD_VALUES_INSTANCE", new String [] {instance});	
				}
				if(group != null){
					setVariable("SERVICE_GROUP", group);
					getInstallService().logEvent("LOG_OLD_VALUES_GROUP", new String [] {group});
				}
				if(instance != null){
					setVariable("INSTANCE", instance);
					getInstallService().logEvent("LOG_OLD_VALUES_USER", new String [] {user});
				}
				if(startType != null){
					// A start value of 2 selects automatic start and any other value selects
					// manual; both flags are always set, so they stay opposite.
					if(startType.equals("2")) {
						setVariable("StartServiceAutomatic", "true");
						setVariable("StartServiceManual", "false");
						getInstallService().logEvent("LOG_OLD_VALUES_STARTUP_AUTOMATIC");
					} else {
						setVariable("StartServiceAutomatic", "false");
						setVariable("StartServiceManual", "true");
						getInstallService().logEvent("LOG_OLD_VALUES_STARTUP_MANUAL");
					}
				}
			} else {
				getInstallService().logEvent("LOG_OLD_VALUES_RECOVERED_FAILED");
				setVariable("FIXPACK", "false");
			}		
		} catch (Exception e) {
			// Any exception, from the registry or from parsing the command line, ends in the same
			// state as finding no service.
			getInstallService().logEvent("LOG_OLD_VALUES_RECOVERED_FAILED");
			setVariable("FIXPACK", "false");
		}
	}
}
