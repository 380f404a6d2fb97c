package com.ibm.db2pm.pwh.roa.parser;

public class SymbolTableEntry {
/**
  Class SymbolTableEntry

  *		lexeme
  *		token
  */
/**
  Char array containing the lexeme
  */
    char lexeme [];
/**
  Integer representing a token.

  */
    int token;
/*
   Constructor.
*/
	public SymbolTableEntry(char lexeme[], int token)
	{
		super();
		// The array is kept as given, not copied; later changes to it show here.
		this.lexeme = lexeme;
		this.token = token;
	} //end SymbolTableEntry()
/**********************************************************************************/
} //end SymbolTableEntry
