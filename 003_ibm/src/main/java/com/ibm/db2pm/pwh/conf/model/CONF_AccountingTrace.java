/*
 * Holds the options of an accounting TRACE subcommand: layout, exception flag, top-list settings
 * and the trace data set number and size. It moves these values between three places: GUI entity
 * fields under "BC_" keys, a DBE_ReportConfiguration row, and another instance being copied. Each
 * constructor first lets the superclass take its share from the same source, then fills this
 * class's fields; every assign method likewise delegates to the superclass before handling its own
 * fields. The fields use boxed types, so an option can be null when no value was set.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingTrace;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

public class CONF_AccountingTrace	extends CONF_SubcommandTrace
									implements CONF_ReportSetAccounting
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme"
											+ "\n" + "5724-F89" + "\n" + "5724-F90" + "\n" + "5655-J49"
											+ "\n" + "5655-J50" + "\n" + "5697-H82"
											+ "\n"
											+ "\n" + "(C) Copyright Acme Corp. 1985, 2009." + "\n";

	/**
	 * Boxed option values; null means no value, and null is passed on unchanged to the GUI and the
	 * DBE.
	 */
	protected	String		layout;
	protected	Character	exception;
	protected	Short		topListEntry;
	protected	Character	topOnly;
	protected	Character	topTotal;
	protected	String		topKeyword;
	protected	Long		traceDataSetNumber;
	protected	Long		traceDataSetSize;


	/**
	 * The superclass constructor runs first, then assignFromGUI fills the trace-specific fields
	 * from the same entity; a non-GUI_AccountingTrace entity raises IllegalArgumentException.
	 */
	public	CONF_AccountingTrace(CONF_SuperModel confModel, CONF_ReportStep parent, GUI_AccountingTrace guiAccountingTrace) 
	throws CONF_Exception
	{
		super(confModel, parent, guiAccountingTrace);
		assignFromGUI(guiAccountingTrace);
	}


	/**
	 * The superclass constructor runs first, then assignFromDBE reads the trace fields from the
	 * same configuration row.
	 */
	public	CONF_AccountingTrace(CONF_SuperModel model, CONF_ReportStep parent, DBE_ReportConfiguration dbeReportConfiguration) 
	throws CONF_Exception
	{
		super(model, parent, dbeReportConfiguration);
		assignFromDBE(dbeReportConfiguration);
	}


	/**
	 * Copy constructor; it copies references only, which is enough for these immutable String and
	 * wrapper values.
	 */
	public	CONF_AccountingTrace(CONF_SuperModel confModel, CONF_ReportStep parent, CONF_AccountingTrace sourceAccountingTrace) 
	throws CONF_Exception
	{
		super(confModel, parent, sourceAccountingTrace);

		this.layout				=	sourceAccountingTrace.layout;
		this.exception			=	sourceAccountingTrace.exception;
		this.topListEntry		=	sourceAccountingTrace.topListEntry;
		this.topOnly			=	sourceAccountingTrace.topOnly;
		this.topTotal			=	sourceAccountingTrace.topTotal;
		this.topKeyword			=	sourceAccountingTrace.topKeyword;
		this.traceDataSetNumber	=	sourceAccountingTrace.traceDataSetNumber;
		this.traceDataSetSize	=	sourceAccountingTrace.traceDataSetSize;
	}


	@Override
	protected void		assignFromDBE(DBE_ReportConfiguration dbeReportConfiguration)
	{
		// The superclass copies the common report fields before this method reads the trace
		// columns.
		super.assignFromDBE(dbeReportConfiguration);

		this.layout				=	dbeReportConfiguration.getLayout();
		this.exception			=	dbeReportConfiguration.getException();
		this.topListEntry		=	dbeReportConfiguration.getTopListEntry();
		this.topOnly			=	dbeReportConfiguration.getTopOnly();
		this.topTotal			=	dbeReportConfiguration.getTopTotal();
		this.topKeyword			=	dbeReportConfiguration.getTopKeyword();
		this.traceDataSetNumber	=	dbeReportConfiguration.getTraceDataSetNumber();
		this.traceDataSetSize	=	dbeReportConfiguration.getTraceDataSetSize();
	}


	@Override
	protected void		assignFromGUI(GUIEntity guiAccountingTrace)
	throws CONF_Exception
	{
		// Each GUI value is read by key and type, such as a Short for "BC_TOP_N" and a Long for
		// "BC_TRACEDSNO"; the same keys must be used in assignToGUI so a round trip gives back the
		// same values.
		if (guiAccountingTrace instanceof GUI_AccountingTrace)
		{
			super.assignFromGUI(guiAccountingTrace);
	
			this.exception			=	guiAccountingTrace.getCharacter("BC_EXCEPTION");
			this.layout				=	guiAccountingTrace.getString("BC_LAYOUT");
			this.topListEntry		=	guiAccountingTrace.getShort("BC_TOP_N");
			this.topOnly			=	guiAccountingTrace.getCharacter("BC_TOP_ONLY");
			this.topTotal			=	guiAccountingTrace.getCharacter("BC_TOP_TOTAL");
			this.topKeyword			=	guiAccountingTrace.getString("BC_TOP_KW");
			this.traceDataSetNumber	=	guiAccountingTrace.getLong("BC_TRACEDSNO");
			this.traceDataSetSize	=	guiAccountingTrace.getLong("BC_TRACEDSSIZE");
		}
		else
		{
			// Any entity that is not a GUI_AccountingTrace is rejected.
			throw new IllegalArgumentException();
		}
	}


	@Override
	protected void		assignToDBE(DBE_ReportConfiguration dbeReportConfiguration)
	{
		super.assignToDBE(dbeReportConfiguration);

		// Trace configurations share the "ACCOUNTING" command with the save subcommand.
		dbeReportConfiguration.setCommand("ACCOUNTING");

		dbeReportConfiguration.setLayout(this.layout);
		dbeReportConfiguration.setException(this.exception);
		dbeReportConfiguration.setTopListEntry(this.topListEntry);
		dbeReportConfiguration.setTopOnly(this.topOnly);
		dbeReportConfiguration.setTopTotal(this.topTotal);
		dbeReportConfiguration.setTopKeyword(this.topKeyword);
		dbeReportConfiguration.setTraceDataSetNumber(this.traceDataSetNumber);
		dbeReportConfiguration.setTraceDataSetSize(this.traceDataSetSize);
	}


	@Override
	protected void		assignToGUI(GUIEntity guiAccountingTrace)
	{
		// Writes the superclass fields and then each option under the same key read by
		// assignFromGUI; other entity types are rejected.
		if (guiAccountingTrace instanceof GUI_AccountingTrace)
		{
			super.assignToGUI(guiAccountingTrace);

			guiAccountingTrace.setCharacter("BC_EXCEPTION", this.exception);
			guiAccountingTrace.setString("BC_LAYOUT", this.layout);
			guiAccountingTrace.setShort("BC_TOP_N", this.topListEntry);
			guiAccountingTrace.setCharacter("BC_TOP_ONLY", this.topOnly);
			guiAccountingTrace.setCharacter("BC_TOP_TOTAL", this.topTotal);
			guiAccountingTrace.setString("BC_TOP_KW", this.topKeyword);
			guiAccountingTrace.setLong("BC_TRACEDSNO", this.traceDataSetNumber);
			guiAccountingTrace.setLong("BC_TRACEDSSIZE", this.traceDataSetSize);
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}


	public CONF_ReportOption	copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep)
	throws CONF_Exception
	{
		// The copy is registered with the target report step before it is returned.
		CONF_AccountingTrace		copyAccountingTrace = new CONF_AccountingTrace(confModel, confReportStep, this);

		confReportStep.add(copyAccountingTrace);

		return copyAccountingTrace;
	}
	
	
	public String		toString()
	{
		// Produces a labeled multi-line dump that wraps the superclass output between start and
		// end markers, one option per line.
		return	new StringBuilder("*** CONF_AccountingTrace ---\n")
				.append(super.toString())
				.append("layout\t\t\t\t= ").append(this.layout).append("\n")
				.append("exception\t\t\t= ").append(this.exception).append("\n")
				.append("top list entries #\t= ").append(this.topListEntry).append("\n")
				.append("top only option\t= ").append(this.topOnly).append("\n")
				.append("top total option\t= ").append(this.topTotal).append("\n")
				.append("top keyword list\t= ").append(this.topKeyword).append("\n")
				.append("trace ds number\t= ").append(this.traceDataSetNumber).append("\n")
				.append("trace ds size\t\t= ").append(this.traceDataSetSize).append("\n")
				.append("--- CONF_AccountingTrace ***\n")
				.toString();
	}


}
