package com.ibm.db2pm.server.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * This class represents an Authenticator.  It is used by the Session if it is needed.
 */
public class MailAuthenticator extends Authenticator {
    /* User login to be used for the authentication. */
    private String userLogin = null;
    /* User password to be used for the authentication. */
    private String userPassword = null;

    /* Copyright text */
    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "5724-F89\n" + //$NON-NLS-1$
        "5724-F90\n" + //$NON-NLS-1$
        "5655-J49\n" + //$NON-NLS-1$
        "5655-J50\n" + //$NON-NLS-1$
        "5697-H82\n\n" + //$NON-NLS-1$
        "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

    /**
      * Constructor.
      */
    public MailAuthenticator(String login, String password) {
        // Both values are kept as given; null login or password is not rejected here.
        super();
        this.userLogin = login;
        this.userPassword = password;
    }

    /**
     * This method returns a PasswordAuthentication object generated with the current userLogin and userPassword.
     * @return PasswordAuthentication containing credentials for authentication of the current user.
     */
    protected PasswordAuthentication getPasswordAuthentication() {
        // A new object is built on every request, so the credentials are always the ones passed to
        // the constructor.
        return new PasswordAuthentication(userLogin, userPassword);
    }
}
