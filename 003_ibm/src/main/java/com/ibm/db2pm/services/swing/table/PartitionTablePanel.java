package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.nls.NLSManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A panel that lists all partitions in a table.
 */
public class PartitionTablePanel extends JPanel {
	private static final long serialVersionUID = -3461028273479630654L;
private static final String COPYRIGHT = 
         new String( "Licensed Materials - Property of IBM\n"+
                     "5724-F89\n"+
                     "5724-F90\n"+
                     "5655-J49\n"+
                     "5655-J50\n"+
                     "5697-H82\n\n"+
                     "(C) Copyright IBM Corp. 1985, 2009.\n" );

   
   //main objects
   private CheckboxSelectionPanel mCheckboxSelectionPanel;
   private CheckboxSelectionTableModel mTableModel;
   
   //underlying objects
   private Partition[] mPartitions;
   
   
   /**
    * Creates a new panel instance.
    * @param partitions The partitions to show.
    */
   public PartitionTablePanel(Partition[] partitions){
      // Both fields must be set before reinit(), which builds the table model from mPartitions.
      mPartitions = partitions;
      setLayout(new BorderLayout());
      
      reinit();
   }
   
   
   /**
    * Reinitializes the table panel.
    */
   private void reinit(){
      // Dropping the old panel makes getCheckBoxSelectionPanel() build a new one around the new
      // model instead of returning the stale one.
      if(mCheckboxSelectionPanel != null){
         remove(mCheckboxSelectionPanel);
         mCheckboxSelectionPanel = null;
      }
      // The model must exist before the panel is built, because getCheckBoxSelectionPanel() passes
      // mTableModel to the panel's constructor.
      mTableModel = new CheckboxSelectionTableModel(
            new PartitionTableModel(mPartitions));
      add(getCheckBoxSelectionPanel(), BorderLayout.CENTER);
      revalidate();
      repaint();
   }
   
   
   /**
    * Returns the panel that presents the partition table.
    * @return
    */
   private CheckboxSelectionPanel getCheckBoxSelectionPanel(){
      if(mCheckboxSelectionPanel == null){
         CheckboxSelectionTableCellRenderer renderer 
            = new CheckboxSelectionTableCellRenderer(
                  new DefaultCellEditor(new JTextField()),
                  new PartitionTableCellRenderer());
         mCheckboxSelectionPanel = new CheckboxSelectionPanel(mTableModel, renderer);
         
         JTable table = mCheckboxSelectionPanel.getTable();
         table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         // Model columns 1 to 3 are sized only when at least four columns exist.
         // convertColumnIndexToView finds their current position if the user has moved columns.
         if(mTableModel.getColumnCount() >= 4){
            table.getColumnModel().getColumn(table.convertColumnIndexToView(1)).sizeWidthToFit();
            table.getColumnModel().getColumn(table.convertColumnIndexToView(2)).setPreferredWidth(200);
            table.getColumnModel().getColumn(table.convertColumnIndexToView(3)).setPreferredWidth(250);
         }
         Dimension d = table.getPreferredScrollableViewportSize();
         // Shrinks the visible height to two thirds with integer division, for example 400 becomes
         // 266.
         d.height = 2*d.height/3;
         table.setPreferredScrollableViewportSize(d);
      }
      return mCheckboxSelectionPanel;
   }
   
   
   /**
    * Sets the partitions to show.
    * @param partitions The partitions to show.
    */
   public final void setPartitions( Partition[] partitions ){
      mPartitions = partitions;
      reinit();
   }
   
   /**
    * Add the given list selection listener to the table used for the selection.
    * @param listener
    */
   public void addListSelectionListener(ListSelectionListener listener){
      // setPartitions() replaces the model, so listeners added before that call stay on the old
      // model and must be registered again.
      mTableModel.addListSelectionListener(listener);
   }
   
   /**
    * Remove the given list selection listener from the table used for the selection.
    * @param listener
    */
   public void removeListSelectionListener(ListSelectionListener listener){
      mTableModel.removeListSelectionListener(listener);
   }
   
   /**
    * Returns the partitions selected in the table.
    * @return
    */
   public final Partition[] getSelectedPartitions(){
      // Row indices are used directly as array indices, so model row i must always be
      // mPartitions[i].
      int[] ix = mTableModel.getSelectedRows();
      Partition[] result = new Partition[ix.length];
      for(int i=0; i<ix.length; i++){
         result[i] = mPartitions[ix[i]];
      }
      return result;
   }
   
   /**
    * Selects the given partitions.
    * @param part Partitions to select.
    */
   public final void setSelectedPartitions(Partition[] part){
      // Partitions are matched by id, not by identity, so partitions from another array with the
      // same ids are selected. Rows already selected stay selected, and a null array or element
      // throws.
      Set<Integer> selIdSet = new HashSet<Integer>();
      for(Partition p : part)
         selIdSet.add(p.getId());
      
      for(int i=0; i<mTableModel.getRowCount(); i++){
         // Column 1 of the wrapping model yields the Partition object itself.
         Partition p = (Partition) mTableModel.getValueAt(i, 1);
         if(selIdSet.contains(p.getId()))
            mTableModel.setSelected(i, true);
      }
   }
   
   /*
    * (non-Javadoc)
    * @see javax.swing.JComponent#setEnabled(boolean)
    */
   @Override
public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      // The panel always exists after construction, so the getter only returns it here.
      getCheckBoxSelectionPanel().setEnabled(enabled);
   }
   
   /**
    * Configure the selection mode of the table. One of 
    * <ul>
    * <li>{@link ListSelectionModel#SINGLE_SELECTION SINGLE_SELECTION}</li>
    * <li>{@link ListSelectionModel#SINGLE_INTERVAL_SELECTION SINGLE_INTERVAL_SELECTION}</li>
    * <li>{@link ListSelectionModel#MULTIPLE_INTERVAL_SELECTION MULTIPLE_INTERVAL_SELECTION}</li>
    * </ul>
    * @param selectionMode One of the selection mode constants defined in {@link ListSelectionModel}.
    */
   public final void setSelectionMode(int selectionMode){
      getCheckBoxSelectionPanel().setSelectionMode(selectionMode);
   }
   
   
   /**
    * Makes the button panel with checkbox selection operations visible or invisible.
    * @param visible
    */
   public final void setButtonPanelVisible(boolean visible){
      getCheckBoxSelectionPanel().setButtonPanelVisible(visible);
   }
   
   
   /**
    * See {@link CheckboxSelectionPanel#storeTableSettings(String)}
    * @param key
    */
   public final void storeTableSettings(String key){
      getCheckBoxSelectionPanel().storeTableSettings(key);
   }
   
   /**
    * See {@link CheckboxSelectionPanel#restoreTableSettings(String)}
    * @param key
    */
   public final void restoreTableSettings(String key){
      getCheckBoxSelectionPanel().restoreTableSettings(key);
   }
   
   
   /*
    * Renders the partition number (or the global label), the host name
    * and the role annotation of a partition in the respective columns.
    */
   private class PartitionTableCellRenderer extends DefaultTableCellRenderer{
      
	private static final long serialVersionUID = -3060724568984657804L;

	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column){
	   // Every cell value is the whole Partition. The switch picks which field to show, and
	   // setText after super replaces the toString text.
	   JLabel lab  = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
         
         if(value != null){
            Partition p = (Partition)value; 
            switch(column){
            case 0:
               // Global partitions show a label from the partition model bundle instead of a
               // number.
               if(p.isGlobal()){
               	lab.setText(
               			NLSManager.getInstance("com.ibm.db2pm.services.model.partitionsets.nls.partitionmodel_OPM").getString("GLOBAL"));
               }
               else{
               	lab.setText(Integer.toString(p.getId()));
               }
               break;
            case 1:
               lab.setText(p.getHostName());
               break;
            case 2:
               // A partition without a role shows an empty cell.
               String s = "";
               if(p.getRole() != null){
                  s = p.getRole().getAnnotation();
               }
               lab.setText(s);
               break;
            default:
               // Only fails when assertions are enabled. Otherwise the label keeps the text set by
               // super.
               assert false;
            }
         }
         return lab;
      }
      
   }
   
   
   
   /**
    * This model builds on a Partition array; every row holds
    * the associated partition in each of its columns.
    */
   private class PartitionTableModel extends AbstractTableModel{
	private static final long serialVersionUID = 3507417365811248790L;
	private Partition[] allPartitions;
      
      /**
       * Titles are read once per model instance from the default NLS bundle. Their count, three,
       * fixes getColumnCount().
       */
      private String[] columnTitles = { 
            NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_PARTNO"),
            NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_HOST"),
            NLSManager.getInstance().getString("PROP_DIALOG_PART_SETS_TABTITLE_ROLE")};
      
      
      /**
       * Creates a new table model for the given partitions.
       * @param partitions Partition array.
       */
      private PartitionTableModel(Partition[] partitions){
         allPartitions = partitions;
      }
      
      
      /* (non-Javadoc)
       * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
       */
      @Override
	public Class<?> getColumnClass(int columnIndex){
         return Partition.class;
      }
      
      
      /* (non-Javadoc)
       * @see javax.swing.table.AbstractTableModel#getColumnName(int)
       */
      @Override
	public String getColumnName(int column){
         return columnTitles[column];
      }
      
      
      /* (non-Javadoc)
       * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
       */
      @Override
	public boolean isCellEditable(int rowIndex, int columnIndex){
         return false;
      }
         
      public int getColumnCount(){
         return columnTitles.length;
      }
      
      public int getRowCount(){
         return allPartitions.length;
      }
      
      public Object getValueAt(int rowIndex, int columnIndex){
         // Every column returns the same Partition. The renderer chooses the field per column.
         return allPartitions[rowIndex];
      }
   }
}
