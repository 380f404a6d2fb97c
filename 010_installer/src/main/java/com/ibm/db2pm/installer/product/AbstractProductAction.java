package com.ibm.db2pm.installer.product;

import com.ibm.db2pm.installer.util.InstallService;
import com.ibm.db2pm.installer.ExtendedAPIClasses.PlatformInterface;
import com.ibm.db2pm.installer.util.ServiceInterface;
import com.ibm.db2pm.installer.util.UtilInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.IOException;

/**
 * AbstractProductAction extends the ProductAction action class with
 * standardized behavior: if no exception is thrown, the operation is considered
 * completed.
 * Exceptions thrown by the custom methods are logged and rethrown as a
 * ProductException.
 *
 * In almost all cases, it should be enough to extend AbstractProductAction
 * rather than ProductAction. Just add custom code to the method
 * customBuild, customInstall, customReplace, and customUninstall.
 */

public abstract class AbstractProductAction extends ProductAction implements PlatformInterface, ServiceInterface, UtilInterface {
	/**
	 * Each service is looked up on first use and then cached in its field.
	 */
	private FileService serviceFile;
	private InstallService serviceInstall;
	private ProductService serviceProduct;
	private SecurityService serviceSecurity;
	private Win32RegistryService serviceWin32Registry;
	private SystemUtilService serviceSystem;

	/**
	 * Adds custom content to the build operation.
	 */
	public abstract void customBuild(ProductBuilderSupport support) throws IOException;

	/**
	 * Adds custom code only to the install operation.
	 */
	public abstract void customInstall(ProductActionSupport sup) throws ProductException, ServiceException;

	/**
	 * Adds custom code only to the replace operation.
	 */
	public abstract void customReplace(ProductAction oldAction, ProductActionSupport sup) throws ProductException, ServiceException;

	/**
	 * Adds custom code only to the uninstall operation.
	 */
	public abstract void customUninstall(ProductActionSupport sup) throws ProductException, ServiceException;

	/**
	 * Registers the required services and classes, then calls customBuild.
	 * Subclasses must not override this method.
	 * @param builderSupport ProductBuilderSupport
	 */
	public final void build(ProductBuilderSupport builderSupport) {
		// These names must match the strings passed to getService in the getters below.
		builderSupport.putRequiredService("fileService"); //$NON-NLS-1$
		builderSupport.putRequiredService("productService"); //$NON-NLS-1$
		builderSupport.putRequiredService("securityService"); //$NON-NLS-1$
		builderSupport.putRequiredService("systemUtilService"); //$NON-NLS-1$
		builderSupport.putRequiredService("win32RegistryService"); //$NON-NLS-1$
		try {
			// This class and the util package are added to the build so the code is present at
			// install time.
			builderSupport.putClass("com.ibm.db2pm.installer.product.AbstractProductAction"); //$NON-NLS-1$
			builderSupport.putPackage("com.ibm.db2pm.installer.util", true); //$NON-NLS-1$
			customBuild(builderSupport);
		}
		catch (IOException e) {
			// The IOException is logged and not rethrown, so a failing customBuild does not stop
			// the build.
			builderSupport.logEvent(this, "err", e.getMessage()); //$NON-NLS-1$
		}
	}

	/**
	 * AbstractProductAction prepares to log and handle exceptions for
	 * subclasses. Subclasses must not override this method.
	 * @param support - ProductActionSupport
	 */
	public final void install(ProductActionSupport support) throws ProductException {
		try {
			customInstall(support);
		}
		catch (ProductException e) {
			getInstallService().logException(e);
			throw new ProductException(e.getErrorCode(), e.getMessage(), e.getData());
		}
		catch (Exception e) {
			getInstallService().logException(e);
			throw new ProductException(200, e.getMessage());
		}
	}

	/**
	 * AbstractProductAction prepares to log and handle exceptions for
	 * subclasses. Subclasses must not override this method.
	 * @param oldAction - ProductAction
	 * @param support - ProductActionSupport
	 */
	public final void replace(ProductAction oldAction, ProductActionSupport support) throws ProductException {
		try {
			customReplace(oldAction, support);
		}
		catch (ProductException e) {
			getInstallService().logException(e);
			throw new ProductException(e.getErrorCode(), e.getMessage(), e.getData());
		}
		catch (ServiceException e) {
			getInstallService().logException(e);
			throw new ProductException(200, e.getMessage());
		}
	}

	/**
	 * AbstractProductAction prepares to log and handle exceptions for
	 * subclasses. Subclasses must not override this method.
	 * @param support - ProductActionSupport
	 */
	public final void uninstall(ProductActionSupport support) throws ProductException {
		try {
			customUninstall(support);
		}
		catch (ProductException e) {
			getInstallService().logException(e);
			throw new ProductException(e.getErrorCode(), e.getMessage(), e.getData());
		}
		catch (ServiceException e) {
			getInstallService().logException(e);
			throw new ProductException(200, e.getMessage());
		}
	}

	public int currentOS() {
		return getInstallService().currentOS();
	}
	public String getVariable(String variable) {
		return getInstallService().getVariable(variable);
	}
	public void setVariable(String variable, String value) {
		getInstallService().setVariable(variable, value);
	}
	public String localizeString(String key, String defaultString) {
		return getInstallService().localizeString(key, defaultString);
	}
	public String localizeString(String key, String[] args, String defaultString) {
		return getInstallService().localizeString(key, args, defaultString);
	}
	public String localizeString(String key, String[] args) {
		return getInstallService().localizeString(key, args);
	}
	public String localizeString(String key) {
		return getInstallService().localizeString(key);
	}

	/**
	 * Method getFileService.
	 * @return FileService
	 */
	public FileService getFileService() throws ServiceException {
		if (this.serviceFile == null) {
			this.serviceFile = (FileService) getService("fileService"); //$NON-NLS-1$
		}
		return this.serviceFile;
	}

	/**
	 * Method getInstallService.
	 * @return InstallService
	 */
	public InstallService getInstallService() {
		// Built from getServices() on first call and reused afterwards.
		if (this.serviceInstall == null)
			this.serviceInstall = new InstallService(getServices());
		return this.serviceInstall;
	}

	/**
	 * Method getProductService.
	 * @return ProductService
	 */
	public ProductService getProductService() throws ServiceException {
		if (this.serviceProduct == null) {
			this.serviceProduct = (ProductService) getService("productService"); //$NON-NLS-1$
		}
		return this.serviceProduct;
	}

	/**
	 * Method getSecurityService.
	 * @return SecurityService
	 */
	public SecurityService getSecurityService() throws ServiceException {
		if (this.serviceSecurity == null) {
			this.serviceSecurity = (SecurityService) getService("securityService"); //$NON-NLS-1$
		}
		return this.serviceSecurity;
	}

	/**
	 * Method getSystemUtilService.
	 * @return SystemUtilService
	 */
	public SystemUtilService getSystemUtilService() throws ServiceException {
		if (this.serviceSystem == null) {
			this.serviceSystem = (SystemUtilService) getService("systemUtilService"); //$NON-NLS-1$
		}
		return this.serviceSystem;
	}

	/**
	 * Method getWin32RegistryService. Only available when currentOS() is WINDOWS.
	 * @return Win32RegistryService
	 */
	public Win32RegistryService getWin32RegistryService() throws com.installshield.wizard.service.ServiceException {
		// On any other OS this stays null and null is returned, so callers must check for it.
		if (this.serviceWin32Registry == null && currentOS() == WINDOWS) {
			this.serviceWin32Registry = (Win32RegistryService) getService("win32RegistryService"); //$NON-NLS-1$
		}
		return this.serviceWin32Registry;
	}

	protected String createAbsoluteLocation(String relativeLocation) throws ServiceException {
		// The relative location is joined to the parent component's absolute install location,
		// then wrapped in $PATH(...) and resolved.
		return resolveString("$PATH(" + getFileService().createFileName(getParentComponent().getAbsoluteInstallLocation(), relativeLocation) + ")"); //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	}
	//------------------------------------------------------------------------
	protected final String[] mergeStringArrays(String[] str1, String[] str2) {
		// A null array counts as absent. If only one array is given, that array itself is
		// returned, not a copy.
		if (str1 == null && str2 == null) {
			return null;
		}
		else if (str1 == null) {
			return str2;
		}
		else if (str2 == null) {
			return str1;
		}
		else {
			// The result is str1 followed by str2. Lengths 2 and 3 give 5 elements, with str2
			// starting at index 2.
			String[] result = new String[str1.length + str2.length];
			System.arraycopy(str1, 0, result, 0, str1.length);
			System.arraycopy(str2, 0, result, str1.length, str2.length);
			return result;
		}
	}
	//------------------------------------------------------------------------
	protected final String[] mergeStringArrays(String[] str1, String[] str2, String[] str3) {
		// The same rules as the two-array merge apply. With exactly one null argument it delegates
		// to that merge, keeping the order.
		if (str1 == null && str2 == null && str3 == null) {
			return null;
		}
		else if (str1 == null && str2 == null) {
			return str3;
		}
		else if (str1 == null && str3 == null) {
			return str2;
		}
		else if (str2 == null && str3 == null) {
			return str1;
		}
		else if (str1 == null) {
			return mergeStringArrays(str2, str3);
		}
		else if (str2 == null) {
			return mergeStringArrays(str1, str3);
		}
		else if (str3 == null) {
			return mergeStringArrays(str1, str2);
		}
		else {
			String[] result = new String[str1.length + str2.length + str3.length];
			System.arraycopy(str1, 0, result, 0, str1.length);
			System.arraycopy(str2, 0, result, str1.length, str2.length);
			System.arraycopy(str3, 0, result, str1.length + str2.length, str3.length);
			return result;
		}
	}
	//------------------------------------------------------------------------
}
