package com.ibm.db2pm.installer.util;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * The wizard's services as the install actions use them. The registry service is null on any OS
 * but Windows.
 */
public interface ServiceInterface {
	public FileService getFileService() throws ServiceException;

	public InstallService getInstallService();

	public ProductService getProductService() throws ServiceException;

	public SecurityService getSecurityService() throws ServiceException;

	public SystemUtilService getSystemUtilService() throws ServiceException;

	public Win32RegistryService getWin32RegistryService() throws ServiceException;
}
