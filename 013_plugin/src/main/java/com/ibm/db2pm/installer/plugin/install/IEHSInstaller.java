/*
 * Installs the platform's help system by unpacking a per-OS archive from the installer launch
 * directory into a help folder under the install directory. install picks the archive name through
 * getOSSpecificIEHSFile, checks that the archive exists and that the target folder exists or can
 * be created, then calls extractFile, which streams each entry to saveZipEntry. saveZipEntry
 * rejects entries that resolve outside the target, creates parent folders, copies the data and
 * sets attributes through changeFileAttributes. Failures are logged rather than thrown out of
 * install, and uninstall does nothing.
 */
package com.ibm.db2pm.installer.plugin.install;

import com.ibm.db2pm.installer.ExtendedAPIClasses.DSPMAction;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IEHSInstaller extends DSPMAction {
	
	/**
	 * Archive names looked up in the installer launch directory; getOSSpecificIEHSFile picks one
	 * of them by operating system.
	 */
	public static final String iehsFileAIX = "iehs311aix64.jar";
	public static final String iehsFileHpia = "iehs311hpux.jar";
	public static final String iehsFileSolaris = "iehs311solaris.jar";
	public static final String iehsFilePLinux = "iehs311pLinux.jar";
	public static final String iehsFileZLinux = "iehs311zLinux.jar";
	public static final String iehsFileWindows = "iehs311win.jar";
	public static final String iehsFileXLinux = "iehs311xLinux.jar";
	
	public IEHSInstaller()
	{
		// The constructor for the IEHS installation action.
	}
	
	
	public String getInstallStatusMessage() {
		// To display a status message while installing the files for this action, return it here.
		return "";
	}
	
	
	public String getUninstallStatusMessage() {
		// To display a status message while uninstalling the files for this action, return it here.
		return "";
	}
	
	
	/**
	 * Catches Throwable, so no failure leaves this method, including an entry rejected during
	 * extraction; in that case the completion and timing lines are skipped and only the error text
	 * is logged.
	 */
	public void install(InstallerProxy proxy) throws InstallException {
		File iehsInstallPath = null;
		File iehsFullInstallPathFile = null;
		try
		{
			final long log_installationTime = System.currentTimeMillis();
			
			logInformation("####################################################################################################");
			logInformation("Start " + IEHSInstaller.class.getCanonicalName());	
			
			iehsInstallPath = new File( substitute( "$USER_INSTALL_DIR$" ) );
			logInformation("Set installPathFile=" + iehsInstallPath);
			
			// The help folder sits directly under the install directory, for example /opt/pm/help
			// for an install directory of /opt/pm.
			String iehsfullInstallPath = substitute("$USER_INSTALL_DIR$") + File.separator + "help";
			logInformation("Set iehsfullInstallPath=" + iehsfullInstallPath);
			
			iehsFullInstallPathFile = new File(iehsfullInstallPath);
			logInformation("Set iehsfullInstallPathFile=" + com.installshield.boot.CoreFileUtils.canonizePath(iehsFullInstallPathFile.getAbsolutePath()));
			
			String startUPDirectory = substitute("$INSTALLER_LAUNCH_DIR$");
			logInformation("Set startUPDirectory=" + startUPDirectory);
			
			String tmpiehsPath = startUPDirectory + File.separator + this.getOSSpecificIEHSFile();
			logInformation("Set tmpiehsPath=" + tmpiehsPath);
			
			File tmpiehsFile = new File( tmpiehsPath );
			logInformation("Set tmpiehsFile=" + com.installshield.boot.CoreFileUtils.canonizePath(tmpiehsFile.getAbsolutePath()));
			
			if( tmpiehsFile.isFile() ){
				// Needs a writable install directory; the help folder is reused if present, and
				// because of the short-circuit mkdirs only runs when it is missing.
				if(iehsInstallPath.isDirectory() && iehsInstallPath.canWrite() && (iehsFullInstallPathFile.isDirectory() || iehsFullInstallPathFile.mkdirs()) ){
					logInformation("IEHS will be installed into " + iehsfullInstallPath);
					this.extractFile(tmpiehsFile, iehsFullInstallPathFile);
				} else {
					logInformation("Unexpected behaviour: Destination directory does not exists and could not be created: " + iehsfullInstallPath);
				}
			} else {
				logInformation("Unexpected behaviour: Choosing platform specific help system failed. No help system will be not available");
			}	
	
			logInformation("----------------------------------------------------------------------------------------------------");
			logInformation("Completed " + IEHSInstaller.class.getCanonicalName() + ". Time: " + (System.currentTimeMillis() - log_installationTime) + "ms.");
		}
			catch( Throwable t ){
			logInformation(t.toString());
		}
	}
	
	
	public void uninstall(UninstallerProxy proxy) throws InstallException {
	}
	
	/**
	 * Extracts all entries of the given archive into the destination directory.
	 * 
	 * @param fileToExtract
	 * @param destDir
	 * @throws Throwable
	 */
	private void extractFile( File fileToExtract, File destDir ) throws Throwable {
	
		// A null archive or a destination that is a regular file stops extraction with just a log
		// entry. The stream is closed in finally even when saveZipEntry throws, and closeEntry is
		// called after each entry is written.
		if(null != fileToExtract && !destDir.isFile()){
			ZipInputStream iehsZipStream = new ZipInputStream(new FileInputStream(fileToExtract.getAbsolutePath()));
			try {
				ZipEntry zipEntry = null;
				while((zipEntry = iehsZipStream.getNextEntry()) != null){
					saveZipEntry(iehsZipStream, zipEntry, destDir.getAbsolutePath());
					iehsZipStream.closeEntry();
				}
			} finally {
				iehsZipStream.close();
			}
		} else {
			this.logInformation("Unexpected behaviour: " +
			"tmpiehsFile and / or iehsfullInstallPathFile are intialized but null." + this);
		}
	
	}
	
	/**
	 * Writes a single archive entry below the destination directory and sets its attributes.
	 * 
	 * @param zipStream
	 * @param zipEntry
	 * @param destination
	 * @throws IOException
	 * @throws ServiceException
	 */
	private void saveZipEntry(ZipInputStream zipStream, ZipEntry zipEntry, String destination) throws IOException, ServiceException
	{
		// Both paths are canonicalized before comparing, so .. segments are resolved; for example
		// destination /opt/pm/help with entry ../bin/x gives /opt/pm/bin/x, which fails both tests
		// and throws, ending extraction of the remaining entries. Appending the separator keeps a
		// sibling such as /opt/pm/helpx from passing the prefix test.
		File destFile = new File(destination, zipEntry.getName());
		String destDirPath = new File(destination).getCanonicalPath();
		String destFilePath = destFile.getCanonicalPath();
		if (!destFilePath.equals(destDirPath) && !destFilePath.startsWith(destDirPath + File.separator))
		{
			throw new IOException("Archive entry is outside of the destination directory: " + zipEntry.getName());
		}
		
		String logmsg = "File " + destFile + ": extracting";
		String[] fileService = null;
		
		// A directory entry only creates the directory, and each path returned by
		// createDirectoryReturnNew gets its attributes set.
		if (zipEntry.isDirectory()) {
			fileService = getFileService().createDirectoryReturnNew(destFile.getAbsolutePath());
			if (fileService != null)
			{
					for (int i = 0; i < fileService.length; i++)
					{
					File dir = new File(fileService[i]);
					this.changeFileAttributes(dir, true);
					}
			}
		}
		else
		{
			
			// Parent folders are created first because an archive need not list a directory entry
			// before the files inside it.
			String parent = destFile.getParent();
			if (parent != null)
			{
				fileService = getFileService().createDirectoryReturnNew(parent);
				if (fileService != null)
				{
					for (int i = 0; i < fileService.length; i++)
					{
						File dir = new File(fileService[i]);
						this.changeFileAttributes(dir, true);
					}
				}
			}
			
			// Copies the current entry in 16 KiB chunks; read returns -1 at the end of this entry,
			// not at the end of the whole archive.
			FileOutputStream out   = new FileOutputStream(destFile);
			byte[] buffer          = new byte[16 * 1024];
			try {
				for (int length; (length = zipStream.read(buffer)) != -1;)
				{
				    out.write(buffer, 0, length);
				}
			} finally {
				out.close();
			}
			logmsg += "/saving";
			
			this.changeFileAttributes(destFile, true);
			logmsg += "/changing attributes";
		}
		// The message grows with each finished step, so a directory entry logs only extracting
		// done while a file also logs saving and changing attributes.
		this.logInformation(logmsg + " done.");
		
	}
	
	/**
	 * Sets the access attributes of the given file or directory.
	 * 
	 * @param f
	 * @param make
	 * @throws ServiceException
	 */
	private void changeFileAttributes(File f, boolean make) throws ServiceException
	{
		// Reads the current attributes, overrides the states identified by the listed numbers and
		// writes them back; make drives three of them and every caller in this class passes true,
		// while the last state follows whether f is a directory.
		FileAttributes attributes = getFileService().getFileAttributes(f.getAbsolutePath());
		
		attributes.setAttributeState(1, true);
		attributes.setAttributeState(2, true);
		attributes.setAttributeState(4, make);
		attributes.setAttributeState(8, true);
		attributes.setAttributeState(16, false);
		attributes.setAttributeState(32, make);
		attributes.setAttributeState(64, true);
		attributes.setAttributeState(128, false);
		attributes.setAttributeState(256, make);
		if (f.isDirectory())
		{
			attributes.setAttributeState(4096, true); 
		}
		else
		{
			attributes.setAttributeState(4096, false); 
		}
		
		getFileService().setFileAttributes(f.getAbsolutePath(), attributes);
	}
	
	/**
	 * This method choose the os specific iehs file.
	 * 
	 * @return
	 */
   private String getOSSpecificIEHSFile() throws Throwable {
	   
	   // Compares currentOS against each platform constant in turn and returns the archive name of
	   // the first match, or null when the OS is none of these seven.
	   String iehsFile = null;
	   
	   if( WINDOWS == this.currentOS() ){
		   iehsFile = IEHSInstaller.iehsFileWindows;
		   }
	   else if( AIX == this.currentOS() ){
		   iehsFile = IEHSInstaller.iehsFileAIX;
		   }
	   else if( LINUX == this.currentOS() ){
		   iehsFile = IEHSInstaller.iehsFileXLinux;
		   }
	   else if( PLINUX == this.currentOS() ){
		   iehsFile = IEHSInstaller.iehsFilePLinux;
		   }
	   else if( ZLINUX == this.currentOS() ){
		   iehsFile = IEHSInstaller.iehsFileZLinux;
		   }
	   else if( SUNOS == this.currentOS() ){
		   iehsFile = IEHSInstaller.iehsFileSolaris;
		   }
	   else if( HPUX == this.currentOS() ){
		   iehsFile = IEHSInstaller.iehsFileHpia;
		   }
	    
	return iehsFile;
   }
}
