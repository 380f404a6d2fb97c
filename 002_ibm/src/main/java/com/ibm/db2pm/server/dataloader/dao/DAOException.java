package com.ibm.db2pm.server.dataloader.dao;

import com.ibm.db2pm.server.dataloader.to.TransferObject;
import com.ibm.db2pm.server.merger.DataProcessingException;

import java.util.Collection;

/**
 * Throw this exception for all errors that occurred during persistence of data.
 */
public class DAOException extends DataProcessingException {

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp" + "\n" +
        "5724-F89" + "\n" +
        "5724-F90" + "\n" +
        "5655-J49" + "\n" +
        "5655-J50" + "\n" +
        "5697-H82" + "\n" +
        "\n" +
        "(C) Copyright Example Corp. 1985, 2009." + "\n";

    
    private static final long serialVersionUID = 1L;

    public DAOException() {
        super();
    }

    /**
     * @param message
     */
    public DAOException(String message) {
        super(message);
    }

    /**
     * @param cause
     */
    public DAOException(Throwable cause) {
        super(cause);
    }

    /**
     * @param message
     * @param cause
     */
    public DAOException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * @param message
     * @param cause
     * @param statement
     */
    public DAOException(String message, Throwable cause, String statement) {
        // A null message is left out rather than printed as "null", so the text starts with
        // "Statement: ". A null statement still shows as "Statement: null".
        this(
                (message != null ? message + " " : "") +
                "Statement: " + statement,
                cause
            );
    }
    
    /**
     * @param message
     * @param cause
     * @param statement
     * @param transferObject
     */
    public DAOException(String message, Throwable cause, String statement, TransferObject transferObject) {
        // The transfer object is rendered through its toString() on its own line after the
        // statement, so the log shows the data that failed together with the SQL.
        this(
            (message != null ? message + " " : "") +
            "Statement: " + statement + "\n" +
            "TransferObject: " + transferObject,
            cause
        );
    }

    
    /**
     * @param message
     * @param cause
     * @param statement
     * @param transferObjects
     */
    public DAOException(String message, Throwable cause, String statement, Collection<? extends TransferObject> transferObjects) {
        // The collection is rendered through its toString(), which lists every contained transfer
        // object.
        this(
            (message != null ? message + " " : "") +
            "Statement: " + statement + "\n" +
            "TransferObjects: " + transferObjects,
            cause
        );
    }
    
    /**
     * Implemented by {@link DAOException} handlers 
     */
    public interface IDAOExceptionHandler extends DataProcessingException.IDataProcessingExceptionHandler {
    };

}
