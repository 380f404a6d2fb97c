package com.ibm.db2pm.uwo.report.util;

import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * Writes report data in HTML format to an {@link OutputStream}.
 */

public class HTMLwriter {

  public static final String HEADER1 = "H1";
  public static final String HEADER2 = "H2";
  public static final String HEADER3 = "H3";
  public static final String HEADER4 = "H4";
  private OutputStream outputStream = null;
  private PrintWriter writer = null;

  /**
   * The standard constructor of the {@code HTMLwriter} class.
   * @param out The {@link OutputStream} to which the HTML output
   *        is written.
   */

  public HTMLwriter(OutputStream out) {
    if (out != null) {
      outputStream = out;
      writer = getWriter();
    }
  }

  /**
   * Inserts one header line consisting of a title and its value.
   * @see #beginHeader
   * @see #endHeader
   */

  public void addHeader(String title, String value) {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<TR><TD>" + title + "</TD> <TD>:</TD> <TD>" + value + "</TD>" + "</TR>");
    this.writer.flush();
  }

  /**
   * Inserts the link definition.
   */

  public void addLinkValueToTable(String ref, String value) {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<TD>" + "<A HREF=" + '"' + '#' + ref + '"' + ">" + value + "</A></TD>");
    this.writer.flush();
  }

  /**
   * Inserts the introductory HTML code for the table containing
   * the header data.
   * @see #endHeader
   * @see #addHeader
   */

  public void beginHeader() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<P><TABLE CELLPADDING=" + '"' + 1 + '"' + " style=" + '"'
      + "font-weight:bold" + '"' + ">");
    this.writer.flush();
  }

  /**
   * Inserts the introductory HTML code for the body table.
   * @see #endTable
   * @see #printTableLine
   */

  public void beginTable() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<TABLE>");
    this.writer.println("<TBODY>");
    this.writer.flush();
  }

  /**
   * The {@code close} method closes the stream.
   */

  public void close() {

    this.getWriter(); // Ensure writer is available.
    this.writer.close();

    if (this.outputStream != null) {

      try {

        this.outputStream.close();
      }

      catch (IOException e) {} // Deliberately ignored.
    }
  }

  /**
   * Inserts the termination HTML code for the header table.
   * @see #beginHeader
   * @see #addHeader
   */

  public void endHeader() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("</TABLE>");
    this.writer.flush();
  }

  /**
   * Inserts the termination HTML code for the body table.
   * @see #beginTable
   * @see #printTableLine
   */

  public void endTable() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("</TBODY>");
    this.writer.println("</TABLE>");
    this.writer.flush();
  }

  /**
   * Returns the output stream.
   */

  public OutputStream getOutputStream() {

    return this.outputStream;
  }

  /**
   * Returns the print writer.
   */

  public PrintWriter getWriter() {

    if (this.writer == null) {

      try {

        this.writer = new PrintWriter(new OutputStreamWriter(this.getOutputStream(), "UTF8"));
      }

      catch (UnsupportedEncodingException e) {

        // Continue with the default character encoding.

        REPORT_Trace.printTraceLog(e.getMessage());
        this.writer = new PrintWriter(new OutputStreamWriter(this.getOutputStream()));
      }
    }

    return this.writer;
  }

  /**
   * Creates and writes an HTML/JSP header line.
   */

  public void printHeader(String header, String level) {

    this.getWriter(); // Ensure writer is available.
    this.writer.println('<' + level + '>' + header + "</" + level + '>');
    this.writer.flush();
  }

  /**
   * Inserts the name link definition.
   */

  public void printNameLink(String ref) {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<A NAME=" + '"' + ref + '"' + "></A>");
    this.writer.flush();
  }

  /**
   * Writes a rule into the HTML file.
   */

  public void printRule() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<HR>");
    this.writer.flush();
  }

  /**
   * Inserts the HTML code for the beginning of a table line.
   * @see #printTableCell
   * @see #printTableEndLine
   */

  public void printTableBeginLine() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<TR>");
    this.writer.flush();
  }

  /**
   * Creates and writes one HTML/JSP table body cell.
   */

  public void printTableCell(String value) {

    this.getWriter(); // Ensure writer is available.

    try {

      Double.valueOf(value); // Any number format exception?
      this.writer.println("<TD ALIGN=RIGHT>" + value + "</TD>");
    }

    catch (NumberFormatException e) {

      this.writer.println("<TD ALIGN=LEFT>" + value + "</TD>");
    }

    this.writer.flush();
  }

  /**
   * Inserts the HTML code for the end of a table line.
   * @see #printTableCell
   * @see #printTableBeginLine
   */

  public void printTableEndLine() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("</TR>");
    this.writer.flush();
  }

  /**
   * Writes the header line of the body table, the {@code String}
   * array provided must be in the proper HTML/JSP format.
   */

  public void printTableHeaderLine(String[] cols) {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<TR>");

    for (int i = 0; i < cols.length; i++) {

      this.writer.println("<TH>" + cols[i] + "</TH>");
    }

    this.writer.println("</TR>");
    this.writer.flush();
  }

  /**
   * Writes the body table lines, header line excluded, the {@code
   * String} array provided must be in the proper HTML/JSP format.
   */

  public void printTableLine(String[] cols) {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<TR>");

    for (int i = 0; i < cols.length; i++) {

      this.printTableCell(cols[i]);
    }

    this.writer.println("</TR>");
    this.writer.flush();
  }

  /**
   * Writes the document title and sets the style for the following content.
   */

  public void printTitle(String title) {

    this.getWriter(); // Ensure writer is available.

    this.writer.println("<HTML>");
    this.writer.println("<HEAD> <TITLE>" + title + "</TITLE></HEAD> <BODY>");
    this.writer.println("<META http-equiv=Content-Type content=" + '"'
      + "text/html;charset=UTF8" + '"' + ">");
    this.writer.println("<style type=" + '"' + "text/css" + '"' + ">");
    this.writer.println("<!--");
    this.writer.println("H1,H2,H3,H4,TD,TH {font-family:Arial,Helvetica;}");
    this.writer.println("TD,TH {font-size:10pt;vertical-align:top;}");
    this.writer.println("TH {text-align:left;white-space:nowrap;background-color:#CCCCCC;font-style:bold;}");
    this.writer.println(".rechts {text-align:right}");
    this.writer.println("-->");
    this.writer.println("</style>");
    this.writer.println("<H1><U>" + title + "</U></H1><P>");
    this.writer.flush();
  }

  /**
   * Writes the closing HTML body and HTML tags.
   */

  public void printEndDocument() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("</BODY>");
    this.writer.println("</HTML>");
    this.writer.flush();
  }

  /**
   * Sets the specified output stream.
   * @param   newOutputStream the stream which will receive the
   *          output from this {@code HTMLwriter} object.
   * @see     HTMLwriter#getOutputStream
   */

  public void setOutputStream(OutputStream newOutputStream) {

    this.outputStream = newOutputStream;
    this.writer = null;
  }

  /**
   * Sets the specified output writer.
   * @param   newWriter the writer which will receive the
   * 		  output from this {@code HTMLwriter}
   *          object.
   * @see     HTMLwriter#getWriter
   */

  public void setWriter(PrintWriter newWriter) {

    this.writer = newWriter;
  }

  /**
   * Writes the header line of the body table in small font type,
   * the {@code String} array provided must be in the proper HTML/JSP format.
   */

  public void printTableHeaderSmallLine(String[] cols) {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<TR>");

    for (int i = 0; i < cols.length; i++) {

      this.writer.println("<TH><small>" + cols[i] + "</small></TH>");
    }

    this.writer.println("</TR>");
    this.writer.flush();
  }

  /**
   * Creates and writes one HTML/JSP table body cell on yellow background.
   */

  public void printYellowTableCell(String value) {

    this.getWriter(); // Ensure writer is available.

    try {

      Double.valueOf(value); // Any number format exception?
      this.writer.println("<TD ALIGN=RIGHT bgcolor=" + '"' + "#ffffcc" + '"' + ">" + value + "</TD>");
    }

    catch (NumberFormatException e) {

      this.writer.println("<TD ALIGN=LEFT bgcolor=" + '"' + "#ffffcc" + '"' + ">" + value + "</TD>");
    }

    this.writer.flush();
  }

  /**
   * Writes the body table lines on yellow background, header line excluded, the {@code
   * String} array provided must be in the proper HTML/JSP format.
   */

  public void printYellowTableLine(String[] cols) {

    this.getWriter(); // Ensure writer is available.
    this.writer.println("<TR>");

    for (int i = 0; i < cols.length; i++) {

      this.printYellowTableCell(cols[i]);
    }

    this.writer.println("</TR>");
    this.writer.flush();
  }

  /**
   * Writes the specific message if no data was found to create the report.
   */

  public void printNoDataFound() {

    this.getWriter(); // Ensure writer is available.
    this.writer.println(PwhUwoServer_String.getString("REPORT_NODATAFOUND"));
    this.writer.flush();
  }

  /**
   * Closes the print writer on applying the Finalizer.
   */

  protected void finalize() throws Throwable {

    if (this.writer != null) {

      this.close();
    }

    super.finalize();
  }
}
