/*
 * Packs a build information file into the installer at build time and, when the installer runs on
 * Windows, reads it back to publish version details. customBuild adds the file as a resource named
 * by its file name, and extractBuildInfoFile later uses that name to copy it to a temporary file
 * and pick out the buildlevel and buildrelease values. writeSupportInfo needs both values, so it
 * runs after the extraction. It derives a display version and a five-part version, stores the
 * five-part version in the FULL_VERSION wizard variable, and writes four string values under the
 * Uninstall key named by the project UID.
 */
package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * When currentOS() is WINDOWS, reads the build level and release from a file packed at build time and
 * writes version details under the Uninstall registry key.
 */
public class WindowsSupportInfo extends AbstractWizardAction {

	/**
	 * These bean properties may hold wizard variable expressions, which resolveVariables replaces
	 * with their resolved values at run time.
	 */
	protected String  buildInfoFileName      = "";
	protected String  helpLink    = "";
	protected String  readmeLink  = "";
	
	// transients
	protected String  buildLevel;
	/**
	 * buildLevel and buildRelease are filled only by extractBuildInfoFile, from the buildlevel and
	 * buildrelease lines of the packed file.
	 */
	protected String  buildRelease;
	protected String  projectUUID;
	protected String  publisher;
	protected String  fullVersion;
	protected String  installDir;
	
	
	public WindowsSupportInfo() {
		super();
	}
	
	
	public void customBuild(WizardBuilderSupport support) throws IOException {

		File sourceFile = new File(resolveString(buildInfoFileName));
		
		if (!sourceFile.exists())
			throw new FileNotFoundException(getClass().getName() + ":\nCannot find the build information file: " + sourceFile.getAbsolutePath());
		support.putResource(sourceFile.getAbsolutePath(), sourceFile.getName());
	}

	
	public void customExecute(WizardBeanEvent evt) throws ServiceException {
		
		if (currentOS() == WINDOWS) {
			resolveVariables();
			extractBuildInfoFile();
			writeSupportInfo();
		}		
	}
	
	
	/**
	 * resolve beans properties.
	 */
	private void resolveVariables() {
		
		buildInfoFileName = resolveString(buildInfoFileName);
		projectUUID       = resolveString("$P($P(beanId).key.UID)");
		publisher         = resolveString("$P(vendor)");
		helpLink          = resolveString(helpLink);
		readmeLink        = resolveString(readmeLink);
		installDir        = resolveString("$P(absoluteInstallLocation)");
	}
	
	
	/**
	 * Write the strings to the Windows registry.
	 * @throws ServiceException
	 */
	private void writeSupportInfo() throws ServiceException
	{
		String keyName = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + projectUUID;
		
		// format the version string
		
		String version = "V" + buildRelease.substring(1, 2);
		String release = "." + buildRelease.substring(2, 3);
		String refreshpk, fixpack;
		String fourthversionnumber, fifthversionnumber;
		String fixpackpart = "", refreshpackpart = "";		
		
		refreshpk = buildRelease.substring(3, 4);
		// A nonzero digit at position 3 changes the display text from .0 to a refresh pack phrase;
		// for example, 1 gives V3.1, refresh pack 1. The full version keeps the digit either way.
		if (refreshpk.equals("0"))
			refreshpackpart = ".0";
		else
			refreshpackpart = ", refresh pack " + refreshpk;
		
		if (buildRelease.substring(5, 7).equalsIgnoreCase("fp")) {			
			fixpack = buildRelease.substring(7, 8);
			fixpackpart = ", fix pack " + fixpack;
			fourthversionnumber = fixpack;
		}
		else
			fourthversionnumber = "0";
		
		fifthversionnumber = buildLevel.substring(1);
		
		String displayVersion = version + release + refreshpackpart + fixpackpart + " (" + buildLevel + ", " + buildRelease + ")";
		fullVersion = buildRelease.substring(1, 2) + "." + buildRelease.substring(2, 3) + "." + 
		    		buildRelease.substring(3, 4) + "." + fourthversionnumber + "." + fifthversionnumber;
		
		setVariable("FULL_VERSION", fullVersion);
		
		// write the values to the registry
				
		getWin32RegistryService().setStringValue(4, keyName, "DisplayVersion", true, displayVersion);		
		getWin32RegistryService().setStringValue(4, keyName, "Publisher", true, publisher);
		getWin32RegistryService().setStringValue(4, keyName, "HelpLink", true, helpLink);
		getWin32RegistryService().setStringValue(4, keyName, "Readme", true, readmeLink);
	}
	
	
	private void extractBuildInfoFile( )
	{
		try
		{
			File jarFile = new File ( resolveString(buildInfoFileName) );
			File infoFile = new File ( FileUtils.createTempFile(getResource(jarFile.getName())) );
			
			BufferedReader br = new BufferedReader ( new FileReader ( infoFile) );
			try {
			
			String line;
			
			while ( (line = br.readLine()) != null)
			{
				// Each line is trimmed only for the key test. The value is everything after the
				// first = and is trimmed separately, and a later matching line overwrites an
				// earlier one.
				if ( line.trim().startsWith("buildlevel=") )
					buildLevel     = line.substring(line.indexOf("=")+1).trim();
				
				if ( line.trim().startsWith("buildrelease=") )
					buildRelease    = line.substring(line.indexOf("=")+1).trim();				
			}
			} finally {
				br.close();
			}
		}
		catch (IOException e)
		{
		}
	}	

	
	/**
	 * Get the help link.
	 * 
	 * @return
	 */
	public String getHelpLink() {
		return helpLink;
	}
	/**
	 * Set the help link.
	 * 
	 * @param helpLink The help link to set.
	 */
	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}
	
	
	
	
	/**
	 * Get the path to the readme file.
	 * 
	 * @return
	 */
	public String getReadmeLink() {
		return readmeLink;
	}
	/**
	 * Set the path to the readme file.
	 * 
	 * @param readmeLink The readme to set.
	 */
	public void setReadmeLink(String readmeLink) {
		this.readmeLink = readmeLink;
	}
	
	
	/**
	 * @return Returns the buildInfoFileName.
	 */
	public String getBuildInfoFileName() {
		return buildInfoFileName;
	}
	/**
	 * @param buildInfoFileName The buildInfoFileName to set.
	 */
	public void setBuildInfoFileName(String buildInfoFileName) {
		this.buildInfoFileName = buildInfoFileName;
	}	
}
