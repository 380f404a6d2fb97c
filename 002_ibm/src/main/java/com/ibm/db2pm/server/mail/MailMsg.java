package com.ibm.db2pm.server.mail;

/**
 * Repository list of the (logged) messages.
 */
public final class MailMsg {
  /* Caption for Log messages header */
  static final String CLASS_LOG_HEADER = "CFG_NLSMsg"; //$NON-NLS-1$

  /* Copyright text */
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
      "5724-F89\n" + //$NON-NLS-1$
      "5724-F90\n" + //$NON-NLS-1$
      "5655-J49\n" + //$NON-NLS-1$
      "5655-J50\n" + //$NON-NLS-1$
      "5697-H82\n\n" + //$NON-NLS-1$
      "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

  /* Mail general labels */
  /**
   * The subject used for the test mail message.
   */
  final static String MAIL_GENERAL_TEST_SUBJECT = "MAIL_GENERAL_TEST_SUBJECT";
  /**
   * The subject used for the general warning.
   */
  final static String MAIL_GENERAL_WARNING_SUBJECT = "MAIL_GENERAL_WARNING_SUBJECT";
  /**
   * This header will be added at the beginning of each PE message.
   */
  final static String MAIL_GENERAL_MAIL_HEADER = "MAIL_GENERAL_MAIL_HEADER";

  /* Mail notification */
  /**
   * This piece of text will be used like a header in the case of test notification.
   */
  final static String MAIL_NOTIF_TEST_HEADER = "MAIL_NOTIF_TEST_HEADER";

  /**
   * In the case of test mail  we add also the date when the mail will be/was sent.
   */
  final static String MAIL_NOTIF_TEST_SENT_AT = "MAIL_NOTIF_TEST_SENT_AT";


  /**
   * Private, to disable direct instantiation.
   */
  private MailMsg() {
  }
}
