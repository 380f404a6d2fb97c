/*
 * Abstract monitoring frame that turns menu and toolbar action commands into abstract callbacks
 * (refresh, auto refresh, history, online, back, forward, refresh rate change) for subclasses to
 * implement. It lazily builds one SwingSnapshotDisplay around the subclass's main panel and uses
 * its panel anchors to find and open drill-down views identified by counter arrays.
 * openDrillDownPanel finds the parent's anchor through getPanelAnchorForView, initializes the new
 * view and hands it to the central snapshot display. initialize also binds F1 to context help.
 */
package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.snapshot.DefaultAbstractCommonISFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

public abstract class AbstractSwingMonitoringFrame extends DefaultAbstractCommonISFrame
{
	private static final String COPYRIGHT_ = new String(
	   	"Licensed Materials - Property of Example Vendor\n" +
	   	"5724-F89\n" +
	   	"5724-F90\n" +
	   	"5655-J49\n" +
	   	"5655-J50\n" +
	   	"5697-H82\n" +
	   	"\n" +
	   	"(C) Copyright Example Vendor 1985, 2009." +
	   	"\n");

	/**
	 * Fixed name returned by getDB2XMLFileName and passed to the SwingSnapshotDisplay constructor.
	 */
	private static final String DUMMY_XML_FILENAME = "db2_uwo_dummy"; //$NON-NLS-1$
	/**
	 * Null until the first getSnapshotDisplay call, then reused for every later call.
	 */
	private SwingSnapshotDisplay dummySnapshotDisplay = null;
	/**
	 * Used both as the input map key and the action map key in initialize, which ties F1 to
	 * onShowContextHelp.
	 */
	protected final static String ACT_CMD_CONTEXT_HELP = "contextHelp";

	/**
	 * SnapshotToolbarActionListener.
	 */
	private SnapshotToolbarActionListener snapshotToolbarActionListener = null;


	/**
	 * Constructor.
	 * @param parent
	 * @param uniqueKey
	 * @param id
	 * @param title
	 * @param commandDefinitions
	 */
	public AbstractSwingMonitoringFrame(final PMFrame parent, final FrameKey uniqueKey, final Subsystem id,
																		final String title, final HashMap<?, ?> commandDefinitions)
	{
		super(parent, uniqueKey, id, title, commandDefinitions);
	}


	/**
	 * Add method for main snapshot panel.
	 * @return a tailored AbstractMonitoringView used as main panel
	 */
	protected abstract JPanel createMainPanel();


	/**
	 * Refresh action.
	 */
	protected abstract void onManualRefresh();


	/**
	 * Switch auto refresh on or off.
	 * @param autoRefresh on or off
	 */
	protected abstract void onSwitchAutoRefresh(boolean autoRefresh);


	/**
	 * Any exception while opening help is passed to handleExceptionPublic instead of being
	 * propagated, so the F1 action does not throw.
	 */
	protected void onShowContextHelp()
	{
		try
		{
			JavaHelp.getHelp(getContextHelpID(this));
		}
		catch (final Exception ex)
		{
			handleExceptionPublic(ex);
		}
	}


	/**
	 * With onShowContextHelp as written here, nothing is thrown despite the throws clause, because
	 * that method catches Exception.
	 */
	public void getPanelHelp () throws Exception
	{
	    onShowContextHelp();
	}


	protected abstract void onHistoryMode(TODCounter historyTOD);


	protected abstract void onHistoryForward();


	protected abstract void onHistoryBackward();


	protected abstract void onOnlineMode();


	protected abstract void onAutoRefreshSettingsChange(long refreshTimeInMillis);


	/**
	 * Creates a dummy.
	 * @return SwingSnapshotDisplay.
	 */
	public SwingSnapshotDisplay getSnapshotDisplay()
	{
		// createMainPanel is called only on this first call; its result is cast to
		// AbstractMonitoringView, so a subclass returning another JPanel type fails here with
		// ClassCastException.
		if(dummySnapshotDisplay == null)
		{
			dummySnapshotDisplay = new SwingSnapshotDisplay(getSubsystem(), getDB2XMLFileName(), (AbstractMonitoringView)createMainPanel());
		}
		return dummySnapshotDisplay;
	}


	/**
	 *
	 * @return A constant value(the file will not be required.)
	 */
	protected String getDB2XMLFileName()
	{
		return DUMMY_XML_FILENAME;
	}

	protected void closeAllPwhJPanels()
	{
	}

	/**
	 * Initialize
	 */
	protected void initialize()
	{
		// Superclass setup runs first because the steps below use getDetailMainPanel,
		// getSnapshotToolBar and the root pane.
		super.initialize();

		// Removing and then adding again makes the detail main panel the content pane's last
		// component, placed by add without constraints.
		getContentPane().remove(getDetailMainPanel());
		getContentPane().add(getDetailMainPanel());

		// The toolbar's own commands go to this listener, separate from the commands handled in
		// passActionEventToCommonISFrame.
		getSnapshotToolBar().addActionListener(getSnapshotToolbarActionListener());

 		// Mapping the help key to our Action
 		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), ACT_CMD_CONTEXT_HELP);
 		// The input map entry above only names the action; without this action map entry F1 would
 		// do nothing.
 		getRootPane().getActionMap().put(ACT_CMD_CONTEXT_HELP, new AbstractAction(){
 			public void actionPerformed(final ActionEvent arg0)
 			{
 				onShowContextHelp();
 			}
 		});
 	}

	protected void passActionEventToCommonISFrame(final ActionEvent aEvent)
	{
		// The superclass handles the event first; then at most one branch below runs, and commands
		// matching none are ignored here.
		super.passActionEventToCommonISFrame(aEvent);

		final String actionCommand = aEvent.getActionCommand();
		TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
							("AbstractSwingMonitoringFrame: Received action command <" + actionCommand +">."));

		if ("view.autorefresh".equals(actionCommand)) //$NON-NLS-1$
		{
			// The state is read from the toolbar toggle, not from the event, so the callback gets
			// the current selection.
			final boolean _autoRefresh = getSnapshotToolBar().isAutoRefreshSelected();
			onSwitchAutoRefresh(_autoRefresh);
		}
		else if ("view.refresh".equals(actionCommand)) //$NON-NLS-1$
		{
			onManualRefresh();
		}
		else if (	"view.history".equals(actionCommand) //$NON-NLS-1$
				||	"toolbar.starthistory".equals(actionCommand) //$NON-NLS-1$
				||	"toolbar.timeframe.changed".equals(actionCommand) //$NON-NLS-1$
				||	NLS_TOOLBAR.LAST.equals(actionCommand)
			    )
		{
			// All four commands share this branch, and the toolbar's history selection decides:
			// with history selected, onHistoryMode gets the toolbar's current TOD; otherwise
			// onOnlineMode runs.
			final boolean isHistory = getSnapshotToolBar().isHistorySelected();
			if(isHistory)
			{
				final TODCounter historyTOD = getSnapshotToolBar().getCurrentSelected();
				onHistoryMode(historyTOD);
			}
			else
			{
				onOnlineMode();
			}

		}
		else if(	("view.back".equals(actionCommand)) //$NON-NLS-1$
			    ||	("toolbar.back".equals(actionCommand)) //$NON-NLS-1$
			    )
		{
			onHistoryBackward();
		}
		else if( ("view.forward".equals(actionCommand)) //$NON-NLS-1$
			    ||	("toolbar.forward".equals(actionCommand)) //$NON-NLS-1$
			    )
		{
			onHistoryForward();
		}


	}


	/**
	 * Searches for the PanelAnchor which will be used for representing
	 * the IDCounters as a panel.
	 *
	 * @param idCounter
	 * @return
	 */
	protected CentralSnapshotDisplay.PanelAnchor getPanelAnchorForIDCounters(final Counter[] idCounter)
	{
		// Returns the first anchor in list order whose identifier counters match idCounter by name
		// and by equals(..., true), or null if none match; idCounter must not be null, since the
		// loop below iterates it.
		CentralSnapshotDisplay.PanelAnchor result = null;
		// Keyed by counter name, so with duplicate names only the last counter of that name takes
		// part in the comparison.
		final Map<String, Counter> counterMap = new HashMap<String, Counter>();
		for (final Counter c : idCounter)
		{
			counterMap.put(c.getName(), c);
		}

		final ArrayList<?> paList = getSnapshotDisplay().getPanelAnchors();
		for (int i = 0; i < paList.size(); i++)
		{
			final CentralSnapshotDisplay.PanelAnchor pa = (CentralSnapshotDisplay.PanelAnchor) paList.get(i);

			// check the length of it
			boolean match = true;
			// An anchor without identifier counters matches only an empty array: the map is then
			// empty, the content loop never reads idc, and match stays true.
			if ( pa.getIdentifierCounters() == null)
			{
				if ( idCounter.length != 0 )
				{
					match = false;
				}
			}
			else
			{
				// Lengths must agree before contents are compared; an anchor with two counters
				// never matches three.
				if ( pa.getIdentifierCounters().length != idCounter.length)
				{
					match = false;
				}
			}

			// else check the content
			if (match)
			{
				final Counter[] idc = pa.getIdentifierCounters();
				final Iterator<String> mapIter = counterMap.keySet().iterator();
				while (mapIter.hasNext())
				{
					final String s = mapIter.next();
					Counter compare = null;
					// The first anchor counter with the wanted name is used for the comparison.
					for (int j = 0; j < idc.length; j++)
					{
						if (idc[j].getName().equals(s))
						{
							compare = idc[j];
							break;
						}
					}

					// A name present in idCounter but absent from the anchor rules the anchor out.
					if (compare == null)
					{
						match = false;
					}
					else
					{
						match = compare.equals(counterMap.get(s),true);
					}

					if (!match)
					{
						break;
					}
				}
			}
			if (match)
			{
				result = pa;
				break;
			}
		}
		return result;
	}




	/**
	 * Creates and attaches a new panel anchor with the given IdentifierCounters.
	 * The view will be constructed by calling the initializeView() method.
	 *
	 * @param parentView
	 * @param newView
	 * @param idCounters
	 */
	protected void openDrillDownPanel(final AbstractMonitoringView parentView, final AbstractMonitoringView newView, final Counter[] idCounters)
	{
		// Checked only when assertions are enabled; the caller must not open a view for counters
		// that already have an anchor.
		assert ( getPanelAnchorForIDCounters(idCounters) == null );

		final CentralSnapshotDisplay.PanelAnchor parent = getPanelAnchorForView(parentView);

		// The view is initialized before its prefix is read and before it is displayed under the
		// parent anchor.
		newView.initializeView();
		final String prefix = newView.getPanelPrefix();
		((SwingSnapshotDisplay)getCentralSnapshotDisplay()).displayPanel(prefix, parent, newView, idCounters);

		// For prefix "P" and counters printing as "a" and "b", the enclosing tabbed pane gets the
		// accessible name "P-a-b-"; without a tabbed pane ancestor, this is skipped.
		final JTabbedPane ptp = GUIUtilities.findFirstParentContainer(newView, JTabbedPane.class);
		if(ptp != null)
		{
			StringBuffer accName = new StringBuffer(newView.getPanelPrefix());
			if(idCounters != null && idCounters.length > 0)
			{
				accName.append('-');
				for (int i = 0; i < idCounters.length; i++)
				{
					accName.append(idCounters[i].toString());
					accName.append('-');
				}
			}
			ptp.getAccessibleContext().setAccessibleName(accName.toString());
		}
		newView.grabFocus();
	}


	/**
	 *
	 * @param view
	 * @return
	 */
	public CentralSnapshotDisplay.PanelAnchor getPanelAnchorForView(final AbstractMonitoringView view)
	{
		CentralSnapshotDisplay.PanelAnchor result = null;
		// The main panel always maps to the anchor at index 0; any other view is matched by
		// identity with an anchor's attached panel, giving null when none holds it.
		if (view != getSnapshotDisplay().getMainPanel())
		{
			final ArrayList<?> paList = getSnapshotDisplay().getPanelAnchors();
			for (int i = 0; i < paList.size(); i++)
			{
				final CentralSnapshotDisplay.PanelAnchor pa = (CentralSnapshotDisplay.PanelAnchor) paList.get(i);
				if (pa.getAttachedPanel() == view)
				{
					result = pa;
					break;
				}
			}
		}
		else
		{
			result = getSnapshotDisplay().getPanelAnchors().get(0);
		}
		return result;
	}


	/**
	 * getSnapshotToolbarActionListener.
	 * @return the action listener.
	 */
	private SnapshotToolbarActionListener getSnapshotToolbarActionListener()
	{
		// Created once, so initialize and any later caller share the same listener instance.
		if(snapshotToolbarActionListener == null)
		{
			snapshotToolbarActionListener = new SnapshotToolbarActionListener();
		}
		return snapshotToolbarActionListener;
	}

	/**
	 * Action listener for the snapshot toolbar.
	 */
	private class SnapshotToolbarActionListener implements ActionListener
	{
		protected SnapshotToolbarActionListener()
		{
			super();
		}

		/**
		 * ActionPerformed.
		 *@param e ActionEvent
		 */
		public void actionPerformed(final ActionEvent e)
		{
			final String command = e.getActionCommand();

			if("toolbar.refresh".equals(command)) //$NON-NLS-1$
			{
				onManualRefresh();
			}
			else if("toolbar.autorefresh".equals(command)) //$NON-NLS-1$
			{
				final boolean _autoRefresh = getSnapshotToolBar().isAutoRefreshSelected();
				onSwitchAutoRefresh(_autoRefresh);
			}
			else if("toolbar.history".equals(command)) //$NON-NLS-1$
			{
				// Unlike the history branch in passActionEventToCommonISFrame, this enters history
				// mode without checking isHistorySelected.
				final TODCounter historyTOD = getSnapshotToolBar().getCurrentSelected();
				onHistoryMode(historyTOD);
			}
			else if("LeaveHistory".equals(command)) //$NON-NLS-1$
			{
				onOnlineMode();
			}
			else if ("autorefreshchange".equals(command)) //$NON-NLS-1$
			{
				// The new rate in milliseconds is read from the toolbar's refresh rate panel, not
				// from the event.
				onAutoRefreshSettingsChange(getSnapshotToolBar().getRefreshPanel().getRefreshRatePanel().getTimeInMillis());
			}
			else
			{
				// Unknown toolbar commands only produce a detailed trace line.
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
									("AbstractSwingMonitoringFrame: Received unknown snapshot toolbar action command <" + command +">."));
			}
		}
	}




}
