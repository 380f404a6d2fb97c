package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEThread;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

//----------------------------------------------------------------------------------
/**
 * <b>Purpose:</b><br>
 * Util class to invoke a user exit.
 * The user exit is run as a subprocess according to the following rules:
 * <ul>
 * <li>The user exit path must point to an existing file.
 * <li>An XML document is transferred to the input stream of the user exit
 * process.
 * <li>Lines written by the user exit to its standard output or standard error are printed and traced.
 * </ul>
 */
public class UtilUserExit
{

  /**
   * Copyright Constant
   */
  public static final String COPYRIGHT = "" +
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  private static final String CLASSNAME = "UtilUserExit"; //$NON-NLS-1$
  private TraceRouter2 traceRouter = null;
  private long traceComponent = TraceRouter2.CONFIG;
  private static final String SAMPLE_XML_FILE = "PESampleException.xml"; //$NON-NLS-1$
  private static final long TEST_TIMEOUT = 10000; // 10 sec
  /**
   * The queue, thread counters, limit and last console message are static, so they are shared by
   * all UtilUserExit instances.
   */
  private static Vector<Object[]> documentQueue = new Vector<Object[]>(10, 5); // queued pairs of user exit path and document
  private static final int MAX_QUEUE_SIZE = 100; // max number of documents saved in the queue
  private static boolean isDocumentQueued = false;
  private static int max_num_threads = 10; // max number of concurrent threads running the user exit
  private static int act_num_threads = 0; // number of current threads running the user exit
  /**
   * Holds the last message written by writeToConsole, so repeats are suppressed across all
   * instances.
   */
  private static String statusMsg = ""; //$NON-NLS-1$
  private boolean testMode = false;

  //----------------------------------------------------------------------------------
  /**
   * Thread class to invoke user exit.
   */
  private class UserExitThread extends PEThread
  {

    String userExitPath = null;
    Document document = null;
    private volatile Process process = null;

    //--------------------------------------------------------------------------------
    /**
     * Constructor of the user exit invocation thread.
     */
    public UserExitThread ()
    {

      super ();

      // The count rises at construction, before start(), so invoke() and test() see it at once. It
      // falls only in terminate().
      synchronized (documentQueue)
      {
        act_num_threads++;
      }
      trace ("UserExitThread " + this.getName () + " created, now alive " + act_num_threads + "/" + max_num_threads); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    }

    //--------------------------------------------------------------------------------
    /**
     * UserExitThread constructor.
     * @param userExitPath The path and name of the user exit.
     * @param document The XML representation of the exception data.
     */
    public UserExitThread (String userExitPath, Document document)
    {
      synchronized (documentQueue)
      {
        act_num_threads++;
      }
      trace ("UserExitThread " + this.getName () + " created, now alive " + act_num_threads + "/" + max_num_threads); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      this.userExitPath = userExitPath;
      this.document = document;
    }

    //--------------------------------------------------------------------------------
    /*
     * (non Javadoc)
     * @see com.ibm.db2pm.server.master.PEThread#initialize()
     */
    protected void initialize ()
    {
    }

    //--------------------------------------------------------------------------------
    /*
     * (non Javadoc)
     * @see com.ibm.db2pm.server.master.PEThread#terminate()
     */
    protected void terminate ()
    {
      synchronized (documentQueue)
      {
        act_num_threads--; // count this thread as terminated
        // A document queued while this thread found the queue empty is taken by a new thread.
        if (!documentQueue.isEmpty () && act_num_threads < max_num_threads)
        {
          new UserExitThread ().start ();
        }
      }
      trace ("UserExitThread terminated, now alive " + act_num_threads + "/" + max_num_threads); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    //--------------------------------------------------------------------------------
    /*
     * (non Javadoc)
     * @see com.ibm.db2pm.server.master.PEThread#iterate()
     */
    protected void iterate ()
    {

      // If document passed at constructor time, only the document passed is handled,
      // the document queue is not used.
      if (document != null)
      {
        // Termination is flagged before the work, but the invoke below still runs in this same
        // call. A thread built with a document therefore handles exactly that one.
        setTerminating (true);
      } // if
      else
      {

        // If document not passed at constructor time, the next document is taken
        // from the queue; the thread terminates when the queue is empty.
        try
        {
          // Vector.remove(0) on an empty queue throws ArrayIndexOutOfBoundsException, and the
          // catch below treats that as the signal to end this thread. The null check guards
          // against a null element.
          Object[] pair = documentQueue.remove (0);
          if (pair != null)
          {
            trace ("User exit document dequeued, queue size = " + documentQueue.size () + "/" + MAX_QUEUE_SIZE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            userExitPath = (String)pair [0];
            document = (Document)pair [1];
          } // if
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
          // The document stays null here, so nothing is invoked below on the final pass.
          setTerminating (true);
          trace ("No more documents on the queue."); //$NON-NLS-1$
        } // catch
      } // if

      if (document != null)
      {
        invoke (userExitPath, document);
        // Resetting the field makes the next iterate() take the queue branch instead of invoking
        // the same document again.
        document = null;
      } // if

    }

    //--------------------------------------------------------------------------------
    /**
     * Spawn a new process to invoke the user defined tool.
     * @param userExitPath The name and path of the executable.
     * @param document The XML representation of the exception data.
     */
    private void invoke (String userExitPath, Document document)
    {

      trace ("Processing document for user exit on path " + userExitPath); //$NON-NLS-1$
      try
      {
        File userExitFile = checkPath (userExitPath);

        // define transformer to convert the XML document to the output stream
        TransformerFactory tf = TransformerFactory.newInstance ();
        Transformer transformer = tf.newTransformer ();
        transformer.setOutputProperty (OutputKeys.INDENT, "yes"); //$NON-NLS-1$
        // This is the indent width key of the Apache/JDK transformer, here giving 2-space
        // indentation. Other transformers may ignore it.
        transformer.setOutputProperty ("{http://xml.apache.org/xslt}indent-amount", "2"); //$NON-NLS-1$ //$NON-NLS-2$

        // define XML transformer output format
        transformer.setOutputProperty (OutputKeys.METHOD,"xml"); //$NON-NLS-1$
        // The bytes on the user exit's stdin are UTF-8, matching the encoding named in the XML
        // declaration.
        transformer.setOutputProperty (OutputKeys.ENCODING, "UTF-8"); //$NON-NLS-1$

        // define XML transformer input
        DOMSource source = new DOMSource (document);

        // Create a sub-process for the user exit
        trace ("Creating subprocess for user exit '" + userExitFile.getAbsolutePath () + "' ..."); //$NON-NLS-1$ //$NON-NLS-2$
        // The absolute path is passed as a single argument, and the standard error stream is
        // merged into the standard output read below.
        process = new ProcessBuilder (userExitFile.getAbsolutePath ()).redirectErrorStream (true).start ();

        // transform the XML document via the BufferedOutputStream
        // to the std input of the subprocess
        BufferedOutputStream bos = new BufferedOutputStream (process.getOutputStream ());
        StreamResult result = new StreamResult (bos);

        // get the STDOUT from the subprocess
        BufferedReader bis = new BufferedReader (new InputStreamReader (process.getInputStream ()));

        trace ("Transforming XML document to the input stream of the subprocess ..."); //$NON-NLS-1$
        transformer.transform (source, result);
        // Closing the subprocess input delivers end-of-input to the user exit. A user exit that
        // reads stdin to the end would otherwise never finish, and the readLine loop below would
        // block with it.
        bos.close ();

        trace ("Transforming complete, XML document successfully sent to user exit."); //$NON-NLS-1$

        String msg;

        // read strings from std output of the subprocess and print them
        try
        {
          trace ("Reading from user exit STDOUT ..."); //$NON-NLS-1$
          // This starts non-null so the while condition passes on the first check.
          String in = ""; //$NON-NLS-1$
          // The loop ends only when the subprocess closes its standard output, normally when it
          // exits. The exit code is not checked, so "successfully completed" means only that the
          // output ended.
          while (in != null)
          {
            in = bis.readLine (); // go into waiting state ...
            if (in != null)
            {
              System.out.println (userExitPath + ": " + in); //$NON-NLS-1$
              trace (userExitFile.getAbsolutePath () + ": " + in); //$NON-NLS-1$
            } // if
          } // while
        } // try
        catch (Exception e)
        {
          msg = "Exception reading from STDOUT of subprocess: " + e.toString (); //$NON-NLS-1$
          trace (msg);
          // Rethrown so the outer catch reports it as an error to the console instead of the
          // success message.
          throw new Exception (msg);
        } // catch

        msg = "User exit '" + userExitFile.getAbsolutePath () + "' successfully completed."; //$NON-NLS-1$ //$NON-NLS-2$
        trace (msg);
        // writeToConsole suppresses a repeat of the last console message. A run of identical
        // successes is printed once unless in test mode.
        writeToConsole (msg);
      }

      // Catch any exception, trace it and report it to the console.
      catch (Exception e)
      {
        String msg = "Error calling user exit, detail: " + e.toString (); //$NON-NLS-1$
        // Errors are traced at level 1; trace(String) uses level 3.
        trace (1, msg);
        writeToConsole (msg);
      } // catch
      finally
      {
        if (process != null)
        {
          try
          {
            process.getOutputStream ().close ();
            process.getInputStream ().close ();
          }
          catch (IOException e)
          {
          }
          destroyProcess ();
          process = null;
        }
        trace ("Calling user exit done."); //$NON-NLS-1$
      } // finally

    }

    //--------------------------------------------------------------------------------
    /**
     * Checks if the user exit name and path is specified and exists.
     * @param userExitPath The name and path of the user exit.
     * @return File The file representation of the user exit.
     * @throws Exception if the provided user exit can not be found.
     */
    private File checkPath (String userExitPath) throws Exception
    {
      // A null path can reach this point from the queue as well as from test().
      if (userExitPath == null)
      {
        String msg = "No user exit path is available."; //$NON-NLS-1$
        trace (msg);
        throw new Exception (msg);
      }

      File userExitFile = new File (userExitPath);
      // Only existence is checked. A failure to start the file surfaces later as an exception from
      // exec and is reported by invoke's catch.
      if (!userExitFile.exists ())
      {
        String msg = "The path '" + userExitFile.getAbsolutePath () + "' is not available."; //$NON-NLS-1$ //$NON-NLS-2$
        trace (msg);
        throw new Exception (msg);
      } // if

      return userExitFile;
    }

    /*
     * (non Javadoc)
     * @see com.ibm.db2pm.server.master.PEThread#writeToLog(java.lang.String)
     */
    protected void writeToLog (String log)
    {
    }

    /*
     * (non Javadoc)
     * @see com.ibm.db2pm.server.master.PEThread#writeToErr(java.lang.String)
     */
    protected void writeToErr (String log)
    {
    }

    private void destroyProcess ()
    {
      Process p = process;
      if (p != null)
      {
        p.destroy ();
      }
    }

  }

  //----------------------------------------------------------------------------------
  /**
   * Sets the trace destination to the passed trace router and the default trace component.
   * @param traceRtr The trace router for this class.
   */
  public void setTrace (TraceRouter2 traceRtr)
  {
	  this.traceRouter = traceRtr;
  }

  //----------------------------------------------------------------------------------
  /**
   * Sets the trace destination to the passed trace router and a specific trace component.
   * @param traceRtr The trace router for this class.
   * @param component the trace component printing the trace messages.
   */
  public void setTrace (TraceRouter2 traceRtr, long component)
  {
	  this.traceRouter = traceRtr;
	  this.traceComponent = component;
  }

  //----------------------------------------------------------------------------------
  /**
   * Enter a message into the trace log.
   * @param msg The message to trace.
   */
  private void trace (String msg)
  {
	  trace (3, msg);
  }

  //----------------------------------------------------------------------------------
  /**
   * Traces a message with a given trace level.
   * @param level The trace level.
   * @param msg The message.
   */
  private void trace (int level, String msg)
  {
	  // Tracing is a no-op until setTrace has been called.
	  if (this.traceRouter != null)
	  {
		  this.traceRouter.println (this.traceComponent, level, CLASSNAME, msg);
	  }
  }

  //----------------------------------------------------------------------------------
  /**
   * Retrieves the configuration parameters for this component.
   * @param properties The config properties.
   */
  public void setProperties (Properties properties)
  {
    String prop = "excp.max_num_userexits"; //$NON-NLS-1$

    // Without the property the static limit keeps its current value, initially 10.
    if (properties.getProperty (prop) != null)
    {
      // Valid range is 1..MAX_QUEUE_SIZE (100); anything else gives 10. For example "25" gives 25,
      // while "0", "150" or "abc" give 10.
      max_num_threads = getIntegerProperty (properties, prop, 1, MAX_QUEUE_SIZE, 10);
      trace ("Maximum number of concurrent user exit threads changed to " + max_num_threads);
    } // if
  }

  //----------------------------------------------------------------------------------
  /**
   * Reads from a sample XML file with exception data and executes the user exit.
   * If the user exit program can not be found or fails, an error
   * message is written to the PE console by calling PEConsole.println().
   * @param userExitPath The (absolute) name and path of the user exit.
   */
  public void test (String userExitPath)
  {
    test (userExitPath, SAMPLE_XML_FILE);
  }

  //----------------------------------------------------------------------------------
  /**
   * Reads from a sample XML file with exception data and executes the user exit.
   * If the user exit program can not be found or fails, an error
   * message is written to the PE console by calling PEConsole.println().
   * @param userExitPath The (absolute) name and path of the user exit.
   * @param sampleXMLFile The sample XML file.
   */
  public void test (String userExitPath, String sampleXMLFile)
  {

    Document document = null;

    // testMode is only ever set to true. Once test() has run on an instance, every writeToConsole
    // message of that instance is printed.
    this.testMode = true;
    String msg = "Testing user exit '" + new File (userExitPath).getAbsolutePath () + "' using sample PE exception '" + new File (sampleXMLFile).getAbsolutePath () + "'."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    trace (msg);
    PEConsole.println (msg);

    try
    {
      File sampleXML = new File (sampleXMLFile);
      if (!sampleXML.exists ())
      {
        throw new Exception ("Test user exit failed, file '" + sampleXML.getAbsolutePath () + "' not found."); //$NON-NLS-1$ //$NON-NLS-2$
      }

      try
      {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();
        // do not resolve external entities of the sample file
        dbf.setFeature ("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
        dbf.setFeature ("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
        dbf.setExpandEntityReferences (false);
        DocumentBuilder builder = dbf.newDocumentBuilder ();
        document = builder.parse (sampleXML);
      }
      catch (Exception e)
      {
        throw new Exception ("Test user exit failed, error parsing file '" + sampleXML.getAbsolutePath () + "', reason: " + e.toString ()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      } // catch

      try
      {
        // The test bypasses the queue and is refused rather than queued when the thread limit is
        // reached.
        if (act_num_threads >= max_num_threads)
        {
          msg = "Testing user exit denied, the maximum number of " + max_num_threads + " concurrent user exit threads is active."; //$NON-NLS-1$ //$NON-NLS-2$
          trace (msg);
          PEConsole.println (msg);
        }
        else
        {
          UserExitThread thread = new UserExitThread (userExitPath, document);
          thread.start ();
          // Waits at most TEST_TIMEOUT ms. With 10000 the message below reads 10000 / 1000 = 10
          // followed by ".0 sec".
          thread.join (TEST_TIMEOUT); // generates the user exit test timeout
          if (thread.isAlive ())
          {
            msg = "Test user exit timeout, the user exit did not complete after " + TEST_TIMEOUT / 1000 + ".0 sec."; //$NON-NLS-1$ //$NON-NLS-2$
            trace (msg);
            PEConsole.println (msg);
            thread.shutdown ();
            thread.destroyProcess ();
          } // if
          else
          {
            msg = "Test user exit complete."; //$NON-NLS-1$
            trace (msg);
            PEConsole.println (msg);
          } // if
        } // if
      }
      catch (Exception e)
      {
        // Also wraps an InterruptedException from join.
        throw new Exception ("Test of user exit failed, reason: " + e.toString ()); //$NON-NLS-1$
      }

    }
    catch (Exception e)
    {
      // Every test failure ends here and goes straight to PEConsole, so it is printed even if
      // identical to the previous message.
      trace (e.getMessage ());
      PEConsole.println (e.getMessage ());
    } // catch

  }

  //----------------------------------------------------------------------------------
  /**
   * Enqueues the exception document for the executable in order to avoid burstly scheduled
   * PE threads reaching the OS limit of active threads. Queues up to 100 exception documents;
   * if the queue is full, the document is lost and an according message is traced.
   * Up to the configured maximum number of threads are simultanously active to process
   * the exception documents; if the actual number is less, an additional thread is started.
   * A thread fetches documents from the queue for processing. After the queue is empty,
   * the thread ends.
   * @param userExitPath The (absolute) name and path of the user exit.
   * @param document The XML document representing the exception data.
   */
  public void invoke (String userExitPath, Document document)
  {
    
    UserExitThread userExitThread = null;

    // At most 100 documents wait. Once 100 are queued, further documents are dropped and only
    // traced.
    synchronized (documentQueue)
    {
    if (documentQueue.size () < MAX_QUEUE_SIZE)
    {
      documentQueue.addElement (new Object [] {userExitPath, document});
      // Re-arms the one-time console report, so the next overflow after a successful enqueue is
      // reported again.
      isDocumentQueued = true;
      trace ("User exit document queued, queue size = " + documentQueue.size () + "/" + MAX_QUEUE_SIZE); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      // At the limit no thread is started; the already running threads drain the queue.
      if (act_num_threads < max_num_threads)
      {
        // A thread built without a document processes queue entries until the queue is empty.
        userExitThread = new UserExitThread ();
        userExitThread.start ();
      } // if
    } // if
    else
    {
      // The size reported here is at least MAX_QUEUE_SIZE.
      String msg = "Calling user exit " + userExitPath + " denied, max number of " + documentQueue.size () + " exceptions already queued."; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      trace (msg);
      // for a continuous failure, the message is written only one time to the PE console
      if (isDocumentQueued)
      {    
        // Cleared so a continuous overflow reaches the console once, while every denial is still
        // traced.
        isDocumentQueued = false;
        writeToConsole (msg);
      } // if
    } // if
    } // synchronized

  }

  //----------------------------------------------------------------------------------
  /**
   * Returns an integer property read from the passed properties.
   * @param properties The properties to read from.
   * @param propName The property name.
   * @param lowerValue The minimum valid value.
   * @param upperValue The maximum valid value.
   * @param defaultValue The default value.
   * @return int The property value found or the default value in case of inconsistencies.
   */
  private int getIntegerProperty (Properties properties, String propName, int lowerValue, int upperValue, int defaultValue)
  {

    int intValue = defaultValue;

    String prop = properties.getProperty (propName);
    if (prop != null)
    {
      try
      {
        // The text must be a plain decimal integer. Surrounding blanks cause a
        // NumberFormatException and the default is used.
        int intProp = (new Integer (prop)).intValue ();
        if (intProp >= lowerValue && intProp <= upperValue)
        {
          intValue = intProp;
        } // if
        else
        {
          trace ("Property '" + propName + "=" + prop + "' ignored, value is out of range " + lowerValue + ".." + upperValue + ", " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                 "default value " + defaultValue + " will be used."); //$NON-NLS-1$ //$NON-NLS-2$
        } // if
      } // try
      catch (NumberFormatException e)
      {
        trace ("Property '" + propName + "=" + prop + "' ignored, value is not an integer, " + //$NON-NLS-1$ //$NON-NLS-2$
               "default value " + defaultValue + " will be used."); //$NON-NLS-1$ //$NON-NLS-2$
      } // catch
    } // if

    return intValue;

  }

  //----------------------------------------------------------------------------------
  /**
   * Writes a message to the PE console. A message must not be written multiple times
   * in a row to the console; specifically, if the user exit fails for
   * a continuous series of captured exceptions, the error message is only written
   * one time to the PE console with the following exception: When testing the user
   * exit (test mode in contrast to real processing), the message is always written.
   * @param msg The message to write.
   */
  protected void writeToConsole (String msg)
  {
    // Suppression only compares against the immediately preceding message. Two alternating
    // messages are both printed every time.
    if (testMode || !msg.equals (statusMsg))
    {
      statusMsg = msg;
      PEConsole.println (msg);
    } // if
  }

  //----------------------------------------------------------------------------------
  /**
   * usage: [test <UserExitPath> [sample XML File] | invoke <# of invocations> <UserExitPath> [sample XML File]]
   */
  public static void main(String[] args)
  {

    final String NEWLINE = "" + System.getProperty ("line.separator"); //$NON-NLS-1$ //$NON-NLS-2$
    final String help =
      "   >---+---TEST------------------------------------+---<user exit path>--+--------------+-><   "+NEWLINE+
      "       +---INVOKE---<# of concurrent invocations>--+                     +-<sample xml>-+      "; //$NON-NLS-1$
    
    UtilUserExit utilUserExit = new UtilUserExit ();
    // System properties are used, so -Dexcp.max_num_userexits=N sets the thread limit for a
    // command-line run.
    utilUserExit.setProperties (System.getProperties ());

    // Printed after setProperties, so this shows the effective thread limit.
    PEConsole.println ("User exit document queue size: " + MAX_QUEUE_SIZE + ", max num threads: " + max_num_threads); //$NON-NLS-1$ //$NON-NLS-2$
    PEConsole.println ("Usage: "+NEWLINE+help); //$NON-NLS-1$

    StringBuffer sb = new StringBuffer (""); //$NON-NLS-1$
    for (int i = 0; i < args.length; i++)
    {
      sb.append (args[i] + ' ');
    } // for
    PEConsole.println ("Arguments: " + sb.toString ()); //$NON-NLS-1$

    try
    {
      // The usage text has already been printed above, so only the reason is reported here.
      if (args.length < 2)
      {
        throw new Exception ("Arguments missing."); //$NON-NLS-1$
      } // if

      // check argument 1 for valid parameter: "test" or "invoke"
      if (!args[0].equalsIgnoreCase ("test") && !args[0].equalsIgnoreCase ("invoke")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        throw new Exception ("Argument " + args[0] + " invalid."); //$NON-NLS-1$ //$NON-NLS-2$
      } // if
      else if (args[0].equalsIgnoreCase ("test")) //$NON-NLS-1$
      {
        // Test output is traced to UtilUserExit.trc as well as the console.
        utilUserExit.setTrace(new TraceRouter2 ("UtilUserExit.trc", "ALL", 5)); //$NON-NLS-1$ //$NON-NLS-2$
        // if sample xml file name specified, test with this file
        if (args.length >= 3)
        {
          utilUserExit.test (args[1], args[2]);
        } // if
        else
        {
          utilUserExit.test (args[1]); // test user exit with sample xml file
        } // if
      } // if
      else if (args[0].equalsIgnoreCase ("invoke")) //$NON-NLS-1$
      {

        if (args.length < 3)
        {
          throw new Exception ("Arguments missing."); //$NON-NLS-1$
        } // if

        try
        {
          int num = new Integer (args[1]).intValue ();
          if (num < 1)
          {
            // This plain Exception skips the NumberFormatException catch and reaches the outer
            // catch directly.
            throw new Exception ("Argument " + args[1] + " invalid, must be > 0."); //$NON-NLS-1$ //$NON-NLS-2$
          } // if

          Document document = null;
          File sampleXML = null;
          if (args.length >= 4)
          {
            sampleXML = new File(args[3]);
          } // if
          else
          {
            sampleXML = new File (SAMPLE_XML_FILE);
          } // if
          if (!sampleXML.exists ())
          {
            throw new Exception ("File '" + sampleXML.getAbsolutePath () + "' not found."); //$NON-NLS-1$ //$NON-NLS-2$
          } // if

          try
          {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();
            // do not resolve external entities of the sample file
            dbf.setFeature ("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            dbf.setFeature ("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            dbf.setExpandEntityReferences (false);
            DocumentBuilder builder = dbf.newDocumentBuilder ();
            document = builder.parse (sampleXML);
          }
          catch (Exception e)
          {
            throw new Exception ("Error parsing file '" + sampleXML.getAbsolutePath () + "', reason: " + e.toString ()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          } // catch

          // The trace router is set only after parsing, so earlier errors appear on the console
          // only.
          utilUserExit.setTrace(new TraceRouter2 ("UtilUserExit.trc", "ALL", 5)); //$NON-NLS-1$ //$NON-NLS-2$
          for (int i = 0; i < num; i++)
          {
            // The same parsed document is queued num times. If the user exit is slow, for example
            // with num = 150, at most 100 wait in the queue and the rest are denied.
            utilUserExit.invoke (args[2], document);
          } // for
        } // try
        catch (NumberFormatException e)
        {
          throw new Exception ("Argument " + args[1] + " invalid."); //$NON-NLS-1$ //$NON-NLS-2$
        } // catch

      } // if

    } // try
    catch (Exception e)
    {
      PEConsole.println (e.toString ());
    } // catch

    // invoke() returns once documents are queued, so "bye" can appear before the user exits
    // finish.
    PEConsole.println ("bye"); //$NON-NLS-1$

  }

}
