/*
 * Applies one configured set of UNIX owner, group and world read/write/execute permissions to the
 * listed directories during install and replace. customInstall resolves each directory, then walks
 * upward from it through its parents, and if recursive is set descends through its contents.
 * changeFileAttributes applies the permissions on every stop of both walks, and changeRecursive
 * supplies the downward walk. Build and uninstall leave files untouched.
 */
package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.product.AbstractProductAction;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/**
 * This class sets the UNIX file attributes for specified files and directories. 
 */
public class FileAttributeSetter extends AbstractProductAction {

	// bean properties
	private String[] directories = new String[0];
	/**
	 * When true, the contents below each listed directory are changed too, but not the contents
	 * below its parents.
	 */
	private boolean recursive = true;
	/**
	 * Passed unchanged to getDirectoryList for each directory listed during the recursive walk.
	 */
	private int recursiveMode = 1;
	/**
	 * When false, the upward walk stops after the listed directory itself.
	 */
	private boolean includeParentDirectories = true;
	private boolean ownerReadable = true;
	private boolean ownerWriteable = true;
	private boolean ownerExecutable = true;
	private boolean groupReadable = true;
	private boolean groupWriteable = false;
	private boolean groupExecutable = true;
	private boolean worldReadable = true;
	private boolean worldWriteable = false;
	private boolean worldExecutable = true;

	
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
		// The opening log entry and the separator at the end enclose all per-path messages of one
		// run.
		getInstallService().logEvent("LOG_FILE_ATTRIBUTES", true);
		
		for (int i = 0; i < directories.length; i++) {
			// Entries are resolved only at install time, so they may hold installer variables set
			// after the property was configured.
			String directory = resolveString(directories[i]);
			getInstallService().logEvent("LOG_FILE_ATTRIBUTE_DIRECTORY", new String[] {directory}, false);

			// The do-while changes the start directory first and then each ancestor in turn. An
			// ancestor whose parent is null or equal to itself ends the loop before it is changed.
			// For /a/b this changes /a/b, then /a, and stops at /.
			String child = directory;
			String parent = getFileService().getParent(child);
			do {
				// change file attributes of child
				changeFileAttributes(child);
				
				// proceed with parent of child
				child = parent;
				parent = getFileService().getParent(child);
			} while ((parent != null) && !parent.equals(child) && includeParentDirectories);

			// Starts from the resolved directory and not from the last ancestor, so the downward
			// walk never reaches sibling trees.
			if (recursive) changeRecursive(directory);
		}
		getInstallService().logSeparator();
	}

	/**
	 * @see com.installshield.product.ProductAction#customReplace(com.installshield.product.ProductAction, com.installshield.product.ProductActionSupport)
	 */
	public void customReplace(ProductAction replaced, ProductActionSupport support) throws ProductException, ServiceException {
		// A replace reapplies the same permissions, so files of the replaced install end up with
		// the current settings.
		customInstall(support);
	}

	/**
	 * @see com.installshield.product.ProductAction#customUninstall(com.installshield.product.ProductActionSupport)
	 */
	public void customUninstall(ProductActionSupport support) throws ProductException, ServiceException {
		// nothing to do		
	}

	/**
	 * Reads the existing attributes so that bits other than those set here keep their values. If
	 * reading fails, it starts from a fresh FileAttributes.
	 */
	private void changeFileAttributes(String file) throws ServiceException {
		FileAttributes attributes = null;
		
		try {
			attributes = getFileService().getFileAttributes(file);
		}
		catch (ServiceException exc) {
			attributes = new FileAttributes();
		}
		
		// owner read, write, execute
		attributes.setAttributeState(1, ownerReadable);
		// The masks are powers of two: owner 1/2/4, group 8/16/32, world 64/128/256. With the
		// defaults this gives rwxr-xr-x.
		attributes.setAttributeState(2, ownerWriteable);
		attributes.setAttributeState(4, ownerExecutable);

		// group read, write, execute
		attributes.setAttributeState(8, groupReadable);
		attributes.setAttributeState(16, groupWriteable);
		attributes.setAttributeState(32, groupExecutable);

		// other read, write, execute
		attributes.setAttributeState(64, worldReadable);
		attributes.setAttributeState(128, worldWriteable);
		attributes.setAttributeState(256, worldExecutable);

		// directory flag
		if (getFileService().isDirectory(file))
			attributes.setAttributeState(4096, true);
		else
			attributes.setAttributeState(4096, false);
		
		// A failed write is logged and swallowed, so one bad path does not stop the walk over the
		// other files.
		try {
			// The log arguments are the nine permission characters in owner, group, world order,
			// followed by the path.
			getInstallService().logEvent("LOG_FILE_ATTRIBUTE_SET", new String[] {ownerReadable?"r":"-", ownerWriteable?"w":"-", ownerExecutable?"x":"-", groupReadable?"r":"-", groupWriteable?"w":"-", groupExecutable?"x":"-", worldReadable?"r":"-", worldWriteable?"w":"-", worldExecutable?"x":"-", file}, false);
			getFileService().setFileAttributes(file, attributes);
		}
		catch (ServiceException exc) {
			getInstallService().logEvent("LOG_FILE_ATTRIBUTE_ERROR", new String[] {file});
			getInstallService().logException(exc);
		}
	}

	/**
	 * Depth-first: each child is changed and then descended into, and a null listing ends the
	 * descent at that path.
	 */
	private void changeRecursive(String directory) throws ServiceException {
		String[] children = getFileService().getDirectoryList(directory, recursiveMode);

		if (children == null) return;
		
		for (int i = 0; i < children.length; i++) {
			// The listed names are joined to the directory, so each recursive call receives a full
			// path.
			String file = getFileService().createFileName(directory, children[i]);

			changeFileAttributes(file);
			changeRecursive(file);
		}
	}

	public String[] getDirectories() {
		return directories;
	}

	public void setDirectories(String[] directories) {
		this.directories = directories;
	}

	public boolean isGroupExecutable() {
		return groupExecutable;
	}

	public void setGroupExecutable(boolean groupExecutable) {
		this.groupExecutable = groupExecutable;
	}

	public boolean isGroupReadable() {
		return groupReadable;
	}

	public void setGroupReadable(boolean groupReadable) {
		this.groupReadable = groupReadable;
	}

	public boolean isGroupWriteable() {
		return groupWriteable;
	}

	public void setGroupWriteable(boolean groupWriteable) {
		this.groupWriteable = groupWriteable;
	}

	public boolean isIncludeParentDirectories() {
		return includeParentDirectories;
	}

	public void setIncludeParentDirectories(boolean includeParentDirectories) {
		this.includeParentDirectories = includeParentDirectories;
	}

	public boolean isOwnerExecutable() {
		return ownerExecutable;
	}

	public void setOwnerExecutable(boolean ownerExecutable) {
		this.ownerExecutable = ownerExecutable;
	}

	public boolean isOwnerReadable() {
		return ownerReadable;
	}

	public void setOwnerReadable(boolean ownerReadable) {
		this.ownerReadable = ownerReadable;
	}

	public boolean isOwnerWriteable() {
		return ownerWriteable;
	}

	public void setOwnerWriteable(boolean ownerWriteable) {
		this.ownerWriteable = ownerWriteable;
	}

	public boolean isRecursive() {
		return recursive;
	}

	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}

	public int getRecursiveMode() {
		return recursiveMode;
	}

	public void setRecursiveMode(int recursiveMode) {
		this.recursiveMode = recursiveMode;
	}

	public boolean isWorldExecutable() {
		return worldExecutable;
	}

	public void setWorldExecutable(boolean worldExecutable) {
		this.worldExecutable = worldExecutable;
	}

	public boolean isWorldReadable() {
		return worldReadable;
	}

	public void setWorldReadable(boolean worldReadable) {
		this.worldReadable = worldReadable;
	}

	public boolean isWorldWriteable() {
		return worldWriteable;
	}

	public void setWorldWriteable(boolean worldWriteable) {
		this.worldWriteable = worldWriteable;
	}

}
