/*
 * Resolves the local Db2 instance's port number by trying three sources in order. First comes a
 * port set in the monitor settings, then the service name itself when it is numeric, and last a
 * lookup of the service name in the operating system's services file. The Unix path is fixed,
 * while the Windows path is built once at class load from the SystemRoot environment variable. The
 * file is reread under several charsets until one pass yields a port, and read errors end as null
 * rather than being thrown.
 */
package com.ibm.db2pm.server.cmx.monitor.envservs;

import com.ibm.db2pm.server.workloadmonitor.ITracer;
import com.ibm.db2pm.server.workloadmonitor.ITracer.TraceLevel;
import com.ibm.db2pm.server.workloadmonitor.MonitorSettings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.StringTokenizer;

import java.nio.charset.MalformedInputException;

public class OperatingSystemServices {

	private final static String SERVICES_PATH_UNIX = "/etc/services";
	private final static String SERVICES_PATH_WINDOWS;
	
	  static
	  {
		String osWinDir = null;
	    try
	    {
	      osWinDir = System.getenv("SystemRoot");
	    }
	    catch (NullPointerException e) {}
	    finally
	    {
	      // Assigned in the finally block so the final field is set on every path out of the
	      // static initializer.
	      SERVICES_PATH_WINDOWS = osWinDir + "\\system32\\drivers\\etc\\services";    	  
	    }
	  }

	
	/**
	 * 
	 * @param serviceName local database instance SERVICE_NAME as listed in 'services' file
	 * @param operatingSystem local database instance operating system
	 * @param settings monitor settings
	 * @param tracer tracer used for logging
	 * @return local database instance PORT_NUMBER taken from the settings, the SERVICE_NAME itself
	 *         or the 'services' file, or null if none is found
	 */
	public static Long getLocalDb2PortNumber(String serviceName, String operatingSystem, MonitorSettings settings, ITracer tracer) {
				
		Long portNumber = null;
		
		// A valid configured port wins over svcename. A null setting becomes the text "null",
		// fails parsing and falls through, as do values such as 0 or 70000.
		if (isPortNumber(String.valueOf(settings.getLocalDB2BasicPortNumber()))) {
			
			portNumber = Long.valueOf(settings.getLocalDB2BasicPortNumber().longValue());
			
			return portNumber;
		} 
		
		if (isPortNumber(serviceName)) {
			
			// svcename can already be numeric, for example "50000", in which case no file is read.
			portNumber = new Long(Long.parseLong(serviceName));
			
			if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
				tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, "PORT_NUMBER '" + portNumber + "' found. ");
			}
			
			return portNumber;
			
		} else {
		
			String servicesFilePath = SERVICES_PATH_UNIX;
			
			// An operating system string containing WINDOWS in any letter case selects the Windows
			// path. Anything else, including null, uses /etc/services.
			if (operatingSystem != null && operatingSystem.toUpperCase().contains("WINDOWS")) {
				
				if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, "'WINDOWS' operating system identified.");
				}
	        	
				servicesFilePath = SERVICES_PATH_WINDOWS;
	        	
			} else {
				
				if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
					tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, "'UNIX' operating system identified.");
				}	        		        		
			}
				        	
	        String line = null;        
	        String currentLineServiceName = null;        
	        	        	
	    	// The platform default charset is tried first. If it equals one of the listed names,
	    	// such as UTF-8, that charset simply gets a second pass.
	    	String[] supportedCharsets = new String[] 
	    			{Charset.defaultCharset().name(), "UTF-8", "US-ASCII", "ISO-8859-1", "UTF-16", "UTF-16BE", "UTF-16LE"};
	    	
	    	for (int i = 0; i < supportedCharsets.length; i++) {
	    		
				FileInputStream fileInputStream = null;
				try {
					// The file is reopened for each charset. A service name that is not listed
					// therefore causes one full read per charset, seven in all.
					fileInputStream = new FileInputStream(servicesFilePath);
					InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, supportedCharsets[i]);
					BufferedReader br = new BufferedReader(inputStreamReader);        	
					
					while ((line = br.readLine()) != null) {
						
			            // Fields are split on spaces and tabs. For a line "xyz 50000/tcp", the
			            // first token "xyz" is compared with the service name exactly, case
			            // included.
			            StringTokenizer st = new StringTokenizer(line, " \t");

			            if (st.hasMoreTokens()) {        	            
			            	
			            	// check name
			            	currentLineServiceName = st.nextToken().trim();
			            	
			            	if (currentLineServiceName.equals(serviceName)) {
				            	
				            	if (st.hasMoreTokens()) {
				            			            		    
				            		servicesFilePath = st.nextToken().trim();
				            		
				            		// entry has the form <port>/<protocol>
				            		StringTokenizer portNumberTokenizer = new StringTokenizer(servicesFilePath, "/");
				            		
						            if (portNumberTokenizer.hasMoreTokens()) {
						            		
							            portNumber = new Long(Long.parseLong(portNumberTokenizer.nextToken()));
							            
							            if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
											tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, 
													"PORT_NUMBER '" + portNumber + "' found for SERVICE_NAME '" + serviceName + "' ");
										}
							            
							            // This leaves only the line loop. The port check after the
							            // finally block then ends the charset loop.
							            break;
						            }
			            		}					            
			            	}
			            }        
					} 	
					
				} catch (MalformedInputException e) {
					
					// Ensures a failed pass never counts as a result, so the loop moves on to the
					// next charset.
					portNumber = null;
					
					if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
						tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, 
								"Cannot read '" + servicesFilePath + "' using charset encoding '" + supportedCharsets[i] + "' " + e);
					}
					
				} catch (UnsupportedEncodingException e) {
					
					portNumber = null;
					
					if (tracer.isLevelEqualOrBroader(TraceLevel.TRACE)) {
						tracer.log(TraceLevel.TRACE, LocalDbInstanceServices.class, 
								"Unsupported encoding used to read '" + servicesFilePath + "' " + e);
					}
					
				} catch (IOException e) {
					portNumber = null;
					
					if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
						tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, "Cannot read file '" + servicesFilePath + "' " + e);
					}
				} finally {
					// Closing in finally covers passes that end early through break or an
					// exception. Errors from close are ignored.
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {}
					}
				}
				
				if (portNumber != null) {
					break;
				}
	    	} 	    	

				
	        // Reached only after the services-file search, because the settings and numeric cases
	        // return earlier.
	        if (portNumber == null) {
	        	
	        	if (tracer.isLevelEqualOrBroader(TraceLevel.ERROR)) {
					tracer.log(TraceLevel.ERROR, LocalDbInstanceServices.class, 
							"Cannot find PORT_NUMBER in 'services' file for SERVICE_NAME '" +  serviceName + "'");
				}
	        }
		}
		
        return portNumber; 

	}
	
	
    /**
     * 
     * @param port value to check
     * @return true if the value is a number between 1 and 65535
     */
    private static boolean isPortNumber(String port) {
    	
      try {
        long portNumber = Long.parseLong(port);
        
        if ((portNumber > 0L) && (portNumber < 65536L)) {
          return true;
        }
        return false;
      }
      catch (NumberFormatException numberFormatException) {}
      return false;
    }	
}
