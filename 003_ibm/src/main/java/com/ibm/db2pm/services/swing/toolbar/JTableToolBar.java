package com.ibm.db2pm.services.swing.toolbar;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;

/**
 * A toolbar showing buttons for table actions (sort, find, select all, deselect all, ...).
 */
public class JTableToolBar extends JToolBar implements CONST_TOOLB {


	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
		  		+ "5724-F89\n"
		  		+ "5724-F90\n"
		  		+ "5655-J49\n"
		  		+ "5655-J50\n"
		  		+ "5697-H82\n"
		  		+ "\n"
		  		+ "(C) Copyright Example Corp. 1985, 2006.\n";

  /**
   *  The actionListener to Listen to Action Events.
   */
  protected transient ActionListener aActionListener = null;
  
  /**
   * One propagator is created on first use and shared by every button of this toolbar.
   */
  private transient ActionCommandPropagator thePropagator = null;

  // ---------------------------------------------------------------------------
  // ---------------------------- CONSTRUCTOR --------------------------------
  // ---------------------------------------------------------------------------

  /**
   * Basis constructor for a JTableToolBar.
   */
  public JTableToolBar() {}

  /**
   * @param   pActionHeader The actionHeader (e.g. Component) for the buttons. 
   * @param   pButton       The desired buttons as a combination of the flags
   *                        SORT, FIND, QUALIFY, CUSTCOL, SELALL and DESELALL.
   *                        Only one button is allowed to pass too.
   */
  public JTableToolBar(String pActionHeader, int pButton) {
    // Frameless and not floatable even when the flag check below returns early with no buttons.
    Object lDummyToolBarItem = null;
    this.setBorderPainted(false);
    this.setFloatable(false);

    // check the ranges of the parameters
    if (pButton <= 0 || pButton > 63) {
      // 63 is the sum of all six flags. Zero, negative or larger values leave an empty toolbar.
      return;
    }
    // create the ToolBar Items
    if (pButton >= (SORT)) {
      // Flags are peeled off from the largest down. After the larger ones are subtracted, the
      // remainder is below twice the current flag, so ">=" tests exactly this bit. Example: 37
      // gives Sort (37-32=5), then CustCol (5-4=1), then DeselAll.
      pButton -= (SORT);
      lDummyToolBarItem = new XMLToolBarItem(SORTGIF);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setToolTipText(NLS_TOOLBAR.SSORTLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setActionCommand(
          ((pActionHeader != null) ? (pActionHeader + "_") : "")
          + ASSORTLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .addActionListener(getPropagator());
      this.add(((XMLToolBarItem) lDummyToolBarItem)); // add Sort
    }
    if (pButton >= (FIND)) {
      pButton -= FIND;
      lDummyToolBarItem = new XMLToolBarItem(FINDGIF);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setToolTipText(NLS_TOOLBAR.SFINDLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setActionCommand(
          ((pActionHeader != null) ? (pActionHeader + "_") : "")
          + ASFINDLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .addActionListener(getPropagator());
      this.add(((XMLToolBarItem) lDummyToolBarItem)); // add Find
    }
    if (pButton >= (QUALIFY)) {
      pButton -= QUALIFY;
      lDummyToolBarItem = new XMLToolBarItem(QUALIFYGIF);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setToolTipText(NLS_TOOLBAR.SFILTERLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setActionCommand(
          ((pActionHeader != null) ? (pActionHeader + "_") : "")
          + ASQUALIFYLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .addActionListener(getPropagator());
      this.add(((XMLToolBarItem) lDummyToolBarItem)); // add Filter
    }
    if (pButton >= (CUSTCOL)) {
      pButton -= CUSTCOL;
      lDummyToolBarItem = new XMLToolBarItem(CUSTCOLGIF);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setToolTipText(NLS_TOOLBAR.SCUSTCOLLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setActionCommand(
          ((pActionHeader != null) ? (pActionHeader + "_") : "")
          + ASCUSTCOLLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .addActionListener(getPropagator());
      ((XMLToolBarItem) lDummyToolBarItem).setBorderPainted(false);
      this.add(((XMLToolBarItem) lDummyToolBarItem)); // add
      // CustomizeColumns
    }
    if (pButton >= (SELALL)) {
      pButton -= SELALL;
      lDummyToolBarItem = new XMLToolBarItem(SELALLGIF);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setToolTipText(NLS_TOOLBAR.SSELALLLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setActionCommand(
          ((pActionHeader != null) ? (pActionHeader + "_") : "")
          + ASSELALLLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .addActionListener(getPropagator());
      this.add(((XMLToolBarItem) lDummyToolBarItem)); // add SelectAll
    }
    // By now only DESELALL can remain, so the remainder is 0 or 1 and "==" is enough.
    if (pButton == (DESELALL)) {
      pButton -= DESELALL;
      lDummyToolBarItem = new XMLToolBarItem(DESELALLGIF);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setToolTipText(NLS_TOOLBAR.SDESELALLLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .setActionCommand(
          ((pActionHeader != null) ? (pActionHeader + "_") : "")
          + ASDESELALLLABEL);
      ((XMLToolBarItem) lDummyToolBarItem)
      .addActionListener(getPropagator());
      this.add(((XMLToolBarItem) lDummyToolBarItem)); // add DeselectAll
    }

    // Pins the toolbar to one row as tall as the first button, at its full preferred width.
    // Nothing is resized when no button was added.
    if (this.getComponentCount() >= 1) {
      int lWidth = this.getPreferredSize().width;
      // Items set their own size in their constructor, so getHeight() is already valid before
      // layout.
      int lHeight = ((XMLToolBarItem) this.getComponentAtIndex(0)).getHeight();
      this.setPreferredSize(new Dimension(lWidth, lHeight));
      // change preferred and maximum size of the tool bar
      this.setSize(this.getPreferredSize());
      this.setMaximumSize(this.getPreferredSize());
      this.setMinimumSize(this.getPreferredSize());
    }
  }

  // ---------------------------------------------------------------------------
  // ---------------------- ActionListener Methods ---------------------------
  // ---------------------------------------------------------------------------

  /**
   * Add an action listener to the actionListener list.
   *
   * @param pActionListener The aActionlistener to be added.
   */
  public void addActionListener(ActionListener pActionListener) {
    // AWTEventMulticaster chains listeners. Adding to a null chain simply returns the new
    // listener.
    aActionListener = AWTEventMulticaster.add(aActionListener, pActionListener);
  }

  /**
   * Get the action command propagator.
   * @return ActionCommandPropagator  the action command propagator
   */
  private ActionCommandPropagator getPropagator() {
    // Created lazily so the no-argument constructor builds no propagator.
    if (thePropagator == null) {
      thePropagator = new ActionCommandPropagator();
    }
    return thePropagator;
  }

  /**
   * Remove an action listener from the actionListener list.
   *
   * @param pActionListener The aActionlistener to be removed.
   */
  public void removeActionListener(ActionListener pActionListener) {
    aActionListener = AWTEventMulticaster.remove(aActionListener, pActionListener);
  }

  /**
   * Re-fires every button event with this toolbar as the source, keeping the ID and action
   * command, so listeners register once on the toolbar rather than on each button.
   */
  private class ActionCommandPropagator implements ActionListener {
    /**
     * Invoked when a toolbar item is pushed.
     *
     * @param pActionEvent The pressed button.
     */
    public void actionPerformed(ActionEvent pActionEvent) {
      // Clicks are dropped while no listener is registered.
      if (aActionListener == null) {
        return;
      }
      // create an action event and fire it
      aActionListener.actionPerformed(new ActionEvent(JTableToolBar.this,
                                                      pActionEvent.getID(),
                                                      pActionEvent.getActionCommand()));
    }

  }

}
