package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.util.Vector;

import javax.swing.JPanel;

import org.xml.sax.SAXException;

/**
 * Base for row-detail panels. Subclasses supply the result matrix accessors.
 */
public abstract class PWH_RowDetails extends JPanel
{
	private final static String COPYRIGHT =
			"Licensed Materials - Property of Sample Vendor\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright Sample Vendor 1985, 2009.\n";
	protected PWH_RowDetailsLeft rowDetailsLeft = null;

	protected ROTDetails rotDetails = null;

	protected PWH_ResultMatrix resultMatrix = null;

	/**
	 * Public string key naming the by-ROT-table row details.
	 */
	public static final String ROW_DETAILS_BY_ROT_TABLE = "ROW_DETAILS_BY_ROT_TABLE";


	public PWH_RowDetails()
	{
		super();
	}

	/**
	 * constructor
	 *
	 * @param intervalStart start date and time of row interval in ROA matrix
	 * @param intervalData vector of matrix columns
	 * @param theRotDetailsDataExt ROT details data
	 * @param theResultMat reference to matrix result handler
	 * @param selIndex selected index
	 * @throws PMInternalException
	 * @throws SAXException
	 */
 public PWH_RowDetails(String intervalStart, Vector intervalData,
		ROTDetailsDataExt theRotDetailsDataExt, PWH_ResultMatrix theResultMat, int selIndex) throws PMInternalException, SAXException
	{
		// All the arguments are ignored here. The rowDetailsLeft and rotDetails fields stay null
		// until the setters or a subclass assign them.
		super();

		return;
	}

  /**
   * return reference to row details left part
   *
   * @return PWH_RowDetailsLeft
   */
  public PWH_RowDetailsLeft getRowDetailsLeft()
  {
		return this.rowDetailsLeft;
	}

	/**
	 * set reference to rowDetails left part
	 * @param rowDetailsLeft
	 */
	public void setRowDetailsLeft(PWH_RowDetailsLeft rowDetailsLeft)
	{
	  this.rowDetailsLeft = rowDetailsLeft;
	  return;
	}

  /**
   * return rowDetails "by ROT" object
   *
   * @return ROTDetails
   */
  public ROTDetails getRotDetails()
  {
		return this.rotDetails;
	}

	/**
	 * set rowDetails "by ROT" object
	 * @param rotDetails
	 */
	public void setRotDetails(ROTDetails rotDetails)
	{
	  this.rotDetails = rotDetails;
	  return;
	}

	/**
	 * set reference to matrix result handler
	 * @param resultMatrix
	 */
	public abstract void setResultMatrix(PWH_ResultMatrix resultMatrix);

	/**
	 * return reference to matrix result handler
	 * @return PWH_ResultMatrix
	 */
	public abstract PWH_ResultMatrix getResultMatrix();
}
