package com.ibm.db2pm.server.mail;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * This is a class that describes a single SMTPNotification entry.
 */
final class MailNotification{
  // ----------------------------
  // CONST
  // ----------------------------
  /* Caption for Log messages header */
  static final String CLASS_LOG_HEADER = "PEXPNotif"; //$NON-NLS-1$
  /* Copyright text */
  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
    "5724-F89\n" + //$NON-NLS-1$
    "5724-F90\n" + //$NON-NLS-1$
    "5655-J49\n" + //$NON-NLS-1$
    "5655-J50\n" + //$NON-NLS-1$
    "5697-H82\n\n" + //$NON-NLS-1$
    "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
  // ----------------------------
  // CLASS VARIABLES
  // ----------------------------
  /** Destinations found */
  ArrayList destinationsFound = null;
  // SMTPNOTIFICATION data
  /**
   * The SMTPNOTIFICATION id.
   */
  private int notifID = 0;
  /**
   * The username to be used in SMTP.
   */
  private String userName = null;
  /**
   * The user password to be used in SMTP.
   */
  private String userPassword = null;
  /**
   * This is the mail from address.
   */
  private String mailFrom = null;
  /**
   * Used to put an header at the beginning of the e-mail body
   */
  private String mailHeader = null;
  /**
   * This is a flag used to mark a SMTPNOTIFICATION entity as a test entity.
   */
  private boolean testNotification = false;
  /**
   * This is the body that should be included inside the mail message.
   */
  private String body = null;
  /**
   * This will be a reference to the MailProperties class
   */
  private MailProperties prop = null;

  // ----------------------------
  // CONSTRUCTORS
  // ----------------------------

  /**
   * Class MailNotification constructor.
   * Save the properties reference for future usages.
   * Create an empty ArrayList for saving the destinations.
   */
  MailNotification(MailProperties prp) {
    // Create an empty ArrayList for saving the destinations.
    destinationsFound = new ArrayList(5);
    /// Store the properties reference to future use
    prop=prp;
  }

  // ----------------------------
  // METHODS
  // ----------------------------

  /**
   * This method produces the test mail body.
   */
  void setTestEmailBody() {
    StringBuffer out = null;
    try{
      out = new StringBuffer(50);
      // The header block (header text plus one blank line) is written only for a non-null,
      // non-empty header. Otherwise the body begins with the separator below.
      if ((getMailHeader()!=null) & !"".equals(getMailHeader())) {
        out.append(getMailHeader()).append(System.getProperty("line.separator")); //$NON-NLS-1$
        out.append(System.getProperty("line.separator")); //$NON-NLS-1$
      }
      // There is always one leading line separator, whether or not a header was written.
      out.append(System.getProperty("line.separator")); //$NON-NLS-1$
      // getNLSMessage catches its own errors and returns fallback text, so a missing key still
      // yields a body.
      out.append(prop.getNLSMessage(MailMsg.MAIL_NOTIF_TEST_HEADER,new Object[0]))
        .append(System.getProperty("line.separator")) //$NON-NLS-1$
        .append(System.getProperty("line.separator")); //$NON-NLS-1$
      // The timestamp is Date.toString() in the JVM default time zone and is not localized through
      // the NLS bundle.
      out.append(prop.getNLSMessage(MailMsg.MAIL_NOTIF_TEST_SENT_AT,new Object[0]))
        .append(" ").append(GregorianCalendar.getInstance().getTime().toString()) //$NON-NLS-1$
        .append(System.getProperty("line.separator")); //$NON-NLS-1$
      setBody(out.toString());
    } catch(Exception e){
      // Any failure (for example a null prop) leaves the body as an empty string, never null.
      setBody(""); //$NON-NLS-1$
    }
    return;
  } // setTestEmailBody

  /**
   * This class method returns the SMTPNOTIFICATION ID read
   */
  int getNotifID(){
    return notifID;
  }

  /**
   * This method returns the number of destinations found for this notification.
   */
  int getDestinationsSize(){
    // Returns 0 when the list is null. The constructor always creates it, but the field is
    // package-visible and can be reset.
    return (destinationsFound==null) ? 0 : (destinationsFound.size());
  }

  /**
   * This method returns the element at 'index' position in the destinations ArrayList
   */
  String getDestination(int index) {
    // Read the next destination on this notification
    return (destinationsFound==null) ? "" : (String) destinationsFound.get(index); //$NON-NLS-1$
  } // getDestination

  /**
   * This class method sets the SMTPNOTIFICATION ID found
   */
  void setNotifID(int newNotifID){ notifID=newNotifID; }
  /**
   * This class method returns the username to be used in SMTP
   */
  String getUserName(){
    return userName;
  }
  /**
   * This class method sets the username to be used in SMTP
   */
  void setUserName(String newUserName){userName=newUserName;}
  /**
   * This class method returns the user password (if used) to authenticate using SMTP
   */
  String getUserPassword(){
    return userPassword;
  }
  /**
   * This class method sets the user password to be used in SMTP
   */
  void setUserPassword(String newUserPassword){userPassword=newUserPassword;}

  /**
   * This class method returns true if this notification is a 'test' notification, false otherwise.
   */
  boolean isTestNotification(){
    return testNotification;
  }

  /**
   * This class method marks the notification as a test notification, or remove the mark.
   */
  void setTestNotification(boolean newTestNotification){testNotification=newTestNotification;}

  /**
   * This class method returns the mail body read for the current notification
   */
  String getBody(){
    return body;
  }

  /**
   * This class method sets the mail body built for the current notification
   */
  void setBody(String newBody){
    // Not null-checked, so getBody() may return null until a body is set.
    body=newBody;
  }

  /**
   * This class method returns the mail FROM information
   */
  String getMailFrom(){
    return mailFrom;
  }

  /**
   * This class method sets the mail FROM to be used
   */
  void setMailFrom(String newMailFrom){
    mailFrom=newMailFrom;
  }

  /**
   * This method puts the PE message header in front of the body, followed by a line separator.
   */
  void appendPEHeaderToBody(){
    // Check if body is null
    if (getBody()==null){
      // A null body is treated as empty so the concatenation does not produce the text "null".
      // Each call prepends the header again.
      setBody(""); //$NON-NLS-1$
    }
    // Append the PE header message
    setBody(prop.getNLSMessage(MailMsg.MAIL_GENERAL_MAIL_HEADER,new Object[0])+
            System.getProperty("line.separator")+ //$NON-NLS-1$
            getBody()
            );
  }

  /**
   * This method returns the mail header for this mail notification
   */
  String getMailHeader(){
    return mailHeader;
  }

  /**
   * This method sets the mail header for this mail notification
   */
  void setMailHeader(String newMailHeader){
    mailHeader=newMailHeader;
  }


} // MailNotification
