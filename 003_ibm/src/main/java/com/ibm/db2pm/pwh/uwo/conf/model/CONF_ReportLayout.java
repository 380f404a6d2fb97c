/*
 * Holds a report layout's name, description, creator and creation and modification values, copied
 * from a DBE_ReportLayout, together with an ordered list of CONF_ReportBlock children that callers
 * append through add. Each constructor runs the superclass constructor, copies the entity's values
 * and creates the empty block list. toString prints the layout's own values, then each block's
 * text in the order the blocks were added.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportLayout;

import java.util.Iterator;
import java.util.Vector;

public class CONF_ReportLayout extends CONF_Object
{
	protected String name;
	protected String description;
	protected String creator;
	protected String creation;
	protected String modification;

	/**
	 * Vector keeps blocks in insertion order and accepts duplicates and null entries.
	 */
	protected Vector<CONF_ReportBlock> reportBlocks; // supporting multiple blocks 

	protected CONF_ReportLayout(CONF_Model model, Object parent, DBE_ReportLayout dbEntity) throws CONF_Exception
	{
		super(model, parent, dbEntity);
		assignFromDBE(dbEntity);
		// Starts with room for 64 blocks and grows by 32, while the public constructor starts at 8
		// and grows by 8.
		reportBlocks = new Vector<CONF_ReportBlock>(64, 32);
	}

	public CONF_ReportLayout(CONF_LayoutModel model, CONF_LayoutModel parent, DBE_ReportLayout dbeReportLayout ) throws CONF_Exception
	{
		super(model, parent, dbeReportLayout);
		reportBlocks = new Vector<CONF_ReportBlock>(8, 8);
		assignFromDBE(dbeReportLayout);            
	}

	/**
	 * Vector.add always returns true, so callers get no signal about duplicates.
	 */
	public boolean add(CONF_ReportBlock confReportBlock)
	{
		return reportBlocks.add(confReportBlock);
	}

	protected void assignFromDBE(DBE_ReportLayout dbeEntity)
	{
		this.dbKey  =(Long)dbeEntity.getDbKey();
		this.name = dbeEntity.getName();
		this.description = dbeEntity.getDescription();
		this.creator = dbeEntity.getCreator();
		this.creation = dbeEntity.getCreation();
		this.modification = dbeEntity.getModification();  
		return;
	}

	public String getCreation()
	{
		return this.creation;
	}

	public String getCreator()
	{
		return this.creator;
	}

	public String getDescription()
	{
		return this.description;
	}

	public String getModification()
	{
		return this.modification;
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * Returns the internal vector itself, so changes made by the caller change this layout's
	 * blocks.
	 */
	public Vector<CONF_ReportBlock> getReportBlocks()
	{
		return this.reportBlocks;
	}

	/**
	 * Only the in-memory name changes; nothing here writes it back to the entity.
	 */
	public void setName(String newName)
	{
		this.name = newName;
		return;
	}

	@Override
	public String toString()
	{
		String layout = "*** CONF_ReportLayout ---" + "\n" +
		                "name         = " + name + "\n" +
		                "description  = " + description + "\n" +
		                "creator      = " + creator + "\n" +
		                "creation     = " + creation + "\n" +
		                "modification = " + modification + "\n"; 

		// With no blocks, the result holds just the header and the footer.
		Iterator<CONF_ReportBlock> blockIter = reportBlocks.iterator();
		while (blockIter.hasNext())
		{
			CONF_ReportBlock block = blockIter.next();
			layout = layout + block.toString();
		}

		layout = layout +  "--- CONF_ReportLayout ***" + "\n";             

		return layout;
	}
}
