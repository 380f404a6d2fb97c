/*
 * Command-line entry point that checks five arguments, sets up tracing and then hands the parsed
 * ids and path to the report engine. main parses each numeric argument on its own, collecting an
 * error message and setting return code 201 for any that is not an integer, and exits before the
 * engine is built if anything failed. The REPORTmain constructor creates REPORT_Engine and ends
 * the process with System.exit, giving 0 on success or 201 when the engine throws a database or
 * configuration exception. REPORT_Trace.init runs in main before the constructor's trace calls.
 */
package com.ibm.db2pm.uwo.report.control;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.report.model.REPORT_Engine;
import com.ibm.db2pm.uwo.report.util.REPORT_Trace;

/**
 * 
 * Holder of REPORT_Engine.
 * 
 */

public class REPORTmain {

	private final static String CLASSNAME = "com.ibm.db2pm.uwo.report.control.REPORTmain";

	/*
	 * Runs REPORT_Engine and terminates the process with its return code.
	 */
	public REPORTmain(int parent_SL_ID, // SL ID of parent subsystem
			int SL_ID,
			int S_ID, String path) {
		final String METHODNAME = "REPORTmain";
		// Stays 0 unless creating the engine throws one of the two caught exceptions, and becomes
		// the process exit code.
		int rc = 0; // Return code

		REPORT_Engine reportEngine = null;
		REPORT_Trace.traceMethodEntry(CLASSNAME + "." + METHODNAME, "parent_SL_ID: "
				+ parent_SL_ID + " SL_ID: " + SL_ID + " S_ID: " + S_ID
				+ " path: " + path);
		try {
			// Only parent_SL_ID, S_ID (boxed as a Long) and path come from the caller here; SL_ID
			// appears only in the entry trace.
			reportEngine = new REPORT_Engine("",
					"",
					"db2pm",
					"COM.ibm.db2.jdbc.app.DB2Driver",
					parent_SL_ID,
					new Long(S_ID),
					path);
		} catch (DBE_Exception e) {
			// DBE_Exception carries a database error message separate from getMessage, so both are
			// logged.
			REPORT_Trace.printTraceLog(e.getDatabaseErrorMessage());
			REPORT_Trace.printTraceLog(e.getMessage());
			// 201 is the same failure code that main uses for bad arguments.
			rc = 201;
		} catch (CONF_Exception e) {
			REPORT_Trace.printTraceLog(e.getMessage());
			rc = 201;
		}

		REPORT_Trace.traceMethodExit(CLASSNAME + METHODNAME + ":", Integer
				.toString(rc));

		// The JVM ends here, so on this path control never returns to main after its new
		// REPORTmain call.
		System.exit(rc);
	}

	public static void main(String[] args) {

		int rc = 0;
		int SL_ID = 0;
		int parentSL_ID = 0; // SL ID of parent subsystem
		int S_ID = 0;
		String path = "";
		StringBuffer message = new StringBuffer();
		boolean traceFlag = false;

		try {

			// With any count other than five, the argument list goes to stderr, parsing and trace
			// setup are skipped, and the process exits with 201.
			if (args.length != 5) {
				message.append(PwhUwoServer_String.getString("REPORTMAIN_1")
						+ java.util.Arrays.asList(args));
				System.err.println(message.toString());
				rc = 201;

			} else {

				// Each parse has its own try, so one bad value does not stop the others; for args
				// "p x 3 y 0" both "x" and "y" add a message and rc is 201.
				try {// args[1]: SL_ID
					SL_ID = Integer.parseInt(args[1]);
				} catch (NumberFormatException e) {
					Object[] obj = { args[1] };
					message.append(PwhUwoServer_String.getString(
							"REPORTMAIN_2", obj));
					rc = 201;
				}

				// args[0]: path
				path = args[0];

				try {// args[2]: parent_SL_ID
					parentSL_ID = Integer.parseInt(args[2]);
				} catch (NumberFormatException e) {
					Object[] obj = { args[2] };
					message.append(PwhUwoServer_String.getString(
							"REPORTMAIN_2", obj));
					rc = 201;
				}

				try {// args[3]: S_ID
					S_ID = Integer.parseInt(args[3]);
				} catch (NumberFormatException e) {
					Object[] obj = { args[3] };
					message.append(PwhUwoServer_String.getString(
							"REPORTMAIN_2", obj));
					rc = 201;
				}

				try {// args[4]: trace flag
					// Any nonzero integer, such as "2" or "-1", turns tracing on; "0" leaves it
					// off.
					if (Integer.parseInt(args[4]) != 0) {
						traceFlag = true;
					}
				} catch (NumberFormatException e) {
					Object[] obj = { args[4] };
					message.append(PwhUwoServer_String.getString(
							"REPORTMAIN_2", obj));
					rc = 201;
				}

				// init runs even after a parse failure, but the collected messages are written
				// only when the trace flag is on.
				REPORT_Trace.init(path, "REPORT");
				if (traceFlag) {
					REPORT_Trace.initTrace();
					REPORT_Trace.printTrace(message.toString());
					REPORT_Trace
							.printTrace(CLASSNAME
									+ " Input Parameters accepted. Path :"
									+ path + "2. SL ID :" + SL_ID
									+ "3. Parent SL ID:" + parentSL_ID
									+ "4. S ID :" + S_ID + "5. Trace :"
									+ args[4]);
				}
			}

			// The engine runs only when all five arguments were given and parsed; otherwise the
			// process exits with the error code.
			if (rc != 0) {
				System.exit(rc);
			}
			// The constructor does the work and calls System.exit itself.
			new REPORTmain(parentSL_ID, SL_ID, S_ID, path);
		} catch (Exception e) {
			// Exceptions other than the two the constructor catches arrive here and are only
			// logged, after which main returns without calling System.exit.
			REPORT_Trace.printTraceLog(e.getMessage());
		}
	}
}
