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

/**
*   The GUI_ReportStep_UWO class holds all GUI model attributes for an REPORT step in
*   a user requested PWH configuration.
*/
public class GUI_ReportStep_UWO extends GUI_Step implements DBC_Step, DBC_ReportConfiguration, GUI_Command
{
    private static final String COPYRIGHT =
            "(C) Copyright IBM Corp. 1985, 2002.\n";

    /** Entity local indent definitions.*/
    public static final String[] indent = new String[] { "",	"\t", "\t\t", "\t\t\t", "\t\t\t\t", "\t\t\t\t\t" };

    /** GUI constant used as map key to store Report Step Filter vector.*/
    public static final String RF_VECTOR = "RF_VECTOR";
    
    /** GUI constant used as map key to store Report Step Sort vector.*/
    public static final String RS_VECTOR = "RS_VECTOR";
    
    /**
     * Table column separator. This String literal is used to concatenate table and column
     */
    public static final String TABLE_COLUMN_SEPARATOR = ".";	

    /** Constructor. Creates default instance of this class. */
    public GUI_ReportStep_UWO()
    {
        domain = GE_DOMAIN_CONF;
        setString("S_NLS_NAME", CONF_NLS_CONST.UWO_STEP_NAME_REPORT);
        setString("S_NAME", "REPORT");
    }

	/** Returns the command text for this step. */
    public String getCommandText()
    {
        return "REPORT" + getCommandText(1);
    }
    
    /** Returns the command text for properties of this step. */
    protected String getCommandText(int level)
    {
        String retValue = "";

        return retValue;
    }
    
    /** 
     * This method is responsible to aggregate the data of the ReportFilterDialog. In this method,
     * the vector of GUI_ReportStepFilter_UWO objects is aggregated into a Hashtable 
     * object, including the aggregated similar conditions for this report table.
     * @return -  Hashtable Object, containing every ReportTable data.
     */
    public Hashtable getReportFilterDialogModelData() 
	{
		Iterator vectorIt;
		GUI_ReportStepFilter_UWO stepFilterModel;
		Vector currentVector;
		String tableName;
		String columnName;
		String operator;
		String value;
		Hashtable whereClause,
				  rsTable;
		Vector whereColumnClause;
		currentVector = getVector(RF_VECTOR);
		if(currentVector == null || currentVector.size() == 0)
		{
		    rsTable = new Hashtable(8);
		}
		else
		{
		    rsTable = new Hashtable(2*currentVector.size());
		    vectorIt = currentVector.iterator();
		    while(vectorIt.hasNext())
		    {
		        stepFilterModel = (GUI_ReportStepFilter_UWO) vectorIt.next();
		        tableName = stepFilterModel.getString("RF_TABLE"); 
		        columnName = stepFilterModel.getString("RF_COLUMN");
		        operator = stepFilterModel.getString("RF_OPERATOR");
		        JLabel label = new JLabel();
		        label.setText(operator);
		        label.setToolTipText(getOperatorToolTipText(operator));
		        value = stepFilterModel.getString("RF_VALUE");
		        
		        whereClause = new Hashtable();
		        whereClause.put("RF_OPERATOR", label);
		        whereClause.put("RF_VALUE", value);
	
		        //	 Put the information in the rsTable
		        whereColumnClause = (Vector) rsTable.get(tableName + TABLE_COLUMN_SEPARATOR + columnName);
		        if( whereColumnClause == null)
		        {
		            whereColumnClause = new Vector(8);
		            rsTable.put(tableName + TABLE_COLUMN_SEPARATOR + columnName, whereColumnClause);
		        }
		        // Now add the where clause part
		        whereColumnClause.add(whereClause);
		    }
		}
		return rsTable;
    }
    
    /**
     * This method returns the string, that represents the where 
     * clause of the current sql statement.
     */
    public String getReportFilterSqlWhereClause()
    {
    	Iterator columnConditions;
    	Enumeration tableColumns;
    	String columnName,
    		   conditionString,
    		   columnCondition, 
    		   whereClause = "",
    		   conditionOperator,
    		   conditionValue;
    	Hashtable reportFilterModelData,
    			  columnCondition2;
    	boolean firstPart = true,
    			firstCondition;
    	
    	reportFilterModelData = getReportFilterDialogModelData();
    	
        // Loop over all columns
        tableColumns = reportFilterModelData.keys();
        while(tableColumns.hasMoreElements())
        {
            conditionString = "";
            firstCondition = true;
            columnName = (String)tableColumns.nextElement();
            
            //	Loop over the fixed conditions
            columnConditions = ((Vector)reportFilterModelData.get(columnName)).iterator();
            while(columnConditions.hasNext())
            {
                //	Get the entry for an alternative 
                columnCondition2 = (Hashtable)columnConditions.next();
            	conditionOperator = ((JLabel)columnCondition2.get("RF_OPERATOR")).getText();
            	conditionValue = (String)columnCondition2.get("RF_VALUE");
            	
                // Add the current condition to the where clause
                columnCondition = "( " + columnName + " " + conditionOperator + " " + conditionValue + " )";

				// If a condition is already set, we must add an OR
                if (!firstCondition)
                {
                    conditionString = conditionString + " OR ";
                }
                conditionString = conditionString + columnCondition;
                firstCondition = false;
            }
            // Conditions per column are combined with AND, so add an AND if needed
            if (!firstPart)
            {
                whereClause = whereClause + "\nAND\n";
            }
            whereClause = whereClause + "( " + conditionString + " )";
            firstPart = false;
        }
        return whereClause;
    }
    

    /**
     * For each operator you can type with this operator a tooltip String
     * in the NLS filies. This tooltip will be evaluated here and returned.
     *
     * @param operator the operator, for which the tooltip is designated.
     * @return String the tooltip of this operator.
     */
	public static String getOperatorToolTipText(String operator)
	{
		String 	toolTip = null;	

		if (operator==null)
			return toolTip;
		
		if (operator.equals("="))
            toolTip = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_EQUAL;
        else if (operator.equals("<>"))
            toolTip = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_EQUAL;
        else if (operator.equals(">"))
            toolTip = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_GREATER_THAN;
        else if (operator.equals("<"))
            toolTip = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_LESS_THAN;
        else if (operator.equals("LIKE"))
            toolTip = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_LIKE;
        else if (operator.equals("NOT LIKE"))
            toolTip = CONF_NLS_CONST.UWO_COLUMN_RESTRICTION_TOOLTIP_OPERATOR_NOT_LIKE;
		return toolTip;
	}

    /** This method is used for solely for debugging purposes. */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        
        sb.append("*** GUI_ReportStep_UWO ---\n");
        sb.append(super.toString());
        sb.append("--- GUI_ReportStep_UWO ***\n");
        
        return sb.toString();
    }
}
