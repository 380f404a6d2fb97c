package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStepSort_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort;

import java.sql.Connection;

/**
 * Description: The CONF_ReportSort class has attributes and methods
 *              to represent the conf object entity
 * 
 *              Package: pwh.uwo.conf.model
 *              Class: CONF_ReportSort
 */
public class CONF_ReportSort extends CONF_Object {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	protected String		 table;
	protected String		 column;
	protected Long			 sortcolpos;
	protected String		 sorttype;

	  /**
	   * The constructors that take a CONF_ReportConfiguration and those that take a
	   * CONF_ReportStep set different parent types. assignToDBE resolves the rcId from either one.
	   */
	  public CONF_ReportSort(CONF_SuperModel conf_model, CONF_ReportConfiguration confReportConfiguration, GUI_ReportStepSort_UWO gui_reportstepsort) throws CONF_Exception
	  {
	    super(conf_model, confReportConfiguration, gui_reportstepsort);

	    assignFromGUI(gui_reportstepsort);
	  }
	  
	  /**
	   * Construct a CONF_ReportSort object from a DBE_ReportSort object
	   * 
	   * @param model Model the conf object belongs to
	   * @param confReportConfiguration CONF_ReportConfiguration the conf object belongs to
	   * @param dbeReportStepSort DBE_ReportSort object to create conf object from
	   * @throws CONF_Exception
	   */
	  public CONF_ReportSort(CONF_SuperModel model, CONF_ReportConfiguration confReportConfiguration, DBE_ReportSort dbeReportStepSort) throws CONF_Exception
	  {
	    super(model, confReportConfiguration, dbeReportStepSort);

	    assignFromDBE(dbeReportStepSort);
	  }
	  
	  public CONF_ReportSort(CONF_SuperModel conf_model, CONF_ReportStep confReportStep, GUI_ReportStepSort_UWO gui_reportstepsort) throws CONF_Exception
	  {
	    super(conf_model, confReportStep, gui_reportstepsort);

	    assignFromGUI(gui_reportstepsort);
	  }
	  
	  public CONF_ReportSort(CONF_SuperModel model, CONF_ReportStep confReportStep, DBE_ReportSort dbeReportStepSort) throws CONF_Exception
	  {
	    super(model, confReportStep, dbeReportStepSort);

	    assignFromDBE(dbeReportStepSort);
	  }
	  
	  /**
	   * Construct a CONF_ReportSort from a CONF_ReportSort which is used for import
	   * functionality.
	   * 
	   * @param confModel CONF_SuperModel the conf object belongs to
	   * @param confReportStep CONF_ReportStep the conf object belongs to
	   * @param sourceReportSort CONF_ReportSort used as template for conf object
	   * @throws CONF_Exception
	   */
	  public CONF_ReportSort(CONF_SuperModel confModel, CONF_ReportStep confReportStep, CONF_ReportSort sourceReportSort) throws CONF_Exception {
		  
	    super(confModel, confReportStep, sourceReportSort);
	    
	    // String and Long are immutable, so sharing the source's values leaves the two objects
	    // independent.
	    this.table = sourceReportSort.table;
	    this.column = sourceReportSort.column;
	    this.sortcolpos = sourceReportSort.sortcolpos;
	    this.sorttype = sourceReportSort.sorttype;
	  };	  

	  protected void assignFromDBE(DBE_ReportSort dbeReportStepSort)
	  {
	    // The entity key is cast to Long, so a key of another type fails here with a
	    // ClassCastException.
	    dbKey = (Long) dbeReportStepSort.getDbKey();

	    table	  = dbeReportStepSort.getTable();
	    column = dbeReportStepSort.getColumn();
	    sortcolpos   = dbeReportStepSort.getSortcolpos();
	    sorttype   = dbeReportStepSort.getSorttype();
	  }

	  protected void assignFromGUI(GUI_ReportStepSort_UWO guiEntity)
	  {
	    // These GUI keys must match the ones written in assignToGUI, or a GUI round trip loses the
	    // value.
	    table	  = guiEntity.getString("RS_TABLE");
	    column = guiEntity.getString("RS_COLUMN");
	    sortcolpos   = guiEntity.getLong("RS_SORTCOLPOS");
	    sorttype   = guiEntity.getString("RS_SORTTYPE");
	  }

	  protected void assignToDBE(DBE_ReportSort dbeReportStepSort)
	  {
	    dbeReportStepSort.setDbKey(dbKey);

	    dbeReportStepSort.setTable(table);
	    dbeReportStepSort.setColumn(column);
	    dbeReportStepSort.setSortcolpos(sortcolpos);
	    dbeReportStepSort.setSorttype(sorttype);
	    
	    // The rcId is the key of the owning report configuration. When the parent is a report
	    // step, that key is reached through the step's configuration. A parent that is neither a
	    // CONF_ReportStep nor a CONF_ReportConfiguration fails in the else branch with a
	    // ClassCastException. The value copied is whatever key the configuration holds at this
	    // moment, so store the parent first.
	    if (parentObject instanceof CONF_ReportStep){
	    	dbeReportStepSort.setRcId(((CONF_ReportStep)parentObject).getConfReportConfiguration().getDbKey());	    	
	    }else{
	    	dbeReportStepSort.setRcId(((CONF_ReportConfiguration)parentObject).getDbKey());	    	
	    }

	  }

	  protected void assignToGUI(GUI_ReportStepSort_UWO guiEntity)
	  {
	    guiEntity.setPwhModelId(model.getPwhModelId());
	    guiEntity.setChildModelId(model.getConfModelId());
	    guiEntity.setObjectId(objectId);
	    // The parent must be a CONF_Object, because its identifier becomes the GUI parent id.
	    guiEntity.setParentId(((CONF_Object) parentObject).getIdentifier());
	    guiEntity.setString("RS_TABLE", table);
	    guiEntity.setString("RS_COLUMN", column);
	    guiEntity.setLong("RS_SORTCOLPOS", sortcolpos);
	    guiEntity.setString("RS_SORTTYPE", sorttype);
	  }

	/**
	 * Creates the conf object from the calling conf object and fill it 
	 * @param confModel		confModel CONF_Model the conf object belongs to
	 * @param confReportStep report step the copy belongs to
	 * @return CONF_ReportSort the created conf object
	 * @throws CONF_Exception - will be thrown if an CONF_ReportSort
	 * cannot be created 
	 */
	public CONF_ReportSort copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep) throws CONF_Exception {		
	    // The copy is only built here and is not added to any step or configuration, so the caller
	    // has to attach it.
	    return new CONF_ReportSort(confModel, confReportStep, this);
	}
	  
	public String getColumn() {
		return column;
	}

	public Long getSortcolpos() {
		return sortcolpos;
	}

	public String getSorttype() {
		return sorttype;
	}

	public String getTable() {
		return table;
	}

	  public GUIEntity inspect()
	    throws DBE_Exception, CONF_Exception
  {
    // A fresh GUI entity is filled on each call, so edits to it do not reach this object.
    GUI_ReportStepSort_UWO guiReportStepSort = new GUI_ReportStepSort_UWO();
    this.assignToGUI(guiReportStepSort);

    return guiReportStepSort;
  }

	  public String toString(){
			   StringBuilder strBuf = new StringBuilder();
			   strBuf.append("*** CONF_ReportSort ---"+"\n");
			   strBuf.append("table\t\t\t= "+table+"\n");
			   strBuf.append("column\t\t\t= "+column+"\n");
			   strBuf.append("sortcolpos\t\t= "+sortcolpos+"\n");
			   strBuf.append("sorttype\t\t= "+sorttype+"\n");
			   strBuf.append("--- CONF_ReportSort ***"+"\n");

			   return strBuf.toString();
	  }

    public void update(Connection con)
        throws DBE_Exception
      {
        DBE_ReportSort dbeReportStepSort = new DBE_ReportSort(model.getDbeConfig(), model.getSchemaNameDB2PM());
        
        this.assignToDBE(dbeReportStepSort);
        dbeReportStepSort.update(con);
        // This reads back from the entity after the update, so this object holds what the entity
        // now carries, including its key.
        this.assignFromDBE(dbeReportStepSort);

        dbeReportStepSort = null;
      }


}
