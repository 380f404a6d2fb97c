/*
 * Combines a checkbox editor with a wrapped content editor and renderer, so that one object can
 * render and edit every cell of a table whose model column 0 is a selection checkbox. Column 0 is
 * handled by the inherited DefaultCellEditor, which is built around a JCheckBox. Every other model
 * column goes to the wrapped delegates with its index shifted down by one, so model column 3
 * reaches them as column 2. getTableCellEditorComponent records the model column being edited. The
 * later editor calls use that value to reach the same delegate, until stop or cancel clears it.
 */
package com.ibm.db2pm.services.swing.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class CheckboxSelectionTableCellRenderer extends DefaultCellEditor implements TableCellRenderer, TableCellEditor
{

  private static final long serialVersionUID = -179689189788593509L;
  private static final String COPYRIGHT = new String(
      "Licensed Materials - Property of Example Vendor\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright Example Vendor 1985, 2009.\n");
  
  
  private TableCellEditor                            contentEditor;
  private TableCellRenderer                          contentRenderer;
  /**
   * Model column of the current editing session, or null between sessions. While it is null,
   * getCellEditorValue returns null and shouldSelectCell and stopCellEditing return false.
   */
  private Integer                                    editingColumn = null;



  public CheckboxSelectionTableCellRenderer(TableCellEditor contentEditor, TableCellRenderer contentRenderer)
  {
    // This checkbox is the component the inherited editor returns for column 0, both when editing
    // and when the renderer method paints that column.
    super(new JCheckBox());
    this.contentEditor = contentEditor;
    this.contentRenderer = contentRenderer;
  }



  public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
  {
    final Component c;

    final int modelColumn = table.convertColumnIndexToModel(column);
    // Column 0 is painted with the inherited editor's checkbox, set from the value; hasFocus is
    // not passed on for this column.
    if (modelColumn == 0)
    {
      //this is the selection column.
      c=super.getTableCellEditorComponent(table, value, isSelected, row, column);
      
    }
    else
    {
      // The view index is first converted to a model index and then shifted by one, so the content
      // renderer gets the same numbering even after the user reorders columns.
      c = this.contentRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, modelColumn - 1);
    }

    return c;
  }



  public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column)
  {
    final Component c;
      // Recorded before delegating, so that the stop, cancel and value calls that follow reach the
      // editor that produced this component.
      this.editingColumn = table.convertColumnIndexToModel(column);
      if (this.editingColumn == 0)
      {
        c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
      }
      else
      {
        c = this.contentEditor.getTableCellEditorComponent(table, value, isSelected, row, this.editingColumn - 1);
      }
    return c;
  }



  public void addCellEditorListener(final CellEditorListener l)
  {
    super.addCellEditorListener(l);
    // Registering with both editors lets the table hear stop and cancel events from whichever
    // editor is active.
    this.contentEditor.addCellEditorListener(l);
  }



  public void cancelCellEditing()
  {
    // With no recorded column nothing is delegated, but the reset below still runs.
    if (this.editingColumn != null)
    {
      if (this.editingColumn == 0)
      {
        super.cancelCellEditing();
      }
      else
      {
        this.contentEditor.cancelCellEditing();
      }
    }
    // because a new editing session will be initiated we have to reset the
    // column id
    this.editingColumn = null;

  }



  public Object getCellEditorValue()
  {
    Object val = null;
    if (this.editingColumn != null)
    {
      if (this.editingColumn == 0)
      {
        val = super.getCellEditorValue();
      }
      else
      {
        val = this.contentEditor.getCellEditorValue();
      }
    }
    return val;
  }



  public boolean isCellEditable(final EventObject anEvent)
  {
    // When the event does not identify a cell, it counts as editable, so the table may start editing.
    boolean result = true;
    final int modelColumn = getEventModelColumn(anEvent);

    if (modelColumn >= 0)
    {
      if (modelColumn == 0)
      {
        result = super.isCellEditable(anEvent);
      }
      else
      {
        result = this.contentEditor.isCellEditable(anEvent);
      }
    }

    return result;
  }



  private static int getEventModelColumn(final EventObject anEvent)
  {
    int modelColumn = -1;
    // Only events whose source is a JTable can be mapped to a column; a null event or any other
    // source yields -1.
    if (anEvent != null && anEvent.getSource() instanceof JTable)
    {
      final JTable table = (JTable) anEvent.getSource();
      final int viewColumn;
      if (anEvent instanceof MouseEvent)
      {
        viewColumn = table.columnAtPoint(((MouseEvent) anEvent).getPoint());
      }
      else
      {
        // For keyboard and other non-mouse events, the lead index of the column selection is taken
        // as the target column.
        viewColumn = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
      }
      // columnAtPoint outside all columns and an empty column selection both give -1. This check
      // also rejects indexes past the current column count, so in those cases -1 is returned.
      if (viewColumn >= 0 && viewColumn < table.getColumnCount())
      {
        modelColumn = table.convertColumnIndexToModel(viewColumn);
      }
    }
    return modelColumn;
  }



  public void removeCellEditorListener(final CellEditorListener l)
  {
    super.removeCellEditorListener(l);
    this.contentEditor.removeCellEditorListener(l);
  }



  public boolean shouldSelectCell(final EventObject anEvent)
  {
    boolean result = false;
    if (this.editingColumn != null)
    {
      if (this.editingColumn == 0)
      {
        result = super.shouldSelectCell(anEvent);
      }
      else
      {
        result = this.contentEditor.shouldSelectCell(anEvent);
      }
    }
    return result;
  }



  public boolean stopCellEditing()
  {
    boolean result = false;

    if (this.editingColumn != null)
    {
      if (this.editingColumn == 0)
      {
        // The inherited stop notifies its listeners, which lets the table read getCellEditorValue
        // before editingColumn is cleared below.
        result = super.stopCellEditing();
      }
      else
      {
        result = this.contentEditor.stopCellEditing();
      }
    }
    // because a new editing session will be initiated we have to reset the
    // column id

    this.editingColumn = null;
    return result;
  }

}
