package com.ibm.db2pm.thread.summary;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Frame;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**
 * The <code>ThreadDetailsLauncher</code> class provides the common functionality to show the 
 * thread details for a UDB for LUW or DB2 for z/OS subsystem.
 *
 */
public class ThreadDetailsLauncher {

	// the common resource bundle
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	// the counter type ids
	private static final int PRIMAUTH = 1;
	private static final int MEMBER   = 2;
	private static final int APPLID   = 3;
	
	// the primary authorization counter name for z/OS
	private static final String PACZOS = "QWHCAID";
	
	// the primary authorization counter name for UDB LUW
	private static final String PACUWO = "QW0148AC";
	
	// the member counter name z/OS
	private static final String MEMBCZOS = "QWHAMEMN";
	
	// the member counter name UDB
	private static final String MEMBCUWO = "TRD5152";
	
	// the application Id UDB
	private static final String APPLIDCUWO = "TRD314";
	
	// error constants
	protected static final int THDGENERELLERR = 3300;
	protected static final int THREADSTOPPED = 3303;

	// the parent
	protected PMFrame m_parentFrame = null;
	
	// the subsystem
	protected Subsystem m_subsystem = null;
	
	// the identity
	protected Hashtable m_identiefiers = null;

	// the error handler
	private Object m_errorHandler = null;
	private String m_handlingMethod = null;
	
	// the details handler
	private Object m_detailsHandler = null;
	private String m_detailsReceiverMethod = null;
	
	// cached system specific information
	private HashMap<String, Object> m_sysInfo = null;

	// mode
	private Boolean m_demoMode = null;

	// history timestamp
	protected TODCounter m_historyTimestamp = null;
	
	/**
	 * The <code>DetailsOpener</code> class provides the worker thread for the 
	 * details creation and starting the details window in the GUI thread.
	 *
	 */
	private class DetailsOpener implements Runnable {
		
		// the thread states
		protected static final int CREATEQUALIFIER = 1;
		/**
		 * CREATEQUALIFIER and CREATEDETAILS run on the daemon worker thread, the other states on
		 * the Swing event thread through invokeLater. The flow is CREATEQUALIFIER, then
		 * SHOWERROR1, SHOWERROR2 or OPENDETAILS, then CREATEDETAILS (skipped when a matching
		 * window is already open), then SHOWDETAILS.
		 */
		protected static final int SHOWERROR1      = 2;
		protected static final int SHOWERROR2      = 3;
		protected static final int OPENDETAILS     = 4;
		protected static final int CREATEDETAILS   = 5;
		protected static final int SHOWDETAILS     = 6;
		
		// the qualifier
		private Counter[] threadQualifier = null;
		
		// the gateway counter
		private Counter countGateway = null;
		
		// the error message
		private Object[] errMsg = null;
		
		// the unique identifier
		private ThreadUIDModel identifier = null;
		
		// the current state
		private int state = 0;
		
		// the details window
		private ThreadDetail threadDetail = null;
		
		/**
		 * Copy constructor for the details opener
		 * 
		 * @param source the source
		 * @param newState new state
		 */
		private DetailsOpener(DetailsOpener source, int newState)
		{
			// Each step runs in a fresh opener that copies the gathered state, because run()
			// clears this instance's fields when it returns; the copy is made before that
			// clearing, so the next step keeps its references.
			this.threadQualifier = source.threadQualifier;
			this.countGateway = source.countGateway;
			this.errMsg = source.errMsg;
			this.identifier = source.identifier;
			this.threadDetail = source.threadDetail;
			this.state = newState;
		}
		
		/**
		 * Constructor for the initial state, with the error information shown on failure
		 * 
		 * @param error the error information
		 */
		public DetailsOpener(Object[] error) {
			super();
			this.errMsg = error;
			this.state = CREATEQUALIFIER;
		}

		/**
		 * Start the opener process
		 */
		public Thread start()
		{
			Thread t = new Thread(this);
			t.setName("ThreadDetailsOpener");
			// As a daemon thread the opener does not keep the JVM running.
			t.setDaemon(true);
			t.start();
			return t;
		}
				
		/**
		 * This worker part creates a thread details window. 
		 */
		private void createDetailsInWorker()
		{
			String detailTitle = null;
			String threadDetailsTitle = null;
			String mText = null;
			TODCounter threadStartTime = null;
			String np = new IntCounter("", 0, (short) 215, 0, 5).toString();

			if (isZOS())
				threadDetailsTitle = resNLSB1.getString("Thread_Detail");
			else
				threadDetailsTitle = resNLSB1.getString("ApplicationDetails_Title");
			if (isDemoMode())
				detailTitle = new StringBuilder(String.valueOf(m_subsystem.getLogicName()))
				.append(" - ")
				.append(threadDetailsTitle)
				.append(" (")
				.append(m_identiefiers.get(getCounterName(MEMBER)))
				.append(": ")
				.append(resNLSB1.getString("DemoMode"))
				.append(")")
				.toString();
			else {
				Object obj = null;
				if (isZOS()) {
					detailTitle = new StringBuilder(String.valueOf(m_subsystem.getLogicName()))
					.append(" - ")
					.append(threadDetailsTitle)
					.append(" (")
					.append((obj = m_identiefiers.get(getCounterName(PRIMAUTH))) != null ? obj.toString().trim() : "---")
					.append(")")
					.toString();
				}
				else {
					detailTitle = new StringBuilder(String.valueOf(m_subsystem.getLogicName()))
					.append(" - ")
					.append(threadDetailsTitle)
					.append(" (")
					.append((obj = m_identiefiers.get(getCounterName(PRIMAUTH))) != null ? obj.toString().trim() : "")
					.append("/")
					.append(m_identiefiers.get(getCounterName(APPLID)).toString().trim())
					.append(") ")
					.toString();
				}
			}
			
			if (isZOS()) {
				// Extra title text is added only when the monitored object is neither the
				// subsystem name (ignoring case) nor np; for LUW, only when it is not the local
				// partition.
				if ((identifier.getMonitoredObject() != null) &&
						(!identifier.getMonitoredObject().equalsIgnoreCase(m_subsystem.getName())&&
								(!(identifier.getMonitoredObject()).equals(np)))){
					mText = identifier.getMonitoredObject();
				}
				threadStartTime = (TODCounter) m_identiefiers.get("QWACBSC");
			}
			else {
				if ((identifier.getMonitoredObject() != null) && (!PartitionSetUtilities.isLocal(identifier.getMonitoredObject()))){
					mText = identifier.getMonitoredObject();
				}
				threadStartTime = (TODCounter) m_identiefiers.get("APPL213");
			}
						
			if (mText != null){
				Object[] msgA = new Object [2];
				msgA[0]= detailTitle;
				msgA[1]= mText;
				// The pattern receives the base title as argument 0 and the monitored object as
				// argument 1.
				MessageFormat msgFrmt = new MessageFormat(resNLSB1.getString("THRD_DetailTitle"));
				detailTitle = msgFrmt.format(msgA);
			}

			threadDetail = new ThreadDetail(identifier, m_subsystem, threadQualifier, detailTitle, getSystemInfo(), m_historyTimestamp);
			
			if ((threadStartTime != null)&&(threadStartTime.getAttribute() == 64))
				threadDetail.setThreadStartTime(threadStartTime);
			
			threadDetail.setupFrame();
			if (m_parentFrame instanceof CommonISFrame) {
				Object item = ((CommonISFrame) m_parentFrame).getSnapshotToolBar().getModeSelectionLabel().getSelectedItem();
				threadDetail.getSnapshotToolBar().getModeSelectionLabel().setSelectedItem(item);
				if (threadDetail.isSetHistory())
					threadDetail.getSnapshotToolBar().setEnabledHistory(true);
			}
			// create the details in the worker thread, but show it in the swing thread
			SwingUtilities.invokeLater(new DetailsOpener(this, SHOWDETAILS));
		}
		
		/**
		 * This worker part creates the qualifier.
		 */
		private void createQualifierInWorker()
		{
			try
			{
				threadQualifier = getQualifierList();
				
				// The gateway qualifier is optional. A missing or mistyped counter, or a UV value
				// shorter than 3 characters, throws here and only leaves a trace line; the base
				// qualifiers stay in use.
				try {
					
					String ApplIDValue = null;
					String qw0148uvValue = ((StringCounter)
						m_identiefiers.get("QW0148UV")).getValue();
					
					TraceRouter.println(TraceRouter.THREAD, TraceRouter.DETAILED,
							"Add the DB2 Connect Monitoring Counter in the QualList.");
					
					// This drops the first two characters and the last one. A 12-character value
					// keeps the 9 characters at positions 2 to 10.
					qw0148uvValue = qw0148uvValue.substring(2, qw0148uvValue.length()-1);

					// Build the gateway application id from the "QW0148NI", "QW0148LM" and "QW0148UV" counters.

					ApplIDValue = ((StringCounter) m_identiefiers.get("QW0148NI")).getValue().trim();
					
					ApplIDValue = ApplIDValue.concat(".");
					
					ApplIDValue = ApplIDValue.concat(
					((StringCounter) m_identiefiers.get("QW0148LM")).getValue().trim());
					ApplIDValue = ApplIDValue.concat(".");
				
					// With NI "NET", LM "LU1" and UV cut to "ABC", the id is "NET.LU1.ABC". That
					// is 11 characters, so the loop below adds 19 blanks; ids of 30 or more
					// characters are left as they are.
					ApplIDValue = ApplIDValue.concat(qw0148uvValue);
					ApplIDValue.trim();
				
					// pad the application id to at least 30 characters
					for (int i = ApplIDValue.length(); i < 30; i++) {
						ApplIDValue = ApplIDValue.concat(" ");
					}
					
					threadQualifier = getGateWayQualifierList(threadQualifier, ApplIDValue);
					
					TraceRouter.println(TraceRouter.THREAD, TraceRouter.DETAILED,
							"The DB2 Connect Monitoring Counter has been added in the QualList.");
					
				}
				
				catch (Exception e) {
					TraceRouter.println(TraceRouter.THREAD, TraceRouter.DETAILED,
							"The Data Collector does not support the DB2 Connect Monitoring function.");
				}
				
			} catch (Exception aExcp) {
				handleException(aExcp);
				threadQualifier = null;
			}
			
			// A null qualifier comes from a missing identifier counter or a failed session; it
			// shows the general error rather than the stopped-thread message.
			if (threadQualifier == null) {
				SwingUtilities.invokeLater(new DetailsOpener(this, SHOWERROR1));
			}
			else {
				try
				{
					// The existence check applies only to live data. History (a non-null
					// timestamp) and demo mode open directly, even if the thread has ended.
					if (isDemoMode() == false &&
						m_historyTimestamp == null &&
						isThreadExisting(threadQualifier) == false) {
						SwingUtilities.invokeLater(new DetailsOpener(this, SHOWERROR2));
					} 
					else {
						SwingUtilities.invokeLater(new DetailsOpener(this, OPENDETAILS));
					}
				} catch (Exception aExcp) {
					handleException(aExcp);
				}
			}
		}	

		
		/**
		 * This swing part shows a running details window or creates a new one.
		 */
		private void openDetailsInSwing()
		{
			StringCounter member = (StringCounter) m_identiefiers.get(getCounterName(MEMBER));
			PMFrame obj = null;
			
			identifier = new ThreadUIDModel();
			// initialize the identifier
			if (isDemoMode()) {
				identifier.setPrimAuth(null);
				identifier.setAce(null);
				identifier.setLuwID(null);
			}
			else {
				identifier.setPrimAuth(null);
				// The indexes follow the order of qualCounter in getQualifierList: QUALACE first,
				// then WQALLUWI.
				identifier.setAce(threadQualifier[0]);
				identifier.setLuwID(threadQualifier[1]);
			}
			identifier.setUser(m_subsystem.getUserID());
			identifier.setSubsystem(m_subsystem.getLogicName());
			identifier.setFunction("DGOKTHRD");
			identifier.setHelpID("THRD");
			identifier.setParent(m_parentFrame.getRootFrame());
			if (isZOS() == false) {
				if (member != null) {
					identifier.setMonitoredObject(member.toString().trim());
					identifier.setPartitionIdentifier(member.toString().trim());
				}
				else
					identifier.setMonitoredObject(m_subsystem.getMemberName());
			} 
			else if (member != null)
				identifier.setMonitoredObject(member.toString().trim());
			
			// The identifier is the lookup key for an open window. A match is restored, brought to
			// the front and handed to the receiver again instead of opening a second window.
			if ((obj = PMFrame.getFrame(identifier)) == null) {
				if (m_parentFrame != null) 
					m_parentFrame.setWaitMousePointer(true);
				// create and open the details in the worker
				new DetailsOpener(this, CREATEDETAILS).start();
				// The worker runs asynchronously, so the pointer is reset right after starting it;
				// SHOWDETAILS resets it again once the window is shown.
				if (m_parentFrame != null) 
					m_parentFrame.setWaitMousePointer(false);
			}
			else {
				obj.setState(Frame.NORMAL);
				obj.toFront();
				passDetailsWindow((ThreadDetail) obj);
				if (m_parentFrame != null) 
					m_parentFrame.setWaitMousePointer(false);
			}
		}
		
		/**
		 * The Runnable implementation.
		 */
		public void run()
		{
			// show the current state
			if (TraceRouter.isTraceActive(TraceRouter.THREAD, TraceRouter.DETAILED)) {
				String stateString = "unknown";
				switch (state) {
				case CREATEQUALIFIER:
					stateString = "CREATEQUALIFIER";
					break;
				case SHOWERROR1:
				case SHOWERROR2:
					stateString = "SHOWERROR";
					break;
				case OPENDETAILS:
					stateString = "OPENDETAILS";
					break;
				case CREATEDETAILS:
					stateString = "CREATEDETAILS";
					break;
				case SHOWDETAILS:
					stateString = "SHOWDETAILS";
					break;
				}
				if (SwingUtilities.isEventDispatchThread())
					stateString = new StringBuilder(String.valueOf(stateString)).append(" in event dispatching thread").toString();
				else
					stateString = new StringBuilder(String.valueOf(stateString)).append(" in thread ???").toString();
				TraceRouter.println(TraceRouter.THREAD, TraceRouter.DETAILED, new StringBuilder("Open details thread for state ").append(stateString).toString());
			}
			if (state == CREATEQUALIFIER)
				createQualifierInWorker();
			else if (state == SHOWERROR1) {
				MessageBox msg = new MessageBox(m_parentFrame);
				if (m_parentFrame != null) 
					m_parentFrame.setWaitMousePointer(false);
				// SHOWERROR1 reports that the qualifiers could not be built; SHOWERROR2 reports
				// that a live thread was not found. Both pass "Thread" or "Application" as the
				// message argument.
				msg.showMessageBox(THDGENERELLERR, errMsg);
			}
			else if (state == SHOWERROR2) {
				MessageBox msg = new MessageBox(m_parentFrame);
				if (m_parentFrame != null) 
					m_parentFrame.setWaitMousePointer(false);
				msg.showMessageBox(THREADSTOPPED, errMsg);
			}
			else if (state == OPENDETAILS)
				openDetailsInSwing();
			else if (state == CREATEDETAILS)
				createDetailsInWorker();
			else if (state == SHOWDETAILS) {
				if (m_parentFrame != null) 
					m_parentFrame.setWaitMousePointer(false);
				threadDetail.setVisible(true);
				passDetailsWindow(threadDetail);
			}
			// Clearing happens after every step, so a later step must never rely on this instance;
			// it gets its own copy through the copy constructor.
			threadQualifier = null;
			countGateway = null;
			errMsg = null;
			identifier = null;
			threadDetail = null;
		}
	}
	
	/**
	 * The standard constructor for the <code>ThreadDetailsLauncher</code> object.
	 * 
	 * @param parentFrame the parent frame
	 * @param subsystem the related subsystem, can't be <code>null</code>
	 * @throws java.lang.IllegalArgumentException will be thrown if subsystem is <code>null</code>
	 */
	public ThreadDetailsLauncher(PMFrame  parentFrame, Subsystem subsystem)
	{
		super();
		// The subsystem is required because isZOS and every step dereference it.
		if (subsystem == null)
			throw new IllegalArgumentException("The subsystem can't be null");
		m_parentFrame = parentFrame;
		m_subsystem = subsystem;
	}
	
	/**
	 * Sets an error handler object that should be called on errors with the method name
	 * of the error handling method  in the form <code>handleException(Throwable);</code>
	 * 
	 * @param instance the instance of the handling object
	 * @param methodName the name of the handling method
	 * @throws java.lang.IllegalArgumentException will be thrown if the method name or the instance are <code>null</code>
	 */
	public void setErrorHandler(Object instance, String methodName)
	{
		if (instance != null && methodName != null) {
			m_errorHandler = instance;
			m_handlingMethod = methodName;
		}
		else
			throw new IllegalArgumentException("The handler instance or method name can't be null");
	}
	
	/**
	 * Sets an instance object that should be called when a new thread details window was created with 
	 * the method name of the details receiving method  in the form <code>receiveDetails(ThreadDetails);</code>
	 * 
	 * @param instance the instance of the receiver object
	 * @param methodName the name of the receiver method
	 * @throws java.lang.IllegalArgumentException will be thrown if the method name or the instance are <code>null</code>
	 */
	public void setDetailsWindowReceiver(Object instance, String methodName)
	{
		if (instance != null && methodName != null) {
			m_detailsHandler = instance;
			m_detailsReceiverMethod = methodName;
		}
		else
			throw new IllegalArgumentException("The callback instance or method name can't be null");
	}
	
	/**
	 * This method shows the details for a thread information that was gathered for the current
	 * time or past time.
	 * If the history TOD is <code>null</code>, the details show the current time, otherwise the
	 * past time. If it is <code>null</code> and the demo mode is not forced, the method checks the
	 * existence of the thread within the host resources and shows an error message, if it is not 
	 * existing. 
	 * 
	 * @param identifiers the unique identifiers
	 * @param historyTimestamp the TOD timestamp, can be <code>null</code>
	 * @throws java.lang.IllegalArgumentException will be thrown if the identifier hashtable is <code>null</code>
	 */
	public void showThreadDetails(Hashtable identifiers, TODCounter historyTimestamp)
	{
		// The opener reads these fields later on its worker thread, so they must be set before it
		// starts.
		if (identifiers == null)
			throw new IllegalArgumentException("The identifiers can't be null");
		m_identiefiers = identifiers;
		m_historyTimestamp = historyTimestamp;
		if (m_parentFrame != null) 
			m_parentFrame.setWaitMousePointer(true);
		// get the identifiers and history time and search a running instance
		new DetailsOpener(new Object[]{isZOS() ? "Thread" : "Application"}).start();
		// The opener runs asynchronously, so the pointer is reset immediately after it starts; the
		// Swing steps set it again when they finish.
		if (m_parentFrame != null) 
			m_parentFrame.setWaitMousePointer(false);
	}

	
	/**
	 * The method searches and a return the nearest TOC timestamp to a given base timestamp.
	 * That works only with z/OS.
	 * The history TOC is queried within a window of +- 30 minutes around the base timestamp.
	 * 
	 * @param counter the base timestamp
	 * @return the first timestamp at or above the base timestamp, otherwise the last one found,
	 * can be <code>null</code>
	 */
	public TODCounter getNearestTOCHit(TODCounter counter)
	{
		// ret starts as the base timestamp, so a failure before the TOC arrives returns the input
		// unchanged. An empty or null TOC returns null.
		TODCounter ret = counter, toc[] = null;
		FieldList fl = null;
		SnapshotStore store = null;
		Calendar pm30 = null, mm30 = null, cal = null;
		Session sess = null;
		if ((counter != null) && ((m_subsystem != null) && (m_subsystem.isZOS()) || m_subsystem.isZosGateway())) {
			try {
				// use the QW0148LU field
				fl = new FieldList();
				cal = counter.getValueAsCalendar();
				// Clones keep the caller's counter value unchanged while the window bounds are
				// shifted by 30 minutes each way.
				mm30 = (Calendar) cal.clone();
				pm30 = (Calendar) cal.clone();
				fl.add("QW0148LU");
				mm30.add(Calendar.MINUTE, -30);
				pm30.add(Calendar.MINUTE, 30);
				// get a session
				sess = m_subsystem.getSessionPool().lockSession();
				store = sess.createSnapshotStore(fl, "NearestHit");
				// query TOC
				toc = store.getHistoryTOC(mm30, pm30);
				if (toc != null) {
					// search nearest hit
					if (toc.length > 1) {
						// This returns the first entry at or after the base time, or the last
						// entry when none is. For a base of 10:00 and entries 09:45, 10:05 and
						// 10:20 it returns 10:05; with only 09:45 and 09:50 it returns 09:50.
						for (int i = 0; i < toc.length; i++) {
							ret = toc[i];
							if (toc[i].compareTo(counter) >= 0)
								break;
						}
					}
					else if (toc.length == 1)
						ret = toc[0];
					else
						ret = null;
				}
				else
					ret = null;
			}
			catch (Throwable thr) {
				// keep the value found so far
			}
			finally {
				// The store is released before its session is returned to the pool.
				if (store != null) {
					try {
						store.release();
					}
					catch (Throwable thr) {
					}
				}
				if (sess != null) {
					try {
						m_subsystem.getSessionPool().releaseSession(sess);
					}
					catch (Throwable thr) {
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns <code>true</code> if the mode should be the demo mode, i.e. the property 
	 * "db2pm.olm.mode" starts with DEMO (not case sensitive). Otherwise the mode 
	 * is the real mode.
	 * 
	 * @return <code>true</code> if the mode should be the demo mode
	 */
	protected boolean isDemoMode()
	{
		// check mode
		boolean ret = false;
		
		// The property is read once per launcher; later changes to it have no effect. A value such
		// as " demo1" counts as demo mode after trimming and upper-casing.
		if (m_demoMode == null) {
			// not checked yet
			String mode = System.getProperty("db2pm.olm.mode");
			if (mode != null)
				ret = NLSUtilities.toUpperCase(mode.trim()).startsWith("DEMO");
			m_demoMode = new Boolean(ret);
		}
		else
			ret = m_demoMode.booleanValue();
		return ret;
	}
	
	/**
	 * Returns <code>true</code> if it is managed subsystem is an z/OS subsystem.
	 * 
	 * @return <code>true</code> if it is managed subsystem is an z/OS subsystem.
	 */
	protected boolean isZOS()
	{
		if ((this.m_subsystem.isZOS()) || (this.m_subsystem.isZosGateway())) {
			return true;
		}
		else return false;
	}
	
	/**
	 * Returns the counter name used for identification, used for showing the base window
	 * information.
	 * 
	 * @param id a constant identifier from this class
	 * @return the counter name used for identification, used for showing the base window
	 * information.
	 */
	protected String getCounterName(int id)
	{
		String ret = null;
		
		// APPLID is valid only for LUW; asking for it on z/OS throws IllegalArgumentException.
		if (id == PRIMAUTH)
			ret = isZOS() ? PACZOS : PACUWO;
		else if (id == MEMBER)
			ret = isZOS() ? MEMBCZOS : MEMBCUWO;
		else if (id == APPLID && !isZOS())
			ret = APPLIDCUWO;
		else throw new IllegalArgumentException("Invalid counter type ID");
		return ret;
	}
	
	/**
	 * Handles and exceptions.
	 * 
	 * @param thr the throwable
	 */
	protected void handleException(Throwable thr)
	{
		if (m_errorHandler != null && m_handlingMethod != null) {
			// try to handle it
			try {
				// getMethod finds only public methods whose parameter type is exactly Throwable.
				// Lookup or invocation failures are only traced, so the original exception is then
				// lost.
				Method m = m_errorHandler.getClass().getMethod(m_handlingMethod, new Class[]{Throwable.class});
				if (m != null) // call it
					m.invoke(m_errorHandler, new Object[]{thr});
			}
			catch (Throwable thrCall) {
				TraceRouter.printStackTrace(16, thrCall);
			}
		}
		else
			TraceRouter.printStackTrace(16, thr);
	}
	
	/**
	 * Passes the details window to the notification receiver.
	 * 
	 * @param details the thread details
	 */
	protected void passDetailsWindow(ThreadDetail details)
	{
		if (m_detailsHandler != null && m_detailsReceiverMethod != null && details != null) {
			// try to call
			try {
				// The receiver method must be public and declared with exactly ThreadDetail as its
				// parameter type. A null window is never passed.
				Method m = m_detailsHandler.getClass().getMethod(m_detailsReceiverMethod, new Class[]{ThreadDetail.class});
				if (m != null) // call it
					m.invoke(m_detailsHandler, new Object[]{details});
			}
			catch (Throwable thrCall) {
				TraceRouter.printStackTrace(16, thrCall);
			}
		}
	}
	
	/**
	 * The method returns the information about the subsystem and the operating system.<br>
	 * Attention: don't change an element in the map, due to a cached map.
	 * 
	 * @return the information about the subsystem and the operating system.
	 */
	protected HashMap getSystemInfo()
	{
		// The map is built once and returned by reference to every caller, including each
		// ThreadDetail.
		if (m_sysInfo == null) {
			m_sysInfo = new HashMap<String, Object>();
			if (isDemoMode() == false) {
				HashMap dsInfo = m_subsystem.getDataSourceInformation();
				if (dsInfo != null) {
					m_sysInfo.put("OPERATING SYSTEM", dsInfo.get("OPERATING SYSTEM"));
					m_sysInfo.put("dcversion", dsInfo.get("DATA SOURCE VERSION"));
					if (dsInfo.get("DATA SOURCE BASE VERSION") != null)
						m_sysInfo.put("dc_base_version", dsInfo.get("DATA SOURCE BASE VERSION"));
					else
						m_sysInfo.put("dc_base_version", "v1");
					if (isZOS() == false)
						m_sysInfo.put("DB2 PM FUNCTION", dsInfo.get("DB2 PM FUNCTION"));
				}
				m_sysInfo.put("PMSERVER_OS", m_subsystem.getTypeOfSub());
			}
			else {
				// Demo mode has no data source, so both operating system entries come from the
				// subsystem's XML type attribute.
				m_sysInfo.put("OPERATING SYSTEM", m_subsystem.getXMLElement().getAttribute("type"));
				m_sysInfo.put("PMSERVER_OS", m_subsystem.getXMLElement().getAttribute("type"));
			}
			m_sysInfo.put("DB2PM_OS", System.getProperty("os.name"));
			HashMap dataSourceInfo = m_subsystem.getDataSourceInformation();
			String isSubSysDSG = dataSourceInfo != null ? (String) dataSourceInfo.get("SYSPLEX") : null;
			// SYSPLEX is true only when the data source reports "TRUE", ignoring case; a missing
			// entry or missing data source information gives false.
			if((isSubSysDSG != null)&&(isSubSysDSG.equalsIgnoreCase("TRUE")))
				m_sysInfo.put("SYSPLEX", new Boolean(true));
			else
				m_sysInfo.put("SYSPLEX", new Boolean(false));
			m_sysInfo.put("DEMO_MODE", new Boolean(isDemoMode()));
		}
		return m_sysInfo;
	}
	
	/**
	 * Returns the thread qualifier, primary ACE-token and LUW-ID.
	 * The member was copied and not it was not saved as a directly reference, due to the
	 * fact on closing of the details session, that identifier can be changed.
	 * 
	 * @return the thread qualifier
	 */
	protected Counter[] getQualifierList()
	{
		Counter[] ret = null;
		Counter original = null;
		String[] qualCounter = new String[]{"QUALACE", "WQALLUWI"};
		String[] valueCounter = new String[]{"QW0148AC", "QW0148LU"};
		Session sess = null;		
		// lock a session if not in demo mode
		try {
			// Demo mode runs without a session, so none is locked; the finally block releases the
			// session only when one was taken.
			if (isDemoMode() == false)
				sess = m_subsystem.getSessionPool().lockSession();
			ret = new Counter[qualCounter.length];
			for (int i = 0; i < ret.length; i++) {
				// get the original counter
				original = (Counter) m_identiefiers.get(valueCounter[i]);
				// Both QW0148AC and QW0148LU must be in the identifiers, otherwise the whole list
				// is null. An element can still be null when getQualifierCounter returns null.
				if (original != null) {
					ret[i] = getQualifierCounter(sess, qualCounter[i], original);
				}
				else {
					TraceRouter.println(TraceRouter.THREAD, TraceRouter.ERROR, new StringBuilder("Counter ").append(valueCounter[i])
					.append(" not found in identifiers")
					.toString());
					ret = null;
					break;
				}
			}
		}
		catch (Throwable thr) {
			ret = null;
		}
		finally {
			// release session if it was used
			if (sess != null) {
				try {
					m_subsystem.getSessionPool().releaseSession(sess);
				}
				catch (Throwable thr) {
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the base thread qualifiers extended by the gateway application id.
	 * The member was copied and not it was not saved as a directly reference, due to the
	 * fact on closing of the details session, that identifier can be changed.
	 * 
	 * @param baseQualifiers the base thread qualifiers
	 * @param value the gateway application id
	 * @return the thread qualifier
	 */
	protected Counter[] getGateWayQualifierList(Counter[] baseQualifiers, String value)
	{
		Counter[] ret = null;
		Counter gateWaySource = new StringCounter("GWAPPAID", 0, (short) 64, value, 3);
		Session sess = null;
		
		// lock a session if not in demo mode
		try {
			if (isDemoMode() == false)
				sess = m_subsystem.getSessionPool().lockSession();
			
			ret = new Counter[baseQualifiers.length+1];
			
			// The gateway counter goes in the last slot and the base qualifiers are copied to the
			// front, so index 0 stays the ACE token and index 1 the LUW ID, as openDetailsInSwing
			// expects.
			ret[ret.length -1] = getQualifierCounter(sess, "GWAPPAID", gateWaySource);
			System.arraycopy(baseQualifiers, 0, ret, 0, baseQualifiers.length);
		}
		catch (Throwable thr) {
			// On any failure, including a failed session lock, the base qualifiers are returned
			// unchanged.
			ret = baseQualifiers;
		}
		finally {
			// release session if it was used
			if (sess != null) {
				try {
					m_subsystem.getSessionPool().releaseSession(sess);
				}
				catch (Throwable thr) {
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns a qualifier counter for the identifier.
	 * 
	 * @param sess the session, can be <code>null</code>
	 * @param qualifierName the qualifier name
	 * @param source the source counter, can't be <code>null</code>
	 * 
	 * @return a qualifier counter for the identifier.
	 * 
	 * @throws HostConnectionException if the counter template can't be retrieved
	 */
	private Counter getQualifierCounter(Session sess, String qualifierName, Counter source)
	throws HostConnectionException
	{
		Counter ret = null;
		Counter template = null;
		
		// In demo mode no session exists, so every qualifier becomes a string counter holding the
		// source's text, whatever the source type.
		if (isDemoMode())
			ret = new StringCounter(qualifierName, 0, (short) 64, source.toString(), 3);
		else if (sess != null) {
			template = sess.getCounterTemplate(qualifierName);
			// The class names must match exactly, so a subclass of the template's class is not
			// accepted. The value is copied into a counter built from the template. The result is
			// null when there is no session, no template, a type mismatch or an unlisted counter
			// type.
			if (template != null && template.getClass().getName().equals(source.getClass().getName())) {
				if (template instanceof BinaryCounter)
					ret = new BinaryCounter(template, ((BinaryCounter) source).getValue());
				else if (template instanceof DecimalCounter)
					ret = new DecimalCounter(template, ((DecimalCounter) source).getValue());
				else if (template instanceof IntCounter)
					ret = new IntCounter(template, ((IntCounter) source).getValue());
				else if (template instanceof LongCounter)
					ret = new LongCounter(template, ((LongCounter) source).getValue());
				else if (template instanceof StringCounter)
					ret = new StringCounter(template, ((StringCounter) source).getValue());
				else if (template instanceof TODCounter)
					ret = new TODCounter(template, ((TODCounter) source).getValue());
			}
		}
		return ret;
	}
	
	/**
	 * This method tests the requested thread with the given qualifiers
	 * and the member if the data collector is running on a sysplex.
	 * 
	 * @param qualifiers the thread qualifiers
	 * @return <code>true</code> if the thread was found, other wise <code>false</code>
	 */
	protected boolean isThreadExisting(Counter[] qualifiers)
	{
		boolean ret = false;
		QualifierList ql = new QualifierList();
		FieldList fl = new FieldList();
		SnapshotStore store = null;
		Session sess = null;
		CounterTable requestAnswer = null;
		StandardCounterLocator locator = null;
		Boolean sysPlex =  (Boolean)this.getSystemInfo().get("SYSPLEX");
		for (int i = 0; i < qualifiers.length; i++) 
			ql.add(qualifiers[i]);
		
		fl.add("QW0148LU");
		fl.add("QW0148AC");
		try
		{
		  // =======================================================================
	      // Tell the data source to GET/BUILD the record
	      // =======================================================================
			sess = m_subsystem.getSessionPool().lockSession();			        
			// getSystemInfo always stores a Boolean for SYSPLEX, so this unboxing cannot meet
			// null. On a sysplex the member counter must be present, because the request is sent
			// to that member.
			if (sysPlex) {
				String member = ((StringCounter) m_identiefiers.get(getCounterName(MEMBER))).toString().trim();
				store = sess.createSnapshotStoreWithOptions(fl, ql, "ThreadExistingTest", member);
			}
			else
				store = sess.createSnapshotStore(fl, ql, "ThreadExistingTest");
			requestAnswer = store.receive(68);
			locator = new StandardCounterLocator(requestAnswer);
			try
			{
				// The thread counts as existing only if the answer holds both requested counters.
				// Any failure yields false, which the caller shows as a stopped thread.
				ret = (locator.getCounter("QW0148LU") != null) && (locator.getCounter("QW0148AC") != null);
			}
			catch (Throwable thr)
			{
			}
			locator = null;
			requestAnswer = null;
		} catch (Throwable thr) {
			// signal that the thread was not found
			TraceRouter.println(TraceRouter.THREAD, TraceRouter.ERROR, thr.getMessage());
			ret = false;
		}
		finally {
			if (store != null) {
				try {
					store.release();
				}
				catch (Throwable thr) {
				}
			}
			if (sess != null) {
				try {
					m_subsystem.getSessionPool().releaseSession(sess);
				}
				catch (Throwable thr) {
				}
			}
		}
		return ret;
	}
}
