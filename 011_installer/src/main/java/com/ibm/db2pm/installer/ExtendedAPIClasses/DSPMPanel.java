/*
 * Abstract base for installer wizard panels. Every service lookup, variable access and text lookup
 * goes through the panel proxy; the registry, file and security service handles are cached after
 * their first lookup. Logging goes both to the installer's CustomError channel and to LogUtility.
 * The class also detects the current platform, looks up localized text and fills its numbered
 * placeholders, and builds Swing components styled with the panel's font and background. Layout
 * relies on a shared vertical cursor: call initPositonVars first, then getNextPosition once per
 * new row, and getCurrentPosition or getCurrentPosition_AddY to place more items on that same row.
 */
package com.ibm.db2pm.installer.ExtendedAPIClasses;

import com.ibm.db2pm.installer.utilities.LogUtility;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;
import com.zerog.ia.api.pub.BuildSettingsAccess;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.api.pub.I18NAccess;
import com.zerog.ia.api.pub.InstallerAccess;
import com.zerog.ia.api.pub.InstallerControl;
import com.zerog.ia.api.pub.ProgressAccess;
import com.zerog.ia.api.pub.ResourceAccess;
import com.zerog.ia.api.pub.ServiceAccess;
import com.zerog.ia.api.pub.VariableAccess;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public abstract class DSPMPanel extends CustomCodePanel implements
		PlatformInterface, ServiceInterface,CommonUtilDefiniton {

	
	/**
	 * Default panel width and height, in pixels.
	 */
	public static final int defaultCustomPanelWidth = 455;
	public static final int defaultCustomPanelHeigth = 410;
	public static final Color backgroundColorClientEditionPanel = Color.WHITE;

	/**
	 * Vertical gap added below each row by getNextPosition and getCurrentPosition_AddY.
	 */
	public static final int DEFAULT_H_DISTANCE = 5;
	public static final int SECOND_ROW_FIELD_Y_POSITION = 130;
	public static final int SECOND_ROW_FIELD_WIDTH = 120;
	public static final int BROWSE_BUTTON =80;
	public static final int DEFAULT_FIELD_HEIGHT =20 ;
	public static final int DEFAULT_FRIST_ROW_PRE_SPACE = 20;	
	 
	/**
	 * Cached service handles, null until their getters first look them up.
	 */
	private Win32RegistryService win32RegistryService = null;
	private SecurityService securityService = null;
	private FileService fileService = null;

	// error handling
	protected boolean logToConsole = true;
	protected boolean logToFile = false;
	protected File logFile = null;

	// component positioning
	protected boolean firstDisplay = true;
	/**
	 * Layout cursor shared by the position helpers: runningYposition is the Y where the next row
	 * starts, previousYposition the top of the last row placed; initPositonVars sets both back to
	 * 0.
	 */
	protected int runningYposition = 0;
	protected int previousYposition = 0;

	public Win32RegistryService getWin32RegistryService() {
		if(null==win32RegistryService){
			// Looked up only while the cached value is null, so a null result is looked up again
			// on the next call.
			win32RegistryService = (Win32RegistryService)this.getInstallService().getService(Win32RegistryService.class);
		}
		return win32RegistryService;
	}

	public FileService getFileService() {
		if (null== fileService){
			fileService = (FileService)this.getInstallService().getService(FileService.class);
		}
		return fileService;
	}

	/**
	 * @throws ServiceException 
	 */
	public SecurityService getSecurityService() throws ServiceException {
		if(null==securityService){
			// This service comes from the static installerProxy of CustomCodeAction rather than
			// from this panel's proxy.
			securityService = (SecurityService) CustomCodeAction.installerProxy.getService(SecurityService.class);
		}
		return securityService;
	}

	public SystemUtilService getSystemUtilService() throws ServiceException {
		return null;
	}
	
	/**
	 * These accessors ask the panel proxy for the service again on every call; none of them is
	 * cached.
	 */
	protected GUIAccess getGUIAccess(){
		return (GUIAccess) getInstallService().getService(GUIAccess.class);
	}
	
	protected BuildSettingsAccess getBuildSettingsAccess(){
		return (BuildSettingsAccess) getInstallService().getService(BuildSettingsAccess.class);
	}

	protected I18NAccess getI18NAccess(){
		return (I18NAccess) getInstallService().getService(I18NAccess.class);
	}
	protected InstallerAccess getInstallerAccess(){
		return (InstallerAccess)getInstallService().getService(InstallerAccess.class);
	}
	
	protected ProgressAccess getProgessAccess(){
		return (ProgressAccess) getInstallService().getService(ProgressAccess.class);
	}
	
	protected ServiceAccess getServiceAccess(){
		return (ServiceAccess) getInstallService().getService(ServiceAccess.class);
	}
	protected VariableAccess getVariableAccess(){
		return (VariableAccess) getInstallService().getService(VariableAccess.class);
	}
	protected ResourceAccess getResourceAccess(){
		return (ResourceAccess) getInstallService().getService(ResourceAccess.class);
	}
	protected InstallerControl getInstallerControl(){
		return (InstallerControl) getInstallService().getService(InstallerControl.class);
	}
	protected Frame getFrame(){
		return getGUIAccess().getFrame();
	}

	/**
	 * Returns the customCodePanelProxy inherited from CustomCodePanel, which every service,
	 * variable and text lookup in this class uses.
	 */
	public CustomCodePanelProxy getInstallService(){
		return customCodePanelProxy;	
	}

	/**
	 * Writes the message to the installer's CustomError log and then to LogUtility; a
	 * ServiceException from LogUtility is printed and swallowed, so that failure does not reach
	 * the caller.
	 */
	public void logInformation(String message) {
		CustomError errors = (CustomError)getInstallService().getService(CustomError.class);		
		errors.appendMessage(message);
		errors.log();
		try {
			logInfo(this.getClass().getCanonicalName(),"Unknown",message);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends and logs each message separately, in array order; an empty array logs nothing.
	 */
	public void logInformation(String[] messages) {
		CustomError errors = (CustomError)getInstallService().getService(CustomError.class);
		for(String m:messages){
			errors.appendMessage(m);
			errors.log();
			try {
				logInfo(this.getClass().getCanonicalName(),"Unknown",m);
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}
	}

	public void logWarning(String message) {
		CustomError errors = (CustomError)getInstallService().getService(CustomError.class);
		// Recorded on CustomError as an error with code 98, while the LogUtility side goes through
		// logInfo.
		errors.appendError(message, 98);
		errors.log();
		try {
			logInfo(this.getClass().getCanonicalName(),"Unknown",message);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	public void logError(String message) {
		CustomError errors = (CustomError)getInstallService().getService(CustomError.class);
		// Recorded on CustomError with code 97; the LogUtility side goes through the
		// three-argument logError.
		errors.appendError(message, 97);
		errors.log();
		try {
			logError(this.getClass().getCanonicalName(),"Unknown",message);
		} catch (ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each of the three context-taking variants forwards its arguments and this panel's proxy to
	 * LogUtility.logInfo.
	 */
	public void logInfo(String x, String z, String message) throws ServiceException {
		LogUtility.logInfo(x, z, message, customCodePanelProxy);
	}

	public void logError(String x, String z, String message)throws ServiceException {
		LogUtility.logInfo(x, z, message, customCodePanelProxy);
	}

	public void logDebug(String x, String z, String message) throws ServiceException{
		LogUtility.logInfo(x, z, message, customCodePanelProxy);
	}

	/**
	 * Tests os.name prefixes in the order AIX, HP-UX, SunOS, Windows, Linux, and reads os.arch
	 * only for Linux: "ppc64" gives PLINUX, "s390x" gives ZLINUX, "amd64" gives LINUX; any other
	 * name gives UNKNOWN.
	 */
	public int currentOS() {
		String os = System.getProperty(operatingSystemNameJVMProperty);
		String arch = System.getProperty(operatingSystemArchitectureJVMProperty);
		if (os.startsWith(operatingSystemNameAIX))
			return AIX;
		if (os.startsWith(operatingSystemNameHPUX))
			return HPUX;
		if (os.startsWith(operatingSystemNameSUNOS))
			return SUNOS;
		if (os.startsWith(operatingSystemNameWINDOWS))
			return WINDOWS;
		if (os.startsWith(operatingSystemNameLINUX)) {
			if (arch.startsWith(operatingSystemArchitecturePPC))
				return PLINUX;
			else if (arch.startsWith(operatingSystemArchitectureS390))
				return ZLINUX;
			return LINUX;
		}
		return UNKNOWN;
	}

	/**
	 * Gets the text for key from the proxy and replaces each "{i}" with pa[i], e.g. "Copy {0} to
	 * {1}" with {"a.jar", "/opt"} becomes "Copy a.jar to /opt".
	 */
	protected String getNLS(String key, String[] pa) {
		int loop_prevent = 0;
		String value = null;
		String temp = null;
		value = getInstallService().getValue(key);
		int plen = 0;
		String pw = null;
		for (int i = 0; i < pa.length; i++) {
			loop_prevent = 0;
			pw = "{" + i + "}";
			plen = pw.length();
			// An argument equal to its own placeholder would be found again after every
			// replacement, so it is skipped and the placeholder stays in the text.
			if (pw.equals(pa[i])) {
				System.out.println("Loop prohition");
				System.out.println("Search for " + pw);
				System.out.println("Search in " + value);
				System.out.println("Replace with in " + pa[i]);
				continue;
			}
			// Each pass searches from the start again, so a replacement that itself contains "{i}"
			// is rewritten again; the counter caps this at 20 replacements per placeholder.
			while (value.indexOf(pw) != -1 && loop_prevent++ < 20) {
				temp = value.substring(0, value.indexOf(pw));
				temp += pa[i];
				temp += value.substring(value.indexOf(pw) + plen, value
						.length());
				value = temp;
			}
		}
		return value;
	}

	protected String getNLS(String locationTag, String key, String[] pa) {
		int loop_prevent = 0;
		String value = null;
		String temp = null;
		// Builds the reference "$L{locationTag.key}" and resolves it through the proxy's
		// substitute.
		String externalKey = "$L{"+locationTag+"."+key+"}";
		value = getInstallService().substitute(externalKey);

		int plen = 0;
		String pw = null;
		for (int i = 0; i < pa.length; i++) {
			loop_prevent = 0;
			pw = "{" + i + "}";
			plen = pw.length();
			if (pw.equals(pa[i])) {
				System.out.println("Loop prohition");
				System.out.println("Search for " + pw);
				System.out.println("Search in " + value);
				System.out.println("Replace with in " + pa[i]);
				continue;
			}
			while (value.indexOf(pw) != -1 && loop_prevent++ < 20) {
				temp = value.substring(0, value.indexOf(pw));
				temp += pa[i];
				temp += value.substring(value.indexOf(pw) + plen, value.length());
				value = temp;
			}
		}
		
		// A null or empty result is logged as a warning and anything else as information; either
		// way the value is returned unchanged, even when it is null or empty.
		if(null != value && !value.equals("")){
			logInformation("NLS resolution: Key: "+externalKey+" Value: "+value);
		}else{			
			logWarning("NLS resolution: Key: "+externalKey+" Value: "+value +", no text received");
		}		
		return value;
	}

	/**
	 * Same lookup and logging as the three-argument form, but without placeholder filling.
	 */
	protected String getNLS(String locationTag, String key) {
		int loop_prevent = 0;
		String value = null;
		String temp = null;
		String externalKey = "$L{"+locationTag+"."+key+"}";
		value = getInstallService().substitute(externalKey);

			
		
		if(null != value && !value.equals("")){
			logInformation("NLS resolution: Key: "+externalKey+" Value: "+value);
		}else{			
			logWarning("NLS resolution: Key: "+externalKey+" Value: "+value +", no text received");
		}		
		return value;
	}

	/**
	 * Resolves and logs exactly as getNLS(locationTag, key).
	 */
	protected String getNLS2(String locationTag, String key) {
		int loop_prevent = 0;
		String value = null;
		String temp = null;
		String externalKey = "$L{"+locationTag+"."+key+"}";
		value = getInstallService().substitute(externalKey);

			
		
		if(null != value && !value.equals("")){
			logInformation("NLS resolution: Key: "+externalKey+" Value: "+value);
		}else{			
			logWarning("NLS resolution: Key: "+externalKey+" Value: "+value +", no text received");
		}		
		return value;
	}

	public String substitute(String key) {
		return getInstallService().substitute(key);
	}

	public Object getVariable(String variableName) {
		return getInstallService().getVariable(variableName);
	}

	public Object setVariable(String variableName, Object value) {
		return this.getInstallService().setVariable(variableName, value);
	}


	
	protected void initPositonVars() {
		runningYposition = 0;
		previousYposition = 0;
	}

	/**
	 * Places a component at the cursor with v_pre_space extra space above it, then moves the
	 * cursor past it plus DEFAULT_H_DISTANCE. Example from a reset cursor: x 10, pre-space 20 and
	 * size 100x20 give a rectangle at (10,20); previousYposition becomes 20 and runningYposition
	 * becomes 0+20+5+20=45.
	 */
	protected Rectangle getNextPosition(int x, int v_pre_space, int width, int height) {

		Rectangle r = new Rectangle();
		r.setSize(width, height);
		r.setLocation(x, runningYposition+v_pre_space);
		previousYposition = runningYposition + v_pre_space;
		runningYposition += (height + DEFAULT_H_DISTANCE + v_pre_space);
		return r;
	}

	protected Rectangle getNextPosition(int x, int width, int height) {

		return getNextPosition(x, 0, width, height);
	}

	/**
	 * Places the component on the same row as the last getNextPosition call without moving the
	 * cursor, so a taller component can overlap the next row.
	 */
	protected Rectangle getCurrentPosition(int x, int width, int height) {
		return new Rectangle(x, previousYposition, width, height);
	}

	/**
	 * Same row as getCurrentPosition, but pushes the cursor down when this component reaches
	 * further: with previous 45, running 70 and height 30, the sum 30+45+5=80 exceeds 70, so the
	 * next row starts at 80.
	 */
	protected Rectangle getCurrentPosition_AddY(int x, int width, int height) {
		if ((height + previousYposition + DEFAULT_H_DISTANCE) > runningYposition) {
			runningYposition = height + previousYposition
					+ DEFAULT_H_DISTANCE;
		}
		return new Rectangle(x, previousYposition, width, height);
	}
	
	protected void setComponentsEnablement(ArrayList<Component> comps, boolean enable){
		for(Component comp: comps){
			comp.setEnabled(enable);
		}
	}

	/**
	 * A read-only, unfocusable, word-wrapped text area with the panel's font and background, so it
	 * reads as a multi-line label.
	 */
	public JTextArea createUnifiedStyleJTextArea() {
		JTextArea textArea = new JTextArea();
		
		textArea.setFont(getFont());
		textArea.setBackground(getBackground());
		textArea.setFocusable(false);
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		return textArea;
	}

	/**
	 * Each factory copies the panel's font onto a new component; the radio button and check box
	 * also take the panel's background.
	 */
	public JTextField createUnifiedStyleJTextField() {
		JTextField field = new JTextField();
		field.setFont(getFont());
		return field;
	}

	public JRadioButton createUnifiedStyleJRadioButton() {
		JRadioButton radio = new JRadioButton();
		radio.setFont(getFont());
		radio.setBackground(getBackground());
		return radio;
	}

	public JCheckBox createUnifiedStyleJCheckBox() {
		JCheckBox checkBox = new JCheckBox();
		checkBox.setFont(getFont());
		checkBox.setBackground(getBackground());
		return checkBox;
	}

	public JLabel createUnifiedStyleJLabel() {
		JLabel label = new JLabel();
		label.setFont(getFont());
		return label;
	}

	public JComboBox createUnifiedStyleJComboBox() {
		JComboBox box = new JComboBox();
		box.setFont(getFont());
		return box;
	}

	public JComboBox createUnifiedStyleJComboBox(Object[] items) {
		JComboBox box = new JComboBox(items);
		box.setFont(getFont());
		return box;
	}

	public JPasswordField createUnifiedStyleJPasswordField() {
		JPasswordField field = new JPasswordField();
		field.setFont(getFont());
		return field;
	}

	public JButton createUnifiedStyleJButton() {
		JButton button = new JButton();
		button.setFont(getFont());
		return button;
	}

	public JTable createUnifiedStyleJTable() {
		JTable table = new JTable();
		table.setFont(getFont());
		return table;
	}

	public JScrollPane createUnifiedStyleJScrollPane() {
		JScrollPane scroller = new JScrollPane();
		scroller.setFont(getFont());
		return scroller;
	}
	
	
	/**
	 * Adds a Gridbag constrained component to the calling panel
	 */
	public void add(Component c, GridBagConstraints gbc, int x, int y, int weightx, int weighty) {
		// Changes the passed constraints in place and keeps their other fields, so one instance
		// can be reused across calls; a GridBagLayout stores its own copy when the component is
		// added, and the int weights widen to double.
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.weightx = weightx;// constraint
		gbc.weighty = weighty;// constraint
		add(c, gbc);
	}
}
