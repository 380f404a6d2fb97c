package com.ibm.db2pm.installer.product;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;

/**
 * Base class for actions that create a startup script. Subclasses define how
 * the file is created in createStartupFile.
 */
public abstract class AbstractStartupCreator extends AbstractProductAction {
	/**
	 * Defaults are empty strings and empty arrays, but the setters accept null.
	 */
	protected String scriptName = ""; //$NON-NLS-1$
	protected String installLocation = ""; //$NON-NLS-1$
	protected String jreLocation = ""; //$NON-NLS-1$
	protected String mainClass = ""; //$NON-NLS-1$
	protected String classpath[] = new String[0];
	protected String parameters[] = new String[0];
	protected boolean overwriteExistingFile = true;
	protected boolean deleteFileOnUninstall = true;
	protected boolean enableOnReinstalls = true;
	protected String javaExecutable = ""; //$NON-NLS-1$
	protected String descriptiveName = ""; //$NON-NLS-1$

	public final void customInstall(ProductActionSupport sup) throws ProductException, ServiceException {
		// The fields are overwritten with their resolved values, so later calls such as uninstall
		// see resolved text.
		scriptName = resolveString(scriptName);
		installLocation = resolveString(installLocation);
		jreLocation = resolveString(jreLocation);
		mainClass = resolveString(mainClass);
		javaExecutable = resolveString(javaExecutable);
		for (int i = 0; classpath != null && i < classpath.length; i++) {
			// Will do nothing if already resolved
			classpath[i] = resolveString("$N(" + classpath[i] + ")").trim(); //$NON-NLS-2$ //$NON-NLS-1$
		}
		for (int i = 0; i < parameters.length; i++) {
			// Will do nothing if already resolved
			parameters[i] = resolveString("$N(" + parameters[i] + ")").trim(); //$NON-NLS-2$ //$NON-NLS-1$
		}
		// get absolute location and filename
		String absoluteLocation = createAbsoluteLocation(installLocation);
		String absoluteFilename = createFilename(absoluteLocation, scriptName);
		// set product service status
		sup.getOperationState().setStatusDetail(absoluteFilename);
		// remove old start up scripts
		if (getFileService().fileExists(absoluteFilename)) {
			// With overwriteExistingFile false, an existing file is kept and the method returns.
			// Nothing is created or logged, and the status detail keeps the file name.
			if (overwriteExistingFile) {
				getFileService().deleteFile(absoluteFilename);
			}
			else {
				return;
			}
		}
		// Receives the resolved directory and the full file name computed above.
		createStartupFile(sup, absoluteLocation, absoluteFilename);
		getInstallService().logEvent("LOG_STARTUP", new String[]{scriptName, createAbsoluteLocation(installLocation)});
		sup.getOperationState().setStatusDetail(""); //$NON-NLS-1$
	}

	public final void customReplace(ProductAction oldAction, ProductActionSupport sup) throws ProductException, ServiceException {
		// When disabled, replace does nothing and the old file stays. Otherwise the old action is
		// uninstalled first, so its file is deleted before install creates the new one.
		if (enableOnReinstalls) {
			oldAction.uninstall(sup);
			install(sup);
		}
	}

	public final void customUninstall(ProductActionSupport sup) throws ProductException, ServiceException {
		// Only scriptName is resolved here. installLocation is resolved as part of the $PATH
		// string built in deleteStartupFile.
		scriptName = resolveString(scriptName);
		if (deleteFileOnUninstall) {
			deleteStartupFile();
		}
	}

	/**
	 * This creates the file. Define this method to create the appropriate file.
	 *
	 * @param sup
	 * @param absoluteLocation
	 * @param absoluteFilename
	 */
	protected abstract void createStartupFile(ProductActionSupport sup, String absoluteLocation, String absoluteFilename) throws ProductException, ServiceException;

	/**
	 * This creates an ascii file. It uses the FileService and additionally
	 * logs the created file and its lines.
	 *
	 * @param absoluteFilename
	 * @param line of text
	 */
	protected void createAsciiFile(String absoluteFilename, String line[]) throws ServiceException {
		getFileService().createAsciiFile(absoluteFilename, line);
		// The logging only happens if the file service call did not throw.
		getInstallService().logLine();
		getInstallService().logEvent("LOG_CREATED_FILE", new String[]{absoluteFilename}, true);
		getInstallService().logStringArray(line);
	}

	/**
	 * This appends to an ascii file. It uses the FileService and logs the
	 * appended lines.
	 *
	 * @param absoluteFilename
	 * @param line
	 */
	protected void appendToAsciiFile(String absoluteFilename, String line[]) throws ServiceException {
		getFileService().appendToAsciiFile(absoluteFilename, line);
		getInstallService().logStringArray(line);
	}
	//------------------------------------------------------------------------
	/**
	 * The header goes first in the order.
	 * @return String[]
	 */
	protected abstract String[] makeHeader() throws ServiceException;
	/**
	 * Comes before the command
	 *
	 * @return String[]
	 */
	protected abstract String[] makePreCommand() throws ServiceException;
	/**
	 * This is the main command
	 * @return String[]
	 */
	protected abstract String[] makeCommand() throws ServiceException;
	/**
	 * Comes after the command
	 * @return String[]
	 */
	protected abstract String[] makePostCommand() throws ServiceException;
	/**
	 * This comes last
	 * @return String[]
	 */
	protected abstract String[] makeFooter() throws ServiceException;
	/**
	 * Allows subclasses to adjust the parameters; returns them unchanged by
	 * default.
	 *
	 * @param parameters
	 */
	protected String[] customizeParameters(String[] parameters) {
		return parameters;
	}
	// ------------------------------------------------------------------------
	protected String createParameters(String[] parameters) {
		// Every non-empty entry gets "-D" and entries are separated by single spaces; null or
		// empty entries are skipped. Example {"a=1", "", "b=2"} gives "-Da=1 -Db=2". An empty
		// entry after the last non-empty one leaves a trailing space. parameters must be non-null.
		String params = ""; //$NON-NLS-1$
		boolean addSpace = false;
		for (int i = 0; i < parameters.length; i++) {
			String parameter = parameters[i];
			if (addSpace) {
				params += " "; //$NON-NLS-1$
				addSpace = false;
			}
			if (parameter == null || parameter.length() == 0) {
				continue;
			}
			params += "-D" + parameter; //$NON-NLS-1$
			addSpace = true;
		}
		return params;
	}
	/**
	 * Allows subclasses to adjust the classpath; returns it unchanged by
	 * default.
	 */
	protected String[] customizeClasspath(String[] classpath) {
		return classpath;
	}
	// ---------------------------------------------------------------------------------------------------------------
	protected String createClasspath(String[] classpath) {
		// Entries are joined with the platform path separator, and entries containing a blank are
		// put in double quotes. Example {"a.jar", "my lib.jar"} with ":" gives a.jar:"my lib.jar".
		// A null array gives "none".
		String cls = ""; //$NON-NLS-1$
		String separator = System.getProperty("path.separator");
		boolean addSeparator = false;
		if (classpath == null) {
			return "none";
		}
		for (int i = 0; i < classpath.length; i++) {
			String clp = classpath[i];
			if (addSeparator) {
				cls += separator;
				addSeparator = false;
			}
			if (clp == null || clp.length() == 0) {
				continue;
			}
			// quote entries containing blanks
			if (clp.indexOf(' ') == -1) {
				cls += clp;
			}
			else {
				cls += "\"" + clp + "\"";
			}
			addSeparator = true;
		}
		return cls;
	}
	//---------------------------------------------------------------------------------------------------------------
	/**
	 * This creates an absolute location relative to the install location of
	 * the parent component.
	 * @param installLocation
	 * @return String
	 */
	protected String createAbsoluteLocation(String installLocation) throws ServiceException {
		// This gives the same result as the inherited createAbsoluteLocation.
		return resolveString("$PATH(" + getFileService().createFileName(getParentComponent().getAbsoluteInstallLocation(), installLocation) + ")"); //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
	}
	/**
	 * Method createFilename. Resolves both arguments and combines them into
	 * a file name.
	 *
	 * @param absoluteInstallLocation
	 * @param scriptName
	 */
	protected String createFilename(String absoluteInstallLocation, String scriptName) throws ServiceException {
		absoluteInstallLocation = resolveString(absoluteInstallLocation);
		scriptName = resolveString(scriptName);
		return getFileService().createFileName(absoluteInstallLocation, scriptName);
	}
	/**
	 * This deletes a startup file.
	 */
	protected void deleteStartupFile() throws ServiceException {
		// This must build the same path customInstall used, so installLocation and scriptName have
		// to stay the same between install and uninstall.
		String absoluteFilename = createFilename(createAbsoluteLocation(installLocation), scriptName);

		// A missing file is not an error: nothing is deleted.
		if (getFileService().fileExists(absoluteFilename)) {
			getFileService().deleteFile(absoluteFilename);
		}
	}
	// ---------------------------------------------------------------------------------------------------------------
	/**
	 * Method getClasspath.
	 * @return String[]
	 */
	public String[] getClasspath() {
		return classpath;
	}

	/**
	 * Method isDeleteFileOnUninstall.
	 * @return boolean
	 */
	public boolean isDeleteFileOnUninstall() {
		return deleteFileOnUninstall;
	}

	/**
	 * Method isEnableOnReinstalls.
	 * @return boolean
	 */
	public boolean isEnableOnReinstalls() {
		return enableOnReinstalls;
	}

	/**
	 * Method getInstallLocation.
	 * @return String
	 */
	public String getInstallLocation() {
		return installLocation;
	}

	/**
	 * Method getJavaExecutable.
	 * @return String
	 */
	public String getJavaExecutable() {
		return javaExecutable;
	}

	/**
	 * Method getJreLocation.
	 * @return String
	 */
	public String getJreLocation() {
		return jreLocation;
	}

	/**
	 * Method getMainClass.
	 * @return String
	 */
	public String getMainClass() {
		return mainClass;
	}

	/**
	 * Method isOverwriteExistingFile.
	 * @return boolean
	 */
	public boolean isOverwriteExistingFile() {
		return overwriteExistingFile;
	}
	/**
	 * Method getParameters.
	 * @return String[]
	 */
	public String[] getParameters() {
		return parameters;
	}

	/**
	 * Method getScriptName.
	 * @return String
	 */
	public String getScriptName() {
		return scriptName;
	}

	/**
	 * Method setClasspath.
	 * @param classpath String[]
	 */
	public void setClasspath(String[] classpath) {
		this.classpath = classpath;
	}

	/**
	 * Method setDeleteFileOnUninstall.
	 * @param deleteFileOnUninstall boolean
	 */
	public void setDeleteFileOnUninstall(boolean deleteFileOnUninstall) {
		this.deleteFileOnUninstall = deleteFileOnUninstall;
	}

	/**
	 * Method setEnableOnReinstalls.
	 * @param enableOnReinstalls boolean
	 */
	public void setEnableOnReinstalls(boolean enableOnReinstalls) {
		this.enableOnReinstalls = enableOnReinstalls;
	}

	/**
	 * Method setInstallLocation.
	 * @param installLocation String
	 */
	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}

	/**
	 * Method setJavaExecutable.
	 * @param javaExecutable String
	 */
	public void setJavaExecutable(String javaExecutable) {
		this.javaExecutable = javaExecutable;
	}

	/**
	 * Method setJreLocation.
	 * @param jreLocation String
	 */
	public void setJreLocation(String jreLocation) {
		this.jreLocation = jreLocation;
	}

	/**
	 * Method setMainClass.
	 * @param mainClass String
	 */
	public void setMainClass(String mainClass) {
		this.mainClass = mainClass;
	}

	/**
	 * Method setOverwriteExistingFile.
	 * @param overwriteExistingFile boolean
	 */
	public void setOverwriteExistingFile(boolean overwriteExistingFile) {
		this.overwriteExistingFile = overwriteExistingFile;
	}

	/**
	 * Method setParameters.
	 * @param parameters String[]
	 */
	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	/**
	 * Method setScriptName.
	 * @param scriptName String
	 */
	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}
	/**
	 * Method setDescriptiveName.
	 * @param descriptiveName String
	 */
	public void setDescriptiveName(String descriptiveName) {
		this.descriptiveName = descriptiveName;
	}

	/**
	 * Method getDescriptiveName.
	 * @return String
	 */
	public String getDescriptiveName() {
		return descriptiveName;
	}

}
