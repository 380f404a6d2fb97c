package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.product.AbstractProductAction;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * This class installs a JVM. The JVM is contained in a ZIP file.
 * The according ZIP File is extracted in the specified installation location.
 */
public class JVMInstaller extends AbstractProductAction {

	// properties
	private String installLocation = "";	// contains the JVM target destination
	/**
	 * Set by customInstall and read by installFilesFrom as the extraction target, so it must be
	 * assigned before each extraction pass.
	 */
	private String finalInstallLocation = "";	// contains the JVM target destination
	private String sourceFile = "";		// contains the JVM zip
	private String sourceFile64 = "";

	/**
	 * @see com.installshield.product.ProductAction#customBuild(com.installshield.product.ProductBuilderSupport)
	 */
	public void customBuild(ProductBuilderSupport support) throws IOException {
		// nothing to do
	
	}

	/**
	 * @see com.installshield.product.ProductAction#customInstall(com.installshield.product.ProductActionSupport)
	 */
	public void customInstall(ProductActionSupport support) throws ProductException, ServiceException {

		getInstallService().logEvent("32 Bit Sourcefiles: " + sourceFile.length());
		getInstallService().logEvent("64 Bit Sourcefiles: " + sourceFile64.length());
		// With neither archive configured, nothing is extracted and the install still finishes
		// normally.
		if (sourceFile.length() == 0 && sourceFile64.length() == 0) {
			getInstallService().logEvent("Sourcefiles are empty. Error !!!!");
			return;
		}
		getInstallService().logEvent("Sourcefiles: " + sourceFile64.length());
	
		// determine install location
		finalInstallLocation = getFileService().createFileName(resolveString("$N($P(absoluteInstallLocation))"), resolveString(installLocation));
		
		getInstallService().logEvent("32 Bit JVM Installation directory is: " + finalInstallLocation);
		
		// installing 32 Bit JVM
		if (sourceFile.length() > 0) {
			getInstallService().logEvent("Installing 32 Bit JVM:");
			installFilesFrom(support, resolveString(sourceFile));
			getInstallService().logEvent("Installation 32 Bit JVM done.");
		}
		
		// The 64-bit target is the install location plus "_64", e.g. "jvm" becomes "<install
		// dir>/jvm_64". It is reassigned before the 64-bit pass because extraction reads the
		// field.
		finalInstallLocation = getFileService().createFileName(resolveString("$N($P(absoluteInstallLocation))"), resolveString(installLocation) + "_64");
		getInstallService().logEvent("64 Bit JVM Installation directory is: " + finalInstallLocation);
		
		getInstallService().logEvent("System Bitwidth: " + getVariable("SYSTEM_BITWIDTH").equals("64"));
		// The 64-bit archive is used only when SYSTEM_BITWIDTH is exactly "64"; the 32-bit archive
		// is extracted regardless.
		if (getVariable("SYSTEM_BITWIDTH").equals("64") && sourceFile64.length() > 0) {
			getInstallService().logEvent("Installing 64 Bit JVM:");
			installFilesFrom(support, resolveString(sourceFile64));
			getInstallService().logEvent("Installation 64 Bit JVM done.");					
		}
		
		// Clears the last extracted path from the progress display.
		support.getOperationState().setStatusDetail("");
	}
	
	
	/**
	 * A source path that is empty or missing is skipped silently. Any Throwable during extraction
	 * becomes ProductException 200.
	 */
	private void installFilesFrom(ProductActionSupport support, String sourceFileLocal) throws ProductException{
	
		// calculate percentage values
		long compressedBytes = getCompressedBytes();
		// Both passes use the estimate and byte total for both archives combined, so progress is
		// measured against the whole job.
		int estimatedTime = getEstimatedTimeForCompressedBytes(compressedBytes);
		int numberExtractedFiles = 0;

		try {
			// check zip files
			if (sourceFileLocal != null && sourceFileLocal.length() != 0 && getFileService().fileExists(sourceFileLocal)) {
	
				// Entries are read in archive order, so a file can arrive before its directory
				// entry; saveZipEntry creates parents for that case.
				ZipInputStream zipFile = new ZipInputStream(new FileInputStream(sourceFileLocal));
				try {
	
				// extract all files
				ZipEntry entry = null;
				while ((entry = zipFile.getNextEntry()) != null) {
					numberExtractedFiles++;
					saveZipEntry(zipFile, entry, finalInstallLocation, support.getOperationState(), estimatedTime, compressedBytes);
					zipFile.closeEntry();
				}
				getInstallService().logEvent("JVM Extraction finished. Total files: "+ numberExtractedFiles + ".");
				} finally {
				zipFile.close();
				}
			}

		} catch (Throwable th) {
			getInstallService().logEvent(th.toString());
			throw new ProductException(
				200,
				th.getLocalizedMessage());
		}
	
		getInstallService().logEvent("LOG_JVM_INSTALLER", new String[] {finalInstallLocation});
	
	}

	/**
	 * Extracts a single entry to the provided destination.
	 * 
	 * @param zipInputStream the zip stream
	 * @param entry the zip entry
	 * @param destination path to write to
	 * @param operationState operation state
	 * @param estimatedTime time to calculate the percentage
	 * @param totalCompressedBytes number of compressed bytes to calculate the percentage
	 * @throws IOException any disc io error
	 * @throws ServiceException any file service change files issue
	 */
	private void saveZipEntry(ZipInputStream zipInputStream, ZipEntry entry, String destination, MutableOperationState operationState, int estimatedTime, long totalCompressedBytes) throws IOException, ServiceException {

		// The entry name is used as given, relative to the destination.
		File file = new File(destination, entry.getName());

		// make logging more comfortable by having all messages for the current file in one row
		String result = "File " + file + ": ";
		String resultMessage = result.concat("extracting");

		operationState.setStatusDetail(file.getAbsolutePath());

		if (entry.isDirectory())
		{
			// Attributes are applied to each path createDirectoryReturnNew returns; null means
			// there is nothing to change.
			String[] createdDirectories = getFileService().createDirectoryReturnNew(file.getAbsolutePath());
			if (createdDirectories != null)
			{
				for (int i = 0; i < createdDirectories.length; i++)
				{
					changeFileAttributes(new File(createdDirectories[i]), true);
		}
			}
		}
		else
		{
			// create parent directories if they do not exist
			String parentName = file.getParent();
			if (parentName != null)
			{
				// create parent directory if it does not exist
				String[] createdDirectories = getFileService().createDirectoryReturnNew(parentName);
				if (createdDirectories != null)
				{
					for (int i = 0; i < createdDirectories.length; i++)
					{
						changeFileAttributes(new File(createdDirectories[i]), true);
		}
			}
		}

			// An existing file at this path is truncated and overwritten. The read loop ends at
			// the end of the current entry, not the archive.
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			try {
			byte[] buffer = new byte[16384];
			int bytesRead;
			while ((bytesRead = zipInputStream.read(buffer)) != -1)
				fileOutputStream.write(buffer, 0, bytesRead);
			} finally {
			fileOutputStream.close();
			}

			// save entry
			resultMessage = resultMessage + "/saving";

			// Extracted files also get execute bits, so every file and directory ends up
			// rwxr-xr-x.
			changeFileAttributes(file, true);
			
			// change file attributes
			resultMessage = resultMessage + "/changing attributes";
		}

		// log results of entry iteration
		resultMessage = resultMessage + " done.";
		getInstallService().logEvent(resultMessage);

		// update state
		operationState.updatePercentComplete(estimatedTime, entry.getCompressedSize(), totalCompressedBytes);
	}

	/**
	 * Unlike FileAttributeSetter, read or write failures propagate. installFilesFrom turns them
	 * into a ProductException that stops extraction.
	 */
	private void changeFileAttributes(File file, boolean setExecute) throws ServiceException
	{
		FileAttributes attributes = getFileService().getFileAttributes(file.getAbsolutePath());
		// owner read, write, execute
		attributes.setAttributeState(1, true);
		attributes.setAttributeState(2, true);
		attributes.setAttributeState(4, setExecute);
		// group read, write, execute
		attributes.setAttributeState(8, true);
		attributes.setAttributeState(16, false);
		attributes.setAttributeState(32, setExecute);
		// other read, write, execute
		attributes.setAttributeState(64, true);
		attributes.setAttributeState(128, false);
		attributes.setAttributeState(256, setExecute);
		// directory flag
		if (file.isDirectory())
			attributes.setAttributeState(4096, true);
		else
			attributes.setAttributeState(4096, false);
		getFileService().setFileAttributes(file.getAbsolutePath(), attributes);
	}
	

	/**
	 * @see com.installshield.product.ProductAction#customReplace(com.installshield.product.ProductAction, com.installshield.product.ProductActionSupport)
	 */
	public void customReplace(ProductAction replaced, ProductActionSupport support) throws ProductException, ServiceException {
		customInstall(support);
	}

	/**
	 * @see com.installshield.product.ProductAction#customUninstall(com.installshield.product.ProductActionSupport)
	 */
	public void customUninstall(ProductActionSupport support) throws ProductException, ServiceException
	{
		// Derived the same way as the 32-bit target in customInstall; it is deleted only if it
		// exists.
		finalInstallLocation = getFileService().createFileName(resolveString("$N($P(absoluteInstallLocation))"), resolveString(installLocation));
		
		if (getFileService().fileExists(finalInstallLocation))
			getFileService().deleteDirectory(finalInstallLocation, false, true);

		// The 64-bit target is derived the same way as in customInstall.
		finalInstallLocation = getFileService().createFileName(resolveString("$N($P(absoluteInstallLocation))"), resolveString(installLocation) + "_64");
		if (getFileService().fileExists(finalInstallLocation))
			getFileService().deleteDirectory(finalInstallLocation, false, true);
	}

	/**
	 * Sums the uncompressed sizes of the entries in every archive that applies. On error the
	 * failure is logged and the table is returned without this entry.
	 */
	public RequiredBytesTable getRequiredBytes()
	{
		RequiredBytesTable table = new RequiredBytesTable ();

		try
		{
			String install = resolveString("$N($P(absoluteInstallLocation))");
			String fullInstallLocation = getFileService().createFileName (install, resolveString(installLocation));
			long zipSize = 0L;

			if (sourceFile != null && sourceFile.length() != 0)
			{
				// calculate uncompressed bytes
				String fullSourceFile = resolveString (sourceFile);

				if (getFileService().fileExists(fullSourceFile))
				{
					ZipFile zipFile = new ZipFile (fullSourceFile);
					try
					{
					Enumeration iterator = zipFile.entries();

					// loop thru zip file
					while (iterator.hasMoreElements())
					{
						ZipEntry entry = (ZipEntry) iterator.nextElement();
						zipSize += entry.getSize();
					}
					}
					finally
					{
						zipFile.close();
					}
				}
			}

			// Counted under the same SYSTEM_BITWIDTH rule that customInstall uses.
			if (sourceFile64 != null && getVariable("SYSTEM_BITWIDTH").equals("64") && sourceFile64.length() != 0)
			{
				// calculate uncompressed bytes
				String fullSourceFile64 = resolveString (sourceFile64);

				if (getFileService().fileExists(fullSourceFile64))
				{
					ZipFile zipFile64 = new ZipFile (fullSourceFile64);
					try
					{
					Enumeration iterator = zipFile64.entries();

					// loop thru zip file
					while (iterator.hasMoreElements())
					{
						ZipEntry entry = (ZipEntry) iterator.nextElement();
						zipSize += entry.getSize();
					}
					}
					finally
					{
						zipFile64.close();
					}
				}
			}

			// Bytes from both archives are booked as one entry under the 32-bit location.
			table.addBytes(fullInstallLocation, zipSize);
		}
		catch (Exception exc)
		{
			getInstallService().logEvent ("JVM_INSTALLATION_FAILED");
			getInstallService().logException (exc);
		}

		return table;
	}

	/**
	 * Returns a time value to be used by the progress bar
	 *
	 * @return estimated time to install the bits
	 */
	public int getEstimatedTimeToInstall() {
		return getEstimatedTimeForCompressedBytes(getCompressedBytes());
	}
	
	private int getEstimatedTimeForCompressedBytes(long compressedBytes) {
		// Five units per whole MiB; integer division drops the remainder. Example: 52,428,800
		// bytes gives 50 × 5 = 250, and anything under 1 MiB gives 0.
		return (int) ((compressedBytes / 1024 / 1024) * 5);
	}

	private long getCompressedBytes() {
		// File.length() returns 0 for a missing file, so an absent archive adds nothing.
		File file32Bit = new File(resolveString(sourceFile));
		long compressedBytes = file32Bit.length();
		
		if (getVariable("SYSTEM_BITWIDTH").equals("64") && sourceFile64.length() > 0) {
			File file64Bit = new File(resolveString(sourceFile64));
			compressedBytes += file64Bit.length();
		}
		
		return compressedBytes;
	}
	
	/**
	 * @return the installLocation
	 */
	public String getInstallLocation() {
		return this.installLocation;
	}

	/**
	 * @param installLocation the installLocation to set
	 */
	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}

	/**
	 * @return the sourceFile
	 */
	public String getSourceFile() {
		return this.sourceFile;
	}

	/**
	 * @param sourceFile the sourceFile to set
	 */
	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	/**
	 * @return the sourceFile64
	 */
	public String getSourceFile64() {
		return this.sourceFile64;
	}

	/**
	 * @param sourceFile64 the sourceFile64 to set
	 */
	public void setSourceFile64(String sourceFile64) {
		this.sourceFile64 = sourceFile64;
	}
	
}
