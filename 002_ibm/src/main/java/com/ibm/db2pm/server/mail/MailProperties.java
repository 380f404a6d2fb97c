package com.ibm.db2pm.server.mail;

import com.ibm.db2pm.server.base.PELog;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This class represents a member of the MAIL package.
 * It stores the connection, the PE instance data and the NLS resources used by the mail classes.
 */
public final class MailProperties {
  // ----------------------------
  // CONST
  // ----------------------------
  /* Caption for Log messages header */
  private static final String CLASS_LOG_HEADER = "MAILProps"; //$NON-NLS-1$
  /* Copyright text */
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
  /* This constants store the levels of the tracer, used to trace messages with different levels. */
  /**
   * Trace level 0.
   */
  static final int LOG_TRACE_LEVEL_0 = 0;
  /**
   * Trace level 1.
   */
  static final int LOG_TRACE_LEVEL_1 = 1;
  /**
   * Trace level 2.
   */
  static final int LOG_TRACE_LEVEL_2 = 2;
  /**
   * Trace level 3.
   */
  static final int LOG_TRACE_LEVEL_3 = 3;
  /**
   * Trace level 4.
   */
  static final int LOG_TRACE_LEVEL_4 = 4;
  /**
   * Trace level 5.
   */
  static final int LOG_TRACE_LEVEL_5 = 5;

  /* Standard SMTP port */
  static final int DEFAULT_SMTP_PORT = 25;
  /* This is the index of the table element related to the SMTP hostname contained in the PE parameter table */
  static final String PARAMETER_SMTP_HOST ="SMTPHOST"; //$NON-NLS-1$
  /* This is the index of the table element related to the SMTP port number contained in the PE parameter table */
  static final String PARAMETER_SMTP_PORT ="SMTPPORT"; //$NON-NLS-1$
  /* This is the name of the table with the SMTP notification information */
  static final String TABLE_NOTIFICATION ="SMTPNOTIFICATION"; //$NON-NLS-1$
  /* This is the name of the table with the SMTP destinations information */
  static final String TABLE_DESTINATION ="SMTPDESTINATION"; //$NON-NLS-1$
  /* This is the name of the parameter table */
  static final String TABLE_PARAMETER ="PARAMETER"; //$NON-NLS-1$

  // ----------------------------
  // CLASS VARIABLES
  // ----------------------------
  /* Service resources used to recover messages text from. */
  static ResourceBundle NLS_RESOURCES = null;

  /* Actual connection to be used on the DB. */
  private Connection mailConnection=null;
  /* This is a reference to the PE instance data class, used for the schema name and the trace router. */
  private PEInstanceData instanceData=null;

  // ----------------------------
  // CONSTRUCTORS
  // ----------------------------


  /**
  * This constructor will simply assign the instance data, the connection and the nls resources passed to the local class variables.
  */
  public MailProperties(PEInstanceData iData, Connection passedConneciton, ResourceBundle rb) {
    // NLS_RESOURCES is static, so every new instance replaces the bundle for all existing
    // instances.
    mailConnection = passedConneciton;
    instanceData = iData;
    NLS_RESOURCES =rb;
  }//constructor

  // ----------------------------
  // METHODS
  // ----------------------------
  /**
   *  This method formats a string and writes it through the PE trace router.
   *  If an error code is given and a connection exists, the message is also written to the database.
   *
   *  @param messageTraceLevel This value is the 'trace level' passed to the trace router.
   *  @param stringToWrite Contains the 'stringToWrite' to be written in the log file.
   *  If this string contains a newline, carriage return or tab, the method will substitute that character with a blank(' ').
   */
  void writeToLog(String moduleName, int messageTraceLevel, int errorCode, int reasonCode, String stringToWrite) {
    //trim the string to be written
    stringToWrite = stringToWrite==null ? "NULL value" : stringToWrite.trim(); //$NON-NLS-1$
    // Matched after trimming and ignoring case, so " Separator " also becomes the dashed line.
    if(stringToWrite.equalsIgnoreCase("separator")){ //$NON-NLS-1$
      stringToWrite="--------------------------------------------------------"; //$NON-NLS-1$
    }
    // Each control character becomes exactly one blank, keeping one trace record per message with
    // its length unchanged. Example: "a\r\nb" becomes "a  b".
    if (stringToWrite.indexOf('\n') >= 0 || stringToWrite.indexOf('\r') >= 0 ||
        stringToWrite.indexOf('\t') >= 0) {
      stringToWrite=stringToWrite.replace('\n', ' ');
      stringToWrite=stringToWrite.replace('\r', ' ');
      stringToWrite=stringToWrite.replace('\t', ' ');
    }

    // Write to the PE trace file
    getInstanceData().getTraceRouter().println(
        TraceRouter2.PEXP, messageTraceLevel, moduleName,
        ((errorCode!=0) ? "[ERROR, "+errorCode+"] " :"")+ //$NON-NLS-1$ //$NON-NLS-2$
        ((reasonCode!=0) ? "[REASON "+reasonCode+"] " :"")+ //$NON-NLS-1$ //$NON-NLS-2$
        stringToWrite
        );

    // Write the message on the database, if the error is valid
    if ((errorCode!=0) && (getMailConnection()!=null)){
      // Only a nonzero error code with a non-null connection reaches the database, formatted like
      // "PEXP server : text [code 1103]". The reason code appears only in the trace line.
      // Exceptions from the database write, including a null schema lookup, are ignored so logging
      // never fails the caller.
      try{
        PELog.writeError(getMailConnection(),
            getSchemaName(),
            "PEXP server : "+ //$NON-NLS-1$
            stringToWrite+" "+ //$NON-NLS-1$
            "[code "+errorCode+"]" //$NON-NLS-1$ //$NON-NLS-2$
            );
      } catch (Exception pexc){ // ignore
      }
    }
    return;
  }//writeToLog

  /**
   * This method writes a string on the PE log file. It is equivalent to the method
   *  {@link #writeToLog(String, int, int, int, String)} with the params (moduleName, messageTraceLevel, 0, 0, stringToWrite).
   *
   *  @param messageTraceLevel This value is the 'trace level' passed to the trace router.
   *  @param stringToWrite Contains the 'stringToWrite' to be written in the log file.
   *  If this string contains a newline, carriage return or tab, the method will substitute that character with a blank(' ').
   */
  void writeToLog(String moduleName, int messageTraceLevel, String stringToWrite) {
    // Both codes are 0, so this overload writes to the trace only and never to the database.
    writeToLog(moduleName, messageTraceLevel,0,0,stringToWrite);
  }

  /**
   * This method returns the NLS message for the given id, formatted with the given arguments.
   */
  String getNLSMessage(String messageID, Object[] args) {
    String out = null;
    try{
      // The bundle text is a MessageFormat pattern, so single quotes in it act as quoting
      // characters. A null bundle or missing key falls through to the fallback text.
      out=MessageFormat.format(NLS_RESOURCES.getString(messageID), args);
    }catch(Exception e){
      // Never returns null. Callers always receive either the formatted text or this fallback.
      out="MAIL NLS messages are not available : "+e.getMessage(); //$NON-NLS-1$
    }
    return out;
  }

  /**
   * Return the schema of PEINSTANCE: e.g. &quot;DB2PM&quot;
   * Value will be: instanceData.getInstance().getI_schema_db2pm()
   */
  String getSchemaName() {
    // Throws NullPointerException when instanceData is null.
    return getInstanceData().getInstance().getI_schema_db2pm();
  }

  /**
   * @return Returns the mailConnection.
   */
  Connection getMailConnection() {
    return mailConnection;
  }
  /**
   * @param newMailConnection The mailConnection to set.
   */
  void setMailConnection(Connection newMailConnection) {
    // Setting null turns off database writes in writeToLog. Trace output is unaffected.
    mailConnection = newMailConnection;
  }

  /**
   * @return Returns this class instanceData reference.
   */
  PEInstanceData getInstanceData(){
    return instanceData;
  }

} // MailProperties
