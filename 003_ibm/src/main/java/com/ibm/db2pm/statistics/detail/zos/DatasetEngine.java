/*
 * Fetches a snapshot of counter rows from the host for one buffer pool name (or for "Total") and
 * shows them in a table, using a checkbox, a status label and a time-label panel passed in through
 * the setters. receive() starts a daemon DataReceiver thread, unless the checkbox is off, a group
 * view is chosen, a fetch is already running or the last interval is not yet over. That thread
 * locks a pooled session, builds the snapshot store on first use, receives the data and records
 * its timestamp and interval length. It then passes the result to DataDisplayer on the Swing event
 * thread. The store is kept across fetches until resetSnapshotStore or dispose releases it.
 */
package com.ibm.db2pm.statistics.detail.zos;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.statistics.detail.StatisticConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class DatasetEngine implements 	ActionListener,
										AncestorListener,
										StatisticConstants
{

	/**
	 * Runs on the event thread. Passing false disables the checkbox and its label during a fetch,
	 * shows the receiving message and clears usefulText. Passing true only re-enables them and
	 * leaves the status text unchanged.
	 */
	private class CheckBoxEnabler implements Runnable
	{

		private boolean value = false;

		public CheckBoxEnabler(boolean v)
		{
			value = v;
		}

		public void run()
		{
			checkBox.setEnabled(value);
			checkBoxText.setEnabled(value);
			if (!value)
			{
				statusLine.setText(resNLSB1.getString("STASECReceive"));
				usefulText = false;
			}
		}
	}

	private class DataDisplayer implements Runnable
	{

		private CounterTable datasetData = null;

		private final String STASECIntervalStatus = resNLSB1.getString("STASECIntervalStatus");

		private final String STASECReceiveFailed = resNLSB1.getString("STASECReceiveFailed");

		private final String STADETNoDatasetAvail = resNLSB1.getString("STADETNoDatasetAvail");

		public DataDisplayer(CounterTable datasetData)
		{
			this.datasetData = datasetData;
		}

		/**
		 * The status shows the timestamp and interval length when both are known. Otherwise it
		 * shows a failure and unticks the checkbox, so later receive calls return at once. Each
		 * table of the REP199 block becomes one row. Even after an exception, the table is
		 * refilled with the rows gathered so far. A null snapshot leaves the rows unchanged and
		 * only repaints.
		 */
		public void run()
		{
			if (timeStamp != null && intervalLength != null)
			{
				MessageFormat statusFormatting = new MessageFormat(STASECIntervalStatus);
				Object[] status = new Object[] { timeStamp.toString(), new Integer(intervalLength.getValue())};
				statusLine.setText(statusFormatting.format(status));
				usefulText = true;
			}
			else
			{
				statusLine.setText(STASECReceiveFailed);
				usefulText = false;
				checkBox.setSelected(false);
			}
			if (datasetData != null)
			{
				Vector allData = new Vector();
				try
				{
					// A missing REPSTAT block makes this line throw; the catch below passes the
					// exception to the processor.
					CounterTable repStatTable = ((RepeatingBlock) datasetData.getCounterWithName("REPSTAT")).getTableAt(0);
					RepeatingBlock rep199 = (RepeatingBlock) repStatTable.getCounterWithName("REP199");
					if (rep199 != null)
					{
						for (int copy = 0; copy < rep199.length(); copy++)
							allData.add(rep199.getTableAt(copy).getAsHashtable());
					}
					else
					{
						// This overwrites the interval status set above.
						statusLine.setText(STADETNoDatasetAvail);
						checkBox.setSelected(false);
					}
				} catch (Exception e)
				{
					handleExceptionPublic(e);
				}
				datasetTable.removeAllRows();
				datasetTable.setData(allData);
				lastCounterTable = datasetData;
			}
			datasetTable.repaint();
		}
	}

	private class DataReceiver extends Thread
	{

		public DataReceiver()
		{
			super();
			setDaemon(true);
			setName("DatasetDataReceiver");
		}

		/**
		 * The checkbox is disabled synchronously before the session is locked, so it cannot be
		 * toggled during the fetch. The finally block re-enables it and returns the session even
		 * when locking or receiving fails.
		 */
		public void run()
		{
			Session sess = null;
			SnapshotStore store = null;
			CounterTable datasetData = null;
			if (datasetTable != null)
			{
				try
				{
					SwingUtilities.invokeAndWait(new CheckBoxEnabler(false));
					sess = processor.getDetailsWindow().getSubsystem().getSessionPool().lockSession();
					store = getSnapshotStore(sess);
					if (store != null) datasetData = store.receive(68);
				} catch (Exception e)
				{
					handleExceptionPublic(e);
				} finally
				{
					try
					{
						SwingUtilities.invokeAndWait(new CheckBoxEnabler(true));
					} catch (Exception e)
					{}
					try
					{
						processor.getDetailsWindow().getSubsystem().getSessionPool().releaseSession(sess);
					} catch (Exception e)
					{}
				}

				// These fields are written on this thread before DataDisplayer is queued, so the
				// display reads the new timestamp and interval.
				if (datasetData != null)
				{
					CounterTable repStatTable = ((RepeatingBlock) datasetData.getCounterWithName("REPSTAT")).getTableAt(0);
					timeStamp = (TODCounter) repStatTable.getCounterWithName("QW0199TS");
					intervalLength = (IntCounter) repStatTable.getCounterWithName("QWP1DTIM");
					lastRequestTime = System.currentTimeMillis();
					snapTime = new TODCounter("SNAPTIME", 0, (short) 0x40, datasetData.getLatest(), 7);
				}
				SwingUtilities.invokeLater(new DataDisplayer(datasetData));
			}
		}
	}

	/**
	 * Works in two modes. With shouldAct false, it waits up to 100 ms in 10 ms sleeps on a
	 * background thread, then posts a copy with shouldAct true to the event thread. That copy sets
	 * the enabled state of every child of timeLabelPanel. interruptExecution drops a switch that
	 * has not been posted yet.
	 */
	private class TimePanelDelay implements Runnable
	{

		// timehandling: the time labels are only switched after 1/10 of a
		// second, unless the delay is interrupted before
		private boolean shouldAct = false;

		private boolean value = false;

		private boolean stop = false;

		public TimePanelDelay(boolean value)
		{
			shouldAct = false;
			this.value = value;
		}

		private TimePanelDelay(boolean shouldAct, boolean value)
		{
			this.shouldAct = shouldAct;
			this.value = value;
		}

		public void interruptExecution()
		{
			stop = true;
		}

		public void run()
		{
			if (shouldAct)
			{
				for (int i = 0; i < timeLabelPanel.getComponentCount(); i++)
				{
					timeLabelPanel.getComponent(i).setEnabled(value);
				}
			}
			else
			{
				long currentTimeMillis = System.currentTimeMillis();
				while (!stop && System.currentTimeMillis() - currentTimeMillis < 100)
				{
					try
					{
						Thread.sleep(10);
					} catch (InterruptedException e)
					{}
				}
				if (!stop) SwingUtilities.invokeLater(new TimePanelDelay(true, value));
			}
		}
	}

	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	protected ZOSGenericProcessor processor = null;

	private SnapshotStore snapshotStore = null;

	protected Table datasetTable = null;

	protected JCheckBox checkBox = null;

	protected JLabel statusLine = null;

	protected JLabel checkBoxText = null;

	protected JPanel timeLabelPanel = null;

	/**
	 * True only while the status line shows the interval text from a successful fetch.
	 */
	protected boolean usefulText = false;

	protected TODCounter timeStamp = null;

	protected TODCounter snapTime = null;

	protected IntCounter intervalLength = null;

	/**
	 * Wall-clock milliseconds of the last fetch that returned data; receive uses it to throttle
	 * requests.
	 */
	protected long lastRequestTime = 0;

	// timehandling
	private TimePanelDelay timePanelDelay = null;

	private DataReceiver dataReceiver = null;

	// the last received data
	protected CounterTable lastCounterTable = null;

	// the dataset/Bufferpool to receive
	private String searchCond = null;

	/**
	 * Set only by initialize() and never cleared.
	 */
	private boolean initialized = false;

	public DatasetEngine(ZOSGenericProcessor sub, String search)
	{
		processor = sub;
		searchCond = search;
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getActionCommand().equals("dataset.receive")) receive();
	}

	/**
	 * Cancels any pending switch and disables the time labels after 100 ms. This delay is not
	 * stored in timePanelDelay, so a later event cannot cancel it.
	 */
	public void ancestorAdded(AncestorEvent event)
	{
		if (timePanelDelay != null) timePanelDelay.interruptExecution();
		Thread t = new Thread(new TimePanelDelay(false));
		t.setDaemon(true);
		t.setName("TimePanelEnabler");
		t.start();
	}

	public void ancestorMoved(AncestorEvent event)
	{}

	/**
	 * Re-enables the time labels after 100 ms. The delay is stored so that a later event can
	 * cancel it.
	 */
	public void ancestorRemoved(AncestorEvent event)
	{
		if (timePanelDelay != null) timePanelDelay.interruptExecution();
		timePanelDelay = new TimePanelDelay(true);
		Thread t = new Thread(timePanelDelay);
		t.setDaemon(true);
		t.setName("TimePanelEnabler");
		t.start();
	}

	public void setCheckBox(JCheckBox cbox)
	{
		checkBox = cbox;
	}

	public void setCheckBoxLabel(JLabel label)
	{
		checkBoxText = label;
	}

	public void setStatusLine(JLabel status)
	{
		statusLine = status;
	}

	public void setTimeLabelPanel(JPanel panel)
	{
		timeLabelPanel = panel;
	}

	public void setDatasetTable(Table table)
	{
		datasetTable = table;
	}

	/*
	 * General Exception (with Message or even without)
	 */
	protected void handleExceptionPublic(Throwable thr)
	{
		if (processor != null) processor.handleExceptionPublic(thr);
	}

	protected boolean isInitialized()
	{
		return initialized;
	}

	/**
	 * Collects the symbname attribute of each PMCounter child (name matched case-insensitively) of
	 * the table's node. Returns null when there is no table or node, and an empty list when no
	 * child matches.
	 */
	private FieldList createFieldList()
	{
		Element clusterNode = null;
		FieldList fieldList = null;
		if (datasetTable != null)
		{
			clusterNode = datasetTable.getNode();
			if (clusterNode != null)
			{
				fieldList = new FieldList();
				Enumeration enumeration = clusterNode.getChildren();
				Node child;
				while (enumeration.hasMoreElements())
				{
					child = (Node) enumeration.nextElement();
					if (child instanceof Element)
					{
						Element element = (Element) child;
						if (element.getName().equalsIgnoreCase("PMCounter"))
						{
							String symbName = element.getAttributeValue("symbname");
							if (symbName != null) fieldList.add(symbName);
						}
					}
				}
				return fieldList;
			}
			return fieldList;
		}
		return fieldList;
	}

	/**
	 * "Total" in any letter case gives a null list, meaning no filter. Any other name is wrapped
	 * in a copy of the WQALGBPN template. The list is also null when that template is not a
	 * StringCounter. searchCond must not be null.
	 */
	private QualifierList createQualifierList(Session sess) throws HostConnectionException
	{
		String bpName = searchCond;
		QualifierList qualifierList = null;
		if (!bpName.equalsIgnoreCase("Total"))
		{
			Counter template = sess.getCounterTemplate("WQALGBPN");
			if (template instanceof StringCounter)
			{
				StringCounter wqalgbpn = new StringCounter(template, bpName);
				qualifierList = new QualifierList();
				qualifierList.add(wqalgbpn);
			}
		}
		return qualifierList;
	}

	public void dispose()
	{
		resetSnapshotStore();
	}

	/**
	 * Synchronized so the store is built only once. For example, subsystem "DB1A" and search "BP0
	 * " give the name "IFCID199StoreDB1ABP0". On a sysplex with a monitored object, that object is
	 * appended to the name and passed as an option. A failure while reading the monitored object
	 * falls back to the plain store.
	 */
	protected synchronized SnapshotStore getSnapshotStore(Session sess) throws HostConnectionException
	{
		if (snapshotStore == null)
		{
			FieldList fieldList = null;
			QualifierList qualifierList = null;
			String monitored = null;
			String name = new StringBuilder("IFCID199Store").append(processor.getDetailsWindow().getSubsystem().getName()).append(searchCond.trim()).toString();
			try
			{
				monitored = processor.getDetailsWindow().getSnapshotDisplay().getMonitoredObject();
			} catch (Throwable t)
			{}

			fieldList = createFieldList();
			qualifierList = createQualifierList(sess);
			if (DSExtractor.isSysplex(sess.getSourcePool().getDataSourceInformation()) && (monitored != null))
			{
				snapshotStore = sess.createSnapshotStoreWithOptions(fieldList, qualifierList,
						new StringBuilder(name).append(monitored).toString(), monitored);
			}
			else
			{
				snapshotStore = sess.createSnapshotStore(fieldList, qualifierList, name);
			}
		}
		return snapshotStore;
	}

	public void initialize()
	{
		initialized = true;
	}

	/**
	 * Synchronized so two action events cannot both start a receiver. The next fetch is skipped
	 * until the elapsed time reaches the interval. Elapsed time is (snapTime − timeStamp) + time
	 * since the last request − 60 s. For example, a snapshot 30 s after the stamp and 4 min since
	 * the last request gives 30000 + 240000 − 60000 = 210000 ms. That is below 300000 ms for a
	 * 5-minute interval, so the fetch is skipped. If any of the three counters is null, the check
	 * is bypassed.
	 */
	public synchronized void receive()
	{
		if (checkBox == null) return;
		if (checkBox.isSelected() == false) return;
		if (processor.getDetailsWindow().getSnapshotToolBar().getDSGComboBox().isGroupViewSelected()) return;

		if (timeStamp != null && intervalLength != null && snapTime != null)
		{
			Calendar snapTimeCal = UtilityCollection.convertTODtoCalendar(snapTime.getValue());
			Calendar timeStampCal = UtilityCollection.convertTODtoCalendar(timeStamp.getValue());
			long diff = snapTimeCal.getTime().getTime() - timeStampCal.getTime().getTime();
			diff += (System.currentTimeMillis() - lastRequestTime);
			// allow for a ragged minute
			diff -= (1000 * 60);
			if (diff < intervalLength.getValue() * 60 * 1000) return;
		}

		// A receiver that is still running makes this call a no-op.
		if (dataReceiver != null && dataReceiver.isAlive()) return;
		dataReceiver = new DataReceiver();
		dataReceiver.start();
	}

	/**
	 * Errors from release are ignored. The field is cleared in finally so the next
	 * getSnapshotStore builds a new store.
	 */
	public void resetSnapshotStore()
	{
		if (snapshotStore != null)
		{
			try
			{
				snapshotStore.release();
			} catch (Exception e)
			{} finally
			{
				snapshotStore = null;
			}
		}
	}

}
