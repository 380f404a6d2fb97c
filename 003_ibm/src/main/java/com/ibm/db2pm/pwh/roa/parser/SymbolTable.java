package com.ibm.db2pm.pwh.roa.parser;

import java.util.Arrays;

public class SymbolTable {
/**
  Implements methods and variables needed to manage and interact
  with the symbol table primary data structure

  */
/**
  Instance variables

  */
   SymbolTableEntry symtable [];
   /*
         array containing SymbolTableEntry
   */
   int lastEntry;
   /*
         last used slot in the symtable array
   */
   public SymbolTable(int size)
   {
      // Every slot gets its own 128-char buffer up front, so insert copies into it and never keeps
      // the caller's array.
      symtable = new SymbolTableEntry[size];
      /*
	The symtable array is intialized with an array containing SymbolTableEntry
	that includes a void string (char array) and 0 as a "virtual" value for the token.
      */
      for (int j = 0; j < size; j++)
      {
      	  symtable[j] = new SymbolTableEntry
	  			    (new char[128], 0);
      } //end for(...
      /*
	   Proposing the 1st free position starting from 1 position.
      */
      lastEntry = 0;
   } //end SymbolTable()
/**********************************************************************************/
/**
  Adds a new symtableEntry in the symbol table.

  @param e the new SymbolTableEntry
  @param expr the underlying expression object

  */


   public int insert(SymbolTableEntry e, ArithExpr expr)
   											throws InvalidArithExpr
   {

      // trim() also drops the trailing '\0' padding, so len is the length of the name itself.
      int len = String.valueOf(e.lexeme).trim().length();
   /*
   	   The insertion is ok if there is room for the lexeme to add
   */
      if (lastEntry + 1 >=100)
		    {
			throw new InvalidArithExpr ("Symbol table full");
	  } //end if symtable full

	  // Each name uses len characters plus one terminator of the 100-character lexeme budget.
	  if ( expr.lastchar() + len + 1 >=100)
	  	{
		   	throw new InvalidArithExpr ("Lexemes array full");
    } //end if
    /*
	   Advancing to the next free slot in the symtable array.
    */
      lastEntry++;
    /* 
		Reporting the new last used position in the lexemes array.
    */
	  expr.setLastchar(expr.lastchar() + len + 1);
    /*
      System.arraycopy(...) used to assure faster copying of the memory portions.
    */
	  System.arraycopy(e.lexeme,0,symtableEntry(lastEntry).lexeme,0,len);
	  /*
	   Updating the token value in the symtableEntry.
	  */
      	  symtableEntry(lastEntry).token = e.token;
	  return lastEntry;
   } //end insert(...
/**********************************************************************************/
/**
   Returns the index value of a given lexeme.

   @param s the lexeme to be searched for

   */

   public int lookup(char [] s)
   {
   	/**
      <p>
      This method should be substituted for better performance
      with a method based on hashing.
   	 <p>
   	 */
	for(int p = lastEntry; p > 0; p--)
		{
 	   /*
        Consults one by one all the elements in the symbol table
	    looking for the same lexeme.
	 	*/
    	   if  (Arrays.equals(symtableEntry(p).lexeme, s))
    		 {
        	   return p;
    	   } //end if(...
	} //end for
    /*
	  Unsuccessful lookup because all the symbol table is processed
    */
      return 0;
   } //end lookup(...
/**********************************************************************************/
/**
   Returns the symtableEntry indexed by the parameter i

   @param i the index of the entry
   */

   public SymbolTableEntry symtableEntry(int i)
   {
	// No range check; index 0 returns the empty placeholder entry.
	return symtable[i];
   } //end symtableEntry(...
/**********************************************************************************/

} //end SymbolTable
