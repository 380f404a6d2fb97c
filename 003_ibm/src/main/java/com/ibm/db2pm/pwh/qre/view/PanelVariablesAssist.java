package com.ibm.db2pm.pwh.qre.view;

import com.ibm.db2pm.pwh.roa.view.ROA_NLS_CONST;
import com.ibm.db2pm.pwh.roa.view.VariablesSettingPanel;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.xml.sax.SAXException;

/**
 * Variables table whose rows are read back as Hashtables keyed by ROT_COL_NAME and ROT_COL_VALUE.
 */
public class PanelVariablesAssist extends VariablesSettingPanel
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + 
											 "5724-F89\n" + 
											 "5724-F90\n" + 
											 "5655-J49\n" + 
											 "5655-J50\n" + 
											 "5697-H82\n" +
											 "\n" +
											 "(C) Copyright IBM Corp. 1985, 2009.\n";

	public PanelVariablesAssist(PWHDialog dialog, Vector vectorOfVariables) throws SAXException, PMInternalException
	{
		super(dialog, vectorOfVariables);		
	}
  
	/**
	 * <p>Gets the variables defined in the content of the placeholder table.
	 * 
	 * @return Vector - Of Hashtables.
	 */
	public Vector getVariables()
	{
		Vector vectorOfVariables = new Vector();

		// Ends an edit in progress so the value being typed reaches the model before it is read.
		if ( placeholderTable.getCellEditor() != null )
		{
			placeholderTable.getCellEditor().stopCellEditing();
		}

		DefaultTableModel model = (DefaultTableModel)placeholderTable.getModel();
		Vector dataVector = model.getDataVector();

		Iterator iter = dataVector.iterator();
		while (iter.hasNext())
		{
			// get name and value
			Vector row = (Vector)iter.next();
			// Column 0 holds the name and column 1 the value; both cells must be Strings.
			// Hashtable takes no null value, so a cell holding null throws at the put below.
			String varName = (String)row.elementAt(0);
			String varValue = (String)row.elementAt(1);

			// add to hashtable with corresponding key
			Hashtable variable = new Hashtable();
			variable.put(ROA_NLS_CONST.ROT_COL_NAME, varName);
			variable.put(ROA_NLS_CONST.ROT_COL_VALUE, varValue);

			vectorOfVariables.add(variable);
		}
		
		return vectorOfVariables;
	}

	/**
	 * <p>Gets the given variables, taking the values of variables already
	 * present in the placeholder table.
	 * 
	 * @return Vector - Of Hashtables.
	 */
	public Vector getVariablesUpdated(Vector newVectorOfVariables)
	{
		// The result has exactly the names of the new list, in its order. A name already in the
		// table keeps its current value, and table names missing from the new list are dropped.
		// Example: table A=1, B=2 with new list B=0, C=5 gives B=2, C=5.
		Vector updatedVectorOfVariables = new Vector();

		Vector currentVectorOfVariables = getVariables();
		
		// process all variables in parsed expression
		Iterator newIter = newVectorOfVariables.iterator();
		while (newIter.hasNext())
		{
			// get variable from parsed expression
			Hashtable newVariable = (Hashtable)newIter.next();
			
			// get name and value pair
			String varName = (String)newVariable.get(ROA_NLS_CONST.ROT_COL_NAME);
			String varValue = (String)newVariable.get(ROA_NLS_CONST.ROT_COL_VALUE);

			// check out whether this variable was present in this panel
			Iterator currentIter = currentVectorOfVariables.iterator();
			
			boolean found = false;
			// Stops at the first row with the same name.
			while (currentIter.hasNext() && !found)
			{
				Hashtable currentVariable = (Hashtable)currentIter.next();
				String currentVarName = (String)currentVariable.get(ROA_NLS_CONST.ROT_COL_NAME);
	
				// when found, update value from the previous variable
				if (varName.equals(currentVarName))
				{
					found = true;
					varValue = (String)currentVariable.get(ROA_NLS_CONST.ROT_COL_VALUE);
				}
			}

			// add variable to result Vector
			Hashtable variable = new Hashtable();
			variable.put(ROA_NLS_CONST.ROT_COL_NAME, varName);
			variable.put(ROA_NLS_CONST.ROT_COL_VALUE, varValue);
			
			updatedVectorOfVariables.add(variable);
		}
		
		return updatedVectorOfVariables;
	}
}
