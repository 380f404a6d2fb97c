package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.ibm.db2pm.installer.db2.DB2Location;
import com.ibm.db2pm.installer.db2.DB2Signature;
import com.ibm.db2pm.installer.db2.DB2VisualExplain;
import com.ibm.db2pm.installer.util.filter.DirectoriesOnlyFilter;
import com.ibm.db2pm.installer.util.filter.FilesOnlyFilter;
import com.ibm.db2pm.installer.wizard.AbstractRequirementsCheck;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Finds DB2 installations on Unix from db2ls output, then from the package query of the current
 * OS, and checks signatures against a required version.
 */
public class DefaultRequirementsCheckOnUnix extends AbstractRequirementsCheck 
{
	/**
	 * DB2 V 8.1 build levels and the fixpack levels associated with them.
	 */
	protected static final String[] v8Fixpacks = new String[] { 
		"s030130,8.1.0.8",
		"s030508,8.1.0.16",
		"s030728,8.1.0.24",
		"s040122,8.1.0.40",
		"s040212,8.1.0.48", 
		"s040914,8.1.0.58",
		"s041214,8.1.0.60",
		"OD14073,8.1.0.61",		
		"s040914,8.1.0.64",
		"OD14080,8.1.0.73",
		"s041221,8.1.0.80",
		"OD14081,8.1.0.82",
		"s050422,8.1.0.88",
		"OD14086,8.1.0.89",
		"s050811,8.1.0.96",
		"s060120,8.1.0.104",
	};
	
	/**
	 * Editions of DB2 Version 8.
	 */
	protected final String[] v8Editions = new String[] {
		"essg","wlic","elic","xlic","wssg",
	};
	
	/**
	 * The query on the system.
	 */
	private String query = null;

	
	/*
	 * @see BuildListener.customBuild(WizardBuilderSupport)
	 */
	public void customBuild(WizardBuilderSupport support)
		throws IOException
	{
		support.putClass(AbstractRequirementsCheck.class.getName());
		support.putClass(DefaultRequirementsCheckOnUnix.class.getName());
		support.putPackage("com.ibm.db2pm.installer.db2");
		
		// An inconsistent edition classification is only logged, and the build continues.
		if ( ! checkBuild()) {
			support.logEvent(this,"err","Inconsistent classification of the DB2 editions!");	
		}
		
	}
	
	
	/*
	 * @see AbstractRequirementsCheck.findDB2()
	 */
	protected DB2[] findDB2()
		throws DB2InstanceException,ServiceException
	{
		// Starts empty, so a missing db2ls still yields a list and not null.
		DB2[] db2Objects = new DB2[0];
		
		// The system property db2.db2ls names another db2ls to ask, such as the DB2 stand-in's.
		File db2lsFile = new File(System.getProperty("db2.db2ls", "/usr/local/bin/db2ls"));
		
		if (db2lsFile.exists()) {
			
			CommandResult result = null;
			
			try {
				result = CommandUtils.executeCommand(db2lsFile.getAbsolutePath(),new String[] { "-c" });
			}
			catch (Exception e) {
				// could not execute command (e.g. insufficient permissions)
			}

			// A failed db2ls run leaves result null and is treated as empty output, so no entries
			// are added.
			StringTokenizer lineTokenizer = new StringTokenizer(result == null ? "" : result.getStdout(),"\n");
			Vector db2s = new Vector();
			
			while (lineTokenizer.hasMoreTokens()) {
				
				String line = (lineTokenizer.nextToken()).trim();
				
				// Comment lines and lines without a colon are skipped. The remaining lines give
				// the install path and version as the first two colon-separated fields.
				if (line.charAt(0) == '#' || line.indexOf(':') < 0) continue;
				
				
				StringTokenizer lineToken = new StringTokenizer(line,":");
				
				String installLocation = (lineToken.nextToken()).trim();
				String version = (lineToken.nextToken()).trim();
				
				DB2Location location = makeDB2Location(new File(installLocation));
				
				StringTokenizer versionToken = new StringTokenizer(version,".");

				int v = 0;
				int r = 0;
				int m = 0;
				int f = 0;
				
				// Missing trailing version parts stay 0, e.g. "9.1" gives version 9, release 1,
				// modification 0, fixpack 0.
				try {
					v = Integer.parseInt(versionToken.nextToken());
					r = Integer.parseInt(versionToken.nextToken());
					m = Integer.parseInt(versionToken.nextToken());
					f = Integer.parseInt(versionToken.nextToken());
				}
				catch (NoSuchElementException e) {
					// catch silently
				}
				
				db2s.add(createDB2Object(location,v,r,m,f));
				
			}
			
			db2Objects = (DB2[]) db2s.toArray(new DB2[db2s.size()]);
			
		}
		
		DB2[] additionalDb2Objects = null;
		
		// LINUX, PLINUX and ZLINUX all use the rpm query, and any code other than AIX to SUNOS aborts with
		// ERR_CURRENT_OS. The per-OS search runs even when db2ls found entries.
		switch (currentOS())
		{
			case AIX		:	additionalDb2Objects = findDB2_AIX(); 		break;
			case HPUX		:	additionalDb2Objects = findDB2_HPUX(); 	break;
			case LINUX		:	additionalDb2Objects = findDB2_Linux();		break;
			case PLINUX		:	additionalDb2Objects = findDB2_Linux();		break;
			case ZLINUX		:	additionalDb2Objects = findDB2_Linux();	break;
			case SUNOS		:   additionalDb2Objects = findDB2_SunOS();
			break;
			default		 	:	throw new DB2InstanceException("ERR_CURRENT_OS");				
		}
		
		// A null result means the package query matched nothing, so only the db2ls entries are
		// returned.
		if (additionalDb2Objects == null) return db2Objects;
		
		// db2ls entries come first, followed by the per-OS entries.
		DB2[] totalList = new DB2[db2Objects.length + additionalDb2Objects.length];
		
		System.arraycopy(db2Objects,0,totalList,0,db2Objects.length);
		System.arraycopy(additionalDb2Objects,0,totalList,db2Objects.length,additionalDb2Objects.length);
		
		return totalList;
		
	}
	
	
	/**
	 * Creates a DB2 object with required, recommended, visual explain data etc.
	 * @param location  DB2Location object representing the installation location of DB2.
	 * @param version   DB2 version.
	 * @param release   DB2 release.
	 * @param mod       DB2 modification.
	 * @param fixpack   DB2 fixpack level.
	 * @return A new instance of DB2.
	 * @throws ServiceException if a service isn't available.
	 */
	protected DB2 createDB2Object(DB2Location location,int version,int release,int mod,int fixpack)
		throws ServiceException
	{
		// find editions
		
		String[] editions = findEditions(location);
		
		// find support level based on edition (1 = not supported, 2 = supported)
		
		int supportLevel = 0;
		
		// With a non-empty supported list, an installation is supported (2) only if one of its
		// editions is in that list. Otherwise it is supported unless one of its editions is in the
		// not-supported list. Names are compared ignoring case.
		if (getSupportedEditions().length > 0) 
		{
			supportLevel = 1;
			
			for (int i = 0; i < getSupportedEditions().length; i++) {
				
				for (int j = 0; j < editions.length; j++) {
					
					if (getSupportedEditions()[i].compareToIgnoreCase(editions[j]) == 0)  {
						supportLevel = 2;
						break;
					}
				
				}
			}
		} 
		else
		{
			supportLevel = 2;
			
			for (int i = 0; i < getNotSupportedEditions().length; i++) {
				
				for (int j = 0; j < editions.length; j++) {
					
					if (getNotSupportedEditions()[i].compareToIgnoreCase(editions[j]) == 0) {
						supportLevel = 1;
						break;
					}
				
				}
			}
		} 
		
		
		// find the latest signature
		
		DB2Signature signature = new DB2Signature(
		    editions[0],
		    location.getLocation(),
		    version,release,mod,fixpack
		  	);
		
		// find visual explain
		
		DB2VisualExplain visualExplain = findDB2VisualExplain(signature,location);
		
		// create object
		
		return new DB2(
		  supportLevel,
		  version,
		  editions,
		  makeDB2Prerequisite(version),
		  makeDB2Recommendation(version),
		  signature,
		  location,
		  visualExplain
		);
		
 
	}
	
	
	/**
	 * Finds all installed DB2 products on AIX.
	 * @return All found DB2 products as instances of <code>DB2</code> for AIX.
	 * @throws DB2InstanceException if a DB2 instance could not created.
	 */
	private DB2[] findDB2_AIX()
		throws DB2InstanceException
	{ 
		// query package
		
		DB2Location location = null;
		
		Vector v = new Vector();
		
		int version = 0;
		int release = 0;
		int modification = 0;
		int fixpack = 0;
		
		String packageQuery[] = query_AIX(v8Editions);
				
		// Returns null, not an empty array, when no package matched.
		if (packageQuery.length == 0) return null;
	
		
		for (int i = 0; i < packageQuery.length; i++) {
			
			try {
				
				// extract information
				
				StringTokenizer tokenizer = new StringTokenizer(packageQuery[i],":");
		
				// lslpp lines are colon-separated: package name, a skipped field, then the version
				// as v.r.m.f.
				String packageName = tokenizer.nextToken();
				tokenizer.nextToken();
				String ver = tokenizer.nextToken();
				
				StringTokenizer verTokenizer = new StringTokenizer(ver,".");
		
				version = Integer.parseInt(verTokenizer.nextToken());
				release = Integer.parseInt(verTokenizer.nextToken());
				modification = Integer.parseInt(verTokenizer.nextToken());
				fixpack = Integer.parseInt(verTokenizer.nextToken());
				
				// determine location from the shortest line of the file listing
				String queryResult = query("lslpp",
						new String[] { "-fcq", packageName });
				// The shortest line of the file listing is taken as the install path line. On
				// equal length the earlier line is kept. An empty listing leaves pathLine null,
				// and the resulting exception is turned into ERR_DB2_QUERY by the outer catch.
				String pathLine = null;
				StringTokenizer lineTokenizer = new StringTokenizer(
						queryResult, "\n");
				while (lineTokenizer.hasMoreTokens()) {
					String line = lineTokenizer.nextToken();
					if (pathLine != null && pathLine.length() <= line.length())
						continue;
					pathLine = line;
				}
				try {

					// The install location is the text after the last colon of that line.
					String installLocation = pathLine.substring(
							pathLine.lastIndexOf(':') + 1).trim();

					location = makeDB2Location(new File(installLocation));

					v.add(createDB2Object(location, version, release,
							modification, fixpack)); 
				} 
				catch (DB2InstanceException e) {
					getInstallService().logEvent(
							"Ignoring: " + verTokenizer.toString());
				} 
	
			}
			catch (Exception e) {
				// Only DB2InstanceException from creating the location or object is logged and
				// skipped. Any other failure on any line, such as a short line or a non-numeric
				// version part, aborts the whole search with ERR_DB2_QUERY.
				throw new DB2InstanceException("ERR_DB2_QUERY",e.getLocalizedMessage());
			}
			
		}
		
		return (DB2[]) v.toArray(new DB2[v.size()]);
		
	}
	
	
	/**
	 * Finds all installed DB2 products on HPUX.
	 * @return All found DB2 products as instances of <code>DB2</code> for HPUX.
	 * @throws DB2InstanceException if a DB2 instance could not created.
	 */
	private DB2[] findDB2_HPUX()
		throws DB2InstanceException
	{ 
		
		// query package
		
		Vector v = new Vector();
		
		int version = 0;
		int release = 0;
		int modification = 0;
		int fixpack = 0;
		
		String packageQuery[] = query_HPUX(v8Editions);
		
		if (packageQuery.length == 0) return null;
			
		for (int i = 0; i < packageQuery.length; i++) {

			try {
				
				// extract information
		
				StringTokenizer tokenizer = new StringTokenizer(packageQuery[i],"\t ");
		
				// Name, revision and location must all be present. Any other field count becomes
				// ERR_DB2_QUERY in the outer catch and aborts the search.
				if (tokenizer.countTokens() != 3) throw new DB2InstanceException("");
		
				tokenizer.nextToken();
				String ver = tokenizer.nextToken();
				
				StringTokenizer verTokenizer = new StringTokenizer(ver,".");
		
				version = Integer.parseInt(verTokenizer.nextToken());
				
				// Versions below 8 are skipped before the rest of the version is parsed.
				if(version < 8) continue; // only version 8 and later are considered
				
				release = Integer.parseInt(verTokenizer.nextToken());
				modification = Integer.parseInt(verTokenizer.nextToken());
				fixpack = Integer.parseInt(verTokenizer.nextToken());
				
				
				
				try {

					// The third field is the install location.
					v.add(createDB2Object(makeDB2Location(new File(tokenizer.nextToken())),version,release,modification,fixpack));
					
				} 
				catch (DB2InstanceException e) {
					getInstallService().logEvent("Ignoring: " + verTokenizer.toString());
				} 
			
			} 
			catch (Exception e) {
				throw new DB2InstanceException("ERR_DB2_QUERY",e.getLocalizedMessage());
			}
			
		}
		
		return (DB2[]) v.toArray(new DB2[v.size()]);
	}

	
	
	/**
	 * Finds all installed DB2 products on Linux.
	 * @return All found DB2 products as instances of <code>DB2</code> for Linux.
	 * @throws DB2InstanceException if a DB2 instance could not created.
	 */
	private DB2[] findDB2_Linux()
		throws DB2InstanceException
	{
		// query package
		
		Vector v = new Vector();
		
		int version = 0;
		int release = 0;
		int modification = 0;
		int fixpack = 0;
		
		String packageQuery[] = query_Linux(v8Editions);
				
		if (packageQuery.length == 0) return null;
	
		
		for (int i = 0; i < packageQuery.length; i++) {
			
			try {
				
				// extract information
				
				StringTokenizer tokenizer = new StringTokenizer(packageQuery[i],"\t");
		
				// lines without exactly three fields are rejected
				if (tokenizer.countTokens() != 3) throw new DB2InstanceException(""); 
		
				tokenizer.nextToken();
				String ver = tokenizer.nextToken();
				
				StringTokenizer verTokenizer = new StringTokenizer(ver,".");
				
				version = Integer.parseInt(verTokenizer.nextToken());
				release = Integer.parseInt(verTokenizer.nextToken());
				modification = Integer.parseInt(verTokenizer.nextToken());
				fixpack = Integer.parseInt(verTokenizer.nextToken());
				
				
				try {

					v.add(createDB2Object(makeDB2Location(new File(tokenizer.nextToken())),version,release,modification,fixpack));
					
				} 
				catch (DB2InstanceException e) {
					getInstallService().logEvent("Ignoring: " + verTokenizer.toString());
				} 
	
			}
			catch (Exception e) {
				throw new DB2InstanceException("ERR_DB2_QUERY",e.getLocalizedMessage());
			}
			
		}
		
		return (DB2[]) v.toArray(new DB2[v.size()]);
			
	}

	
	/**
	 * Finds all installed DB2 products on SunOS.
	 * @return All found DB2 products as instances of <code>DB2</code> for SunOS.
	 * @throws ServiceException if a service isn't available.
	 * @throws DB2InstanceException if a DB2 instance could not created.
	 */
	private DB2[] findDB2_SunOS()
		throws ServiceException, DB2InstanceException
	{
		// query package
		
		Vector v = new Vector();
		
		int release = 0;
		int modification = 0;
		int fixpack = 0;
		
		int suggestedVersion = 8;
		File installationDirectory = new File("/opt/IBM/db2/");
		String fixpackLevel = "8.1.0.0";
		// Throws ERR_DB2_QUERY_LOCATION when no V8 directory under /opt/IBM/db2/ yields a
		// location, which aborts the SunOS search.
		DB2Location[] locations = findDB2Location(suggestedVersion,installationDirectory);
		
		BufferedReader br;
		//SunOS: Find out DB2-FixPacks
		for(int i=0; i < locations.length ; i++){
			fixpackLevel = "8.1.0.0";
			try {
			  if(getFileService().fileExists(locations[i].getLocation() + "/cfg/bldlevel")){
				  br = new BufferedReader(new FileReader (new File(locations[i].getLocation() + "/cfg/bldlevel")));
			    // Read the build level
				  String line = (br.readLine()).trim();
				  br.close();
				  // The first line of bldlevel is compared, ignoring case, with the text before
				  // the comma of each entry, and the first match wins. "s040914" is listed twice,
				  // so it always maps to 8.1.0.58.
				  for (int k=0; k < v8Fixpacks.length;k++)
					if(v8Fixpacks[k].substring(0,v8Fixpacks[k].indexOf(','))
											   .equalsIgnoreCase(line))
					{
					  fixpackLevel = v8Fixpacks[k].substring(v8Fixpacks[k].indexOf(',')+1);
					  break; 
					}		
			  }
			}catch (IOException e) {}
		
			StringTokenizer verTokenizer = new StringTokenizer(fixpackLevel,".");
			try{
				suggestedVersion = Integer.parseInt(verTokenizer.nextToken());
				release = Integer.parseInt(verTokenizer.nextToken());
				modification = Integer.parseInt(verTokenizer.nextToken());
				fixpack = Integer.parseInt(verTokenizer.nextToken());
		
			}
			catch (NoSuchElementException e) {
				// catch silently
			}	
			// Any failure creating the object is logged, and this location is skipped.
			try{
				v.add(createDB2Object(locations[i],suggestedVersion,release,modification,fixpack));
			}
			catch (Exception e) {
					getInstallService().logEvent("Ignoring: " + verTokenizer);
			}
		}
		
				
		return (DB2[]) v.toArray(new DB2[v.size()]);
		
	}

	
	/**
	 * Finds all installed DB2 products on SunOS by querying the installed packages.
	 * @return DB2[] Array with all installed instances of DB2
	 */
	private DB2[] old_findDB2_SunOS()
	throws DB2InstanceException, ServiceException
	{
		// query package
		
		DB2Signature signature = null;
		
		Vector v = new Vector();
		
		int version = 0;
		int release = 0;
		int modification = 0;
		int fixpack = 0;
		
		File installationDirectory = new File("/opt/IBM/db2/");
		String packageQuery[] = query_SunOS(v8Editions);				
		
		if (packageQuery.length == 0) {
			return null;
		}

		DB2Location[] locations = null;
		
		for (int i = 0; i < packageQuery.length; i++) {
			try {
				StringTokenizer tokenizer = new StringTokenizer(packageQuery[i], "\t");
		
				if (tokenizer.countTokens() != 2) throw new DB2InstanceException("");
		
				String lpp = tokenizer.nextToken();
				String name = lpp.substring(0, lpp.indexOf(' ')).trim();
				String ver = tokenizer.nextToken();
				String edition = ver.substring(ver.indexOf(' ')).trim();

				signature = makeDB2Signature(name, edition);
				version = signature.getVersion();
			} catch (DB2InstanceException e) {
				throw new DB2InstanceException(e.getKey(), e.getArgs());
			} catch (Exception e) {
				throw new DB2InstanceException("ERR_DB2_QUERY", e.getLocalizedMessage());
			}

			locations = findDB2Location(version, installationDirectory);

			for (int j = 0; j < locations.length; j++) {
				v.add(createDB2Object(locations[j], version, release, modification, fixpack));
			}
		}

		return (DB2[]) v.toArray(new DB2[v.size()]);
	}
	
	
	/**
	 * Finds locations of all DB2 products with the given version.
	 * @param version
	 * @param installDirectory
	 * @return Location of the given version.
	 * @throws DB2InstanceException if no location was found.
	 */
	private DB2Location[] findDB2Location(int version,File installDirectory)
		throws DB2InstanceException
	{
		// Only directories whose name starts with "V" and the version, e.g. "V8.1" for 8, are
		// considered. Directories that give no location are skipped silently.
		File[] files = installDirectory.listFiles(new DirectoriesOnlyFilter("^V" + version + ".*"));	
		Vector v = new Vector();
		
		if (files != null) {
			
			for (int i = 0; i < files.length; i++) {
				try {
					v.add(makeDB2Location(files[i]));
				} 
				catch (DB2InstanceException e) {
					// catch silently
				}
			}
			
		}	
		
		if (v.size() == 0) {
			throw new DB2InstanceException("ERR_DB2_QUERY_LOCATION");
		}
		
		return (DB2Location[]) v.toArray(new DB2Location[v.size()]);
		
	}
	
	
	/**
	 * Finds locations of all DB2 editions
	 * @param installDirectory
	 * @return Location of the DB2 edition.
	 * @throws DB2InstanceException if no location was found.
	 */
	private DB2Location[] findDB2Editions(File installDirectory)
	throws DB2InstanceException
	{
		File[] files = installDirectory.listFiles(new FilesOnlyFilter("db2.*lvl"));	
		Vector v = new Vector();
		
		if (files != null) {
			
			for (int i = 0; i < files.length; i++) {
				try {
					v.add(makeDB2Location(files[i]));
				} 
				catch (DB2InstanceException e) {
					// catch silently
				}
			}
			
		}	
		
		if (v.size() == 0) {
			throw new DB2InstanceException("ERR_DB2_QUERY_LOCATION");
		}
		
		return (DB2Location[]) v.toArray(new DB2Location[v.size()]);
		
	}

	
	/**
	 * Finds visual explain for the given location.
	 * @param signatures DB2 signatures or components.
	 * @param locations DB2 locations.
	 * @return Visual explain of all given locations.
	 * @throws DB2InstanceException if the number of the given locations and signatures doesn't match.
	 */
	private DB2VisualExplain[] findDB2VisualExplain(DB2Signature[] signatures,DB2Location[] locations)
		throws DB2InstanceException
	{
		if (signatures.length != locations.length) {
			throw new DB2InstanceException(null);
		}
		
		DB2VisualExplain[] visualExplain = new DB2VisualExplain[locations.length];
		
		for (int i = 0; i < locations.length; i++) {
			visualExplain[i] = findDB2VisualExplain(signatures[i],locations[i]);
		}
		
		return visualExplain;
		
	}
	
	
	/**
	 * Finds the visual explain of the given signature and location.
	 * @param signature
	 * @param location
	 * @return Visual explain of the given location.
	 */
	private DB2VisualExplain findDB2VisualExplain(DB2Signature signature,DB2Location location)
	{
		File pathname = null;
		Vector v = new Vector();
		
		// DB2 version 8
					
		if (signature.satisfies(8, -1, -1, 64)) {
			
			pathname = new File(location.getLocation(),"bin");
			v.add(new File(location.getJavaLocation(),"Common.jar").getAbsolutePath());
			v.add(new File(location.getToolsLocation(),"db2cmn.jar").getAbsolutePath());
			v.add(new File(location.getToolsLocation(),"db2dgraph.jar").getAbsolutePath());
			v.add(new File(location.getToolsLocation(),"db2explain.jar").getAbsolutePath());
			v.add(new File(location.getToolsLocation(),"db2jdbcext.jar").getAbsolutePath());
			
		}
		
		// The locale list is always passed as null.
		String[] locale = null;
		String[] jars = new String[v.size()];
		
		v.toArray(jars);
		
		if (pathname != null) {
			return new DB2VisualExplain(pathname,locale,jars);
		}
		else {
			return null;
		}
	}

	
	/**
	 * Queries AIX packages for the given editions.
	 * @param editions Editions of DB2 to search for.
	 * @return Query results as an array of <code>String</code>.
	 * @throws DB2InstanceException if the query couldn't be executed.
	 */
	private String[] query_AIX(String[] editions)
		throws DB2InstanceException
	{
		String[] args = new String[] { "-Lcq" , "db2_0*.*" };
		
		// The command output is cached in the query field and reused on later calls. A failed
		// command yields an empty string, which is not null, so the failure is cached too and the
		// command is never rerun.
		if (query == null) {
			query = query("lslpp",args);
		}
		
		StringTokenizer lineTokenizer = new StringTokenizer(query,"\n");
		Vector v = new Vector();
		
		while (lineTokenizer.hasMoreTokens()) {
			
			String line = (lineTokenizer.nextToken()).trim();
			
			for (int i = 0; i < editions.length; i++) {
				
				// "db2_0", then any five characters, then the edition, e.g. a line starting
				// "db2_08_01.essg" matches edition "essg".
				if (line.matches("^db2_0.{5}" + editions[i] + ".*")) {
					v.add(line);
				}
				
			}
			
		}
		
		return (String[]) v.toArray(new String[v.size()]);
	}
	
	
	/**
	 * Queries HP UX packages for the given editions.
	 * @param editions Editions of DB2 to search for.
	 * @return Query results as an array of <code>String</code>.
	 * @throws DB2InstanceException if the query couldn't be executed.
	 */
	private String[] query_HPUX(String[] editions)
		throws DB2InstanceException
	{
		String[] args = new String[] { "-R", "-arevision", "-alocation", "DB2V*.*" };
		
		if (query == null) {
			query = query("/usr/sbin/swlist",args);
		}

		
		StringTokenizer lineTokenizer = new StringTokenizer(query,"\n");
		Vector v = new Vector();
		
		while (lineTokenizer.hasMoreTokens()) {
			
			String line = (lineTokenizer.nextToken()).trim();
			
			for (int i = 0; i < editions.length; i++) {
				
				if (line.matches("^DB2V.+" + editions[i] + ".*")) {
					v.add(line);
				}
				
			}
			
		}
		
		return (String[]) v.toArray(new String[v.size()]);
	}
	
	
	/**
	 * Queries Linux packages for the given editions.
	 * @param editions Editions of DB2 to search for.
	 * @return Query results as an array of <code>String</code>.
	 * @throws DB2InstanceException if the query couldn't be executed.
	 */
	private String[] query_Linux(String[] editions)
		throws DB2InstanceException
	{
		String[] args = new String[] { "--qf", "%{NAME}\\t%{VERSION}.%{RELEASE}\\t%{DIRNAMES}\\n", "-qa" };
		
		if (query == null) {
			query = query("rpm",args);
		}
		
		StringTokenizer lineTokenizer = new StringTokenizer(query,"\n");
		Vector v = new Vector();
		
		while (lineTokenizer.hasMoreTokens()) {
			
			String line = (lineTokenizer.nextToken()).trim();
			
			for (int i = 0; i < editions.length; i++) {
				if (line.matches("^IBM_db2" + editions[i] + ".*")) {
					v.add(line);
				}
				
			}
			
		}
		
		return (String[]) v.toArray(new String[v.size()]);
	}
	

	/**
	 * Queries SunOS packages for the given editions.
	 * @param editions Editions of DB2 to search for.
	 * @return Query results as an array of <code>String</code>.
	 * @throws DB2InstanceException if the query couldn't be executed.
	 */
	private String[] query_SunOS(String[] editions)
		throws DB2InstanceException
	{
		String[] args = new String[] { "-xi" };
		
		if (query == null) {
			query = query("pkginfo",args);
		}
		
		StringTokenizer lineTokenizer = new StringTokenizer(query,"\n");
		Vector v = new Vector();
		
		while (lineTokenizer.hasMoreTokens()) {
			
			String line = (lineTokenizer.nextToken()).trim();
			
			for (int i = 0; i < editions.length; i++) {
				
				if (line.matches("^db2" + editions[i] + ".*")) {
					// Each matching line is paired with the following output line, joined by a
					// tab. That following line is consumed and not tested against the editions.
					v.add(line + "\t" + (lineTokenizer.nextToken()).trim());
				}
				
			}
			
		}
		
		return (String[]) v.toArray(new String[v.size()]);
	}
	
	
	/**
	 * Queries the given command with the given arguments.
	 * @param command The command to query.
	 * @param args The arguments of the command.
	 * @return A query result.
	 */
	private String query(String command,String[] args)
		throws DB2InstanceException
	{
		// Any failure to run the command, including a missing executable, gives an empty result
		// instead of an exception, so callers see no matching lines.
		String packageQuery = "";
		CommandResult result = null;
		
		try {
			result = CommandUtils.executeCommand(command,args);
			packageQuery = result.getStdout();
		} 
		catch (Exception e) {
			// an empty query result is returned
		}
		
		return packageQuery;
	}
	
	
	/*
	 *  @see AbstractRequirementsCheck.validateDB2Signature(DB2Signature,String)
	 */
	protected boolean validateDB2Signature(DB2Signature db2Signature,String version)
	{
		// LINUX accepts every installed version
		if (currentOS() == LINUX) {
			// LINUX accepts any signature, even null, before any other check.
			return true;
		}
		
		if (db2Signature == null) {
			return false;
		}
		
		// A blank required version means there is no requirement.
		if (version.trim().equals("")) {
			return true;
		}
		
		int v = 0;
		int f = 0;
		
		try {
			
			StringTokenizer t = new StringTokenizer(version,".");
			
			// The required version must have exactly four dot-separated parts, otherwise the check
			// fails.
			if (t.countTokens() != 4) {
				return false;
			}
			
			// only version and fixpack level are compared
			v = Integer.parseInt(t.nextToken());
			t.nextToken();
			t.nextToken();
			f = Integer.parseInt(t.nextToken());
					
		}
		catch (Exception e) {
			return false;
		}
		
		int to_v = db2Signature.getVersion();
		int to_f = db2Signature.getLevel();
		
		if (v > to_v) {
			return false;
		}
		else if (v == to_v && f > to_f) {
			return false;
		}
		
		return true;
	}


}
