package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Model;
import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportBlock;

import java.util.Iterator;
import java.util.Vector;

/**
 * A <code>CONF_ReportBlock</code> object conforms to the meta data
 * which is held in a <code>DBE_ReportBlock</code> object.
 * It is not specific to a user or a user query.
 *
 * @see DBE_ReportBlock
 * @see CONF_Object
 */
public class CONF_ReportBlock extends CONF_Object {

	public static final String REPORT_HEADER = "RHEADER";		// header block of columns spanning the full table
	public static final String DYNAMIC_HEADER = "DYN_HEADER";	// one or two header rows of columns for grouped column headings
	public static final String DYNAMIC_DATA_BLOCK = "DYN_DATA";	// data block of columns which loop for the grouped columns
	public static final String STATIC_DATA_BLOCK = "DATA";		// data block with own columns which span the full table

	/**
	 * The name that hints at the report block whithin a layout.<br>
	 */
	protected String name;

	/**
	 * The description that explains the block in more detail than <code>name</code>.<br>
	 */
	protected String description;

	/**
	 * A position for ordering the report blocks inside the layout.<br>
	 */
	protected Long pos;

	/**
	 * The block type on how to handle the block. Could be REPORT_HEADER, DYNAMIC_HEADER,
	 * STATIC_DATA_BLOCK or DYNAMIC_DATA_BLOCK, refer to the constants of this class.
	 */
	protected String blockType;

	/**
	 * A comma-separated list of the columns which shall loop for the dynamic groups.<br>
	 */
	protected String loopColumns;

	/**
	 * The report fields belonging to the report block
	 */
	protected Vector<CONF_ReportField> reportFields;


	/**
	 * Creates a new <code>CONF_ReportBlock</code> object within a configuration model
	 * <code>model</code> that is equivalent to <code>dbeEntity</code>.
	 *
	 * @param  model				The configuration model for the report block
	 * @param  parent				The layout to which this block belongs
	 * @param  dbeEntity			A <code>DBE_ReportBlock</code> entity that holds the report block
	 * 								specific attributes
	 *
	 */
	protected CONF_ReportBlock (CONF_Model model, CONF_ReportLayout parent, DBE_ReportBlock dbeEntity) throws CONF_Exception {
		super(model, parent, dbeEntity);
		this.assignFromDBE(dbeEntity);
		// The vector starts with room for 64 fields and grows by 32 at a time (64, then 96, then
		// 128). It is created after assignFromDBE, so the block always starts with no report
		// fields.
		this.reportFields = new Vector<CONF_ReportField>(64, 32);
	}

	/**
	 * Creates a new <code>CONF_ReportBlock</code> object within a configuration model
	 * <code>model</code> that is equivalent to <code>dbeReportBlock</code>.
	 *
	 * @param  model				The configuration model for the report block
	 * @param  parent				The layout to which this block belongs
	 * @param  dbeReportBlock		A <code>DBE_ReportBlock</code> entity that holds the report block
	 * 								specific attributes
	 *
	 */
	public CONF_ReportBlock (CONF_SuperModel model, CONF_ReportLayout parent, DBE_ReportBlock dbeReportBlock)
		throws CONF_Exception {

		super(model, parent, dbeReportBlock);
		this.assignFromDBE(dbeReportBlock);
		// Same setup as the other constructor: capacity 64, growing by 32, and empty until add is
		// called.
		this.reportFields = new Vector<CONF_ReportField>(64, 32);
	}

	/**
	 * Adds the specified configuration report field at the end of this block's report fields.<br>
	 *
	 * @param  confReportField
	 *             The configuration report field to append to this block's report fields
	 *
	 * @return <code>true</code> if the report fields changed as a result of the call
	 */
	public boolean add(CONF_ReportField confReportField) {
		// Vector.add always returns true. Null and duplicate fields are accepted and kept in the
		// order they were appended.
		return this.reportFields.add(confReportField);
	}

	/**
	 * Assigns all data from the DBE_ReportBlock <tt>dbeEntity</tt> to this CONF_ReportBlock.<br>
	 *
	 * @param dbeEntity The source entity to copy the attributes from.
	 */
	protected void assignFromDBE(DBE_ReportBlock dbeEntity) {
		// A null dbeEntity throws NullPointerException here. A key that is not a Long throws
		// ClassCastException.
		this.dbKey = (Long) dbeEntity.getDbKey();
		this.name = dbeEntity.getName();
		this.description = dbeEntity.getDescription();
		this.pos = dbeEntity.getPos();
		// The value is kept as read and is not checked against the block type constants.
		this.blockType = dbeEntity.getBlockType();
		// The comma-separated list is stored unparsed.
		this.loopColumns = dbeEntity.getLoopColumns();
	}

	/**
	 * Returns the value of <i>description</i>.<br>
	 *
	 * @return the description A string
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Returns the value of <i>name</i>.<br>
	 *
	 * @return the name A string
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Returns the value of <i>pos</i>.<br>
	 *
	 * @return the pos A <code>Long</code> object
	 */
	public Long getPos() {
		return this.pos;
	}

	/**
	 * Returns the block type (header or data block).<br>
	 *
	 * @return the block type A string
	 */
	public String getBlockType() {
		return this.blockType;
	}

	/**
	 * Returns the data columns which should be used for the grouped columns' heading lines.<br>
	 *
	 * @return the loop columns A string
	 */
	public String getLoopColumns() {
		return this.loopColumns;
	}

	/**
	 * Returns the report fields of this block.<br>
	 *
	 * @return the report fields A vector of configuration report fields
	 */
	public Vector<CONF_ReportField> getReportFields() {
		// This is the live vector, not a copy, so callers that change it change this block's
		// fields.
		return this.reportFields;
	}

	/**
	 * Sets the value of <i>name</i>.<br>
	 *
	 * @param  newName
	 *             The name to set
	 */
	public void setName(String newName) {
		// Only this object's field changes; the DBE_ReportBlock it was read from is not touched
		// here.
		this.name = newName;
	}

	/**
	 * Returns the information in a viewable string.<br>
	 *
	 * @return A string showing all setting of this configuration object.
	 */
	public String toString () {
		String str = "*** CONF_ReportBlock ---\n";

		str += "name         = " + this.name + "\n";
		str += "description  = " + this.description + "\n";
		str += "pos\t\t  = " + this.pos + "\n";
		str += "block type   = " + this.blockType + "\n";
		str += "loop columns = " + this.loopColumns + "\n";
		// Fields are printed in the order they were added, with no separator beyond what each
		// field's toString supplies.
		Iterator<CONF_ReportField> fieldIter = this.reportFields.iterator();
		CONF_ReportField field;
		while(fieldIter.hasNext()) {
			field = fieldIter.next();
			str += field.toString();
		}

		str += "--- CONF_ReportBlock ***\n";

		return str;
	}

}
