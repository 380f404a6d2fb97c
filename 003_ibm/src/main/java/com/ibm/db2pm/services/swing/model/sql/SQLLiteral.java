package com.ibm.db2pm.services.swing.model.sql;

/**
 * Immutable pairing of a token type with its text. String constants keep their quote characters.
 */
public class SQLLiteral
{
 private final SQLTokenType m_literalType;
 private final String m_literalString;

 public SQLLiteral(SQLTokenType type, String literal)
 {
  this.m_literalType= type;
  this.m_literalString= literal;
 } // end of SQLLiteral

 public final SQLTokenType getLiteralType()
 {
  return this.m_literalType;
 } // end of getLiteralType

 public final String getLiteralString()
 {
  return this.m_literalString;
 } // end of getLiteralString
} // end of SQLLiteral
