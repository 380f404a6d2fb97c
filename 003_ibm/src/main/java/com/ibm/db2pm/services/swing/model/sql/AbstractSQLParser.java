package com.ibm.db2pm.services.swing.model.sql;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns an SQL statement into typed literals and leaves the rendering to subclasses. The
 * open-literal fields are instance state carried between calls, so one instance handles one
 * statement at a time.
 */
public abstract class AbstractSQLParser
{
 /**
  * These are regular expressions for replaceAll. The parentheses are escaped because they are
  * regex metacharacters. The replacement reinserts the matched text, and the comparison
  * operators form one alternation so that the two-character forms are matched whole.
  */
 private static final String[]               DELIMITERTOKENS  = new String[]{",", "\\(", "\\)", ";", "<>|<=|>=|<|>|=", "\"", "'"};

 private static final HashMap<String,SQLTokenType>  tokenTable = new HashMap<String,SQLTokenType>();

 /*
  * enter all known keywords, operators and delimiter tokens into the HashMap
  */
 static
 {
  // Keys must be upper case, because getSQLToken upper-cases each element before the lookup.
  tokenTable.put("(",      SQLTokenType.SQL_PARENTHESIS_OPEN);
  tokenTable.put(")",      SQLTokenType.SQL_PARENTHESIS_CLOSE);
  tokenTable.put(";",      SQLTokenType.SQL_STMT_SEPARATOR);
  tokenTable.put(",",      SQLTokenType.SQL_ITEM_SEPARATOR);
  tokenTable.put("AND",    SQLTokenType.SQL_OPERATOR_LOGIC);
  tokenTable.put("OR",     SQLTokenType.SQL_OPERATOR_LOGIC);
  tokenTable.put("<",      SQLTokenType.SQL_OPERATOR_NUMERIC);
  tokenTable.put(">",      SQLTokenType.SQL_OPERATOR_NUMERIC);
  tokenTable.put("<=",     SQLTokenType.SQL_OPERATOR_NUMERIC);
  tokenTable.put(">=",     SQLTokenType.SQL_OPERATOR_NUMERIC);
  tokenTable.put("=",      SQLTokenType.SQL_OPERATOR_NUMERIC);
  tokenTable.put("<>",     SQLTokenType.SQL_OPERATOR_NUMERIC);
  tokenTable.put("ACTION",   SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ACTIVITY", SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ADD",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("AGENT",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("AGGREGATE",SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ALIAS",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ALL",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ALLOCATE", SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ALTER",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("AS",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("BUFFERPOOL", SQLTokenType.SQL_KEYWORD);
  tokenTable.put("BY",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CALL",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CHECK",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CLASS",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CLOSE",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("COLLECT",  SQLTokenType.SQL_KEYWORD);
  tokenTable.put("COMMIT",   SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CONSTRAINT", SQLTokenType.SQL_KEYWORD);
  tokenTable.put("COLUMN",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CORRELATOR", SQLTokenType.SQL_KEYWORD);
  tokenTable.put("COUNT",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CREATE",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CURRENT",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("CURSOR",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DATA",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DATABASE",   SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DECLARE",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DEFAULT",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DELETE",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DESCRIBE",   SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DISABLE",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DISTINCT",   SQLTokenType.SQL_KEYWORD);
  tokenTable.put("DROP",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ENABLE",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("EVENT",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("EXTENSION",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("FETCH",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("FIRST",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("FOREIGN",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("FROM",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("FUNCTION",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("GLOBAL",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("GRANT",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("GROUP",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("HAVING",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("HISTOGRAM",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("IN",           SQLTokenType.SQL_KEYWORD);
  tokenTable.put("INBOUND",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("INCLUDE",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("INDEX",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("INNER",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("INSERT",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("INTO",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("JOIN",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("KEY",          SQLTokenType.SQL_KEYWORD);
  tokenTable.put("LEFT",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("LIKE",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("LOCK",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("LOOP",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("MAPPING",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("MERGE",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("METHOD",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("MONITOR",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("NICKNAME",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("NOT",          SQLTokenType.SQL_KEYWORD);
  tokenTable.put("NULL",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("OF",           SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ONLY",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("OPEN",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ORDER",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("OUTER",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("OUTBOUND",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("PARTITION",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("PREPARE",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("PRIMARY",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("PRIORITY",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("PROCEDURE",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("REFRESH",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("RENAME",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("REQUEST",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("REVOKE",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("RIGHT",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("ROLLBACK",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("SCHEMA",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("SELECT",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("SEQUENCE",     SQLTokenType.SQL_KEYWORD);
  tokenTable.put("SERVER",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("SERVICE",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("SET",          SQLTokenType.SQL_KEYWORD);
  tokenTable.put("TABLE",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("TABLESPACE",   SQLTokenType.SQL_KEYWORD);
  tokenTable.put("TEMPORARY",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("TRANSFORM",    SQLTokenType.SQL_KEYWORD);
  tokenTable.put("TRIGGER",      SQLTokenType.SQL_KEYWORD);
  tokenTable.put("TYPE",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("UNDER",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("UNION",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("UNIQUE",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("UPDATE",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("USER",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("VALUES",       SQLTokenType.SQL_KEYWORD);
  tokenTable.put("VIEW",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("WHERE",        SQLTokenType.SQL_KEYWORD);
  tokenTable.put("WITH",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("WORK",         SQLTokenType.SQL_KEYWORD);
  tokenTable.put("WRAPPER",      SQLTokenType.SQL_KEYWORD);
 }

 // buffer to hold a delimited string literal which is currently under construction - ie '  '
 private        StringBuffer constantBuffer;
 /**
  * Quote character that opened the literal held in constantBuffer, or null while no literal is
  * open. While it is set, getSQLToken absorbs every element until one starts with this character.
  */
 private        Character constantChar= null;

 /**
  * Pads the delimiters, classifies the pieces, then hands them to the subclass. A null statement
  * fails in preprocessStatement.
  */
 public final String parseSQLStatement(String sqlStatement)
 {
	String stmt= preprocessStatement(sqlStatement);
	SQLLiteral[] literals= analyzeSQL(stmt);
	return createOutputString(literals);
 } // end of parseSQLStatement(String)

 /**
  * Receives the literals in statement order. The array is empty when the statement held only
  * whitespace.
  */
 protected abstract String createOutputString(SQLLiteral[] sqlLiterals);

 private SQLLiteral[] analyzeSQL(String sql)
 {
	// Splitting on a single whitespace character turns each extra blank into an empty element.
	// Outside a literal these are dropped; inside one each adds a space, so spacing within quotes
	// survives.
	String [] tokens= sql.split("\\s");
	ArrayList<SQLLiteral> literals= new ArrayList<SQLLiteral>();

	SQLTokenType token;
	// analyze statement, token by token
	for (int i= 0; i < tokens.length; i++)
	{
	 String str= null;
	 // A null result means the element was empty or was absorbed into an open literal, and nothing
	 // is emitted for it.
	 token = getSQLToken(tokens[i]);

	 // if we are constructing a string literal, ignore the tokens until the closing delimiter
	 // is reached
	 if (token != null)
	 {
		// A literal has just been closed. The current element is only the closing quote, so the
		// text comes from the buffer, which is cleared for the next literal.
		if (constantBuffer != null)
		{
		 str= constantBuffer.toString();
		 constantBuffer = null;
		}
		else if (token == SQLTokenType.SQL_CONSTANT || token==SQLTokenType.SQL_OTHER)
		{
		 /*
		  * in case of a constant or a other string which is NOT a known key word or delimiter
		  * character, we just preserve the data
		  */
		 str= tokens[i];
		}
		else
		{
		 // make all keywords and operators upper case
		 str= NLSUtilities.toUpperCase(tokens[i]);
		}

		literals.add(new SQLLiteral(token, str));
	 }
	}

	// clean data in case of unterminated strings
	if (constantBuffer!=null)
	{
	 // if the constant buffer is not empty after all tokens are processed, the sql is syntactically
	 // wrong: unterminated string.
	 //  -> insert the remaining buffer data to the list
	 literals.add(new SQLLiteral(SQLTokenType.SQL_CONSTANT, constantBuffer.toString()));
	 constantBuffer = null;
	 constantChar = null;
	}


	return literals.toArray(new SQLLiteral[literals.size()]);
 }

 /**
  * inserts white-spaces around delimiter tokens to simplify tokenization.
  * @param sql
  * @return the processed statement
  */
 private String preprocessStatement(String sql)
 {
  String ret = new String(sql);

  // Each delimiter gets one space on each side so that split isolates it, e.g. "f(a,b)" becomes "f
  // ( a , b ) ". Quotes are padded the same way, which is how getSQLToken sees a lone quote
  // element. The text between two quotes is kept as it is, and a doubled quote inside it stays
  // part of the literal.
  StringBuilder out = new StringBuilder();
  int pos = 0;
  while (pos < ret.length())
  {
   int open = pos;
   while (open < ret.length() && ret.charAt(open) != '\'' && ret.charAt(open) != '"')
    open++;
   String part = ret.substring(pos, open);
   for (int i=0; i<DELIMITERTOKENS.length; i++)
    part = part.replaceAll(DELIMITERTOKENS[i], " $0 ");
   out.append(part);
   if (open == ret.length())
    break;
   char q = ret.charAt(open);
   int close = open + 1;
   while (close < ret.length() && (ret.charAt(close) != q || (close + 1 < ret.length() && ret.charAt(close + 1) == q)))
    close += (ret.charAt(close) == q) ? 2 : 1;
   out.append(' ').append(q).append(' ').append(ret.substring(open + 1, close));
   if (close < ret.length())
    out.append(' ').append(q).append(' ');
   pos = close + 1;
  }

  return out.toString();
 }

 /**
  * Returns the specific token type or null. In case of null you should call this function again
  * with the next element of the input String.
  */
 private final SQLTokenType getSQLToken(String sqlElem)
 {
  if (sqlElem==null)
   return null;

  // if there is still something in the constantBuffer, skip this and other SQL elements
  // until the constant is now complete (the buffer char stands at the first position in sqlElem)

  if (constantChar!=null)
  {
   // one more test to assure the testing of constantBuffer.charAt is safe
   if (sqlElem.length()==1 && constantChar.charValue()==sqlElem.charAt(0))
   {
    // found the terminating char -> remove last ' ' and complete the buffer
    constantBuffer.deleteCharAt(constantBuffer.length()-1);
    // Thanks to the padding, the element is just the quote. The removed character is the space
    // appended after the previous element, which stood for the padding before the quote. Example:
    // 'a  b' arrives as "'", "a", "", "b", "'" and is rebuilt as 'a  b'. There is always at least
    // one empty element between two quotes, so the buffer ends in a space here, and '' comes back
    // as ''.
    constantBuffer.append(sqlElem);
    constantChar = null;
    // return a complete token - ready to be returned from analyzeSQL
    return SQLTokenType.SQL_CONSTANT;

   }
   else
   {
    // Elements inside the literal, including empty ones and the other quote character, are kept,
    // each followed by a space that stands for the separator removed by split.
    constantBuffer.append(sqlElem);
    // insert a whitespace again
    constantBuffer.append(' ');
    return null;
   }
  }

  // This check sits after the literal branch so that empty elements inside a literal still reach
  // the buffer.
  if (sqlElem.length()==0)
   return null;

  // if its the first delimiter for an open string or a char token, start the buffer
  if (sqlElem.equals("\"") || sqlElem.equals("'"))
  {
   // The opening quote stays in the buffer, so the finished constant includes both delimiters.
   constantBuffer = new StringBuffer(sqlElem);
   constantChar = new Character(sqlElem.charAt(0));
   // since we have to wait until the end of the delimited string is reached before returning,
   // this iteration returns "no token"
   return null;
  }

  // look for the sqlElem in the already-known tokens
  String sqlElement = NLSUtilities.toUpperCase(sqlElem);
  // The lookup uses the upper-cased form, so keywords match in any case; the literal still keeps
  // the original text.
  SQLTokenType tk = tokenTable.get(sqlElement);
  if (tk!=null)
   return tk;

  try
  {
   // Any text Double accepts, such as "42", "-1.5" or "1E3", counts as an unquoted constant.
   Double.parseDouble(sqlElement);
   // we found a non-delimited numerical constant -> return it
   return SQLTokenType.SQL_CONSTANT;
  }
  catch(NumberFormatException nfe){/* nothing to do here */}

  // Identifiers and anything else unknown end up here; analyzeSQL keeps their original case.
  return SQLTokenType.SQL_OTHER;
 } // end of getSQLToken
}
