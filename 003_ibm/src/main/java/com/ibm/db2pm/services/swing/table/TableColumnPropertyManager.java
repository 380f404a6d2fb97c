/*
 * Keeps, in one shared instance, the column order and preferred widths of JTables keyed by table
 * name, so a table can be put back into a saved layout. Saving records each view position's model
 * index and width. Recalling moves columns back to those positions and restores their widths.
 * Layouts live only in memory, inside this instance.
 */
package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class TableColumnPropertyManager {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
		"5724-F89\n" + 
		"5724-F90\n" + 
		"5655-J49\n" + 
		"5655-J50\n" + 
		"5697-H82\n" + 
        "\n" + 
        "(C) Copyright Example Corp. 1985, 2006.\n";		
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static TableColumnPropertyManager instance = null;
	//table name, map (position, property)
	private Map<String,Map<Integer,ColumnProperties> > tableColumnProperties = new HashMap <String,Map<Integer,ColumnProperties> > ();
	
	public static TableColumnPropertyManager getInstance() {
		if (instance==null) {
			instance = new TableColumnPropertyManager();
		}
		return instance;
	}
	/**
	 * Returns the view position of the column showing the given model index. When none exists it
	 * writes a trace line and returns 0.
	 */
	static int findColumnWithModelIndex( TableColumnModel tableColumnModel, int modelIndex ) {
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
			if ( tableColumnModel.getColumn(i).getModelIndex() == modelIndex ) {
				return i;
			}					
		}
		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Did not find modelIndex "+modelIndex+" in table!");
		return 0;
	}
	public void saveClusterTableWidthsAndPosition( JTable jTableToSave ){
		TableColumnModel tableColumnModel = jTableToSave.getColumnModel();
		int numberOfColumns = tableColumnModel.getColumnCount();
		Map<Integer,ColumnProperties> properties = new HashMap <Integer,ColumnProperties>();			
		for (int i=0; i<numberOfColumns; i++){
			//get TableColumn at view position i			
			int modelIndex = tableColumnModel.getColumn(i).getModelIndex();//real position
			int columnWidth = tableColumnModel.getColumn(i).getPreferredWidth();
			ColumnProperties columnProperties = new ColumnProperties(columnWidth, modelIndex);
			properties.put(i,columnProperties);
		}
		// Keyed by getName(), so tables with the same name share one entry and a later save
		// overwrites the earlier one.
		tableColumnProperties.put(jTableToSave.getName(),properties);
		return;
	}
	public void recallClusterTableWidthsAndPosition( JTable jTableToRestore ) {
		TableColumnModel tableColumnModel = jTableToRestore.getColumnModel();
		Map<Integer,ColumnProperties> properties = tableColumnProperties.get(jTableToRestore.getName());
		if ( properties!=null ) {
			// Restores only positions that are both saved and present; saved entries whose model
			// index is at or beyond this count are skipped.
			int numberOfColumns = Math.min(properties.size(), tableColumnModel.getColumnCount());
			for (int i = 0; i < numberOfColumns; i++) {
				ColumnProperties columnProperties = properties.get(i);
				if( columnProperties.getModelIndex() < numberOfColumns )
				{
					int positionOfColumnWithModelIndex = findColumnWithModelIndex(tableColumnModel, columnProperties.getModelIndex() );					
					// Positions are filled in ascending order, so earlier positions stay in place.
					// Example: saved model order [2,0,1] on a current order [0,1,2]. i=0 moves
					// model 2 from position 2 to 0, giving [2,0,1], and i=1 and i=2 then find
					// their columns already in place.
					tableColumnModel.moveColumn(positionOfColumnWithModelIndex, i);//move column at current position in model to wished position
					// The width is applied after the move, so it lands on the column that was just
					// placed at position i.
					tableColumnModel.getColumn(i).setPreferredWidth(columnProperties.getWidth());//setWidth
				}
			}
		}
		return;
	}
	
	private class ColumnProperties {
		int width, modelIndex;
		public ColumnProperties(int width, int modelIndex) {
			this.width = width;
			this.modelIndex = modelIndex;
		}
		public int getModelIndex() {
			return modelIndex;
		}
		public int getWidth() {
			return width;
		}		
	}	
}
