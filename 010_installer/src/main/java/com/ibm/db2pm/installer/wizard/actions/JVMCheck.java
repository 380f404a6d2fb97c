package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Checksum;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installer action that ships one checksum file per configured JRE archive at build time. At
 * install time it checks the bundled archive against that checksum, prompting for another file
 * until one passes or the user cancels.
 */
public class JVMCheck
	extends AbstractWizardAction
{

	/**
	 * Passed through resolveString at build time; each checksum file is looked up here as the
	 * source name plus ".chk".
	 */
	private String locationOfChecksumFiles = "";

	private String vendor = "IBM Corporation";

	/**
	 * Matched by exact string equality against java.version, so "1.4.2" does not accept
	 * "1.4.2_05". An empty array rejects every JVM.
	 */
	private String[] versions = { "1.4.2" };

	private String sourceForAIX32 = "";

	private String sourceForAIX64 = "";

	private String sourceForHPUX32 = "";

	private String sourceForHPUX64 = "";

	private String sourceForLinux32 = "";

	private String sourceForLinux64 = "";

	private String sourceForPLinux32 = "";

	private String sourceForPLinux64 = "";

	private String sourceForZLinux32 = "";

	private String sourceForZLinux64 = "";

	private String sourceForSolaris32 = "";

	private String sourceForSolaris64 = "";

	private String sourceForWindows32 = "";

	private String sourceForWindows64 = "";

	/*
	 * Flags to determine if there is support for a 32 or 64 bit platform
	 */
	private final boolean bitwidth32 = false;

	/**
	 * Passed as the get64bit flag to findSourceFile, so it selects the 64-bit source.
	 */
	private final boolean bitwidth64 = true;

	/*
	 * Packs the checksum files of the configured sources into the build,
	 * logging an error for each platform that has no source file at all.
	 */

	public void customBuild(WizardBuilderSupport builder) throws IOException
	{
		// A platform with neither source set is only logged as an error and does not stop the
		// build. When both sources are set, both checksum files are packed.
		if(sourceForAIX32.trim().length() == 0 && sourceForAIX64.trim().length() == 0)
		{
			builder.logEvent(this, "err", "You must speficy at least one source file for AIX");
		}
		if(sourceForAIX32.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForAIX32);
		}
		if(sourceForAIX64.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForAIX64);
		}

		if(sourceForHPUX32.trim().length() == 0 && sourceForHPUX64.trim().length() == 0)
		{
			builder.logEvent(this, "err", "You must speficy at least one source file for HPUX");
		}
		if(sourceForHPUX32.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForHPUX32);
		}
		if(sourceForHPUX64.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForHPUX64);
		}

		if(sourceForLinux32.trim().length() == 0 && sourceForLinux64.trim().length() == 0)
		{
			builder.logEvent(this, "err", "You must speficy at least one source file for Linux");
		}
		if(sourceForLinux32.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForLinux32);
		}
		if(sourceForLinux64.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForLinux64);
		}

		if(sourceForPLinux32.trim().length() == 0 && sourceForPLinux64.trim().length() == 0)
		{
			builder.logEvent(this, "err", "You must speficy at least one source file for pLinux");
		}
		if(sourceForPLinux32.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForPLinux32);
		}
		if(sourceForPLinux64.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForPLinux64);
		}

		if(sourceForZLinux32.trim().length() == 0 && sourceForZLinux64.trim().length() == 0)
		{
			builder.logEvent(this, "err", "You must speficy at least one source file for zLinux");
		}
		if(sourceForZLinux32.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForZLinux32);
		}
		if(sourceForZLinux64.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForZLinux64);
		}

		if(sourceForSolaris32.trim().length() == 0 && sourceForSolaris64.trim().length() == 0)
		{
			builder.logEvent(this, "err", "You must speficy at least one source file for Solaris");
		}
		if(sourceForSolaris32.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForSolaris32);
		}
		if(sourceForSolaris64.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForSolaris64);
		}

		if(sourceForWindows32.trim().length() == 0 && sourceForWindows64.trim().length() == 0)
		{
			builder.logEvent(this, "err", "You must speficy at least one source file for Windows");
		}
		if(sourceForWindows32.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForWindows32);
		}
		if(sourceForWindows64.trim().length() != 0)
		{
			this.putChecksumFile(builder, sourceForWindows64);
		}
	}

	private void putChecksumFile(WizardBuilderSupport builder, String filename) throws IOException
	{
		// The resource name must equal the configured source string plus ".chk", because
		// verifyBundledJVM fetches getResource(source + ".chk") with the same string.
		String chkFilename = filename + ".chk";
		File chkFile = new File(resolveString(locationOfChecksumFiles), chkFilename);
		// A missing checksum file throws out of customBuild, so the platforms after it get no
		// checksum packed.
		if(chkFile.exists())
			builder.putResource(chkFile.getAbsolutePath(), chkFilename);
		else
			throw new FileNotFoundException("Cannot find the following checksum file: " + chkFile.getAbsolutePath());

	}

	/**
		* Section which executes custom installation code.
		*/

	public void customExecute(WizardBeanEvent event) throws ServiceException
	{
		installBundledJVM();
	}

	/**
	 * Install a bundled JVM. 
	 * @throws ServiceException
	 */

	private void installBundledJVM() throws ServiceException
	{
		String errorMessage;

		// If no 32-bit source is configured, the 64-bit source becomes the primary archive. The
		// 64-bit field is then emptied so the second stage below is skipped.
		String jreSource32bit = findSourceFile(false);
		String jreSource64bit = findSourceFile(bitwidth64);
		
		if(jreSource32bit.trim().length()== 0) {
			jreSource32bit = jreSource64bit;
			jreSource64bit = "";
		}
		
		File f = new File(jreSource32bit);
		String param = null;
		// Repeats until the primary archive verifies. Every failure opens a file chooser, and
		// cancelling exits the wizard with code 1000. A chosen file is still checked against the
		// checksum of the configured source name, not the chosen file's name.
		while(true)
		{
			File altSourceF = null;
			if(!f.exists())
			{
				param = jreSource32bit;
				errorMessage = "ERR_JVM_NO_FILE";
			}
			else
			{
				if(verifyBundledJVM(jreSource32bit, f))
				{
					useBundledJVM(f, false);
					// A second, 64-bit archive is installed only on a 64-bit system when a
					// separate 64-bit source remains after the swap above. It is added on top of
					// the primary archive.
					if (getVariable("SYSTEM_BITWIDTH").equals("64") && jreSource64bit.length() > 0) {
						altSourceF = new File(jreSource64bit);
						while(true)
						{
							if(!altSourceF.exists())
							{
								param = jreSource64bit;
								errorMessage = "ERR_JVM_NO_FILE";
							}
							else
							{
								if(verifyBundledJVM(jreSource64bit, altSourceF))
								{
									useBundledJVM(altSourceF, true);
									break;
								}
								param = altSourceF.getName();
								errorMessage = "ERR_JVM_INVALID_FILE";
							}
							altSourceF = getInstallService().displayFileChooser(errorMessage, "MSG_JVM_CHOOSE_FILE", new String[] { param });
							if(altSourceF == null) getWizard().exit(1000);
						}
					}
					// Logging happens only after the primary archive, and the 64-bit one if
					// required, have both verified.
					logJVM();						
					break;
				}
				param = f.getName();
				errorMessage = "ERR_JVM_INVALID_FILE";
			}
			f = getInstallService().displayFileChooser(errorMessage, "MSG_JVM_CHOOSE_FILE", new String[] { param });
			if(f == null)
				getWizard().exit(1000);
		}
	}

	/**
	 * Find the current location of the JRE
	 * @return
	 * 			File object pointing to the current location of the JRE
	 */

	private File findCurrentJRELocation()
	{
		// Get the full path
		String path = new File(resolveString("$PATH($J(java.home))")).getAbsolutePath();

		// Strip jre/ off the end 
		if(path.endsWith("jre"))
			path = path.substring(0, path.length() - 4);
		// A path ending in "jre" loses four characters, the separator and "jre", so
		// /opt/java142/jre becomes /opt/java142.
		return new File(path);
	}

	/**
	 * Find the default location of the JRE. 
	 * @return
	 * 			File object pointing to the location where the JRE will/should be installed
	 */

	private File findDefaultJRELocation()
	{
		// Every install location is derived from this one. The 64-bit install uses the same path
		// with "_64" appended.
		return new File(resolveString("$N($P(absoluteInstallLocation)/java142)"));
	}

	/**
	 * Finds the source file for the platform currently being executed on.
	 * Uses the bit width given by the "arch" variable and switches to the other
	 * bit width (updating "arch") when no source file is configured for it.
	 * @return
	 * 			Path to the location of the compressed JRE that can be used on this system
	 */

	private String findSourceFile()
	{
		boolean get64bit = getVariable("arch").equals("64");
		String s = findSourceFile(get64bit);
		if(s.trim().length() == 0)
		{
			if(get64bit)
			{
				setVariable("arch", "32");
			}
			else
			{
				setVariable("arch", "64");
			}
			return findSourceFile(!get64bit);
		}
		else return s;
	}

	/**
	 * Finds the source file for the platform currently being executed on
	 * @param get64bit
	 * 			Flag indicating whether or not the source file location of the 64 bit version of the JRE that can be used on this system is requested
	 * @return
	 * 			Path to the location of the compressed JRE that can be used on this system
	 */

	private String findSourceFile(boolean get64bit)
	{
		// Codes AIX to WINDOWS select the platform sources in the same order as the fields. Any other code
		// gives "", which callers treat as no source configured.
		switch (currentOS())
		{
			case AIX :
				if(get64bit)
					return sourceForAIX64;
				else
					return sourceForAIX32;
			case HPUX :
				if(get64bit)
					return sourceForHPUX64;
				else
					return sourceForHPUX32;
			case LINUX :
				if(get64bit)
					return sourceForLinux64;
				else
					return sourceForLinux32;
			case PLINUX :
				if(get64bit)
					return sourceForPLinux64;
				else
					return sourceForPLinux32;
			case ZLINUX :
				if(get64bit)
					return sourceForZLinux64;
				else
					return sourceForZLinux32;
			case SUNOS :
				if(get64bit)
					return sourceForSolaris64;
				else
					return sourceForSolaris32;
			case WINDOWS :
				if(get64bit)
					return sourceForWindows64;
				else
					return sourceForWindows32;
		}
		return "";
	}

	/**
	 * Print information about the various JRE locations
	 * @param  
	 * 			_out PrintStream object onto which the output will be placed
	 */

	public void print(PrintStream _out)
	{
		// Print out header
		_out.println("========================================================================");
		_out.println("JVM Settings:");
		_out.println("========================================================================");
		_out.println();

		// Installation data
		_out.println("JRE Install Type:           " + getVariable("JRE_INSTALL"));
		_out.println("JRE Install Location:       " + getVariable("JRE_LOCATION"));
		_out.println("JRE 64bit Install Location: " + getVariable("JRE_LOCATION_64"));
		_out.println("JRE Source File:            " + getVariable("JRE_SOURCE"));
		_out.println("JRE 64bit Source File:      " + getVariable("JRE_SOURCE_64"));
		_out.println();

		// Determined data
		_out.println("------------------------------------------------------------------------");
		_out.println();
		_out.println("Current JRE Location: " + findCurrentJRELocation().getAbsolutePath());
		_out.println("Default JRE Location: " + findDefaultJRELocation().getAbsolutePath());
		_out.println();

		// Verification data
		_out.println("------------------------------------------------------------------------");
		_out.println();
		_out.println("Verify Current JRE:   " + verifyCurrentJVM());
		_out.println("Verify Installed JRE: " + verifyInstalledJVM());
		_out.println();

		// Print end section
		_out.println("========================================================================");
	}

	/**
	 * Log which JVM has been installed. 
	 * Also logs installation path and bundled JVM path if applicable.
	 * @throws ServiceException
	 */

	private void logJVM() throws ServiceException
	{
		String installType = getVariable("JRE_INSTALL");
		String installPath = getVariable("JRE_LOCATION");
		String installSrc = getVariable("JRE_SOURCE");

		// "current" and "installed" log only the path, "bundled" logs path and source, and any
		// other value logs nothing. Only JRE_SOURCE is logged, never JRE_SOURCE_64.
		if(installType.equals("current") || installType.equals("installed"))
		{
			getInstallService().logEvent("LOG_JVM_INSTALLED", new String[] { installPath });
		}
		if(installType.equals("bundled"))
		{
			getInstallService().logEvent("LOG_JVM_BUNDLED", true);
			getInstallService().logEvent("LOG_JVM_LOCATION", new String[] { installPath }, false);
			getInstallService().logEvent("LOG_JVM_SOURCE", new String[] { installSrc }, false);
			getInstallService().logLine();
			getInstallService().logSeparator();
		}
	}

	/**
	 * Use the current JVM running the installer. 
	 * @throws ServiceException
	 */

	private void useCurrentJVM() throws ServiceException
	{
		setVariable("JRE_INSTALL", "current");
		setVariable("JRE_LOCATION", findCurrentJRELocation().getAbsolutePath());
		setVariable("JRE_LOCATION_64", findCurrentJRELocation().getAbsolutePath() + "_64");
		setVariable("JRE_SOURCE", "");
		setVariable("JRE_SOURCE_64", "");
	}

	/**
	 * Use the installed JVM found at the installation path of the product
	 * @throws ServiceException
	 */

	private void useInstalledJVM() throws ServiceException
	{
		setVariable("JRE_INSTALL", "installed");
		setVariable("JRE_LOCATION", findDefaultJRELocation().getAbsolutePath());
		setVariable("JRE_LOCATION_64", findDefaultJRELocation().getAbsolutePath() + "_64");
		setVariable("JRE_SOURCE", "");
		setVariable("JRE_SOURCE_64", "");
	}

	/**
	 * Use the bundled JVM found at the location specified in the parameter
	 * @param 
	 * 			source Location of the bundled JVM
	 * @param 
	 * 			bits64 Flag indicating whether or not the source is the 64 bit version of the JVM
	 * @throws ServiceException
	 */

	private void useBundledJVM(File source, boolean bits64) throws ServiceException
	{
		setVariable("JRE_INSTALL", "bundled");
		// The primary call points both locations at the default directory, so a single-archive
		// install has JRE_LOCATION_64 equal to JRE_LOCATION. A later 64-bit call moves only
		// JRE_LOCATION_64 to the "_64" directory. The primary archive takes this branch even when
		// it is really the 64-bit one.
		if(!bits64) // if installation is 32 bit only
		{
			setVariable("JRE_LOCATION", findDefaultJRELocation().getAbsolutePath());
			setVariable("JRE_LOCATION_64", findDefaultJRELocation().getAbsolutePath());
			setVariable("JRE_SOURCE", source.getAbsolutePath());
		}
		else // Installation is 64 bit
		{
			setVariable("JRE_LOCATION_64", findDefaultJRELocation().getAbsolutePath() + "_64");
			setVariable("JRE_SOURCE_64", source.getAbsolutePath());
		}
	}

	/**
	 * Verify that the JVM specified is the correct JVM
	 * @param 
	 * 			source Name of the JVM being verified
	 * @param 
	 * 			f File object that points at the JVM being verified
	 * @return Flag indicating whether or not the JVM specified by the parameters is the correct JVM
	 */

	private boolean verifyBundledJVM(String source, File f)
	{
		try
		{
			ZipFile zipFile = new ZipFile(f);

			// Get the file entry
			ZipEntry zipEntry = zipFile.getEntry("jre/bin/java");
			if(zipEntry == null)
				zipEntry = zipFile.getEntry("jre/bin/javaw.exe");
			if(zipEntry == null)
			{
				zipFile.close();
				return false;
			}

			// Turn the value into a byte array
			long crc = zipEntry.getCrc();
			zipFile.close();
			// toByteArray gives the shortest big-endian two's-complement form. For example, CRC
			// 0x12345678 gives 4 bytes, but 0x80000000 gives 5 bytes, 00 80 00 00 00. The .chk
			// file must start with exactly those bytes; anything after them is never read.
			BigInteger crcValue = BigInteger.valueOf(crc);
			byte[] crcBytes = crcValue.toByteArray();

			// Open the checksum file stream
			byte[] chkA = new byte[crcBytes.length];
			File chkF = new File(FileUtils.createTempFile(getResource(source + ".chk")));
			FileInputStream in = new FileInputStream(chkF);
			try
			{
				in.read(chkA);
			}
			finally
			{
				in.close();
			}

			// Compare arrays
			return Arrays.equals(crcBytes, chkA);

		}
		catch(IOException e)
		{
			// Any read failure counts as a mismatch, so the caller shows the file chooser again.
			getInstallService().logException(e);
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Verify that the installed JVM is the correct JVM
	 * @return Flag indicating whether or not the installed JVM is the correct JVM
	 */

	private boolean verifyInstalledJVM()
	{
		// Picks the primary source the same way installBundledJVM does, so the installed
		// executable is checked against the checksum of the archive that was installed.
		String source = findSourceFile(false);
		String source64bit = findSourceFile(bitwidth64);
		if(source.trim().length()== 0) {
			source = source64bit;
			source64bit = "";
		}
		
		// On Windows the executable name becomes jre/bin/javaw.exe.
		String executableName = "jre/bin/java";
		if(currentOS() == WINDOWS)
		{
			executableName += "w.exe";
		}
		File f = new File(findDefaultJRELocation(), executableName);
		if(!f.exists())
			return false;
		try
		{
			boolean success = true;

			// Start check
			CRC32 checksum = new CRC32();

			// Turn the JRE file checksum into a byte array
			String filePath = f.getAbsolutePath();
			// The CRC32 of the whole file equals the CRC recorded in the zip entry for the same
			// content. This lets one .chk file serve both the archive check and this check.
			BigInteger crcValue = BigInteger.valueOf(getChecksumValue(checksum, filePath));
			byte[] crcBytes = crcValue.toByteArray();

			// Open the checksum file stream
			byte[] chkA = new byte[crcBytes.length];
			File chkF = new File(FileUtils.createTempFile(getResource(source + ".chk")));
			FileInputStream inC = new FileInputStream(chkF);
			try
			{
				inC.read(chkA);
			}
			finally
			{
				inC.close();
			}

			// Compare arrays
			success = Arrays.equals(crcBytes, chkA);
			return success;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Get the checksum value for the designated file
	 * @param checksum
	 * 			The checksum being tested against
	 * @param filePath
	 * 			The path to the file to test the checksum of
	 * @return the calculated checksum value
	 */

	public static long getChecksumValue(Checksum checksum, String filePath)
	{
		BufferedInputStream in = null;
		int bytesRead = 0;
		byte[] buffer = new byte[1024];
		try
		{
			in = new BufferedInputStream(new FileInputStream(filePath));
			// read returns -1 only at end of stream, so a zero-length read just updates with
			// nothing.
			while((bytesRead = in.read(buffer)) >= 0)
			{
				checksum.update(buffer, 0, bytesRead);
			}
			in.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		// The checksum passed in is never reset, so it must be fresh. After an I/O error the value
		// covers only the bytes read so far; for a file that cannot be opened it is 0, the value
		// of an untouched CRC32.
		return checksum.getValue();
	}

	/**
	 * Verify that the current JVM is the correct JVM
	 * @return Flag indicating whether or not the current JVM is the correct JVM
	 */

	private boolean verifyCurrentJVM()
	{
		// Checks run in order and stop at the first failure, so vendor and version are read only
		// when the location matches.
		if(verifyLocation() && verifyVendor() && verifyVersions())
		{
			return true;
		}
		return false;
	}

	/**
	 * Verify that the current JVM is in the correct location
	 * @return Flag indicating whether or not the current JVM is in the correct location
	 */

	private boolean verifyLocation()
	{
		return findCurrentJRELocation().equals(findDefaultJRELocation());
	}

	/**
	 * Verify that the current JVM is the correct JVM vendor
	 * @return Flag indicating whether or not the current JVM is the correct JVM vendor
	 */

	private boolean verifyVendor()
	{
		String realVendor = "";
		realVendor = resolveString("$J(java.vendor)").trim();

		// The expected vendor may contain installer variables. The comparison is case-sensitive
		// after trimming both sides.
		if(resolveString(vendor).trim().equals(realVendor))
		{
			return true;
		}
		return false;
	}

	/**
	 * Verify that the current JVM is the correct version
	 * @return Flag indicating whether or not the current JVM is the correct version
	 */

	private boolean verifyVersions()
	{
		int i;
		String currentVersion = System.getProperty("java.version").trim();
		for(i = 0; i < versions.length; i++)
		{
			if(versions[i].equals(currentVersion))
			{
				return true;
			}
		}
		return false;
	}

	public String getLocationOfChecksumFiles()
	{
		return locationOfChecksumFiles;
	}

	public void setLocationOfChecksumFiles(String _locationOfChecksumFiles)
	{
		locationOfChecksumFiles = _locationOfChecksumFiles;
	}

	public String getSourceForAIX32()
	{
		return sourceForAIX32;
	}

	public void setSourceForAIX32(String _sourceForAIX32)
	{
		sourceForAIX32 = _sourceForAIX32;
	}

	public String getSourceForAIX64()
	{
		return sourceForAIX64;
	}

	public void setSourceForAIX64(String _sourceForAIX64)
	{
		sourceForAIX64 = _sourceForAIX64;
	}

	public String getSourceForHPUX32()
	{
		return sourceForHPUX32;
	}

	public void setSourceForHPUX32(String _sourceForHPUX32)
	{
		sourceForHPUX32 = _sourceForHPUX32;
	}

	public String getSourceForHPUX64()
	{
		return sourceForHPUX64;
	}

	public void setSourceForHPUX64(String _sourceForHPUX64)
	{
		sourceForHPUX64 = _sourceForHPUX64;
	}

	public String getSourceForLinux32()
	{
		return sourceForLinux32;
	}

	public void setSourceForLinux32(String _sourceForLinux32)
	{
		sourceForLinux32 = _sourceForLinux32;
	}

	public String getSourceForLinux64()
	{
		return sourceForLinux64;
	}

	public void setSourceForLinux64(String _sourceForLinux64)
	{
		sourceForLinux64 = _sourceForLinux64;
	}

	public String getSourceForPLinux32()
	{
		return sourceForPLinux32;
	}

	public void setSourceForPLinux32(String _sourceForPLinux32)
	{
		sourceForPLinux32 = _sourceForPLinux32;
	}

	public String getSourceForPLinux64()
	{
		return sourceForPLinux64;
	}

	public void setSourceForPLinux64(String _sourceForPLinux64)
	{
		sourceForPLinux64 = _sourceForPLinux64;
	}

	public String getSourceForSolaris32()
	{
		return sourceForSolaris32;
	}

	public void setSourceForSolaris32(String _sourceForSolaris32)
	{
		sourceForSolaris32 = _sourceForSolaris32;
	}

	public String getSourceForSolaris64()
	{
		return sourceForSolaris64;
	}

	public void setSourceForSolaris64(String _sourceForSolaris64)
	{
		sourceForSolaris64 = _sourceForSolaris64;
	}

	public String getSourceForWindows32()
	{
		return sourceForWindows32;
	}

	public void setSourceForWindows32(String _sourceForWindows32)
	{
		sourceForWindows32 = _sourceForWindows32;
	}

	public String getSourceForWindows64()
	{
		return sourceForWindows64;
	}

	public void setSourceForWindows64(String _sourceForWindows64)
	{
		sourceForWindows64 = _sourceForWindows64;
	}

	public String getSourceForZLinux32()
	{
		return sourceForZLinux32;
	}

	public void setSourceForZLinux32(String _sourceForZLinux32)
	{
		sourceForZLinux32 = _sourceForZLinux32;
	}

	public String getSourceForZLinux64()
	{
		return sourceForZLinux64;
	}

	public void setSourceForZLinux64(String _sourceForZLinux64)
	{
		sourceForZLinux64 = _sourceForZLinux64;
	}

	public String getVendor()
	{
		return vendor;
	}

	public void setVendor(String _vendor)
	{
		vendor = _vendor;
	}

	public String[] getVersions()
	{
		return versions;
	}

	public void setVersions(String[] _versions)
	{
		versions = _versions;
	}
}
