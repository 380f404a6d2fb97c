/*
 * Produces the accounting TRACE subcommand text. It follows the inherited text with layout,
 * exception and top clauses at indent level 2. Unlike the REPORT variant, it writes no scope
 * clause and sets no scope or order defaults. toString only delegates, so it adds none of the
 * markers that its sibling classes add.
 */
package com.ibm.db2pm.pwh.conf.control;

/**
 * <b>GUI_AccountingTrace</b> contains the controller part of the
 * TRACE subcommand data for accounting.
 * <p>
 * <b>This class contains nonNLS costants !</b>
 */

public class GUI_AccountingTrace extends GUI_SubcommandTrace
{
    /**
     * Constant for copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    public GUI_AccountingTrace()
    {
        super();
        // These defaults are applied after the superclass constructor, so they override any values
        // that the superclass sets for the same keys.
        setString ( "BC_LAYOUT", "SHORT" );
        setCharacter ( "BC_EXCEPTION", BC_EXCEPTION_NO );
    }

    public String getCommandText()
    {
        String commandText = super.getCommandText();
        int indentLevel = 2;

        commandText += GUI_ReportStep.getLayoutClauseText(indentLevel,getString ( "BC_LAYOUT" ));

        commandText += GUI_ReportStep.getExceptionClauseText(indentLevel,
        getCharacter ( "BC_EXCEPTION" ),
        getString     ( "BC_EXCEPTIONDS" ));

        // The BC_TOP_ attributes get no default here, so the clause uses whatever values the
        // superclass or later setters stored.
        commandText += GUI_ReportStep.getTopClauseText(indentLevel,
        getShort      ( "BC_TOP_N" ),
        getCharacter ( "BC_TOP_ONLY" ),
        getCharacter ( "BC_TOP_TOTAL" ),
        getString     ( "BC_TOP_KW" ));

        return commandText;
    }

    public String toString()
    {
        return super.toString();
    }

 }
