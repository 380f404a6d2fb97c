package com.ibm.db2pm.server.config;

public final class PEConfig {

  /**
   * Dispatches one configuration command and returns its result. args[1] is the first operand (the
   * instance number for most commands) and args[0] is not read here. Locally set error codes are
   * 1106 for a wrong command line, 1107 for an unknown command and 1102 for any exception. A null
   * command or a null args array ends up as 1102 through the catch below.
   */
  private static PEResult prepareCommand(String command, String[] args) {
    PEResult rc = new PEResult();
    boolean knownCommand = false;

    try {

      /*
       * Inform user that config command will be prepared. Write information to log file.
       */
      PEProperties.writeToLog(
          "CFG_CONFIG",
          2,
          "Preparing command [" + command + "]...");

      // Only one leading dash is removed, so "--list" becomes "-list" and is reported as unknown.
      // An empty command matches nothing and also ends as 1107.
      if (command.startsWith("-")) { // Remove the "-" in front of options
        command = command.substring(1);
      }

      /* -------------------------------------------------- */
      /* Command: AddLocalInstance (local DB2 instance) */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("addlocinst")) {
        // The flag is set before the arguments are checked so that a known command with bad
        // arguments reports 1106 rather than the unknown-command error 1107. The blocks are
        // separate ifs, not else-if. This works only while no two blocks test the same name;
        // otherwise both would run and the later rc would win.
        knownCommand = true;
        rc = commandAddLocalInstance();
      }

      /* -------------------------------------------------- */
      /* Command: AddRemoteInstance (remote DB2 instance) */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("addreminst")) {
        knownCommand = true;
        rc = commandAddRemoteInstance();
      }

      /* -------------------------------------------------- */
      /* Command: Enable instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("enable")) {
        knownCommand = true;

        // A missing operand names the command in upper case in the message, while a non-numeric
        // operand names the bad operand itself.
        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"enable".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"enable".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("enable", false);
          PEProperties.toConsole("<CR>");
          // Help goes to the console first and the error is logged here at level 4. The 1106 check
          // near the end logs it again at level 1 and prints the message.
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("enable", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            // Any exception from parseInt or from the command itself lands in the catch below and
            // is returned as 1102.
            rc = commandEnableInstance(Integer.parseInt(args[1]), true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Disable instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("disable")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"disable".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"disable".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("disable", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("disable", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandDisableInstance(Integer.parseInt(args[1]), true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Change instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("change")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"change".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"change".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("change", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("change", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandChange(Integer.parseInt(args[1]));
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Help/? */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("help")) {
        knownCommand = true;
        // Help, "?" and level do not touch rc, so the result keeps whatever the freshly
        // constructed PEResult holds.
        commandHelpInternalCommands();
      }

      if (command.equalsIgnoreCase("?")) {
        knownCommand = true;
        commandHelpInternalCommands();
      }

      /* -------------------------------------------------- */
      /* Command: Level */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("level")) {
        knownCommand = true;
        commandLevel();
      }

      /* -------------------------------------------------- */
      /* Command: List */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("list")) {
        knownCommand = true;

        if (args.length < 2) {
          // List is the only instance command whose operand is optional; without one it passes 0.
          rc = commandList(0);
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("list", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandList(Integer.parseInt(args[1]));
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Drop instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("dropinst")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"dropinst".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"dropinst".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("dropinst", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("dropinst", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            // The third argument is optional and passed as null when absent. Any arguments after
            // it are ignored.
            if (args.length < 3) {
              rc = commandDropInstance(Integer.parseInt(args[1]), true, true, null);
            } else {
              rc = commandDropInstance(Integer.parseInt(args[1]), true, true, args[2]);
            }
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Add database */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("adddb")) {
        knownCommand = true;

        // Adddb needs the instance number plus two more operands, so at least four entries.
        if (args.length < 4) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"adddb".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"adddb".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("adddb", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("adddb", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {

            /* The fifth argument is optional and only used when exactly five are given */
            rc = commandAddDatabase(Integer.parseInt(args[1]), args[2], args[3], (args.length == 5 ? args[4] : null), false, true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Add all databases to an instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("addalldbs")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"addalldbs".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"addalldbs".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("addalldbs", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("addalldbs", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandAddAllDatabases(Integer.parseInt(args[1]), true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Remove all databases from an instance */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("remalldbs")) {
        knownCommand = true;

        if (args.length < 2) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"remalldbs".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"remalldbs".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("remalldbs", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("remalldbs", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            // Remalldbs and removedb print a blank line before running, unlike the other commands.
            PEProperties.toConsole("<CR>");

            if (args.length < 3) {
              rc = commandRemoveAllDatabases(Integer.parseInt(args[1]), true, null);
            } else {
              rc = commandRemoveAllDatabases(
                  Integer.parseInt(args[1]),
                  true,
                  args[2]);
            }
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Remove database */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("removedb")) {
        knownCommand = true;

        // Removedb needs the instance number and a database operand. args[3] is optional and
        // passed as null when absent.
        if (args.length < 3) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"removedb".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"removedb".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("removedb", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("removedb", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            PEProperties.toConsole("<CR>");

            if (args.length < 4) {
              rc = commandRemoveDatabase(Integer.parseInt(args[1]), args[2], true, null, true);
            } else {
              rc = commandRemoveDatabase(
                  Integer.parseInt(args[1]),
                  args[2],
                  true,
                  args[3],
                  true);
            }
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Turn on Event Monitor */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("evmon")) {
        knownCommand = true;

        if (args.length < 3) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"evmon".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"evmon".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("evmon", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("evmon", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            // Evmon and evmoff share one method. They differ only in the on/off flag and the
            // command name passed along.
            rc = commandEVMChange(Integer.parseInt(args[1]), args[2], true, "evmon", true);
          }
        }
      }

      /* -------------------------------------------------- */
      /* Command: Turn off Event Monitor */
      /* -------------------------------------------------- */
      if (command.equalsIgnoreCase("evmoff")) {
        knownCommand = true;

        if (args.length < 3) {
          rc.setErrorCode(1106);
          rc.setErrorMessage(
              PEProperties.getNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"evmoff".toUpperCase()}));
          rc.setEnglishMessage(
              PEProperties.getEnglishNLSMessage(
                  "CFG_GENERAL_WRONG_CMD_LINE", new Object[] {"evmoff".toUpperCase()}));

          /* Write command specific help to STDOUT */
          PEProperties.toConsole("<CR>");
          commandHelp("evmoff", false);
          PEProperties.toConsole("<CR>");
          PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
        } else {
          if (!PEProperties.isCorrectNumber(args[1])) {
            rc.setErrorCode(1106);
            rc.setErrorMessage(
                PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));
            rc.setEnglishMessage(
                PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[] {args[1]}));

            /* Write command specific help to STDOUT */
            PEProperties.toConsole("<CR>");
            commandHelp("evmoff", false);
            PEProperties.toConsole("<CR>");
            PEProperties.writeToLog("CFG_CONFIG", 4, rc.getEnglishMessage());
          } else {
            rc = commandEVMChange(Integer.parseInt(args[1]), args[2], false, "evmoff", true);
          }
        }
      }

      // The message points the user to HELP and "?". It is logged at level 1 and printed after a
      // blank line.
      if (!knownCommand) {
        rc.setErrorCode(1107);
        rc.setErrorMessage(
            PEProperties.getNLSMessage(
                "CFG_GENERAL_WRONG_COMMAND", new Object[] {"help".toUpperCase(), "?"}));
        rc.setEnglishMessage(
            PEProperties.getEnglishNLSMessage(
                "CFG_GENERAL_WRONG_COMMAND", new Object[] {"help".toUpperCase(), "?"}));

        PEProperties.writeToLog(
            "CFG_CONFIG", 1, rc.getErrorCode(), 0, rc.getEnglishMessage());
        PEProperties.toConsole("<CR>");
        PEProperties.toConsoleLn(rc.getErrorMessage());
      }

      /*
       * Known command with a wrong command line - print the error to console
       */
      if (knownCommand & (rc.getErrorCode() == 1106)) {
        // This tests rc's code rather than which local check failed. A 1106 returned by any
        // command method is therefore also logged and printed here. An unknown command never
        // reaches this branch because knownCommand is false.
        PEProperties.writeToLog(
            "CFG_CONFIG", 1, rc.getErrorCode(), 0, rc.getEnglishMessage());
        PEProperties.toConsoleLn(rc.getErrorMessage());
      }

      // The summary is written for successes and failures alike, but not when an exception occurs.
      // In that case the catch writes the log entry instead.
      PEProperties.writeToLog(
          "CFG_CONFIG",
          3,
          "Finished prepareCommand. RC=[" + rc.getErrorCode() + "], RM=[" + rc.getEnglishMessage() + "].");
    } catch (Exception e) {
      // This sets the error on whatever rc currently holds, which may already be the object a
      // command method returned. Its code and messages are overwritten with the exception text.
      // Only Exception is caught, so an Error still propagates to the caller.
      rc.setErrorCode(1102);
      rc.setErrorMessage(
          PEProperties.getNLSMessage(
              "CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "prepareCommand", e.toString()}));
      rc.setEnglishMessage(
          PEProperties.getEnglishNLSMessage(
              "CFG_GENERAL_EXCEPTION", new Object[] {"CFG_CONFIG", "prepareCommand", e.toString()}));

      PEProperties.writeToLog(
          "CFG_CONFIG", 1, rc.getErrorCode(), 0, rc.getEnglishMessage());
    }

    return rc;
  }

}
