/*
 * Shows a statistics detail window for one row picked in a parent statistics frame, and for one
 * row key adds a panel that fetches dataset data from the host on request. The frame builds its
 * title from the XML root label, the subsystem and the row identifier. EventHandler routes
 * actions: refreshes set the application's refresh flag, history picks are stored for the next
 * refresh, and everything else goes to the common frame. DatasetEngine installs itself as the
 * application's call area layouter and passes other area types to the layouter it replaced. On
 * each data delivery it may start a daemon DataReceiver thread, which locks a pooled session,
 * reads a snapshot store and posts a DataDisplayer to the Swing event thread to fill the table.
 */
package com.ibm.db2pm.statistics.detail;

import com.ibm.db2pm.framework.application.BaseGUIApplication;
import com.ibm.db2pm.framework.basic.FrameUtilities;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Detail frame keyed by a RowFrameKey; its title, dataset panel and snapshot store name all come
 * from that key's row identifier.
 */
public class StatisticsSecondary
	extends StatisticBaseFrame
{

	/**
	 * The application reference is stored before initialize() runs because initialize reads the
	 * XML root, settings and data control through it.
	 */
	protected StatisticsSecondary(BaseGUIApplication baseGUIApplication, PMFrame pmFrame,
								  RowFrameKey frameKey)
	{
		super(pmFrame, frameKey, frameKey.getSubsystem(), "-");
		this.baseGUIApplication = baseGUIApplication;
		initialize();
	}


	/**
	 * Tears down in this order: the dataset engine's snapshot store, then the event listener, then
	 * the base frame; any failure in the first two steps is swallowed so super.dispose() still
	 * runs.
	 */
	public void dispose()
	{

		try
		{
			// Nulling the engine makes a second dispose and any later handleNewData skip it.
			if (this.datasetEngine != null)
			{
				this.datasetEngine.dispose();
				this.datasetEngine = null;
			}
			// Works only because getSecondaryEventHandler returns the same lazily created instance
			// that initialize registered.
			this.removeActionListener(this.getSecondaryEventHandler());
		}
		catch (Exception ex)
		{
		}

		// At last act!
		super.dispose();
	}


	protected BaseGUIApplication getBaseGUIApplication()
	{
		return this.baseGUIApplication;
	}


	public CommonISPrintPanels getPrintablePanels()
	{
		return this.getBaseGUIApplication().getPrintablePanels();
	}


	/**
	 * Lazily creates one handler and returns that same instance on every call, so adding and
	 * removing the listener refer to the same object.
	 */
	protected EventHandler getSecondaryEventHandler()
	{
		if (this.eventHandler == null)
		{
			this.eventHandler = new EventHandler();
		}

		return this.eventHandler;
	}


	/**
	 * Marks the application for refresh and lets the dataset engine decide whether to ask the host
	 * for new dataset data; receive itself returns at once when the checkbox is unchecked or the
	 * interval has not elapsed.
	 */
	protected void handleNewData(Hashtable collectedDataFromHost)
	{
		this.getBaseGUIApplication().setRefresh(true);
		if (this.datasetEngine != null)
		{
			this.datasetEngine.receive();
		}
	}


	/**
	 * Builds the title, content pane and toolbar, then creates the dataset engine only for the
	 * matching row key, and finally registers the event handler.
	 */
	protected void initialize()
	{
		super.initialize();

		try
		{
			// get the title value that was defined in the xml
			String mainTitle = ((Element) this.getBaseGUIApplication().getRootXml().getChildAt(0)).getAttributeValue("label");

			// add the subsystem name, start with that
			String title = this.getSubsystem().getName() + " - ";

			// Title example: subsystem "DB1A", XML label "Buffer Pool" and row identifier "BP0"
			// give "DB1A - Buffer Pool - BP0"; a blank or binary identifier leaves the suffix off.
			RowFrameKey prevFrameKey = (RowFrameKey) this.getFrameKey();

			if(mainTitle != null)
			{
				// now add the main title
				title = title + mainTitle;
			}
			if(!(prevFrameKey.getRowIdentifier() instanceof BinaryCounter) && prevFrameKey.getRowIdentifier().toString().trim().length() != 0)
			{
				title = title + " - " + prevFrameKey.getRowIdentifier().toString().trim();
			}

			this.setTitle(title);
			// Settings are restored after the detail panel is added so they apply to the built
			// components.
			this.getContentPane().add(this.getDetailMainPanel());
			this.getBaseGUIApplication().restoreSettings();
			this.dataCtrl = this.getBaseGUIApplication().getDataCtrl();

	        // the DS group is painted
	        XMLToolBar toolBar = (XMLToolBar) getPrimaryToolBar();
	        // Fills the data sharing group box from the data control fetched just above, so that
	        // assignment must come first.
	        toolBar.fillDSGComboBox_old(this.aSubsystem.getName(), this.dataCtrl.getDataSharingGroup());
		}
		catch (Exception e)
		{
			// Any failure while building the title or panel falls back to the bare subsystem name
			// as the title.
			this.setTitle(this.getSubsystem().getName());
		}
		// Only frames whose trimmed row key matches this value, ignoring case, get a
		// DatasetEngine; for all others datasetEngine stays null, and every use checks for that.
		if(((RowFrameKey) this.getFrameKey()).getRowKey().trim().equalsIgnoreCase("QBSTPIDC"))
		{
			this.datasetEngine = new DatasetEngine(this);
			this.datasetEngine.initialize();
		}
		this.addActionListener(this.getSecondaryEventHandler());
		// Repeated here because the assignment inside the try is skipped when an earlier step
		// throws.
		this.dataCtrl = this.getBaseGUIApplication().getDataCtrl();
	}


	// Event Listener Methods
	public void refreshDataEvent(TODCounter e)
	{
		// Not relevant on detail.
	}
	public void refreshDataEvent(ActionEvent e)
	{
		// Events are not relevant here, StatisticBaseFrame has to care about.
	}
	/**
	 * Loaded once when the class is initialized; the nested classes read their status and label
	 * texts from it.
	 */
	private static ResourceBundle resNLSB1;
	static
	{
		resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	}
	// Inner Classes
	public class EventHandler
		implements ActionListener
	{

		/**
		 * Handles the three kinds of action: table refreshes, history selections and everything
		 * else.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// A refresh coming from a CounterTable sets the application's refresh flag.
			if((e.getSource() instanceof CounterTable) && (e.getActionCommand().equals("view.refresh")))
			{
				getBaseGUIApplication().setRefresh(true);
				refreshDataEvent(e);
			}
			else if((e.getSource() instanceof TODCounter) &&
					(e.getActionCommand().equals("view.history") ||
					 e.getActionCommand().equals("toolbar.history") ||
					 e.getActionCommand().equals("toolbar.starthistory") ||
					 e.getActionCommand().equals("OK")) &&
					!((TODCounter) e.getSource()).equals(getSnapshotToolBar().getCurrentSelected()))
			{
				// An new History value has been selected in ComboBox, history-Button pressed
				// or start new Histroy button hit. This component flag only a new Value internally,
				// that will be used next refresh Action.
				getSnapshotToolBar().setCurrentSelected((TODCounter) e.getSource());
			}
			else
			{
				// Everything not handled above, including a re-pick of the current history
				// timestamp, goes to the common frame.
				passActionEventToCommonISFrame(e);
			}
		}

	}


	  /**
	   * Acts as a call area layouter wrapper, the checkbox listener and the ancestor listener of
	   * its own panel; all Swing updates from its worker threads are posted to the event thread.
	   */
	  private static class DatasetEngine
			implements CallAreaLayouter, ActionListener, AncestorListener
		{
		  private SnapshotStore snapshotStore = null;
		  private Table table = null;
		  /**
		   * The layouter that was installed before this one; every call area type other than the
		   * dataset area is passed to it.
		   */
		  private CallAreaLayouter oldAreaLayouter = null;
		  private JCheckBox checkBox = null;
		  private JLabel statusLine = null;
		  private JLabel checkBoxText = null;
		  /**
		   * True only while the status line shows the interval-finished message; toHTMLString
		   * exports the status text only in that case.
		   */
		  private boolean usefulText = false;
		  private TODCounter timeStamp = null;
		  private TODCounter snapTime = null;
		  private IntCounter intervalLength = null;
		  /**
		   * Wall clock time, in milliseconds, of the last successful receive, used by the throttle
		   * in receive().
		   */
		  private long lastRequestTime = 0;
		  /**
		   * The pending delay thread, kept so that a newer ancestor event can stop it before it
		   * acts.
		   */
		  private TimePanelDelay timePanelDelay = null;
		  /**
		   * The running or last request thread; receive() starts no new one while this one is
		   * alive.
		   */
		  private DataReceiver dataReceiver = null;
		  private StatisticsSecondary owner = null;



		  // process the finish message of the datacollection's dataset thread
		  private class DataDisplayer
				implements Runnable
		  {
				private CounterTable datasetData = null;
				/**
				 * Takes the received table, or null when the request failed or no snapshot store
				 * was available.
				 */
				public DataDisplayer(CounterTable datasetData)
				{
					 DataDisplayer.this.datasetData = datasetData;
				}
				/**
				 * Runs on the event thread: updates the status line from the timestamps
				 * DataReceiver set, then refills the table when data is present.
				 */
				public void run()
				{
					 // Use data only if the message is set
					 if(DatasetEngine.this.timeStamp != null && DatasetEngine.this.intervalLength != null)
					 {
						  DatasetEngine.this.statusLine.setText(StatisticsSecondary.resNLSB1.getString("STASECIntervalFinish") + DatasetEngine.this.timeStamp.toString() + StatisticsSecondary.resNLSB1.getString("STASECTook") + String.valueOf(DatasetEngine.this.intervalLength.getValue()) + StatisticsSecondary.resNLSB1.getString("STASECMinutes"));
						  DatasetEngine.this.usefulText = true;
					 }
					 else
					 {
						  // On failure the checkbox is also unchecked, so later data deliveries
						  // send no further requests until the user checks it again.
						  DatasetEngine.this.statusLine.setText(StatisticsSecondary.resNLSB1.getString("STASECReceiveFailed"));
						  DatasetEngine.this.usefulText = false;
						  DatasetEngine.this.checkBox.setSelected(false);
					 }
					 // With no data the table keeps its previous rows; only the status line
					 // changes.
					 if(this.datasetData != null)
					 {
						  Vector tableData = new Vector();
						  try
						  {
								// Reads the rows of the nested repeating block inside the first
								// REPSTAT entry; each row goes into the table as a hashtable.
								RepeatingBlock temp = (RepeatingBlock) ((RepeatingBlock) this.datasetData.getCounterWithName("REPSTAT")).getTableAt(0).getCounterWithName("REP199");
								if(temp != null)
								{
									 for(int i = 0; i < temp.length(); i++)
									 {
										  tableData.add(temp.getTableAt(i).getAsHashtable());
									 }
								}
								else
								{
									 // Without that block the checkbox is disabled;
									 // CheckBoxEnabler(true) from a later request can enable it
									 // again.
									 DatasetEngine.this.statusLine.setText("No datasets information available");
									 DatasetEngine.this.checkBox.setEnabled(false);
								}
						  }
						  catch(Exception e)
						  {
								DatasetEngine.this.owner.handleExceptionPublic(e);
						  }
						  // Runs even after an exception, so the table then shows only the rows
						  // collected before the failure, possibly none.
						  DatasetEngine.this.getTable().removeAllRows();
						  DatasetEngine.this.getTable().setData(tableData);
					 }
					 // repaint in both cases
					 DatasetEngine.this.owner.repaint();
				}
		  }
		  // enables or disables the checkbox on request
		  private class CheckBoxEnabler
				implements Runnable
		  {
				/**
				 * True to enable the checkbox and its label, false to disable them while a request
				 * runs.
				 */
				private boolean value = false;
				public CheckBoxEnabler(boolean value)
				{
					 CheckBoxEnabler.this.value = value;
				}
				public void run()
				{
					 DatasetEngine.this.checkBox.setEnabled(value);
					 DatasetEngine.this.checkBoxText.setEnabled(value);
					 // Disabling also replaces the status text with the receiving message and
					 // clears usefulText, so a stale result is not exported while the request
					 // runs.
					 if(value == false)
					 {
						  DatasetEngine.this.statusLine.setText(StatisticsSecondary.resNLSB1.getString("STASECReceive"));
						  DatasetEngine.this.usefulText = false;
					 }
				}
		  }
		  /**
		   * Background request thread; the owner starts a new one for each request it lets
		   * through.
		   */
		  private static class DataReceiver
				extends Thread
		  {
				public DataReceiver(DatasetEngine owner)
				{
					 DataReceiver.this.engine = owner;
					 // Daemon, so a request in progress does not keep the JVM alive.
					 DataReceiver.this.setDaemon(true);
					 DataReceiver.this.setName("DatasetDataReceiver");
				}

				/**
				 * Does nothing when the REP199 table cannot be found in the current pane;
				 * otherwise it always posts a DataDisplayer at the end, with null data on failure.
				 */
				public void run()
				{
					 CounterTable sourceData = null;
					 Session session = null;
					 if(DataReceiver.this.engine.getTable() != null)
					 {
						  try
						  {
								// invokeAndWait makes the checkbox disabled before the session is
								// locked, so the user cannot queue a second click during the
								// request.
								SwingUtilities.invokeAndWait(DataReceiver.this.engine.new CheckBoxEnabler(false));
								session = DataReceiver.this.engine.owner.getSubsystem().getSessionPool().lockSession();
								SnapshotStore snapStor = DataReceiver.this.engine.getSnapshotStore(session);
								if(snapStor != null)
								{
									 sourceData = snapStor.receive(68);
								}
						  }
						  catch(Exception e)
						  {
								DataReceiver.this.engine.owner.handleExceptionPublic(e);
						  }
						  finally
						  {
								try
								{
									 // The session goes back to the pool and the checkbox is
									 // enabled again whether or not the receive succeeded.
									 DataReceiver.this.engine.owner.getSubsystem().getSessionPool().releaseSession(session);
									 SwingUtilities.invokeAndWait(DataReceiver.this.engine.new CheckBoxEnabler(true));
								}
								catch(Exception e)
								{
									 ;
								}
						  }
						  // set the timestamp
						  if(sourceData != null)
						  {
								// The interval timestamp and length come from the first REPSTAT
								// entry; when no data arrived these fields keep their previous
								// values.
								CounterTable headData = ((RepeatingBlock) sourceData.getCounterWithName("REPSTAT")).getTableAt(0);
								DataReceiver.this.engine.timeStamp = (TODCounter) headData.getCounterWithName("QW0199TS");
								DataReceiver.this.engine.intervalLength = (IntCounter) headData.getCounterWithName("QWP1DTIM");
								DataReceiver.this.engine.lastRequestTime = System.currentTimeMillis();
								// Snapshot time of the received data; receive() compares it with
								// the interval timestamp to throttle the next request.
								DataReceiver.this.engine.snapTime = new TODCounter(StatisticsSecondary.SNAPTIME, 0, (short) 64, sourceData.getLatest(), 7);
						  }
						  // display the result on the event dispatch thread
						  SwingUtilities.invokeLater(DataReceiver.this.engine.new DataDisplayer(sourceData));
					 }
				}
				private DatasetEngine engine;
		  }
		  /**
		   * Delays enabling or disabling the owner's time label panel by 100 ms so that quick add
		   * and remove events collapse into the last one.
		   */
		  private static class TimePanelDelay
				extends Thread
		  {

				/**
				 * Creates the waiting instance; value is the enabled state to apply once the delay
				 * passes.
				 */
				public TimePanelDelay(DatasetEngine owner, boolean value)
				{
					 TimePanelDelay.this.engine = owner;
					 TimePanelDelay.this.shouldAct = false;
					 TimePanelDelay.this.value = false;
					 TimePanelDelay.this.stop = false;
					 TimePanelDelay.this.setName("TimePanelEnabler");
					 TimePanelDelay.this.setDaemon(true);
					 TimePanelDelay.this.shouldAct = false;
					 TimePanelDelay.this.value = value;
				}
				/**
				 * Creates the acting instance; it is only handed to invokeLater as a Runnable and
				 * never started as a thread.
				 */
				private TimePanelDelay(DatasetEngine owner, boolean act, boolean value)
				{
					 TimePanelDelay.this.engine = owner;
					 TimePanelDelay.this.shouldAct = false;
					 TimePanelDelay.this.value = false;
					 TimePanelDelay.this.stop = false;
					 TimePanelDelay.this.setName("TimePanelEnabler");
					 TimePanelDelay.this.setDaemon(true);
					 TimePanelDelay.this.shouldAct = act;
					 TimePanelDelay.this.value = value;
				}
				/**
				 * Sets a flag the waiting loop polls every 10 ms; once it is set, the instance
				 * posts nothing.
				 */
				public void interruptExecution()
				{
					 TimePanelDelay.this.stop = true;
				}

				public void run()
				{
					 if(TimePanelDelay.this.shouldAct)
					 {
						  // Acting mode, on the event thread: sets every component of the time
						  // label panel to the stored state.
						  for(int i = 0; i < TimePanelDelay.this.engine.owner.getTimeLabelPanel().getComponentCount(); i++)
						  {
								TimePanelDelay.this.engine.owner.getTimeLabelPanel().getComponent(i).setEnabled(TimePanelDelay.this.value);
						  }
					 }
					 else
					 {
						  // Waiting mode: polls up to 100 ms. Example: an ancestorAdded followed
						  // 40 ms later by ancestorRemoved stops the first instance, so only the
						  // second one acts and re-enables the panel.
						  long start = System.currentTimeMillis();
						  while(!stop && System.currentTimeMillis() - start < 100)
						  {
								try
								{
									 Thread.sleep(10);
								}
								catch(InterruptedException e)
								{
									 ;
								}
						  }
						  if(!stop)
						  {
								SwingUtilities.invokeLater(new TimePanelDelay(TimePanelDelay.this.engine, true, TimePanelDelay.this.value));
						  }
					 }
				}
				private DatasetEngine engine;
				private boolean shouldAct;
				private boolean value;
				private boolean stop;
		  }

		  /**
		   * The engine is inert until initialize() installs it and layoutCallArea creates the
		   * checkbox.
		   */
		  private DatasetEngine(StatisticsSecondary owner)
		  {
				DatasetEngine.this.owner = owner;
				DatasetEngine.this.snapshotStore = null;
				DatasetEngine.this.table = null;
				DatasetEngine.this.oldAreaLayouter = null;
				DatasetEngine.this.checkBox = null;
				DatasetEngine.this.statusLine = null;
				DatasetEngine.this.checkBoxText = null;
				DatasetEngine.this.usefulText = false;
				DatasetEngine.this.timeStamp = null;
				DatasetEngine.this.snapTime = null;
				DatasetEngine.this.intervalLength = null;
				DatasetEngine.this.lastRequestTime = 0;
				DatasetEngine.this.timePanelDelay = null;
		  }

		  /**
		   * Synchronized so that checkbox clicks on the event thread and data deliveries cannot
		   * both start a receiver at the same time.
		   */
		  public synchronized void receive()
		  {
				// The checkbox exists only after layoutCallArea built the dataset area; before
				// that no request can be made.
				if(this.checkBox == null)
				{
					 return;
				}
				if(!this.checkBox.isSelected())
				{
					 return;
				}
				// Throttle: a new request goes out only once the time since the interval stamp, as
				// of the last snapshot, plus the time since that request exceeds the interval
				// length by more than one minute. Example: a 15 minute interval is 900000 ms. With
				// 300000 ms from stamp to snapshot and 120000 ms since the request, 300000 +
				// 120000 - 60000 = 360000 < 900000, so nothing is sent. Until all three values are
				// known, every call sends a request unless one is still running.
				if(this.timeStamp != null && this.intervalLength != null && this.snapTime != null)
				{
					 Calendar snapCal = UtilityCollection.convertTODtoCalendar(this.snapTime.getValue());
					 Calendar stampCal = UtilityCollection.convertTODtoCalendar(this.timeStamp.getValue());
					 // skip the request while the current interval has not finished yet
					 if(snapCal.getTime().getTime() - stampCal.getTime().getTime() + (System.currentTimeMillis() - this.lastRequestTime) - 60000L < this.intervalLength.getValue() * 60 * 1000)
					 {
						  return;
					 }
				}
				// At most one request runs at a time; a call arriving during a running request is
				// dropped, not queued.
				if(this.dataReceiver != null && this.dataReceiver.isAlive())
				{
					 return;
				}
				this.dataReceiver = new DataReceiver(this);
				this.dataReceiver.start();
		  }

		  /**
		   * For the dataset area type, builds a panel with the checkbox in column 0, its label in
		   * column 1 and the status line in column 1 of the next row; returns null for other types
		   * when no earlier layouter exists.
		   */
		  public JComponent layoutCallArea(String type)
		  {
				JComponent returnVal = null;
				if(type.trim().equalsIgnoreCase(CALLAREADATASET))
				{
					 MultiCellLayout layout = new MultiCellLayout();
					 MultiCellConstraints cons = new MultiCellConstraints();
					 JPanel repaintPanel = new JPanel();
					 this.checkBox = new JCheckBox();
					 this.checkBoxText = new JLabel();
					 this.statusLine = new JLabel();
					 this.checkBox.setName("RequestDataCheckBox");
					 this.checkBox.setActionCommand(DATASETRECEIVE);
					 this.checkBox.setText("");
					 this.checkBox.addActionListener(this);
					 this.checkBoxText.setName("LabelForCheckBox");
					 this.checkBoxText.setText(resNLSB1.getString("STASECReceiveInformation"));
					 this.statusLine.setName("DatasetStatusLine");
					 this.statusLine.setText(" ");
					 repaintPanel.setName("DatasetBottomPanel");
					 // Keeps column 1 at least 400 pixels wide so long status messages are not
					 // clipped.
					 layout.setMinimumWidthOfColumn(1, 400);
					 repaintPanel.setLayout(layout);
					 cons.setInsets(new Insets(0, 0, 0, 0));
					 repaintPanel.add(this.checkBox, cons);
					 cons.setX(1).setInsets(new Insets(2, 0, 0, 0));
					 repaintPanel.add(this.checkBoxText, cons);
					 cons.setX(1).setY(1).setInsets(new Insets(-2, 0, 0, 0));
					 repaintPanel.add(this.statusLine, cons);
					 // Showing and hiding this panel drives TimePanelDelay, which disables the
					 // time labels while the dataset area is visible.
					 repaintPanel.addAncestorListener(this);
					 repaintPanel.setSize(repaintPanel.getPreferredSize());
					 returnVal = repaintPanel;
				}
				else if(DatasetEngine.this.oldAreaLayouter != null)
				{
					 returnVal = this.oldAreaLayouter.layoutCallArea(type);
				}
				return returnVal;
		  }

		  /**
		   * For the dataset area, returns the status text only when it holds a finished-interval
		   * message, otherwise null.
		   */
		  public String toHTMLString(String type, JComponent component)
		  {
				String returnVal = null;
				if(type.trim().equalsIgnoreCase(CALLAREADATASET))
				{
					 if(this.usefulText == true)
					 {
						  returnVal = this.statusLine.getText();
					 }
				}
				else if(this.oldAreaLayouter != null)
				{
					 returnVal = this.oldAreaLayouter.toHTMLString(type, component);
				}
				return returnVal;
		  }

		  /**
		   * Checking and unchecking both arrive here; receive() returns at once when the box is
		   * unchecked.
		   */
		  public void actionPerformed(ActionEvent e)
		  {
				if(e.getActionCommand().equals(DATASETRECEIVE))
				{
					 this.owner.datasetEngine.receive();
				}
		  }

		  /**
		   * Panel shown: stops any pending delay and schedules the time labels to be disabled
		   * after 100 ms.
		   */
		  public void ancestorAdded(AncestorEvent e)
		  {
				if(this.timePanelDelay != null)
				{
					 this.timePanelDelay.interruptExecution();
				}
				this.timePanelDelay = new TimePanelDelay(this, false);
				this.timePanelDelay.start();
		  }
		  public void ancestorMoved(AncestorEvent e)
		  {
				; // Do nothing
		  }

		  /**
		   * Panel hidden: stops any pending delay and schedules the time labels to be re-enabled
		   * after 100 ms.
		   */
		  public void ancestorRemoved(AncestorEvent e)
		  {
				if(this.timePanelDelay != null)
				{
					 this.timePanelDelay.interruptExecution();
				}
				this.timePanelDelay = new TimePanelDelay(this, true);
				this.timePanelDelay.start();
		  }

		  /**
		   * Must run once, after construction, before the engine can lay out areas; the parent
		   * frame has to be a StatisticDetail or the cast throws.
		   */
		  public void initialize()
		  {
				// Taken before installing this engine, so delegation reaches the previous layouter
				// and not this one.
				this.oldAreaLayouter = ((StatisticDetail) this.owner.getParentFrame()).getCallAreaFactory();
				try
				{
					 this.owner.getBaseGUIApplication().setCallAreaLayouter(this);
				}
				catch(Exception e)
				{
					 this.owner.handleExceptionPublic(e);
				}
		  }

		  /**
		   * Releases the snapshot store through a temporarily locked session; failures are
		   * ignored, and the field is nulled so a second call does nothing.
		   */
		  public void dispose()
		  {
				// Cleans up the Snapshotstore only
				if(this.snapshotStore != null)
				{
					 Session session = null;
					 try
					 {
						  session = this.owner.getSubsystem().getSessionPool().lockSession();
						  session.releaseSnapshotStore(this.snapshotStore);
					 }
					 catch(Exception e)
					 {
						  ;
					 }
					 finally
					 {
						  try
						  {
								this.owner.getSubsystem().getSessionPool().releaseSession(session);
						  }
						  catch(Exception f)
						  {
								;
						  }
					 }
					 this.snapshotStore = null;
				}
		  }

		  /**
		   * Looks up the REP199 component in the current pane once; a null result is not cached,
		   * so the next call retries.
		   */
		  private Table getTable()
		  {
				// get the dataset node, all database objects are being referenced in it
				if(this.table == null)
				{
					 try
					 {
						  this.owner.getBaseGUIApplication().getDataCtrl().getLayoutEngine();
						  this.table = (Table) FrameUtilities.findSubComponent(this.owner.getBaseGUIApplication().getCurrentSPane(), "REP199");
					 }
					 catch(Exception e)
					 {
						  this.owner.handleExceptionPublic(e);
					 }
				}
				return this.table;
		  }

		  /**
		   * Creates the snapshot store on first use with the given session and reuses it
		   * afterwards until dispose() releases it.
		   */
		  private SnapshotStore getSnapshotStore(Session session)
				throws HostConnectionException
		  {
				// get the snapshotStore
				if(this.snapshotStore == null)
				{
					 FieldList fieldList = null;
					 QualifierList qualList = null;
					 // Example: subsystem "DB1A" and row identifier "BP0" give
					 // "IFCID199StoreDB1ABP0", so each subsystem and row gets its own store.
					 String snapshotStoreName = SNAPSHOTSTORE + this.owner.getSubsystem().getName() + ((RowFrameKey) this.owner.getFrameKey()).getRowIdentifier().toString().trim();
					 fieldList = this.createFieldList();
					 qualList = this.createQualifierList(session);
					 this.snapshotStore = session.createSnapshotStore(fieldList, qualList, snapshotStoreName);
				}
				return this.snapshotStore;
		  }

		  /**
		   * Collects the symbname attribute of each PMCounter child, matched ignoring case, of the
		   * REP199 XML node; returns null when that node is not found.
		   */
		  private FieldList createFieldList()
		  {
				FieldList fieldList = null;
				Element repList = null;
				try
				{
					 repList = (Element) this.owner.getRootNode().getNodeByID(REP199);
				}
				catch(Exception e)
				{
					 this.owner.handleExceptionPublic(e);
				}
				if(repList != null)
				{
					 fieldList = new FieldList();
					 for(Enumeration fields = repList.getChildren(); fields.hasMoreElements();)
					 {
						  Node sample = (Node) fields.nextElement();
						  if(sample instanceof Element)
						  {
								Element node = (Element) sample;
								// Non-element children and PMCounter nodes without a symbname are
								// skipped.
								if(node.getName().equalsIgnoreCase(PMCOUNTER))
								{
									 String symbname = node.getAttributeValue(SYMBNAME);
									 if(symbname != null)
									 {
										  fieldList.add(symbname);
									 }
								}
						  }
					 }
				}
				return fieldList;
		  }

		  /**
		   * Returns null for the Total row, matched ignoring case, meaning no qualifier; otherwise
		   * one string qualifier built from the WQALGBPN template and the row identifier.
		   */
		  private QualifierList createQualifierList(Session session)
				throws HostConnectionException
		  {
				QualifierList qualList = null;
				String currentSelected = ((RowFrameKey) this.owner.getFrameKey()).getRowIdentifier().toString().trim();
				if(!currentSelected.equalsIgnoreCase(TOTAL))
				{
					 Counter template = session.getCounterTemplate(WQALGBPN);
					 // When the template is not a StringCounter the list stays null.
					 if(template instanceof StringCounter)
					 {
						  qualList = new QualifierList();
						  qualList.add(new StringCounter(template, currentSelected));
					 }
				}
				return qualList;
		  }
	 }
	  // Class Variables
	  private BaseGUIApplication baseGUIApplication;
	  /**
	   * Non-null only for frames created with the matching row key, and only until dispose.
	   */
	  private DatasetEngine datasetEngine;
	  private EventHandler eventHandler;

	// Constants
	private static final String SNAPSHOTSTORE = "IFCID199Store";
	private static final String SYMBNAME = "symbname";
	private static final String REP199 = "REP199";
	private static final String PMCOUNTER = "PMCounter";
	private static final String WQALGBPN = "WQALGBPN";
	private static final String TOTAL = "Total";
	private static final String DATASETRECEIVE = "dataset.receive";
	private static final String CALLAREADATASET = "CADATASET";
	private static final String QWP1DTIM = "QWP1DTIM";
	private static final String QW0199TS = "QW0199TS";
	private static final String SNAPTIME = "SNAPTIME";
	private static final String REPSTAT = "REPSTAT";
	private static final String REPSTBUF = "REPSTBUF";

}
