/*
 * Renders the literal array produced by the base parser as HTML, with one div per output line and
 * each literal wrapped in a font tag chosen by its token type. createOutputString walks the
 * literals and asks checkNewLine whether to break before the next one. On a break, endLine closes
 * the div and startLine opens a new one whose left margin calculateIndention adjusts from the
 * literal just written and the one coming. Indentation, the width limit and the running character
 * count are fields shared by these methods during the walk.
 */
package com.ibm.db2pm.services.swing.model.sql;

import java.text.MessageFormat;
import java.util.HashMap;

public class HtmlSQLParser extends AbstractSQLParser
{
 /**
  * Keys are upper case, which matches the analyzer's upper-casing of keywords. A listed keyword
  * starts a new line whatever its value; a value of true also pushes the indentation one step
  * further.
  */
 private static final HashMap<String,Boolean> NEWLINEKEYWORDS = new HashMap<String,Boolean>();

 /**
  * the parameter for the line style - this is the placeholder for the indentation and the format
  * pattern for the MessageFormat
  */
 private static final String   STARTLINE_TAG = "<div style=\"margin-left:{0}px\">";
 /**
  * the end tag for a line - always the same
  */
 private static final String   ENDLINE_TAG   = "</div>";

 static
 {
  /*
   * the value defines whether to indent after this keyword or not
   */
  NEWLINEKEYWORDS.put("SELECT", new Boolean(true));
  NEWLINEKEYWORDS.put("FROM", new Boolean(true));
  NEWLINEKEYWORDS.put("WHERE", new Boolean(false));
  NEWLINEKEYWORDS.put("INTO", new Boolean(true));
  NEWLINEKEYWORDS.put("WITH", new Boolean(false));
  NEWLINEKEYWORDS.put("INCLUDE", new Boolean(false));
  NEWLINEKEYWORDS.put("UPDATE", new Boolean(true));
  NEWLINEKEYWORDS.put("SET", new Boolean(true));
  NEWLINEKEYWORDS.put("ALTER", new Boolean(true));
 }

 /*
  * number of pixel for one character in the chosen font - needed to calculate the indention
  */
 private int                                pixPerChar = 5;
 private int                                maxWidthChars = 80;
 /**
  * Field initializers run in textual order, so this copies the default of 80. After that only
  * calculateIndention updates it, so a call to setMaxWidthChars takes effect at the next line
  * break.
  */
 private int                                currentMaxWidthChars = this.maxWidthChars;

 private int                                indentPx = 0; // indention level
 private int                                indentDeltaPx;
 /**
  * The pixel step converted to characters by integer division, e.g. 25 px at 5 px per char gives
  * 5; each indentation level reduces the usable width by this many characters.
  */
 private int                                indentDeltaChar;
 /**
  * Counts only literal characters on the current line, not tags or padding spaces; endLine resets
  * it.
  */
 private int                                curWidth = 0;

 private HashMap<SQLTokenType,String> formatSettingsHtmlStart;
 private HashMap<SQLTokenType,String> formatSettingsHtmlEnd;

 private String defaultTypeFormatSettingsStart;
 private String defaultTypeFormatSettingsEnd;

 private String highContrastForeground= null;

 public HtmlSQLParser()
 {
  setIndentDeltaPx(25);
  initDefaultSettings();
 }

 public HtmlSQLParser(int pixelsPerCharacter)
 {
  this();
  this.pixPerChar= pixelsPerCharacter;
  // this() computed the character step with the default of 5 px per char, so it is recomputed
  // here, e.g. 25 / 8 = 3 for 8 px per char.
  setIndentDeltaPx(this.indentDeltaPx);
 } // end of HtmlSQLParser(int)

 public HtmlSQLParser(int pixelsPerCharacter, String accessibilityFGColor)
 {
  // pixPerChar must be set before setIndentDeltaPx, and the colour before initDefaultSettings,
  // since each reads the value.
  this.pixPerChar= pixelsPerCharacter;
  setIndentDeltaPx(25);
  this.highContrastForeground= accessibilityFGColor;
  initDefaultSettings();
 } // end of HtmlSQLParser(int, String)

 private void initDefaultSettings()
 {
  String keyOpColor= "#FF0000";
  String constColor= "#0000FF";
  String fgColor= "#000000";
  // A high-contrast colour replaces all three colours, so token types then differ only by italics.
  if (this.highContrastForeground != null)
  {
   keyOpColor= this.highContrastForeground;
   constColor= this.highContrastForeground;
   fgColor= this.highContrastForeground;
  }

  formatSettingsHtmlStart = new HashMap<SQLTokenType,String>();
  formatSettingsHtmlEnd   = new HashMap<SQLTokenType,String>();

  // Start tags end with a space, which separates consecutive literals in the rendered text. Types
  // with no entry, such as SQL_OTHER, separators and parentheses, fall back to the default tags.
  setFormatSetting(SQLTokenType.SQL_KEYWORD,          "<font size=\"-1\" color=\""+keyOpColor+"\"> ",   "</font>");
  setFormatSetting(SQLTokenType.SQL_OPERATOR_LOGIC,   "<i><font size=\"-1\" color=\""+keyOpColor+"\"> ", "</font></i>");
  setFormatSetting(SQLTokenType.SQL_OPERATOR_NUMERIC, "<i><font size=\"-1\" color=\""+keyOpColor+"\"> ", "</font></i>");
  setFormatSetting(SQLTokenType.SQL_CONSTANT,         "<i><font size=\"-1\" color=\""+constColor+"\"> ", "</font></i>");

  this.defaultTypeFormatSettingsStart="<font size=\"-1\" color=\""+fgColor+"\"> ";
  this.defaultTypeFormatSettingsEnd="</font>";
 } // end of initDefaultSettings()

 public void setFormatSetting(SQLTokenType type, String htmlStart, String htmlEnd)
 {
  formatSettingsHtmlStart.put(type, htmlStart);
  formatSettingsHtmlEnd.put(type, htmlEnd);
 }

 public String getHTMLStartTag(SQLTokenType type)
 {
  String tag= formatSettingsHtmlStart.get(type);
  if (tag==null) tag= defaultTypeFormatSettingsStart;
  return tag;
 } // end of getHTMLStartTag(SQLTokenType)

 public String getHTMLEndTag(SQLTokenType type)
 {
  String tag= formatSettingsHtmlEnd.get(type);
  if (tag==null) tag= this.defaultTypeFormatSettingsEnd;
  return tag;
 } // end of getHTMLEndTag(SQLTokenType)

 protected String createOutputString(SQLLiteral[] sql)
 {
  if (sql==null || sql.length==0) return "";

  SQLLiteral lastOne= null;

	StringBuffer html= new StringBuffer();

	// The first line has no previous literal, so no indentation is computed and the current
	// indentPx is used.
	startLine(html, lastOne, sql[0]);
	for (int i= 0; i < sql.length; i++)
	{
	 curWidth += sql[i].getLiteralString().length();

	 html.append(convertToHTML(sql[i]));
	 lastOne = sql[i];

	 // The break is decided before the next literal is written, from the width so far plus that
	 // literal's length.
	 if (i+1 < sql.length && checkNewLine(sql[i], sql[i+1]))
	 {
	  endLine(html);
	  startLine(html, sql[i], sql[i+1]);
	 }
	}
	endLine(html);

	return html.toString();
 }

 private String convertToHTML(SQLLiteral sql)
 {
	StringBuffer buf = new StringBuffer();

	String htmlStart= getHTMLStartTag(sql.getLiteralType());
	String htmlEnd  = getHTMLEndTag(sql.getLiteralType());

  buf .append(htmlStart)
  	  .append(escapeHTMLStrings(sql.getLiteralString()))
  	  .append(htmlEnd);

	return buf.toString();
 } // end of convertToHTML(SQLLiteral)

 private String escapeHTMLStrings(String str)
 {
	// Only < and > are replaced, so operators such as <= appear as text rather than being read as
	// markup.
	String b = new String(str);
	b = b.replaceAll("<", "&lt;");
	b = b.replaceAll(">", "&gt;");
	return b;
 }

 private void endLine(StringBuffer buf)
 {
	buf.append(ENDLINE_TAG);
	this.curWidth = 0;
 }

 private boolean checkNewLine(SQLLiteral current, SQLLiteral next)
 {
	if (current.getLiteralType() == SQLTokenType.SQL_STMT_SEPARATOR || current.getLiteralType() == SQLTokenType.SQL_PARENTHESIS_OPEN || current.getLiteralType() == SQLTokenType.SQL_PARENTHESIS_CLOSE)
	{
	 return true;
	}
	else if ((this.curWidth+next.getLiteralString().length()) > this.currentMaxWidthChars)
	{
	 return true;
	}
	else if (next.getLiteralType() == SQLTokenType.SQL_KEYWORD)
	{
	 Boolean incInd = NEWLINEKEYWORDS.get(next.getLiteralString());
	 if (incInd != null)
	 {
	  return true;
	 }
	}
	return false;
 } // end of checkNewLine(SQLLiteral, SQLLiteral)

 private void startLine(StringBuffer buf, SQLLiteral current, SQLLiteral next)
 {
	if (current != null)
	 calculateIndention(current, next);

	// start line
	MessageFormat fm = new MessageFormat(STARTLINE_TAG);

  buf.append(fm.format(new Object[]{new Integer(this.indentPx)}));
 } // end startLine()

 private void calculateIndention(SQLLiteral current, SQLLiteral next)
 {
	if (current.getLiteralType() == SQLTokenType.SQL_PARENTHESIS_CLOSE)
	 this.indentPx -= this.indentDeltaPx;
	else if (current.getLiteralType() == SQLTokenType.SQL_PARENTHESIS_OPEN)
	 this.indentPx += this.indentDeltaPx;
	else
	{
	 Boolean incInd = NEWLINEKEYWORDS.get(next.getLiteralString());
	 if (incInd != null && incInd.booleanValue())
	 {
	  // increase indention
	  this.indentPx += this.indentDeltaPx;
	 }
	}

	// Every line after a break sits at least one step in, e.g. ")" at 25 px drops to 0 and is
	// raised back to 25. Only a ";" reached at one step or more resets to 0, e.g. 75 px becomes 0.
	if (this.indentPx < this.indentDeltaPx)
	 this.indentPx = this.indentDeltaPx;
	else if (current.getLiteralType()  == SQLTokenType.SQL_STMT_SEPARATOR)
	 this.indentPx = 0;

	// With the defaults, indentPx 50 is level 2, so the width becomes 80 − 2×5 = 70 characters.
	this.currentMaxWidthChars= this.maxWidthChars-this.indentPx/this.indentDeltaPx*this.indentDeltaChar;
 }

 public final void setIndentDeltaPx(int indentDeltaPx)
 {
  this.indentDeltaPx=indentDeltaPx;
  this.indentDeltaChar=this.indentDeltaPx/this.pixPerChar;
 } // end of setIndentDeltaPx(int)

 public final void setMaxWidthChars(int maxWidthChars)
 {
  this.maxWidthChars=maxWidthChars;
 } // end of setMaxWidthChars(int)

 public final void setMaxWidthPixels(int maxWidthPixels)
 {
  // Integer division, e.g. 400 px at 5 px per char gives 80 characters.
  setMaxWidthChars(maxWidthPixels/this.pixPerChar);
 } // end of setMaxWidthPixels(int)
} // end of HtmlSQLParser
