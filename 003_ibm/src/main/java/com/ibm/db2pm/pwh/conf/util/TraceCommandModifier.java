package com.ibm.db2pm.pwh.conf.util;

import java.util.HashSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * <br>This class tokenizes the trace command from Reports.
 * <br>Here the trace command is split into following attributes:
 * <ul>
 * <li>trace type</li>
 * <li>(set of) trace classes</li>
 * <li>(set of) IFCIDs<br>
 * </ul>
 * For performing the above operations is required that the trace command is well formed, that is it must contain the
 * TRACE keyword folowed by the trace type in parenthesis. Then the CLASS keyword follows suit with a comma separated list
 * of trace classes in parenthesis and finally the IFCID keyword follows likewise.
 * 
 */
public class TraceCommandModifier {
	/**
	 * Standard copyright notice.
	 */
    public static final String COPYRIGHT = "" + //$NON-NLS-1$
         "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
         "5724-F89\n" + //$NON-NLS-1$
         "5724-F90\n" + //$NON-NLS-1$
         "5655-J49\n" + //$NON-NLS-1$
         "5655-J50\n" + //$NON-NLS-1$
         "5697-H82\n" + //$NON-NLS-1$
         "\n" + //$NON-NLS-1$
         "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$	
	
	/**
	 * Keywords are found with indexOf in the upper-cased command, so the first occurrence of each
	 * counts.
	 */
	private static final String KEYWORD_TRACE = "TRACE"; //$NON-NLS-1$
	private static final String KEYWORD_CLASS = "CLASS"; //$NON-NLS-1$
	private static final String KEYWORD_IFCID = "IFCID"; //$NON-NLS-1$
	
	private static final String VALUE_DELIMITER = ","; //$NON-NLS-1$
	private static final String OPEN_PARENTHESE = "("; //$NON-NLS-1$
	private static final String CLOSE_PARENTHESE = ")"; //$NON-NLS-1$
	private static final String WHITESPACE = " "; //$NON-NLS-1$

	public static final String TRACE_PERFM = "PERFM"; //$NON-NLS-1$
	public static final String TRACE_P     = "P"; //$NON-NLS-1$
	
	private String traceCmd = null;
	private String traceType = ""; //$NON-NLS-1$
	/**
	 * Both sets hold trimmed tokens taken from the upper-cased command, so lookups must use
	 * upper-case, trimmed values.
	 */
	private HashSet classSet = null;
	private HashSet ifcidSet = null;
	
	/**
	 * <br>Creates a new TraceCommandModifier.
	 */
	public TraceCommandModifier() {
		super();
		classSet = new HashSet(5);
		ifcidSet = new HashSet(100);
	}
	
	/**
	 * <br>Performs the parsing of traceCommand and retrieves the different values.
	 * @param traceCommand (JVMLOCAL) The trace command to be parsed.
	 * @return int 0 if tokenizing is successful
	 *             1 if tokenizing fails and then resetFields is also called.
	 */
	public int tokenize(String traceCommand) {
		// A null command throws NullPointerException at toUpperCase, after the fields have already
		// been reset.
		int rc = 0;
		/* The old values of this operations need to be freed up */
		resetFields();
		
		/* trace */
		this.traceCmd = traceCommand;
		// The original text is kept in traceCmd. Parsing uses this upper-cased copy, so keyword
		// matching ignores case.
		String traceCmdCopy = this.traceCmd.toUpperCase();
		StringBuffer type = new StringBuffer(""); //$NON-NLS-1$
		// TRACE and CLASS are required: a missing keyword (-1) fails just like a malformed one
		// (1).
		rc = getKeywordList(KEYWORD_TRACE, traceCmdCopy, type);
		if (rc != 0) {
			resetFields();
			return 1;	
		}
		
		traceType = type.toString();
		
		/* classes */
		StringBuffer classes = new StringBuffer(""); //$NON-NLS-1$
		rc = getKeywordList(KEYWORD_CLASS, traceCmdCopy, classes);
		if (rc != 0) {
			resetFields();
			return 1;	
		}
		rc = initSet(classSet, classes.toString());
		if (rc != 0) {
			resetFields();
			return 1;	
		}
		
		/* ifcids, optional */
		StringBuffer ifcids = new StringBuffer(""); //$NON-NLS-1$
		// IFCID is optional. A -1 result leaves ifcidSet empty and still returns success.
		rc = getKeywordList(KEYWORD_IFCID, traceCmdCopy, ifcids);
		if (rc == 1) {
			resetFields();
			return 1;
		}
		
		if (rc == 0) {
			rc = initSet(ifcidSet, ifcids.toString());
			if (rc != 0) {
				resetFields();
				return 1;
			}
		}
		
		return 0;
	}
	
	/**
	 * <br>Just deletes the fields traceType, classSet and ifcidSet, 
	 * so that they can be used in a repeated call of tokenize.
	 * 
	 */
	private void resetFields() {
		traceType = ""; //$NON-NLS-1$
		classSet.clear();
		ifcidSet.clear();
	}
	
	/**
	 * <br>Returns a list as string of the given keyword.
	 * @param keyword keyword
	 * @param traceCmd (JVMLOCAL) trace command
	 * @param keywordList (JVMLOCAL) list of a keyword required by trace command
	 * @return Returns 0 if successful otherwise -1 or 1.<br>
	 *         -1 means that the keyword wasn't in traceCmd.<br>
	 *          1 means that the keyword in trace command is not well formed.
	 */
	private int getKeywordList(String keyword, String traceCmd, StringBuffer keywordList) {
		
		// Parentheses are searched from the keyword onward. With "TRACE(P) CLASS(1,2)", the TRACE
		// list is "P".
		int keywordPos = traceCmd.indexOf(keyword);
		
		if (keywordPos == -1) {
			return -1;
		}
		
		int openPos = traceCmd.indexOf(OPEN_PARENTHESE, keywordPos);
		int closePos = traceCmd.indexOf(CLOSE_PARENTHESE, keywordPos);
		
		/* The keyword must be followed by a list in parentheses. */
		if (openPos == -1 || closePos == -1) {
			return 1;
		}
		
		String list = null;
		try {
			// closePos is the first ")" after the keyword and can lie before openPos. Then begin
			// exceeds end, substring throws, and 1 is returned.
			list = traceCmd.substring(openPos+1, closePos);
		} catch (IndexOutOfBoundsException e) {
			return 1;
		}
		
		if (list == null ) {
			return 1;
		}
		
		// An empty or blank list such as "( )" counts as malformed.
		if ("".equals(list.trim())) { //$NON-NLS-1$
			return 1;
		}
		
		keywordList.append(list.trim());
		
		return 0;
	}
		
	/**
	 * Splits the trace command string and fills the given list with the splitted classes.
	 * 
	 * @param set the set, in which the items should be added.
	 * @param csv comma seperated value list containing the classes or ifcids
	 * @return 0 if set initialization is successful
	 *         1 if set cannot be initialized
	 */
	private int initSet(Set set, String csv) {
		// StringTokenizer skips empty fields, so "1,,2" yields 1 and 2, while "1, ,2" also adds an
		// empty string after trimming. Duplicates collapse in the set.
		StringTokenizer tokenizer = new StringTokenizer(csv, VALUE_DELIMITER);
		
		while (tokenizer.hasMoreElements()) {
			try {
				String token = tokenizer.nextToken();
				
				if (token != null) {
					set.add(token.trim());
				}
			} catch (NoSuchElementException e) {
				return 1;
			}
		}
		
		return 0;
	}
	
	/**
	 * <br>Returns the trace Type of the trace command.
	 * @return the traceType of the trace command.
	 */
	public String getTraceType() {
		return traceType;
	}
	
	/**
	 * <br>Checks, whether or not a class is in the trace command.
	 * @param className (JVMLOCAL) The className to search for.
	 * @return true if className is in trace command otherwise false.
	 */
	public boolean isClassSpecified(String className) {
		return this.classSet.contains(className);
	}
	
	/**
	 * <br>Checks, whether or not an IFCID is in the trace command.
	 * @param ifcid (JVMLOCAL) The IFCID to search for.
	 * @return true if ifcid is in trace command otherwise false.
	 */
	public boolean isIfcidSpecified(String ifcid) {
		return this.ifcidSet.contains(ifcid);
	}

	/**
	 * <br>Adds an IFCID to the trace command of Reports
	 * 
	 * @param ifcid IFCID
	 * @return int 0 if the operation was successful otherwise 1.
	 */
	public int addIFCID(String ifcid) {
		// Before any tokenize call traceCmd is null. This check passes and toUpperCase below
		// throws.
		if ("".equalsIgnoreCase(traceCmd)) { //$NON-NLS-1$
			return 1;
		}
		
		StringBuffer strBufTraceCommand = new StringBuffer();
		/* keywords are searched case insensitive, as in tokenize */
		String traceCmdUpper = traceCmd.toUpperCase();
		
		// Check if IFCID keyword is already there.
		if (!(ifcidSet.isEmpty())) {
			// Check if IFCID is already inserted.
			if (ifcidSet.contains(ifcid)) {
				return 0;
			}
			
			// A non-empty set means tokenize found an IFCID list, so the keyword and its "("
			// exist. The new value goes first: "IFCID(3)" becomes "IFCID(5,3)". Positions from the
			// upper-cased copy are applied to the original, which holds only while upper-casing
			// keeps the length.
			int keywordPos = traceCmdUpper.indexOf(KEYWORD_IFCID);
			int openPos = traceCmd.indexOf(OPEN_PARENTHESE, keywordPos);
			
			strBufTraceCommand.append(traceCmd.substring(0, openPos+1));
			strBufTraceCommand.append(ifcid + VALUE_DELIMITER);
			strBufTraceCommand.append(traceCmd.substring(openPos+1));
		} else {
			// Without IFCIDs a new clause goes right after the CLASS list. "TRACE(P) CLASS(1)"
			// plus 5 gives "TRACE(P) CLASS(1) IFCID(5)".
			int keywordPos = traceCmdUpper.indexOf(KEYWORD_CLASS);
			int closePos = traceCmd.indexOf(CLOSE_PARENTHESE, keywordPos);
			
			strBufTraceCommand.append(traceCmd.substring(0, closePos+1));
			strBufTraceCommand.append(WHITESPACE + KEYWORD_IFCID +
					OPEN_PARENTHESE + ifcid + CLOSE_PARENTHESE +
					WHITESPACE);
			strBufTraceCommand.append(traceCmd.substring(closePos+1));
		}
		
		// The value is added as given, not upper-cased. Repeating the same call returns 0 with no
		// change.
		ifcidSet.add(ifcid);
		// Trimming removes the trailing blank when the clause was appended at the very end.
		traceCmd = strBufTraceCommand.toString().trim();
		
		return 0;
	}
	
	
	public String getTraceCmd() {
		return traceCmd;
	}
}
