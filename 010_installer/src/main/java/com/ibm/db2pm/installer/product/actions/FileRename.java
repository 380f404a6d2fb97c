package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.product.AbstractProductAction;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;

/**
 * This class renames a file from a source name to a destination name.
 */
public class FileRename extends AbstractProductAction {

	// properties
	protected String sourceFile;
	protected String destinationFile;


	/**
	 * @see com.installshield.product.ProductAction#customBuild(com.installshield.product.ProductBuilderSupport)
	 */
	public void customBuild(ProductBuilderSupport support) throws IOException {
		// nothing to do
	}

	/**
	 * @see com.installshield.product.ProductAction#customInstall(com.installshield.product.ProductActionSupport)
	 */
	public void customInstall(ProductActionSupport support) throws ProductException,ServiceException {		
		// The resolved paths overwrite the configured properties, so later calls see the resolved
		// values.
		sourceFile = resolveString(sourceFile);
		destinationFile = resolveString(destinationFile);
		
		getFileService().moveFile(sourceFile, destinationFile, true); // here we actually rename
		
		// Logged only after moveFile returns; a ServiceException from the move propagates and
		// skips this entry.
		getInstallService().logEvent("FILE_RENAMED", new String[] {sourceFile, destinationFile});
	}

	/**
	 * @see com.installshield.product.ProductAction#customReplace(com.installshield.product.ProductAction,com.installshield.product.ProductActionSupport)
	 */
	public void customReplace(ProductAction action, ProductActionSupport support) throws ProductException,ServiceException {
		// A replace performs the same rename again, with the already-resolved paths.
		customInstall(support);
	}

	/**
	 * @see com.installshield.product.ProductAction#customUninstall(com.installshield.product.ProductActionSupport)
	 */
	public void customUninstall(ProductActionSupport support) throws ProductException,ServiceException {
		// nothing to do
	}
	
	
	/**
	 * @return the destinationFile
	 */
	public String getDestinationFile() {
		return this.destinationFile;
	}
	
	/**
	 * @param destinationFile the destinationFile to set
	 */
	public void setDestinationFile(String destinationFile) {
		this.destinationFile = destinationFile;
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

}
