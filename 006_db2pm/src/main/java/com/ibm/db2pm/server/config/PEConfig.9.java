package com.ibm.db2pm.server.config;

/**
 * Console help for the configuration commands. Each command's text comes from NLS message keys;
 * only keywords and separators are built here.
 */
public final class PEConfig {
  /**
   * Prints the help text for a single command.
   *
   * @param command The keyword of the command to describe. It is compared exactly
   * against the known command names.
   * @param isExternalConfig true when the help is shown for the external command
   * line; it then prepends the "peconfig -" prefix to the keyword in the examples
   * and shows the external options.
   */
  static void commandHelp(String command, boolean isExternalConfig) {
    // Joined to the keyword with no space, so "list" becomes "peconfig -list" in external
    // examples.
    final String metricsCommandFlag = "peconfig -";

    // The checks below are independent ifs, not else-if, and match case-sensitively with equals.
    // An unknown or differently cased keyword prints nothing but still reaches the "Finished" log
    // line. A null command throws on the first equals and ends up in the catch below, with nothing
    // printed.
    try {
      // The external flag changes the output of only help, list, adddb and removedb. listfile,
      // deinstall and silent always show the "peconfig -" form. Every other command always shows
      // the upper-case keyword.
      if (command.equals("help")) {
        PEProperties.toConsoleLn("help".toUpperCase() + " | " + "?".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_HELP", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + (isExternalConfig ? metricsCommandFlag + "help" : "help".toUpperCase()));
      } // if (command.equals("help"))

      if (command.equals("level")) {
        PEProperties.toConsoleLn("level".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_LEVEL", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "level".toUpperCase());
      } // if (command.equals("level"))

      if (command.equals("evmon")) {
        PEProperties.toConsoleLn("evmon".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_EVM_ON", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "evmon".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_PARAMS_MANDATORY", new Object[0]));
        // The argument fills in the name of the command that shows instance IDs. Here it is always
        // the interactive LIST, even for external help.
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM", new Object[0]));
      } // if (command.equals("evmon"))

      if (command.equals("evmoff")) {
        PEProperties.toConsoleLn("evmoff".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_EVM_OFF", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "evmoff".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_PARAMS_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM", new Object[0]));
      } // if (command.equals("evmoff"))

      if (command.equals("enable")) {
        PEProperties.toConsoleLn("enable".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ENABLE", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "enable".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
      } // if (command.equals("enable"))

      if (command.equals("disable")) {
        PEProperties.toConsoleLn("disable".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_DISABLE", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "disable".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
      } // if (command.equals("disable"))

      // The external variant shows the prefixed form, external options and a node explanation. The
      // interactive variant shows the optional instance parameter instead.
      if (command.equals("list")) {
        if (isExternalConfig) {
          PEProperties.toConsoleLn("list".toUpperCase() + ' ' + ':' + ' '
              + PEProperties.getNLSMessage("CFG_HELP_LIST_1", new Object[0]));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + metricsCommandFlag + "list"
              + " "
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_LIST_OPTIONS", new Object[0]));
          // Unlike the interactive branch, this points the instance-ID hint at "peconfig -list",
          // matching the external syntax.
          PEProperties.toConsoleLn("--> "
              + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER", new Object[] {
                  metricsCommandFlag + "list"
              }));
          PEProperties.toConsoleLn("--> "
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN", new Object[0]));
        } else {
          PEProperties.toConsoleLn("list".toUpperCase() + ' ' + ' ' + ':' + ' '
              + PEProperties.getNLSMessage("CFG_HELP_LIST_1", new Object[0]));
          PEProperties.toConsoleLn(PEProperties.getNLSMessage(
              "CFG_HELP_EXAMPLE_KEYWORD", new Object[0])
              + " "
              + "list".toUpperCase()
              + ' '
              + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_OPTIONAL", new Object[0]));
          PEProperties.toConsoleLn("--> "
              + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER", new Object[] {
                  "list".toUpperCase()
              }));
        }
        // Printed in both modes, after either branch. The command name follows the same external
        // or interactive choice.
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_LIST_2", new Object[] {
            isExternalConfig ? metricsCommandFlag + "list" : "list".toUpperCase()
        }));
      } // if (command.equals("list"))

      // Only an external example is shown here, whatever the flag is.
      if (command.equals("listfile")) {
        PEProperties.toConsoleLn("listfile".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_LIST_HELP_LIST", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + metricsCommandFlag + "listfile"
            + " " + PEProperties.getNLSMessage("CFG_LIST_PASSED_FILE", new Object[0]));
      } // if (command.equals("listfile"))

      // Both keywords print the same two lines. The example always shows QUIT, even when EXIT was
      // asked for.
      if (command.equals("exit") || command.equals("quit")) {
        PEProperties.toConsoleLn("exit".toUpperCase() + " " + '|' + " "
            + "quit".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_EXIT", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "quit".toUpperCase());
      } // if (command.equals("exit") || command.equals("quit"))

      if (command.equals("cancel")) {
        PEProperties.toConsoleLn("cancel".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_CANCEL", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "cancel".toUpperCase());
      } // if (command.equals("cancel"))

      if (command.equals("addlocinst")) {
        PEProperties.toConsoleLn("addlocinst".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ADDLOCINST", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "addlocinst".toUpperCase());
      } // if (command.equals("addlocinst"))

      if (command.equals("addreminst")) {
        PEProperties.toConsoleLn("addreminst".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ADDREMINST", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "addreminst".toUpperCase());
      } // if (command.equals("addreminst"))

      // dropinst, removedb and remalldbs share the uncatalog and keep parameter lines. Changing
      // one of those messages changes all three.
      if (command.equals("dropinst")) {
        PEProperties.toConsoleLn("dropinst".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_DROPINST", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "dropinst".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP", new Object[0]));
      } // if (command.equals("dropinst"))

      if (command.equals("change")) {
        PEProperties.toConsoleLn("change".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_CHANGE", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "change".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
      } // if (command.equals("change"))

      // adddb builds its example and instance-ID hint from the external flag. The alias,
      // database-name and remote-alias lines print in both modes.
      if (command.equals("adddb")) {
        PEProperties.toConsoleLn("adddb".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ADDDB_1", new Object[0]));
        if (isExternalConfig) {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + metricsCommandFlag + "adddb" + ' '
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_ADDDB_OPTIONS", new Object[0]));
        } else {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + "adddb".toUpperCase() + ' '
              + PEProperties.getNLSMessage("CFG_HELP_ADDDB_2", new Object[0]));
        }
        // Same rule as for list: the hint names "peconfig -list" externally and LIST
        // interactively.
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER", new Object[] {
                isExternalConfig ? metricsCommandFlag + "list" : "list".toUpperCase()
            }));
        // The node explanation applies only to the external syntax, so the interactive help leaves
        // it out.
        if (isExternalConfig) {
          PEProperties.toConsoleLn("--> "
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_NODE_EXPLAIN", new Object[0]));
        }
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_ADDDB_LOCAL_ALIAS", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_ADDDB_DBNAME_PARAM", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_ADDDB_REMOTE_ALIAS_PARAM", new Object[0]));
      } // if (command.equals("adddb"))

      // The same pattern as adddb, but the interactive example takes the instance, alias and
      // uncatalog parameters from a single message.
      if (command.equals("removedb")) {
        PEProperties.toConsoleLn("removedb".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_REMOVEDB", new Object[0]));
        if (isExternalConfig) {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + metricsCommandFlag + "removedb"
              + " "
              + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_REMOVEDB_OPTIONS", new Object[0]));
        } else {
          PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
              new Object[0]) + " " + "removedb".toUpperCase() + ' '
              + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_ALIAS_UNCAT", new Object[0]));
        }
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER", new Object[] {
                isExternalConfig ? metricsCommandFlag + "list" : "list".toUpperCase()
            }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_LOCAL_ALIAS_PARAM", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP", new Object[0]));
      } // if (command.equals("removedb"))

      if (command.equals("addalldbs")) {
        PEProperties.toConsoleLn("addalldbs".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_ADDALLDBS", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "addalldbs".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_MANDATORY", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        // Printed without the "--> " marker, unlike the parameter lines above, so it reads as a
        // note, not a parameter.
        PEProperties.toConsoleLn(PEProperties
            .getNLSMessage("CFG_HELP_ADDALLDBS_REMOTE_INSTANCE", new Object[0]));
      } // if (command.equals("addalldbs"))

      if (command.equals("remalldbs")) {
        PEProperties.toConsoleLn("remalldbs".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_REMALLDBS", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + "remalldbs".toUpperCase() + ' '
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_INSTANCE_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_INSTANCE_ID_PARAMETER",
                new Object[] {
                    "list".toUpperCase()
                }));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP", new Object[0]));
      } // if (command.equals("remalldbs"))

      // Always shown with the external prefix and the uncatalog and keep options, whatever the
      // flag is.
      if (command.equals("deinstall")) {
        PEProperties.toConsoleLn("deinstall".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_DEINSTALL", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0])
            + " "
            + metricsCommandFlag
            + "deinstall"
            + " "
            + PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_UNCAT_KEEP_ONLY",
                new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_UNCAT", new Object[0]));
        PEProperties.toConsoleLn("--> "
            + PEProperties.getNLSMessage("CFG_HELP_COMMON_KEEP", new Object[0]));
      } // if (command.equals("deinstall"))

      // Always shown with the external prefix. The example is followed by the response-file
      // argument.
      if (command.equals("silent")) {
        PEProperties.toConsoleLn("silent".toUpperCase() + ' ' + ':' + ' '
            + PEProperties.getNLSMessage("CFG_HELP_SILENT", new Object[0]));
        PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_HELP_EXAMPLE_KEYWORD",
            new Object[0]) + " " + metricsCommandFlag + "silent"
            + " "
            + PEProperties.getNLSMessage("CFG_HELP_SILENT_PESPONSE_FILE", new Object[0]));
      } // if (command.equals("silent"))

      // Reached for every command that did not throw, including keywords that matched nothing.
      PEProperties.writeToLog("CFG_CONFIG", 3, "Finished commandHelp.");
    } // try
    catch (Exception e) {
      // The log entry names this class and method and uses the English message, so it does not
      // depend on the console locale.
      PEProperties.writeToLog(
          "CFG_CONFIG",
          1,
          1100,
          0,
          PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[] {
              "CFG_CONFIG", "commandHelp", e.toString()
          }));
    }
  } // commandHelp()
} // class PEConfig
