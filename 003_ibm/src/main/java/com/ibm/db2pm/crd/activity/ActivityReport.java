package com.ibm.db2pm.crd.activity;

import com.ibm.db2pm.crd.activate.CRDSlot;
import com.ibm.db2pm.crd.activate.CRDSlotStatusWindow;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.crd.DataSetHandler;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

/**
 * Status and report window of an SQL activity trace started by SQLActivityEntry. While the CRD
 * slot collects, the slot status is polled and shown with the start time and the stop criteria;
 * the Stop button ends the collection early. Once the slot reports the collection terminated,
 * the report data set written on the host is read and shown.
 */
public class ActivityReport extends JFrame implements ActivityConstants, ActionListener {

	private static final int POLL_MILLIS = 5000;

	private final SQLActivityEntry entry;
	private final CRDSlot slot;
	private final SQLActivityEntry.StopCriterionInfo stopInfo;
	private final Subsystem subsystem;
	private final String outputDataSet;

	private final JLabel statusLabel = new JLabel(" ");
	private final JEditorPane reportPane = new JEditorPane();
	private final JButton stopButton = new JButton(resNLSB1.getString("SATStop"));
	private final JButton closeButton = new JButton(resNLSB1.getString("Close"));
	private final Timer timer = new Timer(POLL_MILLIS, this);

	public ActivityReport(SQLActivityEntry entry, CRDSlot slot, SQLActivityEntry.StopCriterionInfo stopInfo,
			Subsystem subsystem, String outputDataSet) {
		this.entry = entry;
		this.slot = slot;
		this.stopInfo = stopInfo;
		this.subsystem = subsystem;
		this.outputDataSet = outputDataSet;

		reportPane.setEditable(false);
		reportPane.setContentType("text/html");
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(stopButton);
		buttons.add(closeButton);
		stopButton.addActionListener(this);
		closeButton.addActionListener(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(statusLabel, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(reportPane), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(800, 500);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				timer.stop();
				ActivityReport.this.entry.cleanUp();
			}
		});
		showStatus();
		timer.start();
	}

	/** Timer ticks poll the slot; the buttons stop the collection or close the window. */
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource() == closeButton) {
				dispose();
				return;
			}
			if (e.getSource() == stopButton) {
				stopButton.setEnabled(false);
				slot.deactivate();
			}
			slot.refreshMySlot();
			showStatus();
			if (slot.getStatus() == CRDSlot.COLLECTIONTERMINATED) {
				timer.stop();
				stopButton.setEnabled(false);
				showReport();
			}
		} catch (Exception ex) {
			timer.stop();
			new MessageBox(this).showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, ex.getMessage());
		}
	}

	private void showStatus() {
		StringBuffer text = new StringBuffer(CRDSlotStatusWindow.getTextForStatus(slot.getStatus()));
		if (stopInfo.calTimeTraceStarted != null)
			text.append(" - ").append(resNLSB1.getString("StartTime")).append(' ').append(stopInfo.calTimeTraceStarted.getTime());
		if (stopInfo.sTotalTime != null)
			text.append(" - ").append(stopInfo.sTotalTime);
		if (stopInfo.bWantsRecords)
			text.append(" - ").append(stopInfo.iRecords);
		statusLabel.setText(text.toString());
	}

	/** Reads the report data set from the host, as HTML lines of ReportRecordLength bytes. */
	private void showReport() throws Exception {
		ManagedSessionPool msp = subsystem.getSessionPool();
		Session session = msp.lockSession();
		try {
			reportPane.read(new DataSetInputStream(new DataSetHandler(session).getTextStream(outputDataSet),
					ReportRecordLength), reportPane.getDocument());
		} finally {
			msp.releaseSession(session);
		}
		slot.shutdown();
	}
}
