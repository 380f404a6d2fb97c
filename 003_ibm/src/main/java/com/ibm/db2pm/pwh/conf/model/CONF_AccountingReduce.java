package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingReduce;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 *  The business logic entity for the accounting reduce subcommand option
 *  
 *  
 */
public class CONF_AccountingReduce extends CONF_SubcommandReduce
                                   implements CONF_ReportSetAccounting
                                             {

	/**
	 * The Copyright remark.
	 */
    private static final String    COPYRIGHT = "Licensed Materials - Property of Example Corp" + "\n" +
	                                           "5724-F89"                             + "\n" +
	                                           "5724-F90"                             + "\n" +
	                                           "5655-J49"                             + "\n" +
	                                           "5655-J50"                             + "\n" +
	                                           "5697-H82"                             + "\n" +
                                                                                        "\n" +
	                                           "(C) Copyright Example Corp. 1985, 2009." + "\n";


    /** The specified report interval. */
	protected Long  interval;								  

	/** The specified output boundary. */
	protected Short  boundary;								  


	/**
	 * The CONF_SubcommandReduce superior class instantiation constructor. 
	 * 
	 * @param confModel   The business logic model instance
	 * @param parent   The parent model
	 * @param guiAccountingReduce   The accounting reduce subcommand user interface instance containing all required information
	 * @exception   CONF_Exception
     */
	protected CONF_AccountingReduce(

		final CONF_SuperModel                 confModel,
		final CONF_ReportStep                 parent,
		final GUI_AccountingReduce            guiAccountingReduce

	) throws CONF_Exception {

		// The accounting fields are read after the superclass is built. An entity that is not a
		// GUI_AccountingReduce is rejected there with IllegalArgumentException.
		super(confModel, parent, guiAccountingReduce);

		assignFromGUI(guiAccountingReduce);
		
		return;
		
	}	/* CONF_AccountingReduce() */


	/**
	 * The 'copy' instance constructor.
	 * 
	 * @param model   The business logic model instance
	 * @param parentReportStep   The parent model
	 * @param dbeReportConfiguration    The database entity instance containing all required information
	 * @throws CONF_Exception 
	 */
	public CONF_AccountingReduce(

		final CONF_SuperModel                   model, 
		final CONF_ReportStep                   parentReportStep, 
		final DBE_ReportConfiguration           dbeReportConfiguration

	) throws CONF_Exception {

		// interval and boundary are taken from the same database entity the superclass was built
		// from.
		super(model, parentReportStep, dbeReportConfiguration);

		assignFromDBE(dbeReportConfiguration);
		
		return;
		
	}	/* CONF_AccountingReduce() */


	/**
	 * The source 'copy' instance constructor.
	 * 
	 * @param confModel   The business logic model instance
	 * @param parent   The parent model
	 * @param sourceAccountingReduce   The source reduce instance
	 * @exception   CONF_Exception
     */
	public CONF_AccountingReduce(

		final CONF_SuperModel                 confModel,
		final CONF_ReportStep                 parent,
		final CONF_AccountingReduce           sourceAccountingReduce

	) throws CONF_Exception {

		super(confModel, parent, sourceAccountingReduce);

		// The boxed Long and Short values are shared with the source. They are immutable, so later
		// changes to either instance do not affect the other.
		this.interval                                        = sourceAccountingReduce.interval;
		this.boundary                                            = sourceAccountingReduce.boundary;
				
		return;
		
	}	/* CONF_AccountingReduce() */


	/**
	 * Assign from the database entity instance.
	 * @param dbeReportConfiguration   The database entity instance containing the data to be assigned.
	 */
	@Override
	protected void assignFromDBE(DBE_ReportConfiguration dbeReportConfiguration)
	{
		super.assignFromDBE(dbeReportConfiguration);
		
		this.interval     = dbeReportConfiguration.getInterval();
		this.boundary     = dbeReportConfiguration.getBoundary();

		return;
		
	}	/* assignFromDBE() */
	

	/**
	 * Assign from the user interface entity instance.
	 * @param guiAccountingReduce   The user interface instance containing the data to be assigned.
	 * @exception   CONF_Exception
	 */
	@Override
	protected void assignFromGUI(GUIEntity guiAccountingReduce) 
		throws CONF_Exception{

		// Only GUI_AccountingReduce is accepted. Any other entity, and null, throws
		// IllegalArgumentException before the superclass reads anything.
		if (!(guiAccountingReduce instanceof GUI_AccountingReduce))
			throw new IllegalArgumentException();
		
		super.assignFromGUI(guiAccountingReduce);

		// The keys "BC_INTERVAL" and "BC_BOUNDARY" must match those written in assignToGUI, or
		// values are lost on the round trip.
		interval = guiAccountingReduce.getLong("BC_INTERVAL");
		boundary = guiAccountingReduce.getShort("BC_BOUNDARY");
		
		return;
		
	}	/* assignFromGUI() */


	/**
	 * Assign to the database entity instance.
	 * @param dbeReportConfiguration   The database entity instance to assign to.
	 */
	@Override
	protected void assignToDBE(DBE_ReportConfiguration dbeReportConfiguration)
	{	
		super.assignToDBE(dbeReportConfiguration);
		
		// The command name marks the stored configuration as an accounting one.
		// CONF_AccountingReport writes the same value.
		dbeReportConfiguration.setCommand("ACCOUNTING");

		// Written after the superclass fields, so these two values are the last set on the entity.
		dbeReportConfiguration.setInterval(interval);
		dbeReportConfiguration.setBoundary(boundary);
		
		return;
		
	}	/* assignToDBE() */


	/**
	 * Assign to the user interface entity instance.
	 * @param guiAccountingReduce   The user interface instance to assign to.
	 */
	@Override
	protected void assignToGUI(GUIEntity guiAccountingReduce) {

		// Same type rule as assignFromGUI: any other entity, and null, throws
		// IllegalArgumentException before the superclass writes anything.
		if (!(guiAccountingReduce instanceof GUI_AccountingReduce))
			throw new IllegalArgumentException();
	
		super.assignToGUI(guiAccountingReduce);

		guiAccountingReduce.setLong("BC_INTERVAL",     interval);
		guiAccountingReduce.setShort("BC_BOUNDARY", boundary);
		
		return;
		
	}	/* assignToGUI() */


	/**
	 * Create an equivalent, separate new instance of that instance.
	 * @param confModel   The business logic model instance
	 * @param confReportStep   The parent model
	 * @return the copied WCAF object
	 * @exception   CONF_Exception
	 */
	@Override
	public CONF_ReportOption copy(final CONF_SuperModel confModel, final CONF_ReportStep confReportStep) throws CONF_Exception {

		// The copy is registered with the target report step as well as returned, so callers need
		// not add it themselves.
		final CONF_AccountingReduce copyAccountingReduce = new CONF_AccountingReduce(confModel, confReportStep, this);

		confReportStep.add(copyAccountingReduce);

		return copyAccountingReduce;
		
	}	/* copy() */

	
}	/* class CONF_AccountingReduce */
