package com.ibm.db2pm.server.base;

import com.ibm.datatools.perf.repository.trace.ITraceWriter;
import com.ibm.datatools.perf.repository.trace.StandardPrintWriter;
import com.ibm.datatools.perf.repository.trace.TraceUtilities;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.pdb.PDBConstants;
import com.ibm.db2pm.server.base.plugin.impl.TraceRouterWrapper;
import com.ibm.db2pm.server.master.PEConsole;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * TraceRouter redirect all OPM traces to the right target using bit flags set
 * <ul>
 * <li>2 = base
 * <li>4 = bpa
 * <li>8 = cmx
 * <li>16 = config
 * <li>32 = dl
 * <li>64 = excp
 * <li>128 = master
 * <li>256 = mrgr
 * <li>512 = nlock
 * <li>1024 = plugin
 * <li>2048 = pwh
 * <li>4096 = snap
 * <li>8192 = sql_coll
 * <li>16384 = stmt_met
 * <li>32768 = stmt_trc
 * <li>65536 = txt
 * <li>131072 = pexp
 * <li>Integer.MAX_VALUE = all
 * </ul>
 */
public class TraceRouter2 {

	/**
	 * Kept as a public constant string; it has no effect on tracing.
	 */
	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	public enum TraceComponent {
		BASE(2, "BASE", "BASE", null), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		BPA(4, "BPA", "BPA", null), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		CMX(8, "CMX", "CMX", PDBConstants.ParameterTableKey.CMXTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		CONFIG(16, "CONFIG", "CONFIG", null), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		DL(32, "DL", "DL", PDBConstants.ParameterTableKey.DLTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		EXCP(64, "EXCP", "EXCP", PDBConstants.ParameterTableKey.EVENTEXCEPTIONTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		MASTER(128, "MASTER", "MASTER", null), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		MRGR(256, "MRGR", "MRGR", PDBConstants.ParameterTableKey.MRGRTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		NLOC(512, "NLOCK", "NLOCK", PDBConstants.ParameterTableKey.NLOCKTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		PLUGIN(1024, "PLUGIN", "PLUGIN", null), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		PWH(2048, "PWH", "PWH", PDBConstants.ParameterTableKey.PWHTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		SNAP(4096, "SNAP", "SNAP", PDBConstants.ParameterTableKey.SNAPSHOTTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		SQL_COLL(8192, "SQLC", "SQL_COLL", PDBConstants.ParameterTableKey.SQLCOLLTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		STMT_MET(16384, "STMTMET", "STMT_MET", PDBConstants.ParameterTableKey.STMTMETTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		STMT_TRC(32768, "STMT", "STMT_TRC", PDBConstants.ParameterTableKey.STMTTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		TXT(65536, "TXT", "TXT", PDBConstants.ParameterTableKey.TXTTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		PEXP(131072, "PEXP", "PEXP", PDBConstants.ParameterTableKey.PERIODICEXCEPTIONTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		/**
		 * WLT is not a single bit but the union of the CMX, TXT, MRGR, DL, STMT_TRC and STMT_MET
		 * bits (8+65536+256+32+32768+16384 = 114984). Adding the token WLT therefore enables all
		 * six, and removing it clears all six, even if some were added on their own.
		 */
		WLT((CMX.id() | TXT.id() | MRGR.id() | DL.id() | STMT_TRC.id() | STMT_MET.id()), "WLT", "WLT", PDBConstants.ParameterTableKey.WLTTRACE.name()), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		/**
		 * Id 0 matches no bit, so adding or removing the token UNKNOWN changes nothing. It also
		 * serves as the label for any id that is not an exact enum id.
		 */
		UNKNOWN(0, "UNKNOWN", "UNKNOWN", null), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$
		/**
		 * Integer.MAX_VALUE sets bits 0 to 30, so ALL covers every single-bit id above. New
		 * components must use a bit below 2^31 and must not reuse one already taken.
		 */
		ALL(Integer.MAX_VALUE, "ALL", "ALL", null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$//$NON-NLS-4$

		private int id;
		private String traceToken;
		private String propertyToken;
		private String parameterTableKey;

		private TraceComponent(int id, String traceToken, String propertyToken, String parameterTableKey) {
			this.id = id;
			this.traceToken = traceToken;
			this.propertyToken = propertyToken;
			this.parameterTableKey = parameterTableKey;
		}

		public final int id() {
			return id;
		}

		public final String traceToken() {
			return traceToken;
		}

		public final String propertyToken() {
			return propertyToken;
		}

		public final String parameterTableKey() {
			return parameterTableKey;
		}
	}

	private ITraceWriter writer = null;
	private OPMServerTraceWriter opmServerTraceWriter;

	private OutputStream outputStream = null;

	private int detailLevel = 0;
	private long components = 0;
	private String filename = null;

	private Properties runtimeAndConfigurationProperties = null;

	// either 4 MB or maxSize input parameter
	private long maxSize = 0;

	/**
	 * One hour is 3,600,000 ms.
	 */
	private long HOUR_IN_MILLI = 1000 * 60 * 60;
	private long nextDay = 0;

	private ConnectionGuard connGuard = null;

	static private final String CN = "TraceRouter2"; //$NON-NLS-1$

	/**
	 * How much data to trace
	 */
	public static final int NONE = 0;

	/**
	 * Higher values mean more output. A message is written when the router's level is at least its
	 * own level, except ERROR, which is always written.
	 */
	public static final int ERROR = 1;

	public static final int CALL = 2;

	public static final int TRACE = 3;

	public static final int DETAILED = 4;

	public static final int COMPLETE = 5;

	public static final int PM_GET_BINARY = 6;

	/**
	 * Components supported by OPM - for each a flag must be defined!
	 */
	protected final static int ALL = TraceComponent.ALL.id();
	public static final int BASE = TraceComponent.BASE.id();
	public static final int BPA = TraceComponent.BPA.id();
	public static final int CMX = TraceComponent.CMX.id();
	public static final int CONFIG = TraceComponent.CONFIG.id();
	public static final int DL = TraceComponent.DL.id();
	public static final int EXCP = TraceComponent.EXCP.id();
	public static final int MASTER = TraceComponent.MASTER.id();
	public static final int MRGR = TraceComponent.MRGR.id();
	public static final int NLOCK = TraceComponent.NLOC.id();
	public static final int PEXP = TraceComponent.PEXP.id();
	public static final int PLUGIN = TraceComponent.PLUGIN.id();
	public static final int PWH = TraceComponent.PWH.id();
	public static final int SNAP = TraceComponent.SNAP.id();
	public static final int SQL_COLL = TraceComponent.SQL_COLL.id();
	public static final int STMT_MET = TraceComponent.STMT_MET.id();
	public static final int STMT_TRC = TraceComponent.STMT_TRC.id();
	public static final int TXT = TraceComponent.TXT.id();
	public static final int WLT = TraceComponent.WLT.id();

	/**
	 * The size of the component string
	 */
	private static final int SIZE_COMPONENT_STRING = 6;

	private static final int SIZE_CLASSNAME_STRING = 12;
	private static final int SIZE_THREADNAME_STRING = 12;
	private static final int SIZE_TIMESTAMP = 23;
	// longer lines are split into several trace lines
	private static final int SIZE_LINE = 16320;

	/**
	 * Vector keeps add, remove and index reads individually synchronized, since the listener
	 * methods are not synchronized on this router.
	 */
	private Vector<TraceListener> vListeners = new Vector<TraceListener>();

	/**
	 * Constructor.
	 *
	 * @param filename the trace target
	 * @param componentTokens comma separated components to trace
	 * @param detailLevel the detail level of the trace
	 */
	public TraceRouter2(final String filename, final String componentTokens, final int detailLevel) {
		this(filename, componentTokens, detailLevel, null);
	}

	/**
	 * Constructor.
	 *
	 * @param filename the trace target
	 * @param componentTokens comma separated components to trace
	 * @param detailLevel the detail level of the trace
	 * @param runtimeAndConfigurationProperties will be used for information output
	 */
	public TraceRouter2(final String filename, final String componentTokens, final int detailLevel,
			final Properties runtimeAndConfigurationProperties) {
		if (filename != null && filename.length() != 0) {
			// The writer is registered before openFile(), because isFileManagementNecessary() asks
			// the registry whether OPMServerTraceWriter is the target. filename must also be set
			// before openFile() reads it.
			this.opmServerTraceWriter = new OPMServerTraceWriter(this);
			TraceWriterRegistry.getInstance().registerTraceWriter(this.opmServerTraceWriter, Thread.currentThread().getThreadGroup());
			this.detailLevel = detailLevel;
			// Default limit is 4000 KB = 4,096,000 bytes. setMaxSize() also takes kilobytes.
			this.maxSize = 4000;
			this.maxSize *= 1024;
			this.filename = filename;

			// The stream must be open before the first print, which writes through a writer
			// wrapping it.
			openFile(true);
			//print a time stamp to stream
			printCurrentDate("OPM Repository Server starts."); //$NON-NLS-1$

			long now = System.currentTimeMillis();

			//we calc the time for next day
			this.nextDay = now / this.HOUR_IN_MILLI * this.HOUR_IN_MILLI + this.HOUR_IN_MILLI * 24;

			this.runtimeAndConfigurationProperties = runtimeAndConfigurationProperties;

			printRuntimeAndConfigurationProperties();

			addComponents(componentTokens);
			this.connGuard = new ConnectionGuard(this);

		} else {
			writeToConsole("TraceRouter2 error: no trace filename given."); //$NON-NLS-1$
		}
	}

	private void printRuntimeAndConfigurationProperties() {

		if (this.runtimeAndConfigurationProperties != null) {

			StringBuffer buf = new StringBuffer();

			buf.append("---------- OPM runtime and configuration properties ----------"); //$NON-NLS-1$
			buf.append(TraceUtilities.getLineSeparator());

			// Sort properties keys before listing them
			Set<String> sortSet = new TreeSet<String>();

			for (Iterator<Object> propertyKeyIter = this.runtimeAndConfigurationProperties.keySet().iterator(); propertyKeyIter.hasNext();) {
				// Property keys must be Strings, or this cast throws. Values are appended with
				// their own toString(), whatever their type.
				sortSet.add((String) propertyKeyIter.next());
			}

			for (Iterator<String> sortIter = sortSet.iterator(); sortIter.hasNext();) {

				String propertyKey = sortIter.next();
				Object propertyValue = this.runtimeAndConfigurationProperties.get(propertyKey);
				buf.append(propertyKey);
				buf.append('=');
				buf.append(propertyValue);
				buf.append(TraceUtilities.getLineSeparator());
			}

			buf.append("--------------------------------------------------------------"); //$NON-NLS-1$
			buf.append(TraceUtilities.getLineSeparator());
			print(NONE, buf.toString());
		}
	}

	/**
	 * Print the current date.
	 *
	 * @param message optional message to print beside date, can be null
	 */
	private void printCurrentDate(final String message) {
		Date d1 = new Date();
		StringBuffer buf = new StringBuffer();

		buf.append(TraceUtilities.getLineSeparator());
		buf.append("---------- "); //$NON-NLS-1$
		buf.append(d1.toString());

		if (message != null) {
			buf.append(' ');
			buf.append(message);
		}

		buf.append(" ----------"); //$NON-NLS-1$
		buf.append(TraceUtilities.getLineSeparator());

		print(NONE, buf.toString());
	}

	/**
	 * add a comma separated list of traceable components
	 * e.g. addComponents("BASE,EXCP,SNAP,MASTER");
	 * which adds base, event exception, snapshot, and master
	 *
	 * @param componentTokens comma separated list of traceable tokens
	 */
	public void addComponents(final String componentTokens) {
		// Tokens are comma separated and matched case-insensitively against propertyToken, so
		// "SQL_COLL" works but "SQLC" does not. An unknown token is reported on the console, and
		// the remaining tokens are still applied.
		if (componentTokens != null) {
			StringTokenizer tokenizer = new StringTokenizer(componentTokens, ","); //$NON-NLS-1$

			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken().trim();
				boolean error = true;

				for (TraceComponent tcomp : TraceComponent.values()) {
					if (token.equalsIgnoreCase(tcomp.propertyToken())) {
						this.components |= tcomp.id();
						error = false;
						break;
					}
				}

				if (error) {
					writeToConsole(new StringBuilder("TraceRouter2 error: addComponents() got unsupported token ").append(token).append(".").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	}

	/**
	 * remove a '|' separated list of traceable components
	 * e.g. removeComponents("BASE|EXCP|SNAP|MASTER");
	 * which remove base, event exception, snapshot, and master
	 *
	 * @param componentTokens A '|' separated list of traceable tokens
	 */
	public void removeComponents(final String componentTokens) {
		if (componentTokens != null) {
			// Unlike addComponents(), this list is split on '|'. A comma-separated list would be
			// read as one unknown token.
			StringTokenizer tokenizer = new StringTokenizer(componentTokens, "|"); //$NON-NLS-1$

			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken().trim();
				boolean error = true;

				for (TraceComponent tcomp : TraceComponent.values()) {
					if (token.equalsIgnoreCase(tcomp.propertyToken())) {
						this.components &= ~tcomp.id();
						error = false;
						break;
					}
				}

				if (error) {
					writeToConsole(new StringBuilder("TraceRouter2 error: removeComponents() got unsupported token ").append(token).append(".").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	}

	/**
	 * Set the trace detail level for the traceRouter.
	 *
	 * @param detailLevel the detail level - see NONE, ERROR, CALL, TRACE, DETAILED and COMPLETE
	 */
	public void setlevel(final int detailLevel) {
		this.detailLevel = detailLevel;
	}

	/**
	 * open a file for writing. If a file already exist, append is true.
	 *
	 * @param append
	 */
	private void openFile(final boolean append) {
		try {
			if (isFileManagementNecessary()) {
				String cmp = NLSUtilities.toUpperCase(this.filename);

				// Target names STDOUT and STDERR are matched case-insensitively; any other name is
				// taken as a file path.
				if (cmp.equalsIgnoreCase("STDOUT")) { //$NON-NLS-1$
					this.outputStream = System.out;
				} else if (cmp.equalsIgnoreCase("STDERR")) { //$NON-NLS-1$
					this.outputStream = System.err;
				} else {
					this.outputStream = new FileOutputStream(this.filename, append);
				}
			}
		} catch (IOException e) {
			writeToConsole(new StringBuilder("TraceRouter2 error: target is not valid, not STDOUT, STDERR or a filename (not enclosed in \"\"): ").append(this.filename).append(".").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Close the trace file (if it is open).
	 */
	public synchronized void closeFile() {
		// Deregistering first stops the registry from handing out this writer while its stream is
		// being closed.
		TraceWriterRegistry.getInstance().deregisterTraceWriter(this.opmServerTraceWriter);
		closeFileImpl();
	}

	private void closeFileImpl() {
		try {
			if (isFileManagementNecessary()) {
				if (this.outputStream != null) {
					this.outputStream.close();
				}
				this.outputStream = null;
				this.writer = null;
			}
		} catch (IOException e) {
			writeToConsole(new StringBuilder("TraceRouter2 error: cannot close tracefile ").append(this.filename).append(".").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Traces a byte buffer as a hex dump, 16 bytes per line.
	 *
	 * @param component an int component number
	 * @param detail trace detail level
	 * @param src the bytes to dump
	 */
	public void dumpHostData(final long component, final int detail, final byte[] src) {

		String hexByte;
		StringBuffer line = new StringBuffer();
		byte[] text = new byte[16];
		int pos = 0;

		// The component and level are checked once here. The per-line print() calls then apply
		// only the level.
		if (isTraceActive(component, detail) == false) {
			return;
		}

		for (int i = 0; i < text.length; i++) {
			text[i] = '@';
		}

		// An empty array prints nothing.
		for (int dump = 0; dump < src.length; dump++) {

			// Bytes are read as unsigned, so -1 prints as "FF" and 10 as "0A".
			hexByte = Integer.toHexString(src[dump] < 0 ? 256 + (int) src[dump] : (int) src[dump]).toUpperCase();

			if (pos == 0) {
				// Each line starts with the component label and the offset of its first byte as at
				// least 4 hex digits: byte 16 starts "[0010]".
				String lead = NLSUtilities.toUpperCase(Integer.toHexString(dump));

				while (lead.length() < 4) {
					lead = new StringBuilder("0").append(lead).toString(); //$NON-NLS-1$
				}

				line.append(mapComponentToString(component));
				line.append(": ["); //$NON-NLS-1$
				line.append(lead);
				line.append("] "); //$NON-NLS-1$
			}

			while (hexByte.length() < 2) {
				hexByte = new StringBuilder("0").append(hexByte).toString(); //$NON-NLS-1$
			}

			line.append(hexByte);
			line.append(" "); //$NON-NLS-1$

			text[pos] = src[dump];

			if (text[pos] != '@' && (text[pos] < 0 ? 256 + (int) text[pos] : (int) text[pos]) < 129) {
				text[pos] = 'o';
			}

			pos++;

			if (pos == 16) {
				line.append("| "); //$NON-NLS-1$
				line.append(TraceUtilities.getLineSeparator());
				print(detail, line.toString());

				pos = 0;
				line.setLength(0);

				for (int i = 0; i < text.length; i++) {
					text[i] = '@';
				}
			}
		}

		if (pos != 0) {
			// A short last line is blank-padded to at least 70 chars before its "| " terminator.
			while (line.length() < 70) {
				line.append(' ');
			}

			line.append("| "); //$NON-NLS-1$
			line.append(TraceUtilities.getLineSeparator());
			print(detail, line.toString());
		}
	}

	/**
	 * Get the representation of the components which are being
	 * traced
	 *
	 * @return the component flags
	 */
	public long getComponents() {
		return this.components;
	}

	/**
	 * Get the detail value.
	 *
	 * @return - int
	 */
	public int getDetailLevel() {
		return this.detailLevel;
	}

	/**
	 * Returns the filename of the trace.
	 *
	 * @return - Target string
	 */
	public String getFileName() {
		return this.filename;
	}

	/**
	 * Return the output stream used for the trace.
	 *
	 * @return output stream
	 */
	public OutputStream getOutputStream() {
		// Falls back to System.out while no stream is open, so a writer built here never wraps
		// null.
		if (this.outputStream == null) {
			return System.out;
		}
		return this.outputStream;
	}

	/**
	 * @return the TraceWriter being used.
	 * If no explicit TraceWriter has been registered by a client, the default writer is used, wrapping the target output stream.
	 */
	private ITraceWriter getTraceWriter() {
		// When another writer class is the target, the registry's current writer is fetched on
		// every call, so a writer swapped in later takes effect at once.
		if (!isTargetTraceWriter()) {
			this.writer = TraceWriterRegistry.getInstance().getTraceWriter();
		} else if (this.writer == null) {
			try {
				// The default writer encodes in UTF-8 and falls back to the platform encoding only
				// if UTF-8 is reported unsupported.
				this.writer = new StandardPrintWriter(new OutputStreamWriter(getOutputStream(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				this.writer = new StandardPrintWriter(getOutputStream());
			}
		}
		return this.writer;
	}

	private boolean isTargetTraceWriter() {
		return TraceWriterRegistry.getInstance().isTargetTraceWriterClass(OPMServerTraceWriter.class);
	}

	/**
	 * Check condition to manage the trace file in OPM.
	 *
	 * @return <code>true</code> if the <code>OPMServerTraceWriter</code> is the target trace writer and the filename is neither null nor "NULL", otherwise <code>false</code>
	 */
	private boolean isFileManagementNecessary() {
		// A target named NULL, in any case, turns off all stream handling: no file is opened,
		// rotated or closed.
		if (isTargetTraceWriter() && this.filename != null && !NLSUtilities.toUpperCase(this.filename).equalsIgnoreCase("NULL")) //$NON-NLS-1$
		{
			return true;
		}
		return false;
	}

	/**
	 * @return a TraceRouterWrapper object
	 */
	public TraceRouterWrapper createTraceRouterWrapper(long component) {
		return new TraceRouterWrapper(this, component);
	}

	/**
	 * Returns TRUE if the trace with specified trace component and detail level is active. <br>
	 * Use this method if building a trace string is time consuming.
	 *
	 * @param component
	 *            Component flag
	 * @param detail
	 *            Trace detail level
	 * @return TRUE if this trace is active
	 */
	public boolean isTraceActive(final long component, final int detail) {
		// When another writer class is the registry target, only that writer's level decides; the
		// component flags are ignored entirely.
		if (!TraceWriterRegistry.getInstance().isTargetTraceWriterClass(OPMServerTraceWriter.class)) {
			return getTraceWriter().isTraceEnabled(this.opmServerTraceWriter.getCommonTraceLevel(detail));
		}
		// BASE is always treated as enabled. This also lets print() pass with ALL while no
		// component has been added yet, which the constructor relies on for its startup banner.
		long allcomp = this.components | BASE;

		// ERROR messages bypass both the level and the component check. Everything else needs
		// detailLevel >= detail and at least one shared bit.
		if (detail != ERROR && (this.detailLevel < detail || (component & allcomp) == 0)) {
			return false;
		}

		return true;
	}

	/**
	 * helper to map a trace component flag to a string
	 *
	 * @param component a single component to trace
	 * @return string representation of component map
	 */
	private String mapComponentToString(final long component) {
		String ret = null;
		boolean error = true;

		for (TraceComponent tcomp : TraceComponent.values()) {
			// Only exact ids map to a label. A mask combining several bits, other than WLT's exact
			// value, prints as UNKNOWN.
			if (component == tcomp.id()) {
				ret = tcomp.traceToken();
				error = false;
				break;
			}
		}

		if (error) {
			ret = TraceComponent.UNKNOWN.traceToken();
		}

		return ret;
	}

	/**
	 * Print stack throwable trace for module on component if detail is greater than or equal to the detail level of the
	 * <code>TraceRouter</code>
	 *
	 * @param component
	 *            Component flag
	 * @param detail
	 *            Trace detail level
	 * @param exc throwable
 */
	public void printExceptionStackTrace(long component, int detail,
			Throwable exc) {
		println(component, detail,TraceUtilities.getThrowableStackAsString(exc));
	}

	/**
	 * Do a trace for a module on component if detail is great than or equal the detail level of the TraceRouter.
	 *
	 * @param detail
	 *            Level of this trace.
	 * @param line
	 *            Output text.
	 */
	private synchronized void print(final int detail, final String line) {
		// Checked with ALL, so any enabled component passes and only the detail level decides.
		// NONE (0) passes whenever detailLevel is not negative.
		if (isTraceActive(TraceComponent.ALL.id(), detail)) {
			getTraceWriter().print(line, this.opmServerTraceWriter.getCommonTraceLevel(detail), CN);
		}
		// Flushes even when nothing was written.
		getTraceWriter().flush();
	}

	/**
	 * Do a trace for a module on component if detail is great than or equal the detail level of the TraceRouter.
	 *
	 * @param component the trace component from a <code>TraceComponent</code> <code>id</code> value
	 * @param detail Level of this trace.
	 * @param line Output text.
	 */
	public synchronized void println(final long component, final int detail, final String line) {
		// A single-space className is padded to twelve blanks in the prefix, instead of printing
		// "Unknown".
		println(component, detail, " ", line);
	}

	/**
	 * Do a trace for a module on component if detail is great than or equal the detail level of the TraceRouter.
	 * The trace file is moved to a backup file once it exceeds the maximum size.
	 *
	 * @param component the trace component from a <code>TraceComponent</code> <code>id</code> value
	 * @param detail Level of this trace.
	 * @param className the BaseClass name or null certain messages don't pass a className
	 * @param line Output text.
	 */
	public synchronized void println(final long component, final int detail, final String className, final String line) {
		if (isTraceActive(component, detail)) {
			StringBuffer tmpSb = new StringBuffer(mapComponentToString(component));
			StringBuffer sb = null;
			int dotPos = -1;

			// do the following ONLY if using OPMServerTraceWriter

			if (isFileManagementNecessary()) {
				File file = new File(this.filename);

				// check if this file is larger than maxsize
				if (file.length() > this.maxSize) {
					boolean renamed = true;
					boolean deleted = true;
					File filebak = new File(new StringBuilder(this.filename).append("bak").toString()); // rename 'trace' to 'tracebak' //$NON-NLS-1$

					// try to delete the old backup trace file
					filebak.delete();

					// but ensure that the handler is closed then
					closeFileImpl();

					// try to rename the current trace file
					renamed = file.renameTo(filebak);
					// no luck - unable to rename trace file
					if (!renamed) {
						// try to delete the current trace file as the last resort
						deleted = file.delete();
					}

					// open a new file and the output stream
					openFile(renamed);

					// These messages go into the freshly opened file, so the reason the old
					// content was lost stays visible there.
					if (!renamed) {
						getTraceWriter().println(new StringBuilder("could not rename file ").append(file).append(TraceUtilities.getLineSeparator()).toString(), //$NON-NLS-1$
								this.opmServerTraceWriter.getCommonTraceLevel(detail), className);

						if (!deleted) {
							getTraceWriter().println(new StringBuilder("could not delete file ").append(file).append(TraceUtilities.getLineSeparator()).toString(), //$NON-NLS-1$
									this.opmServerTraceWriter.getCommonTraceLevel(detail), className);
						}
					}
					printCurrentDate(null);
					printRuntimeAndConfigurationProperties();

				}
			}

			long now = System.currentTimeMillis();
			// check the time changed a day
			if (now >= this.nextDay) {
				printCurrentDate(null);
				// Same rounding as in the constructor, recomputed from the moment the banner was
				// printed.
				this.nextDay = now / this.HOUR_IN_MILLI * this.HOUR_IN_MILLI + this.HOUR_IN_MILLI * 24;
			}

			// The component label is cut or blank-padded to exactly 6 chars, so "STMTMET" shows as
			// "STMTME".
			if (tmpSb.length() > SIZE_COMPONENT_STRING) {
				tmpSb.delete(SIZE_COMPONENT_STRING, tmpSb.length());
			} else if (tmpSb.length() < SIZE_COMPONENT_STRING) {
				while (tmpSb.length() < SIZE_COMPONENT_STRING) {
					tmpSb.append(' ');
				}
			}

			sb = tmpSb;

			// get the current timestamp at start of message
			tmpSb = new StringBuffer(new Timestamp(System.currentTimeMillis()).toString().substring(0));
			if (tmpSb.length() < SIZE_TIMESTAMP) {
				while (tmpSb.length() < SIZE_TIMESTAMP) {
					tmpSb.append('0');
				}
			}

			sb.append(new StringBuilder(" [").append(tmpSb.substring(0, tmpSb.length())).append("] ").toString()); //$NON-NLS-1$,//$NON-NLS-2$ //$NON-NLS-3$

			// get the name of the thread
			tmpSb = new StringBuffer(Thread.currentThread().getName());
			if (tmpSb.length() > SIZE_THREADNAME_STRING) {
				tmpSb.delete(SIZE_THREADNAME_STRING, tmpSb.length());
			} else if (tmpSb.length() < SIZE_THREADNAME_STRING) {
				while (tmpSb.length() < SIZE_THREADNAME_STRING) {
					tmpSb.append(' ');
				}
			}
			sb.append(new StringBuilder("[").append(tmpSb.substring(0, tmpSb.length())).append("] ").toString()); //$NON-NLS-1$ //$NON-NLS-2$

			// get the name of the class
			tmpSb = new StringBuffer(className == null ? "Unknown" : className);

			// Class names longer than 12 chars first lose their package. If still too long, they
			// keep 11 chars plus '.'. For example, "ConnectionGuard" becomes "ConnectionG.".
			if (tmpSb.length() > SIZE_CLASSNAME_STRING) {

				// if the className is not null strip off the package name of the class
				if (className != null && (dotPos = className.lastIndexOf('.')) >= 0) {
					tmpSb = new StringBuffer(tmpSb.substring(dotPos + 1));
				}

				// if the className is still to large then truncate it with a trailing dot to show truncation
				if (tmpSb.length() > SIZE_CLASSNAME_STRING) {
					tmpSb = new StringBuffer(new StringBuilder(tmpSb.substring(0, SIZE_CLASSNAME_STRING - 1)).append(".").toString()); //$NON-NLS-1$
				}

			}

			if (tmpSb.length() < SIZE_CLASSNAME_STRING) {
				while (tmpSb.length() < SIZE_CLASSNAME_STRING) {
					tmpSb.append(' ');
				}
			}

			sb.append(new StringBuilder("[").append(tmpSb.substring(0, tmpSb.length())).append("] ").toString()); //$NON-NLS-1$ //$NON-NLS-2$

			// if the line length is greater than the limit just break it into
			// multiple lines
			if (line.length() < SIZE_LINE) {
				getTraceWriter().println(new StringBuilder(sb.toString()).append(line).toString(), this.opmServerTraceWriter.getCommonTraceLevel(detail),
						className);
			} else {
				getTraceWriter().println(new StringBuilder(sb.toString()).append(line.substring(0, SIZE_LINE)).toString(),
						this.opmServerTraceWriter.getCommonTraceLevel(detail), className);
				if (line.length() > (SIZE_LINE * 2)) {
					getTraceWriter().println(line.substring(SIZE_LINE, (SIZE_LINE * 2)),
							this.opmServerTraceWriter.getCommonTraceLevel(detail), className);
				} else {
					getTraceWriter().println(line.substring(SIZE_LINE), this.opmServerTraceWriter.getCommonTraceLevel(detail), className);
				}
			}
			getTraceWriter().flush();

			// fire all listener
			if (vListeners.size() > 0) {
				for (TraceListener listener : vListeners.toArray(new TraceListener[0])) {
					// Listeners always get the prefix plus the whole unsplit line, regardless of
					// SIZE_LINE.
					listener.trace(detail, new StringBuilder(sb.toString()).append(line).toString());
				}
			}
		}

	}

	/**
	 * Flush the underlying trace target.
	 */
	public synchronized void flush() {
		getTraceWriter().flush();
	}

	/**
	 * set the trace device
	 *
	 * @param comp trace components
	 * @param level trace level
	 * @param out output stream
	 */
	protected void setTrace(final long comp, final int level, final OutputStream out) {
		this.detailLevel = level;
		this.components = comp;
		// A component mask of 0 closes the stream and drops the writer, so later output falls back
		// to System.out.
		if (this.components == 0) {
			if (this.outputStream != null) {
				try {
					this.outputStream.close();
				} catch (IOException e) {
					writeToConsole(new StringBuilder("TraceRouter2 error: closing tracefile ").append(this.filename).append(".").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			this.outputStream = null;
			this.writer = null;
		} else if (this.outputStream == null)// do the following only if using OPMServerTraceWriter
		{
			if (isFileManagementNecessary()) {
				String cmp = NLSUtilities.toUpperCase(this.filename);

				if (cmp.equalsIgnoreCase("STDOUT")) { //$NON-NLS-1$
					this.outputStream = System.out;
				} else if (cmp.equalsIgnoreCase("STDERR")) { //$NON-NLS-1$
					this.outputStream = System.err;
				} else {
					try {
						// Reopening here starts the file anew instead of appending to it.
						this.outputStream = new FileOutputStream(this.filename);
						this.writer = new StandardPrintWriter(getOutputStream());

					} catch (IOException e) {
						writeToConsole(new StringBuilder("TraceRouter2 error: property \"tracerouter.target\" is not a valid, not STDOUT, STDERR or a filename (not enclosed in \"\"): ").append(this.filename).append(".").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}

		// An explicit stream overrides whatever was opened above, and the writer is reset so the
		// next print wraps it.
		if (out != null) {
			this.outputStream = out;
			this.writer = null;
		}
	}

	/**
	 * @param creator name of the method call
	 * @param con the connection to register
	 */
	public synchronized void registerConnection(final String creator, final Connection con) {
		if (con == null) {
			return;
		}

		// The connection is traced before it is handed to connGuard. A null connection is ignored
		// without any trace.
		println(SNAP, TRACE, new StringBuilder("Create connection: creator=").append(creator).append(" connection=").append(con.toString()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
		this.connGuard.registerConnection(creator, con);
	}

	/**
	 * @param con the connection to deregister
	 */
	public synchronized void deregisterConnection(final Connection con) {
		if (con == null) {
			return;
		}

		println(SNAP, TRACE, new StringBuilder("Close connection:").append(con.toString()).toString()); //$NON-NLS-1$
		this.connGuard.deregisterConnection(con);
	}

	/**
	 * Closes all connections
	 */
	public synchronized void closeAllConnections() {
		println(SNAP, TRACE, "Start to close connections"); //$NON-NLS-1$
		// Connections are listed before closing, so the trace still shows what was open.
		this.connGuard.traceAllConnections(this);
		this.connGuard.closeAllConnections();
		println(SNAP, DETAILED, "Connections are close"); //$NON-NLS-1$
	}

	/**
	 * Traces all connections
	 */
	public synchronized void traceAllConnections() {
		this.connGuard.traceAllConnections(this);
	}

	// writes the string out to the console
	private void writeToConsole(final String out) {
		PEConsole.println(out);
	}

	/**
	 * set the max. file size
	 *
	 * @param maxSize the max. size
	 */
	public synchronized void setMaxSize(final long maxSize) {
		// Input is in kilobytes: 2048 gives 2,097,152 bytes.
		this.maxSize = maxSize * 1024;
	}

	/**
	 * adds a listener
	 *
	 * @param listener to add
	 */
	public void addListener(TraceListener listener) {
		this.vListeners.add(listener);
	}

	/**
	 * remove a listener
	 *
	 * @param listener to remove
	 */
	public void removeListener(TraceListener listener) {
		this.vListeners.remove(listener);
	}

}
