package com.ibm.db2pm.pwh.view;

import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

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

import org.xml.sax.SAXException;

/**
  * This class is the engine to draw the layout (JPanel) on the static sub panels.
  *
  */
public class Layouter
{
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	private LayoutEngine layoutEngine;
	private Hashtable    layoutCache;


	public Layouter ( KeyListener key, ActionListener action )
	{
		this.layoutEngine = new LayoutEngine ( key, action );
		this.layoutEngine.setVersion ( 0x400 );
		this.layoutCache  = new Hashtable    ( 24, 0.75f );
	}

	// This method add a new hashtable entry with the key, and layout XML-file.
	public boolean addLayout ( Object key, String inputStream, PWHTableCellRenderer rendererPMTable )
	throws PMInternalException,SAXException
	{
		JScrollPane    scrollpane  = null;
		Element        layoutNode  = null;
		ParserHandler  parser      = null;

		parser     = new ParserHandler ( );
		layoutNode = parser.parseStream ( new StringReader ( inputStream ) );

		// If the parsed tree contains a "pmpage" element, the first one is laid out instead of the
		// parsed root. Otherwise the root itself is laid out.
		if ( layoutNode.getElementsByTagName ( "pmpage" ).hasNext() )
			layoutNode = (Element)layoutNode.getElementsByTagName ( "pmpage" ).next();

		// The layout engine must return a JScrollPane for this node, otherwise the cast throws
		// ClassCastException.
		scrollpane = (JScrollPane)this.layoutEngine.layoutNode ( layoutNode );

		scrollpane.setBorder ( BorderFactory.createEmptyBorder() );

		// Adding again under an existing key replaces the cached pane.
		layoutCache.put ( key, scrollpane );
	
		// This runs after caching because setupTableCellRenderer finds the table through
		// getTable(key), which reads the cache.
		if (rendererPMTable != null) setupTableCellRenderer(key, rendererPMTable); 
		
		return true;
	}


	// This method returns the JScrollPane from the hashtable.
	public JScrollPane getScrollPane ( Object key )
	{
		// The key must have been added before; an unknown key yields null and a
		// NullPointerException on the next line.
		JScrollPane panel    = (JScrollPane)layoutCache.get ( key );
		Container   viewport = (Container) panel.getViewport().getView();
		Component     comp   = null;

		// Only direct children of the viewport's view are searched, and every Table among them is
		// emptied.
		for ( int i = 0; i < viewport.getComponentCount(); i++ )
		{
			comp = viewport.getComponent(i);
			if ( comp instanceof Table )
				((Table)comp).removeAllRows();
		}

		return ( panel );

	}


	// This method returns the JScrollPane from the hashtable.
	public JScrollPane getScrollPane ( Object key, Vector data )
	{
		int         selectedRow;
		JScrollPane panel    =  (JScrollPane)layoutCache.get ( key );
		Container   viewport = (Container)panel.getViewport().getView();
		Component   comp     = null;

		for ( int i = 0; i < viewport.getComponentCount(); i++ )
		{
			comp = viewport.getComponent(i);
			if ( comp instanceof Table )
			{
				// clear rows and selection before setting the new data
				((Table)comp).removeAllRows();
				// The selection is read after the rows are removed; any selection from row 0 up to
				// it is cleared before new data is set.
				selectedRow = ((Table)comp).getTable().getSelectedRow();
				if ( selectedRow != -1 )
					((Table)comp).getTable().removeRowSelectionInterval(0,selectedRow);
				((Table)comp).setData ( data );
			}
		}
		
		return panel;
	}

	// This method returns the JScrollPane from the hashtable.
	public JScrollPane getScrollPaneAppend ( Object key, Vector data )
	{
		JScrollPane panel    = (JScrollPane)layoutCache.get ( key );
		Container   viewport = (Container)panel.getViewport().getView();
		Component   comp     = null;

		// Unlike getScrollPane(key, data), rows and selection are left as they are before setData.
		for ( int i = 0; i < viewport.getComponentCount(); i++ )
		{
			comp = viewport.getComponent(i);
			if ( comp instanceof Table )
			{
				((Table)comp).setData ( data );
			}
		}
		
		return panel;
	}


    // This method returns the Table from the hashtable.
    public JTable getTable ( Object key )
    {
        JScrollPane panel    = (JScrollPane)layoutCache.get ( key );
        Container   viewport = (Container)panel.getViewport().getView();
		JTable      table    = null;
        Component   comp     = null;

        // If several Tables are present, the last one wins; with none, null is returned.
        for ( int i = 0; i < viewport.getComponentCount(); i++ )
        {
            comp = viewport.getComponent(i);
            if ( comp instanceof Table )
				table = ((Table)comp).getTable();
        }

        return ( table );

    }


	// Calling dispose allows the layoutEngine to make user settings permanent
	// at engine level.
	public  void makeTableSettingsPermanent()
	{
		this.layoutEngine.dispose ( );
	}


	public void setPersistenceKey(String persistenceKey)
	{
		this.layoutEngine.setPersistenceKey(persistenceKey);
	}

	
	// This method sets the custom cell renderer of the table in every
	// column.
	public void setupTableCellRenderer ( Object key, PWHTableCellRenderer rendererPMTable )
	{
		// The layout must contain a Table, otherwise table is null and the next line throws.
		JTable table = getTable(key);
		int columncount = table.getColumnCount();
		TableColumn columnName = null;
		
		for (int i = 0; i < columncount; i++)
		{
			// Columns are resolved by name, so columns sharing a name resolve to the first match.
			columnName = table.getColumn(table.getColumnName(i));
			columnName.setCellRenderer(rendererPMTable);
		}
		
	}

}
