package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingReport;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * The accounting subcommand options business logic entity.
 * 
 *
 */
public class CONF_AccountingReport extends CONF_SubcommandReport implements CONF_ReportSetAccounting {

	
	/** The Copyright remark. */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp" + "\n" +
		"5724-F89"                             + "\n" +
		"5724-F90"                             + "\n" +
		"5655-J49"                             + "\n" +
		"5655-J50"                             + "\n" +
		"5697-H82"                             + "\n" +
    	"\n" +
    	"(C) Copyright Example Corp. 1985, 2009." + "\n";

    /** Specified step subcommand scope processing option. */    
	protected String scope;

    /** Specified width and/or other style related formatting option. */
    protected String layout;	
	
    /** Specified exception detail option. */
    protected Character exception;

    /** Specified 'top n' option. */
    protected Short topListEntry;

    /** Specified 'top only' option. */
    protected Character topOnly;

    /** Specified 'top total' option. */
    protected Character topTotal;
    
    /** Specified 'TOP_KW' option. */
    protected String topKeyword;

    /** Specified XML output option. */
    protected Character xmlReport;

    /**
	 * The new instance constructor. 
	 * 
	 * @param confModel
	 * @param parent
	 * @param guiAccountingReport   The Accounting Report UI instance containing all required information
	 * @exception   CONF_Exception
     */
	public CONF_AccountingReport(

		final CONF_SuperModel     confModel,
		final CONF_ReportStep      parent,
		final GUI_AccountingReport guiAccountingReport

	) throws CONF_Exception {

		// The accounting options are read after the superclass is built. An entity that is not a
		// GUI_AccountingReport is rejected there with IllegalArgumentException.
		super(confModel, parent, guiAccountingReport);

		assignFromGUI(guiAccountingReport);
		
		return;
		
	}	/* CONF_AccountingReport() */


	/**
	 * The 'copy' instance constructor.
	 * 
	 * @param model   The business logic model instance
	 * @param parentReportStep   The parent model
	 * @param dbeReportConfiguration   The database entity instance containing all required information
	 * @throws CONF_Exception 
	 */
	public CONF_AccountingReport(
			
		final CONF_SuperModel           model, 
		final CONF_ReportStep           parentReportStep, 
		final DBE_ReportConfiguration   dbeReportConfiguration
	
	) throws CONF_Exception {
			
		// All accounting options are taken from the same database entity the superclass was built
		// from.
		super(model, parentReportStep, dbeReportConfiguration);
	
		assignFromDBE(dbeReportConfiguration);
			
		return;
			
	}	/* CONF_AccountingReport() */


	/**
	 * The instance copy constructor.
	 * @param confModel   The Model instance
	 * @param parent   The parent
	 * @param sourceAccountingReport
	 * @exception   CONF_Exception
	 */
	public CONF_AccountingReport(
			
			final CONF_SuperModel  confModel,
			final CONF_ReportStep  parent,
			final CONF_AccountingReport  sourceAccountingReport

	) throws CONF_Exception {

		// The option values are copied by reference. String, Character and Short values are
		// immutable, so the copy stays independent of the source.
		super(confModel, parent, sourceAccountingReport);

		// copy the option values
		
		this.scope         = sourceAccountingReport.scope;         
		this.layout        = sourceAccountingReport.layout;                
		this.exception     = sourceAccountingReport.exception;                
		// order is declared in a superclass. It is copied here alongside the accounting fields.
		this.order         = sourceAccountingReport.order;                
		this.topListEntry  = sourceAccountingReport.topListEntry;                   
		this.topOnly       = sourceAccountingReport.topOnly;                
		this.topTotal      = sourceAccountingReport.topTotal;                   
		this.topKeyword    = sourceAccountingReport.topKeyword;                    
		this.xmlReport     = sourceAccountingReport.xmlReport;                    
		
		return;
		
	}	/* CONF_AccountingReport() */


	/**
	 * Assigns the data from the database entity instance.
	 * @param dbeReportConfiguration   The database entity instance containing all information to be assigned
	 */
	@Override
	protected void assignFromDBE(final DBE_ReportConfiguration dbeReportConfiguration) {

		super.assignFromDBE(dbeReportConfiguration);
		
		// The fields read here must stay in step with those written in assignToDBE, or a save and
		// reload loses values.
		this.scope             = dbeReportConfiguration.getScope();
		this.layout            = dbeReportConfiguration.getLayout();       
		this.exception         = dbeReportConfiguration.getException();                    
		this.topKeyword        = dbeReportConfiguration.getTopKeyword();                    
		this.topListEntry      = dbeReportConfiguration.getTopListEntry();                   
		this.topOnly           = dbeReportConfiguration.getTopOnly();                  
		this.topTotal          = dbeReportConfiguration.getTopTotal();                   
		this.xmlReport         = dbeReportConfiguration.getXmlReport();                    
		
		return;
		
	}	/* assignFromDBE() */


	/**
	 * Assigns the data from the user interface entity instance.
	 * @param guiAccountingReport   The user interface entity instance containing all information to be assigned
	 * @exception   CONF_Exception
	 */
	@Override
	protected void assignFromGUI(

		GUIEntity guiAccountingReport

	) throws CONF_Exception {
		
		// only the accounting report user interface entity is accepted
		if (!(guiAccountingReport instanceof GUI_AccountingReport)) {

			// Any other entity, and null, throws here before the superclass reads anything from
			// it.
			throw new IllegalArgumentException();
		}
		
		// The superclass fields are assigned first, then the accounting options below.
		super.assignFromGUI(guiAccountingReport);
		
		// WCAF instance fields, ascending order
		
		this.exception  = guiAccountingReport.getCharacter("BC_EXCEPTION");	
		this.layout     = guiAccountingReport.getString("BC_LAYOUT");
		this.scope      = guiAccountingReport.getString("BC_SCOPE");
		this.topKeyword = guiAccountingReport.getString("BC_TOP_KW");	
        // The key "BC_TOP_N" fills topListEntry. Every key in this block must match the one
        // written in assignToGUI.
        this.topListEntry = guiAccountingReport.getShort("BC_TOP_N");
		this.topOnly    = guiAccountingReport.getCharacter("BC_TOP_ONLY");	
		this.topTotal   = guiAccountingReport.getCharacter("BC_TOP_TOTAL");	
		this.xmlReport  = guiAccountingReport.getCharacter("BC_XML");	

		return;
		
	}	/* assignFromGUI() */


	/**
	 * Assigns the data to the database entity instance.
	 * @param dbeReportConfiguration   The database entity instance to assign to
	 */
	@Override
	protected void assignToDBE(final DBE_ReportConfiguration dbeReportConfiguration) {

		super.assignToDBE(dbeReportConfiguration);
				
		// The command name marks the stored configuration as an accounting one.
		// CONF_AccountingReduce writes the same value.
		dbeReportConfiguration.setCommand("ACCOUNTING");	
		
		// WCAF instance fields
		
		dbeReportConfiguration.setScope(this.scope);        
		dbeReportConfiguration.setLayout(this.layout);               
		dbeReportConfiguration.setException(this.exception);                    
		dbeReportConfiguration.setTopKeyword(this.topKeyword);                   
		// The same eight fields as in assignFromDBE, so a save followed by a reload restores every
		// accounting option.
		dbeReportConfiguration.setTopListEntry(this.topListEntry);                    
		dbeReportConfiguration.setTopOnly(this.topOnly);                   
		dbeReportConfiguration.setTopTotal(this.topTotal);                   
		dbeReportConfiguration.setXmlReport(this.xmlReport);                   
		
		return;
		
	}	/* assignToDBE() */


	/**
	 * Assigns the data to the user interface entity instance.
	 * @param guiAccountingReport   The user interface entity instance to assign to
	 */
	@Override
	protected void assignToGUI(final GUIEntity guiAccountingReport) {

		// only the accounting report user interface entity is accepted
		if (!(guiAccountingReport instanceof GUI_AccountingReport)) {

			// Same type rule as assignFromGUI: any other entity, and null, throws before the
			// superclass writes anything.
			throw new IllegalArgumentException();
		}
		
		super.assignToGUI(guiAccountingReport);
		
	
		// WCAF instance fields, ascending order
		
		guiAccountingReport.setCharacter("BC_EXCEPTION", this.exception);	
		guiAccountingReport.setString("BC_LAYOUT", this.layout);
		guiAccountingReport.setString("BC_SCOPE", this.scope);
		guiAccountingReport.setString("BC_TOP_KW", this.topKeyword);	
        // Each key must equal the one read in assignFromGUI for the value to survive a round trip
        // through the interface.
        guiAccountingReport.setShort("BC_TOP_N", this.topListEntry);
        guiAccountingReport.setCharacter("BC_TOP_ONLY", this.topOnly);	
        guiAccountingReport.setCharacter("BC_TOP_TOTAL", this.topTotal);	
        guiAccountingReport.setCharacter("BC_XML", this.xmlReport);	
		
		return;
		
	}	/* assignToGUI() */


	/**
	 * Copies the instance.
	 * @param confModel   The business logic model instance
	 * @param parent   The parent model
	 * @return   The accounting report copy instance
	 * @exception   CONF_Exception
	 */
	@Override
	public CONF_ReportOption copy(final CONF_SuperModel confModel, final CONF_ReportStep parent)
		throws CONF_Exception {

		// The copy is registered with the target report step as well as returned, so callers need
		// not add it themselves.
		final CONF_AccountingReport accountingReport = new CONF_AccountingReport(confModel, parent, this);

		parent.add(accountingReport);

		return accountingReport;
		
	}	/* copy() */


	/**
	 * Get the instance textual data representation.
	 * @return   The textual data
	 */
	@Override
	public String toString() {

		// 1024 is only the initial capacity. The buffer grows if the superclass text makes the
		// result longer.
		StringBuffer    accountingStrBuf = new StringBuffer(1024);
		accountingStrBuf.append("*** CONF_AccountingReport ---");
		accountingStrBuf.append("\n");
		
		// First the own stuff
		accountingStrBuf.append(super.toString());          // upperclass parameters

		// ... and the accounting specific parameters
		// AccountingReport scope, layout and exception fields
		accountingStrBuf.append("scope\t\t\t\t= " + this.scope);
		// Null options print as the text "null", because string concatenation is used.
		accountingStrBuf.append("\n");
		accountingStrBuf.append("layout\t\t\t\t= " + this.layout);
		accountingStrBuf.append("\n");
		accountingStrBuf.append("exception\t\t\t= " + this.exception);
		accountingStrBuf.append("\n");

		// AccountingReport top and output options
		accountingStrBuf.append("top list entries #\t= " + this.topListEntry);
		accountingStrBuf.append("\n");
		accountingStrBuf.append("top only option\t= " + this.topOnly);
		accountingStrBuf.append("\n");
		accountingStrBuf.append("top total option\t= " + this.topTotal);
		accountingStrBuf.append("\n");
		accountingStrBuf.append("top keyword list\t= " + this.topKeyword);
		accountingStrBuf.append("\n");
		accountingStrBuf.append("xml report\t\t\t= " + this.xmlReport);
		accountingStrBuf.append("\n");

		accountingStrBuf.append("--- CONF_AccountingReport ***");
		accountingStrBuf.append("\n");
		
		return accountingStrBuf.toString();
	
	}	/* toString() */
	

}	/* class CONF_AccountingReport */
