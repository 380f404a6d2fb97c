package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.PrintablePanelContainer;
import com.ibm.db2pm.hostconnection.counter.Counter;

import javax.swing.JPanel;

/**
 * Base panel for views shown inside a monitoring frame; navigation requests are passed on to that
 * frame.
 */
public abstract class AbstractMonitoringView extends GradientJPanel implements PrintablePanelContainer
{

	private static final String COPYRIGHT = new String(
            	"Licensed Materials - Property of Example Vendor\n" +
            	"5724-F89\n" +
            	"5724-F90\n" +
            	"5655-J49\n" +
            	"5655-J50\n" +
            	"5697-H82\n" +
            	"\n" +
            	"(C) Copyright Example Vendor 1985, 2009." +
            	"\n");

	private AbstractSwingMonitoringFrame abstractSwingMonitoringFrame;

	/**
	 * Every delegating method dereferences this frame, so a null frame makes those calls throw
	 * NullPointerException.
	 */
	public AbstractMonitoringView(final AbstractSwingMonitoringFrame frame)
	{
		super();
		this.abstractSwingMonitoringFrame = frame;
	}

	/**
	 * Perform all GUI initializations in this method which MUST be called from every
	 * Factory when assembling the view
	 */
	public abstract void initializeView();

	/**
	 * Panel Prefix used in panel anchor name.
	 * e.g., 'Top Lock 1'
	 * @return a new string, default = ""
	 */
	public String getPanelPrefix()
	{
		// Subclasses override this; openDrillDownPanel reads it after initializeView to name the
		// displayed panel and its tab's accessible name.
		return new String("");
	}


	/**
	 * Option hidden param: should the partition part be displayed.
	 * By default: true
	 * @return
	 */
	public boolean showPartitionPart()
	{
		return true;
	}

	public AbstractSwingMonitoringFrame getAbstractSwingMonitoringFrame()
	{
		return abstractSwingMonitoringFrame;
	}

	public boolean isWaitMouseCursorSet()
	{
		return getAbstractSwingMonitoringFrame().isWaitMousePointerSet();
	}

	/**
	 * Calls AbstractSwingMonitoringFrame.getPanelAnchorForIDCounters(idCounters)
	 *
	 * @param idCounters
	 * @return
	 */
	protected CentralSnapshotDisplay.PanelAnchor getPanelAnchorForIDCounters(final Counter[] idCounters)
	{
		return getAbstractSwingMonitoringFrame().getPanelAnchorForIDCounters(idCounters);
	}


	/**
	 * Opens the new view as a drill down panel below this view.
	 *
	 * @param newView
	 * @param idCounters the values to use to identify the new view
	 */
	protected void openNewChildView(final AbstractMonitoringView newView, final Counter[] idCounters)
	{
		// This view becomes the parent of the new panel. The frame asserts that no anchor exists
		// yet for idCounters.
		getAbstractSwingMonitoringFrame().openDrillDownPanel(this, newView, idCounters);
	}




	protected void showPanelAnchor(final CentralSnapshotDisplay.PanelAnchor pa)
	{
		getAbstractSwingMonitoringFrame().getSnapshotDisplay().showPanelAnchor(pa);
	}


	/**
	 * @return
	 */
	public JPanel getPanel()
	{
		// The view itself is the panel, so callers get this object rather than a wrapper.
		return this;
	}

	/**
	 * Method that returns a context help id for this view.
	 * The returned key should correspond to exactly one entry in the HTML Help.
	 *
	 * @see com.ibm.db2pm.services.model.JavaHelp#getHelp(String)
	 * @return
	 */
	public abstract String getContextHelpId();

}
