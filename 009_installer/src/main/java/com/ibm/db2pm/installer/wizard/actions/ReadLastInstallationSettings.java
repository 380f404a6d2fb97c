package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/**
 * This class is responsible for recovering the settings of a previous installation
 * from the registry entries of its Windows service.
 */
public class ReadLastInstallationSettings extends AbstractWizardAction {

	/**
	 * List of illegal editions stored in an array
	 */
	protected String[] illegalEditions = new String[0];

	/**
	 * Support the custom build processing for the wizard
	 * 
	 * @param support the builder support
	 */
	public void customBuild(WizardBuilderSupport support) throws IOException {
	}

	/**
	 * Execute the wizard action
	 * 
	 * @param event the event of the wizard
	 * @exception ServiceException
	 */
	public void customExecute(WizardBeanEvent event) throws ServiceException {
		// 7 identifies Windows, 4 is the HKEY_LOCAL_MACHINE root key
		if (currentOS() == 7) {
			try {
				String instance = null;
				String group = null;
				String[] keys =
					getWin32RegistryService().getSubkeyNames(
						4,
						"SYSTEM\\CurrentControlSet\\Services");
				String key = null;
				// Only the first subkey whose name starts with SERVICE_STATIC_NAME is used; the
				// rest of its name becomes the instance.
				for (int i = 0; i < keys.length; i++)
					if (keys[i].startsWith(getVariable("SERVICE_STATIC_NAME"))){
						instance = keys[i].substring(getVariable("SERVICE_STATIC_NAME").length());
						key = "SYSTEM\\CurrentControlSet\\Services\\" + keys[i];
						break;
					}
				// With no matching service nothing is set or logged, so the wizard variables keep
				// their current values.
				if (key != null) {
					String user =
						getWin32RegistryService().getStringValue(
							4,
							key,
							"ObjectName",
							false);
					int st =
						getWin32RegistryService().get32BitValue(
							4,
							key,
							"Start");
					// ObjectName and Start come from the service key itself, while command lines
					// are read from its Parameters subkey.
					key += "\\Parameters";
					String[] values =
						getWin32RegistryService().getKeyValueNames(
							4,
							key);
					for (int i = 0; i < values.length; i++)
						if (values[i].startsWith("CommandLine")) {
							String command =
								getWin32RegistryService().getStringValue(
									4,
									key,
									values[i],
									false);
							if (command.indexOf("db2pe.group") >= 0) {
								// skip "db2pe.group="
								int dbstart = command.indexOf("db2pe.group") + 12;
								// The group value ends at the next space, or at the end of the
								// command line when it is the last option.
								int dbend = command.indexOf(" ", dbstart);
								if (dbend < 0)
									dbend = command.length();
								group = command.substring(dbstart, dbend);
								// The first CommandLine value holding a group wins.
								break;
							}
						}
					getInstallService().logEvent("LOG_OLD_VALUES_RECOVERED");
					if (user != null){
						setVariable("SERVICE_USER", user);
						getInstallService().logEvent("LOG_OLD_VALUES_INSTANCE", new String[] {instance});
					}
					if (group != null){
						setVariable("SERVICE_GROUP", group);
						getInstallService().logEvent("LOG_OLD_VALUES_GROUP", new String [] {group});
					}
					if (instance != null){
						setVariable("INSTANCE", instance);
						getInstallService().logEvent("LOG_OLD_VALUES_USER", new String [] {user});
					}
					// start type 2 means automatic start
					if (st == 2){
						setVariable("StartServiceAutomatic", "true");
						setVariable("StartServiceManual", "false");
						getInstallService().logEvent("LOG_OLD_VALUES_STARTUP_AUTOMATIC");
					}
					else{
						setVariable("StartServiceAutomatic", "false");
						setVariable("StartServiceManual", "true");
						getInstallService().logEvent("LOG_OLD_VALUES_STARTUP_MANUAL");
					}
				}
			}
			catch (Exception e) {
				// Any registry error ends up here, and FIXPACK is then set to "no".
				getInstallService().logEvent("LOG_OLD_VALUES_RECOVERED_FAILED");
				setVariable("FIXPACK", "no");
			}
		}
	}
}
