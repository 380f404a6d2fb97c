/*
 * Shows the lock details for the statement row picked in the deadlock statements view, in one of
 * two modes. With connection data, an HTML header sits above a container laid out from the
 * dialog's XML page description. setData(CounterTable, CounterTable) fills that container from the
 * merged counters. Without connection data, setData(int, int) hides both and shows only an
 * information box that names the blocking and waiting participants. The tables from the last full
 * setData call are kept so jumpToLockDetailsTab can ask the dialog to open the lock details of the
 * lock holder, and link clicks in the header go to the event handler built in init.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class StmtsLockDetailsPanel extends JPanel
{

  private static final String XML_TAG_NAME = "statementslockdetails"; //$NON-NLS-1$

  private DeadlockDetailsDlg mDlg = null;

  private JEditorPane mHeader = null;

  /**
   * Prebuilt HTML header for rows that have a lock table; mSimpleHeaderText replaces it when the
   * lock table is null, see setData.
   */
  private String mHeaderText = null;
  
  private String mSimpleHeaderText = null;

  private Container mLayoutedContainer = null;

  private JOptionPane mInfoPanel = null;
  private StatementsLockDetailsPanelEventHandler mEventHandler = null;

  /**
   * Kept from the last setData(CounterTable, CounterTable) call and cleared by setData(int, int),
   * so jumpToLockDetailsTab acts only while connection data is shown.
   */
  private CounterTable mConnCT = null;

  private CounterTable mLockCT = null;
  
  public StmtsLockDetailsPanel(DeadlockDetailsDlg dlg)
  {
    super();
    
    init(dlg);
  }
  
  private void init(DeadlockDetailsDlg dlg)
  {
    mDlg = dlg;

    mEventHandler = new StatementsLockDetailsPanelEventHandler(this);

    GridBagConstraints constraints = null;

    setLayout(new GridBagLayout());

    // Falls back to a fresh label's font when the look and feel defines no Label.font, so the HTML
    // header matches ordinary label text.
    Font font = UIManager.getFont("Label.font"); //$NON-NLS-1$

    if(font == null)
      font = new JLabel().getFont();

    // The doubled single quotes are MessageFormat's escape for a literal quote, so the family name
    // ends up quoted inside the CSS, e.g. font-family:'Dialog'.
    mHeaderText = MessageFormat.format("<html><body style=\"font-family:''{0}''; font-size:{1}\">{2}</body></html>", //$NON-NLS-1$
        new Object[]{font.getFamily(), new Integer(font.getSize()), NLS.get("SLDP_HEADER")} //$NON-NLS-1$
        );
    mSimpleHeaderText = MessageFormat.format("<html><body style=\"font-family:''{0}''; font-size:{1}\">{2}</body></html>", //$NON-NLS-1$
        new Object[]{font.getFamily(), new Integer(font.getSize()), NLS.get("SLDP_SIMPLE_HEADER")} //$NON-NLS-1$
    );
    
    mHeader = new JEditorPane("text/html", mHeaderText); //$NON-NLS-1$
    // Transparent and read-only so the editor pane looks like a label while still delivering
    // hyperlink events.
    mHeader.setOpaque(false);
    mHeader.setEditable(false);
    mHeader.addHyperlinkListener(mEventHandler);

    // The header takes row 0 at its natural height (weights 0), while the laid-out container added
    // in row 1 gets all extra space.
    constraints = new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    add(mHeader, constraints);

    Element pmpageElement = mDlg.getPMPageElement(XML_TAG_NAME);

    try
    {
      mLayoutedContainer = mDlg.layoutXML(pmpageElement);
    }
    catch (PMInternalException ex)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StatementsLockDetailsPanel.init: " + ex.toString()); //$NON-NLS-1$
    }

    constraints = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    add(mLayoutedContainer, constraints);

    // The information box spans both grid rows from the top left, covering the same cells as
    // header and container; it starts hidden, and the setData methods keep only one of the two
    // views visible.
    mInfoPanel = new JOptionPane("", JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, //$NON-NLS-1$
        new Object[]{new JLabel("")}); //$NON-NLS-1$
    mInfoPanel.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ), BorderFactory.createTitledBorder(NLS.get("SLDP_TIP"))));
    constraints = new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

    add(mInfoPanel, constraints);

    mInfoPanel.setVisible(false);

  }
  
  public void setData(int blockingParticipant, int waitingParticipant )
  {
    // Clearing the tables makes jumpToLockDetailsTab do nothing while only the information box is
    // shown.
    mConnCT = null;
    mLockCT = null;

    // Negative participant numbers are shown as the localized not-present text instead of a
    // number.
    Object block = blockingParticipant < 0 ? NLS.get("SLDP_NP") : new Integer(blockingParticipant);
    Object waits = waitingParticipant < 0 ? NLS.get("SLDP_NP") : new Integer(waitingParticipant);

    mInfoPanel.setMessage(MessageFormat.format(NLS.get("SLDP_INFO"), new Object[]{ block, waits})); //$NON-NLS-1$

    mHeader.setVisible(false);
    mLayoutedContainer.setVisible(false);
    mInfoPanel.setVisible(true);
    
  }

  public void setData(CounterTable connCT, CounterTable lockCT)
  {
    mConnCT = connCT;
    mLockCT = lockCT;

    // Counters are merged by name, connection counters first and then lock counters, so for a
    // shared name the lock table's counter wins; repeating blocks are skipped in both tables.
    Hashtable counterData = new Hashtable();

    Counter counter = null;
    Counter connValue = null;
    Enumeration counters = null;

    if (connCT!= null)
    {
      counters = connCT.elements();

      while (counters.hasMoreElements())
      {
        counter = (Counter) counters.nextElement();

        if (!(counter instanceof RepeatingBlock))
        {
          counterData.put(counter.getName(), counter);
        }
      }
    }
    
    if(lockCT != null)
    {
      mHeader.setText(mHeaderText);
      counters = lockCT.elements();

      while (counters.hasMoreElements())
      {
        counter = (Counter) counters.nextElement();

        if (!(counter instanceof RepeatingBlock))
        {
          // put returns the connection counter that was replaced; if its value differs, the
          // mismatch is only traced and the lock value stays.
          connValue = (Counter)counterData.put(counter.getName(), counter);
          
          if(connValue != null)
          {
            if (connValue.compareTo(counter)!= 0)
            {
              TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StatementsLockDetailsPanel.setData: " + counter.getName() + "  connValue: " + connValue + "  lockValue: " + counter); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
          }
        }
      }
    }
    else
    {
      // Without a lock table only connection counters are in the map, so the simpler header text
      // is used.
      mHeader.setText(mSimpleHeaderText);
    }

    // The dialog fills the laid-out container from the name-to-counter map built above.
    mDlg.setDataToLayoutedPanel(mLayoutedContainer, counterData);
    
    mInfoPanel.setVisible(false);
    mHeader.setVisible(true);
    mLayoutedContainer.setVisible(true);
    
  }

  public void jumpToLockDetailsTab()
  {
    // Both tables are needed: the holder number comes from the connection table and the lock name
    // from the lock table.
    if (mLockCT != null && mConnCT!= null)
    {
      Counter partNo = mConnCT.getCounterWithName("PARTICIPANT_NO_HOLDING_LK"); //$NON-NLS-1$
      
      StringCounter lockName = (StringCounter)mLockCT.getCounterWithName("LOCK_NAME"); //$NON-NLS-1$
      
      if(lockName == null)
      {
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StmtsLockDetailsPanel.jumpToLockDetailsTab.1: lockName is null"); //$NON-NLS-1$
        return;
      }
      
      if(partNo instanceof IntCounter)
      {
        mDlg.jumpToLockDetails(((IntCounter)partNo).getValue(), lockName.getValue());
      }
      else if(partNo instanceof LongCounter)
      {
        // Long participant numbers are narrowed to int for the dialog call.
        mDlg.jumpToLockDetails((int)(((LongCounter)partNo).getValue()), lockName.getValue());
      }
      else
      {
        TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StmtsLockDetailsPanel.jumpToLockDetailsTab.2: unexpected partNo value: " + partNo); //$NON-NLS-1$
      }
    }
  }
}
