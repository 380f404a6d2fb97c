package com.ibm.db2pm.dataaccess;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

/**
 * This class encapsulates all basic functionality needed in each of the preprozessor data access
 * classes. The ToolBox is designed as a "have it" and not as a "is a". This means each data access
 * class has to use one ToolBox object and is not a ToolBox object itself.
 */
public class ToolBox {
    /**
     * Private member of the ToolBox
     * The current PEInstanceData
     */
    private PEInstanceData m_instanceData = null;
    /**
     * Private member of the ToolBox
     * The current file name to display in a trace
     */
    private String m_fileName = null;
    /**
     * Read once when the ToolBox is constructed; later changes to the instance's schema name are
     * not seen here.
     */
    public String ISCHEMA = null;

    /**
     * Error trace level constant
     */
    public static final int ERROR = 1;

    /**
     * Call trace level constant
     */
    public static final int CALL = 2;

    /**
     * Trace level constant
     */
    public static final int TRACE = 3;

    /**
     * Detailed trace level constant
     * */
    public static final int DETAILED = 4;


    /***************************************************************************
     * constructor and getter
     **************************************************************************/

    /**
     * Constructor of ToolBox. It sets the PEInstanceData class member and the file name.
     * 
     * @param peid The PEInstanceData to store
     * @param filename The file name to display in a trace, "Unknown" if null
     */
    public ToolBox(PEInstanceData peid, String filename) {
        m_instanceData = peid;
        m_fileName = filename;
        if (m_fileName == null) m_fileName = "Unknown";
        // peid must not be null here, since its instance's schema name is read directly.
        ISCHEMA = peid.getInstance().getSchemaName();
    } // End of ToolBox


    /**
     * This method returns the associated PEInstanceData.
     * 
     * @return Returns the PEInstanceData associated with this ToolBox
     */
    public PEInstanceData getInstanceData() {
        return m_instanceData;
    } // End of getInstanceData


    /***************************************************************************
     * public static helper method
     **************************************************************************/

    /**
     * This method tries to close various JDBC resources and will suppress any error encountered
     * while closing the resource passed as parameter <i>toClose</i>.
     * 
     * @param toClose The JDBC resource to close. If it's neither a
     *        <table>
     *        <tr>
     *        <td>ResultSet</td>
     *        <td>Statement</td>
     *        <td>Connection</td>
     *        </tr>
     *        <tr>
     *        <td>Object</td>
     *        <td>nothing will happen</td>
     *        <td></td>
     *        </tr>
     *        </table>
     */
    public static void secureClose(Object toClose) {
        // Only SQLException is suppressed; runtime exceptions from the driver still propagate. A
        // null or unrecognized object matches no branch and nothing happens.
        try {
            if (toClose instanceof ResultSet) {
                ((ResultSet) toClose).close();
            } else if (toClose instanceof Statement) {
                // Close the current ResultSet of the statement and all further results
                try {
                do {
                    try {
                        // An error on one result set is swallowed so the loop can still move on to
                        // the next result. getMoreResults returns false once the next result is an
                        // update count or there are none left, which ends the loop.
                        if (((Statement) toClose).getResultSet() != null) {
                            ((Statement) toClose).getResultSet().close();
                        }
                    } catch (Throwable e) {
                        // ignore caused by funny ResultSet handling
                    }
                } while (((Statement) toClose).getMoreResults());
                } finally {
                    ((Statement) toClose).close();
                }
            } else if (toClose instanceof Connection) {
                ((Connection) toClose).close();
            }
        } catch (SQLException e) {
            // We don't care about any error in this case
        }
    } // End of secureClose


    /***************************************************************************
     * public helper methods
     **************************************************************************/

    /**
     * This method takes the passed trace message and passes it in a standardized format to the to
     * assigned InstanceData object. If the trace level is not active, nothing will happen.
     * 
     * @param level What trace level should be used. You should use {@link ToolBox#ERROR},
     *        {@link ToolBox#CALL}, {@link ToolBox#TRACE} and {@link ToolBox#DETAILED} only. These
     *        trace levels currently all go to the SNAP file and no other destination (SYS,
     *        Statistics, Performance, ...)
     * @param message The trace message to display
     */
    public void trace(int level, String message) {
        // Without instance data or a trace router the message is dropped silently. All levels go
        // to the SNAP destination.
        if (m_instanceData != null && m_instanceData.getTraceRouter() != null) {
            m_instanceData.getTraceRouter().println(TraceRouter2.SNAP, level, m_fileName, message);
        }
    } // End of trace


    /**
     * Determines if the specified trace level is actually traced, that means determines if there is
     * at least one output stream listening at the trace level specified by the parameter <i>level</i>
     * of this method.
     * 
     * @param level Which trace level is of interest
     * @return <i>true</i> if the trace level is active <i>false</i> otherwise
     */
    public boolean isTraceActive(int level) {
        boolean ret = false;
        // Reports false when no trace router is available.
        if (m_instanceData != null && m_instanceData.getTraceRouter() != null) {
            ret = m_instanceData.getTraceRouter().isTraceActive(TraceRouter2.SNAP, level);
        }
        return ret;
    } // End of isTraceActive


    /**
     * This method prints a Call Stack of a specified trace level, if that level is active for any
     * available output stream. Additional the passed parameters will be printed. Note: The call
     * stack is formated with the first method call on top.
     * 
     * @param level What trace level should be used. You should use {@link ToolBox#ERROR},
     *        {@link ToolBox#CALL}, {@link ToolBox#TRACE} and {@link ToolBox#DETAILED} only. These
     *        trace levels currently all go to the SNAP file and no other destination (SYS,
     *        Statistics, Performance, ...)
     * @param parameterNames Either NULL for no parameter trace only or a String array containing the
     *        name of all parameter for printing.
     * @param parameterValues Either NULL for no parameter trace only or a String array containing
     *        the actual value of all parameter for printing.
     */
    public void printCallStack(int level, String[] parameterNames, Object[] parameterValues) {
        // Nothing is built unless the level is active, so the call stays cheap when tracing is
        // off.
        if (isTraceActive(level)) {
            Throwable thr = null;
            StringWriter stackWriter = new StringWriter();
            StringTokenizer tokenizer = null;
            StringBuffer head = null;
            int pos = 0;

            // Now we will create an Exception with call stack in a StringWriter.
            try {
                // Throwing and catching records the stack at this point. In the printed trace, the
                // first text line is the exception message and the second is this method.
                throw new IllegalStateException("---");
            } catch (Throwable toCatch) {
                // We need to catch to have a call stack
                thr = toCatch;
            }

            // Now internal format the parameter information, so it will look pretty on the output
            if (parameterNames == null && parameterValues != null) {
                // This is a special case - The generated output will contain generated parameter names
                parameterNames = new String[parameterValues.length];
                for (int i = 0; i < parameterValues.length; i++) {
                    // Generated names are 1-based: three values give parm1, parm2 and parm3.
                    parameterNames[i] = "parm" + (i + 1);
                }
            } else if (parameterNames != null && parameterValues == null) {
                // Lets just print the call stack
                parameterNames = null;
            }
            // Names are still set here only when both arrays are non-null, so the length check
            // never reads a null values array.
            if (parameterNames != null && parameterNames.length != parameterValues.length) {
                // If we have an invalid number of parameter, we will just trace the call stack
                parameterNames = null;
                // Values are dropped as well, so no parameter block is printed.
                parameterValues = null;
            }

            // Now format all parameter names to have an equal size for output
            if (parameterNames != null) {
                int max = 0;
                for (int i = 0; i < parameterNames.length; i++) {
                    max = Math.max(max, parameterNames[i].length());
                }
                // Format parameter names with trailing whitespaces
                for (int i = 0; i < parameterNames.length; i++) {
                    // Padding writes back into the caller's array when names were passed in. For
                    // example, "a" and "abc" become "a  " and "abc", so the "=" signs line up.
                    while (parameterNames[i].length() < max) {
                        parameterNames[i] += " ";
                    }
                }
            }

            // Lets dump our stack over there ...
            thr.printStackTrace(new PrintWriter(stackWriter));
            // Splitting on "\n" and trimming each token also removes the trailing "\r" of CRLF
            // line ends.
            tokenizer = new StringTokenizer(stackWriter.getBuffer().toString(), "\n");
            // Iterate the call stack
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken().trim();

                if (token.startsWith("at ")) token = token.substring(3);
                // 14 is the length of "com.ibm.db2pm.", so frames from this package print without
                // that prefix.
                if (token.startsWith("com.ibm.db2pm.")) token = token.substring(14);

                pos++;

                // The first two lines are not of interest and are skipped.
                if (pos >= 3) {
                    // The third stack text line is the caller of printCallStack and becomes the
                    // headline.
                    if (pos == 3) {
                        String out = null;
                        head = new StringBuffer();
                        head.append("   Call Stack of: ");
                        head.append(token);
                        out = head.toString();

                        // Now create a headline having the same length as the out parameter
                        for (int i = 0; i < head.length(); i++)
                            head.setCharAt(i, '-');
                        // The dash line is the headline's length plus three, e.g. a 30-character
                        // headline gets 33 dashes.
                        head.append("---");
                        trace(level, head.toString());
                        trace(level, out);
                        if (parameterNames != null) {
                            trace(level, head.toString());
                            for (int i = 0; i < parameterNames.length; i++) {
                                // The continuation prefix has 15 blanks, the width of "
                                // Parameters: ", so later names line up under the first.
                                String str = (i == 0)
                                                ? "   Parameters: "
                                                : "               ";
                                str += parameterNames[i];
                                str += " = ";
                                str += parameterValues[i];
                                trace(level, str);
                            }
                        }
                        trace(level, head.toString());
                    } else {
                        trace(level, token);
                    }
                }
            }
            // Closing dash line after the last frame.
            trace(level, head.toString());
        }
    } // End of printCallStack
} // End of ToolBox
