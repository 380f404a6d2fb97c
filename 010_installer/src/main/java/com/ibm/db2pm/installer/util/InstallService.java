/*
 * Connects install actions to the wizard's services: variables are read and written in the wizard,
 * log text goes to its event log, and messages, questions and file choosers are shown through it.
 * Every text is built by localizeString from the key, the arguments and an optional appended
 * string; each englishString variant returns the same text as the matching localizeString. The
 * message, question and file chooser calls share text(), which can add a second message on its own
 * line.
 */
package com.ibm.db2pm.installer.util;

import com.ibm.db2pm.installer.ExtendedAPIClasses.PlatformInterface;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The wizard's variables, log, messages and dialogs for the install actions. No message texts
 * ship with the installer: a message is its key followed by its arguments, and an appended string
 * follows them. Dialogs are shown by the wizard; each shown message is logged as well.
 */
public class InstallService implements PlatformInterface {
	/**
	 * Type codes handed to displayUserMessage; displayMessage passes a caller's own code through
	 * unchanged.
	 */
	private static final int WARNING = 2;
	private static final int ERROR = 3;
	private WizardServices services;

	public InstallService(WizardServices services)
	{
		this.services = services;
	}

	/**
	 * @return the PlatformInterface code of the running OS, UNKNOWN if none matches
	 */
	public int currentOS()
	{
		// Prefixes are tested in order and the first match wins; the architecture only matters
		// once the name is known to be Linux.
		String os = System.getProperty(operatingSystemNameJVMProperty);
		String arch = System.getProperty(operatingSystemArchitectureJVMProperty);
		if (os.startsWith(operatingSystemNameAIX)) return AIX;
		if (os.startsWith(operatingSystemNameHPUX)) return HPUX;
		if (os.startsWith(operatingSystemNameSUNOS)) return SUNOS;
		if (os.startsWith(operatingSystemNameWINDOWS)) return WINDOWS;
		// Any name none of the prefixes match returns UNKNOWN before the architecture is
		// consulted.
		if (!os.startsWith(operatingSystemNameLINUX)) return UNKNOWN;
		// Linux on PPC gives PLINUX, on S390 ZLINUX, and on any other architecture LINUX.
		if (arch.startsWith(operatingSystemArchitecturePPC)) return PLINUX;
		if (arch.startsWith(operatingSystemArchitectureS390)) return ZLINUX;
		return LINUX;
	}

	public String getVariable(String key)
	{
		return services.getVariable(key);
	}

	public void setVariable(String key, String value)
	{
		services.setVariable(key, value);
	}

	public String localizeString(String key)
	{
		return localizeString(key, null, null);
	}

	public String localizeString(String key, String appendString)
	{
		return localizeString(key, null, appendString);
	}

	public String localizeString(String key, String[] args)
	{
		return localizeString(key, args, null);
	}

	public String localizeString(String key, String[] args, String appendString)
	{
		String text = key;
		// Key "K" with arguments {"a", "b"} and appended "x" gives "K a b x"; a null or empty
		// array adds nothing.
		if (args != null && args.length > 0) text += " " + String.join(" ", args);
		return appendString == null ? text : text + " " + appendString;
	}

	public String englishString(String key)
	{
		return localizeString(key);
	}

	public String englishString(String key, String appendString)
	{
		return localizeString(key, appendString);
	}

	public String englishString(String key, String[] args)
	{
		return localizeString(key, args);
	}

	public String englishString(String key, String[] args, String appendString)
	{
		return localizeString(key, args, appendString);
	}

	public void log(String message)
	{
		// Plain log lines go to the wizard with the tag "msg1", while logException uses "err".
		services.logEvent(this, "msg1", message);
	}

	public void logEvent(String key)
	{
		logEvent(key, null, false);
	}

	/**
	 * @param heading true to set a line before the entry
	 */
	public void logEvent(String key, boolean heading)
	{
		logEvent(key, null, heading);
	}

	public void logEvent(String key, String[] args)
	{
		logEvent(key, args, false);
	}

	public void logEvent(String key, String[] args, boolean heading)
	{
		// The dashed separator goes in as its own entry before the message.
		if (heading) logLine();
		log(localizeString(key, args));
	}

	public void logStringArray(String[] lines)
	{
		// Each element becomes one log entry; a null array throws NullPointerException.
		for (int i = 0; i < lines.length; i++)
			log(lines[i]);
	}

	public void logLine()
	{
		log("------------------------------------------------------------------------");
	}

	public void logSeparator()
	{
		log("========================================================================");
	}

	public void logException(Throwable e)
	{
		StringWriter trace = new StringWriter();
		// The whole stack trace, causes included, is collected into one string and logged as a
		// single entry.
		e.printStackTrace(new PrintWriter(trace));
		services.logEvent(this, "err", trace.toString());
	}

	public void displayError(String key, String[] args)
	{
		display(ERROR, key, args, null);
	}

	public void displayError(String key, String messageKey)
	{
		display(ERROR, key, null, messageKey);
	}

	public void displayError(String key, String messageKey, String[] args)
	{
		display(ERROR, key, args, messageKey);
	}

	public void displayWarning(String key)
	{
		display(WARNING, key, null, null);
	}

	public void displayWarning(String key, String[] args)
	{
		display(WARNING, key, args, null);
	}

	public void displayWarning(String key, String messageKey)
	{
		display(WARNING, key, null, messageKey);
	}

	public void displayWarning(String key, String messageKey, String[] args)
	{
		display(WARNING, key, args, messageKey);
	}

	public void displayMessage(String key, String messageKey, String[] args, int type)
	{
		display(type, key, args, messageKey);
	}

	/**
	 * @return true if the user answers yes
	 */
	public boolean displayQuestion(String key, String messageKey, String[] args)
	{
		// The question text is built exactly as for messages, so a second message can follow on
		// its own line.
		return services.displayUserQuestion(text(key, args, messageKey));
	}

	/**
	 * @return the file the user chose, or null
	 */
	public File displayFileChooser(String key, String messageKey, String[] args)
	{
		String file = services.displayFileChooser(text(key, args, messageKey));
		// null is passed on unchanged when the wizard returns no path.
		return file == null ? null : new File(file);
	}

	private void display(int type, String key, String[] args, String messageKey)
	{
		services.displayUserMessage(text(key, args, messageKey), type);
	}

	private String text(String key, String[] args, String messageKey)
	{
		// Key "E1" with arguments {"x"} and message key "M2" gives "E1 x\nM2"; the arguments go
		// only with the first key.
		return messageKey == null ? localizeString(key, args) : localizeString(key, args) + "\n" + localizeString(messageKey);
	}
}
