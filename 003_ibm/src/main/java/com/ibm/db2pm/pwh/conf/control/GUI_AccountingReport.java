/*
 * Produces the accounting REPORT subcommand text. It starts with the inherited report text and
 * then appends scope, layout, exception and top clauses, each built by GUI_ReportStep. The
 * constructor runs the superclass defaults first and then sets its own, so layout, scope,
 * exception flag and order begin as SHORT, MEMBER, BC_EXCEPTION_NO and PRIMAUTH-PLANNAME.
 */
package com.ibm.db2pm.pwh.conf.control;

/**
 * <b>GUI_AccountingReport</b> contains the controller part of the
 * REPORT subcommand data for accounting.
 * <p>
 * <b>This class contains nonNLS costants !</b>
 */

public class GUI_AccountingReport extends GUI_SubcommandReport
{
    /**
     * Constant for copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    public GUI_AccountingReport()
    {
        super();

        setString     ( "BC_LAYOUT", "SHORT" );
        setString     ( "BC_SCOPE", "MEMBER" );
        setCharacter ( "BC_EXCEPTION", BC_EXCEPTION_NO );
        setString     ( "BC_ORDER", "PRIMAUTH-PLANNAME" );
    }

    public String getCommandText()
    {
        String commandText = super.getCommandText();
        // All four clauses share indent level 2.
        int indentLevel = 2;

        commandText += GUI_ReportStep.getScopeClauseText(indentLevel,getString ( "BC_SCOPE" ));

        commandText += GUI_ReportStep.getLayoutClauseText(indentLevel,getString ( "BC_LAYOUT" ));

        // The exception flag and its dataset name are passed together, and GUI_ReportStep decides
        // how the clause uses them.
        commandText += GUI_ReportStep.getExceptionClauseText(indentLevel,
        getCharacter ( "BC_EXCEPTION" ),
        getString     ( "BC_EXCEPTIONDS" ));

        // The top clause combines the count, the only and total flags, and the keyword stored
        // under the BC_TOP_ attributes.
        commandText += GUI_ReportStep.getTopClauseText(indentLevel,
        getShort      ( "BC_TOP_N" ),
        getCharacter ( "BC_TOP_ONLY" ),
        getCharacter ( "BC_TOP_TOTAL" ),
        getString     ( "BC_TOP_KW" ));

        return commandText;
    }

    public String toString()
    {
        String printCmd = "*** GUI_AccountingReport ---\n";
        printCmd += super.toString();
        printCmd += "--- GUI_AccountingReport ***\n";

        return printCmd;
    }
}
