package com.ibm.db2pm.installer.wizard;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2IllegalEditionException;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.ibm.db2pm.installer.db2.DB2Location;
import com.ibm.db2pm.installer.db2.DB2Signature;
import com.ibm.db2pm.installer.db2.DB2VisualExplain;
import com.ibm.db2pm.installer.ExtendedAPIClasses.PlatformInterface;
import com.ibm.db2pm.installer.util.filter.FilesOnlyFilter;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Requirements check for DB2. Subclasses supply findDB2 and the signature test; customExecute
 * stores the found instances, warns when none are found or none are usable, and logs all of them.
 */
public abstract class AbstractRequirementsCheck extends AbstractAsynchronousWizardAction implements PlatformInterface 
{
	private String recommendationForV8 = "8.0.0.0";
	private String recommendationForV9 = "9.0.0.0";
	private String prerequisiteForV8 = "8.0.0.0";
	private String prerequisiteForV9 = "9.0.0.0";

	/**
	 * Empty by default, so the loops in checkBuild and makeEditionsGlobal run zero times until
	 * editions are set.
	 */
	protected String[] notSupportedEditions = new String[] {} ;
	protected String[] supportedEditions = new String[] {} ;

	/**
	 * Null until storeDB2 runs; hasDB2, logDB2 and printDB2 treat null as no instances.
	 */
	protected DB2[] allDB2s;
	
	protected boolean checkBuild()
	{
		// Returns false only when an edition is in both lists after trimming, e.g. " ese" and
		// "ese". A null list skips the check.
		if(getSupportedEditions() == null || getNotSupportedEditions() == null) return true;
		else
		for(int i = 0; i < getSupportedEditions().length; i++)
		{
			String supportedEdition = getSupportedEditions()[i].trim();
			for(int j = 0; j < getNotSupportedEditions().length; j++)
			{
				String notSupportedEdition = getNotSupportedEditions()[j].trim();
				if(supportedEdition.equals(notSupportedEdition)) return false;
			}
		}
		return true;
	}
	
	public void customExecute(WizardBeanEvent event)
	throws ServiceException
	{
		try
		{
			storeDB2(findDB2());
			if(!hasDB2())
			{
				getInstallService().displayWarning("ERR_DB2_MISSING");	
			}
			else if(!validateDB2())
			{
				// Reached only when no instance passed validation. Each instance is checked again
				// to show a warning per failed test; validateDB2 swallowed any illegal-edition
				// exception, so it is raised again here and ends the wizard.
				try
				{
					for(int i = 0; i < this.allDB2s.length; i++)
					{
						DB2 db2 = this.allDB2s[i];
						// Both tests run even when the type test fails, so one instance can
						// produce two warnings.
						if(!validateDB2Type(db2))
							getInstallService().displayWarning("ERR_DB2_NOTSUP", db2.getEdition());
						if(!validateDB2Signature(db2))
							getInstallService().displayWarning("ERR_DB2_VERSION", new String[]{this.resolveString("$P(displayName)"), db2.getRecommendation()});

					}
				}
				catch (DB2IllegalEditionException e)
				{
					getInstallService().displayError("ERR_DB2_ILLEGAL", "MSG_EXIT");
					event.getWizard().exit(1003);
				}
			}
		}
		catch (DB2InstanceException e)
		{
			getInstallService().logException(e);
			e.printStackTrace();
			getInstallService().displayWarning(e.getKey(), e.getArgs());
		}
		// Runs after both the normal path and a DB2InstanceException, so whatever was stored is
		// logged.
		this.logDB2();
	}
	
	protected void makeEditionsGlobal()
	{
		// Each edition is followed by a space, e.g. {"ese","wse"} gives "ese wse ".
		String supported = "";
		String notSupported = "";
		for(int i=0; i < this.supportedEditions.length; i++)
			supported += this.supportedEditions[i]+" ";
		for(int i=0; i < this.notSupportedEditions.length; i++)
			notSupported += this.notSupportedEditions[i]+" ";
		this.setVariable("DB2_SUPPORTED", supported);
		this.setVariable("DB2_NOT_SUPPORTED", notSupported);
		
		if (this.currentOS() == WINDOWS)
		{
		
			this.setVariable("DB2_PREREQ_V8", prerequisiteForV8.substring(0, prerequisiteForV8.lastIndexOf('.')));
			this.setVariable("DB2_PREREQ_V9", prerequisiteForV9.substring(0, prerequisiteForV9.lastIndexOf('.')));
		}
		else
		{
			this.setVariable("DB2_PREREQ_V8", prerequisiteForV8);
			this.setVariable("DB2_PREREQ_V9", prerequisiteForV9);
		}
	}
	
	protected abstract DB2[] findDB2()
		throws DB2InstanceException, ServiceException;
	
	public String[] findEditions(DB2Location location)
		throws ServiceException
	{
		// Looks in the cfg folder for files named like "db2ese.lvl". The edition is the text
		// between the leading "db2" and the first dot, here "ese".
		File dir = new File(location.getLocation() + "/cfg");
		// matches() needs the whole name to fit, so names must end in "lvl". listFiles returns
		// null for a missing folder, which then yields no files.
		File[] files = dir.listFiles(new FilesOnlyFilter("^db2.*lvl"));
		Vector edVector = new Vector(); 
		String name;
		String edition = null;
		if(files != null)
		for (int i = 0; i < files.length; i++)
		{
			name = files[i].getName();
			edition = name.substring(3);
			edition = edition.substring(0, edition.indexOf('.'));
			edVector.add(edition);
		}
		// With no level files the result is {"unknown"}, never an empty array.
		if (edVector.size() == 0) edVector.add("unknown");
		
		return (String[])edVector.toArray(new String[edVector.size()]);
	}

	protected final File makeDB2ToolsLocation(File location)
	throws DB2InstanceException
	{
		File tools = new File(location, "tools");
		if (!tools.exists())
			throw new DB2InstanceException("ERR_DB2_FIND_TOOLS", tools.getAbsolutePath());
		else
			return tools;
	}

	/**
	 * Find and return the corresponding db2java.zip location 
	 * by opening the java directory which is located inside of
	 * the DB2 installation location.
	 * The zip file will be always named db2java.zip.
	 * 
	 * @param location location of the DB2 installation
	 * @return corresponding DB2 JDBC location
	 * @throws DB2InstanceException if the zip file was not found
	 */
	protected final File makeDB2JavaLocation(File location)
	throws DB2InstanceException
	{
		File java = new File(location, "java");
		File jdbc = new File(java, "db2java.zip");
		// Only the zip's presence is checked, but the java folder itself is returned;
		// makeDB2JavaClasspath adds the file name back.
		if (!jdbc.exists())
			throw new DB2InstanceException("ERR_DB2_FIND_JDBC", jdbc.getAbsolutePath());
		else
			return java;
	}

	/**
	 * Create a DB2Location object.
	 * First, find the tools folder and check if it does exist.
	 * Second, find the java folder and check if the DB2 JDBC driver does exist.
	 * Third, build up the classpath for using the JDBC driver.
	 * 
	 * @param location location of the DB2 installation
	 * @return a DB2 location instance
	 * @throws DB2InstanceException if there is an exception in evaluating the DB2 location
	 * @see DB2Location
	 */
	protected final DB2Location makeDB2Location(File location)
	throws DB2InstanceException
	{
		// Checks run in this order, so the first missing part (location, tools, then the JDBC zip)
		// decides which error key is thrown.
		if (!location.exists()) throw new DB2InstanceException("ERR_DB2_FIND_LOCATION", location.getAbsolutePath());
		File tools = makeDB2ToolsLocation(location);
		File java  = makeDB2JavaLocation(location);
		String[] classpath = makeDB2JavaClasspath(java);
		return new DB2Location(location, tools, java, classpath);
	}

	/**
	 * Create a DB2 signature class for keeping the given name and version
	 * of the matching DB2 installation.
	 * After checking the given version on specific syntax, the decoded version
	 * is stored into a couple of integers and returned.
	 * 
	 * @param name name of the DB2 database
	 * @param version version of the DB2 database
	 * @return DB2 signature instance
	 * @throws DB2InstanceException if the version number can't be parsed with specific syntax
	 * @see DB2Signature
	 */
	protected final DB2Signature makeDB2Signature(String name, String version)
	throws DB2InstanceException
	{
		StringTokenizer token = new StringTokenizer(version, ".");
		if (token.countTokens() != 4)
			throw new DB2InstanceException("ERR_DB2_PARSE_VERSION");
		int major;
		int minor;
		int fixpack;
		int patch;
		try
		{
			major    = Integer.parseInt(token.nextToken());
			minor    = Integer.parseInt(token.nextToken());
			fixpack  = Integer.parseInt(token.nextToken());
			patch    = Integer.parseInt(token.nextToken());
		}
		catch (NumberFormatException e)
		{
			throw new DB2InstanceException("ERR_DB2_PARSE_VERSION");
		}
		return new DB2Signature(name, "", major, minor, fixpack, patch);
	}

	/**
	 * Evaluate an array with the JDBC location in the corresponding
	 * java folder with the DB2 installation location.
	 * 
	 * @param java location of the java folder in the DB2 installation location 
	 * @return  evaluated JDBC location
	 */
	protected final String[] makeDB2JavaClasspath(File java)
	{
		return new String[] { (new File(java, "db2java.zip")).getAbsolutePath() };
	}

	/**
	 * Make the DB2 prerequisite string for the corresponding version.
	 * The correct prerequisite string has to be selected by the DB2 version.
	 * For version 9, the version 9 prerequisite is taken;
	 * otherwise the version 8 prerequisite is taken.
	 * 
	 * @param version version of the DB2 database
	 * @return evaluated prerequisite string by DB2 version
	 */
	protected final String makeDB2Prerequisite(int version)
	{
		switch (version)
		{
		case 8:  return prerequisiteForV8;
		case 9:  return prerequisiteForV9;
		default: return prerequisiteForV8;
		}
	}

	/**
	 * Make the DB2 recommendation string for the corresponding version.
	 * The correct recommendation string has to be selected by the DB2 version.
	 * For version 9, the version 9 recommendation is taken;
	 * otherwise the version 8 recommendation is taken.
	 * 
	 * @param version version of the DB2 database
	 * @return evaluated recommedation string by DB2 version
	 */
	protected final String makeDB2Recommendation(int version)
	{
		switch (version)
		{
		case 8:  return recommendationForV8;
		case 9:  return recommendationForV9;
		default: return recommendationForV8;
		}
	}

	/**
	 * Check if DB2 instances are available or not.
	 * If the DB2 array is empty, there is no DB2 instance on
	 * the computer. Otherwise, there is at least one DB2 instance.
	 * 
	 * @return true if DB2 instances are available
	 */
	protected final boolean hasDB2()
	{
		if(allDB2s == null) return false;
		return allDB2s.length > 0;
	}

	/**
	 * Log information about the DB2 instance to the Wizard log.
	 * @throws ServiceException
	 */
	protected final void logDB2()
	throws ServiceException
	{
		if(this.allDB2s == null) return;

		for(int i = 0; i < this.allDB2s.length; i++)
		    this.logDB2(this.allDB2s[i]);
	}

	/**
	 * Log information about the DB2 instance to the Wizard log.
	 * They consists of the signature and location of the DB2
	 * installation.
	 * 
	 * @param db2 DB2 database
	 * @throws ServiceException
	 */
	private void logDB2(DB2 db2)
	throws ServiceException
	{
		DB2Signature signature;
		DB2Location location;
		DB2VisualExplain explain;
		
		if(db2 == null) return;
		
		// An unknown type leaves the type text empty in the log.
		String type = "";
		switch(db2.getType())
		{
			case -1: type = this.englishString("LOG_DB2_ILL"); break;
			case 1:  type = this.englishString("LOG_DB2_NOT"); break;
			case 2:  type = this.englishString("LOG_DB2_SUP"); break;
			default: break;
		}
		// Only versions 8 and 9 are logged. Any other version returns here, before DB2_LOCATION is
		// set.
		if(db2.getVersion() == 8)
			this.getInstallService().logEvent("LOG_DB2", new String[]{type, "V8"}, true);
		else if(db2.getVersion() == 9)
			this.getInstallService().logEvent("LOG_DB2", new String[]{type, "V9"}, true);
		else return;
			
		this.getInstallService().logEvent("LOG_DB2_EDITION", db2.getEdition(), false);
				
		String usage = "";
		if(db2.isUsed())
			usage = this.englishString("LOG_DB2_USED");
		else
			usage = this.englishString("LOG_DB2_NOTUSED");
		this.getInstallService().logEvent("LOG_DB2_USAGE", new String[] {usage}, false);
		this.getInstallService().logLine();
		
		signature = db2.getSignature();
		location  = db2.getLocation();
		explain   = db2.getVisualExplain();
		this.logDB2(signature, location, explain);
		// Overwritten for each logged instance, so after logDB2() it holds the location of the
		// last version 8 or 9 entry.
		this.setVariable("DB2_LOCATION", location.getLocation());

		this.getInstallService().logSeparator();
	}

	/**
	 * Log information about the DB2 signature and location to the Wizard log.
	 * They consists of information about name, signature, location, tools location
	 * and java/jdbc location.
	 * 
	 * @param signature signature of the DB2 database
	 * @param location location of the DB2 database
	 * @param explain Visual Explain information of the DB2 database
	 * @throws ServiceException
	 */
	private void logDB2(DB2Signature signature, DB2Location location, DB2VisualExplain explain)
	throws ServiceException
	{
		if (signature != null)
		{
			this.getInstallService().logEvent("LOG_DB2_NAME", new String[] { signature.getName() }, false);
			this.getInstallService().logEvent("LOG_DB2_SIGNATURE", new String[] { signature.getSignature() }, false);
			this.getInstallService().logLine();
		}
		if (location != null)
		{
			this.getInstallService().logEvent("LOG_DB2_LOCATION", new String[] { location.getLocation() }, false);
			this.getInstallService().logEvent("LOG_DB2_TOOLS", new String[] { location.getToolsLocation() }, false);
			this.getInstallService().logEvent("LOG_DB2_JAVA", new String[] { location.getJavaLocation() }, false);
			this.getInstallService().logLine();
		}
		if (explain != null)
		{
			if (explain.isVisualExplainForUDB())
				this.getInstallService().logEvent("LOG_DB2_VE_UDB", new String[] { explain.getLocationForUDB() }, false);
			if (explain.isVisualExplainForZOS())
				this.getInstallService().logEvent("LOG_DB2_VE_ZOS", new String[] { explain.getLocationForZOS() }, false);
			if (explain.isVisualExplainForUDB() || explain.isVisualExplainForZOS())
				this.getInstallService().logLine();
		}
	}

	protected final void printDB2(PrintStream out)
	{
		if(this.allDB2s == null) return;

		for(int i = 0; i < this.allDB2s.length; i++)
		    allDB2s[i].print(out);
	}

	protected final void storeDB2(DB2[] allDB2)
	{
		// The field is set first because the LATEST_DB2 lookup reads it.
		this.allDB2s = allDB2;
		this.getServices().setValue("DB2", allDB2);
		// Without a DB2 there is no latest one; the caller warns about it.
		if (hasDB2()) this.setVariable("LATEST_DB2", DB2.getLatestDB2(this.allDB2s).getLocation().getLocation());
		this.makeEditionsGlobal();
	}
	
	/**
	 * Validate all found DB2 instances.
	 * 
	 * @return true if at least one DB2 instance could be used,
	 * false otherwise or if an illegal edition was found
	 */
	protected final boolean validateDB2()
	{
		boolean result = false;
		try
		{
			// Called only after hasDB2 succeeded, so the array is non-null. The loop does not stop
			// at the first pass, so every usable instance is marked used. An illegal edition ends
			// the loop and makes the result false even if earlier instances passed.
			for(int i = 0; i < this.allDB2s.length; i++)
			{
				if(this.validateDB2(allDB2s[i])) result = true;
			}
		}
		catch (DB2IllegalEditionException e)
		{
			result = false;
		}
		return result;
	}

	protected final boolean validateDB2(DB2 db2)
	throws DB2IllegalEditionException
	{
		if(db2 == null) return false;

		this.getState().setStatusDetail(this.localizeString("STX_DB2_VALIDATE", db2.getEdition()));

		// Type is tested first, so an unsupported or illegal instance is never marked used by the
		// signature test.
		if(!validateDB2Type(db2)) return false;
		if(!validateDB2Signature(db2)) return false;
		return true;
	}

	protected final boolean validateDB2Signature(DB2 db2)
	{
		// Passing marks the instance used as a side effect, and logDB2 reports this flag.
		if(validateDB2Signature(db2.getSignature(), db2.getPrerequisite()))
		{
			db2.setUsed(true);
			return true;
		}
		else
			return false;
	}

	/**
	 * Subclasses decide whether the signature meets the prerequisite string taken from the
	 * instance.
	 */
	protected abstract boolean validateDB2Signature(DB2Signature signature, String prerequisite);

	protected final boolean validateDB2Type(DB2 db2)
	throws DB2IllegalEditionException
	{
		// -1 marks an illegal edition, 2 a supported one
		if(db2.getType() == -1) throw new DB2IllegalEditionException(db2);
		else if(db2.getType() < 2) return false;
		// Types below 2 other than -1 return false; 2 and above are accepted.
		return true;
	}

	public String getPrerequisiteForV8() {
		return prerequisiteForV8;
	}

	public void setPrerequisiteForV8(String prerequisiteForV8) {
		this.prerequisiteForV8 = prerequisiteForV8;
	}

	public String getPrerequisiteForV9() {
		return prerequisiteForV9;
	}

	public void setPrerequisiteForV9(String prerequisiteForV9) {
		this.prerequisiteForV9 = prerequisiteForV9;
	}

	public String getRecommendationForV8() {
		return recommendationForV8;
	}

	public void setRecommendationForV8(String recommendationForV8) {
		this.recommendationForV8 = recommendationForV8;
	}

	public String getRecommendationForV9() {
		return recommendationForV9;
	}

	public void setRecommendationForV9(String recommendationForV9) {
		this.recommendationForV9 = recommendationForV9;
	}

	public String[] getNotSupportedEditions() {
		return notSupportedEditions;
	}

	public void setNotSupportedEditions(String[] notSupportedEditions) {
		this.notSupportedEditions = notSupportedEditions;
	}

	public String[] getSupportedEditions() {
		return supportedEditions;
	}

	public void setSupportedEditions(String[] supportedEditions) {
		this.supportedEditions = supportedEditions;
	}

}
