package com.ibm.db2pm.server.config;
import java.util.Locale;

/**
 * Declared final, so no subclass can change how help is printed. commandHelp is static and
 * package-private, so only code in this package calls it.
 */
public final class PEConfig {

  /**
   *  Prints the help text for a single configuration command to the console.
   */
  static void commandHelp(String command, boolean isExternal) {
		// The command must be the exact lowercase keyword because every branch uses case-sensitive
		// equals. "MIGRATE" or an unknown word prints nothing but still logs completion. A null
		// command throws at the first equals and lands in the catch block, so nothing is printed.
		// isExternal picks the command-line form "peconfig -migrate" over the interactive form
		// "MIGRATE" in the example lines.
		String tmp = null;
		// Marks each parameter line, so "--> " plus the message text sets parameters apart from
		// the heading and example lines.
		final String parameterPrefix = "--> ";
		// Prepended to a lowercase keyword to show the command-line form, e.g. "peconfig -" +
		// "list" gives "peconfig -list".
		final String peconfigNamePrefix = "peconfig -";
		// The branches are separate ifs rather than else-ifs. Because the keywords differ, at most
		// one runs per call; exit and quit share one branch.
		try {
			// Keywords are upper-cased with Locale.ENGLISH so the output does not depend on the
			// default locale. Under a Turkish default, "migrate".toUpperCase() would yield a
			// dotted capital I.
			if (command.equals("migrate")) {
				tmp = "migrate".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_MIGRATE");
				PEProperties.toConsoleLn(tmp);
				if (isExternal)
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ peconfigNamePrefix
							+ "migrate";
				else
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "migrate".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			// Only the literal "help" reaches this branch. "?" appears in the heading, but passing
			// "?" prints nothing, and upper-casing "?" leaves it unchanged.
			if (command.equals("help")) {
				tmp = "help".toUpperCase(Locale.ENGLISH) + " | "
						+ "?".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_HELP");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ (isExternal ? (peconfigNamePrefix + "help") : "help".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
			}
			// LEVEL's example always uses the interactive form, whatever isExternal says. The same
			// holds for EXIT, CANCEL, ADDLOCINST, ADDREMINST, DROPINST, ADDALLDBS and REMALLDBS.
			if (command.equals("level")) {
				tmp = "level".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_LEVEL");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "level".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("evmon")) {
				tmp = "evmon".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_EVM_ON");
				PEProperties.toConsoleLn(tmp);
				// The external example shows the options string and the interactive one shows the
				// parameter list. The instance ID line that follows passes "peconfig -list" or
				// "LIST" as the message argument, pointing the user at the matching listing
				// command.
				if (isExternal)
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "evmon" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_EVMON_OPTIONS");
				else
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "evmon".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_EVM_ON_PARAMETERS");
				PEProperties.toConsoleLn(tmp);
				// id
				if (isExternal)
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
				else
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				// node
				if (isExternal) {
					// The node explanation is printed only in the external form, here and in the
					// commands below; interactive help never mentions a node.
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				}
				// /alias
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM");
				PEProperties.toConsoleLn(tmp);
				// /evmon
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_EVM_TYPE_EXPLAIN");
				PEProperties.toConsoleLn(tmp);
			}
			// Unlike EVMON, EVMOFF prints no event monitor type line, so its parameters end with
			// the alias.
			if (command.equals("evmoff")) {
				tmp = "evmoff".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_EVM_OFF");
				PEProperties.toConsoleLn(tmp);
				if (isExternal)
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "evmoff" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_EVMOFF_OPTIONS");
				else
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "evmoff".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_EVM_OFF_PARAMETERS");
				PEProperties.toConsoleLn(tmp);
				// id
				if (isExternal)
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
				else
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				// node
				if (isExternal) {
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				}
				// /alias
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("enable")) {
				// The heading is repeated in both branches. The external form adds the node
				// explanation, while the interactive form marks the instance as mandatory and
				// points at LIST.
				if (isExternal) {
					tmp = "enable".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_ENABLE");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "enable" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ENABLE_OPTIONS");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = "enable".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_ENABLE");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "enable".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
					PEProperties.toConsoleLn(tmp);
				}
			}
			if (command.equals("restart")) {
				tmp = "restart".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_RESTART");
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					// RESTART, and DISABLE below, reuse the enable options text for their external
					// example, so changing CFG_HELP_EXTERNAL_ENABLE_OPTIONS affects all three
					// entries.
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "restart" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ENABLE_OPTIONS");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "restart".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
					PEProperties.toConsoleLn(tmp);
				}
			}
			if (command.equals("disable")) {
				if (isExternal) {
					tmp = "disable".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_DISABLE");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "disable" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ENABLE_OPTIONS");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = "disable".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_DISABLE");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "disable".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
					PEProperties.toConsoleLn(tmp);
				}
			}
			if (command.equals("list")) {
				if (isExternal) {
					tmp = "list".toUpperCase(Locale.ENGLISH) + " : "
							+ PEProperties.getNLSMessage("CFG_HELP_LIST_1");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "list" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_LIST_OPTIONS");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									peconfigNamePrefix + "list");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_LIST_ACTIVE_PARAMETER");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = "list".toUpperCase(Locale.ENGLISH) + " "
							+ " : " + PEProperties.getNLSMessage("CFG_HELP_LIST_1");
					PEProperties.toConsoleLn(tmp);
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "list".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ACTIVE");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
									"list".toUpperCase(Locale.ENGLISH));
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_LIST_ACTIVE_PARAMETER");
					PEProperties.toConsoleLn(tmp);
				}
				// The closing line is printed for both forms and receives the matching list
				// command as its argument.
				tmp = PEProperties.getNLSMessage("CFG_HELP_LIST_2", isExternal
						? peconfigNamePrefix + "list"
						: "list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
			}
			// LISTFILE, SILENT, CRYPT and DEINSTALL show only the command-line form; isExternal is
			// ignored for them.
			if (command.equals("listfile")) {
				tmp = "listfile".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_LIST_HELP_LIST");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
						+ "listfile" + " "
						+ PEProperties.getNLSMessage("CFG_LIST_PASSED_FILE");
				PEProperties.toConsoleLn(tmp);
			}
			// Both exit and quit print the same heading, and the example always shows QUIT.
			if (command.equals("exit") || command.equals("quit")) {
				tmp = "exit".toUpperCase(Locale.ENGLISH) + " | "
						+ "quit".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_EXIT");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "quit".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("cancel")) {
				tmp = "cancel".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_CANCEL");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "cancel".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("addlocinst")) {
				tmp = "addlocinst".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_ADDLOCINST");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "addlocinst".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("addreminst")) {
				tmp = "addreminst".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_ADDREMINST");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "addreminst".toUpperCase(Locale.ENGLISH);
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("dropinst")) {
				tmp = "dropinst".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_DROPINST");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "dropinst".toUpperCase(Locale.ENGLISH)
						+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("change")) {
				tmp = "change".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_CHANGE");
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ peconfigNamePrefix
							+ "change"
							+ " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_CHANGE_OPTIONS");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "change".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
					PEProperties.toConsoleLn(tmp);
				}
				// Both forms share this instance ID line, with only the message argument
				// differing. The user name and password lines follow only in the external form.
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								isExternal ? peconfigNamePrefix + "list"
										: "list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_USER_NAME");
					PEProperties.toConsoleLn(tmp);
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_USER_PASSWORD");
					PEProperties.toConsoleLn(tmp);
				}
			}
			if (command.equals("adddb")) {
				tmp = "adddb".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_ADDDB_1");
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "adddb" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ADDDB_OPTIONS");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "adddb".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_ADDDB_2");
					PEProperties.toConsoleLn(tmp);
				}
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								isExternal ? peconfigNamePrefix + "list"
										: "list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = parameterPrefix
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN");
					PEProperties.toConsoleLn(tmp);
				}
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_ADDDB_LOCAL_ALIAS");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_ADDDB_DBNAME_PARAM");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_ADDDB_REMOTE_ALIAS_PARAM");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("removedb")) {
				tmp = "removedb".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_REMOVEDB");
				PEProperties.toConsoleLn(tmp);
				if (isExternal) {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " " + peconfigNamePrefix
							+ "removedb" + " "
							+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_REMOVEDB_OPTIONS");
					PEProperties.toConsoleLn(tmp);
				} else {
					tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
							+ "removedb".toUpperCase(Locale.ENGLISH)
							+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_ALIAS_UNCAT");
					PEProperties.toConsoleLn(tmp);
				}
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								isExternal ? peconfigNamePrefix + "list"
										: "list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("addalldbs")) {
				tmp = "addalldbs".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_ADDALLDBS");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "addalldbs".toUpperCase(Locale.ENGLISH) + " "
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				// Printed without the parameter prefix, so it reads as a note rather than a
				// parameter.
				tmp = PEProperties.getNLSMessage("CFG_HELP_ADDALLDBS_REMOTE_INSTANCE");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("remalldbs")) {
				tmp = "remalldbs".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_REMALLDBS");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ "remalldbs".toUpperCase(Locale.ENGLISH)
						+ " " + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
								"list".toUpperCase(Locale.ENGLISH));
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP");
				PEProperties.toConsoleLn(tmp);
			}
			if (command.equals("deinstall")) {
				tmp = "deinstall".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_DEINSTALL");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ peconfigNamePrefix
						+ "deinstall" + " "
						+ PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_UNCAT_KEEP_ONLY");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT");
				PEProperties.toConsoleLn(tmp);
				tmp = parameterPrefix
						+ PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP");
				PEProperties.toConsoleLn(tmp);

			}
			if (command.equals("silent")) {
				tmp = "silent".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_SILENT");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ peconfigNamePrefix + "silent" + " "
						+ PEProperties.getNLSMessage("CFG_HELP_SILENT_RESPONSE_FILE");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_SILENT_RESPONSE_FILE_HINT");
				PEProperties.toConsoleLn(tmp);
			}
			// CRYPT reuses the silent response file texts, so editing those messages changes both
			// entries.
			if (command.equals("crypt")) {
				tmp = "crypt".toUpperCase(Locale.ENGLISH) + " : "
						+ PEProperties.getNLSMessage("CFG_HELP_CRYPT");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD") + " "
						+ peconfigNamePrefix + "crypt" + " "
						+ PEProperties.getNLSMessage("CFG_HELP_SILENT_RESPONSE_FILE");
				PEProperties.toConsoleLn(tmp);
				tmp = PEProperties.getNLSMessage("CFG_HELP_SILENT_RESPONSE_FILE_HINT");
				PEProperties.toConsoleLn(tmp);
			}
			// Logged after every call that does not throw, including calls where no branch
			// matched.
			PEProperties.writeToLog("CFG_CONFIG", 3, 0, 0,
					"Finished commandHelp for [" + command + "].");
		} catch (Exception ex) {
			// Any exception is logged rather than rethrown, including the NullPointerException
			// from a null command or one raised while building a message. The caller cannot tell
			// that help was incomplete, and lines already printed stay on the console. The log
			// text uses the English message variant.
			PEProperties.writeToLog("CFG_CONFIG", 1, 1100, 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION",
							"CFG_CONFIG", "commandHelp", ex.toString()));
		}
	}
}
