package com.ibm.db2pm.hostconnection.exception;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.HostInputStream;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390Session;
import com.ibm.db2pm.hostconnection.backend.dcimpl.FieldTable;
import com.ibm.db2pm.hostconnection.backend.dcimpl.RequestArea;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Provides methods to manage the exception service.
 * 
 */
public class ExceptionProcessor
{

  /**
   * Delivers one batch of records or one host error to the consumers on its own daemon thread, so
   * the fetch loop does not wait for consumers. Each batch gets a new thread, so the order in
   * which batches reach consumers is not fixed.
   */
  private static class ConsumerNotifyThread extends Thread
  {
    private HostConnectionException hce = null;
    private ArrayList records = null;
    private TODCounter timeStamp = null;
    private final ExceptionProcessor owner;

    public ConsumerNotifyThread(ExceptionProcessor thisOwner, TODCounter timestamp, ArrayList recs)
    {
      owner = thisOwner;
      timeStamp = timestamp;
      records = recs;

      initialize();
    }

    public ConsumerNotifyThread(ExceptionProcessor thisOwner, HostConnectionException hce)
    {
      owner = thisOwner;
      this.hce = hce;

      initialize();
    }

    private void initialize()
    {
      this.setDaemon(true);
      this.setName("ExceptionProcessor's Consumer Notify Thread");
    }

    public void run()
    {
      // Holding the consumer list lock for the whole delivery means addExceptionConsumer and
      // removeExceptionConsumer block until delivery ends.
      synchronized (owner.getConsumers())
      {
        Iterator it = owner.getConsumers().iterator();

        while (it.hasNext())
        {
          try
          {
            boolean result = false;

            if (hce != null)
              result = ((ExceptionConsumer) it.next()).handleHostConnectionException(hce);
            else
            // records != null
              result = ((ExceptionConsumer) it.next()).consumeExceptions(timeStamp, records);

            // A consumer that returns true consumes the event, and later consumers in the list
            // never see it.
            if (result)
              break;
          }
          catch (Exception e)
          {
            /* ignored */
          }
        }
      }
    }
  }

  /**
   * Polls the host for new exceptions until shutdown. Each batch with data is handed to consumers
   * at once; an empty or failed fetch waits one second before the next poll.
   */
  private static class FetchDaemon extends Thread
  {
    private int cntx = 0;
    private ConversionTable ct = null;
    private FieldTable ft = null;
    private final ExceptionProcessor owner;

    private ArrayList records = null;
    private boolean shutdown = false;
    private TODCounter timeStamp = null;;

    public FetchDaemon(ExceptionProcessor thisOwner, int cntx)
    {
      owner = thisOwner;
      this.setDaemon(true);
      this.setName("ExceptionProcessor's fetch daemon");
      this.cntx = cntx;
    }

    public void run()
    {
      DC390Session session = owner.session;
      boolean useTimeoutSupport = false;

      try
      {
        // With a pool, one session is locked for the whole life of the daemon and released only
        // after the loop ends. Without a pool, the daemon shares the attached session.
        if (owner.session.getSourcePool() != null) session = (DC390Session) owner.session.getSourcePool().lockSession();
      }
      catch (HostConnectionException hce)
      {
        notifyExceptionHandlers(hce);

        // Clearing fetcher allows a new startFetchExceptions after the lock failure. Without it,
        // every later start would report that a daemon is still active.
        if (owner.fetcher != null)
        {
          synchronized (owner.fetcher)
          {
            owner.fetcher = null;
          }
        }

        return;
      }

      useTimeoutSupport = session.getConnection().usesTimeOutSupport();

      ct = session.getConnection().getHandle().getConversionTable();
      ft = session.getConnection().getHandle().getFieldTable();

      // Timeout support is switched off for the whole fetch loop. The previous setting is saved
      // above and restored once the loop ends.
      session.getConnection().setTimeOutSupport(false);

      while (!shutdown)
      {
        boolean sleepNeeded = true;
        byte[] dataArea = null;

        try
        {
          dataArea = triggerFetchRequest(session);

          if ((dataArea != null) && (!shutdown))
          {
            parseReturnedData(dataArea);
            sleepNeeded = false;
          }
        }
        catch (HostConnectionException hce)
        {
          // Return code 255 with reason 33 ends fetching quietly, without a notification. Every
          // other host error is passed to the consumers, and the loop continues.
          if (hce.getReturnCode() == 255 && hce.getReasonCode() == 33)
          {
            try
            {
              shutdown();
            }
            catch (Throwable thr)
            {
              // ignored
            }
          }
          else
            notifyExceptionHandlers(hce);
        }
        catch (IOException ioe)
        {
          // Any I/O failure stops the daemon for good. The consumers are not told about it.
          TraceRouter.println(2L, 1, ioe.getMessage());
          // an I/O failure ends the exception fetching

          try
          {
            shutdown();
          }
          catch (Throwable thr)
          {
            // ignored
          }
        }

        // After shutdown, neither a notification nor a sleep takes place, so the loop ends without
        // delay.
        if (!shutdown) notifyConsumersOrSleep(sleepNeeded);
      }

      session.getConnection().setTimeOutSupport(useTimeoutSupport);

      try
      {
        if (owner.session.getSourcePool() != null) owner.session.getSourcePool().releaseSession(session);
      }
      catch (Exception e)
      {
        // nothing needed
      }
    }

    public void shutdown() throws HostConnectionException
    {
      DC390Session session = owner.session;
      shutdown = true;

      // shutdown sets the flag first, so run ignores any data returned after this point. Without a
      // pool, the daemon's own session is used here as well.
      if (owner.session.getSourcePool() != null) session = (DC390Session) owner.session.getSourcePool().lockSession();

      RequestArea ra = null;

      try
      {
        // Request 27 carries no input. Its result and any failure are ignored, and a pooled
        // session is always released in finally.
        ra = new RequestArea(session, 27, 0, 0);
        ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());
      }
      catch (Exception e)
      {
        // ignored
      }
      finally
      {
        if (owner.session.getSourcePool() != null) owner.session.getSourcePool().releaseSession(session);
      }
    }

    private void notifyConsumersOrSleep(boolean sleepNeeded)
    {
      // Records are delivered only after a successful parse; sleepNeeded stays true for null data
      // and for every error.
      if (sleepNeeded == false)
      {
        new ConsumerNotifyThread(owner, timeStamp, records).start();
      }
      else
      {
        try
        {
          sleep(1000); // we wait here a second
        }
        catch (Exception e)
        {
          // nothing needed
        }
      }
    }

    private void notifyExceptionHandlers(HostConnectionException hce)
    {
      // Host errors are delivered on their own thread, the same way as record batches.
      new ConsumerNotifyThread(owner, hce).start();
    }

    private void parseReturnedData(byte[] dataArea) throws HostConnectionException, IOException
    {
      HostInputStream fieldEnum = null;
      int cntFound = 0;

      fieldEnum = new HostInputStream(ct, new ByteArrayInputStream(dataArea));
      // Response layout: 4 header bytes, the CNT_X ID, a 4-byte record count, one time stamp
      // field, then the records.
      fieldEnum.skip(4); // skipping return area header

      owner.ensureFieldID(fieldEnum, owner.CNT_X);

      cntFound = fieldEnum.readInt();

      timeStamp = (TODCounter) owner.parseField(fieldEnum, ft);

      records = new ArrayList();

      // The shutdown check inside the loop stops parsing a batch halfway. That partial batch is
      // never delivered, because run checks shutdown before notifying.
      for (int i = 0; i < cntFound && !shutdown; i++)
      {
        int rcd = 0;
        // The record type is only peeked with mark and reset. The parse methods read and verify
        // the same ID again through ensureFieldID.
        fieldEnum.mark();
        rcd = fieldEnum.readShort();
        fieldEnum.reset();

        // Any record type other than RC_XPER or RC_XEVT aborts the batch with reason 90 and the
        // type in hex. The records parsed so far are dropped.
        if (rcd == owner.RC_XPER) records.add(owner.parsePeriodicRecord(fieldEnum, ft));
        else if (rcd == owner.RC_XEVT) records.add(owner.parseEventRecord(fieldEnum, ft));
        else
          throw new HostConnectionException(null, 90, Integer.toHexString(rcd).toUpperCase());
      }
    }

    private byte[] triggerFetchRequest(DC390Session session) throws HostConnectionException, IOException
    {
      RequestArea ra = null;
      byte[] dataArea = null;

      // The 6-byte input holds the CNT_X ID (2 bytes) followed by the 4-byte record limit.
      ra = new RequestArea(session, 26, 0, 6);

      System.arraycopy(ct.shortAsBigendianArray(owner.CNT_X), 0, ra.getInputArea(), 0, 2);
      System.arraycopy(ct.intAsBigendianArray(cntx), 0, ra.getInputArea(), 2, 4);

      // Only the first request uses the limit passed to startFetchExceptions, which may be 0.
      // Every later request asks for up to 500.
      cntx = 500; // after the first request there shouldn't be any more limits

      ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

      // After shutdown, returned data is discarded and null is returned, so nothing is parsed or
      // delivered.
      if (shutdown)
        return dataArea;
      else
        if (ra.getReturnCode() == 0)
          dataArea = ra.getOutputArea();
        else
          // a non-zero return code is reported to the consumers
          notifyExceptionHandlers(new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode()));

      return dataArea;
    }
  }

  private DC390Session session = null; // session to attached backend
  private ArrayList consumers = null; // list for all exception consumers
  private FetchDaemon fetcher = null; // active fetching thread, null if none

  // the following fields are set to the IDs of the field table entries with the same names (see initializeFieldIDs)
  private int STR_XEVT = 0;
  private int STR_XPER = 0;
  private int STR_EXIT = 0;
  private int STP_EXIT = 0;
  private int STP_XPER = 0;
  private int STP_XEVT = 0;
  private int TINTERV = 0;
  private int FENTRY = 0;
  private int FETRYEND = 0;
  private int CRITERIO = 0;
  private int BYTOTAL = 0;
  private int BYCOMMIT = 0;
  private int BYSECOND = 0;
  private int BYMINUTE = 0;
  private int BYTHREAD = 0;
  private int OP_GRTER = 0;
  private int OP_LESS = 0;
  private int TH_PROB = 0;
  private int TH_WARN = 0;
  private int CRITEND = 0;
  private int RUN_XPER = 0;
  private int STPED_PE = 0;
  private int RUN_XEVT = 0;
  private int STPED_EV = 0;
  private int EVLOGOFF = 0;
  private int RUN_EXIT = 0;
  private int STPED_EX = 0;
  private int PELOGOFF = 0;
  private int DATIFROM = 0;
  private int DATETITO = 0;
  private int CNT_X = 0;
  private int DATEATIM = 0;
  private int RC_XPER = 0;
  private int FIELDID = 0;
  private int FIELDVAL = 0;
  private int PNAME = 0;
  private int CONNECT = 0;
  private int PAUTH = 0;
  private int CNAME = 0;
  private int CNUMBER = 0;
  private int RC_XPERE = 0;
  private int RLOCATIO = 0;
  private int TDLUWNID = 0;
  private int TDLUWLUN = 0;
  private int TDLUWIN = 0;
  private int RC_XEVT = 0;
  private int RC_XEVTE = 0;

  private int EXTAFT = 0;
  private int XEV_DEAD = 0;
  private int XEV_TOUT = 0;
  private int XEV_EDM = 0;
  private int XEV_AUTH = 0;
  private int XEV_TRAC = 0;
  private int XEV_COMM = 0;
  private int XEV_CFRA = 0;
  private int XEV_CFRO = 0;
  private int XEV_CFAO = 0;
  private int XEV_DSEX = 0;
  private int XEV_URPR = 0;
  private int XEV_LGSP = 0;

  private int UPDATE = 0;

  private int OBJECTOW = 0;
  private int OBJECTNA = 0;

  private int XSEPARAT = 0;

  private int QW0148LU = 0;
  private int QW0148AC = 0;

  /**
   * Constructs an <code>ExceptionProcessor</code>.
   * 
   * @param attachedSession specifies the session towards the backend.
   * @throws IllegalArgumentException will be thrown when the given parameter was null or isn't a <code>DC390Session</code>.
   * @see Session
   */
  public ExceptionProcessor(Session attachedSession)
  {
    // The constructor resolves all field IDs at once, so the session's field table should be in
    // place before construction.
    if (attachedSession == null) throw new IllegalArgumentException("Session can't be null");
    if (!(attachedSession instanceof DC390Session)) throw new IllegalArgumentException("Only DC390Session supported by now");

    this.session = (DC390Session) attachedSession;

    initializeFieldIDs();
  }

  /**
   * Adds an consumer which receives incoming exceptions from the backend.
   * 
   * @param newConsumer the new consumer to add.
   * @throws IllegalArgumentException will be thrown when the given parameter was null.
   * @see ExceptionConsumer
   */
  public void addExceptionConsumer(ExceptionConsumer newConsumer)
  {
    if (newConsumer == null) throw new IllegalArgumentException("The consumer to add can't be null!");

    // Duplicates are ignored, so a consumer is notified at most once per event.
    synchronized (getConsumers())
    {
      if (getConsumers().contains(newConsumer) == false) getConsumers().add(newConsumer);
    }
  }

  /**
   * Builds the threshold part of a start or modify request. The whole list is validated before
   * anything is written, so a bad entry never leaves a half-built area.
   */
  private byte[] createThresholdDefinition(FieldTable ft, ArrayList thrSetList) throws IOException, HostConnectionException
  {
    ConversionTable ct = null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    FieldTable.FieldTableEntry fte = null;

    if (thrSetList == null) throw new IllegalArgumentException("The threshold set list can't be null");

    Iterator it = thrSetList.iterator();

    while (it.hasNext()) // consistency check
    {
      Object entry = it.next();

      if (entry == null) throw new IllegalArgumentException("The threshold set list can't contain null");
      if (!(entry instanceof Threshold)) throw new IllegalArgumentException("The threshold set list can only contain Threshold instances");
      if (!(((Threshold) entry).isValid())) throw new IllegalArgumentException("The threshold set list can't contain invalid entries");
    }

    ct = session.getConnection().getHandle().getConversionTable();
    // threshold names are resolved in the session's field table, qualifier names in the given one
    FieldTable sessionFt = session.getConnection().getHandle().getFieldTable();

    // Output per threshold: FENTRY, the field ID, then the criteria, and finally FETRYEND.
    it = thrSetList.iterator();

    while (it.hasNext()) // we have to get through all threshold entries
    {
      Threshold threshold = (Threshold) it.next();
      String name = threshold.getName().trim().toUpperCase();
      fte = sessionFt.getEntry(name);

      if (fte == null) throw new HostConnectionException(null, 85, name); // field with such a name isn't supported

      out.write(ct.shortAsBigendianArray(FENTRY));
      out.write(ct.shortAsBigendianArray(fte.getID()));

      Iterator obi = threshold.getCriteria().iterator();

      while (obi.hasNext())
      {
        Threshold.Criterion criterion = (Threshold.Criterion) obi.next();
        out.write(ct.shortAsBigendianArray(CRITERIO));

        // A criterion type outside 0..4 writes no type ID at all, so the operator ID follows
        // CRITERIO directly.
        switch (criterion.getType())
        {
          case 0:
            out.write(ct.shortAsBigendianArray(BYTOTAL));
            break;
          case 1:
            out.write(ct.shortAsBigendianArray(BYCOMMIT));
            break;
          case 2:
            out.write(ct.shortAsBigendianArray(BYSECOND));
            break;
          case 3:
            out.write(ct.shortAsBigendianArray(BYMINUTE));
            break;
          case 4:
            out.write(ct.shortAsBigendianArray(BYTHREAD));
            break;
        }

        // Compare mode 11 selects the greater-than operator; every other mode writes the less-than
        // one.
        out.write(ct.shortAsBigendianArray(criterion.getCompareMode() == 11 ? OP_GRTER : OP_LESS));

        if (criterion.getProblemThreshold() != null)
        {
          out.write(ct.shortAsBigendianArray(TH_PROB));
          // Threshold values are always sent as 12 characters, padded with spaces or cut.
          out.write(ct.translate(padString(criterion.getProblemThreshold(), 12)));
        }

        if (criterion.getWarningThreahold() != null)
        {
          out.write(ct.shortAsBigendianArray(TH_WARN));
          out.write(ct.translate(padString(criterion.getWarningThreahold(), 12)));
        }

        if (criterion.getQualifiers() != null)
        {
          Enumeration e = criterion.getQualifiers().propertyNames(); // for each defined field

          while (e.hasMoreElements())
          {
            String qName = (String) e.nextElement();
            String qValue = criterion.getQualifiers().getProperty(qName);
            qValue = qValue.trim();
            fte = ft.getEntry(qName.toUpperCase().trim());

            if (fte == null) // unknown field
              throw new HostConnectionException(null, 96, qName);

            out.write(ct.shortAsBigendianArray(fte.getID()));

            // Qualifier values must fit the field's host type. Type 4 is sent as a halfword and
            // type 5 as a fullword, and a non-numeric value fails with reason 97.
            if ((fte.getHostType() == 4) || (fte.getHostType() == 5)) // integer field
            {
              int intValue = 0;

              try
              {
                intValue = Integer.parseInt(qValue);

                if (fte.getHostType() == 4) out.write(ConversionTable.shortAsBigendianArray(intValue));
                else
                  out.write(ConversionTable.intAsBigendianArray(intValue));
              }
              catch (NumberFormatException nfe)
              {
                throw new HostConnectionException(nfe, 97, qValue);
              }
            }
            else if (fte.getHostType() == 2) // string field
            {
              // String qualifiers are padded or cut to the field table length. Any other host type
              // fails with reason 86.
              out.write(ct.translate(padString(qValue, fte.getLength())));
            }
            else
              throw new HostConnectionException(null, 86, qName); // otherwise we don't deal with that field
          }
        }
      }

      out.write(ct.shortAsBigendianArray(FETRYEND));
    }

    return out.toByteArray();
  }

  private void ensureFieldID(HostInputStream fieldEnum, int expectedValue) throws HostConnectionException, IOException
  {
    // checks if the incoming field has the expected value.
    // it throws an Exception with a message when that isn't the case.
    // this works for fixed formats only. It shouldn't be used for entries that must
    // be read afterwards (i.e. not fixed format)

    if (fieldEnum.readShort() != expectedValue)
    {
      // The message names the expected ID in upper case hex, not the ID that was read.
      String fvString = Integer.toHexString(expectedValue).toUpperCase();
      throw new HostConnectionException(null, 87, fvString);
    }
  }

  private ArrayList getConsumers()
  {
    if (consumers == null) consumers = new ArrayList();

    return consumers;
  }

  /**
   * Provides access to the details of an exception returned by an event exception. The following details are provided:
   * <dl>
   * <dt>XEV_DEAD</dt>
   * <dd>deadlock details.</dd>
   * <dt>XEV_TOUT</dt>
   * <dd>timeout details.</dd>
   * <dt>XEV_EDM</dt>
   * <dd>EDM pool full details.</dd>
   * <dt>XEV_AUTH</dt>
   * <dd>authorization failure details.</dd>
   * <dt>XEV_TRAC</dt>
   * <dd>global trace start details.</dd>
   * <dt>XEV_COMM</dt>
   * <dd>thread commit in-doubt details.</dd>
   * <dt>XEV_CFRA</dt>
   * <dd>CF rebuild / alter start details.</dd>
   * <dt>XEV_CFRO</dt>
   * <dd>CF rebuild stop details.</dd>
   * <dt>XEV_CFAO</dt>
   * <dd>CF alter stop details.</dd>
   * <dt>XEV_DSEX</dt>
   * <dd>data set extension details.</dd>
   * <dt>XEV_URPR</dt>
   * <dd>Unit of recovery problem details.</dd>
   * <dt>XEV_LGSP</dt>
   * <dd>Log space shortage details.</dd>
   * </dl>
   * <p>
   * The returned <code>CounterTable</code> contains the leading counters of the response up to the field MNAME and one additional <code>RepeatingBlock</code> with the
   * details of the exception.
   * <p>
   * <b>XEV_DEAD</b>: the fields up to DATIFROM form the first part. The following thread sections are collected in a repeating section; every third XSEPARAT field closes
   * one section. Counters appearing more than once within a section get a number appended to their name.
   * <p>
   * <b>XEV_TOUT</b>: the fields up to REQOWNUW form the first part. The following thread sections, each ending with the field EUWRKST, are collected in a repeating section.
   * <p>
   * All other details are returned in one table; counters appearing more than once get a number appended to their name.
   * 
   * @param tod specifies the time stamp when the exception happened.
   * @param symbName specifies the symbolic name of the exception type. Will be used to find the according detail body.
   * @return an initialized <code>CounterTable</code> instance containing the details.
   * @throws HostConnectionException will be thrown if the exception details can't be fetched or parsed.
   */
  public CounterTable getEventDetails(TODCounter tod, String symbName) throws HostConnectionException
  {
    // Sends the event type ID, the DATEATIM ID and the 8-byte TOD (12 bytes in all). It reads the
    // leading fields up to MNAME into the table, then the type-specific body into one repeating
    // block.
    byte[] dataArea = null;

    HostInputStream fieldEnum = null;
    ConversionTable ct = null;
    FieldTable ft = null;
    DC390Session session = this.session;
    RequestArea ra = null;
    CounterTable returnTable = null;
    RepeatingBlock detailBlock = null;

    if (tod == null) throw new IllegalArgumentException("The time stamp can't be null");
    if (symbName == null) throw new IllegalArgumentException("The symbName can't be null");

    if (this.session.getSourcePool() != null) session = (DC390Session) this.session.getSourcePool().lockSession();

    try
    {
      if (!session.isValid())
        throw new HostConnectionException(null, 255, 1);

      ct = session.getConnection().getHandle().getConversionTable();
      ft = session.getConnection().getHandle().getFieldTable();

      FieldTable.FieldTableEntry fte = ft.getEntry(symbName.trim().toUpperCase());

      if (fte == null) throw new HostConnectionException(null, 93, symbName);

      ra = new RequestArea(session, 28, 768, 10 + 2);

      System.arraycopy(ConversionTable.shortAsBigendianArray(fte.getID()), 0, ra.getInputArea(), 0, 2);
      System.arraycopy(ConversionTable.shortAsBigendianArray(DATEATIM), 0, ra.getInputArea(), 2, 2);
      System.arraycopy(tod.getValue(), 0, ra.getInputArea(), 4, 8);

      ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

      if (ra.getReturnCode() == 0)
      {
        dataArea = ra.getOutputArea();
        fieldEnum = new HostInputStream(ct, new ByteArrayInputStream(dataArea));
        fieldEnum.skip(4);

        returnTable = new CounterTable(session, null, null);

        Counter counter = null;

        while (fieldEnum.available() >= 2)
        {
          counter = parseField(fieldEnum, ft);
          returnTable.setCounter(counter);

          // DATEATIM from the response also becomes the table's latest time stamp.
          if (counter.getName().equals("DATEATIM")) System.arraycopy(((TODCounter) counter).getValue(), 0, returnTable.getLatest(), 0, 8);

          if (counter.getName().equals("MNAME")) // MNAME is the last field before the detail body.
          {
            break;
          }
        }

        String rbName = null;

        // Deadlock and timeout bodies have their own section layout; all other known event types
        // use the flat layout.
        if (fte.getID() == XEV_DEAD)
        {
          rbName = "Deadlock details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseDeadlockDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_TOUT)
        {
          rbName = "Timeout details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseTimeoutDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_EDM)
        {
          rbName = "EDM pool full details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_AUTH)
        {
          rbName = "Authorization failure details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_TRAC)
        {
          rbName = "Global trace start details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_COMM)
        {
          rbName = "Thread commit in-doubt details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_CFRA)
        {
          rbName = "CF rebuild / alter start details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_CFRO)
        {
          rbName = "CF rebuild stop details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_CFAO)
        {
          rbName = "CF alter stop details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_DSEX)
        {
          rbName = "Data set extension details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_URPR)
        {
          rbName = "Unit of recovery problem details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }
        else if (fte.getID() == XEV_LGSP)
        {
          rbName = "Log space shortage details";
          detailBlock = new RepeatingBlock(rbName, fte.getID(), (short) 64);
          parseStandardDetails(session, fieldEnum, ft, detailBlock);

        }

        returnTable.setCounter(detailBlock);
      }
      else
        throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
    }
    catch (IOException ioe)
    {
      TraceRouter.println(2L, 1, ioe.getMessage());
      throw new HostConnectionException(ioe, 255, 18);
    }
    finally
    {
      if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
    }

    return returnTable;
  }

  /**
   * Receives a list of <code>ExceptionRecord</code>, containing all exceptions from the backend that match the given filter criteria. The filter will be resolved according to the
   * time stamp of the returned records.
   * 
   * @param countFrom specifies the start time stamp to receive exceptions from. If null is given all available exceptions are returned.
   * @param countTo specifies the end time stamp to receive exceptions to. If null os specified all available exceptions are returned up to the current time.
   * @param maximum specifies the maximum number of returned exceptions. The valid range is 1 to 500.
   * @return a list of according <code>ExceptionRecord</code> instances.
   * @throws IllegalArgumentException will be thrown when the given maximum is out of the valid range.
   * @throws HostConnectionException will be thrown when a fundamental network exception happends or the backend returns an exception.
   */
  public ArrayList getEventExceptionLog(TODCounter countFrom, TODCounter countTo, int maximum) throws HostConnectionException
  {
    return receiveEventExceptionLog(countFrom, countTo, maximum, false);
  }

  /**
   * Receives a list of <code>ExceptionRecord</code>, containing all exceptions from the backend that match the prior given filter criteria. Only exceptions that happened newer
   * than the latest exception received since the prior call of this function.
   * 
   * @return a list of according <code>ExceptionRecord</code> instances.
   * @throws HostConnectionException will be thrown when a fundamental network exception happends or the backend returns an exception.
   * @see #getEventExceptionLog(TODCounter, TODCounter, int)
   */
  public ArrayList getEventExceptionLogUpdate() throws HostConnectionException
  {
    return receiveEventExceptionLog(null, null, 500, true);
  }

  /**
   * Receives a list of <code>ExcpetionRecord</code>, containing all exceptions from the backend that match the given filter criteria. The filter will be applied against the time
   * stamp of the returned records.
   * 
   * @param countFrom specifies the start time stamp to receive exceptions from. If null is given all available exceptions are returned.
   * @param countTo specifies the end time stamp to receive exceptions to. If null os specified all available exceptions are returned up to the current time.
   * @param maximum specifies the maximum number of returned exceptions. The valid range is 1 to 500.
   * @return a list of according <code>ExceptionRecord</code> instances.
   * @throws IllegalArgumentException will be thrown when the given maximum is out of the valid range.
   * @throws HostConnectionException will be thrown when a fundamental network exception happends or the backend returns an exception.
   */
  public ArrayList getPeriodicExceptionLog(TODCounter countFrom, TODCounter countTo, int maximum) throws HostConnectionException
  {
    return receivePeriodicExceptionLog(countFrom, countTo, maximum, false);
  }

  /**
   * Receives a list of <code>ExceptionRecord</code>, containing all exceptions from the backend that match the prior given filter criteria. Only exceptions that occurred newer as
   * the most recently received exception since a prior call of this function.
   * 
   * @return a list of according <code>ExceptionRecord</code> instances.
   * @throws HostConnectionException will be thrown when a fundamental network exception happends or the backend returns an exception.
   * @see #getPeriodicExceptionLog(TODCounter, TODCounter, int)
   */
  public ArrayList getPeriodicExceptionLogUpdate() throws HostConnectionException
  {
    return receivePeriodicExceptionLog(null, null, 500, true);
  }

  /**
   * Runs once, from the constructor. If the session has no connection, handle or field table at
   * that moment, all ID fields stay at zero for the life of this instance.
   */
  private void initializeFieldIDs()
  {
    Field constList[] = null;
    FieldTable ft = null;

    // sets every field whose name starts with an upper case letter to the ID
    // of the field table entry with the same name

    if (session == null) return;
    if (session.getConnection() == null) return;
    if (session.getConnection().getHandle() == null) return;
    if (session.getConnection().getHandle().getFieldTable() == null) return;

    ft = session.getConnection().getHandle().getFieldTable();

    // Every declared field whose name starts with an upper case letter is looked up by that exact
    // name, so renaming one of the ID fields breaks its lookup. Any new upper case field must also
    // be a plain int, or setInt fails and the field stays at zero.
    constList = this.getClass().getDeclaredFields();

    for (int i = 0; i < constList.length; i++)
    {
      String fieldName = constList[i].getName();

      if (fieldName.charAt(0) < 'A' || fieldName.charAt(0) > 'Z') continue;

      FieldTable.FieldTableEntry fte = ft.getEntry(fieldName);

      if (fte != null)
      {
        try
        {
          // A field that cannot be set keeps its default of zero. So does a name missing from the
          // field table, which only writes a trace line. Every later comparison against such a
          // field then compares against zero.
          constList[i].setInt(this, fte.getID());

        }
        catch (Exception e)
        {
          // nothing else is needed because the constant default value is set to zero
        }
      }
      else
      {
        TraceRouter.println(2L, 3, "Constant " + fieldName + " not found in fieldtable during ExceptionProcessor startup.");
      }
    }
  }

  /**
   * Modifies the periodic processing for any time since its initialization.
   * 
   * @param thrSetList specifies a list of threshold sets (instances of {@link Threshold} class) containing filters for the exceptions that have to be reported.
   * @param interval for updates of the monitored values. It has to be at least 1. The interval is specified in seconds.
   * @param alwaysFetchEndOfUR states whether the EXIT data of the according exception thread shall be fetched or not.
   * @throws HostConnectionException will be thrown when the backend threw an exception or there is a lost connection.
   * @see ExceptionConsumer
   */
  public void modifyPeriodicProcessing(ArrayList thrSetList, int interval, boolean alwaysFetchEndOfUR) throws HostConnectionException
  {
    byte[] definitionArea = null;
    ConversionTable ct = null;
    FieldTable ft = null;
    DC390Session session = this.session;
    RequestArea ra = null;

    if (interval < 1) throw new IllegalArgumentException("The interval has to be bigger than zero");

    if (this.session.getSourcePool() != null) session = (DC390Session) this.session.getSourcePool().lockSession();

    try
    {
      if (!session.isValid())
        throw new HostConnectionException(null, 255, 1);

      ct = session.getConnection().getHandle().getConversionTable();
      ft = session.getConnection().getHandle().getFieldTable();

      definitionArea = createThresholdDefinition(ft, thrSetList); // generates needed definition
      // The 8 fixed bytes are TINTERV (2), the interval (4) and STR_EXIT or STP_EXIT (2); the
      // threshold area follows at offset 8.
      int contentLength = definitionArea.length + 8;

      ra = new RequestArea(session, 21, 0, contentLength);

      System.arraycopy(ConversionTable.shortAsBigendianArray(TINTERV), 0, ra.getInputArea(), 0, 2);
      System.arraycopy(ConversionTable.intAsBigendianArray(interval), 0, ra.getInputArea(), 2, 4);
      System.arraycopy(ConversionTable.shortAsBigendianArray(alwaysFetchEndOfUR ? STR_EXIT : STP_EXIT), 0, ra.getInputArea(), 6, 2);
      System.arraycopy(definitionArea, 0, ra.getInputArea(), 8, definitionArea.length);

      ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

      if (ra.getReturnCode() != 0) throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
    }
    catch (IOException ioe)
    {
      TraceRouter.println(2L, 1, ioe.getMessage());
      throw new HostConnectionException(ioe, 255, 18);
    }
    finally
    {
      if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
    }
  }

  /**
   * Pads with spaces or cuts to exactly length characters. For example "AB" with 4 gives "AB  ",
   * and "ABCDEF" with 4 gives "ABCD". A null value throws NullPointerException.
   */
  private String padString(String value, int length)
  {
    if (value.length() != length)
    {
      StringBuffer strBuffer = new StringBuffer(value); // this method pads the name with spaces to the defined length

      while (strBuffer.length() < length)
        strBuffer.append(' ');

      if (strBuffer.length() > length) strBuffer.setLength(length); // in case that the source string was already longer than the field, we have to cut the string back.

      return strBuffer.toString();
    }
    else
      return value;
  }

  /**
   * Splits a deadlock body into the leading fields, up to and including DATIFROM, and a repeating
   * block of thread sections. Each section is closed by a third XSEPARAT.
   */
  private void parseDeadlockDetails(Session session, HostInputStream fieldEnum, FieldTable ft, RepeatingBlock repBlock) throws IOException,
      HostConnectionException
  {
    CounterTable tmpCntTbl = null;
    CounterTable workingTbl = null;
    RepeatingBlock threadSections = null;
    int cntDone = 0; // counts XSEPARAT fields; every third one closes a thread section

    tmpCntTbl = new CounterTable(session, null, null);
    workingTbl = new CounterTable(session, null, null);

    while (fieldEnum.available() >= 2) // reading the leading fields
    {
      Counter counter = parseField(fieldEnum, ft);
      tmpCntTbl.setCounter(counter);

      if (counter.getID() == DATIFROM) break; // DATIFROM ends the leading fields
    }

    threadSections = new RepeatingBlock("Deadlock repeating section", 0, (short) 64);
    tmpCntTbl.setCounter(threadSections);

    // The two bytes after DATIFROM are skipped unread; removing this would misalign every later
    // field ID.
    fieldEnum.skip(2); // skipping two bytes after DATIFROM

    while (fieldEnum.available() >= 2)
    {
      Counter counter = parseField(fieldEnum, ft);

      if (counter.getID() == XSEPARAT)
      {
        cntDone++;

        // The XSEPARAT counters themselves are never stored in a section.
        if (cntDone == 3)
        {
          threadSections.addCounterTable(workingTbl);
          workingTbl = new CounterTable(session, null, null);
          cntDone = 0;
        }
      }
      else
      {
        // Names are built from baseName, so repeats of NAME become NAME1, NAME2 and so on, never
        // NAME12. The loop retries until a free name is found.
        String baseName = counter.getName(); // extending the names to avoid loosing data
        int cnt = 1;

        while (workingTbl.getCounterWithName(counter.getName()) != null)
        {
          String newName = new StringBuffer(baseName).append(cnt++).toString();

          switch (counter.getHostType())
          {
            case 2:
            case 3:
              counter = new StringCounter(newName, counter.getID(), (short) 64, ((StringCounter) counter).getValue(), counter.getHostType());
              break;
            case 4:
            case 5:
              counter = new IntCounter(newName, counter.getID(), (short) 64, ((IntCounter) counter).getValue(), counter.getHostType());
              break;
            case 6:
            case 7:
              counter = new TODCounter(null, newName, counter.getID(), (short) 64, ((TODCounter) counter).getValue(), counter.getHostType());
              break;
            case 1:
              counter = new BinaryCounter(newName, counter.getID(), (short) 64, ((BinaryCounter) counter).getValue());
              break;
            default:
              throw new IllegalStateException("The counter " + counter.getName() + " was appearing twice (illegal type)");
          }
        }

        workingTbl.setCounter(counter);
      }
    }

    // the last thread section may not be closed by separators

    if (workingTbl.size() > 0) threadSections.addCounterTable(workingTbl);

    repBlock.addCounterTable(tmpCntTbl);
  }

  /**
   * Reads one event record from RC_XEVT through RC_XEVTE. DATEATIM is kept as the record time
   * stamp and not added to the field list, so a record without it has a null time stamp.
   */
  private EventLogRecord parseEventRecord(HostInputStream fieldEnum, FieldTable ft) throws HostConnectionException, IOException
  {
    ArrayList fieldList = new ArrayList();
    TODCounter theTODCounter = null;

    boolean rcXEvtReached = false; // states if we are behind the parsing of RC_XEVT already.
    Counter counter = null;

    ensureFieldID(fieldEnum, RC_XEVT);

    while (rcXEvtReached == false) // reading the record until RC_XEVTE is reached
    {
      counter = parseField(fieldEnum, ft);

      if (counter.getID() == DATEATIM) theTODCounter = (TODCounter) counter;
      else if (counter.getID() == RC_XEVTE) rcXEvtReached = true;
      else
        fieldList.add(counter);
    }

    return new EventLogRecord(theTODCounter, fieldList);
  }

  /**
   * Reads one ID and its value. Host types: 1 is binary and 6 or 7 a TOD, both of fixed length; 2
   * is a fixed-length string; 3 is a string with a halfword length prefix; 4 is a halfword; 5 is a
   * fullword. An unknown ID fails with 37, an unsupported type with 39, and an I/O error with 40.
   */
  private Counter parseField(HostInputStream fieldEnum, FieldTable ft) throws HostConnectionException
  {
    Counter counter = null;
    short id = -1;

    FieldTable.FieldTableEntry fte = null;

    byte[] valueArea = null;
    String valueStr = null;
    short valueShort = 0;
    int valueInt = 0;

    try
    {
      id = fieldEnum.readShort(); // the stream must be adjusted to get the field id
      fte = ft.getEntry(id);

      if (fte == null) throw new HostConnectionException(null, 37, "Parsing failed because field with id " + id + " is not known!");

      switch (fte.getHostType())
      {
        case 1:
          valueArea = new byte[fte.getLength()];
          fieldEnum.read(valueArea);
          counter = new BinaryCounter(fte.getName(), fte.getID(), (short) 64, valueArea);

          break;

        case 2:
          valueStr = fieldEnum.readString(fte.getLength());
          counter = new StringCounter(fte.getName(), fte.getID(), (short) 64, valueStr, 2);

          break;

        // For type 3 the length comes from the stream itself, not from the field table.
        case 3:
          int length = fieldEnum.readShort();
          valueStr = fieldEnum.readString(length);
          counter = new StringCounter(fte.getName(), fte.getID(), (short) 64, valueStr, 3);

          break;

        case 4:
          valueShort = fieldEnum.readShort();
          counter = new IntCounter(fte.getName(), fte.getID(), (short) 64, valueShort, 4);

          break;

        case 5:
          valueInt = fieldEnum.readInt();
          counter = new IntCounter(fte.getName(), fte.getID(), (short) 64, valueInt, 5);

          break;

        case 6:
        case 7:
          valueArea = new byte[fte.getLength()];
          fieldEnum.read(valueArea);

          counter = new TODCounter(null, fte.getName(), fte.getID(), (short) 64, valueArea, fte.getHostType());

          break;

        default:
          throw new HostConnectionException(null, 39, "Parsing failed. Field " + fte.getName() + " has unsupported type.");
      }
    }
    catch (IOException ioe)
    {
      throw new HostConnectionException(ioe, 40, "Parsing of field failed: " + ioe.getMessage());
    }

    TraceRouter.println(2L, 5, "> parsed exception field " + counter.getName() + ": " + counter.toString());

    return counter;
  }

  /**
   * Reads one periodic record, which must start with RC_XPER. Fields that are absent stay null in
   * the returned record, and a missing DATEATIM leaves the time stamp null.
   */
  private PeriodicLogRecord parsePeriodicRecord(HostInputStream fieldEnum, FieldTable ft) throws HostConnectionException, IOException
  {
    boolean rcXPerEReached = false; // states if we processed the exception record yet.
    short id = -1;
    short dataId = 0; // to identify the field data type and offset.
    String thrValue = null;
    String cDetail = null; // interpretation of return fields. (exception specific)
    String tdLuwIN = null;
    String tdLuwNID = null;
    String tdLuwLLun = null;
    String tdCorrNum = null;
    String tdCorrName = null;
    String pAuthID = null;
    String rLocation = null;
    String cConnect = null;
    String pName = null;
    TODCounter counter = null; // needed for DATEATIM externalization
    BinaryCounter qw0148Lu = null; // needed for QW0148LU externalization
    BinaryCounter qw0148Ac = null; // needed for QW0148AC externilaztion
    boolean isWarning = false; // states weather problem or warning threshold was a violation.

    ensureFieldID(fieldEnum, RC_XPER);

    while (rcXPerEReached == false) // reading the stream until we are
      // through
    {
      // This loop reads raw IDs and fixed-length values instead of calling parseField. An ID not
      // listed here consumes only its two bytes, so any value behind it would be read as the next
      // ID. The record ends only at RC_XPERE.
      id = fieldEnum.readShort();

      if (id == FIELDID) dataId = fieldEnum.readShort();
      else if (id == FIELDVAL) cDetail = fieldEnum.readString(12).trim();
      else if (id == TH_PROB)
      {
        thrValue = fieldEnum.readString(12).trim();
      }
      else if (id == TH_WARN)
      {
        // A warning threshold marks the record as a warning. If both TH_PROB and TH_WARN appear,
        // thrValue holds whichever came last, and isWarning stays true once set.
        isWarning = true;
        thrValue = fieldEnum.readString(12).trim();
      }
      else if (id == PNAME) pName = fieldEnum.readString(8).trim();
      else if (id == CONNECT) cConnect = fieldEnum.readString(8).trim();
      else if (id == RLOCATIO) rLocation = fieldEnum.readString(16).trim();
      else if (id == PAUTH) pAuthID = fieldEnum.readString(8).trim();
      else if (id == CNAME) tdCorrName = fieldEnum.readString(8).trim();
      else if (id == CNUMBER) tdCorrNum = fieldEnum.readString(8).trim();
      else if (id == TDLUWNID) tdLuwNID = fieldEnum.readString(8).trim();
      else if (id == TDLUWLUN) tdLuwLLun = fieldEnum.readString(8).trim();
      else if (id == TDLUWIN) tdLuwIN = fieldEnum.readString(6).trim();
      else if (id == RC_XPERE) rcXPerEReached = true;
      else if (id == DATEATIM)
      {
        TODCounter template = (TODCounter) session.getCounterTemplate("DATEATIM");
        byte[] buffer = new byte[8];
        fieldEnum.read(buffer);
        counter = new TODCounter(template, buffer);
      }
      else if (id == QW0148LU)
      {
        BinaryCounter cacheRead = (BinaryCounter) session.getCounterTemplate("QW0148LU");
        byte[] buffer = new byte[cacheRead.length()];
        fieldEnum.read(buffer);
        qw0148Lu = new BinaryCounter(cacheRead, buffer);
      }
      else if (id == QW0148AC)
      {
        BinaryCounter cacheWrite = (BinaryCounter) session.getCounterTemplate("QW0148AC");
        byte[] buffer = new byte[cacheWrite.length()];
        fieldEnum.read(buffer);
        qw0148Ac = new BinaryCounter(cacheWrite, buffer);
      }
    }

    String fielName = null;

    // dataId names the field that violated the threshold. If FIELDID was absent or is unknown in
    // the field table, the field name is null.
    if (ft.getEntry(dataId) != null) fielName = ft.getEntry(dataId).getName();

    return new PeriodicLogRecord(counter, thrValue, isWarning, fielName, cDetail, tdLuwIN, tdLuwNID, tdLuwLLun, tdCorrNum, tdCorrName, pAuthID, rLocation, cConnect,
        pName, qw0148Lu, qw0148Ac);
  }

  /**
   * Reads the rest of the stream into one table. A repeated counter is kept under a numbered name,
   * for example a third NAME becomes NAME2.
   */
  private void parseStandardDetails(Session session, HostInputStream fieldEnum, FieldTable ft, RepeatingBlock repBlock) throws IOException, HostConnectionException
  {
    CounterTable tmpCntTbl = null;

    tmpCntTbl = new CounterTable(session, null, null);

    while (fieldEnum.available() >= 2)
    {
      Counter counter = parseField(fieldEnum, ft);

      String cName = counter.getName();

      int nameEx = 1;
      /*
       * a counter may appear more than once within the exception. To keep all of them, repeated counters are added with a number appended to their name.
       */
      while (tmpCntTbl.getCounterWithName(counter.getName()) != null)
      {
        // The suffix grows from the original name, so retries give NAME1, then NAME2.
        String newName = new StringBuffer(cName).append(nameEx++).toString();

        switch (counter.getHostType())
        {
          case 2:
          case 3:
            counter = new StringCounter(newName, counter.getID(), (short) 64, ((StringCounter) counter).getValue(), counter.getHostType());
            break;
          case 4:
          case 5:
            counter = new IntCounter(newName, counter.getID(), (short) 64, ((IntCounter) counter).getValue(), counter.getHostType());
            break;
          case 6:
          case 7:
            counter = new TODCounter(null, newName, counter.getID(), (short) 64, ((TODCounter) counter).getValue(), counter.getHostType());
            break;
          case 1:
            counter = new BinaryCounter(newName, counter.getID(), (short) 64, ((BinaryCounter) counter).getValue());
            break;
          default:
            throw new IllegalStateException("The counter " + counter.getName() + " was appearing twice (illegal type)");
        }
      }

      tmpCntTbl.setCounter(counter);
    }
    repBlock.addCounterTable(tmpCntTbl);
  }

  /**
   * Splits a timeout body into the leading fields, up to and including REQOWNUW, and thread
   * sections that each end with EUWRKST.
   */
  private void parseTimeoutDetails(Session session, HostInputStream fieldEnum, FieldTable ft, RepeatingBlock repBlock) throws IOException, HostConnectionException
  {
    CounterTable tmpCntTbl = null;

    RepeatingBlock threadSections = null;

    tmpCntTbl = new CounterTable(session, null, null);
    Counter counter = null;

    while (fieldEnum.available() >= 2)
    {
      counter = parseField(fieldEnum, ft);
      tmpCntTbl.setCounter(counter);
      if (counter.getName().equalsIgnoreCase("REQOWNUW")) break;
    }

    threadSections = new RepeatingBlock("Timeout repeating section", 0, (short) 64);
    tmpCntTbl.setCounter(threadSections);

    // At least 4 bytes must remain: 2 skipped bytes and one 2-byte field ID.
    while (fieldEnum.available() >= 4)
    {
      CounterTable sectionTbl = new CounterTable(session, null, null);
      // Every section begins with two bytes that are skipped unread.
      fieldEnum.skip(2);

      while (fieldEnum.available() >= 2)
      {
        counter = parseField(fieldEnum, ft);
        sectionTbl.setCounter(counter);

        if (counter.getName().equalsIgnoreCase("EUWRKST")) break;
      }

      threadSections.addCounterTable(sectionTbl);
    }

    repBlock.addCounterTable(tmpCntTbl);
  }

  private ArrayList receiveEventExceptionLog(TODCounter from, TODCounter to, int maximum, boolean fetchByUpdate) throws HostConnectionException
  {
    ArrayList returnList = null;
    ConversionTable ct = null;
    FieldTable ft = null;
    DC390Session session = this.session; // session to attached backend
    int contentLength = 0;

    returnList = new ArrayList();

    // The maximum is written as a 4-byte count and is limited to 1..500.
    if (maximum < 1 || maximum > 500) throw new IllegalArgumentException("The parameter max has the range 1..500");

    if (this.session.getSourcePool() != null) session = (DC390Session) this.session.getSourcePool().lockSession();

    try
    {
      if (!session.isValid())
        throw new HostConnectionException(null, 255, 1);

      HostInputStream fieldEnum = null;
      RequestArea ra = null;
      byte[] dataArea = null;

      ct = session.getConnection().getHandle().getConversionTable();
      ft = session.getConnection().getHandle().getFieldTable();

      // An update request names no time range. It sends UPDATE, CNT_X and the maximum in 8 bytes.
      if (fetchByUpdate) // when we want to receive everything new since the last call we build up a another request area
      {
        contentLength = 8;

        ra = new RequestArea(session, 25, 0, contentLength);

        System.arraycopy(ConversionTable.shortAsBigendianArray(UPDATE), 0, ra.getInputArea(), 0, 2);
        System.arraycopy(ConversionTable.shortAsBigendianArray(CNT_X), 0, ra.getInputArea(), 2, 2);
        System.arraycopy(ConversionTable.intAsBigendianArray(maximum), 0, ra.getInputArea(), 4, 4);
      }
      else
      // we want the general exception log
      {
        // Each time stamp takes 10 bytes (2-byte ID plus 8-byte TOD), and CNT_X with the maximum
        // takes 6. Both bounds give 26 bytes, only from gives 16, none gives 6.
        contentLength = (from != null ? 10 : 0) + (to != null ? 10 : 0) + 6;

        ra = new RequestArea(session, 25, 0, contentLength);

        int writtenLength = 0; // we write directly into the input area

        if (from != null)
        {
          System.arraycopy(ConversionTable.shortAsBigendianArray(DATIFROM), 0, ra.getInputArea(), writtenLength, 2);
          writtenLength += 2;
          System.arraycopy(from.getValue(), 0, ra.getInputArea(), writtenLength, 8);
          writtenLength += 8;

        }

        if (to != null)
        {
          System.arraycopy(ConversionTable.shortAsBigendianArray(DATETITO), 0, ra.getInputArea(), writtenLength, 2);
          writtenLength += 2;
          System.arraycopy(to.getValue(), 0, ra.getInputArea(), writtenLength, 8);
          writtenLength += 8;
        }

        System.arraycopy(ConversionTable.shortAsBigendianArray(CNT_X), 0, ra.getInputArea(), writtenLength, 2);
        writtenLength += 2;
        System.arraycopy(ConversionTable.intAsBigendianArray(maximum), 0, ra.getInputArea(), writtenLength, 4);
      }

      ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

      // Return code 4 with reason 4166 is treated like success and the returned list is parsed.
      if (ra.getReturnCode() == 0 || (ra.getReturnCode() == 4 && ra.getReasonCode() == 4166))
      {
        int listLength = 0;
        dataArea = ra.getOutputArea();
        fieldEnum = new HostInputStream(ct, new ByteArrayInputStream(dataArea));
        fieldEnum.skip(4);

        ensureFieldID(fieldEnum, CNT_X);

        listLength = fieldEnum.readInt();
        // After the record count, 10 bytes are skipped before the first record.
        fieldEnum.skip(10);

        for (int i = 0; i < listLength; i++)
        {
          EventLogRecord record = null;
          record = parseEventRecord(fieldEnum, ft);
          returnList.add(record);
        }
      }
      else
        throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
    }
    catch (IOException ioe)
    {
      TraceRouter.println(2L, 1, ioe.getMessage());
      throw new HostConnectionException(ioe, 255, 18);
    }
    finally
    {
      if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
    }

    return returnList;
  }

  private ArrayList receivePeriodicExceptionLog(TODCounter from, TODCounter to, int maximum, boolean fetchByUpdate) throws HostConnectionException
  {
    ConversionTable ct = null;
    FieldTable ft = null;
    DC390Session session = this.session; // session to attached backend
    ArrayList returnList = null;
    int contentLength = 0;

    returnList = new ArrayList();

    if (maximum < 1 || maximum > 500) throw new IllegalArgumentException("The parameter max has the range 1..500");
    // receiveStatus sends its own request on its own locked session. If periodic processing is not
    // running, this fails with reason 94 before any session is locked here.
    if (receiveStatus().isPeriodicProcessingRunning() == false)
      throw new HostConnectionException(null, 255, 94);

    if (this.session.getSourcePool() != null) session = (DC390Session) this.session.getSourcePool().lockSession();

    try
    {
      if (!session.isValid())
        throw new HostConnectionException(null, 255, 1);

      HostInputStream fieldEnum = null;
      RequestArea ra = null;
      byte[] dataArea = null;

      ct = session.getConnection().getHandle().getConversionTable();
      ft = session.getConnection().getHandle().getFieldTable();

      if (fetchByUpdate) // when we want to receive everything new since the last call we build up a another request area
      {
        contentLength = 8;

        ra = new RequestArea(session, 24, 0, contentLength);

        System.arraycopy(ConversionTable.shortAsBigendianArray(UPDATE), 0, ra.getInputArea(), 0, 2);
        System.arraycopy(ConversionTable.shortAsBigendianArray(CNT_X), 0, ra.getInputArea(), 2, 2);
        System.arraycopy(ConversionTable.intAsBigendianArray(maximum), 0, ra.getInputArea(), 4, 4);
      }
      else
      // we want the general exception log
      {
        contentLength = (from != null ? 10 : 0) + (to != null ? 10 : 0) + 6;

        ra = new RequestArea(session, 24, 0, contentLength);

        int writtenLength = 0; // we write directly into the input area

        if (from != null)
        {
          System.arraycopy(ConversionTable.shortAsBigendianArray(DATIFROM), 0, ra.getInputArea(), writtenLength, 2);
          writtenLength += 2;
          System.arraycopy(from.getValue(), 0, ra.getInputArea(), writtenLength, 8);
          writtenLength += 8;
        }

        if (to != null)
        {
          System.arraycopy(ConversionTable.shortAsBigendianArray(DATETITO), 0, ra.getInputArea(), writtenLength, 2);
          writtenLength += 2;
          System.arraycopy(to.getValue(), 0, ra.getInputArea(), writtenLength, 8);
          writtenLength += 8;
        }

        System.arraycopy(ConversionTable.shortAsBigendianArray(CNT_X), 0, ra.getInputArea(), writtenLength, 2);
        writtenLength += 2;
        System.arraycopy(ConversionTable.intAsBigendianArray(maximum), 0, ra.getInputArea(), writtenLength, 4);
      }

      ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

      if (ra.getReturnCode() == 0 || (ra.getReturnCode() == 4 && ra.getReasonCode() == 4166))
      {
        dataArea = ra.getOutputArea();
        fieldEnum = new HostInputStream(ct, new ByteArrayInputStream(dataArea));
        fieldEnum.skip(4);

        ensureFieldID(fieldEnum, CNT_X);

        int listLength = fieldEnum.readInt();
        fieldEnum.skip(10);

        for (int i = 0; i < listLength; i++)
        {
          PeriodicLogRecord record = null;
          record = parsePeriodicRecord(fieldEnum, ft);
          returnList.add(record);
        }
      }
      else
        throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
    }
    catch (IOException ioe)
    {
      TraceRouter.println(2L, 1, ioe.getMessage());
      throw new HostConnectionException(ioe, 255, 18);
    }
    finally
    {
      if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
    }

    return returnList;
  }

  /**
   * Receives the current status of the processing on the backend. The following information can be fetched:
   * <ul>
   * <li>Is event processing active?</li>
   * <li>Is periodic processing active?</li>
   * <li>Are end of unit of recovery details traced as exception?</li>
   * <li>Periodic processing interval.</li>
   * </ul>
   * 
   * @return an initialized {@link ProcessingStatus} instance containing the information mentioned above.
   * @throws HostConnectionException will be thrown when a connection exception happens or the backend issued an exception.
   */
  public ProcessingStatus receiveStatus() throws HostConnectionException
  {
    boolean evLogOff = false;
    boolean peLogOff = false;
    boolean stpXPer = false;
    boolean stpXEvt = false;
    boolean stpXExit = false;
    DC390Session session = this.session;
    int interval = 0;
    ArrayList dataTuples = new ArrayList();

    if (this.session.getSourcePool() != null) session = (DC390Session) this.session.getSourcePool().lockSession();

    try
    {
      if (!session.isValid())
        throw new HostConnectionException(null, 255, 1);

      HostInputStream fieldEnum = null;
      RequestArea ra = null;
      byte[] dataArea = null;
      ConversionTable ct = null;
      FieldTable ft = null;

      ct = session.getConnection().getHandle().getConversionTable();
      ft = session.getConnection().getHandle().getFieldTable();

      // Request 23 carries no input; the whole status comes back in the response.
      ra = new RequestArea(session, 23, 0, 0);
      ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

      if (ra.getReturnCode() == 0)
      {
        dataArea = ra.getOutputArea();
        fieldEnum = new HostInputStream(ct, new ByteArrayInputStream(dataArea));
        fieldEnum.skip(4);

        while (fieldEnum.available() >= 2)
        {
          FieldTable.FieldTableEntry fte = null;
          short fieldID = fieldEnum.readShort();

          // RUN_XPER is followed by a fixed sequence: TINTERV, a 4-byte interval, a halfword that
          // is RUN_EXIT when end-of-UR data is traced, then one more ID. Only that last ID is
          // tested for PELOGOFF.
          if (fieldID == RUN_XPER)
          {
            stpXPer = true;
            ensureFieldID(fieldEnum, TINTERV);
            interval = fieldEnum.readInt();

            stpXExit = fieldEnum.readShort() == RUN_EXIT;

            // The ID read here is also checked against the tests below, so RUN_XEVT or EVLOGOFF
            // directly after the periodic block is still recognised.
            fieldID = fieldEnum.readShort();

            if (fieldID == PELOGOFF) peLogOff = true;
          }

          if (fieldID == RUN_XEVT) stpXEvt = true;
          if (fieldID == EVLOGOFF) evLogOff = true;

          // An ID outside this list consumes only its two bytes. A listed ID that is missing from
          // the field table fails with reason 89.
          if (fieldID == XEV_DEAD || fieldID == XEV_TOUT || fieldID == XEV_EDM || fieldID == XEV_AUTH || fieldID == XEV_TRAC || fieldID == XEV_COMM || fieldID == XEV_CFRA
              || fieldID == XEV_DSEX || fieldID == EXTAFT || fieldID == XEV_URPR || fieldID == XEV_LGSP) // there is another exception filter that has to be added
          {
            fte = ft.getEntry(fieldID);

            if (fte == null)
              throw new HostConnectionException(null, 89, Integer.toHexString(fieldID).toUpperCase());
            else
              // field was found

              if (fte.getLength() == 0) // and it's not returning a value
              {
                // A filter entry with length zero carries no value and is recorded as an empty
                // string counter.
                dataTuples.add(new StringCounter(fte.getName(), fieldID, (short) 64, "", 2));
              }
              else
              // otherwise a halfword value follows
              {
                // A filter entry with a value must be a halfword (host type 4); any other type
                // fails with reason 88.
                if (fte.getHostType() == 4)
                {
                  dataTuples.add(new IntCounter(fte.getName(), fieldID, (short) 64, fieldEnum.readShort(), 4));
                }
                else
                  throw new HostConnectionException(null, 88, fte.getName());
              }
          }
        }
      }
      else
        throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
    }
    catch (IOException ioe)
    {
      TraceRouter.println(2L, 1, ioe.getMessage());
      throw new HostConnectionException(ioe, 255, 18);
    }
    finally
    {
      if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
    }

    return new ProcessingStatus(evLogOff, peLogOff, stpXPer, stpXEvt, stpXExit, interval, dataTuples);
  }

  /**
   * Removes an consumer. If the specified consumer wasn't in the list, or the consumer was null, nothing will happen.
   * 
   * @param oldConsumer the <code>ExceptionConsumer</code> instance that shall get removed.
   */
  public void removeExceptionConsumer(ExceptionConsumer oldConsumer)
  {
    synchronized (getConsumers())
    {
      // A null or unknown consumer leaves the list unchanged.
      if (getConsumers().contains(oldConsumer)) getConsumers().remove(oldConsumer);
    }
  }

  /**
   * Starts or restarts the gathering of event notification at the backend.
   * 
   * @throws HostConnectionException will be thrown when a connection error or a backend exception happened.
   */
  public void startEventProcessing() throws HostConnectionException
  {

    ConversionTable ct = null;
    DC390Session session = this.session;
    RequestArea ra = null;

    if (this.session.getSourcePool() != null) session = (DC390Session) this.session.getSourcePool().lockSession();

    try
    {
      if (!session.isValid())
        throw new HostConnectionException(null, 255, 1);

      ct = session.getConnection().getHandle().getConversionTable();

      int contentLength = 2;

      ra = new RequestArea(session, 20, 0, contentLength);

      // Request 20 is also used by startPeriodicProcessing; the leading ID chooses event or
      // periodic processing.
      System.arraycopy(ConversionTable.shortAsBigendianArray(STR_XEVT), 0, ra.getInputArea(), 0, 2);

      ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

      if (ra.getReturnCode() != 0) throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
    }
    catch (IOException ioe)
    {
      TraceRouter.println(2L, 1, ioe.getMessage());
      throw new HostConnectionException(ioe, 255, 18);
    }
    finally
    {
      if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
    }
  }

  /**
   * Starts the fetching of exceptions from the backend and delivers the incoming exceptions towards the registered consumers.
   * 
   * @param maximumBuffer this is the maximum used by the fetching daemon during initialization.
   * @throws IllegalArgumentException will be thrown when the given maximum was out of the valid range.
   * @throws HostConnectionException will be thrown when there is already a fetching thread active.
   * @see #stopFetchExceptions
   */
  public void startFetchExceptions(int maximumBuffer) throws HostConnectionException
  {
    // Unlike the log requests, 0 is accepted here as the first fetch limit.
    if (!(maximumBuffer >= 0 && maximumBuffer <= 500)) throw new IllegalArgumentException("The count has to be in a range of 0 to 500");

    try
    {
      // Locking on a null fetcher throws NullPointerException, which is caught below and means no
      // daemon is active. A non-null fetcher means a daemon is already registered, and the call
      // fails with reason 91.
      synchronized (fetcher)
      {
        throw new HostConnectionException(null, 255, 91);
      }
    }
    catch (NullPointerException npe)
    {
      // in case that the fetcher thread isn't active we just throw the daemon up.
    }

    // The new daemon is stored in fetcher before it starts, so a second start call sees it and is
    // rejected. The daemon clears fetcher itself if it cannot lock a pooled session.
    synchronized (fetcher = new FetchDaemon(this, maximumBuffer))
    {
      fetcher.start();
    }
  }

  /**
   * Starts the periodic processing with the given threshold sets.
   * 
   * @param thrSetList specifies a list of threshold sets (instances of {@link Threshold} class) containing filters for the exceptions that have to be reported.
   * @param interval for updates of the monitored values. It has to be at least 1. The interval is specified in seconds.
   * @param alwaysFetchEndOfUR states whether the EXIT data of the according exception thread shall be fetched or not.
   * @throws HostConnectionException will be thrown when the backend threw an exception or there is a lost connection.
   * @see ExceptionConsumer
   */
  public void startPeriodicProcessing(ArrayList thrSetList, int interval, boolean alwaysFetchEndOfUR) throws HostConnectionException
  {
    byte[] definitionArea = null;
    ConversionTable ct = null;
    FieldTable ft = null;
    DC390Session session = this.session;
    RequestArea ra = null;

    if (interval < 1) throw new IllegalArgumentException("The interval has to be bigger than zero");

    if (this.session.getSourcePool() != null) session = (DC390Session) this.session.getSourcePool().lockSession();

    try
    {
      if (!session.isValid())
        throw new HostConnectionException(null, 255, 1);

      ft = session.getConnection().getHandle().getFieldTable();
      ct = session.getConnection().getHandle().getConversionTable();

      definitionArea = createThresholdDefinition(ft, thrSetList); // generates needed definition
      // Fixed part: STR_XPER (2), TINTERV (2), interval (4), plus STR_EXIT (2) when requested. For
      // example, a 26-byte threshold area with end-of-UR data gives 36 bytes, with the area at
      // offset 10.
      int contentLength = definitionArea.length + 8 + (alwaysFetchEndOfUR ? 2 : 0);

      ra = new RequestArea(session, 20, 0, contentLength);

      System.arraycopy(ConversionTable.shortAsBigendianArray(STR_XPER), 0, ra.getInputArea(), 0, 2);
      System.arraycopy(ConversionTable.shortAsBigendianArray(TINTERV), 0, ra.getInputArea(), 2, 2);
      System.arraycopy(ConversionTable.intAsBigendianArray(interval), 0, ra.getInputArea(), 4, 4);

      if (alwaysFetchEndOfUR) System.arraycopy(ConversionTable.shortAsBigendianArray(STR_EXIT), 0, ra.getInputArea(), 8, 2);

      System.arraycopy(definitionArea, 0, ra.getInputArea(), alwaysFetchEndOfUR ? 10 : 8, definitionArea.length);

      ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

      if (ra.getReturnCode() != 0) throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
    }
    catch (IOException ioe)
    {
      TraceRouter.println(2L, 1, ioe.getMessage());
      throw new HostConnectionException(ioe, 255, 18);
    }
    finally
    {
      if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
    }
  }

  /**
   * Stops the fetching of exceptions from the backend.
   * 
   * @see #startFetchExceptions
   * @throws HostConnectionException will be thrown when there is no active fetch daemon thread.
   */
  public void stopFetchExceptions() throws HostConnectionException
  {
    try
    {
      // A null fetcher throws NullPointerException here, which is reported as reason 92 (no active
      // daemon).
      synchronized (fetcher)
      {
        FetchDaemon daemon = fetcher;
        // fetcher is cleared before shutdown is sent, so a later startFetchExceptions can create a
        // new daemon even if shutdown throws.
        fetcher = null;
        daemon.shutdown();
      }
    }
    catch (NullPointerException npe)
    {
      throw new HostConnectionException(npe, 255, 92);
    }
  }

  /**
   * Stops the selected processing.
   * 
   * @param periodic specifies weather the periodic processing has to be stopped or not.
   * @param event specified weather the event processing has to be stopped or not.
   * @throws HostConnectionException will be thrown when the connection to the backend is lost or the backend issued an exception.
   */
  public void stopProcessing(boolean periodic, boolean event) throws HostConnectionException
  {
    ConversionTable ct = null;
    DC390Session session = this.session;
    RequestArea ra = null;

    if (this.session.getSourcePool() != null) session = (DC390Session) this.session.getSourcePool().lockSession();

    if (!session.isValid())
    {
      if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
      throw new HostConnectionException(null, 255, 1);
    }

    // With both flags false, no request is sent.
    if (periodic || event)
    {
      try
      {
        ct = session.getConnection().getHandle().getConversionTable();
        // Each stop ID takes 2 bytes; the event ID moves to offset 2 when both are stopped.
        int contentLength = periodic ? (event ? 4 : 2) : 2;

        ra = new RequestArea(session, 22, 0, contentLength);

        if (periodic) System.arraycopy(ConversionTable.shortAsBigendianArray(STP_XPER), 0, ra.getInputArea(), 0, 2);

        if (event) System.arraycopy(ConversionTable.shortAsBigendianArray(STP_XEVT), 0, ra.getInputArea(), (periodic ? 2
            : 0), 2);

        ra = ra.exchangeWithHost(session.getConnection().getHandle().getSocket());

        if (ra.getReturnCode() != 0) throw new HostConnectionException(null, ra.getReturnCode(), ra.getReasonCode());
      }
      catch (IOException ioe)
      {
        TraceRouter.println(2L, 1, ioe.getMessage());
        throw new HostConnectionException(ioe, 255, 18);
      }
      finally
      {
        if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
      }
    }
    else if (this.session.getSourcePool() != null) this.session.getSourcePool().releaseSession(session);
  }
}
