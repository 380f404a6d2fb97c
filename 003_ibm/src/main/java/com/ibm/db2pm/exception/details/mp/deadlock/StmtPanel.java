/*
 * Shows a deadlock statement as a header, a name/value table and a statement text panel, stacked
 * vertically. init loads the ordered list of counter names once, from a properties file named
 * after this class. setStatement filters that list down to the names present in the connection or
 * statement table. It feeds the remaining names to StmtTableModel and fixes the column widths to
 * the longest values. It then picks the statement text, preferring the statement table over the
 * connection table.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class StmtPanel extends JPanel 
{  
  /**
   * Master list of counter names in display order. Each setStatement call works on a copy of it.
   */
  private ArrayList       mNameList       = null;
  private JLabel          mHeader         = null;
  private JScrollPane     mStmtTableSP    = null;
  private JPanel          mStmtTablePanel = null;
  private JTable          mStmtTable      = null;
  private StmtTableModel  mStmtTableModel = null;
  private StmtTextPanel   mStmtTextPanel  = null;

  public StmtPanel(DeadlockDetailsDlg dlg)
  {
    super();
    
    init();
  }

  private void init()
  {
    // Turns the class name into a resource path, for example a/b/StmtPanel becomes
    // a/b/StmtPanel.properties, and loads it through the system class loader.
    String path = getClass().getName().replaceAll("\\.", "/") + ".properties";
    InputStream is = ClassLoader.getSystemResourceAsStream(path);
    Properties p = new Properties();
    try
    {
      p.load(is);
    }
    catch (IOException ex)
    {
      TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StatementPanel.init(dlg): " + ex.toString());
    }
    finally
    {
      if (is != null)
      {
        try
        {
          is.close();
        }
        catch (IOException ex)
        {
          TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "StatementPanel.init(dlg): " + ex.toString());
        }
      }
    }
    mNameList = new ArrayList(p.size());
    // Reads keys "1" to "n", where n is the number of properties, so the file must number its
    // entries from 1 without gaps. A missing number adds null at that position.
    for (int i=1; i<=p.size(); i++)
    {
      mNameList.add(p.getProperty(Integer.toString(i)));
    }
    
    GridBagConstraints c = null;
    
    this.setLayout(new GridBagLayout());

    mHeader = new JLabel(NLS.get("STMTPN_DEADLOCK_STMT"));
    c = new GridBagConstraints(
        0 , 0                       // x/y
        , 1 , 1                     // width/height
        , 0.0 , 0.0                 // weightx/weighty
        , GridBagConstraints.WEST   // anchor
        , GridBagConstraints.BOTH   // fill
        , new Insets(0 , 0 , 0 , 0) // insets
        , 0 , 0                     // ipadx/y
    );
    this.add(mHeader , c);
    
    mStmtTableModel = new StmtTableModel();
    mStmtTable = new JTable(mStmtTableModel);
    mStmtTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    mStmtTable.setShowGrid(false);
    mStmtTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mStmtTablePanel = new JPanel(new GridLayout(1,1));
    mStmtTablePanel.add(mStmtTable);
    mStmtTableSP = new JScrollPane(mStmtTablePanel);
    // Sets a preferred height of 11 table rows and a width of 325 pixels. The table is wrapped in
    // a GridLayout panel, so it fills the scroll pane.
    mStmtTableSP.setPreferredSize(new Dimension(325, 11 *  mStmtTable.getRowHeight()));
    c = new GridBagConstraints(
        0 , 1                       // x/y
        , 1 , 1                     // width/height
        , 1.0 , 1.0                 // weightx/weighty
        , GridBagConstraints.WEST   // anchor
        , GridBagConstraints.BOTH   // fill
        , new Insets(0 , 0 , 0 , 0) // insets
        , 0 , 0                     // ipadx/y
    );
    this.add(mStmtTableSP , c);
    
    mStmtTextPanel = new StmtTextPanel();
    c = new GridBagConstraints(
        0 , 2                       // x/y
        , 1 , 1                     // width/height
        , 1.0 , 1.0                 // weightx/weighty
        , GridBagConstraints.WEST   // anchor
        , GridBagConstraints.BOTH   // fill
        , new Insets(0 , 0 , 0 , 0) // insets
        , 0 , 0                     // ipadx/y
    );
    this.add(mStmtTextPanel , c);
  }
  
  /**
   * A null connection table switches the header to the generic statement details text. Either
   * table may be null. A name is kept if either table has a counter with that name.
   */
  public void setStatement(CounterTable connCT, CounterTable stmtCT)
  {
    if (connCT == null)
    {
      mHeader.setText(NLS.get("STMTPN_STMT_DETAILS"));
    }
    else
    {
      mHeader.setText(NLS.get("STMTPN_DEADLOCK_STMT"));
    }

    // ArrayList.clone is shallow, so removing names here does not change mNameList.
    List list = (List) mNameList.clone();
    // Walks backwards so that remove(i) only shifts entries that have already been checked.
    for (int i=list.size()-1; i>=0; i--)
    {
      String name = (String) list.get(i);
      boolean found = false;
      
      found = (connCT != null && connCT.getCounterWithName(name) != null);
      found = found || (stmtCT != null && stmtCT.getCounterWithName(name) != null);
      
      if (!found)
      {
        list.remove(i);
      }
    }

    mStmtTableModel.setData(list, connCT, stmtCT);

    int[] cols = new int[] {-1, -1};
    int r = -1;
    int c = -1;
    // Finds the longest toString length in each of the first two columns. Null cells are skipped.
    for (c=0; c<cols.length; c++)
    {
      for (r=mStmtTableModel.getRowCount()-1; r>=0; r--)
      {
        Object v = mStmtTableModel.getValueAt(r,c); 
        if ( v != null && v.toString().length() > cols[c])
        {
          cols[c] = v.toString().length(); 
        }
      }
    }

    FontMetrics fm = mStmtTable.getFontMetrics(mStmtTable.getFont());
    for (c=0; c<cols.length; c++)
    {
      TableColumn tc = mStmtTable.getColumnModel().getColumn(c);
      // Width equals the character count times the pixel width of 'm'. For example, 12 characters
      // at 8 pixels give 96. Setting the minimum, maximum and preferred widths to that value fixes
      // the column, and with auto-resize off the table does not stretch it.
      int width = cols[c] * fm.charWidth('m');
      tc.setWidth(width);
      tc.setMaxWidth(width);
      tc.setMinWidth(width);
      tc.setPreferredWidth(width);
    }
    
    StringCounter stmtCounter = null;
    RepeatingBlock rb = null;
    // The statement table's STMT_TEXT wins. If it also has a REPSTMTVALS repeating block, that
    // block is passed along with the text.
    if (stmtCT != null)
    {
      stmtCounter = (StringCounter) stmtCT.getCounterWithName("STMT_TEXT");
      if (stmtCounter != null)
      {
        rb = (RepeatingBlock) stmtCT.getCounterWithName("REPSTMTVALS");
        if (rb != null)
        {
          mStmtTextPanel.setStatement(stmtCounter.getValue(), rb);
        }
        else
        {
          mStmtTextPanel.setStatement(stmtCounter.getValue());
        }
        return;
      }
    }
    
    // Used only when the statement table gave no text. A connection's statement text is shown
    // without parameter values.
    if (connCT != null)
    {
      stmtCounter = (StringCounter) connCT.getCounterWithName("STMT_TEXT");
      if (stmtCounter != null)
      {
        mStmtTextPanel.setStatement(stmtCounter.getValue());
        return;
      }
    }
    
    // No text in either table clears the text panel.
    mStmtTextPanel.setStatement(null);
    return;
  }
}
