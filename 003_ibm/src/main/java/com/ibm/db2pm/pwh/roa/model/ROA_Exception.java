package com.ibm.db2pm.pwh.roa.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;

//===========================================================================
//ROA_Exception class definition
//===========================================================================
public class ROA_Exception extends PWH_Exception {

    //======================
    // data members
    //======================

    protected String useCase; // should contain info indicating where error came from


    //======================
    // constructors
    //======================

    //----------------------------------------------------------------------------------
    //  constructor: ROA_Exception(Exception, String)
    //		 create an ROA_Exception by delegating to the superclass
    //----------------------------------------------------------------------------------
    public ROA_Exception(Exception e, String message) {
        // useCase stays null here, so toString prints "use case : null".
        super(e, message);
    } // constructor: ROA_Exception(Exception, String)


    //----------------------------------------------------------------------------------
    //  constructor: ROA_Exception(Exception, String, String)
    //		 create an ROA_Exception
    //----------------------------------------------------------------------------------
    public ROA_Exception(Exception e, String aUseCase, String aMessage) {
        super(e, aMessage);
        useCase = aUseCase;
    } // constructor: ROA_Exception(Exception, String, String)


    //======================
    // methods
    //======================


    //----------------------------------------------------------------------------------
    //  toString()
    //		returns a readable description of the exception
    //----------------------------------------------------------------------------------
    public String toString() {
        String exception = null;
        // The output holds a header line, use case, message, an optional stack section and a
        // closing line, each ending in a newline.
        exception = "!!! ROA_Exception ---" + "\n"
                    + "use case : " + useCase + "\n"
                    + "message  : " + getMessage() + "\n";
        // The stack section is added only when the inherited stack is set.
        if (stack != null) {
            exception = exception + "stack : " + "\n"
                        + stack.toString();
        } // if
        exception = exception + "--- ROA_Exception !!!" + "\n";
        return (exception);
    } // toString()

} // class ROA_Exception
