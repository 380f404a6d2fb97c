/*
 * Prepares the per-user data directory at startup. It copies XML files from the installation's
 * language directory and carries settings over from an older user directory. copyFiles is the
 * entry point and picks one of two paths. When the user XML directory already exists and the
 * installed level ranks above the user's level, doLevelMigration refreshes the installed files and
 * the new level is written to the user's db2pm.prop. When the directory is absent,
 * createV3XMLDirectory builds and fills it, and doVersionMigration copies selected files and
 * property values from an older-format directory if one exists. All paths come from USER_PATH, the
 * db2pm.path and datapath system properties and a path relative to the working directory.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.common.os.OSUtilities;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.PropertyManager;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class SysOvwFilesManager implements CONST_SYSOVW {
	/**
	 * Installed level and the user's recorded level; isGeneralLevelHigher compares them, and after
	 * a level migration the installed one is written to db2pm.prop.
	 */
	private String m_generalLevel = null;
	private String m_userLevel = null;
	/**
	 * Directory name under USER_PATH of the older-format user data, read only as a migration
	 * source.
	 */
	private String v2Db2pmPath = ".db2pev2";
	/**
	 * Set from the db2pm.path system property; if that property is unset, string concatenation
	 * puts the text null into every path built from it.
	 */
	private String v3Db2pmPath = null;
	/**
	 * A level starting with this prefix ranks below any level without it.
	 */
	private static String PE_LEVEL_PREFIX = "L";

	public SysOvwFilesManager(String genLevel, String userLevel){
		m_generalLevel = genLevel;
		m_userLevel = userLevel;
		v3Db2pmPath = System.getProperty("db2pm.path");
	}

	/**
	 * Both branches test exists() at the moment of the check, so a directory created in this call
	 * is never level-migrated in the same call and gets no db2pm.olm.level entry here.
	 */
	public void copyFiles() throws Exception {
		File v3UserXmlDirectory = new File( USER_PATH + FILESEPARATOR + v3Db2pmPath + FILESEPARATOR + System.getProperty("datapath") );
		if( v3UserXmlDirectory.exists() && isGeneralLevelHigher(this.m_generalLevel, this.m_userLevel) ) {
			doLevelMigration();
			// Reached only after doLevelMigration returned without throwing, so a failed copy
			// leaves the previous level recorded.
			PropertyManager propMng = new PropertyManager( USER_PATH + FILESEPARATOR + v3Db2pmPath + FILESEPARATOR + "db2pm.prop");
			propMng.setProperty("db2pm.olm.level", this.m_generalLevel);
			propMng.save();
		}
		if( !v3UserXmlDirectory.exists() ) {
			createV3XMLDirectory();	
		}
	}

	/**
	 * Returns true when the installed level lacks the L prefix and the user level has it, and
	 * false in the reverse case. Otherwise it compares the two case-insensitively, character by
	 * character: V3 against L5 gives true, L2 against L1 gives true, and equal levels give false.
	 */
	private boolean isGeneralLevelHigher(String generalLevel, String userLevel) {
		boolean result = false;
		if( !this.m_generalLevel.startsWith(PE_LEVEL_PREFIX) && userLevel.startsWith(PE_LEVEL_PREFIX) ) {
			result = true;
		} else if ( this.m_generalLevel.startsWith(PE_LEVEL_PREFIX) && !userLevel.startsWith(PE_LEVEL_PREFIX) ) {
			result = false;
		} else result = this.m_generalLevel.compareToIgnoreCase(this.m_userLevel) > 0;
		return result;
	}


	private void createV3XMLDirectory() throws Exception {
		File v2UserXmlDirectory = new File( USER_PATH + FILESEPARATOR + v2Db2pmPath + FILESEPARATOR + System.getProperty("datapath") );
		File v3UserXmlDirectory = new File( USER_PATH + FILESEPARATOR + v3Db2pmPath + FILESEPARATOR + System.getProperty("datapath") );
		// The install copy sits at ../datapath/datapath_en_US relative to the working directory;
		// only the en_US directory is used.
		String xmlDataPath = ".." + FILESEPARATOR + System.getProperty("datapath") + FILESEPARATOR + System.getProperty("datapath");
		File installXmlDirectory = new File( xmlDataPath + "_" + "en_US" );
		// mkdir creates only the last path element, so the db2pm.path directory under USER_PATH
		// must already exist. If mkdir returns false, nothing is copied and no error is raised.
		boolean retcode = v3UserXmlDirectory.mkdir();
		if( retcode ) {
			copyAllXMLFiles(installXmlDirectory, v3UserXmlDirectory);	
			// Version migration runs only right after the directory is first created, and only
			// when the older user XML directory exists.
			if ( v2UserXmlDirectory.exists() ) {
				// copy some files
				doVersionMigration();
			}
		}
	}


	/**
	 * Copies each plain file in the older user directory whose name starts with any MIGR_FILES
	 * prefix into the new user directory. It then does the same for the datapath subdirectory
	 * using MIGR_XML_FILES prefixes. Existing targets are overwritten, and a file matching several
	 * prefixes is copied once per match.
	 */
	private void doVersionMigration() throws Exception {
		File homeDirectory, v2UserDirectory, v3UserDirectory;
		File outputFile;
		String db2pmPath = System.getProperty("db2pm.path");
		homeDirectory = new File( USER_PATH + FILESEPARATOR + db2pmPath + FILESEPARATOR + System.getProperty("datapath") );
		v2UserDirectory = new File( USER_PATH + FILESEPARATOR + v2Db2pmPath );
		v3UserDirectory = new File( USER_PATH + FILESEPARATOR + db2pmPath );
		for ( File f: v2UserDirectory.listFiles() ) {
			if( f.isFile() ) {
				for(String migrName: CONST_SYSOVW.MIGR_FILES) 
					if( f.getName().startsWith(migrName) ) {
						outputFile = new File( v3UserDirectory.getAbsolutePath() + FILESEPARATOR + f.getName() );
						OSUtilities.copyFile(f, outputFile);
					}
			}
		}
		File v2HomeDirectory = new File( USER_PATH + FILESEPARATOR + v2Db2pmPath + FILESEPARATOR + System.getProperty("datapath") );
		for ( File f: v2HomeDirectory.listFiles() ) {
			if( f.isFile() ) {
				for(String migrXmlName: CONST_SYSOVW.MIGR_XML_FILES) 
					if( f.getName().startsWith(migrXmlName) ) {
						outputFile = new File( homeDirectory.getAbsolutePath() + FILESEPARATOR + f.getName() );
						OSUtilities.copyFile(f, outputFile);
					}
			}
		}
		File v2PropFile = new File( USER_PATH + FILESEPARATOR + v2Db2pmPath + FILESEPARATOR + "db2pm.prop");
		File v3PropFile = new File( USER_PATH + FILESEPARATOR + db2pmPath + FILESEPARATOR + "db2pm.prop");
		// Settings are merged only when both property files exist. Keys missing from the old file
		// keep their current value in the new one, and the three path-valued settings pass through
		// correctPath.
		if( v2PropFile.exists() && v3PropFile.exists() ) {
			PropertyManager v2PropMng = new PropertyManager(v2PropFile);
			PropertyManager v3PropMng = new PropertyManager(v3PropFile);
			if( v2PropMng.containsKey("db2pm.port") ) v3PropMng.setProperty("db2pm.port",  v2PropMng.getProperty("db2pm.port"));
			if( v2PropMng.containsKey("browser") ) v3PropMng.setProperty("browser", correctPath(v2PropMng.getProperty("browser")) );
			if( v2PropMng.containsKey("diagnostics.user.name") ) v3PropMng.setProperty("diagnostics.user.name", v2PropMng.getProperty("diagnostics.user.name"));
			if( v2PropMng.containsKey("pwh.download.directory") ) v3PropMng.setProperty("pwh.download.directory", v2PropMng.getProperty("pwh.download.directory"));
			if( v2PropMng.containsKey("pwh.fcdProcAbortTry") ) v3PropMng.setProperty("pwh.fcdProcAbortTry", v2PropMng.getProperty("pwh.fcdProcAbortTry"));
			if( v2PropMng.containsKey("pwh.fcdProcInitTry") ) v3PropMng.setProperty("pwh.fcdProcInitTry", v2PropMng.getProperty("pwh.fcdProcInitTry"));
			if( v2PropMng.containsKey("pwh.maxNumberOfConnections") ) v3PropMng.setProperty("pwh.maxNumberOfConnections", v2PropMng.getProperty("pwh.maxNumberOfConnections"));
			if( v2PropMng.containsKey("pwh.maxIgnoredIndividualConfidenceThreshold") ) v3PropMng.setProperty("pwh.maxIgnoredIndividualConfidenceThreshold", v2PropMng.getProperty("pwh.maxIgnoredIndividualConfidenceThreshold"));
			if( v2PropMng.containsKey("pwh.minOverallConfidenceThreshold") ) v3PropMng.setProperty("pwh.minOverallConfidenceThreshold", v2PropMng.getProperty("pwh.minOverallConfidenceThreshold"));
			if( v2PropMng.containsKey("pwh.publicTemplateOsActivityUwo") ) v3PropMng.setProperty("pwh.publicTemplateOsActivityUwo", v2PropMng.getProperty("pwh.publicTemplateOsActivityUwo"));
			if( v2PropMng.containsKey("pwh.templateBpTs") ) v3PropMng.setProperty("pwh.templateBpTs", v2PropMng.getProperty("pwh.templateBpTs"));
			if( v2PropMng.containsKey("pwh.templateBpTsTb") ) v3PropMng.setProperty("pwh.templateBpTsTb", v2PropMng.getProperty("pwh.templateBpTsTb"));
			if( v2PropMng.containsKey("pwh.templateSqlActivity") ) v3PropMng.setProperty("pwh.templateSqlActivity", v2PropMng.getProperty("pwh.templateSqlActivity"));
			if( v2PropMng.containsKey("pwh.templateSqlPl") ) v3PropMng.setProperty("pwh.templateSqlPl", v2PropMng.getProperty("pwh.templateSqlPl"));
			if( v2PropMng.containsKey("pwh.templateSqlTraceZos") ) v3PropMng.setProperty("pwh.templateSqlTraceZos", v2PropMng.getProperty("pwh.templateSqlTraceZos"));
			if( v2PropMng.containsKey("diagnostics.authentication")) v3PropMng.setProperty("diagnostics.authentication", v2PropMng.getProperty("diagnostics.authentication"));
			if( v2PropMng.containsKey("diagnostics.user.smtphost")) v3PropMng.setProperty("diagnostics.user.smtphost", v2PropMng.getProperty("diagnostics.user.smtphost"));
			if( v2PropMng.containsKey("hostconnection.timeout")) v3PropMng.setProperty("hostconnection.timeout", v2PropMng.getProperty("hostconnection.timeout"));
			if( v2PropMng.containsKey("diagnostics.user.address")) v3PropMng.setProperty("diagnostics.user.address", v2PropMng.getProperty("diagnostics.user.address"));
			if( v2PropMng.containsKey("diagnostics.user.password")) v3PropMng.setProperty("diagnostics.user.password", v2PropMng.getProperty("diagnostics.user.password"));
			if( v2PropMng.containsKey("diagnostics.email")) v3PropMng.setProperty("diagnostics.email", v2PropMng.getProperty("diagnostics.email"));
			if( v2PropMng.containsKey("db2pm.olm.accessibility")) v3PropMng.setProperty("db2pm.olm.accessibility", v2PropMng.getProperty("db2pm.olm.accessibility"));
			if( v2PropMng.containsKey("tempSimDir")) v3PropMng.setProperty("tempSimDir", correctPath( v2PropMng.getProperty("tempSimDir") ));
			if( v2PropMng.containsKey("diagnostics.user.pop3host")) v3PropMng.setProperty("diagnostics.user.pop3host", v2PropMng.getProperty("diagnostics.user.pop3host"));
			if( v2PropMng.containsKey("diagnostics.directory")) v3PropMng.setProperty("diagnostics.directory", correctPath(v2PropMng.getProperty("diagnostics.directory")));
			if( v2PropMng.containsKey("storepassword")) v3PropMng.setProperty("storepassword", v2PropMng.getProperty("storepassword"));
			// Only the new property file is saved here.
			v3PropMng.save();
		}

	}

	private void doLevelMigration() throws Exception {
		File globalDirectory, homeDirectory;
		String xmlDataPath = ".." + FILESEPARATOR + System.getProperty("datapath") + FILESEPARATOR + System.getProperty("datapath");
		homeDirectory = new File( USER_PATH + FILESEPARATOR + v3Db2pmPath + FILESEPARATOR + System.getProperty("datapath") );
		// Same install directory that createV3XMLDirectory copies from.
		globalDirectory = new File( xmlDataPath + "_" + "en_US" );
		if ( globalDirectory.exists()==false || globalDirectory.isDirectory()==false ){
			globalDirectory = new File( xmlDataPath + "_" + "en_US" );
		}
		if ( globalDirectory.exists() && globalDirectory.isDirectory() ){
			File outputFile;
			File[] xmlFiles = globalDirectory.listFiles();
			Vector<String> notCopy = new Vector<String>();
			// Files named exactly in USERXML_FILES are excluded so the user's copies of them are
			// kept. Every other plain file, not just XML, replaces the user's copy.
			for ( int i=0; i<CONST_SYSOVW.USERXML_FILES.length; i++ ) {
				notCopy.addElement( CONST_SYSOVW.USERXML_FILES[i] );
			}
			for ( int i=0; i<xmlFiles.length; i++ ){
				if ( xmlFiles[i].isFile() && notCopy.contains(xmlFiles[i].getName())==false ){
					outputFile = new File( homeDirectory.getAbsolutePath() + FILESEPARATOR + xmlFiles[i].getName() );
					TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Copying " + xmlFiles[i].getName() + " in " + homeDirectory.getAbsolutePath() );
					OSUtilities.copyFile(xmlFiles[i], outputFile);
				}
			}
		}
		else {
			TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR, "the " + globalDirectory.getName() + " can not be accessed." );
			// This exception leaves copyFiles before the new level is saved.
			throw new IOException(NLS_SYSOVW.CANNOT_ACCESS + globalDirectory.getName() );
		}
	}

	/**
	 * Copies each plain file whose name ends in xml, with or without a preceding dot, from the
	 * install directory into the new user directory.
	 */
	private void copyAllXMLFiles(File installXmlDir, File userXmlDir) throws Exception {
		PerformancePrinter pp = new PerformancePrinter(4096, SysOvwFilesManager.class); 
		pp.setStartPoint("copyAllXMLFiles");
		File out;
		File[] installFiles = installXmlDir.listFiles();
		// listFiles gives null when the install directory is missing or cannot be listed. The
		// just-created, still empty user directory is removed so a later copyFiles finds it absent
		// and tries the creation again.
		if ( installFiles == null ) {
			userXmlDir.delete();
			throw new IOException(NLS_SYSOVW.CANNOT_ACCESS + installXmlDir.getName() );
		}
		for ( File f: installFiles ) {
			if( f.isFile() && f.getName().endsWith("xml") ) { 
				out = new File(userXmlDir + FILESEPARATOR + f.getName());
				OSUtilities.copyFile(f, out);
			}
		}
		// Not reached when a copy throws, so the end point is set only when every file was copied.
		pp.setEndPoint("copyAllXMLFiles");
	}

	/**
	 * Doubles each single backslash, scanning from the end so that an insertion shifts only
	 * characters already checked. For example C:\tmp\sim becomes C:\\tmp\\sim, while a backslash
	 * at index 0 stays single.
	 */
	private String correctPath(String path) { 
		StringBuffer sb = new StringBuffer(path);
		for ( int i = sb.length()-1; i >= 0; i-- )
			if( sb.charAt(i)=='\\' )
				if ( i > 0 ) 
					if( sb.charAt(i-1)!='\\' )
						sb.insert(i, '\\');
		return sb.toString();
	}
}
