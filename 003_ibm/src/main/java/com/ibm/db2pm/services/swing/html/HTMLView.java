package com.ibm.db2pm.services.swing.html;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;

/**
 * Displays one or more report files in the configured browser.
 */
public class HTMLView
{
  /** The resources to be used by this class */
  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle( "com.ibm.db2pm.services.nls.NLSB1");

  /** the debug flag */
  private static boolean debug = false;
  
  /**
   * This is shared by all calls. displayFiles only assigns it when a known browser name matches,
   * so an unknown browser keeps the key left by an earlier call.
   */
  private static String browserVersion = "";
  
  /**
   * This method should be used in case of a single html report display.
   * <p>
   * Displays the desired html file to user, accepts the file name of single report.
   */
  public static Process displayFile( File file, String name) {
    return displayFile( file, name, "");
  }
  
  /**
   * This method should be used in case of a single html report display.
   * <p>Displays the desired html file to user, accepts the file name of single report.
   * Method provide a way to set the browser window title as third parametr.
   */
  public static Process displayFile( File file, String name, String browserTitle) {
    Vector filesVector = new Vector( 1);
    Vector stringsVector = new Vector( 1);
    filesVector.add( file);
    stringsVector.add( name);
    return displayFiles( filesVector, stringsVector, browserTitle);
  }
  
  
  /**
   * This method should be used in case of a single html report display.
   * <p>
   * This method is an alternative to just handle streams no file handling is necessary.
   * method is same as the one above except one parameter InputStream that is used to 
   * read data from input stream and write it into file.
   */
  public static Process displayFile(InputStream in, String name) {
	  return displayFile(in, name, "");
  }
  
  public static Process displayFile(InputStream in, String name, String browserTitle) {
	    // The name is the current time in milliseconds, so two calls in the same millisecond write
	    // to the same file.
	    String resultFileName = new Long( System.currentTimeMillis()).toString();
	    PrintWriter out = null;
	    String resultFile = "";

	    try {
	      // create the temporary file in the home directory
	      resultFile = getHomeDirectory().getAbsolutePath() + getFileSeparator() + resultFileName + ".txt";
	      // The debug flag is only set inside getBrowserPath, which runs later in this chain.
	      // Before the first browser lookup the file is therefore always marked for deletion at
	      // JVM exit.
	      if( !debug) ((new File( resultFile))).deleteOnExit();
	      
	      out = new PrintWriter( new BufferedWriter( new OutputStreamWriter( new FileOutputStream( resultFile), StandardCharsets.ISO_8859_1)));
	      
	      int curByte;
	      // This reads until -1 marks the end of the stream. The stream is not closed here; the
	      // caller owns it.
	      while ((curByte = in.read()) != -1) {
	            out.write(curByte);
	      }
	      out.flush();

	      out.close();
	      // The file must be closed first because writePart reopens it by name. The .txt content
	      // then goes through displayFiles, which wraps it into an HTML page.
	      return displayFile(new File( resultFile ), name, browserTitle);
	    }
	    catch( Exception exc) {  
	      TraceRouter.println( TraceRouter.GLOBAL
			                 , TraceRouter.ERROR
			                 , "HtmlView:: displayFile(InputStream, String, String) impossible to write data in "
			                 + resultFile + " file.");

	      TraceRouter.printStackTrace( TraceRouter.GLOBAL, TraceRouter.DETAILED, exc);

	      return null;
	    }
	    finally
	    {
		      // This runs again after the close in the try block. PrintWriter reports no
		      // IOException, so the repeat needs no catch.
		      if( out!=null) {
		        out.flush();
		      }
		      if( out !=null) {
		        out.close();
		      }

	    }
	  
	  
  }
  
  /**
   * This method should be used in case of a single html report display.
   * <p>
   * This method is an alternative to just handle streams no file handling is necessary.
   * method is same as the one above except one parameter Reader that is used to 
   * read data from the reader and write it into file.
   */
  public static Process displayFile(Reader in, String name) {
	  return displayFile(in, name, "");
  }
  
  public static Process displayFile(Reader in, String name, String browserTitle) {
	    // Same as the InputStream variant, but the chars come from a Reader. The Reader is not
	    // closed here either.
	    String resultFileName = new Long( System.currentTimeMillis()).toString();
	    PrintWriter out = null;
	    String resultFile = "";

	    try {
	      // create the temporary file in the home directory
	      resultFile = getHomeDirectory().getAbsolutePath() + getFileSeparator() + resultFileName + ".txt";
	      if( !debug) ((new File( resultFile))).deleteOnExit();
	      
	      out = new PrintWriter( new BufferedWriter( new FileWriter( resultFile)));
	      
	      int curByte;
	      while ((curByte = in.read()) != -1) {
	            out.write(curByte);
	      }
	      out.flush();

	      out.close();
	      return displayFile(new File( resultFile ), name, browserTitle);
	    }
	    catch( Exception exc) {  
	      TraceRouter.println( TraceRouter.GLOBAL
			                 , TraceRouter.ERROR
			                 , "HtmlView:: displayFile(InputStream, String, String) impossible to write data in "
			                 + resultFile + " file.");

	      TraceRouter.printStackTrace( TraceRouter.GLOBAL, TraceRouter.DETAILED, exc);

	      return null;
	    }
	    finally
	    {
		      if( out!=null) {
		        out.flush();
		      }
		      if( out !=null) {
		        out.close();
		      }

	    }
	  
	  
  }

  /**
   * This method can be used in case of single or multiple html reports display,
   * passed vectors should contain corresponding itmes.
   */
  public static Process displayFiles( Vector filesToDisplay, Vector stringsToDisplay)
  {
    return displayFiles( filesToDisplay, stringsToDisplay, "");
  }
  
  /**
   * This method can be used in case of single or multiple html reports display.
   * <p>
   * The passed vectors contain corresponding items.
   */
  public static Process displayFiles( Vector filesToDisplay, 
		                                                  Vector stringsToDisplay,
		                                                  String browserTitle)
  {
	  return HTMLView.displayFiles(filesToDisplay,stringsToDisplay,browserTitle,false,null);
  }
  
  
  /**
   * Writes the passed reports into one html file and opens it in the browser.
   * 
   * @param filesToDisplay
   * @param stringsToDisplay
   * @param browserTitle
   * @param useRelativeLinks		Set this flag if this method is called from the export html function
   * 								to use relative links in the html file and not absolute pathes
   * @param target				File handle to store result of export html
   * @return the started browser process, or null on error
   */
  public static Process displayFiles( Vector filesToDisplay, 
                                                     Vector stringsToDisplay,
                                                     String browserTitle,
                                                     boolean useRelativeLinks,
                                                     File target)
  {
	// Trace the current method.
    TraceRouter.println( TraceRouter.GLOBAL
			                 , TraceRouter.DETAILED
			                 , "HTMLView: method displayFiles(Vector, Vector, String);");
    
    // Check if it is necessary to continue.
    if(    filesToDisplay == null
    	    || filesToDisplay.size ()==0)
    {
      // Nothing is written and no browser is started for an empty or null list.
      TraceRouter.println( TraceRouter.GLOBAL
                         , TraceRouter.ERROR
                         , "HtmlView:: displayFiles() empty or null " +
                           "filesToDisplay vector was passed");
      return null;
    }
    
    // Check if the two list have the same size.
    if(    filesToDisplay.size()
    	     != stringsToDisplay.size())
    {
      // The names pair up with the files by index, so both vectors must be the same length.
      TraceRouter.println( TraceRouter.GLOBAL
                         , TraceRouter.ERROR
                         , "HtmlView:: displayFiles() sizes of passed vectors " +
                           "are not equal");
      return null;
    }
    
    // Prepare the execution.
    boolean isOneReport = filesToDisplay.size()
    	                      == 1;
    String browser = getBrowserPath ();
    
    // Check the browser property.
    if( "".equals( browser)) {
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "HTMLView: No browser is configured. Browser seems to be set to null.");
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "HTMLView: Browser = " + browser);
		MessageBox messageBox = new MessageBox();
		// Without a configured browser the user gets the message box and the call returns null.
		messageBox.showMessageBox(1005);
	  return null;
	}
    

    
    // Setup the broserversion based on the browser executable
    if (NLSUtilities.toLowerCase(browser).indexOf("iexplore.exe")  != -1) {
    	// Seems to be that we have an MicroSoft Internet Explorer
    	browserVersion = "winMicrosoftIE";
    } else if (NLSUtilities.toLowerCase(browser).indexOf("netscape.exe") != -1) {
    	// Seems to be that we have an Netscape Communicator
    	browserVersion = "winNetscapeCommunicator";
    } else if (NLSUtilities.toLowerCase(browser).indexOf("netscp6.exe") != -1) {
    	// Seems to be that we have an Netscape Navigator 6.x
    	browserVersion = "winNetscape6";
    } else if (NLSUtilities.toLowerCase(browser).indexOf("opera.exe") != -1) {
    	// Seems to be that we have an Opera
    	browserVersion = "winOpera";
    } else if (NLSUtilities.toLowerCase(browser).indexOf("opera") != -1) {
    	// Seems to be that we have an Opera
    	browserVersion = "opera";
    }

    // Initialize the needed local variables.
    Writer out = null;
    File resultFile = null;
    
    // Write the menu.
    String menuString = "";
    // The menu is built only for more than one report. Each entry links to the anchor that
    // processPart writes under the same name.
    if( stringsToDisplay.size() > 1) {
      menuString = "<table>";
      Enumeration menuEntries = stringsToDisplay.elements();
      while( menuEntries.hasMoreElements()) {
        String shortName = (String)menuEntries.nextElement();
        menuString += "<tr>" +
                      "<td>" +
                      "<a href='#" +
                      shortName +
                      "'>" +
                      shortName +
                      "</a>" +
                      "</td>" +
                      "</tr>";
      }
      menuString += "</table>";
    }
    
    // Write the reports.
    try {
      Enumeration filesEnumeration = filesToDisplay.elements();
      Enumeration stringsEnumeration = stringsToDisplay.elements();
      // The strings drive the loop. The equal-size check above keeps the file enumeration in step
      // with it.
      while( stringsEnumeration.hasMoreElements()) {
        String curShortName = (String)stringsEnumeration.nextElement();
        File curFile = (File)filesEnumeration.nextElement();
        
        // The output file is opened and the page head written on the first pass only. Later parts
        // are appended to the same writer.
        if( out == null) {
          // create the temporary html file in the home directory unless a target is given
          String resultFileName = null;
          if( target==null) {
        	  resultFileName = new Long( System.currentTimeMillis()).toString();
        	  resultFile = new File(   getHomeDirectory().getAbsolutePath()
        			                  + getFileSeparator() + resultFileName + ".html");
        	  if( !debug) resultFile.deleteOnExit();
          }
          else {
        	  // An export target is written in place and not marked for deletion.
        	  resultFile = target.getAbsoluteFile();
          }

          // The encoding is UTF-8 to match the charset declared in the META tag.
          out = new OutputStreamWriter(new FileOutputStream(resultFile), "UTF8");
          out.write( "<html><head>"+
          			 "<META http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">" +
          			 "<title>" +
                     browserTitle + 
                     "</title>" +
                     "</head>" +
                     "<body link='#0000FF' vlink='#0000FF'>");
          out.write( "<a name='top'></a>");
          out.write( menuString);
        }
        
        // This stops at the first part that fails. The page is still closed and shown with the
        // parts written so far.
        if( !writePart( curFile, curShortName, out, isOneReport, useRelativeLinks)) break;
      }
      // The input vector is non-empty, so the first pass always opens the writer before writePart
      // runs.
      if( out != null) out.write( "</body></html>");
      else {
    	  TraceRouter.println( TraceRouter.GLOBAL
                 , TraceRouter.ERROR
                 , "HtmlView:: displayFiles() no data for report generation submited.");
    	  
      }
    }
    catch( Exception exc) {
      TraceRouter.println( TraceRouter.GLOBAL
                         , TraceRouter.ERROR
                         , "HtmlView:: displayFiles() impossible to write data in "
                         + resultFile + " file.");
      // On a write error no browser is started. The finally block still closes the writer.
      return null;
    }
    // The only possible exceptions are thrown by the out.flush() or out.close() 
    // methods, there is nothing that can be done, so exception could be ignored.
    finally
    {
      if( out != null) {
    	try { out.flush(); } catch( java.io.IOException e) {}
      }
      if( out != null) {
    	try { out.close(); } catch( java.io.IOException e) {}
      }
    }
    
    try {
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED
                         , "HTMLView: Browser = " + browser);
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED
                         , "HTMLView: BrowserVersion = " + browserVersion);
      
      // On Windows the file url is surrounded by quotes, except for
      // Internet Explorer and non-Windows Opera
      int index = 0;
      String quotes = "";
      // The URL is quoted only on Windows, and not for Internet Explorer or for the "opera" key.
      // For example, Windows with an unknown browser gives key "", no "microsoft", so the URL gets
      // quotes. Any non-Windows OS never gets quotes.
      boolean isBrowserNotFromMicrosoft = ((index = NLSUtilities.toLowerCase(browserVersion).indexOf("microsoft")) == -1);
      boolean isNonWindowsOpera = (browserVersion.equals("opera"));
      boolean isOSfromMicrosoft = System.getProperty("os.name").startsWith("Windows");
      if ( isOSfromMicrosoft && isBrowserNotFromMicrosoft && !isNonWindowsOpera) {
        quotes = "\"";
      }
      
      // On Windows be sure that the browser path starts and ends with quotes
	  if( isOSfromMicrosoft && !browser.startsWith ("\"")) {
	    // A configured path that already starts with a quote is left as is, so it is never wrapped
	    // twice.
	    browser="\"" + browser + "\"";
	  }

      int posOfMozilla = browser.indexOf("mozilla");
      
      // For example, on Windows with an unknown browser at C:\B\b.exe this gives "C:\B\b.exe"
      // "file:/.../123.html".
      String url = quotes + getEscapedFileURL( resultFile) + quotes;
      String command = browser + " " + url;
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED
	                     , "HTMLView: Command to start = " + command);
      // The started browser process is returned; callers may wait on it or ignore it.
      Process newProcess = Runtime.getRuntime().exec( new String[] { browser, url } );
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "HtmlView:: displayFiles() report generated.");

	  return newProcess;
    }
    catch( IOException ex) {
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView: displayFiles() impossible to start browser");
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
      		"HTMLView: Browser seems not to be correctly configured.");
      MessageBox messageBox = new MessageBox();
  	  messageBox.showMessageBox( 1005);
      return null;
    }
  }
  
  /**
   * Returns an escaped URL of a file.
   * 
   * @param htmlFile - temp html file
   * @return escaped full path URL
   * @throws MalformedURLException
   */
  private static String getEscapedFileURL(File htmlFile) throws MalformedURLException {
	  // toURI percent-escapes characters such as spaces, so "My Docs" becomes "My%20Docs" in the
	  // URL.
	  return htmlFile.toURI().toURL().toString();
  }
  
  /**
   * Returns the path of the browser to start, taken from the system property "browser".
   * Each run of consecutive slashes or backslashes is reduced to its first character.
   * Returns an empty string if no browser is configured.
   */
  private static String getBrowserPath() {
    String browserPath = null;
    
    try {

		    browserPath = System.getProperty("browser");
		    
		    try{
		    
		    /*
		     * firstly verify if path contains harmful backslashes, if so 
		     * return the corrected one ( for example one double backslash becomes
		     * a single one )
		     */
		    
		    if (browserPath != null){
		    		StringBuffer targetBrowserPath = new StringBuffer( browserPath.length());
		    		char[] browserAsCharArray = browserPath.toCharArray();
		    		boolean keepSeperator = true;
		    		for (int i = 0; i < browserAsCharArray.length; i++) {
						// Windows uses '\' as File.separatorChar, so there only backslashes count
						// as separators and '/' is kept as an ordinary char. For example,
						// C:\\B\\b.exe becomes C:\B\b.exe, and a mixed run "/\" keeps only its
						// first char.
						if (browserAsCharArray[i] != File.separatorChar
								&& browserAsCharArray[i] != '\\') {
							// keep this char
							targetBrowserPath.append(browserAsCharArray[i]);
							keepSeperator = true;
						} else {
							if (keepSeperator) {
								// save only one slash/backslash
								targetBrowserPath.append(browserAsCharArray[i]);
								keepSeperator = false;
							}
						}
					}
		    		
		    		// This is traced only when collapsing separators actually shortened the path.
		    		if (	TraceRouter.isTraceActive(TraceRouter.GLOBAL, TraceRouter.TRACE)
		    				 &&  targetBrowserPath.toString().length() != browserPath.length()) {
		    			// some wrong backslashes were detected and removed
		    			// trace it
		    			TraceRouter.println(
							TraceRouter.GLOBAL,
							TraceRouter.ERROR,
							"HTMLView::getBrowserPath removed wrong backslashes, browser path change : "
									+ browserPath + " -> " + targetBrowserPath.toString());
		    		}
		    		
		    		browserPath = targetBrowserPath.toString();
		    }
		    
		    }catch(Exception e){
		    		// dont allow this exception to stop application
		    		if( TraceRouter.isTraceActive( TraceRouter.GLOBAL, TraceRouter.ERROR)) {
		    			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HTMLView::getBrowserPath" + e);
					}
		    }
		    
	     //set the debug state once
	     if( "true".equalsIgnoreCase(System.getProperty("debug"))) debug = true;
    } catch( Exception e) {
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: getBrowserPath() exception occured: "+e);
    }

    // This never returns null. An empty string means no browser is configured.
    return ((browserPath == null) ? "" : browserPath);
  }
  
  public static File getHomeDirectory(){
  	
  		String db2pmPath = System.getProperty("db2pm.path");
  	
		// The path is USER_PATH, db2pm.path and "temp", joined with the CONST_SYSOVW separator. An
		// unset db2pm.path puts the literal segment "null" into the path.
		File homeDirectory = new File(CONST_SYSOVW.USER_PATH + getFileSeparator() + db2pmPath + getFileSeparator() + "temp" );
		
		if( !homeDirectory.exists())
	    {
		      // mkdir creates only the last directory and its result is not checked. A missing
		      // parent shows up later, when the file is opened.
		      homeDirectory.mkdir();
	    }

		return homeDirectory;
  }
  
  /**
   * The separator comes from CONST_SYSOVW, not from File.separator.
   */
  public static String getFileSeparator(){
  		return CONST_SYSOVW.FILESEPARATOR;
  }
 
  /**
   * Writes the submitted part using the submitted Writer out.
   * In the case of any kind of an error it prints a message to the 
   * common trace output and returns false as result.
   */
  private static boolean writePart( File fileName, String shortName, Writer out, boolean isOneReport, boolean useRelativeLinks)
  {
	  // First check whether the file can be read completely as UTF-8. If not, it is
	  // read with the platform default encoding instead.
	  InputStreamReader in = null;
	  boolean result       = true;
	  
	  try {
		in =  new InputStreamReader( new FileInputStream( fileName), StandardCharsets.UTF_8.newDecoder());
		// This probe consumes the whole reader, so the file is reopened afterwards to read its
		// content from the start.
		boolean utf8Readable = HTMLView.isFileReadableWithUTF8Reader(in);
		// now in any case close the reader and reopen it again
		in.close();
		
		if (utf8Readable) {
			// this text file is conform to the UTF-8 charset
			in =  new InputStreamReader( new FileInputStream( fileName), "UTF8");
		}
		else
		{
			// the file is not valid UTF-8, read it with the default encoding
			in = new InputStreamReader( new FileInputStream( fileName));
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
				                   + fileName.toString() + " not utf8 redable, contains invalid byte sequences, "+
				                     "will be opened by an ordinary reader");
			
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
                   + fileName.toString() + " didn't work with utf-8, trying it again without explicit encoding");
		}
	    processPart( in, fileName, shortName, out, isOneReport, useRelativeLinks);
	  }    		   		
	  catch( FileNotFoundException ex) {
	    result = false;
	    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
                + fileName.toString() + " file not found");
	  }
	  catch( UnsupportedEncodingException ex) {
	    result = false;
	    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
               + fileName.toString() + " unsupported encoding exception");
	  }
	  catch( MalformedInputException mifex) {
		try {
			// The result stays false even if the second processPart call succeeds, so displayFiles
			// stops after this part.
			result = false;
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
				+ fileName.toString() + " didn't work even with an ordinary reader");
			// retry with the current reader
			processPart( in, fileName, shortName, out, isOneReport, useRelativeLinks);
		}
		  catch( FileNotFoundException ex) {
			result = false;
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
                  + fileName.toString() + " file not found");
		  }
		  catch( UnsupportedEncodingException ex) {
			result = false;
			TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
                 + fileName.toString() + " unsupported encoding exception");
		  }
		catch( IOException ex) {
		  result = false;
		  TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
                + fileName.toString() + " io exception");
		}
	  }
	  catch( IOException ex) {
	    result = false;
	    TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView:: writePart() "
               + fileName.toString() + " io exception 2");
	  }
	  finally
	  {
        if( in != null) {
          try { in.close(); } catch( java.io.IOException e) {}
        }
        if( out != null) {
          // The writer is only flushed here. displayFiles owns it and closes it.
          try { out.flush(); } catch( java.lang.Exception e) {}
        }
	  }

	  return( result);
  }
  
/**
* Tries to read the whole content of a file by the submitted UTF-8 reader in.
* 
* Returns true if the whole content could be read by the reader, otherwise false
* signalizes that it's not possible to read the content of the file as UTF-8.
* 
* The reader is not closed here; this is done by the caller.
*/
  
  private static boolean isFileReadableWithUTF8Reader( InputStreamReader in)
  {
	boolean result         = true;
    char[] buffer          = new char[1024];
	// Starting at 1 makes the loop read at least once. read returns -1 at the end, which ends the
	// loop.
	int len                = 1;
	// read the input until the end of the reader input reached
    while (len > 0) {
    	try {
			len = in.read( buffer);
		} catch( MalformedInputException e) {
			// stop reading its impossible to read the file as utf-8 char stream by any means
			result = false;
			// Setting len to 0 ends the loop at once, because the rest of the file cannot be
			// decoded.
			len    = 0;
		} catch( IOException e) {
			// mark the file as not readable as utf-8
			result = false;
			len    = 0;
		}
	}
	return( result);
  }

  
  private static void processPart(InputStreamReader in, File fileName, String shortName, Writer out, boolean isOneReport, boolean useRelativeLinks) throws IOException {
     char[] buffer          = new char[1024];
	 int len                = 1;
	 boolean isFirstLine    = true;
	 boolean isPlainText    = false;
	 
     if( !isOneReport) out.write( "<hr>");
     // This anchor is the jump target for the matching menu entry.
     out.write( "<a name='" + shortName + "'></a>");
     if( !isOneReport) {
	   out.write( "<div align='right'><a href=\"");
	   out.write(useRelativeLinks ? fileName.getName().trim() : ("file:///" + fileName.getAbsolutePath().trim()));
	   out.write( "\" target=\"_blank\">Open this report in a new browser window.</a></div>");
     }
     
     while( len > 0)
     {
       len = in.read( buffer);
       if( len > 0 && isFirstLine) {
         // the first page is to detect if the contents is plain text 
         // (only in this case we need the title bevor the content)
         String curString = new String( buffer);
         // All 1024 chars of the buffer are searched, not just len. On this first read the slots
         // past len are still zero chars, which match none of the markers.
         int asteriskIndex = curString.indexOf("***");
         int openBrace = curString.indexOf("<");
         int closedBrace = curString.indexOf(">");
         /* forced PRE if:
          * 	no '<' before a '>'
          * or
          * report starting with "***"
          */
         
         // asteriskIndex == 0
         boolean briskStrtIsFirtShar = asteriskIndex == 0;
         // openBrace < 0 || closedBrace < 0
         boolean noTagsTwisted = (openBrace < 0 || closedBrace < 0);
         // openBrace < closedBrace
         boolean tagsTwisted = openBrace < closedBrace
         ;
         
         // The first chunk decides the layout. It is plain text, wrapped in a heading and a pre
         // block, when it starts with "***", lacks either '<' or '>', or has its first '>' before
         // its first '<'. For example, "a > b <" gives '>' at 2 and '<' at 6, so it is plain text.
         // "<html>" gives 0 and 5 and is copied as HTML.
         if( noTagsTwisted || tagsTwisted == false) {
           isPlainText = true;
         } 
         // those overwrite prev set
         if( briskStrtIsFirtShar) {
           isPlainText = true;
         }
         
         if( isPlainText) out.write( "<h3>" + shortName + "</h3><pre>");
	 
         isFirstLine = false;
       }     
           
       // Content is copied as read; in a pre block '&', '<' and '>' are escaped so they show as
       // text. Only the first chunk affects the wrapping.
       if( len > 0) out.write( isPlainText ? escapeHtml( new String( buffer, 0, len)) : new String( buffer, 0, len));
     }  
     // The pre block is closed only when the first chunk opened it.
     if( isPlainText) out.write( "</pre>");
     out.write( "<div align='right'><a href='#top'>");
     out.write( resNLSB1.getString("PRINT_HTML_TOTOP"));
     out.write( "</a></div>");
     
     buffer = ((char[])null);
  }
  
  private static String escapeHtml( String s) {
     StringBuffer sb = new StringBuffer( s.length());
     for( int k = 0; k < s.length(); k++) {
       char c = s.charAt( k);
       if( c == '&') sb.append( "&amp;");
       else if( c == '<') sb.append( "&lt;");
       else if( c == '>') sb.append( "&gt;");
       else sb.append( c);
     }
     return sb.toString();
  }
  
  
  
  
  /**
   * This opens the given file directly, without copying it or wrapping it into a page.
   */
  public static Process displayFileAtOriginalLocation(File file) 
  {
	// Trace the current method.
    TraceRouter.println( TraceRouter.GLOBAL
			                 , TraceRouter.DETAILED
			                 , "HTMLView: method displayFileAtOriginalLocation(File);");
   
	// Check if it is necessary to continue.
    if(    file == null)
    {
      TraceRouter.println( TraceRouter.GLOBAL
                         , TraceRouter.ERROR
                         , "HtmlView:: displayFileAtOriginalLocation() null file was passed");
      return null;
    }
   
    String browser = getBrowserPath ();
    
    // Check the browser property.
    if( "".equals( browser)) {
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "HTMLView: No browser is configured. Browser seems to be set to null.");
		TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "HTMLView: Browser = " + browser);
		MessageBox messageBox = new MessageBox();
		messageBox.showMessageBox(1005);
	  return null;
	}

    // Setup the broserversion based on the browser executable
    browserVersion = getBrowserVersion(NLSUtilities.toLowerCase(browser));

    // Start the report.
    try {
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "HTMLView: Browser = " + browser);
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "HTMLView: BorwserVersion = " + browserVersion);
      
      // On Windows the file url is surrounded by quotes, except for
      // Internet Explorer and non-Windows Opera
      int index = 0;
      String quotes = "";
      boolean isBrowserNotFromMicrosoft = ((index = NLSUtilities.toLowerCase(browserVersion).indexOf("microsoft")) == -1);
      // getBrowserVersion never returns "opera", so this is always false here.
      boolean isNonWindowsOpera = (browserVersion.equals("opera"));
      boolean isOSfromMicrosoft = System.getProperty("os.name").startsWith("Windows");
      if ( isOSfromMicrosoft && isBrowserNotFromMicrosoft && !isNonWindowsOpera) {
        quotes = "\"";
      }
      
      // On Windows be sure that the browser path starts and ends with quotes
	  if(    isOSfromMicrosoft
	  	    && !browser.startsWith ("\"")) {
	    browser="\"" + browser + "\"";
	  }

      String url = quotes + getEscapedFileURL( file) + quotes;
      String command = browser + " " + url;
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED
	                     , "HTMLView: Command to start = " + command);
      Process newProcess = Runtime.getRuntime().exec( new String[] { browser, url } );
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.COMPLETE, "HtmlView:: displayFiles() report generated.");

	  return newProcess;
    }
    catch( IOException ex) {
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.ERROR, "HtmlView: displayFiles() impossible to start browser");
      TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED,
      		"HTMLView: Browser seems not to be correctly configured.");
      MessageBox messageBox = new MessageBox();
  	  messageBox.showMessageBox( 1005);
      return null;
    }
  }
  
  /**
   * Returns a string which specifies the browser.
   * 
   * @param browserAllLC - All lower case string containing the browser path
   * @return the browser version key, or an empty string if the browser is unknown
   */
  private static String getBrowserVersion(String browserAllLC) {
	  // This local shadows the static field; the caller assigns the result. An unknown browser
	  // gives "".
	  String browserVersion = "";
	  
	  if (NLSUtilities.toLowerCase(browserAllLC).indexOf("iexplore.exe")  != -1) {
	    // Seems to be that we have an MicroSoft Internet Explorer
	    browserVersion = "winMicrosoftIE";
	  } else if (NLSUtilities.toLowerCase(browserAllLC).indexOf("netscape.exe") != -1) {
	    // Seems to be that we have an Netscape Communicator
	    browserVersion = "winNetscapeCommunicator";
	  } else if (NLSUtilities.toLowerCase(browserAllLC).indexOf("netscp6.exe") != -1) {
	    // Seems to be that we have an Netscape Navigator 6.x
	    browserVersion = "winNetscape6";
	  } else if (NLSUtilities.toLowerCase(browserAllLC).indexOf("opera.exe") != -1) {
	    // Seems to be that we have an Opera
	    browserVersion = "winOpera";
	  } 
	  
	  return browserVersion;
  }
}
