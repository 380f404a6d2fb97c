/*
 * Submits SQL tuning requests over HTTPS to an OQT service on localhost and reports the outcome as
 * an integer return code. Every request first finds the service port through checkPort, which
 * posts to /dsdb/check on five fixed ports and then falls back to the PORT entry of
 * databridge.ini. The path to databridge.ini comes from the Windows registry, read through private
 * methods of the Preferences implementation. The three tuning methods check the static isRunning
 * flag, which only isRunning() sets. Callers must therefore call isRunning() or
 * isInstalledAndRunning() first, or every request returns RC_NOTRUNNING. Answers are read from the
 * XML body by parseResponse.
 */
package com.ibm.db2pm.services.ve_api;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class OqtDelegate {

    /**
	 * C-type string: Byte encoded string from a Java String object.
	 * @param s String
	 * @return byte[]
	 */
	private static byte[] toCstr(String s) {


		// Each char is narrowed to its low eight bits, and the array is one longer than the string
		// to hold the terminating zero; for example "OQT" becomes four bytes, the last one 0.
		byte[] cstr = new byte[s.length()+1];
		for(int i=0; i < s.length(); i++)
		{
			cstr[i] = (byte)s.charAt(i);
		}
		//NUL terminated...
		cstr[s.length()] = 0;

		return cstr;


	}
    
    /**
     * Finds the newest install under Software\IBM\OQT and builds <Install
     * Path>\serverconfig\databridge.ini from it, without checking that the file exists. The
     * registry calls are private methods looked up on the runtime class of Preferences.userRoot().
     * If that class lacks them, getDeclaredMethod throws NoSuchMethodException, and the exception
     * reaches the caller.
     */
    private static File getPortConfigFile() throws Exception {
        TraceRouter.println(
			TraceRouter.OQT, TraceRouter.DETAILED,
			"ENTRY::getPortConfigFile");
            
        Preferences p = Preferences.userRoot();
	Class pClass = p.getClass();
	// setAccessible(true) is required because the looked-up methods are private, so invoke would
	// otherwise throw IllegalAccessException.
	Method openKeyMethod = pClass.getDeclaredMethod("openKey", new Class[] {byte[].class, int.class, int.class});
	openKeyMethod.setAccessible(true);
	Method closeKeyMethod = pClass.getDeclaredMethod("closeKey", new Class[] {int.class});
	closeKeyMethod.setAccessible(true);	
	Method winRegQueryValueExMethod = pClass.getDeclaredMethod("WindowsRegQueryValueEx", new Class[] {int.class, byte[].class});
	winRegQueryValueExMethod.setAccessible(true);
	Method winRegQueryInfoKeyMethod = pClass.getDeclaredMethod("WindowsRegQueryInfoKey", new Class[] {int.class});
	winRegQueryInfoKeyMethod.setAccessible(true);	
	Method winRegEnumKeyExMethod = pClass.getDeclaredMethod("WindowsRegEnumKeyEx", new Class[] {int.class, int.class, int.class});
	winRegEnumKeyExMethod.setAccessible(true);
	
		
	
	int[] res;
	Integer ret = 0;
	byte[] b = null;
	String key = "Software\\IBM\\OQT";
	// The Integer returned is used as the handle of the opened key in every later query and close
	// call.
	ret = (Integer)openKeyMethod.invoke(p, new Object[] {toCstr(key), new Integer(0x20019), new Integer(0x20019)});	

	
	// In the returned array, index 0 is used as the number of subkeys and index 3 as the length of
	// the longest subkey name.
	res = (int[])winRegQueryInfoKeyMethod.invoke(p, new Object[] {ret});

	int subkeycount = res[0];
	int maxkeylen   = res[3];
	
	// Takes the subkey at the last index (count - 1) as the most recent version. The buffer length
	// is the longest name plus one, to leave room for the terminator.
	b = (byte[])winRegEnumKeyExMethod.invoke(p, new Object[] {ret, new Integer(subkeycount-1), new Integer(maxkeylen+1)});			
	
	// trim() also removes the trailing NUL, since String.trim strips every char at or below
	// U+0020.
	String most_recent_version_key = (new String(b)).trim();
	// The parent key is closed before the handle variable is reused for the version subkey.
	closeKeyMethod.invoke(p, new Object[] {ret});	

	// For example, a version subkey named V gives the path Software\IBM\OQT\V.
	key += "\\" + most_recent_version_key;
	ret = (Integer)openKeyMethod.invoke(p, new Object[] {toCstr(key), new Integer(0x20019), new Integer(0x20019)});			
	
	//read the value with name "Install Path"	
	//the value we aim for is of REG_SZ type, so can be presented as a String...
	b = (byte[])winRegQueryValueExMethod.invoke(p, new Object[] {ret, toCstr("Install Path")});	
	// If the value is absent, the install path is empty, and the returned path then begins with
	// the separator, as in \serverconfig\databridge.ini.
	String install_path = ((b != null) ? (new String(b)).trim() : "");			

        TraceRouter.println(
			TraceRouter.OQT, TraceRouter.DETAILED,
			"Install Path = "+install_path);
	closeKeyMethod.invoke(p, new Object[] {ret});			
	    
        TraceRouter.println(
			TraceRouter.OQT, TraceRouter.DETAILED,
			"EXIT::getPortConfigFile");            

        return (new File(install_path + File.separator + "serverconfig" + File.separator + "databridge.ini"));        

    }        

    /**
     * Posts args as key=value pairs joined by '&' and returns the whole response body as one
     * string. Only the values are URL-encoded, as UTF-8, and the pair order follows the map's
     * iteration order. An HTTP error status is answered with the error body when the server sends
     * one.
     */
    private static String doPost(String strURL, Map<String, String> args) throws Exception {
    
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "ENTRY::doPost");
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "doPost-url=" + strURL);
        // keep the password out of the trace
        Map<String, String> tracedArgs = new HashMap<String, String>(args);
        if (tracedArgs.containsKey("PASSWORD")) tracedArgs.put("PASSWORD", "****");
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "doPost-Map=" + tracedArgs.toString());                   
        
        HttpsURLConnection con = (HttpsURLConnection)(new URL(strURL).openConnection());
        con.setSSLSocketFactory( new DummySSLSocketFactory() );
	con.setHostnameVerifier(new TrustAnyHostnameVerifier());        
        // Turning on output makes HttpURLConnection send a POST once the output stream is used.
        con.setDoOutput(true);
        con.connect();
        PrintWriter wr = new PrintWriter(con.getOutputStream());
        boolean first = true;
        // For example, {A=1, B=x y} is written as A=1&B=x+y; an empty map sends an empty body.
        for (Map.Entry<String,String> arg : args.entrySet()) {
            if (first) first = false;
            else wr.print('&');
            String key   = arg.getKey();
            String value = arg.getValue();
            wr.print(key);
            wr.print('=');
            wr.print(URLEncoder.encode(value, "UTF-8"));
        }
       	// Closing the writer flushes the body and ends the request; it must happen before the
       	// response is read.
       	wr.close();
	StringBuilder sBuffer = new StringBuilder();
	Scanner scanner = null;
	try {            	
	    // getInputStream throws an IOException when the server answers with an error status such
	    // as 404 or 500.
	    scanner = new Scanner(con.getInputStream());
        }	
	catch(java.io.IOException ioe) { 
            // an error status from the server raises an IOException here; read the
            // error stream instead if the server sent one

            InputStream s = con.getErrorStream();
            // With no error stream, the original IOException is rethrown to the caller.
            if (s != null) scanner = new Scanner(s);       
            else throw ioe;
        }
        
	while (scanner.hasNextLine())	sBuffer.append(scanner.nextLine());
		
	scanner.close();
			
	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "doPost-response:" + sBuffer.toString());        
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::doPost");            

        return sBuffer.toString();

    }
    
    /**
     * Returns the port on which the service answered the check marker, or a negative RC_ code. A
     * reply that does not match the marker, or a ConnectException, moves the probe on to the next
     * port. Any other exception ends the search with RC_EXCEPTION.
     */
    private static int  checkPort() {

    	// The service counts as found only when the trimmed response body equals this marker
    	// exactly.
    	final String ERROR_FILE="LI005885";
        
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "ENTRY::checkPort");        
            
        int start_port = 56789;
        int port =start_port;
        // Left empty, so every check request is a POST with an empty body.
        Map<String, String> args = new HashMap<String, String>();
        boolean jettyStarted = false;
            
            
            
        // Probes 56789, 56792, 56795, 56798 and 56801, in that order.
        for (int i = 0; i < 5; i++) {
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::checkPort-Sniff-Iteration: " + (i+1) + ":port=" + port);                
            String strURL = "https://localhost" + ":" + port + "/dsdb/check";
            try {

                String response = doPost(strURL, args);
                if (response!=null && response.trim().equals(ERROR_FILE)){
                    jettyStarted = true;
                    break;
                }            

            } catch (Exception e) {
                if(e instanceof ConnectException) {
                    TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::checkPort(ConnectException!)");                                    
                } else {
                    TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::checkPort(Exception!)");                
                    return RC_EXCEPTION;            
                }
            }
            // Steps by 3 after every probe that did not end in a return or break.
            port += 3;
        }
            
        // The fallback runs only when none of the five probes matched the marker.
        if (!jettyStarted) 
        {
            //port not found on the probed ports: read the port the OQT service actually chose
            //from <OQT>/serverconfig/databridge.ini.
            
	            Properties dsomProps = new Properties();                
	            try {
	            	// Registry or file errors raised here are not ConnectExceptions, so they end
	            	// in RC_PORTPROBLEM below.
	            	FileInputStream portIn = new FileInputStream(getPortConfigFile());
	            	try {
	            		dsomProps.load(portIn);
	            	} finally {
	            		// The stream is closed in finally, so it is released even when load
	            		// throws.
	            		portIn.close();
	            	}
	                
	                // A missing PORT entry gives null, and parseInt(null) throws
	                // NumberFormatException, which also leads to RC_PORTPROBLEM.
	                port = Integer.parseInt(dsomProps.getProperty("PORT"));
	                TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "checkPort:Port from databridge.ini file:" +port);                                                    
	                // try once more with the port found in the .ini file
			
	                String strURL = "https://localhost" + ":" + port + "/dsdb/check";                                    
	                // A ConnectException from this single post is taken to mean the service is not
	                // running and returns RC_NOTRUNNING.
	                String response = doPost(strURL, args);
			
	                // A reply without the marker leaves jettyStarted false, so the method falls
	                // through to RC_PORTPROBLEM.
	                if (response!=null && response.trim().equals(ERROR_FILE)){
	                    jettyStarted = true;	            
	                }
	        } catch (Exception e) {
					if(e instanceof ConnectException) {
						TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::checkPort OQT not running!");                                    
						return RC_NOTRUNNING;
					} else {
						TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::checkPort(Exception reading from databridge.ini!)");                                    
						return RC_PORTPROBLEM;
					}
					
				}

        }
            

        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "jettyStarted:"+jettyStarted);        
        
        // For example, a match on the third probe returns 56795; a match from the .ini fallback
        // returns the PORT value.
        if (jettyStarted) {
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::checkPort");                                            
            // OQT has answered our probe on this port
            return port; // return the port OQT has answered through 
        }
        else {
            // OQT has not answered on any of the probed ports
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::checkPort");                                                        
            return RC_PORTPROBLEM;             
        }

    }
    
    /**
     * Reads the return code from the name/value attributes of the XML node with tree ID 3. The
     * value "0" gives 0, and any other numeric value is returned as parsed, for example "12" gives
     * 12. Any failure gives RC_EXCEPTION (-1): a parse error, a missing node, a missing attribute
     * or a non-numeric value.
     */
    private static int parseResponse(String response) {
    	
    	int retValue = 0;
    	
    	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "ENTRY::parseResponse");                                                    
    	    	
        try {
            StringReader reader = new StringReader(response);
            ParserHandler ph = new ParserHandler();

            // the return code is held in the name/value attributes of tree node 3
            Element docroot = (Element) ph.parseStream(reader).getNodeByTreeID(3);            
            String name  = docroot.getAttributeValue("name");
            String value = docroot.getAttributeValue("value");
            
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, name+"="+value);                                                                            
            
            // For a digit string, equalsIgnoreCase behaves like equals; it only matters for
            // letters.
            if (value.equalsIgnoreCase("0")) {
                // Define return value as '0':
            	retValue = 0;
            }
            else {	
                TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "RETURN_CODE from OQT not '0'! => "+value);                                            
                // A value that is not an integer makes parseInt throw, which is caught and turned
                // into RC_EXCEPTION.
                retValue = Integer.parseInt(value);
            }                               

            
        } catch (Exception e) {
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::parseResponse(Exception)");                                                                
            retValue = RC_EXCEPTION;
            return retValue;
        }                                            
                
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::parseResponse(retValue="+retValue+")");                                                                
       	return retValue;
    }
    

    // return_code denoting the result of the connection attempt on initial contact to start a tuning request:
    public final static int RC_SUCCESS = 0;
    /**
     * The error codes are negative, so no value a caller gets from checkPort is both a valid port
     * and an error code.
     */
    public final static int RC_EXCEPTION = -1;
    public final static int RC_PORTPROBLEM = -2;        
    public final static int RC_NOTRUNNING = -3;    
    /**
     * Starts false and is assigned only in isRunning(). The tuning methods read it but never call
     * isRunning() themselves.
     */
    public static boolean isRunning = false;
    /**
     * Assigned only in isInstalled(); nothing in this class reads it.
     */
    public static boolean isInstalled = false;
        	   
    
    // sends a dynamic SQL tuning request to OQT:
    public synchronized static int dynamicSQLTuning(String location, String uid, String pw, String qualifier, String pertainingSQL) { 
        
    	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "ENTRY::dynamicSQLTuning");

        if (!isRunning) {
        	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "!!OQT not running!! --> Leaving");
        	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::dynamicSQLTuning");
            return RC_NOTRUNNING; 
        }

	   
        int port = checkPort();
                		
		// The negative port codes are passed back unchanged, so callers see exactly why the port
		// search failed.
		if (port==RC_PORTPROBLEM || port==RC_NOTRUNNING || port==RC_EXCEPTION) return port;

		// All three tuning methods use this same execute URL and fixed query string; only the
		// posted fields differ.
		String strURL = "https://localhost" + ":" + port + "/dsdb/execute?sid=com.ibm.datatools.ompe&did=com.ibm.datatools.dsoe&dversion=2.2" ;
		
		
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("DB_TYPE",       "ZOS"); 
		args.put("TUNINGTYPE",    "DYNAMIC");
		args.put("ALIAS",         location);
		args.put("USERID",        uid);
		args.put("PASSWORD",      pw);
		// In the dynamic request, qualifier is sent as SQLID.
		args.put("SQLID",         qualifier);
		args.put("SQL",           pertainingSQL);

		try {		            	
        	String response = doPost(strURL, args);

        	// A failed or unreadable reply becomes RC_EXCEPTION inside parseResponse, not in the
        	// catch below.
        	int ret = parseResponse(response);
        	if (ret!=RC_SUCCESS) {
                TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "dynamicSQLTuning FAILED retCode="+ret);
        	    return ret;
        	}        	
        }
		catch(Exception e) { 
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::dynamicSQLTuning(Exception)");
        	return RC_EXCEPTION;
		}

		TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::dynamicSQLTuning");
		return RC_SUCCESS;
    }


	
    // sends a static (in-Plan) SQL tuning request to OQT:
    public synchronized static int staticSQLTuningInPlan(String location, 
    			String uid, String pw, String qualifier, String planname, Integer stmtno) {

    	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "ENTRY::staticSQLTuningInPlan");

        if (!isRunning) {
        	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "!!OQT not running!! --> Leaving");
        	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::staticSQLTuningInPlan");
            return RC_NOTRUNNING; 
        }
		
	   
        int port = checkPort();
        		
		if (port==RC_PORTPROBLEM || port==RC_NOTRUNNING || port==RC_EXCEPTION) return port;
		
		String strURL = "https://localhost" + ":" + port + "/dsdb/execute?sid=com.ibm.datatools.ompe&did=com.ibm.datatools.dsoe&dversion=2.2";
		
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("DB_TYPE",       "ZOS"); 
		args.put("TUNINGTYPE",    "STATICPLAN");
		args.put("ALIAS",         location);
		args.put("USERID",        uid);
		args.put("PASSWORD",      pw);
		args.put("PLNAME",        planname);		
		// Here qualifier is sent as DBRM_NAME, while the dynamic request sends it as SQLID and the
		// package request as COLLID.
		args.put("DBRM_NAME",     qualifier);
		args.put("STMTNO",        stmtno.toString());
        
        try {       
        	String response = doPost(strURL, args);
            // This exit trace is written before the reply is parsed, so it appears on both the
            // success and failure paths.
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::staticSQLTuningInPlan");            
        	int ret = parseResponse(response);
        	if (ret==RC_SUCCESS) return RC_SUCCESS;
        	else {
                TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "staticSQLTuningInPlan FAILED retCode="+ret);
        	    return ret;
        	}        	
        } catch (Exception e) {
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::staticSQLTuningInPlan(Exception)");
        	return RC_EXCEPTION;
        }
    }
    
	
    // sends a static (in-Package) SQL tuning request to OQT;
    // the hex consistency token is taken from between the first pair of quotes in contoken
    public synchronized static int staticSQLTuningInPackage(String location, 
		String uid, String pw, String qualifier, String pkgname, String contoken, Integer stmtno) {

    	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "ENTRY::staticSQLTuningInPackage");

        if (!isRunning) {
        	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "!!OQT not running!! --> Leaving");
        	TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::staticSQLTuningInPackage");
            return RC_NOTRUNNING; 
        }
		
	   
        int port = checkPort();
        
		if (port==RC_PORTPROBLEM || port==RC_NOTRUNNING || port==RC_EXCEPTION)   return port;
		
		String strURL = "https://localhost" + ":" + port + "/dsdb/execute?sid=com.ibm.datatools.ompe&did=com.ibm.datatools.dsoe&dversion=2.2";		
		
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("DB_TYPE",       "ZOS"); 
		args.put("TUNINGTYPE",    "STATICPACKAGE");
		args.put("ALIAS",         location);
		args.put("USERID",        uid);
		args.put("PASSWORD",      pw);
		
		args.put("COLLID",        qualifier);		
		args.put("PKGNAME",       pkgname);
		
		// Splits on apostrophes and keeps the second token; for example X'0123ABCD' yields the
		// tokens X and 0123ABCD, and 0123ABCD is sent.
		StringTokenizer ctokens = new StringTokenizer(contoken,"'");
		ctokens.nextToken();		
		String conToken_asHex   = ctokens.nextToken();

		args.put("CONTOKEN",      conToken_asHex);		
		args.put("STMTNO",        stmtno.toString());
        		
				
        try {       
        	String response = doPost(strURL, args);
        	int ret = parseResponse(response);
        	if (ret!=RC_SUCCESS) {
                TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "staticSQLTuningInPackage FAILED retCode="+ret);
        	    return ret;
        	}        	
        } catch (Exception e) {
                                    
            TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::staticSQLTuningInPackage(Exception!)");
            
        	return RC_EXCEPTION;
        }
        
		TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::staticSQLTuningInPackage");
        return RC_SUCCESS;
    }


	 /**
	  * Uses the non-short-circuit &, so both checks always run and both static flags are refreshed
	  * even when the first returns false.
	  */
	 public synchronized static boolean isInstalledAndRunning() {
		 return (isInstalled() & isRunning());
	 }


    /**
     * Returns true only when the registry lookup succeeds and databridge.ini exists at the path it
     * gives. Any exception, for example on a platform without the registry methods, is swallowed
     * and gives false.
     */
    public synchronized static boolean isInstalled() {
    
        boolean retValue = false;
        
        File portConfigFile = null;        
        
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "ENTRY::isInstalled");                
                
        try {                
            portConfigFile = getPortConfigFile();
            if (portConfigFile != null && portConfigFile.exists()) retValue = true; 
        } catch (Exception e) {              
        }
        
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::isInstalled");
        
    	// The assignment stores the result in the static flag and also returns it.
    	return isInstalled = retValue;
	}

    /**
     * Does a full port search through checkPort, so it may post to up to six URLs. Any port at or
     * above zero means the service answered the marker; every error code is negative.
     */
    public synchronized static boolean isRunning() {     
        
        boolean retValue = false;
               
        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "ENTRY::isRunning");
                          
        int p = checkPort(); // the port OQT has answered through, or a negative return code
        if (p>=0) retValue=true;

        TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "EXIT::isRunning");
        
        return isRunning= retValue;
    }
          
	
	private static class TrustAnyHostnameVerifier implements HostnameVerifier {
	  	    public boolean verify(String hostname, SSLSession session) {
	 	return true;
	    }
	}	
				
	/**
	 * Passes every createSocket overload on to a factory built from its own SSLContext, which is
	 * initialised with DummyTrustManager. doPost installs a new instance on each connection it
	 * opens.
	 */
	private static class DummySSLSocketFactory extends SSLSocketFactory {

		private SSLSocketFactory factory;

		public DummySSLSocketFactory() {
			try {

				SSLContext sslcontext = SSLContext.getInstance("SSL");

				sslcontext.init(null, new TrustManager[] { new DummyTrustManager() }, new SecureRandom());

				factory = sslcontext.getSocketFactory();

			} catch (Exception ex) {
				ex.printStackTrace();
                                
                                TraceRouter.println(TraceRouter.OQT, TraceRouter.DETAILED, "!!DummySSLSocketFactory:Exception!!");
				
			}
		}

		/**
		 * Returns a new instance on each call instead of sharing one.
		 */
		public static SocketFactory getDefault() {
			return new DummySSLSocketFactory();
		}

		@Override
		public Socket createSocket(Socket socket, String s, int i, boolean flag)
				throws IOException {
			return factory.createSocket(socket, s, i, flag);
		}

		@Override
		public Socket createSocket(InetAddress inaddr, int i,
				InetAddress inaddr1, int j) throws IOException {
			return factory.createSocket(inaddr, i, inaddr1, j);
		}

		@Override
		public Socket createSocket(InetAddress inaddr, int i) throws IOException {
			return factory.createSocket(inaddr, i);
		}

		@Override
		public Socket createSocket(String s, int i, InetAddress inaddr, int j)
				throws IOException {
			return factory.createSocket(s, i, inaddr, j);
		}

		@Override
		public Socket createSocket(String s, int i) throws IOException {
			return factory.createSocket(s, i);
		}

		@Override
		public String[] getDefaultCipherSuites() {
			return factory.getSupportedCipherSuites();
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return factory.getSupportedCipherSuites();
		}

	}
	
	private static class DummyTrustManager implements X509TrustManager {

		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1)
				throws CertificateException {

		}

		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1)
				throws CertificateException {

		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}

	}	
    
}
