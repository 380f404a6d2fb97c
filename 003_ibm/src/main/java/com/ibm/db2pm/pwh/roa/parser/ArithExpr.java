package com.ibm.db2pm.pwh.roa.parser;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class ArithExpr implements ParserSF {
/**
  Class implementing methods and global variables to manage the input expression to be parsed
  conforming to ParserSF.

  */
    private final static String COPYRIGHT = "Licensed Materials - Property of Example Software\n"
    	+ "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + "(C) Copyright Example Software 1985, 2009.\n";
    private String expr;		// input expression to be parsed
    private int currX;		// current position in expression
    private int tokenval;		// attribute value associated with NUM or NAME
    private int lookahead;		// lookahead token
    private int lastchar;		// last used position in the lexemes array
    private char lexbuf [];		// character buffer used to construct a lexeme
    private char lexemes [];		// array used to store the lexemes added to the symbol table
    private char number[];		// buffer used to store the current constant
    private char toParse[];		// array of chars built upon characters of the input expr
    private SymbolTable symtable;	// the symbol table
    private boolean validExpr; 	// check on expression validity (syntax)
/**
  Initializes variables used during parsing.

  @param expr  the input expression to be parsed

  */
    public ArithExpr(String expr)
    {
    	expr = NLSUtilities.toUpperCase(expr);
		expr = removeCR(expr);
        StringBuffer buf = new StringBuffer(expr);
	    buf.append(";\n");
	    expr = buf.toString();
        this.expr = expr;
        tokenval = -1;
        lexbuf = new char[128];
        number = new char[128];
        toParse = new char[128];
        //clean the char arrays before processing...
        for (int i = 0; i < 128; i++) {
        	lexbuf[i] = '\0';
        	number[i] = '\0';
        	toParse[i] = '\0';
        } //end for(...
        // convert to a char array for easy matching
        toParse = expr.toCharArray();
        lexemes = new char[100];
        symtable = new SymbolTable(100);
        init();
    } //end ArithExpr(...
/************************************************************************************/
/* Generate code */

    private void emit(int t, int tval)
    {
/*
  Hook for a code generation phase; no code is generated yet.
*/
    } //end emit(...
/********************************************************************/
/* Report error location */

    protected String errorLoc()
    {
    	String text = new String(toParse);
    	int len = text.length();
    	// drop the trailing ; and new line
    	text = text.substring(0,len - 2);
    	return new String("\nat offset " + currX + " of: " + text);
    } //end errorLoc()
/********************************************************************/
/* Return the expression to be parsed */

    public String expr()
    {
    	return expr;
    } //end expr()
/********************************************************************/
/* Parse an expression */

    private void expression() throws InvalidArithExpr
    {
        	int t;	
		
		term();
      while(true)	
      {
      	switch (lookahead)
        {
        	case '+': case '-':
                t = lookahead;
                this.match(lookahead);
                term();
                emit(t,-1);
               continue;
            default: break;
        } //end switch(
		break;
        } //end while(
    } //end expression()
/************************************************************************************/
/* Generate a factor */

    private void factor() throws InvalidArithExpr
    {
    	switch(lookahead)
        {
        	case '(':
            	match ('(');
               	expression();
                match (')');
               	break;
            case 259:
		/*
                  We do not check the possible existence of the same lexeme in the symtable
                  since this task is accomplished by the lexan method.
                */
          	emit (259, tokenval);
          	match (259);
                break;
            case '.':
            case 256:
                emit (256,tokenval);
          	match (256);
                break;
            default:
		/*
		  In case of invalid character an invalid expression exception is invoked
		*/
		String s = errorLoc();
          	throw new InvalidArithExpr
          	("Syntax error: '(', number or name expected\n" + s, currX);
        } //end switch(
    } //end factor()
/**
  Splits up the numerator and/or denominator in cases where a division
  operator is found within a complete expression. Returns a Vector
  containing all the subexpressions arising from the splitting.

  @return	Vector      a Vector of String values

*/

	public Vector genDivExpr()
	{

		Vector divExpr = new Vector();
		Stack auxStack = new Stack();
		String currExpr = expr();
		int i = 0;
		auxStack.push(currExpr);

		while (true)
		{

			int currX = 0;

			try
			{
				String toScan = (String)auxStack.pop();
				while (toScan.indexOf('/',currX) >= 0)
				{
					i++;
					currX = toScan.indexOf('/',currX);
					currX++;
					while (toScan.charAt(currX) == ' ') //remove blanks
					{
						currX++;
					}

					switch ( toScan.charAt(currX) )
					{
						case '(':
							currExpr = handlePar(toScan,currX);
							currX = this.currX;
							break;
						default:
							currExpr = handleNoPar(toScan,currX);
							currX = this.currX;
							break;
					} //end switch
					divExpr.addElement(currExpr);
					if (currExpr.indexOf('/',0) >= 0)
					{
						currExpr = new StringBuffer(currExpr).append(';').toString();
						auxStack.push(currExpr);
					} //end if
				} //end while
			} //end try
			catch (EmptyStackException e)
			{
				return divExpr;
			} //end catch

		} //end while(true

	} //end genDivExpr()

/**
  Builds a Vector of all the distinct symbols found within an
  input expression.

  @return	Vector   the Vector containing all the symbols

*/

	public Vector getSymbols()
	{

		Vector symbolsUnique = new Vector();
		String elString;
		String s;

		int j = 1;

		while (j <= symtable().lastEntry)
		{
			s = new String(symtable().symtableEntry(j).lexeme);
			s = s.trim();

			boolean found = false;

			Enumeration el = symbolsUnique.elements();

			while (el.hasMoreElements())
			{
				elString = new String(el.nextElement().toString());
				elString = elString.trim();

				if ( s.equals(elString) )
				{
					found = true;
				} //end if
			} //end while

			if (!found)
			{
				symbolsUnique.addElement(s.trim());
			} //end if (!found

			j++;

		} //end while(j <= symtable
		return symbolsUnique;

	} //end getSymbols()
/**
  Builds a Vector of all the first-level qualifiers found within an
  input expression.

  @return	Vector   the Vector containing all the qualifiers

*/

	public Vector get1stQual()
	{

		Vector qualifiers = new Vector();
		String elString;
		String s;
		String t;

		int j = 1;

		while (j <= symtable().lastEntry)
		{
			s = new String(symtable().symtableEntry(j).lexeme);
			StringTokenizer token = new StringTokenizer(s,".");
			t = new String(token.nextToken());

			boolean found = false;

			Enumeration el = qualifiers.elements();

			while (el.hasMoreElements())
			{
				elString = new String(el.nextElement().toString());

				if ( t.equals(elString) )
				{
					found = true;
				} //end if
			} //end while

			if (!found)
			{
				qualifiers.addElement(t);
			} //end if (!found

			j++;

		} //end while(j <= symtable

		return qualifiers;

	} //end get1stQual()
/**
  Auxiliary method to separate the subexpressions of an input expression
  containing no parentheses in cases where *,+ or - operators exist within them.

  @param toScan the subexpression to be split
  @param currX the starting position for the custom scanning of the subexpression

  @return	String - the new subexpression
*/
	private String handleNoPar(String toScan, int currX)
	{

		String divExpr = new String();
		boolean loop = true;
		int startX = currX;

		for (; loop && currX <= toScan.length(); currX++)
		{
			switch ( toScan.charAt(currX) )
			{
				case ';':
					divExpr = toScan.substring(startX,currX);
					loop = false;
					currX--;
					break;
				case '+' :
					divExpr = toScan.substring(startX,currX);
					loop = false;
					currX--;
					break;
				case '-' :
					divExpr = toScan.substring(startX,currX);
					loop = false;
					currX--;
					break;
				case ')':
					divExpr = toScan.substring(startX,currX);
					loop = false;
					currX--;
					break;
				case '*' :
					divExpr = toScan.substring(startX,currX);
					loop = false;
					currX--;
					break;
				case '/' :
					divExpr = toScan.substring(startX,currX);
					loop = false;
					currX--;
					break;
				default:
					break;
			} //end switch
		} //end for

		this.currX = currX;
		return divExpr;

	} //end handleNoPar

/**
  Auxiliary method to separate, within an input expression, the subexpression 
  enclosed between 2 parentheses.

  @param toScan the subexpression to be split
  @param currX the starting position for the custom scanning of the subexpression

  @return	String - the new subexpression

*/
	private String handlePar(String toScan, int currX)
		{

			String divExpr = new String();
			boolean loop = true;
			int leftControl = 1;

			while (loop)
				{

				int rightPar = toScan.indexOf(')',currX);
				int leftPar = toScan.indexOf('(',currX + 1);

				if (leftPar < 0)
					{
					divExpr = toScan.substring(currX + 1,rightPar);
					this.currX = rightPar;
					loop = false;

				} //end if (leftPar < 0)
				else
					{

				if (leftPar < rightPar)
					{

					leftControl++;
					int k = leftPar;

					while (leftControl > 0)
						{
						if (toScan.charAt(k + 1) == '(')
							{
							leftControl++;
							} //end if
						if (toScan.charAt(k + 1) == ')')
							{
							leftControl--;
							} //end if
						k++;
						} //end while
					divExpr = toScan.substring(currX + 1,k);
					this.currX = k;
					loop = false;
					} //end if
				else
					{ //leftPar > rightPar

					divExpr = toScan.substring(currX + 1,rightPar);
					this.currX = rightPar;
					loop = false;

					} //end else leftPar > rightPar
				};
				} //end while
			return divExpr;
		} //end handlePar()

/**
  Initializes the current position within an expression (currX) and the
  last position in the lexemes array currently used (lastchar)

*/


	private void init()
    {
    /*
      Current position within expression.
    */
    	currX = -1;
    /*
      Last position in lexemes array currently used.
    */
        lastchar = -1;
    } //end init()
/********************************************************************/
/* Return information about the validity of the parsed expression */

    public boolean isValid()
    {
    	return validExpr;
    } //end isValid()
/**********************************************************************************/
/* Return the last used position in the lexemes array */

    protected int lastchar()
    {
    	return lastchar;
    } //end lastchar
/**********************************************************************************/
/* Lexical Analyzer */

    private int lexan() throws InvalidArithExpr
    {
    	int t;
       	boolean loop = true;

       	while (loop)
        {
        	currX++;
       		t = (int)toParse[currX];

       		if ( t == ' ' || t == '\u0009' );
       		//blank character, tab are ignored, new line stops the lexical analysis
       		else
            {
		if ( t == '\n' )
                {
                   	loop = false;
    		    	return 260;
               	} //end if ( t == '\n' )
                	// manage integer part and decimal part
                	else
                	{

                if ( Character.isDigit((char)t) )
                    {

                	currX--;

                	int tt = 0;
                	int b = 0;
                	int tdp = 0;

                	while ((Character.isDigit((char)t) || t == '.') && b<2)
                        	{

                    	currX++;
                    	t = (int)toParse[currX];

                    	if ( t != '.' )
                        {
                        	number[tt] = (char)t;
                        	tt++;
                        } //end if (t
                    	else
                        {
                        	tdp = tt + 1;
                        	b++;
                        } //end else
                        }; //end while

                	if (b > 1 || tt == tdp)
                    	{
                    	String s = errorLoc();
                    	throw new InvalidArithExpr("Syntax error: no decimal number" + s, currX);
                        }
                	else
                    	{
                    	currX--;

                    	number[tt-1] = '\0';
                    	return 256;
                    	} //end else
                                }
                else
                    {
                	if ( Character.isLetter((char)t) )
                    	{
                        	int nDot = 0;
                        	int b = 0; // number of chars in each lexeme
                        	while ( ( Character.isLetterOrDigit((char)t) || t == '.' || t == '_') && nDot < 2)
                        	{
                        		lexbuf[b] = (char)t;
                                currX++;
                                t = toParse[currX];
                                b++;
                                if (t == '.')
                        			{
                        			nDot++;
                                } //end if (t
                                if (b >= 128)
                        			{
                                	String s = errorLoc();
                                	throw new InvalidArithExpr("Name too long " + s, currX);
                                }// end if b >= 128

                             } //end while(...
                             if (nDot > 1)
                        	 {
                        		 String s = errorLoc();
                        		 throw new InvalidArithExpr("Syntax error: name with more than 2 qualifiers" + s, currX);
                             } //end if (nDot ...
                             if (nDot < 1)
                        	 {
                        		 String s = errorLoc();
                        		 throw new InvalidArithExpr("Syntax error: name without qualifier" + s, currX);
                             } //end if (nDot < ...

                             lexbuf[b] = '\0';
                             //clean lexbuf
                             for (int k = b + 1; k < 128; k++)
                                 {
                        	     lexbuf[k] = '\0';
                                 } //end for
                             /*
                               The statement currX-- allows to repropose the last character read
                               after stopping the inner alphanumeric cycle; if the processing is
                               not at the end.
		              */
                        	 if ( t == -1 || t == '\n');
                        	 else currX--;
                        	 int p = symtable.lookup(lexbuf);
                        	 if (p==0)
                        		 {
                        		 SymbolTableEntry e = new SymbolTableEntry (lexbuf, 259);
                        		 p = symtable.insert(e,this) ;
                             } //end if
                             tokenval = p;
                        	 return symtable.symtableEntry(p).token;
                                 } //end if ( Character ...

                                 else
                                 {
                        	     if ( t == -1 || t == '\n' )
                        	     {
                        		     return 260;
                        	     } //end if
                        	     else
                        	     {
                        	         tokenval = -1;
                                     return t;
                                     } //end else
                                 } //end else
                             }//end else
                         } // end else (manage integer part
            }
                     } //end while(...
                     return 999;
                 } //end lexan()
/**********************************************************************************/
/* Matching a terminal */

    private void match(int t) throws InvalidArithExpr
    {
        	if (lookahead == t)
        	{
            	lookahead = lexan();
        	} //end if (lookahead ...
        	else
            	{
            	String s= errorLoc();
			throw new InvalidArithExpr
            	("Syntax error: Incomplete name, number  or missing ')'" + s, currX);
        	} //end else
    } //end match(...
/**********************************************************************************/
/* Parsing method */

    public void parse() throws InvalidArithExpr
    {
    	/*
      	 Disable validExpr.
    	*/
    	validExpr = false;
    	/*
      	 An expression can be structured in several lines
      	 and terminated by ;
    	*/
        	lookahead = lexan();
        	while (lookahead != 260)
        	{
            		expression();
            		match(';');
        	} //end while
    	/*
      	 The expression is now valid
    	*/
    	validExpr = true;
    } //end parse()
/**********************************************************************************/
/* Removing the new line characters */    
public String removeCR(String text){
StringBuffer buf = new StringBuffer("");
int x = 0;
int y = text.indexOf('\n',x);
if (y<0)
	{
	return text;
	} //end if
else while (y >= 0)
	{
	buf.append(text.substring(x,y));
	x = y + 1;
	y = text.indexOf('\n',x);
	} //end while
return buf.append(text.substring(x)).toString();
} //end removeCR(..)

    protected void setLastchar(int c)
    {
/*
  Does not update the last used position in the lexemes array (see lastchar()).
*/
    } //end setLastchar(...
/**********************************************************************************/
/* Return the current symbol table */

    protected SymbolTable symtable()
    {
    	return symtable;
    } //end symtable()
/**********************************************************************************/
/* Building a term */

    	private void term() throws InvalidArithExpr
    {
    		int t = 0;

    		factor();
      		while (true)
      		{
        		switch (lookahead)
        		{
        			case '*' : case '/':
                		match (lookahead);
                		factor();
                		emit(t, -1);
                		continue;
            		default: break;
        		} //end switch(
			break;
        } //end while(
    } //end term()
} //end ArithExpr
