/*
 * Shows one or more report files in an external web browser by merging them into a single HTML
 * page. Every displayFile overload ends in displayFiles: stream and reader content is first copied
 * into a timestamp-named .txt file in a temp directory, and displayFiles then writes all files
 * into one timestamp-named .html page, adding a table of anchor links when more than one report
 * name is given. Each file's content passes through writePart, which wraps plain text in an
 * escaped pre block. The browser comes from the "browser" system property, and its path sets the
 * shared static browserVersion, which decides the URL prefix and quoting on the command line.
 */
package com.ibm.db2pm.services.swing.html;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

public class HTMLView
{
  /**
   * When true, temp files are kept after exit; only getBrowserPath sets it, and nothing resets it
   * to false.
   */
  private static boolean debug = false;
  /**
   * Static and shared across calls; if a later browser path matches none of the known executables,
   * the value from the previous call stays in effect.
   */
  private static String browserVersion = "";

  public static Process displayFile( File file, String openReportName )
  {
    return HTMLView.displayFile( file, openReportName, "" );
  }


  /**
   * Wraps the file and name in one-element vectors, so displayFiles takes its single-file path
   * with no index table, separator or new-window link.
   */
  public static Process displayFile( File file, String openReportName, String title )
  {
    Vector files = new Vector( 1 );
    Vector linksValue = new Vector( 1 );
    files.add( file );
    linksValue.add( openReportName );
    return HTMLView.displayFiles( files, linksValue, title );
  }


  public static Process displayFile( InputStream is, String openReportName )
  {
    return HTMLView.displayFile( is, openReportName, "" );
  }


  /**
   * Copies the stream character by character into a temp text file, then displays that file
   * through the File overload.
   */
  public static Process displayFile( InputStream is, String openReportName, String title )
  {
    String fileSeparator = CONST_SYSOVW.FILESEPARATOR;
    // The temp directory is USER_PATH, then the db2pm.path property, then "temp"; mkdir creates
    // only the last level, so a missing parent makes FileWriter throw, and the catch returns null.
    File tmpDir = new File( CONST_SYSOVW.USER_PATH + fileSeparator + System.getProperty( "db2pm.path" ) + fileSeparator + "temp" );
    PrintWriter pw = null;
    String fs = System.getProperty( "user.dir" );
    String name = ((new Long( System.currentTimeMillis() ))).toString();
    String outputFile = "";

    try
    {
      if( !tmpDir.exists() )
        tmpDir.mkdir();

      // The file name is the current time in milliseconds, so a value of 12345 gives
      // ".../temp/12345.txt".
      outputFile = tmpDir.getAbsolutePath() + fileSeparator + name + ".txt";

      // debug is only set inside getBrowserPath, which runs later in displayFiles, so on a first
      // call this file is always scheduled for deletion.
      if( !debug )
        new File( outputFile ).deleteOnExit();

      pw = new PrintWriter( new BufferedWriter( new FileWriter( outputFile ) ) );
      int iii;

      // The bytes are decoded with the platform charset, the same one the FileWriter encodes with.
      Reader isr = new InputStreamReader( is );
      while( (iii = isr.read()) != -1 )
        pw.write( iii );

      pw.flush();
      // Closed before display so all content is on disk when writePart reads it back; the close in
      // finally is then a repeat on an already closed writer.
      pw.close();
      return HTMLView.displayFile( new File( outputFile ), openReportName, title );
    }

    catch( Exception eee )
    {
      TraceRouter.println( 1L, 1, "HtmlView:: displayFile(InputStream, String, String) impossible to write data in " + outputFile + " file." );
      return null;
    }

    finally
    {
      if( pw != null )
        pw.flush();

      if( pw != null )
        pw.close();
    }
  }

  public static Process displayFile( Reader reader, String openReportName )
  {
    return HTMLView.displayFile( reader, openReportName, "" );
  }

  /**
   * Same steps as the stream version, but characters are copied straight from the reader with no
   * byte decoding.
   */
  public static Process displayFile( Reader reader, String openReportName, String title )
  {
    String fileSeparator = CONST_SYSOVW.FILESEPARATOR;
    File tmpDir = new File( CONST_SYSOVW.USER_PATH + fileSeparator + System.getProperty( "db2pm.path" ) + fileSeparator + "temp" );
    PrintWriter pw = null;
    String fs = System.getProperty( "user.dir" );
    String name = ((new Long( System.currentTimeMillis() ))).toString();
    String outputFile = "";

    try
    {
      if( !tmpDir.exists() )
        tmpDir.mkdir();

      outputFile = tmpDir.getAbsolutePath() + fileSeparator + name + ".txt";

      if( !debug )
        new File( outputFile ).deleteOnExit();

      pw = new PrintWriter( new BufferedWriter( new FileWriter( outputFile ) ) );
      int iii;

      while( (iii = reader.read()) != -1 )
        pw.write( iii );

      pw.flush();
      pw.close();
      return HTMLView.displayFile( new File( outputFile ), openReportName, title );
    }

    catch( Exception eee )
    {
      TraceRouter.println( 1L, 1, "HtmlView:: displayFile(InputStream, String, String) impossible to write data in " + outputFile + " file." );
      return null;
    }

    finally
    {
      if( pw != null )
        pw.flush();

      if( pw != null )
        pw.close();
    }
  }


  public static Process displayFiles( Vector files, Vector openReportNames )
  {
    return HTMLView.displayFiles( files, openReportNames, "" );
  }

  public static Process displayFiles( Vector files, Vector openReportNames, String title )
  {
    // A null or empty list returns null before any browser lookup or file writing.
    if( files == null || files.size() == 0 )
    {
      TraceRouter.println( 1L, 1, "HtmlView:: displayFiles() empty or null " + "filesToDisplay vector was passed" );
      return null;
    }

    // Sizes must match because the loop below pairs each file with the name at the same position.
    if( files.size() != openReportNames.size() )
    {
      TraceRouter.println( 1L, 1, "HtmlView:: displayFiles() sizes of passed vectors are not equal" );
      return null;
    }

    // With one file, writePart omits the hr separator and the open-in-new-window link.
    boolean oneFile = files.size() == 1;
    String browserPath = HTMLView.getBrowserPath();

    // An empty path means the "browser" property is unset; message 1005 is shown and nothing is
    // written.
    if( "".equals( browserPath ) )
    {
      MessageBox msgBox = new MessageBox();
      msgBox.showMessageBox( 1005 );
      return null;
    }
    else
    {
      // Matched by case-insensitive substring, first match wins; for example "C:\Opera\OPERA.EXE"
      // gives winOpera.
      if( browserPath.toLowerCase().indexOf( "iexplore.exe" ) != -1 )
        browserVersion = "winMicrosoftIE";
      else if( browserPath.toLowerCase().indexOf( "netscape.exe" ) != -1 )
        browserVersion = "winNetscapeCommunicator";
      else if( browserPath.toLowerCase().indexOf( "netscp6.exe" ) != -1 )
        browserVersion = "winNetscape6";
      else if( browserPath.toLowerCase().indexOf( "opera.exe" ) != -1 )
        browserVersion = "winOpera";
    }

    // URL prefix placed before the report path on the browser command line
    String fileSeparator = "file://";
    if( "winNetscape6".equals( browserVersion ) )
      fileSeparator = "file:";

    PrintWriter pw = null;
    String reportName = null;
    StringBuffer stringBuff = null;
    String curOpenReportName = "";
    String index = "";

    // build a table of links to each report section
    if( openReportNames.size() > 1 )
    {
      String temreport = "<table>";
      for( Enumeration oen = openReportNames.elements(); oen.hasMoreElements(); )
      {
        curOpenReportName = (String)oen.nextElement();
        temreport = temreport + "<tr><td><a href='#" + curOpenReportName + "'>" + curOpenReportName + "</a></td></tr>";
      }
      temreport = temreport + "</table>";
      index = temreport;
    }

    try
    {
      File file = null;

      // The names enumeration drives the loop; the equal-size check keeps the files enumeration in
      // step.
      for( Enumeration en = files.elements(), oen = openReportNames.elements(); oen.hasMoreElements(); )
      {
        curOpenReportName = (String)oen.nextElement();
        file = (File)en.nextElement();
        // The page is opened on the first iteration, so the header and index are written once,
        // before the first part.
        if( pw == null )
        {
          String fileSeparator1 = CONST_SYSOVW.FILESEPARATOR;
          File tmpDir = new File( CONST_SYSOVW.USER_PATH + fileSeparator1 + System.getProperty( "db2pm.path" ) + fileSeparator1 + "temp" );
          String name = ( new Long( System.currentTimeMillis() ) ).toString();

          if( !tmpDir.exists() )
            tmpDir.mkdir();

          reportName = tmpDir.getAbsolutePath() + fileSeparator1 + name + ".html";

          if( !debug )
            new File( reportName ).deleteOnExit();

          pw = new PrintWriter( new BufferedWriter( new FileWriter( reportName ) ) );

          // The title is inserted without escaping; the 'top' anchor is the target of each part's
          // back-to-top link.
          pw.write( "<html><title>" + title + "</title><body link='#0000FF' vlink='#0000FF'>" );

          pw.write( "<a name='top'></a>" );
          pw.write( index );
        }

        // A part that cannot be read stops the loop, but the page is still closed and opened in
        // the browser with the parts written so far.
        if( !HTMLView.writePart( file, curOpenReportName, pw, oneFile ) )
          break;
      }

      if( pw != null )
        pw.write( "</body></html>" );
      else
        TraceRouter.println( 1L, 1, "HtmlView:: displayFiles() no data for report generation submited." );

    }
    catch( Exception e )
    {
      // Returns null without starting a browser; finally still flushes and closes the page.
      TraceRouter.println( 1L, 1, "HtmlView:: displayFiles() impossible to write data in " + reportName + " file." );
      return null;
    }

    finally
    {
      if( pw != null )
        pw.flush();

      if( pw != null )
        pw.close();
    }

    Process browserProcess = null;
    String openReportParameters = "";

    try
    {
      if( "winNetscape6".equals( browserVersion ) || "winOpera".equals( browserVersion ) )
        openReportParameters = "\"";

      stringBuff = new StringBuffer( openReportParameters + fileSeparator + reportName + openReportParameters );
      // Passing an array keeps a browser path with spaces as one argument; the process is returned
      // without waiting on it.
      browserProcess = Runtime.getRuntime().exec( new String[] { browserPath, stringBuff.toString() } );
      TraceRouter.println( 1L, 5, "HtmlView:: displayFiles() report generated." );
    }

    catch( IOException eee )
    {
      TraceRouter.println( 1L, 1, "HtmlView:: displayFiles() impossible to start browser" );
      MessageBox msgBox = new MessageBox();
      msgBox.showMessageBox( 1005 );
    }

    return browserProcess;
  }


  /**
   * Returns the "browser" system property, or "" when it is unset or reading it fails, so callers
   * can test with equals instead of a null check.
   */
  private static String getBrowserPath()
  {
    String browserPath = null;

    try
    {
      String fileSeparator = System.getProperty( "file.separator" );
      String db2pmPropFilePath = System.getProperty( "user.home" );
      String db2pmPropFile = db2pmPropFilePath + fileSeparator + System.getProperty( "db2pm.path" ) + fileSeparator + "db2pm.prop";
      browserPath = System.getProperty( "browser" );

      // Turns debug on when the "debug" property is "true" in any case; there is no path that
      // turns it back off.
      if( "true".equalsIgnoreCase( System.getProperty( "debug" ) ) )
        debug = true;
    }

    catch( Exception exc )
    {
      TraceRouter.println( 1L, 1, "HtmlView:: getBrowserPath() exception occured: " + exc );
    }

    if( browserPath == null )
      browserPath = "";

    return browserPath;
  }

  /**
   * Returns true once the whole file is copied into the page and false on a missing or unreadable
   * file. The caller owns targetReport: it is only flushed here, never closed.
   */
  private static boolean writePart( File f, String openReportName, PrintWriter targetReport, boolean oneFile )
  {
    BufferedReader br = null;

    try
    {
      br = new BufferedReader( new FileReader( f ) );
      String s = null;
      int i = 1;
      boolean needPreformated = false;

      if( !oneFile )
        targetReport.print( "<hr>" );

      targetReport.print( "<a name='" + openReportName + "'></a>" );

      if( !oneFile )
      {
        targetReport.print( "<div align='right'><a href='" + "file:///" + f.getAbsolutePath() +
                            "' target='_blank'>Open this report in a new browser window.</a></div>" );
      }

      // The first line decides the mode for the whole file: "Report for DB" has no angle brackets,
      // so an h3 heading and pre block follow and every line is escaped; "<table>" keeps all lines
      // as raw HTML. An empty file writes only the anchor and the back-to-top link.
      while( (s = br.readLine()) != null )
      {
        // a first line without markup means plain text that must be preformatted
        if( i != 0 )
        {
          if( s.indexOf( "<" ) != -1 || s.indexOf( ">" ) != -1 )
            needPreformated = false;
          else
            needPreformated = true;

          if( needPreformated )
            targetReport.print( "<h3>" + openReportName + "</h3>" + "<pre>" );

          i = 0;
        }

        targetReport.println( needPreformated ? escapeHtml( s ) : s );
      }

      if( needPreformated )
        targetReport.print( "</pre>" );

      targetReport.print( "<div align='right'><a href='#top'>Back to top of the page.</a></div>" );
      return true;
    }

    catch( FileNotFoundException eee )
    {
      TraceRouter.println( 1L, 1, "HtmlView:: writePart() " + f.toString() + " file not found." );
      return false;
    }

    catch( IOException eee )
    {
      TraceRouter.println( 1L, 1, "HtmlView:: writePart() impossible to read data from " + f.toString() + " file." );
      return false;
    }

    finally
    {
      try
      {
        if( br != null )
          br.close();
      }
      catch( IOException eee )
      {}

      if( targetReport != null )
        targetReport.flush();
    }
  }

  /**
   * Escapes only &, < and >; for example "a<b & c" becomes "a&lt;b &amp; c". Quotes are left as
   * they are, since output goes inside pre, not into attributes.
   */
  private static String escapeHtml( String s )
  {
    StringBuffer sb = new StringBuffer( s.length() );
    for( int k = 0; k < s.length(); k++ )
    {
      char c = s.charAt( k );
      if( c == '&' )
        sb.append( "&amp;" );
      else if( c == '<' )
        sb.append( "&lt;" );
      else if( c == '>' )
        sb.append( "&gt;" );
      else
        sb.append( c );
    }
    return sb.toString();
  }

}
