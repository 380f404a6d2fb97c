package com.ibm.db2pm.diagnostics.util;

import com.ibm.db2pm.services.misc.PasswordScrambler;

import java.util.Properties;

/**
 * Holds the diagnostics settings read from a Properties object: the output directory and, only
 * when e-mail is enabled, a ready-built Mail.
 */
public class Config {
	
	// Accepted boolean values
	static final String ENABLE = "true";
	static final String DISABLE = "false";

	
	// Diagnostic configuration properties
	static final String P_DIAGNOSTICS = "diagnostics.";
	static final String P_DIRECTORY  = "diagnostics.directory";
	
	static final String P_EMAIL	 	= "diagnostics.email"; // E-Mail enable/disable configuration definition
	static final String P_USER_ADDRESS 		= "diagnostics.user.address"; // E-Mail address
	static final String P_USER_NAME		= "diagnostics.user.name"; // User log on
	static final String P_USER_PASSWORD 		= "diagnostics.user.password"; // Password
	static final String P_USER_POP3_HOST 	= "diagnostics.user.pop3host"; // POP3 host
	static final String P_USER_SMTP_HOST 	= "diagnostics.user.smtphost"; // SMTP host
	
	
	public Mail mail;
	public String directory;
	public boolean isMail;

	
	/**
	 * 
	 * Constructor
	 * 
	 * Reads the diagnostics configuration from the given properties
	 * @param props : Diagnostics configuration properties
	 * 
	 */
	public Config( Properties props ) {
		
		// Read E-Mail configuration
		if( Config.ENABLE.equalsIgnoreCase( props.getProperty( P_EMAIL ) ) ) {
			// Callers should check isMail before using mail, because mail stays null when e-mail
			// is disabled.
			isMail = true;
			
			final String userAddress = props.getProperty( P_USER_ADDRESS );
			final String userName = props.getProperty( P_USER_NAME );
			// The password property is stored scrambled and is descrambled here before it reaches
			// Mail.
			final String userPassword = PasswordScrambler.descramble( props.getProperty( P_USER_PASSWORD ) );
			final String userSMTPhost = props.getProperty( P_USER_SMTP_HOST );
			final String userPOP3host = props.getProperty( P_USER_POP3_HOST );
			
			// Mail takes the POP3 host first, so the argument order differs from the order the
			// properties are read above.
			mail = new Mail( 
					userPOP3host, 
					userSMTPhost, 
					userName,
					userPassword,
					userAddress );
		}
		else {
			// The directory below is still read, so diagnostics output works without e-mail.
			isMail = false;
		}

		// Read directory configuration
		directory = props.getProperty( P_DIRECTORY );
		
	}
	
}
