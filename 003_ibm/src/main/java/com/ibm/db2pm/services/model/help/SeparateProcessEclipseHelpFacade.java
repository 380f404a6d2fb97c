package com.ibm.db2pm.services.model.help;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Window;
import java.io.IOException;

/**
 * Facade for Eclipse Help that uses separate process for Eclipse Help system.
 * There are two java processes. One for the GUI part and one for Eclipse Help.
 * 
 */
public class SeparateProcessEclipseHelpFacade extends AbstractEclipseHelpFacade {

	/** Copyright notice */
	private final static String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "(C) Copyright Example Vendor 1985, 2009.\n"); //$NON-NLS-1$

	/**
	 * Both the executable path and the classpath jar are relative, so they resolve against the
	 * working directory of this JVM.
	 */
	private final static String JAVA_CMD = "../java150/jre/bin/java"; //$NON-NLS-1$
	private final static String[] JAVA_CMD_ARGUMENTS = { "-classpath", "../help/eclipse/plugins/org.eclipse.help.base_3.1.0/helpbase.jar","org.eclipse.help.standalone.Help" }; //$NON-NLS-1$ //$NON-NLS-2$ 

	private Process startIEHSProcess = null;

	/**
	 * Returns the command used to initialize the help system.
	 * 
	 * @return The initialization command.
	 */
	@Override
	protected String getInitIEHSCommand() {
		return "start"; //$NON-NLS-1$
	}

	@Override
	public void initializeHelp() {
		super.initializeHelp();

		// Only the first call starts the help process. Later calls keep the stored handle until
		// shutdownHelp clears it.
		if (this.startIEHSProcess == null) {
			traceString("Initializing help - start"); //$NON-NLS-1$
			String[] cmd = this.createCommandArguments(this.getEclipseInitializationOptions());
			// A failed start stores null, because startProcess returns null on IOException, so the
			// next initializeHelp tries again.
			this.startIEHSProcess = this.startProcess(JAVA_CMD, cmd);
			traceString("Initializing help - end"); //$NON-NLS-1$
		}
	}

	public void showHelp(final String helpId, final Window parentWindow) {
		traceString("showHelp - start, id: " + helpId); //$NON-NLS-1$
		String iehsHelpId = this.convertHelpIdToEclipseId(helpId);
		String[] cmd = this.createCommandArguments(new String[] { "-command", "displayHelp", iehsHelpId });
		// Each request starts a separate short-lived java process, and its handle is not kept.
		this.closeStreams(this.startProcess(JAVA_CMD, cmd));

		traceString("showHelp - end"); //$NON-NLS-1$
	}

	public void shutdownHelp() {
		traceString("shutdownHelp - start"); //$NON-NLS-1$
		String[] cmd = this.createCommandArguments(new String[] { "-command", "shutdown" });
		this.closeStreams(this.startProcess(JAVA_CMD, cmd));

		final Process helpProcess = startIEHSProcess;
		startIEHSProcess = null;

		// gives the shutdown command some time before the help process is destroyed
		Thread killer = new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					sleep(500);
				} catch (InterruptedException e) {
					// nothing todo
				}

				// Only the process started by initializeHelp is destroyed. The field is cleared
				// before this runs, so a later initializeHelp starts a new one. shutdownHelp returns before this runs.
				if (helpProcess != null) {
					helpProcess.destroy();
				}
			}
		};
		killer.start();
		traceString("shutdownHelp - end"); //$NON-NLS-1$
	}

	/**
	 * Returns null if the process could not be started. The IOException is traced, not rethrown.
	 */
	private Process startProcess(final String cmd, final String[] options) {
		Process proc = null;

		String[] cmdarr = new String[options.length + 1];
		cmdarr[0] = cmd;
		System.arraycopy(options, 0, cmdarr, 1, options.length);

		String trcCmd = ""; //$NON-NLS-1$
		StringBuffer buf = new StringBuffer();
		for (String c : cmdarr) {
			buf.append(c);
			buf.append(' ');
		}
		trcCmd = buf.toString();

		try {
			traceString("Starting process <" + trcCmd + ">."); //$NON-NLS-1$ //$NON-NLS-2$
			proc = Runtime.getRuntime().exec(cmdarr);
			traceString("Process <" + trcCmd + "> started successfully."); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			traceString("Exception during starting of process <" + trcCmd + ">."); //$NON-NLS-1$ //$NON-NLS-2$
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
		}

		return proc;
	}

	private void closeStreams(final Process proc) {
		if (proc == null) {
			return;
		}
		try {
			proc.getOutputStream().close();
			proc.getInputStream().close();
			proc.getErrorStream().close();
		} catch (IOException e) {
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
		}
	}

	private String[] createCommandArguments(String[] options) {
		String[] common = this.getEclipseCommonOptions();
		// The order is classpath and main class, then the command-specific options, then the
		// common options. With two common options, shutdown gives 3 + 2 + 2 = 7 elements.
		String[] args = new String[JAVA_CMD_ARGUMENTS.length + options.length + common.length];
		System.arraycopy(JAVA_CMD_ARGUMENTS, 0, args, 0, JAVA_CMD_ARGUMENTS.length);
		System.arraycopy(options, 0, args, JAVA_CMD_ARGUMENTS.length, options.length);
		System.arraycopy(common, 0, args, JAVA_CMD_ARGUMENTS.length + options.length, common.length);
		return args;
	}
}
