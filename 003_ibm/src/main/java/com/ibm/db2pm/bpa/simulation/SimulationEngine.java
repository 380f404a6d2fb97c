/*
 * Runs an external engine program over one trace file in two phases, preparation and simulation,
 * and reports progress through the central message broker. Preparation writes a run file, starts
 * the engine, then reads the catalog and buffer pool parameter files back into lists; every entry
 * in those lists is watched for property changes. A simulation run rewrites the run file and, only
 * where a watched entry changed, the catalog or parameter file, then starts the engine again with
 * a timestamped report folder as output. Each engine run happens on its own daemon thread, which
 * polls the process, forwards its output lines and posts start, stop, cancel or error messages. A
 * failed or canceled preparation sets a flag that makes later preparation and simulation calls
 * throw.
 */
package com.ibm.db2pm.bpa.simulation;

import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * One instance serves one trace file, and all derived file names are built from that file's name.
 */
class SimulationEngine {

  // the different TYPES of messages
  /**
   * type of messages carrying an output line of the engine process
   */
  public static final String MSG_TYPE_INFO      = "SIMENGINE:INFO";

  /**
   * type of message sent at start, carrying a <code>Boolean</code>
   */
  public static final String MSG_TYPE_START     = "SIMENGINE:START";
  
  /**
   * type of message sent at stop, carrying an <code>Integer</code>
   */
  public static final String MSG_TYPE_STOP      = "SIMENGINE:STOP";
  
  /**
   * Type of the message sent after a cancel has stopped the process; its payload is this type
   * string itself.
   */
  public static final String MSG_TYPE_CANCELED  = "SIMENGINE:CANCELED";
  
  /**
   * type of messages containing an unspecific error message with an attached throwable
   */
  public static final String MSG_TYPE_ERROR     = "SIMENGINE:ERROR";

  
  /**
   * Key of the system property holding the platform's file separator, which is appended to close
   * each directory path built here.
   */
  private static final String PROPERTY_SEPARATOR = "file.separator";

  private static final String SIMULATION_RUN = "Simulation.run";
  /**
   * These suffixes are appended to the full trace file name, extension included, so "t.dat" gives
   * a catalog file "t.dat.cat".
   */
  private static final String CATALOG_APPENDIX = ".cat";
  private static final String PAGELIST_APPENDIX = ".pagelist";
  private static final String LOG_APPENDIX = ".stats";
  private static final String HTML_APPENDIX = ".html";
  private static final String META_APPENDIX = ".meta";
  private static final String PARM_APPENDIX = ".parm";

  /**
   * Written as the last line of the run file, optionally followed by the global pool option.
   */
  private static final String TRACELEVEL = "ALWAYS";

  /**
   * Thread of the latest engine run; executeEngine replaces it on each start, and isExecuting and
   * cancelEngine only look at this one.
   */
  private ExecutionThread m_executer = null;
  
  /**
   * Once true, startSimulation, doPreProcessing and startPreProcessín throw IllegalStateException.
   * Only the execution thread and doPreProcessing assign it.
   */
  protected boolean m_hadPrepareError = false;
  /**
   * Set by the execution thread when a preparation process exits, whatever its exit code;
   * startPreProcessín resets it.
   */
  protected boolean m_preProcessingDone = false;

  
  /**
   * Checked for existence in the constructor and passed to the engine as the first run file entry.
   */
  private File m_traceFile = null;
  
  private String m_dataRootPath = null; // the RESULTROOT + file separator
  /**
   * Computed once from the clock, so every simulation of this engine writes into the same
   * timestamped folder.
   */
  private String m_reportPath = null;
  private String m_runFileName = null;
  private String m_catalogFileName = null;
  private String m_pageFileName = null;
  private String m_prepareLogFileName = null;
  private String m_simulateLogFileName = null;
  private String m_metaFileName = null;
  private String m_htmlFileName = null;
  private String m_parameterFileName = null;
  
  /**
   * First line of the catalog and parameter files, kept as read (comment text stripped) and
   * written back unchanged as the first line.
   */
  private String m_timeIdentifierCat = null;
  private String m_timeIdentifierParm = null;
  
  /**
   * Filled only by readBufferParameters and readCatalogFile; they stay null when the matching file
   * is missing.
   */
  protected ArrayList m_bufferParms = null;
  protected ArrayList m_catalogParms = null;
  
  /**
   * Set by ChangeWatchDog when a listed entry fires a property change, and cleared after its file
   * has been written successfully.
   */
  protected boolean m_catalogParmsChanged = false;
  protected boolean m_bufferParmsChanged = false;
  
  // type is ChangeWatchDog
  private ChangeWatchDog m_changeWatchDog = null;
  
  // Flag to control, if buffer pool view or global view should be simulated
  private boolean simulateGlobalBufferPool = false;
  
  /**
   * The leading space separates the option from the trace level on the same line.
   */
  private static String RUN_FILE_TEXT_SIMULATE_GLOBAL_BUFFER_POOL = " GLOBALBP";
  
  /**
   * Runs one engine process to completion or cancellation, polling rather than blocking so that a
   * cancel takes effect during the run.
   */
  private class ExecutionThread extends Thread {
    
    private boolean m_prepare = false;
    private boolean m_cancel = false;

    /**
     * As a daemon, this thread does not keep the JVM alive if the application exits during a run.
     */
    public ExecutionThread(boolean prepare) {
      m_prepare = prepare;
      setName("Simulation Execution Thread");
      setDaemon(true);
    }

    /**
     * Only sets the flag; the run loop sees it on its next pass, at most about 200 ms later, and
     * then destroys the process.
     */
    public void cancel() {
      m_cancel = true;
    }
    
    
    public boolean isCanceled() {
      return m_cancel;
    }
    
    
    public void run() {
      String[] cmd = new String[2];
      Process p = null;

      // START always goes out first, carrying whether this is a preparation run.
      CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_START, SimulationEngine.this, new Boolean(m_prepare)));
      
      // Only simulation runs write into the report folder, so only they create it.
      if (!m_prepare) {
        File create = new File(getReportPath());
        create.mkdirs();
      }
      // The program is chosen by phase, and the run file path is its only argument.
      cmd[0] = m_prepare ? "BPOP" : "BPOS";
      cmd[1] = getRunFileName();
      LineNumberReader lnr = null;
      try {
        String line = null;
        boolean stop = false;
        int retCode = 0;
        // The error output is discarded, so a full pipe never blocks the program.
        p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();

        lnr = new LineNumberReader(new InputStreamReader(p.getInputStream()));
        // Each pass drains available output, tests for process exit, then sleeps 200 ms, until the
        // process ends or a cancel is seen.
        while (!stop) {
          if (!m_cancel) {
            // Reading only while the reader reports data keeps readLine from waiting on a silent
            // process, so exit and cancel are still checked.
            if (lnr.ready()) { // only read when output is available
              while (!m_cancel && lnr.ready() && (line = lnr.readLine()) != null) {
                CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_INFO, SimulationEngine.this, line));
              }
            }
            try {
              // exitValue throws IllegalThreadStateException while the process runs, which lands
              // in the empty catch and continues polling.
              retCode = p.exitValue();
              // After exit, the remaining output is read up to end of stream so no lines written
              // just before exit are lost.
              while (!m_cancel && (line = lnr.readLine()) != null) {
                CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_INFO, SimulationEngine.this, line));
              }
              stop = true;
              // Assigned rather than only set: a negative exit code marks a failed preparation,
              // while a positive code or a simulation run leaves it false.
              m_hadPrepareError = retCode < 0 && m_prepare;
              CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_STOP, SimulationEngine.this, new Integer(retCode)));
              if (m_prepare) {
                // Marked done even when the exit code was negative; the error flag is what tells
                // callers the result is unusable.
                m_preProcessingDone = true;
              }
            } catch (IllegalThreadStateException e) {
              // process has not yet terminated
            }
          } else {
            // The loop ends right after destroy, without reading further output or posting STOP.
            p.destroy();
            stop = true;
          }
          // No sleep is needed once the process has ended or a cancel is pending.
          if (!stop && !m_cancel) {
            try {
              sleep(200);
            }
            catch (InterruptedException ignore) {
            }
          }
        }
        // A canceled preparation counts as a preparation error, so the next simulation or
        // preparation request throws.
        if (m_cancel) {
          m_hadPrepareError = m_prepare;
          CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_CANCELED, SimulationEngine.this,
              SimulationEngine.MSG_TYPE_CANCELED));
        }
        lnr.close();
      } catch (Throwable thr) {
        // Any failure, such as the program not being found, is posted as ERROR, and for a
        // preparation run it also blocks later runs.
        m_hadPrepareError = m_prepare;
        CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, thr));
      } finally {
        try {
          if (lnr != null) {
            lnr.close();
          }
          if (p != null) {
            // Closing the process's input releases that pipe; any IOException here is ignored.
            p.getOutputStream().close();
          }
        } catch (IOException ignore) {
        }
      }
    }
  }
  
  
  /**
   * Shared by every loaded parameter entry, it turns property changes into the flags that decide
   * which files startSimulation rewrites.
   */
  private class ChangeWatchDog implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent evt) {
      if (evt.getSource() != null) {
        if (!m_catalogParmsChanged && (evt.getSource() instanceof CatalogParms) &&
            m_catalogParms != null) {
          // Only objects still in the current list count, so events from entries of an earlier
          // preparation leave the flag unchanged.
          m_catalogParmsChanged = m_catalogParms.contains(evt.getSource());
        }
        if (!m_bufferParmsChanged && (evt.getSource() instanceof BufferPoolParms) &&
            m_bufferParms != null) {
          m_bufferParmsChanged = m_bufferParms.contains(evt.getSource());
        }
      }
    }
    
  }
  
  
  /**
   * Subscribes the consumer to all five message types of this class; null is ignored.
   */
  public static void registerMessageConsumer(MessageConsumer mc) {
    if (mc != null) {
      CentralMessageBroker.registerConsumer(MSG_TYPE_CANCELED, mc);
      CentralMessageBroker.registerConsumer(MSG_TYPE_ERROR, mc);
      CentralMessageBroker.registerConsumer(MSG_TYPE_INFO, mc);
      CentralMessageBroker.registerConsumer(MSG_TYPE_START, mc);
      CentralMessageBroker.registerConsumer(MSG_TYPE_STOP, mc);
    }
  }
  
  
  /**
   * Removes the consumer from the same five types; null is ignored.
   */
  public static void unregisterMessageConsumer(MessageConsumer mc) {
    if (mc != null) {
      CentralMessageBroker.unregisterConsumer(MSG_TYPE_CANCELED, mc);
      CentralMessageBroker.unregisterConsumer(MSG_TYPE_ERROR, mc);
      CentralMessageBroker.unregisterConsumer(MSG_TYPE_INFO, mc);
      CentralMessageBroker.unregisterConsumer(MSG_TYPE_START, mc);
      CentralMessageBroker.unregisterConsumer(MSG_TYPE_STOP, mc);
    }
  }
  
  
  /**
   * Checks the trace file only; no file is written and no process is started until a parameter
   * getter or startSimulation is called.
   */
  public SimulationEngine(String traceFileName) {
    if (traceFileName == null ) {
      throw new IllegalArgumentException("The traceFileName can't be null");
    }
    m_traceFile = new File(traceFileName);
    if ( !m_traceFile.exists()) {
      throw new IllegalArgumentException("The trace file doesn't exist");
    }
  }
  
  
  /**
   * Returns right away; preparation, file writing and the engine start happen on a separate
   * trigger thread.
   */
  public void startSimulation() {
    Thread runner = null;

    // This check runs on the caller's thread, so a known preparation failure is thrown to the
    // caller instead of being lost on the trigger thread.
    if (m_hadPrepareError) {
      throw new IllegalStateException("The preprocessing had failed before");
    }
    
    runner = new Thread() {
      
      public void run() {
        
        // Locking the engine makes concurrent triggers do their preparation and file writing one
        // after the other; the lock is released once the engine thread has started, not when the
        // process ends.
        synchronized (SimulationEngine.this) {

          setName("Simulation trigger thread");
          // Preparation runs again if it never finished or if either list is missing, for example
          // because its file was absent.
          if (!m_preProcessingDone ||
            m_bufferParms == null || 
            m_catalogParms == null) {
            doPreProcessing();
          }
          
          // The error flag is read again because doPreProcessing may have just set it.
          if (!m_hadPrepareError) {
            writeRunFile(false);
  
            // Catalog and parameter files are rewritten only when an entry changed, otherwise the
            // engine reuses the files from preparation.
            if (m_catalogParmsChanged) {
              writeCatalogFile();
            }
            if (m_bufferParmsChanged) {
              writeBufferPoolParameters();
            }
            // Simulation runs are not awaited here; their outcome arrives as STOP, CANCELED or
            // ERROR messages.
            executeEngine(false);
          }
        }
      };
    };
    runner.start();
  }
  
  
  /**
   * Determine, if the engine process (preprocessing or simulation) is currently executing.
   * 
   * @return <code>true</code> if the execution thread is alive and hasn't been canceled,
   * <code>false</code> otherwise.
   */
  public boolean isExecuting() {
    boolean ret = false;
    
    if (m_executer != null) {
      // A thread that was canceled but has not ended yet already counts as not executing.
      ret = m_executer.isAlive() && !m_executer.isCanceled();
    }
    return ret;
  }
  
  
  /**
   * Cancels the currently executing simulation. If no execution is running 
   * this method has no effect. 
   * The method doesn't wait for the stop of the process. The CANCELED message
   * will be delivered once the process has been stopped.
   */
  public void cancelEngine() {
    if (m_executer != null && m_executer.isAlive() && !m_executer.isCanceled()) {
      m_executer.cancel();
    }
  }
  
  
  /**
   * Runs preparation synchronously on the caller's thread when needed; the result may be null if
   * the parameter file was not produced.
   */
  public ArrayList getBufferPoolParms() {
    if (!m_preProcessingDone || m_bufferParms == null) {
      doPreProcessing();
    }
    return m_bufferParms;
  }

  /**
   * Same as getBufferPoolParms, for the catalog entries; null if the catalog file was not
   * produced.
   */
  public ArrayList getCatalogParms() {
    if (!m_preProcessingDone || m_catalogParms == null) {
      doPreProcessing();
    }
    return m_catalogParms;
  }
  
  
  /**
   * Blocks the calling thread until any running process and then the preparation process have
   * ended, polling every 100 ms. If preparation is already marked done it does nothing, even when
   * a list is null.
   */
  protected void doPreProcessing() {
    if (m_hadPrepareError) {
      throw new IllegalStateException("The preprocessing had failed before");
    }
    if (!m_preProcessingDone) {
      // make sure no simulation is currently running
      while (isExecuting()) {
        try {
          Thread.sleep(100);
        }
        catch (InterruptedException ignore) {
        }
      }
      
      // start the preProcessing
      startPreProcessín();
      
      // wait for it to finish
      do {
        // Polls at least once and then until the preparation thread ends or is canceled.
        try {
          Thread.sleep(100);
        } catch (InterruptedException ie) {
        }
      } while (isExecuting());
      
      // check no error occures during execution, if so  there are
      // no correct parameters
      if (m_hadPrepareError || m_executer.isCanceled()) { 
        // Recording the cancel as an error makes every later preparation or simulation request
        // throw.
        m_hadPrepareError = true;
        
      } else {
        // now the parameters we want may be read back
        readBufferParameters();
        // Parameters are read before the catalog; both readers report problems as ERROR messages
        // rather than throwing.
        readCatalogFile();
      }
    }
  }
  
  
  /**
   * Clears the previous results so the getters and startSimulation cannot use lists from an
   * earlier run.
   */
  private void startPreProcessín() {
    if (m_hadPrepareError) { 
      throw new IllegalStateException("The preprocessing had failed before");
    }

    m_preProcessingDone = false;
    m_bufferParms = null;
    m_catalogParms = null;
    
    // The run file must exist before the engine starts, because the engine receives only its path.
    writeRunFile(true);
    executeEngine(true);
  }


  /**
   * A canceled thread that is still ending does not block a new start, so for a short time two
   * threads can be alive.
   */
  protected void executeEngine(boolean prepare) {
    if (m_executer != null && m_executer.isAlive() && !m_executer.isCanceled()) {
      throw new IllegalThreadStateException("The engine is currently executing");
    }

    m_executer = new ExecutionThread(prepare);
    m_executer.start();
  }
  
  
  /* 
   * Elements of a run file, each element has its own line followed by a # comment:
   * 1. Trace file name (file to be simulated)
   * 2. Prefetch page list file name
   * 3. Catalog file name
   * 4. Log or trace file name
   * 5. Report file name
   * 6. Meta file name
   * 7. Buffer pool parameter file name
   * 8. Trace level
   * 
   * If global buffer pool view should be simulated the option GLOBALBP
   * is appended to the trace level, e.g. ALWAYS GLOBALBP.
   */
  protected void writeRunFile(boolean prepare) {
    // Writes seven paths and the trace level, one per line, each path followed by a # comment; the
    // trace level line carries no comment.
    File runFile = new File(getRunFileName());

    try {
      String[] pathList = new String[7];
      FileOutputStream fos = null;
      PrintWriter writer = null;

      // mkdirs on the file path also creates its parent folders; if that creates a folder of the
      // file's own name, delete removes it again before the file is written.
      runFile.mkdirs(); // just to make sure
      if (runFile.exists()) {
        runFile.delete();
      }
      fos = new FileOutputStream(runFile);
      writer = new PrintWriter(new BufferedOutputStream(fos));

      // Backslashes are doubled in every path before writing.
      pathList[0] = doubleQuote(m_traceFile.getAbsolutePath());
      pathList[1] = doubleQuote(getPageListFileName());
      pathList[2] = doubleQuote(getCatalogFileName());
      // Preparation logs beside the trace data in the data root, while a simulation logs into its
      // report folder.
      pathList[3] = doubleQuote(prepare ? getPrepareLogFileName() : getSimulationLogFileName());
      pathList[4] = doubleQuote(getHTMLFileName());
      pathList[5] = doubleQuote(getMetaFileName());
      pathList[6] = doubleQuote(getParameterFileName());
      // Padding all paths to the same length lines up the # comments in one column.
      allignStringLengths(pathList);

      writer.println(pathList[0] + " # trace file");
      writer.println(pathList[1] + " # prefetch page list file");
      writer.println(pathList[2] + " # catalog file");
      writer.println(pathList[3] + " # log or trace file");
      writer.println(pathList[4] + " # report file");
      writer.println(pathList[5] + " # meta file");
      writer.println(pathList[6] + " # buffer pool parameter file");
      writer.print(TRACELEVEL);
      
      if (isSimulateGlobalBufferPool()){
    	  writer.print(RUN_FILE_TEXT_SIMULATE_GLOBAL_BUFFER_POOL);
      }
      
      writer.println("");

      // PrintWriter suppresses its own write errors, so the catch only sees failures to open the
      // file.
      writer.close();
    } catch (IOException ioe) {
      CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, (Throwable) ioe));
    }
  }
  
  
  /**
   * Writes the kept time identifier, then one line per entry: type code, object name, two ids,
   * trace pool and simulation pool, e.g. "TS NAME 12 34 1 2".
   */
  protected void writeCatalogFile() {
    File catalogFile = new File(getCatalogFileName());

    try {
      FileOutputStream fos = null;
      PrintWriter writer = null;
      StringBuffer sb = null;
      catalogFile.mkdirs();
      if (catalogFile.exists()) {
        catalogFile.delete();
      }
      fos = new FileOutputStream(catalogFile);
      writer = new PrintWriter(new BufferedOutputStream(fos));
      
      writer.println(m_timeIdentifierCat);
      if (m_catalogParms != null) {
        for (int i = 0; i < m_catalogParms.size(); i++) {
          CatalogParms cp = (CatalogParms) m_catalogParms.get(i);
          sb = new StringBuffer();
          switch (cp.getType()) {
            case 1:
              sb.append("TS");
              break;
            case 2:
              sb.append("IX");
              break;
            default:
              sb.append("UN");
              break;
          } // eof switch (cp.getType())
          sb.append(' ');
          sb.append(cp.getObjectName());
          sb.append(' ');
          sb.append(cp.getDBID());
          sb.append(' ');
          sb.append(cp.getOBID());
          sb.append(' ');
          sb.append(cp.getTracePoolID());
          sb.append(' ');
          sb.append(cp.getSimulationPoolID());
          writer.println(sb);
        }
      }
      writer.close();
      
      // Cleared only after a successful write, so a failed write is tried again on the next
      // simulation.
      m_catalogParmsChanged = false;
    } catch (Throwable thr) {
      CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, thr));
    }
  }
  
  
  /**
   * Missing file leaves the list null; an empty file gives an empty list and an ERROR; bad lines
   * are reported and the rest still read.
   */
  private void readCatalogFile() {
    File catalogFile = new File(getCatalogFileName());
    LineNumberReader lnr = null;
    
    try {
      if (catalogFile.exists()) {
        lnr = new LineNumberReader(new FileReader(catalogFile));
        String timeID = lnr.readLine();
        String catalogLine = null;
        
        if (timeID == null) {
          Throwable err = new IllegalArgumentException("The catalog file is not in supported format");
          CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, err));
          m_catalogParms = new ArrayList();
          return;
        }
        // Text after a # on the first line is dropped, so a comment there is not kept for the
        // rewrite.
        m_timeIdentifierCat = unCommentLine(timeID.trim());
        m_catalogParms = new ArrayList();
        while ((catalogLine = lnr.readLine()) != null) {
          StringTokenizer tokenizer = new StringTokenizer(catalogLine != null ? catalogLine.trim() : "", " ");
          CatalogParms cp = null;
          String sType = null;
          String sObjectName = null;
          int iType = 0;
          int iDBID = 0;
          int iOBID = 0;
          int iTraceBP = 0;
          int iSimuBP = 0;
          
          // Lines with more or fewer than six space-separated tokens are reported and skipped, so
          // an object name containing a space cannot be read.
          if (tokenizer.countTokens() != 6) {
            Throwable err = new IllegalArgumentException("The catalog entry of line " + lnr.getLineNumber() + " has invalid format");
            CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, err));
            continue;
          }
          
          // Only the first letter counts, compared in upper case: "ix" and "IX" both give 2.
          sType = NLSUtilities.toUpperCase(tokenizer.nextToken());
          if (sType.startsWith("I")) {
            iType = 2;
          } else if (sType.startsWith("T")) {
            iType = 1;
          } // otherwise iType stays 0 (unknown type)
          sObjectName = tokenizer.nextToken();

          // If a number fails to parse, the error is reported and the entry is still built, with
          // the ids that did not parse left at 0.
          try {
            iDBID = Integer.parseInt(tokenizer.nextToken());
            iOBID = Integer.parseInt(tokenizer.nextToken());
            iTraceBP = Integer.parseInt(tokenizer.nextToken());
            iSimuBP = Integer.parseInt(tokenizer.nextToken());
          } catch (Throwable thr) {
            Throwable err = new IllegalArgumentException("The catalog entry of line " + lnr.getLineNumber() + " has invalid content");
            CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, err));
          }
          
          cp = new CatalogParms(sObjectName, iType, iDBID, iOBID, iTraceBP);
          // The simulation pool is set only when it differs from the trace pool; an id the setter
          // rejects leaves the value set by the constructor.
          if (iTraceBP != iSimuBP) {
            try {
              cp.setSimulationPoolID(iSimuBP);
            } catch (IllegalArgumentException iae) {
              // well, the value is invalid, can just ignore it
            }
          }
          // Listeners are attached only after the entry is filled in, so loading does not mark the
          // catalog as changed.
          cp.addPropertyChangeListener(getChangeWatchDog());
          m_catalogParms.add(cp);
        } // eof while ((catalogLine = lnr.readLine() != null)
        
        lnr.close();
        if (m_catalogParms.isEmpty()) {
          Throwable err = new IllegalArgumentException("The catalog file is empty");
          CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, err));
        }
        
      } // eof if (catalogFile.exists())
    } catch (Throwable thr) {
      CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, thr));
    } finally {
      if (lnr != null) {
        try {
          lnr.close();
        } catch (IOException ignore) {
        }
      }
    }
  }

  
  /**
   * Each line holds id, active, simulate, threshold, min size, max size and interval, e.g. "3 Y N
   * 80 1000 20000 1000", after the time identifier line.
   */
  protected void writeBufferPoolParameters() {
    File parmFile = new File(getParameterFileName());
  
    try {
      FileOutputStream fos = null;
      PrintWriter writer = null;
      parmFile.mkdirs();
      if (parmFile.exists()) {
        parmFile.delete();
      }
      fos = new FileOutputStream(parmFile);
      writer = new PrintWriter(new BufferedOutputStream(fos));
      
      writer.println(m_timeIdentifierParm);
      if (m_bufferParms != null) {
        for (int i = 0; i < m_bufferParms.size(); i++) {
          BufferPoolParms bpp = (BufferPoolParms) m_bufferParms.get(i);
          StringBuffer sb = new StringBuffer();

          sb.append(bpp.getBufferPoolID());
          sb.append(bpp.isActive() ? " Y " : " N ");
          sb.append(bpp.hasSimulate() ? "Y " : "N ");
          sb.append(bpp.getThreshold());
          sb.append(' ');
          sb.append(bpp.getMinSize());
          sb.append(' ');
          sb.append(bpp.getMaxSize());
          sb.append(' ');
          sb.append(bpp.getInterval());
          
          writer.println(sb);
        }
      }
      writer.close();
      
      // Cleared only after success, like the catalog flag.
      m_bufferParmsChanged = false;
    } catch (Throwable thr) {
      CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, thr));
    }
  }
  
  
  /**
   * Reads the buffer pool parameter file. Pools with the ids
   * 0 - 49, 80 - 89, 100 - 109 and 120 - 129 that are missing in the file
   * are added with default values, then the list is sorted by id.
   */
  private void readBufferParameters()  {
    // Read lines are parsed into entries; then every pool id in the four ranges that is missing
    // gets an inactive default entry, 80 ids in all.
    File parmFile = new File(getParameterFileName());
    LineNumberReader lnr = null;
    
    try {
      if (parmFile.exists()) {
        lnr = new LineNumberReader(new FileReader(parmFile));
        String timeID = lnr.readLine();
        String parmLine = null;
        // A file without even a first line yields an empty list with no default pools added.
        if (timeID == null) {
          Throwable err = new IllegalArgumentException("The parameter file is not in supported format");
          CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, err));
          m_bufferParms = new ArrayList();
          return;
        }
        m_timeIdentifierParm = unCommentLine(timeID.trim());
        m_bufferParms = new ArrayList();
        while ((parmLine = lnr.readLine()) != null) {
          // Text after # is dropped from each line before splitting on spaces.
          StringTokenizer tokenizer = new StringTokenizer(unCommentLine(parmLine), " ");
          BufferPoolParms bpp = null;
          
          // A wrong token count is only reported; parsing still goes on, so a line with too few
          // tokens fails in the parse below and is reported twice.
          if (tokenizer.countTokens() != 7) {
            Throwable thr = new IllegalArgumentException("The parameters at line " + lnr.getLineNumber() + " have invalid count");
            CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, thr));
          }
          
          // An entry is added only if all seven fields parse; otherwise the line is reported and
          // dropped.
          try {
            bpp = new BufferPoolParms(Integer.parseInt(tokenizer.nextToken()));
            bpp.setActive(NLSUtilities.toUpperCase(tokenizer.nextToken().trim()).startsWith("Y"));
            bpp.setSimulate(NLSUtilities.toUpperCase(tokenizer.nextToken().trim()).startsWith("Y"));
            bpp.setThreshold(Integer.parseInt(tokenizer.nextToken()));
            bpp.setMinSize(Integer.parseInt(tokenizer.nextToken()));
            bpp.setMaxSize(Integer.parseInt(tokenizer.nextToken()));
            bpp.setInterval(Integer.parseInt(tokenizer.nextToken()));
            bpp.addPropertyChangeListener(getChangeWatchDog());
            m_bufferParms.add(bpp);
          } catch (Throwable thr) {
            Throwable err = new IllegalArgumentException("The parmfile parameters at line " + lnr.getLineNumber() + " have invalid content. Please delete the following file: " + parmFile.getAbsolutePath());
            CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, err));
          }
        }
        lnr.close();
        
        // 1. iteration, fill up missing pools with default values
        for (int i = 0; i < 130; i++) {
          // Defaults: min 1000, max 20000, interval 1000, threshold 80, inactive and not
          // simulated; e.g. a file listing only pool 0 gains 79 default entries.
          if ((i >= 0 && i <= 49) ||
              (i >= 100 && i <= 109) ||
              (i >= 120 && i <= 129) ||
              (i >= 80 && i <= 89)) {
            boolean found = false;
            Iterator j = m_bufferParms.iterator();
            
            while (j.hasNext() && !found) {
              found = ((BufferPoolParms) j.next()).getBufferPoolID() == i;
            }
            if (!found) {
              BufferPoolParms bpp = new BufferPoolParms(i);
              bpp.setMinSize(1000);
              bpp.setMaxSize(20000);
              bpp.setInterval(1000);
              bpp.setThreshold(80);
              bpp.setActive(false);
              bpp.setSimulate(false);
              // Default entries are watched too, so editing one marks the parameter file as
              // changed.
              bpp.addPropertyChangeListener(getChangeWatchDog());
              m_bufferParms.add(bpp);
            }
          } // eof if one of the bufferpools that really matter
        } // 2. iteration, sort the pool by id
        // The sort mode is set on the class right before sorting, so the list comes out ordered as
        // the mode selects.
        BufferPoolParms.setSortMode(1);
        Collections.sort(m_bufferParms);
      }
    } catch (Throwable thr) {
      CentralMessageBroker.deliverSwingMessage(new Message(SimulationEngine.MSG_TYPE_ERROR, SimulationEngine.this, thr));
    } finally {
      if (lnr != null) {
        try {
          lnr.close();
        } catch (IOException ignore) {
        }
      }
    }
  }
  
  
  /**
   * Pads each string with trailing spaces to the longest length, in place: {"a","abc"} becomes {"a
   * ","abc"}. Null array or element throws IllegalArgumentException.
   */
  private void allignStringLengths(String[] strings) {
    int max = 0;
    if (strings == null) {
      throw new IllegalArgumentException("The string array can't be null");
    }
    
    for (int i = 0; i < strings.length; i++) {
      if (strings[i] == null) {
        throw new  IllegalArgumentException("The string at index " + i + " is null!");
      }
      max = Math.max(max, strings[i].length());
    }
    for (int i = 0; i < strings.length; i++) {
      if (strings[i].length() < max) {
        StringBuffer sb = new StringBuffer(strings[i]);
        while (sb.length() < max) {
          sb.append(' ');
        }
        strings[i] = sb.toString();
      }
    }
  }
  
  /**
   * Returns the text before the first #, trimmed, or the whole text trimmed: "5 Y # note" gives "5
   * Y"; null gives null.
   */
  private String unCommentLine(String source) {
    String ret = null;
    int idx = 0;
    
    if (source != null) {
      if ((idx = source.indexOf("#")) != -1) {
        ret = source.substring(0, idx).trim();
      } else {
        ret = source.trim();
      }
    }
    return ret;
  }
  

  /**
   * Adds no quote characters despite its name; it doubles each backslash, so C:\data becomes
   * C:\\data. A null argument throws NullPointerException.
   */
  private String doubleQuote(String source) {
    StringBuffer ret = new StringBuffer();
    
    for (int i = 0; i < source.length(); i++) {
      char c = source.charAt(i);
      
      if (c == '\\') {
        ret.append("\\\\");
      } else {
        ret.append(c);
      }
    }
    
    return ret.toString();
  }
  
  
  /**
   * Computed once and cached; if no result root is available the path is just the separator.
   */
  private String getDataRootPath() {
    if (m_dataRootPath == null) {
      File path = Utility.getResultRootDir(1);
      
      m_dataRootPath = System.getProperty(PROPERTY_SEPARATOR);
      if (path != null) {
        try {
          // Going through URI and URL keeps characters that the URI form escapes in escaped form,
          // so a space in the path becomes %20.
          m_dataRootPath = new File(path.toURI().toURL().getFile()).getAbsolutePath() + m_dataRootPath;
        } catch (MalformedURLException e) {
          TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR,
              "Invalid data root path. Could not convert path to URL for escaping special characters."); //$NON-NLS-1$
          TraceRouter.printStackTrace(TraceRouter.BPA, TraceRouter.ERROR, e);
        }
      }
    }
    
    return m_dataRootPath;
  }
  
  
  /**
   * Builds data root + "SIM <trace name without last extension> <year>-<MM>-<DD> <hh>-<mm>-<ss>" +
   * separator from the clock at the first call.
   */
  public String getReportPath() {
    if (m_reportPath == null) {
      StringBuffer sb = new StringBuffer(getDataRootPath());
      DecimalFormat df = new DecimalFormat("00");
      GregorianCalendar gc = new GregorianCalendar();
      String name = null; 

      // Only the last extension is removed: "trace.tar.gz" gives "trace.tar", and a name without a
      // dot is used whole.
      if (m_traceFile.getName().lastIndexOf(".") != -1) {
        name = m_traceFile.getName().substring(0, m_traceFile.getName().lastIndexOf("."));
      } else {
        name = m_traceFile.getName();
      }
      
      sb.append("SIM");
      sb.append(' ');
      sb.append(name);
      sb.append(' ');
      sb.append(gc.get(GregorianCalendar.YEAR));
      sb.append('-');
      // months are counted from 0 in java.util.GregorianCalendar
      sb.append(df.format(gc.get(GregorianCalendar.MONTH) + 1));
      sb.append('-');
      sb.append(df.format(gc.get(GregorianCalendar.DAY_OF_MONTH)));
      sb.append(' ');
      sb.append(df.format(gc.get(GregorianCalendar.HOUR_OF_DAY)));
      sb.append('-');
      sb.append(df.format(gc.get(GregorianCalendar.MINUTE)));
      sb.append('-');
      sb.append(df.format(gc.get(GregorianCalendar.SECOND)));
      sb.append(System.getProperty(PROPERTY_SEPARATOR));
      
      m_reportPath = sb.toString();
    }
    return m_reportPath;
  }

  
  /**
   * The run file has a fixed name in the data root, so each run overwrites the previous one.
   */
  protected String getRunFileName() {
    if (m_runFileName == null) {
      m_runFileName = getDataRootPath() + SIMULATION_RUN;
    }
    return m_runFileName;
  }

  /**
   * Catalog, page list, preparation log and parameter files live in the data root beside the
   * trace, so they are shared by all simulations of it.
   */
  private String getCatalogFileName() {
    if (m_catalogFileName == null) {
      m_catalogFileName = getDataRootPath() + m_traceFile.getName() + CATALOG_APPENDIX;
    }
    return m_catalogFileName;
  }

  private String getPageListFileName() {
    if (m_pageFileName == null) {
      m_pageFileName = getDataRootPath() + m_traceFile.getName() + PAGELIST_APPENDIX;
    }
    return m_pageFileName;
  }

  private String getPrepareLogFileName() {
    if (m_prepareLogFileName == null) {
      m_prepareLogFileName = getDataRootPath() + m_traceFile.getName() + LOG_APPENDIX;
    }
    return m_prepareLogFileName;
  }
  
  /**
   * The simulation log, meta and report files go into the timestamped report folder, so each
   * engine instance keeps its own.
   */
  private String getSimulationLogFileName() {
    if (m_simulateLogFileName == null) {
      m_simulateLogFileName = getReportPath() +  m_traceFile.getName() + LOG_APPENDIX;
    }
    return m_simulateLogFileName;
  }
  
  
  private String getMetaFileName() {
    if (m_metaFileName == null) {
      m_metaFileName = getReportPath() + m_traceFile.getName() + META_APPENDIX;
    }
    return m_metaFileName;
  }
  
  
  private String getHTMLFileName() {
    if (m_htmlFileName == null) {
      m_htmlFileName = getReportPath() + m_traceFile.getName() + HTML_APPENDIX;
    }
    return m_htmlFileName;
  }
  
  
  private String getParameterFileName() {
    if (m_parameterFileName == null) {
      m_parameterFileName = getDataRootPath() + m_traceFile.getName() + PARM_APPENDIX;
    }
    return m_parameterFileName;
  }

  
  /**
   * Created lazily, one instance for all entries, as ChangeWatchDog keeps no state of its own.
   */
  private ChangeWatchDog getChangeWatchDog() {
    if (m_changeWatchDog == null) {
      m_changeWatchDog = new ChangeWatchDog();
    }
    return m_changeWatchDog;
  }

  /**
   * @param simulateGlobalBufferPool the simulateGlobalBufferPool to set
   */
  public void setSimulateGlobalBufferPool(boolean simulateGlobalBufferPool) {
	// Takes effect at the next run file write, which appends the GLOBALBP option after the trace
	// level.
	this.simulateGlobalBufferPool = simulateGlobalBufferPool;
  }

  /**
   * @return the simulateGlobalBufferPool
   */
  public boolean isSimulateGlobalBufferPool() {
	return simulateGlobalBufferPool;
  }

}
