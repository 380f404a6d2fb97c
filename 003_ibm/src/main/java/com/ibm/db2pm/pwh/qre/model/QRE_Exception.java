/*
 * Wraps an exception and a message through PWH_Exception and adds a use-case label; toString puts
 * the label, the message and the inherited stack field into one multi-line text framed by marker
 * lines.
 */
package com.ibm.db2pm.pwh.qre.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;

/*****************************************************************************

QRE_Exception

QRE specific exception throwing class.

*****************************************************************************/
public class QRE_Exception extends PWH_Exception {
    //***************************************************************************
    //****************************************************************** Variables
    //***************************************************************************
    protected String useCase;

    //***************************************************************************
    //****************************************************************** Constants
    //***************************************************************************
    public static final String TYPE_Qre = "QRE_Qre";

    //***************************************************************************
    //********************************************************************* Methods
    //***************************************************************************
    public QRE_Exception(Exception aStack, String aUseCase, String aMessage) {
        super(aStack, aMessage);

        // The label is kept as given, so a null use case prints as "null" in toString.
        useCase = aUseCase;
    }

    //***************************************************************************
    //************************************************************* public toString
    //***************************************************************************
    public String toString() {
        String exception = null;

        // Each part ends in a newline, so the use case and the message each sit on their own line.
        exception = "!!! QRE_Exception ---" +
                "\n" + "use case : " + useCase + "\n" +
                "message  : " + this.getMessage() + "\n";

        // The stack section is added only when the inherited stack field is set; with a null stack
        // the text holds just the label and message lines before the closing marker.
        if (stack != null) {
            exception += "stack : \n" + stack.toString();
        }

        exception += "--- QRE_Exception !!!" + "\n";

        return (exception);
    }
}
