package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * This class allows to highlight table rows in one or more slave table/s at runtime depending on the seleted row in the master table.
 * In the master and in the slave tables, rows have a common key identifier which function is to connect rows in the master with rows in the slaves table.
 * The common key is typicall the cluster key.
 * In order to highlight slave rows, the slave table must have the same cluster key also in childs.
 * THe rows with same cluster key identifier in slave table (ev. also in all slave tables together) will be highlighted when a master row is selected.
 * Master table and all slave tables must have models implementing the {@link IHighlightableTableModel}.
 * 
 */
public class CrossTableHighlightingAdapter  extends AbstractDebugPrintableObject implements ListSelectionListener, TableCellRenderer
{
  /**
   * Kept as a constant string so the notice is part of the class.
   */
  private static final String COPYRIGHT = new String( 
          "Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$ 
          "5724-F89\n" + //$NON-NLS-1$ 
          "5724-F90\n" + //$NON-NLS-1$ 
          "5655-J49\n" + //$NON-NLS-1$ 
          "5655-J50\n" + //$NON-NLS-1$ 
          "5697-H82\n" + //$NON-NLS-1$ 
          "\n" + //$NON-NLS-1$ 
          "(C) Copyright Sample Vendor 1985, 2009.\n");  //$NON-NLS-1$ 
  
  /**
   * The master is only read for its selection and row IDs. Its rows are never flagged as
   * highlighted here.
   */
  private JTable masterTable = null;
  private List<JTable> slaveTables = new ArrayList<JTable>();
  private Map<JTable, TableCellRenderer> slaveTableRenderers = new HashMap<JTable, TableCellRenderer>();
  
  private String  currentMasterSelectionKey = null;
  
  /**
   * CTOR. Registers this adapter as selection listener of the master table.
   * @param newMasterTable the master table; its model must implement {@link IHighlightableTableModel}
   */
  public CrossTableHighlightingAdapter(JTable newMasterTable)
  { 
    // Checked only when assertions are enabled. Otherwise a model of the wrong type fails later,
    // with a ClassCastException in valueChanged.
    assert newMasterTable.getModel() instanceof IHighlightableTableModel;
    this.masterTable = newMasterTable;
    // This class never removes the registration, so the adapter stays attached as long as the
    // master's selection model lives.
    newMasterTable.getSelectionModel().addListSelectionListener(this);
  }  
  
  /**
   * add a slave table.
   * @param slaveTable
   * @param renderer
   */
  public void addSlaveTable(JTable slaveTable, TableCellRenderer renderer)
  { 
    // The list does not reject duplicates. A table added twice is processed twice, and only its
    // last renderer is kept in the map.
    this.slaveTables.add(slaveTable);
    setDefaultRenderer(slaveTable, renderer);
  }
  
  /**
   * overwrite the default renderer of the slave table.
   * This is to make highlighting compatible which already existing renderers.
   * The default renderer is internally used for coloring rows.
   * @param slaveTable
   * @param renderer
   */
  public void setDefaultRenderer(JTable slaveTable, TableCellRenderer renderer)
  {
    slaveTableRenderers.put(slaveTable, renderer);
  }
 
  /**
   * Implementation of {@link javax.swing.event.ListSelectionListener}.
   * Called when the user makes a selections on the master table ONLY 
   */
  public void valueChanged(ListSelectionEvent arg0) 
  {
    int selRow = masterTable.getSelectedRow();
    // Reset first, so that clearing the master selection (row -1) removes every slave highlight.
    currentMasterSelectionKey = null;
    if(selRow != -1)
    {  
      // The row ID may be null. In that case no slave row matches.
      currentMasterSelectionKey = ((IHighlightableTableModel)masterTable.getModel()).getRowID(selRow);
    }
    changeSlaveHighlighting();
  }
 
  /**
   * Implementation of {@link javax.swing.table.TableCellRenderer}.
   * Highlights the cell and/or selects it depending on the cell selection and cell highlighting.
   * The selection changes always on the master and the higlighting on the slaves.
   * The uppler layers will call this metod on all tables with its own renderer
   */
  public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
      boolean hasFocus, int row, int column)
  {
    assert t.getModel() instanceof IHighlightableTableModel;
    
    // Every table rendered through this adapter, the master included, needs a delegate registered
    // with setDefaultRenderer. Otherwise the map lookup returns null and this line throws.
    Component comp = slaveTableRenderers.get(t).getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
    IHighlightableTableModel model = ((IHighlightableTableModel)t.getModel());
    boolean hg = model.isHighlighted(row);
    // Start from the table's plain colors, so that unselected, unhighlighted cells undo any colors
    // the delegate or an earlier cell left on the shared component.
    Color back = t.getBackground();
    Color fore = t.getForeground();
    // try to set the selection color - defaults to allways defaults for existing renderer 
    if (hg)
    {
      // A highlighted row takes the highlight colors even when it is selected. Selection only
      // darkens them.
      back = getHighlightColor(t, isSelected);
      fore = getForegroundHighlightColor(t, isSelected);
      comp.getAccessibleContext().setAccessibleDescription(NLS.NLSB1.getString("ACC_HIGHLIGHTED")); //$NON-NLS-1$
    }
    else
    {
      if(isSelected)
      {
        back = t.getSelectionBackground();
        fore = t.getSelectionForeground();
      }
    }
    if (!hg)
    {
    	// if the component was highlighted before, clear the access info in order to avoid old accessibility info. for unhighlighted cells. 
    	comp.getAccessibleContext().setAccessibleDescription("");
    }
    
    comp.setBackground(back);
    comp.setForeground(fore);
    return comp;
  }
  
  /*
   * get the color used for foreground highlighting in the specified table.
   * if LAF high contrast mode is on, the method returns the appropriate color for this mode: the foreground highlight color is equal to the table's selection foreground color.
   * else, the highlight color is equal to the table's proper foreground color.
   * if the row is selected (row cell fulfils isSelected=true cell renderer param) and LAF high contrast is off,
   * the foreground highlight color is equal to the table's selection foreground color.
   * @param table the table for which the color is desired
   * @param isSelected true if the row in the table holding the cell is selected
   * @return
   */
  private Color getForegroundHighlightColor(JTable table, boolean isSelected)
  {
	  // The table's own foreground is used only when high contrast is off and the row is not
	  // selected.
	  Color col = table.getForeground();
	  if (AccessibilityHelper.isHighContrastLAF() || isSelected)
	  {
		  col = table.getSelectionForeground();
	  }
	  return col; 
  }
  
  /*
   * get the color used for highlighting  cells the specified table.
   * if LAF high contrast mode is on, the method returns the appropriate color for this mode: the highlight color is slightly brighter or darker than the table's selection background color.
   * else, the highlight color is equal to the hard coded default high definition color.
   * if the row is selected (row cell fulfils isSelected=true cell renderer param),
   * the highlight color is made slightly darker.
   * @param table the table for which the color is desired
   * @param isSelected true if the row in the table holding the cell is selected
   * @return
   */
  private Color getHighlightColor(JTable table, boolean isSelected)
  {
	  // This fixed color is used only when high contrast is off. When the row is selected,
	  // darker() scales each channel by 0.7: (224,223,227) becomes (156,156,158).
	  Color highLightColor = new Color(224,223,227);
	  if (AccessibilityHelper.isHighContrastLAF())
	  {
		  highLightColor = table.getSelectionBackground();
		  if (!isSelected)
		  {
		    // brighter() cannot lift pure white, so a white selection background is darkened
		    // instead. This keeps the highlight visibly different from the background.
		    if (highLightColor.getGreen() == 255 && highLightColor.getBlue() == 255&& highLightColor.getRed() == 255)
		    {
		      highLightColor = highLightColor.darker();
		    }
		    else
		    {
		      highLightColor = highLightColor.brighter();
		    }
		  }
	  }
	  // This applies in both modes. In high contrast a selected row gets the selection background
	  // darkened once.
	  if (isSelected)
	  {
		  highLightColor = highLightColor.darker();
	  }
	  return highLightColor;
	  
  }

  /**
   * Called always when a selection changes although triggered by selection in the master.
   * This method change highlighting in the slave tables - i.e. sets the <i>highlighted</i> value in slave table model to 'true' if the rows in the slave have the same clutser index as the selected row number in master.
   * The slave rows have always a keys identifier. Two rows have the same clutser index if they have also the same identifier.
   */
  private void changeSlaveHighlighting() 
  {
    for(int i=0; i<slaveTables.size(); i++)
    {
      JTable tab = slaveTables.get(i);
      IHighlightableTableModel model = (IHighlightableTableModel)tab.getModel();
      // All rows of every slave are rewritten on each master selection event, so old highlights
      // are always cleared.
      for(int j=0; j<model.getRowCount(); j++)
      {
          String id = model.getRowID(j);
          boolean highlight = false; 
          // The match is an exact string match, and a null on either side never matches. Any
          // number of rows in any number of slaves can match.
          if(currentMasterSelectionKey != null && id != null && currentMasterSelectionKey.equals(id)) 
          {
            highlight = true;
          }
          model.setHighlighted(j, highlight);
      }
    } 
  }

/**
 * {@inheritDoc}
 */
@Override
protected Map<String, String> getDebugProperties()
{
  Map<String, String> dp = super.getDebugProperties();
  addDebugPropertySafely(dp, "Current Master Selection Key", this.currentMasterSelectionKey); //$NON-NLS-1$
  addDebugPropertySafely(dp, "Master Table", this.masterTable); //$NON-NLS-1$
  dp.put("# of Slave Tables", Integer.toString(this.slaveTables.size())); //$NON-NLS-1$
  for (int i = 0; i < this.slaveTables.size(); i++)
  {
    // Slaves are numbered from 1 in the debug output.
    addDebugPropertySafely(dp, "Slave Table # " + (i + 1),  this.slaveTables.get(i).toString()); //$NON-NLS-1$
  }
  return dp;
}


}
