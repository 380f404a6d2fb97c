package com.ibm.db2pm.installer.utilities;

/**
 * This class is used to handle the return value of an action.
 * It contains:<BR>
 * - if the action was successfull<BR>
 * - if an undo of the action is nneded after fail<BR>
 * - the error message<BR>
 * 
 */
public class ReturnValueHandler
{
    /**
     * Fields are public, so callers may bypass the setters; the constructors only set the initial
     * state.
     */
    public boolean actionOK     = false;
    public boolean neededUndo   = false;
    public String  errorMessage = null;

    public ReturnValueHandler()
    {
        // Success result: no error message and no undo.
        this.actionOK = true;
    }

    public ReturnValueHandler(String errorMessage)
    {
        // Failure without undo.
        this.actionOK = false;
        this.errorMessage = errorMessage;
    }

    /**
     * actionOK is not set here and keeps its initial false, so this constructor always describes a
     * failure.
     */
    public ReturnValueHandler(String errorMessage, boolean neededUndo)
    {
        this.neededUndo = neededUndo;
        this.errorMessage = errorMessage;
    }

    /**
     * @return if the action was successful
     */
    public boolean isActionOK()
    {
        return actionOK;
    }

    /**
     * The error message if any, else null.
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * @return if an undo of the action is needed.
     */
    public boolean isNeededUndo()
    {
        return neededUndo;
    }

    /**
     * @param actionOK the actionOK to set
     */
    public void setActionOK(boolean actionOK)
    {
        this.actionOK = actionOK;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    /**
     * @param neededUndo the neededUndo to set
     */
    public void setNeededUndo(boolean neededUndo)
    {
        this.neededUndo = neededUndo;
    }
}
