/*
 * Logs a data-processing exception through the tracer given at construction, choosing message and
 * level by the exception's cause. An SQLException chain is flattened into one message and logged
 * at ERROR with the wrapping exception. An InterruptedException is logged only at TRACE with the
 * cause itself. Any other cause, including none, is logged at ERROR with the wrapping exception.
 */
package com.ibm.db2pm.server.dataloader.dao;

import com.ibm.db2pm.server.merger.DataProcessingException;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.SQLException;

/**
 * Handler for {@link DAOException}
 */
public class DAOExceptionHandler implements DAOException.IDAOExceptionHandler {

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp" + "\n" +
        "5724-F89" + "\n" +
        "5724-F90" + "\n" +
        "5655-J49" + "\n" +
        "5655-J50" + "\n" +
        "5697-H82" + "\n" +
        "\n" +
        "(C) Copyright Example Corp. 1985, 2009." + "\n";
    
    
    private final ITracer tracer;
    
    public DAOExceptionHandler(ITracer tracer) {
        this.tracer = tracer;
    }

    /**
     * Handle the given DAOException
     */
    public void handleException(DataProcessingException exception) {
        Throwable cause = exception.getCause();
        if (cause instanceof SQLException) {
            SQLException sqle = (SQLException) cause;
            StringBuilder msg = new StringBuilder();

            msg.append("\nfirst nested exception");
            msg.append(sqle);
            // Follows the getNextException chain so every chained SQLException is in the message,
            // each after ", \nanother nested exception: ". With no chained exception, the message
            // holds only the first one.
            while (sqle.getNextException() != null) {
                sqle = sqle.getNextException();
                msg.append(", \nanother nested exception: ");
                msg.append(sqle);
            }

            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR))
                tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), "DAOExceptionHandler: " + msg, exception);
        } else if (cause instanceof InterruptedException) {
            // Interruption is treated as an ordinary shutdown, so it is logged at the finer TRACE
            // level and the cause is passed instead of the wrapping exception.
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE))
                tracer.log(ITracer.TraceLevel.TRACE, this.getClass(), "interrupted, probably due to normal shutdown (nothing wrong)", cause);
        } else {
            if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.ERROR))
                tracer.log(ITracer.TraceLevel.ERROR, this.getClass(), "DAOExceptionHandler ", exception);
        }
    }

}
