/*
 * REPORT step in the configuration domain that holds its filter rows under RF_VECTOR and turns
 * them into dialog data and an SQL where clause. getReportFilterDialogModelData groups the filter
 * steps by table and column and pairs each operator label, with its tooltip from
 * getOperatorToolTipText, with its value. getReportFilterSqlWhereClause then rebuilds the clause
 * from that grouping, so both views come from the same vector at call time. An obsolete flag is
 * kept alongside in a plain field.
 */
package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;

public class GUI_ReportStep_UWO  extends GUI_Step implements DBC_Step, DBC_ReportConfiguration, GUI_Command
	{
			
		/*
		 * Default indent levels.
		 */
		public static final String indent[] = {"","\t","\t\t","\t\t\t","\t\t\t\t","\t\t\t\t\t"}; 
		/*
		 * Hash keys.
		 */
		public static final String RF_VECTOR              = "RF_VECTOR";
		public static final String RS_VECTOR              = "RS_VECTOR";

		/**
		 * Joins table and column into the grouping key, e.g. "T" and "C" give "T.C". The key text
		 * is also used as the column name in the generated predicates.
		 */
		public static final String TABLE_COLUMN_SEPARATOR = ".";
		
		// Marks this report as obsolete
		private boolean isObsolete = false;
		
		/**
		 * Constructor.
		 */	
		public GUI_ReportStep_UWO()
		{
			super();
			domain = GE_DOMAIN_CONF;
			setString("S_NLS_NAME", CONF_NLS_CONST.UWO_STEP_NAME_REPORT);
			setString("S_NAME", "REPORT");	
		}

		public String getCommandText() 
			{
			 int indentLevel = 1;
			 String commandText = "REPORT";
			 commandText += getCommandText(indentLevel);
			 return commandText;
			}
		
		protected String getCommandText(int indentLevel)
		{
			return "";
		}
		
		/**
		 * gets toString() from super class and wraps it in class markers
		 */
		public String toString() 
		{
		  String strReturn = "*** GUI_ReportStep_UWO ---" + "\n";
		  strReturn += super.toString();
		  strReturn += "--- GUI_ReportStep_UWO ***" + "\n";
		  return strReturn; 
		  
		} 
		
		/**
		 * Gets the Hashtable containing the GUI data for the Vector RF_VECTOR to display it in the ReportFilterDialog.
		 * @return the data
		 */
		 public Hashtable getReportFilterDialogModelData()
		 {
		 	
		 	Hashtable reportFilterDialogModelData = null;
		 	
		 	// A missing vector and an empty vector both give an empty table rather than null, so
		 	// callers can enumerate the result directly.
		 	final Vector vectorGuiReportStepFilter = this.getVector(RF_VECTOR);
	    	if (vectorGuiReportStepFilter == null || vectorGuiReportStepFilter.size() == 0)
	    	{
	    		reportFilterDialogModelData = new Hashtable(8);
	    		return reportFilterDialogModelData;	    		
	    	}
	    	
	    	reportFilterDialogModelData = new Hashtable(2 * vectorGuiReportStepFilter.size());

	    	for (final Iterator iterGuiReportStepFilter = vectorGuiReportStepFilter.iterator(); iterGuiReportStepFilter.hasNext(); ) 
	    	{			    	                  
		    	// Every element must be a GUI_ReportStepFilter_UWO; anything else raises
		    	// ClassCastException.
		    	final GUI_ReportStepFilter_UWO guiReportStepFilter = (GUI_ReportStepFilter_UWO) iterGuiReportStepFilter.next();

		    	final String table = guiReportStepFilter.getString("RF_TABLE");
					   
		    	final String column = guiReportStepFilter.getString("RF_COLUMN");
					    	
				final String operator = guiReportStepFilter.getString("RF_OPERATOR");
				
				// the operator label carries a tooltip describing the operator
				JLabel labelOperator = new JLabel();
				labelOperator.setText(operator);
				labelOperator.setToolTipText(getOperatorToolTipText(operator));
								    	
				final String value = guiReportStepFilter.getString("RF_VALUE");
						    	
				final Hashtable hashRow = new Hashtable();
				
				hashRow.put("RF_OPERATOR", labelOperator);
				hashRow.put("RF_VALUE", value);
				
				// Filters on the same table and column share one vector, in RF_VECTOR order. For
				// example, two rows on T.C with "=" and "<>" end up as a two-entry vector under
				// "T.C".
				Vector vectorRestriction = (Vector) reportFilterDialogModelData.get(table + TABLE_COLUMN_SEPARATOR + column);
				if (vectorRestriction == null)
				{
					vectorRestriction = new Vector(8);
					reportFilterDialogModelData.put(table + TABLE_COLUMN_SEPARATOR + column, vectorRestriction);
				}
								    	
				vectorRestriction.add(hashRow);
			
	    	}
	    	
	    	return reportFilterDialogModelData;	  
	 	
		 }
		 
	    /**
	     * Gets the sql-where-clause for all filters of all tables.
	     * @return the where clause
	     */
		public String getReportFilterSqlWhereClause()
		{
			String whereClause = "";
			
			// The grouping is rebuilt on each call instead of reading RF_VECTOR directly, so
			// operators are read back from the JLabel text.
			Hashtable reportFilterData = this.getReportFilterDialogModelData();
			
			Enumeration enumColumn = reportFilterData.keys();
			
			boolean firstColumn = true;
			// Each key becomes one parenthesised OR list, and the lists are joined by "\nAND\n".
			// For example, T.C with = 1 and <> 2 gives "( ( T.C = 1 ) OR ( T.C <> 2 ) )". With no
			// filters the result is the empty string. The group order follows Hashtable
			// enumeration, which is unspecified.
			while (enumColumn.hasMoreElements())
			{
				String predicateList = "";
			
				String column = (String) enumColumn.nextElement();
				
				Vector vectorFilter = (Vector) reportFilterData.get(column);
				
				boolean firstFilter = true;
				for (Iterator iterFilter = vectorFilter.iterator(); iterFilter.hasNext(); )
				{
					Hashtable filter = (Hashtable) iterFilter.next();
					
					JLabel labelOperator = (JLabel) filter.get("RF_OPERATOR");
					String operator = labelOperator.getText();
					
					String value = (String) filter.get("RF_VALUE");
					
					// Operator and value are inserted as stored, so any quoting a value needs must
					// already be part of RF_VALUE.
					String predicate = "( " + column + " " + operator + " " + value + " )";
					
					if (!firstFilter)
					{
						predicateList += " OR ";
					}
					
					predicateList += predicate;
					
					firstFilter = false;
				}
				
				predicateList = "( " + predicateList + " )";
				
				if (!firstColumn)
				{
					whereClause += "\nAND\n";					
				}
				
				whereClause += predicateList;
				
				firstColumn = false;
			}
			
			return whereClause;
		}
		
		   
		/**
		 * Returns the tooltip text for a filter operator, or null if the operator is unknown.
		 */
		public static String getOperatorToolTipText(String operator)
		{
			
			// Matching is exact and case-sensitive, so "like" or " = " yields null. A null tooltip
			// leaves the label without one.
			if(operator == null) {
				return null;
			}
			
			if (operator.equals("="))
			{
				return CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_EQUAL;
			}
			
			if (operator.equals("<>"))
			{
				return CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_EQUAL;
			}
			
			if (operator.equals(">"))
			{
				return CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_GREATER_THAN;
			}
			
			if (operator.equals("<"))
			{
				return CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_LESS_THAN;
			}
			
			if (operator.equals("LIKE"))
			{
				return CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_LIKE;
			}
			
			if (operator.equals("NOT LIKE"))
			{
				return CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_LIKE;
			}
			
			return null;
		}


		/**
		 * @return Returns the isObsolete.
		 */
		public boolean isObsolete() {
			return isObsolete;
		}
		/**
		 * @param isObsolete The isObsolete to set.
		 */
		public void setObsolete(boolean isObsolete) {
			this.isObsolete = isObsolete;
		}
	
	}
