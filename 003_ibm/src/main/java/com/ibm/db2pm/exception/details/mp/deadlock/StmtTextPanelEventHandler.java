package com.ibm.db2pm.exception.details.mp.deadlock;

import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Handle the hyperlink, selection and caret events of the statement text panel.
 * 
 *
 */
class StmtTextPanelEventHandler implements HyperlinkListener, ListSelectionListener, CaretListener
{

//=================================================================================
//members
//=================================================================================

	private StmtTextPanel mPanel=null;
	
//=================================================================================
//constructors
//=================================================================================

	/**
	 * Constructor with the parent panel componenent.
	 * 
	 * @param panel the statement text panel
	 */
	StmtTextPanelEventHandler(StmtTextPanel panel)
	{
		this.mPanel = panel;
	}

//=================================================================================
//methods
//=================================================================================

	/**
	 * Handle a url link clicking in the 'Statement text:'
	 * Area.
	 * 
	 * @param e attribute indicating if the parameter value
	 * should be shown or hidden.
	 */
	public void hyperlinkUpdate(HyperlinkEvent e)
	{		
		// Only activated links act. The link description picks show or hide, and any other
		// description is ignored.
		if(HyperlinkEvent.EventType.ACTIVATED == e.getEventType())
		{
			if("SHOW".equals(e.getDescription()))
				this.mPanel.showValue();	
			else if("HIDE".equals(e.getDescription()))
				this.mPanel.hideValues();	
		}
	}

	/**
	 * Handle "new param selected" in the param marker table.
	 * 
	 * @param e the event
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		
		// Waits for the final selection so a drag marks only once.
		if (e.getValueIsAdjusting())
			return;
		
		if (e.getSource() instanceof ListSelectionModel)
		{
			// An empty selection gives -1, which markParameter treats as "clear the highlight".
			this.mPanel.markParameter(((ListSelectionModel) e.getSource()).getMinSelectionIndex());
		}
	}

	/**
	 * Handle a caret event in the statement pane.
	 * 
	 * @param e the event
	 */
	public void caretUpdate(CaretEvent e)
	{
		// Dot and mark are in either order depending on the selection direction. The lower offset
		// is always passed first.
		if (e.getDot() <= e.getMark())
			this.mPanel.selectParameterTableRow(e.getDot(),e.getMark());
		else
			this.mPanel.selectParameterTableRow(e.getMark(),e.getDot());
	}

} // end of StmtTextPanelEventHandler
