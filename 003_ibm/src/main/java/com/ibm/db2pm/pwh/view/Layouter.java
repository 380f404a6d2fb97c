/*
 * Builds Swing scroll panes from XML layout descriptions through one shared LayoutEngine, caches
 * each pane under a caller-chosen id, and later clears or refills the Table components on that
 * cached page. addLayout must have run for an id before any getter uses it, since the getters cast
 * the cached entry and read its viewport directly. Every lookup walks the direct children of the
 * viewport's view and acts on each Table it finds. During a data load, sorting can be switched off
 * for a while when the table model supports it.
 */
package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.xml.sax.SAXException;

public class Layouter
{
  // fields
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Systems 1985, 2009.\n";
  /**
   * Created once in the constructor with the given listeners and reused for every layout built by
   * addLayout.
   */
  private LayoutEngine layoutEngine;
  /**
   * Maps each id to the JScrollPane that addLayout built; adding again under the same id replaces
   * the earlier pane.
   */
  private Hashtable layoutCache;

  // constructors
  public Layouter(KeyListener l, ActionListener al)
  {
    this.layoutEngine = new LayoutEngine(l, al);
    layoutEngine.setVersion(1024);
    this.layoutCache = new Hashtable(24);
  }

  // methods
  public boolean addLayout(Object id, String layoutDescription, PWHTableCellRenderer tableCellRenderer) throws PMInternalException, SAXException
  {
    ParserHandler parserHandler = new ParserHandler();
    Element xmlNode = null;
    JScrollPane layout = null;

    // create layout
    xmlNode = parserHandler.parseStream(new StringReader(layoutDescription));

    // XML layouts starting with a <pmpage> element
    if(xmlNode.getElementsByTagName("pmpage").hasNext())
    {
      // When the parsed tree contains a pmpage element, only the first one is laid out, not the
      // whole parsed root.
      xmlNode = (Element)xmlNode.getElementsByTagName("pmpage").next();
    }

    // The cast requires the engine to return a JScrollPane for this node.
    layout = (JScrollPane)this.layoutEngine.layoutNode(xmlNode);
    layout.setBorder(BorderFactory.createEmptyBorder());

    // add layout to cache
    this.layoutCache.put(id, layout);

    // The renderer is set up only after the pane is cached, because setupTableCellRenderer finds
    // the table through getTable(id), which reads layoutCache.
    if(tableCellRenderer != null)
    {
      setupTableCellRenderer(id, tableCellRenderer);
    }

    return true;
  }

  public JScrollPane getScrollPane(Object id)
  {
    Component aComp = null;
    Container pageLayout = null;
    JScrollPane scrollPane = (JScrollPane)layoutCache.get(id);

    // Get page layout from the viewport
    pageLayout = (Container)scrollPane.getViewport().getView();

    // Only direct children of the page are checked, so a Table nested inside another container is
    // not cleared.
    for(int r=0; r<pageLayout.getComponentCount(); r++)
    {
      aComp = pageLayout.getComponent(r);

      if(aComp instanceof Table)
      {
        // Remove all rows from table
        ((Table)aComp).removeAllRows();
      }
    }

    return scrollPane;
  }

  public JScrollPane getScrollPane(Object id, Vector data, boolean activeNoSort )
  {
    Component aComp = null;
    Container pageLayout = null;
    JScrollPane scrollPane = (JScrollPane) layoutCache.get(id);
    pageLayout = (Container) scrollPane.getViewport().getView();
    for (int r = 0; r < pageLayout.getComponentCount(); r++)
    {
      int row;
      aComp = pageLayout.getComponent(r);
      if (aComp instanceof Table)
      {
        ((Table)aComp).removeAllRows();
        // deselect before reload
        row = ((Table)aComp).getTable().getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected; otherwise the interval from 0 up to
        // that row is cleared, so a selected row 3 clears rows 0 to 3.
        if (row != -1)
          ((Table)aComp).getTable().removeRowSelectionInterval(0, row);
        // Every Table on the page receives the same data vector.
        setTableData((Table)aComp, data, activeNoSort);
      }
    }
    return scrollPane;
  }

    public JScrollPane getScrollPaneAppend(Object id, Vector data, boolean activeNoSort)
  {
    Component aComp = null;
    Container pageLayout = null;
    JScrollPane scrollPane = (JScrollPane)layoutCache.get(id);

    // append to JScrollPane
    pageLayout = (Container)scrollPane.getViewport().getView();
    for(int r=0; r<pageLayout.getComponentCount(); r++)
    {
      aComp = pageLayout.getComponent(r);

      // Unlike the reloading getScrollPane, rows are not removed and the selection is left as it
      // is before setData is called.
      if(aComp instanceof Table)
        setTableData((Table)aComp, data, activeNoSort);
    }

    return scrollPane;
  }

  public JTable getTable(Object id)
  {
    Component aComp = null;
    JTable table = null;

    Container pageLayout = null;
    JScrollPane scrollPane = (JScrollPane)this.layoutCache.get(id);

    // Get page layout from the viewport
    pageLayout = (Container)scrollPane.getViewport().getView();

    // With several Tables on a page, each one overwrites the previous, so the last is returned,
    // and null is returned when there are none.
    for(int r=0; r<pageLayout.getComponentCount(); r++)
    {
      aComp = pageLayout.getComponent(r);

      if(aComp instanceof Table)
      {
        // Get table
        table = ((Table)aComp).getTable();
      }
    }

    return table;
  }

  public JScrollPane getScrollPane(Object id, Vector data)
  {
    // Passing false keeps the model's sort setting active during the load.
    return getScrollPane(id, data, false);
  }

  public JScrollPane getScrollPaneAppend(Object id, Vector data)
  {
    return getScrollPaneAppend(id, data, false);
  }

  public void makeTableSettingsPermanent()
  {
    this.layoutEngine.dispose();
  }

  public void setPersistenceKey(String key)
  {
    this.layoutEngine.setPersistenceKey(key);
  }

  public void setupTableCellRenderer(Object id, PWHTableCellRenderer tableCellRenderer)
  {
    JTable table = null;
    int columnCount = 0;
    String name = null;
    TableColumn column = null;

    table = getTable(id);
    columnCount = table.getColumnCount();

    // Every column gets the same renderer instance, looked up by its column name.
    for(int i=0;i<columnCount;i++)
    {
      name = table.getColumnName(i);

      column = table.getColumn(name);
      column.setCellRenderer(tableCellRenderer);
    }
  }

  private void setTableData(Table table, Vector data, boolean activeNoSort)
  {
    TableModel tableModel = table.getTable().getModel();
    SimpleTableModel stm=null;
    boolean activeSort = false;
    // Models that are not SimpleTableModel leave activeSort false, so they always take the plain
    // setData branch.
    if  (  tableModel instanceof SimpleTableModel)
    {
      stm = (SimpleTableModel) tableModel;
      activeSort = stm.isActivSort();
    }

    // temporarily switch sorting off while loading the data
    if  (  activeNoSort && activeSort )
    {
      // This branch runs only when sorting was on, so setting it back to true afterwards restores
      // the earlier state.
      stm.setActivSort(false);
      table.setData(data);
      stm.setActivSort(true);
    }
    else
      table.setData(data);
  }

}
