package com.ibm.db2pm.diagnostics.util;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Wraps one JavaMail session that sends over SMTP and can log on to POP3 when all POP3 settings
 * are given.
 */
public class Mail {
	
	// Mail configuration properties
	private static final String P_SMTP_HOST = "mail.smtp.host";
	private static final String P_T_PROTOCOL = "mail.transport.protocol";
	private static final String P_POP3_HOST = "mail.pop3.host";
	private static final String P_S_PROTOCOL = "mail.store.protocol";
	private static final String P_USERADDRESS = "mail.from";
	
	// Mail protocols
	private static final String SMTP = "smtp";
	private static final String POP3 = "pop3";
	private static final String CONTENT_TEXT = "text/plain";
	
	// POP3 server available
	public static boolean isPop3 = false;
	
	// Session properties
	private Session session;
	private Properties mailProperties = new Properties();
	
	// POP3 account properties
	private String username, password;
		
	
	/**
	 * 
	 * Constructor 
	 * @param pop3Host : POP3 host
	 * @param smptHost : SMTP host
	 * @param userName : User login to the POP3 host
	 * @param password : Password to access the POP3 host
	 * @param userAddress : E-Mail address of the sender 
	 * 
	 */
	public Mail(String pop3Host, String smptHost, String userName, String password, String userAddress ) {		
		mailProperties.setProperty( P_T_PROTOCOL, SMTP );
		mailProperties.setProperty( P_SMTP_HOST, smptHost );
		// Messages get no From header of their own, so this session property is the only sender
		// address supplied.
		mailProperties.setProperty( P_USERADDRESS, userAddress );
		
		// POP3 is configured only when host, user and password are all non-empty. Otherwise the
		// session knows SMTP only, and logon() would pass a null host and credentials.
		if( pop3Host != null && pop3Host.length() > 0 &&
				userName != null && userName.length() > 0 && 
				password != null && password.length() > 0 ) {
			mailProperties.setProperty( P_S_PROTOCOL, POP3 );
			mailProperties.setProperty( P_POP3_HOST, pop3Host );
			
			this.username = userName;
			this.password = password;
			
			// This field is static, so it is shared by every Mail instance, and this constructor
			// only ever sets it to true.
			isPop3 = true;
		}
		
		// getInstance builds a new session rather than the shared default one, so these properties
		// apply to this object alone. The null authenticator means credentials are passed
		// explicitly in logon().
		session = Session.getInstance( mailProperties, null );
	}
	
	
	/**
	 * Connect to the POP3 account with the user name and password.
	 * 
	 * @throws MessagingException
	 */
	public void logon() throws MessagingException {
		// Only meaningful when the constructor enabled POP3, since the host is read back from
		// mailProperties.
		Store store = session.getStore( POP3 );
		store.connect( mailProperties.getProperty( P_POP3_HOST ), username, password );
		store.close();
	}
	
	
	/**
	 * 
	 * Sends a message
	 * @param toList : Receiver address
	 * @param ccList : Carbon copy address
	 * @param subject : Message subject
	 * @param text : Message text
	 * @param attachment : File attachment
	 * 
	 * @throws MessagingException
	 * 
	 */
	public void sendMessage(
			String toList, 
			String ccList,
			String subject, 
			String text, 
			Object attachment ) throws MessagingException {
		
		// Create new message
		MimeMessage message = new MimeMessage( session );
		
		// Add receiver(s)
		message.addRecipients( 
				Message.RecipientType.TO, 
				InternetAddress.parse( toList ) );
		
		// Add CC(s)
		message.addRecipients( 
				Message.RecipientType.CC,
				InternetAddress.parse( ccList ) );
		
		// Add message subject
		message.setSubject( subject );
		
		// Create message content
		Multipart mp = new MimeMultipart();
		// The text becomes the first, plain-text body part, and any file follows as a second part.
		DataHandler handler = new DataHandler( text, CONTENT_TEXT );
		BodyPart body = new MimeBodyPart();
		body.setDataHandler( handler ); 
		body.setDescription("inline");
		mp.addBodyPart( body );
		
		// Add file attachment
		if( attachment != null & attachment instanceof File ) {
			File file = (File) attachment;
			
			handler = new DataHandler( new FileDataSource( file ) );
			body = new MimeBodyPart();
			body.setDataHandler( handler ); 			
			body.setDescription("attachment");
			// Only the file's own name is sent, never its directory path.
			body.setFileName( file.getName() );
			mp.addBodyPart( body );
		}
		message.setContent( mp );
		
		// Send the message
		session.getTransport( SMTP );
		// The static send uses the message's session and opens and closes its own connection on
		// every call.
		Transport.send( message );
		
	}

}
