/*
 * Handles the button actions of a statement call area. On construction it enables or disables the
 * explain button, depending on whether the explain client is installed and supports the
 * subsystem's data source. An "explain" command builds explain parameters from the call area and
 * runs an explain on the UI thread. A "viewstatement" command starts a worker thread that tries to
 * load the long statement text for the cluster and statement hash, then opens or reuses a
 * statement frame on the event dispatch thread. The worker clears newWindowThread when it ends,
 * and clicks are ignored while that field is non-null.
 */
package com.ibm.db2pm.end2end.ui.controller;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.connectors.hostconnection.End2EndDAOFactory;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.view.E2EStatementViewCallArea;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.dialogs.SQLStatementFrame;
import com.ibm.db2pm.services.swing.dialogs.SQLStatementFrameUniqueKey;
import com.ibm.db2pm.services.ve_client_udb.model.VE_API_Client;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Explain;
import com.ibm.db2pm.services.ve_client_udb.model.VE_Parameters;
import com.ibm.db2pm.services.ve_client_udb.utility.VESupport;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Exception;
import com.ibm.db2pm.services.ve_client_udb.utility.VE_Internal_Exception;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class E2ECallAreaEventHandler implements ActionListener
{
	//private variables
	@SuppressWarnings("unused")
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +"\n(C) Copyright IBM Corp. 1985, 2009.\n";
	private E2EStatementViewCallArea callArea;
	private WorkloadCluster cluster;
	private LongCounter statementHash;
	/**
	 * Non-null while a view-statement worker is running; openNewWindow starts no new worker until
	 * the worker resets this in its finally block.
	 */
	private Thread newWindowThread = null;

	/**
	 * Constructor
	 */
	public E2ECallAreaEventHandler(E2EStatementViewCallArea aCallArea, WorkloadCluster cluster, LongCounter stmtHash)
	{
		super();
		this.callArea = aCallArea;
		this.cluster = cluster;
		this.statementHash = stmtHash;
		// Runs last because init reads the call area's subsystem, statement text and explain
		// button.
		init();
	}

	/**
	 * If the explain client is not installed, the button's enabled state is left as the call area
	 * created it, and only a trace line is written.
	 */
	private void init()
	{
		//check whether VE exists or not
		if (VE_API_Client.isVeInstalled())
		{
			// Checks the data source information of the call area's subsystem against the versions
			// the explain support accepts.
			if ( VESupport.isVESupported(this.callArea.getSubsystem().getDataSourceInformation()) )
			{
				//enable VE button for SQL stmt
				this.callArea.getExplainButton().setEnabled(Boolean.TRUE.booleanValue());
			}
			else
			{
				this.callArea.getExplainButton().setEnabled(Boolean.FALSE.booleanValue());
				TraceRouter.println(TraceRouter.ENDTOEND,TraceRouter.COMPLETE,"Visual Explain Button has been disabled for statement "+this.callArea.getStmtText() + " because the DB version combination is not supported"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		else
		{
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.TRACE, "STMT is n/p , n/a or n/c !! Explain button is disabled!");
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		//perform actions as a js-action event occurs
		if (event.getSource() instanceof JButton)
		{
			// Commands are compared case-insensitively; other commands and events from non-button
			// sources are ignored.
			if (event.getActionCommand().equalsIgnoreCase("explain")) //$NON-NLS-1$
				launchVisualExplain();
			else if (event.getActionCommand().equalsIgnoreCase("viewstatement")) //$NON-NLS-1$
				openNewWindow();
		}
	}

	/**
	 * This method is used to open New Visual Explain Window
	 */
	private void launchVisualExplain()
	{
		VE_Parameters ve_parameters = null;

		// The monitoring frame of the parent view becomes the owner passed to the explain
		// parameters.
		Frame frame = this.callArea.getParentView().getAbstractSwingMonitoringFrame();

		try {
			// The parameters combine the call area's subsystem, statement text and database name
			// with fixed values; if construction fails, the method traces the error and returns,
			// so no explain is attempted.
			ve_parameters = new VE_Parameters(frame, this.callArea.getSubsystem(),
					this.callArea.getStmtText(), String.valueOf(2),
					String.valueOf(15),
					"", "", "", "0", this.callArea.getDataBaseName()
			);
		} catch (VE_Internal_Exception e) {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.TRACE, "Internal Error in creating new VE_Parameters object: " + e.getMessage());
			e.printStackTrace();
			return;
		}
		VE_Explain ve_Explain = null;
		// VE_Parameters was created successfully when this point is reached.
		try {
			// A failure here is only traced; ve_Explain stays null and the explain step below is
			// skipped.
			ve_Explain = new VE_Explain(ve_parameters);
		} catch (VE_Internal_Exception e) {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.TRACE, "Internal Error in creating new VE_Explain object:: " + e.getMessage());
			e.printStackTrace();
		}

		try {
			if (ve_Explain != null) {
				// Explain errors are traced and swallowed, so the button handler never propagates
				// a VE_Exception.
				ve_Explain.explain();
			}
		} catch (VE_Exception e) {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.TRACE, "VE_Exception in explain(): " + e.getMessage());
			e.printStackTrace();
		}
	}

	private void openNewWindow()
	{
		// Guards against a second worker while one is still loading the text for this handler.
		if ( this.newWindowThread == null )
		{
			this.newWindowThread = new Thread(new Runnable()
			{
				public void run()
				{
					PMFrame parent = E2ECallAreaEventHandler.this.callArea.getParentView().getAbstractSwingMonitoringFrame();
					try
					{
						// The wait cursor is set from the worker thread; the finally block resets
						// it even if loading throws a runtime exception.
						parent.setWaitMousePointer(true);
						// Default text from the call area, used when no cluster or valid hash is
						// available or the lookup finds nothing.
						String stmtText = E2ECallAreaEventHandler.this.callArea.getStmtText();
						try
						{	
							if ( E2ECallAreaEventHandler.this.cluster != null )
							{
								// The long text is looked up only when both a cluster and a valid
								// statement hash exist.
								if ( E2ECallAreaEventHandler.this.statementHash != null && E2ECallAreaEventHandler.this.statementHash.isValid() ) 
								{
									CounterAccessDAO cad;
		
									cad = End2EndDAOFactory.getInstance().createCounterAccessDAO(E2ECallAreaEventHandler.this.callArea.getSubsystem());
									// The DAO is given a timeframe and aggregation level before
									// the load call.
									cad.setDataTimeframe(new Timeframe(1800L));
									cad.setAggregationLevel(AggregationLevel.AGG_LEVEL_1);
		
									// Requests only the long-text metric's columns and passes an
									// empty array as the last argument.
									Map<E2EAggregatedColumnDefinition, Counter> map = cad.loadSingleStatementMetrics(E2ECallAreaEventHandler.this.cluster, E2ECallAreaEventHandler.this.statementHash,  E2EMetricType.StmtE2EStatementTextLong.getColumns(),  
										new E2EAggregatedColumnDefinition[0]);
		
									// Reads the counter of the first long-text column; if it is
									// missing or invalid, the call area text is kept.
									Counter c = map.get(E2EMetricType.StmtE2EStatementTextLong.getColumns()[0]);
									if ( c != null && c.isValid() ) stmtText = c.toString();
								}
							}
						}
						catch (E2EModelUpdateException e)
						{
							TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, e);
							// On a model update failure the frame falls back to the call area's
							// text.
							stmtText = E2ECallAreaEventHandler.this.callArea.getStmtText();
						}
						final String frameText = stmtText;
						final PMFrame owner = parent;
						// Frame lookup and creation are queued on the event dispatch thread
						// instead of being done from this worker.
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								// The key is built from the text, so a frame already open for the
								// same statement text is found and shown again instead of
								// duplicated.
								SQLStatementFrameUniqueKey theKey = new SQLStatementFrameUniqueKey(frameText);
								PMFrame theFrame = PMFrame.getFrame(theKey);
								if (theFrame == null)
								{
									String title = NLSMgr.get().getString("E2E_MONITORING_PANEL");
									theFrame = new SQLStatementFrame(owner, theKey, title);
								}
								theFrame.setVisible(Boolean.TRUE.booleanValue()); 
							}
						});
					}
					finally
					{
						// Runs once the frame work is queued, which may be before the frame
						// appears; clearing the thread field re-enables the next click.
						parent.setWaitMousePointer(false);
						E2ECallAreaEventHandler.this.newWindowThread = null;
					}
				}
			});
			this.newWindowThread.start();
		}
	}
}
