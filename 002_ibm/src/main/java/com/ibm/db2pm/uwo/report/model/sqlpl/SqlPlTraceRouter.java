/*
 * Holds the state that Report and SqlScript share: the trace, the warehouse and DB2PM schema
 * names, and the HTML writer, each with a plain getter and setter. Report sets all four. SqlScript
 * sets only the trace and warehouse schema, so its other two getters return null.
 */
package com.ibm.db2pm.uwo.report.model.sqlpl;

import com.ibm.db2pm.uwo.report.util.HTMLwriter;
import com.ibm.db2pm.uwo.report.util.ReportTrace;

public abstract class SqlPlTraceRouter {

	  private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	  private ReportTrace trace;
	  private String pwhSchema;
	  private String db2pmSchema;
	  private HTMLwriter htmlWriter;

	  public ReportTrace getTrace() {
		return trace;
	  }
	  public void setTrace(ReportTrace trace) {
		this.trace = trace;
	  }
	  public HTMLwriter getHtmlWriter() {
		return htmlWriter;
	  }
	  public void setHtmlWriter(HTMLwriter htmlWriter) {
		this.htmlWriter = htmlWriter;
	  }
	  public String getPWHSchema() {
		return pwhSchema;
	  }
	  public void setPWHSchema(String pwhSchema) {
		this.pwhSchema = pwhSchema;
	  }
	  public String getDB2PMSchema() {
		return db2pmSchema;
	  }
	  public void setDB2PMSchema(String db2pmSchema) {
		this.db2pmSchema = db2pmSchema;
	  }
	  
}
