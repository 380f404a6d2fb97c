package com.ibm.db2pm.pwh.util;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.text.JTextComponent;

/**
 * This class parses input from TextField containing integer ranges.
 * 
 *  Examples for integer ranges: 
 *  1
 *  1-3, 5, 7-87
 */
public class IntegerRangeInputParser {		
	
	/* (non-javadoc)
	 * A token, returned by a call to getToken() or getLookAhead().
	 */
	private class Token {
		
		// ID for token
		public int id;
		
		// Value of token
		public Object semanticValue;
	/**
	 * Returns a description of the object.
	 *
	 * @return String	a description of the object
	 */
	public String toString() {
		return id + ":" + semanticValue;
	}
	}

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$    
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n\n" + //$NON-NLS-1$    		
    	"(C) Copyright Northwind Labs 1985, 2009.\n"; //$NON-NLS-1$	
	
	// Minuteboundaries
	public static final int MINUTE_MIN	=	0;
	public static final int MINUTE_MAX	=	59;

	// Hourboundaries
	public static final int HOUR_MIN	=	0;
	public static final int HOUR_MAX	=	23;

	// Day of month Boundaries
	public static final int DAY_MIN		=	1;
	public static final int DAY_MAX		=	31;

	// Month Boundaries
	public static final int MONTH_MIN	=	1;
	public static final int MONTH_MAX	=	12;

	// Year Boundaries
	public static final int YEAR_MIN	=	2001;
	public static final int YEAR_MAX	=	2999;
	
	// Partition number Boundaries
	public static final int PARTITION_MIN	=	0;
	public static final int PARTITION_MAX	=	9999;
	
	// Error codes returned by getError()
	public static final int             UNKNOWN_TOKEN			=  -1;	
	public static final int             NO_ERROR			=  0;
	public static final int             SYNTAX_ERROR				=  1;	
	public static final int 			MIN_OUT_OF_RANGE		=  2;
	public static final int 			MAX_OUT_OF_RANGE		=  3;	
	
	// Token id
	private final int TOKEN_EOF			= -1;
	private final int TOKEN_ERROR			=  0;
	private final int TOKEN_SEPARATOR		=  1;
	private final int TOKEN_RANGE			=  2;
	private final int TOKEN_NUMBER			=  3;	
	
	// Legal boundaries
	private int					minValue				=  0;
	private int					maxValue				= 	0;
	// Error which occured during parsing
	private int					error				=  0;
	// The input string
	private String				input				=  null;
	// Parsed tokens used to build the output
	private Vector				tokenStack			=  null;
	// Current parse position
	private int					position				=  0;	
	
	
	/**
	 * Creates a new Instance of the IntegerRangeParser.
	 * @param int minValue	Legal minimum value for ranges.
	 * @param int maxValue	Legal maximum value for ranges.
	 */
	public IntegerRangeInputParser(final int minValue, final int maxValue) {

		// Reversed bounds are swapped, so (59, 0) behaves like (0, 59) and minValue <= maxValue
		// always holds afterwards.
		if (minValue <= maxValue) {
			this.minValue				= minValue;
			this.maxValue				= maxValue;
		}
		else {
			this.minValue				= maxValue;
			this.maxValue				= minValue;
		}

		// The same token vector is reused for every parse and is emptied in parseStringContent
		// before each run.
		this.tokenStack = new Vector(32);
	}


	/*
	 * Converts the semantic value of a token into an int.
	 */
	private int convertSemanticValue(Object  semValue) {

		int value = 0;

		// Single '0' tokens carry a Character, and longer numbers carry a String. A digit run
		// beyond the int range is taken as Integer.MAX_VALUE, so the range check rejects it.
		if (semValue instanceof Character) {
			value = Integer.parseInt(((Character)semValue).toString());
		}
		else
			if (semValue instanceof String) {
				try {
					value = Integer.parseInt((String)semValue);
				}
				catch (NumberFormatException e) {
					// Only digits are scanned, so the run exceeds the int range.
					value = Integer.MAX_VALUE;
				}
		}

		return value;
	}


	/**
	 * Returns the current parse error.
	 *
	 * @return int Error code
	 */
	public int getError() {

		return this.error;
	}


	/**
	 * Returns the next token without consuming it.
	 *
	 * @return Token The next token
	 */
	private Token getLookAhead() {
		int	old_position;
		Token token;
		
		// Only the position is restored; any error set by getToken during the peek stays set.
		old_position = this.position;
		token = getToken();
		this.position = old_position;

		return token;
	}

	/**
	 * Returns the minimum value
	 * accepted by this parser.
	 *
	 * @return int	the minimum value
	 */
	public int getMinValue() {
	  return minValue;
	}
	
	/**
	 * Returns the maximum value
	 * accepted by this parser.
	 *
	 * @return int	the maximum value
	 */
	public int getMaxValue() {
	  return maxValue;
	}
	
	/**
	 * Returns the result convenient to 
	 * be set as a JTextField content.
	 *
	 * @return String
	 */
	private String getOutput() {

		Iterator      tokenIter;
		StringBuffer  strBufferOutput;

		// The output is built only from accepted tokens in input order, so it matches what was
		// parsed.
		tokenIter	       = tokenStack.iterator();
		strBufferOutput = new StringBuffer(""); //$NON-NLS-1$

		while(tokenIter.hasNext()) {
			strBufferOutput.append(((Token)tokenIter.next()).semanticValue.toString());
		}

		return strBufferOutput.toString();
	}

	
	/**
	 * Returns the current position.
	 *
	 * @return int The current position
	 */
	public int getPosition() {

		return this.position;
	}


	/**
	 * Returns the next token.
	 *
	 * @return Token The next token
	 */
	private Token getToken() {
		Token token;

		token = new Token();

		// End Of Input?
		if (this.position >= this.input.length()) {
			token.id = TOKEN_EOF;
			return token;
		}

		// Is it a digit?
		if (isDigit(this.input.charAt(this.position))) {
			token = scanDigit();
			return token;
		}


		// Range
		if (input.charAt(this.position) == '-') {
			token.semanticValue = new Character(input.charAt(this.position));
			token.id = TOKEN_RANGE;
			this.position++;

			return token;
		}


		// Comma ?
		if (input.charAt(this.position) == ',') {
			token.semanticValue = new Character(input.charAt(this.position));
			token.id = TOKEN_SEPARATOR;
			this.position++;

			return token;
		}


		// Error
		token.semanticValue = new Character(input.charAt(this.position));
		token.id = TOKEN_ERROR;
		this.error = UNKNOWN_TOKEN;
		return token;
	}


	/**
	 * Check if "char" is a digit.
	 *
	 * @return boolean  true if it was a digit
	 */
	private boolean isDigit(char zeichen) {
	
		// Only the ASCII digits count, unlike Character.isDigit, which also accepts other Unicode
		// digits.
		if (zeichen == '0' ||
			zeichen == '1' ||
			zeichen == '2' ||
			zeichen == '3' ||
			zeichen == '4' ||
			zeichen == '5' ||
			zeichen == '6' ||
			zeichen == '7' ||
			zeichen == '8' ||
			zeichen == '9') {

			return true;
		}
		return false;
	}



	/**
	 * Production:	LIST' $
	 * Production 2:	',' RANGE LIST' |
	 * Production 3 	DIGIT_SEQ
	 *
	 */
	private void list() {
		
		Token token;
		
		// Each comma adds one level of recursion. A trailing or doubled comma ("1," or "1,,2")
		// makes range() read a non-number, which gives SYNTAX_ERROR.
		range();

		// Exit, if an error occured
		if (this.error != NO_ERROR) {
			return;
		}

		token = getToken();

		if (token.id == TOKEN_SEPARATOR) {
			tokenStack.add(token);
			list();
		}
		else
			if (token.id == TOKEN_EOF) {
				return;
		}
		else
			this.error = SYNTAX_ERROR;

	}

	/**
	 * Parse the input.
	 *
	 * @return  true - no parse error occurs
	 */
	private boolean parse() {

		// Empty string?
		if (this.input.length() == 0)
			return true;

		list();

		if (this.error == NO_ERROR) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Perform parsing on the content of
	 * the given JTextField or JTextArea.
	 *
	 * @param JTextComponent fieldIntegerRange	the field to process
	 * @return boolean							true, on success
	 */
	public boolean parseTextFieldContent(JTextComponent fieldIntegerRange) {
		
		boolean	parseOk;
		
		parseOk = false;
		
		// Preset so that a null field reports SYNTAX_ERROR; parseStringContent overwrites it
		// whenever a field is given.
		this.error = SYNTAX_ERROR;

		if (fieldIntegerRange != null) {

			parseOk = this.parseStringContent(fieldIntegerRange.getText());

		}
		
		if (parseOk) {

			// Set the output into the given JTextField
			fieldIntegerRange.setText(this.getOutput());

		}
		return parseOk;
	
	}



	/**
	 * Actual parse routine; call with the
	 * string to be parsed.
	 *
	 * @param integerRange
	 * @return boolean								true, on success
	 */
	public boolean parseStringContent(String integerRange) {
		
	    StringTokenizer tokenizer; 
	    StringBuffer    strBufInput;
	    String          token;
		
		if (integerRange == null) {
			this.error = SYNTAX_ERROR;
			return false;
		}
		
        // Delete all blanks and tabs
		tokenizer   = new StringTokenizer(integerRange, " \t"); //$NON-NLS-1$
		strBufInput = new StringBuffer(""); //$NON-NLS-1$
		
		while (tokenizer.hasMoreElements()) {
			token = (String)tokenizer.nextElement();
			strBufInput.append(token); 
		}
	
		// All parse state is reset here, so one instance can parse any number of inputs one after
		// another.
		this.position = 0;
    	this.error    = NO_ERROR;
    	this.tokenStack.removeAllElements();
    	this.input = strBufInput.toString();

		// Parser arbeiten lassen
		return this.parse();
	}


	/**
	 * Production:	TOKEN_NUMBER |
	 * 				TOKEN_NUMBER TOKEN_RANGE TOKEN_NUMBER
	 *
	 */
	private void range() {

		Token	t_min, t_max, la;

		t_min = getToken();

		if (t_min.id == TOKEN_NUMBER) {

			tokenStack.add(t_min);
			// One-token lookahead decides between a single number and a "min-max" pair without
			// consuming the '-'.
			la = getLookAhead();

			if (la.id == TOKEN_RANGE) {

				tokenStack.add(getToken());
				t_max = getToken();

				if (t_max.id == TOKEN_NUMBER) {

					tokenStack.add(t_max);
					semanticProcMinMaxNumber(t_min, t_max);

				} else {

					this.error = SYNTAX_ERROR;

				}
			}
			else {

				semanticProcMinNumber(t_min);

			}
		}
		else {

			this.error = SYNTAX_ERROR;

		}
	}

	/**
	 * Scan and return a digit.
	 *
	 * @return Token  the scanned number
	 */
	private Token scanDigit() {
		
		int   start, end;
		Token token;

		start = this.position;
		end   = this.position;
		token = new Token();
		token.id = TOKEN_ERROR;

		// A '0' is always a one-character number. "05" therefore scans as "0" then "5", and list()
		// rejects it, so leading zeros never parse.
		if (this.input.charAt(this.position) == '0') {

			token.semanticValue = new Character(this.input.charAt(this.position));
			token.id            = TOKEN_NUMBER;
			this.position++;

			return token;
		}
		else {
			if (this.input.charAt(start) != '0' &&
				isDigit(this.input.charAt(start)) == true) {


				// Consumes the whole run of digits and stops at the end of the input.
				while (isDigit(this.input.charAt(end)) == true) {

					end++;

					if (end >= this.input.length()) {
						break;
					}

				}

				token.semanticValue = this.input.substring(start, end);
				token.id            = TOKEN_NUMBER;

				this.position = end;

				return token;

			}
		}
		return token;
	}


	/**
	 * The semantic procedures for two numbers.
	 *
	 * @param Token t_min  Minimum value
	 * @param Token t_max  Maximum value
	 */
	private void semanticProcMinMaxNumber(Token t_min, Token t_max) {
		
		Object swapValue;
		int	   semval_min, semval_max;
		
		
		// The left number is checked first. MIN and MAX_OUT_OF_RANGE refer to the position in the
		// text, not the size: with maximum 59, "70-5" reports MIN_OUT_OF_RANGE.
		this.semanticProcMinNumber(t_min);
		
		if (this.error != NO_ERROR) {
			return;
		}
		
		semval_min = convertSemanticValue(t_min.semanticValue);
		semval_max = convertSemanticValue(t_max.semanticValue);

		// Is maxNumber is out of range?
		if (semval_max < this.minValue ||
			semval_max > this.maxValue) {
			this.error = MAX_OUT_OF_RANGE;
		}
		
		// Swap minNumber with maxNumber?
		if (semval_min > semval_max) {
			
			// These token objects are already on tokenStack, so swapping their values reorders the
			// output text.
			swapValue = t_min.semanticValue;
			t_min.semanticValue = t_max.semanticValue;
			t_max.semanticValue = swapValue;
		}
	}


	/**
	 * The semantic procedures for one number.
	 *
	 * @param Token t_min  Minimum value
	 */
	private void semanticProcMinNumber(Token t_min) {

        int semval_min;
        
		semval_min = convertSemanticValue(t_min.semanticValue);

		if (semval_min < this.minValue || semval_min > this.maxValue) {
			this.error = MIN_OUT_OF_RANGE;
		}
	}
	
}
