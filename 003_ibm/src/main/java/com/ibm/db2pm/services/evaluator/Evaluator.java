package com.ibm.db2pm.services.evaluator;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generic calculation engine for concatenating variables. The class provides a generic
 * way to parse an expression string and concatenate variables that are derived at
 * calculation time by an {@link IVariableFactory} instance.
 * 
 */
public class Evaluator implements Serializable
{

	private static final long serialVersionUID = 2991571183223698050L;

	// numeric operands
	private final static char CHAR_OP_MULT	= '*';
	private final static char CHAR_OP_DIV 	= '/';
	private final static char CHAR_OP_MOD	= '%';
	private final static char CHAR_OP_ADD 	= '+';
	private final static char CHAR_OP_SUB 	= '-';
	// binary operands
	private final static char CHAR_OP_AND 	= '&';
	private final static char CHAR_OP_OR	= '|';
	private final static char CHAR_OP_NOT 	= '^';
	// comparison operands
	private final static char CHAR_OP_LT	= '<';
	private final static char CHAR_OP_GT	= '>';
	private final static char CHAR_OP_EQ	= '=';
	/**
	 * Internal codes for >=, <= and !=. Letters in the text always start a name, so these codes
	 * only arise from that mapping.
	 */
	private final static char CHAR_OP_LE	= 'l';
	private final static char CHAR_OP_GE	= 'g';
	private final static char CHAR_OP_NE	= 'n';
	// no operation
	private final static char CHAR_OP_EMPTY	= ' ';

	private IVariableFactory m_variableFactory = null;

	private IFunctionLibrary m_functionLibrary = null;

    /**
     * Parsed expression as a flat list of StackItem, pre-reduced by setExpression; evaluation
     * works on deep clones of it.
     */
    private ArrayList m_stack = null;

	/**
	 * The original expression string.
	 */
    protected String m_expression = null;

    /**
     * A generated String representation of the optimized expression;
     */
    private String m_optimizedExp = null;
    // cache data for variable operands
    private HashMap m_variables = null;

    /**
     * Index passed to an IVariableFactoryForSeries while variable values are loaded.
     */
    private int seriesIndex = 0;

    /**
     * Inner class that parses an infix expression into a stack
     */
    private class ParserEntity  {

        private int m_pos = 0;
        private char[] m_source = null;
        private ArrayList m_localStack = null;

        /**
         * Constructor
         */
        public  ParserEntity ( String source )  {
        	m_source = source.toCharArray();
        }

        /**
         * getter for the stack
         */
        public ArrayList getStack () {
        	if (m_localStack == null) {
        		// fills the stack
        		parseExpression();
        	}
        	return m_localStack;
        }

        /**
         * parses a complete infix expression
         */
        private void parseExpression () {
        	Object operand = null;
            boolean variable = false;
        	ArrayList[] parameters = null;
        	boolean signed = false;
        	int prio = 0;
        	// Inner depths of the brackets that a sign negates; each of them took two levels.
        	ArrayList negated = new ArrayList();

        	// Builds a flat list of items. Each item holds one operand, the operator that joins it
        	// to the next item, and the bracket depth at the time that operator was read. The
        	// operand state is reset after each item is added.
        	for (m_pos = 0; m_pos < m_source.length;) {
        		char c = m_source[m_pos++];
        		if (c == '(') {
        			// A bracket with no pending operand opens a new depth. After a name it starts
        			// that name's parameter list; after any other operand it is an error.
        			if (operand == null) {
        				// A minus before the bracket negates all of it: -(a+b) is read as (0-(a+b)).
        				if (signed) {
        					getLocalStack().add(new StackItem(new Byte((byte)0), null, CHAR_OP_SUB, ++prio, false, false));
        					signed = false;
        					negated.add(new Integer(prio + 1));
        				}
        				prio++;
        			}
        			else {
           				// determine whether it is a function or some readable name
            			if (parameters == null) {
            				if (operand instanceof String) {
            					parameters = parseParameters();
                                variable   = false;
            				}
            				else {
        	        			throw new EvaluatorException(m_expression, 15, operand);
            				}
            			}
            			else {
    	        			throw new EvaluatorException(m_expression, 14, operand);
            			}
        			}
        		}
        		else if (c == ')') {
        			// A negated bracket closes its extra level too.
        			if (negated.remove(new Integer(prio))) {
        				prio--;
        			}
        			prio--;
        			// More closing than opening brackets so far.
        			if (prio < 0) {
	        			throw new EvaluatorException(m_expression, 2 );
        			}
        		}
        		else if (isNumeric ( c )) {
        			if (operand == null) {
        				// numeric value found
            			if (m_pos < m_source.length && Character.toUpperCase(m_source[m_pos]) == 'X') {
            				m_pos += 1;
            				operand = parseHex();
            			}
            			else {
            				// Steps back so parseNumeric reads the first digit too.
            				m_pos -= 1;
            				operand = parseNumeric();
            			}
        			}
        			else {
            			// Discards the partial stack so nothing half-parsed remains.
            			m_localStack = null;
	        			throw new EvaluatorException(m_expression, 3 );
        			}
        		}
        		else if (c == '\'') {
        			if (operand == null) {
        				// string value found
        				StringBuffer buffer = new StringBuffer();
            			// There is no escape, so a string literal can't contain a quote.
            			while (m_pos < m_source.length && m_source[ m_pos ] != '\''  ) {
            				buffer.append( m_source[ m_pos++ ] );
            			}
            			if (m_pos != m_source.length && m_source[ m_pos ] == '\'') {
            				m_pos++;
            			}
            			else {
            				// unbalanced string quotation
    	        			throw new EvaluatorException(m_expression, 20,  buffer);
            			}
            			operand	= buffer.toString();
                        variable = false;
        			}
        			else {
        				// string delimiter after operand
            			m_localStack = null;
	        			throw new EvaluatorException(m_expression, 4 );
        			}
        		}
        		else if (c == '@' && m_pos < m_source.length && m_source[ m_pos ] == '\'') {
        			if (operand == null) {
        				// time value
        				StringBuffer buffer = new StringBuffer();
                    	m_pos ++;
            			while (m_pos < m_source.length && m_source[ m_pos ] != '\''  ) {
            				buffer.append( m_source[ m_pos++ ] );
            			}

            			if (m_pos != m_source.length && m_source[ m_pos ] == '\'') {
            				m_pos++;
            			}
            			else {
            				// unbalanced string quotation
    	        			throw new EvaluatorException(m_expression, 20, buffer );
            			}
            			operand = new TimeData ( buffer.toString() );
                        variable = false;

        			}
        			else {
        				// string delimiter after operand
            			m_localStack = null;
	        			throw new EvaluatorException(m_expression, 4  );
        			}
        		}
        		else if ((c == '>' || c == '<' || c == '!') && m_pos < m_source.length && m_source[ m_pos ] == '=') {
        			switch (c) {
        			case '>':
        				c = CHAR_OP_GE;
        				break;
        			case '<':
        				c = CHAR_OP_LE;
        				break;
        			default:
        				c = CHAR_OP_NE;
        			}
        			m_pos += 1;
        			if (operand != null) {
            			getLocalStack().add(new StackItem(operand, parameters, c, prio, signed, variable));
            			operand	   = null;
            			parameters = null;
            			signed	   = false;
                        variable   = false;
        			}
        			else {
        				String str = Character.toString(c);;
            			m_localStack = null;
            			if (c == CHAR_OP_GE) {
            				str = ">=";
            			}
            			else if (c == CHAR_OP_LE) {
            				str = "<=";
            			}
            			else if (c == CHAR_OP_NE) {
            				str = "!=";
            			}
	        			throw new EvaluatorException(m_expression, 5, str );
        			}
        		}
        		else if (isAlpha ( c )) {
        			if (operand == null) {
        				// variable found
            			m_pos -= 1;
            			operand = parseVariable();
                        variable = true;
        			}
        			else {
        				// alphanumerical char after operand
            			m_localStack = null;
	        			throw new EvaluatorException(m_expression, 4 );
        			}
        		}
        		else if (c == CHAR_OP_ADD|| c== CHAR_OP_SUB) {
        			// Before an operand, + and - are a sign, and only the last one counts. So --5
        			// and +-5 are negative, while -+5 is positive.
        			if (operand == null) {
        				// a sign has to belong to the first character of a following node
        				signed = c == CHAR_OP_SUB;
        			}
        			else {
        				// operation found
            			getLocalStack().add(new StackItem(operand, parameters, c, prio, signed, variable));
            			operand	   = null;
            			parameters = null;
            			signed	   = false;
                        variable   = false;
        			}
        		}
        		else if (c == CHAR_OP_DIV || c == CHAR_OP_MULT ||
        				 c == CHAR_OP_AND || c == CHAR_OP_OR   || c == CHAR_OP_NOT ||
        				 c == CHAR_OP_MOD ||
        				 c == CHAR_OP_GT  || c == CHAR_OP_LT   || c == CHAR_OP_EQ) {
        			if (operand != null) {
        				// operation found
            			getLocalStack().add(new StackItem(operand, parameters, c, prio, signed, variable));
            			operand	   = null;
            			parameters = null;
            			signed	   = false;
                        variable   = false;
        			}
        			else {
        				// no operand found before operation
        				m_localStack = null;
	        			throw new EvaluatorException(m_expression, 5, new Character(c) );
        			}
        		}
        		else if (Character.isWhitespace( c )) {
        			// whitespace is ignored
        		}
        		else {
        			// uninterpreted data found
        			m_localStack = null;
	    			throw new EvaluatorException(m_expression, 6, new Character(c) );
        		}
        	}
        	// The last operand gets no operator. A trailing operator or an empty text leaves no
        	// pending operand and raises error 7; an unclosed bracket raises error 8.
        	if (operand != null) {
        		getLocalStack().add(new StackItem(operand, parameters, CHAR_OP_EMPTY, prio, signed, variable));
            	if (prio != 0) {
        			m_localStack = null;
	    			throw new EvaluatorException(m_expression, 8 );
        		}
        	}
        	else {
        		m_localStack = null;
    			throw new EvaluatorException(m_expression, 7 );
        	}
        }

        /**
         * Reads the next numeric data from the source string
         */
        private Number parseNumeric () {
        	StringBuffer buffer = new StringBuffer();
        	boolean hadFraction = false;
			double val = 0D;
			Number ret = null;
        	while (m_pos < m_source.length && isNumeric( m_source[ m_pos ] )) {
        		char c = m_source[ m_pos++ ];
        		if (c == '.') {
        			if (hadFraction) {
        				throw new EvaluatorException(m_expression, 9, buffer);
        			}
        			else {
        				hadFraction = true;
        			}
        		}
        		buffer.append( c );
        	}
			// A lone . makes Double.parseDouble throw NumberFormatException rather than an
			// EvaluatorException.
			val = Double.parseDouble( buffer.toString() );
			// Literals get the smallest type that holds them exactly: 5 gives Byte, 300 Short,
			// 70000 Integer, and larger values Long. With a point, 0.5 gives Float and 0.1 Double.
			if (hadFraction) {
				if ((float)val == val) {
					ret = new Float((float)val);
				}
				else {
					ret = new Double(val);
				}
			}
			else {
				if ((byte)val == val) {
					ret = new Byte((byte)val);
				}
				else if ((short)val == val) {
					ret = new Short((short)val);
				}
				else if ((int)val == val) {
					ret = new Integer((int)val);
				}
				else {
					ret = new Long((long)val);
				}
			}
        	return ret;
        }

        /**
         * Reads the next hexa value from the source string
         */
        private Number parseHex () {
        	StringBuffer buffer = new StringBuffer();
			Number ret = null;
			long val = 0L;
        	while (m_pos < m_source.length &&
        		  (isNumeric( m_source[ m_pos ] ) || (Character.toUpperCase( m_source[ m_pos ] ) >= 'A' && Character.toUpperCase( m_source[ m_pos ] ) <= 'F'))  ) {
        		buffer.append( m_source[ m_pos++ ] );
        	}
			// An empty digit run, as in 0x alone, or a value above the long range makes
			// Long.parseLong throw NumberFormatException.
			val = Long.parseLong( buffer.toString(), 16 );
			// 0xFF is 255 and becomes Short, not Byte, because Byte holds at most 127.
			if ((byte)val == val) {
				ret = new Byte((byte)val);
			}
			else if ((short)val == val) {
				ret = new Short((short)val);
			}
			else if ((int)val == val) {
				ret = new Integer((int)val);
			}
			else {
				ret = new Long(val);
			}
   
        	return ret;
        }

        /**
         * Reads the next variable or function name from the source string
         */
        private String parseVariable () {
        	StringBuffer buffer = new StringBuffer();
        	while (m_pos < m_source.length && isAlphaNumeric( m_source[ m_pos ] )) {
        		buffer.append( m_source[ m_pos++ ] );
        	}
        	return buffer.toString();
        }

        /**
         * parses a list of all sub arguments of a function
         */
        private ArrayList[] parseParameters () {
	    	ArrayList  parmStrings = new ArrayList();
	    	StringBuffer singleParm = new StringBuffer();
	    	ArrayList[] ret = null;
	    	int levelCount = 1;
	    	boolean inString = false;
        	// Splits at outer-level commas that are outside quotes. Nested brackets and quoted
        	// commas stay in the current parameter.
        	while (m_pos < m_source.length && levelCount > 0) {
        		char c = m_source[ m_pos++ ];
        		if (c == '(' && !inString) {
        			levelCount++;
        			singleParm.append(c);
        		}
        		else if (c == ')' && !inString) {
        			levelCount--;
        			if (levelCount > 0) {
        				singleParm.append(c);
        			}
        		}
        		else if (c == ',' && levelCount == 1 && !inString) {
        			parmStrings.add(singleParm.toString());
        			singleParm.setLength(0);
        		}
        		else {
        			singleParm.append(c);
        			if (c == '\'') {
        				inString = !inString;
        			}
        		}
        	}
        	if (levelCount != 0) {
        		// missing parameter delimiter
	    		throw new EvaluatorException(m_expression, 13);
        	}
        	// An empty last part is dropped, so f() has no parameters and f(a,) has one. An empty
        	// part before a comma, as in f(,a), fails with error 7 when it is parsed.
        	if (singleParm.length() > 0) {
        		// last parameter
        		parmStrings.add(singleParm.toString());
        	}
        	ret = new ArrayList[ parmStrings.size() ];
			for (int i=0; i<parmStrings.size(); i++) {
				String parm = (String)parmStrings.get(i);
				// Each parameter is parsed on its own and pre-reduced at once, which also resets
				// m_variables of the evaluator.
				ParserEntity parmParser = new ParserEntity ( parm );
				ret[i] = parmParser.getStack();
				// compact the stack
				reduceStack ( ret[i], false );
			}

        	return  ret;
        }

        /**
         * Verifies whether the given character is a alphabetical character.
         */
        private boolean isAlpha ( char c ) {
        	// $ and _ count as letters, so they may start a name; digits may only follow.
        	if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') ||
        		c == '$'               || c == '_' ) {
        		return true;
        	}
        	else {
        		return false;
        	}
        }

        /**
         * Verifies whether the given character is a alphanumerical character.
         */
        private boolean isAlphaNumeric ( char c ) {
        	if (isAlpha(c) || (c >= '0' && c <= '9')) {
        		return true;
        	}
        	else {
        		return false;
        	}
        }

         /**
         * Verifies whether the given character is a numerical character.
         */
        private boolean isNumeric ( char c ) {
        	if ((c >= '0' && c <= '9') || c == '.') {
        		return true;
        	}
        	else {
        		return false;
        	}
        }

        /**
         * Returns the local stack. The method creates the stack if it does no exist.
         */
        private ArrayList getLocalStack ( ) {
        	if (m_localStack == null) {
        		m_localStack = new ArrayList ();
        	}
        	return  m_localStack;
        }
    }

    /**
     * Inner class abstraction of a stack item
     */
    private class StackItem implements Serializable {

        private Object m_operand = null;
        private ArrayList[] m_parameters = null;
        private char m_operation = CHAR_OP_EMPTY;
        private int  m_priority  = 0;
        private boolean  m_signed= false;
        private boolean  m_variable = false;

        /**
         * Constructor
         */
        public StackItem(Object operand, ArrayList[] parameters, char operation, int priority, boolean signed, boolean variable) {
            m_operand	= operand;
            m_parameters= parameters;
            m_operation	= operation;
            m_priority 	= priority;
            m_signed	= signed;
            m_variable	= variable;
        }

        /**
         * clones the StackItem including parameter stacks.
         * @return an independant deep-clone of the StackItem
         */
        @Override
        public Object clone () {
        	// Parameter stacks are copied item by item because evaluation reduces them in place.
        	// Operands are shared, not copied.
        	ArrayList[] parmClone = null;
        	if (m_parameters != null) {
        		parmClone = new ArrayList[ m_parameters.length ];
        		for (int i=0; i<m_parameters.length; i++) {
        			parmClone[i] = new ArrayList ();
        			for (int j=0; j<m_parameters[i].size(); j++) {
        				parmClone[i].add(((StackItem)m_parameters[i].get(j)).clone());
        			}
        		}
        	}
        	return new StackItem (m_operand, parmClone, m_operation, m_priority, m_signed, m_variable );
        }

        /**
         * Getter for the operand. The method can either return a String
         * that representing the Variable name and or a Double or a
         * functional expression.
         * @return the operand data
         */
        public Object getOperand () {
        	return m_operand;
        }

        /**
         * Getter for the parameter array.
         * @return The parameter array or null, when this stack item is supposed to
         * be a variable.
         */
        public ArrayList[] getParameters () {
        	return m_parameters;
        }
        /**
         * Getter for the operation code
         */
        public char getOperation () {
        	return m_operation;
        }

        /**
         * Getter for the priority value
         */
        public int getPriority () {
        	return m_priority;
        }

        /**
         * Getter for the sign flag
         */
        public boolean isSigned () {
        	return m_signed;
        }

        /**
         * Getter for the variable flag
         */
        public boolean isVariable () {
        	return m_variable;
        }

        /**
         * Creates a loggable string representation of this class.
         */
		@Override
		public String toString () {
			StringBuffer ret = new StringBuffer ();
			if (m_operand instanceof String) {
        		if (m_parameters != null) {
        			ret.append(m_operand);
        			ret.append("( ");
        			ret.append(m_parameters.length);
        			ret.append(" params )");
        		}
        		else if (m_variable) {
        			ret.append(m_operand);
        		}
        		else {
	        		ret.append('\'');
	        		ret.append(m_operand);
	        		ret.append('\'');
        		}
			}
			else {
				if (m_signed) {
					ret.append('-');
				}
				ret.append(m_operand);
			}
			if (m_operation != CHAR_OP_EMPTY) {
				ret.append(' ');
				ret.append(m_operation);
			}
			return ret.toString();
		}
    }

    /**
     * Default constructor
     */
    public Evaluator ( ) {
    }

    /**
     * Constructor
     * @param fl LocalFunctionLibrary
     * @param vf VariableFactory
     * @param expression String
     */
    public Evaluator ( IFunctionLibrary fl, IVariableFactory vf, String expression ) {
    	this ();
    	// The library is set before the expression because setExpression already computes calls
    	// whose parameters are all literals. Without a library, such a call (other than a
    	// three-parameter if) fails with error 16. Null arguments are skipped.
    	if (fl != null)
    		setFunctionLibrary(fl);

        if (vf != null)
            setVariableFactory(vf);

        if (expression != null)
            setExpression(expression);
    }

    /**
     * Consumes the members at item and item + 1 of the stack. The consumed element is replaced by the receipient member.
     * The methods does nothing if one of the two operands cannot be resolved yet.
     * @return true if the stack is to be revised, false to stop getting data from the stack.
     */
    private boolean eleminate ( ArrayList mutableStack, int item ) {
        // up carries the operator that joins it to down. The merged item takes down's operator and
        // depth, so it links to the item after down and drops to down's bracket level.
        StackItem up = null;
        StackItem down = null;
        Object upValue = null;
        Object downValue = null;
        Object result = null;
        up = (StackItem)mutableStack.get(item);
        down = (StackItem)mutableStack.get(item+1);
        // calculate the stack item data
       	upValue = resolveOperand ( up );
       	// A null value means an operand can't be resolved yet, as for variables during parse-time
       	// pre-reduction. The stack is then left as it is, and false stops the reduction.
       	downValue = resolveOperand ( down );
        // ready to perform the operation
		if (upValue != null && downValue != null) {
			// normalize the operand values
			if (!upValue.getClass().equals(downValue.getClass())) {
				// Mixed numeric types are widened to the wider of the two, in the order Double,
				// Float, Long, Integer, Short, Byte. For example, Byte 5 + Integer 70000 is
				// computed as Integer.
				if (upValue instanceof Number && downValue instanceof Number) {
					// best fit the numeric types
					if ((upValue instanceof Double || downValue instanceof Double)) {
						if (!(upValue instanceof Double)) {
							upValue = CastTool.castData(upValue, Double.class);
						}
						else {
							downValue = CastTool.castData(downValue, Double.class);
						}
					}
					else if ((upValue instanceof Float || downValue instanceof Float)) {
						if (!(upValue instanceof Float)) {
							upValue = CastTool.castData(upValue, Float.class);
						}
						else {
							downValue = CastTool.castData(downValue, Float.class);
						}
					}
					else if ((upValue instanceof Long || downValue instanceof Long)) {
						if (!(upValue instanceof Long)) {
							upValue = CastTool.castData(upValue, Long.class);
						}
						else {
							downValue = CastTool.castData(downValue, Long.class);
						}
					}
					else if ((upValue instanceof Integer || downValue instanceof Integer)) {
						if (!(upValue instanceof Integer)) {
							upValue = CastTool.castData(upValue, Integer.class);
						}
						else {
							downValue = CastTool.castData(downValue, Integer.class);
						}
					}
					else if ((upValue instanceof Short || downValue instanceof Short)) {
						if (!(upValue instanceof Short)) {
							upValue = CastTool.castData(upValue, Short.class);
						}
						else {
							downValue = CastTool.castData(downValue, Short.class);
						}
					}
					else {
						// Reached when neither side is Double, Float, Long, Integer or Short; both
						// sides are cast to Byte.
						if (!(upValue instanceof Byte)) {
							upValue = CastTool.castData(upValue, Byte.class);
						}
						if (!(downValue instanceof Byte)) {
							downValue = CastTool.castData(downValue, Byte.class);
						}
					}
				}
				else
				if (upValue instanceof TimeData && downValue instanceof Number) {
					// the up value is a time => convert the number to a time value
					downValue = new TimeData ( ((Number)downValue).longValue() );
				}
				else
				if (upValue instanceof Number && downValue instanceof TimeData) {
					// The result type follows the left operand. A number plus a time gives a Long
					// of milliseconds, while a time plus a number gives a TimeData.
					downValue = new Long ( ((TimeData)downValue).getTotalAsMillis() );
					if (upValue instanceof Byte || upValue instanceof Short || upValue instanceof Integer) {
						upValue = new Long ( ((Number)upValue).longValue() );
					}
				}
			}
			// go ahead with calculation

			if (upValue instanceof Number && downValue instanceof Number) {
				// numeric calculations
				result = performOperation ( (Number)upValue, (Number)downValue, up.getOperation() );
			}
			else if (upValue instanceof TimeData && downValue instanceof TimeData) {
				// time-related calculations
				if (up.getOperation() == CHAR_OP_ADD) {
					result = TimeData.add ( (TimeData)upValue, (TimeData)downValue);
				}
				else {
					if (up.getOperation() == CHAR_OP_SUB) {
						result = TimeData.subtract ( (TimeData)upValue, (TimeData)downValue);
					}
					else {
						result = null;
						throw new EvaluatorException(m_expression, 21 );
					}
				}
			}
			else {
				// string-related calculations, or mixed types
				if (up.getOperation () == CHAR_OP_ADD) {
					// Any other pair joined by + is concatenated as text: 'a'+1 gives "a1" and
					// 1+'a' gives "1a". A time together with a string is concatenated too.
					result = new StringBuilder( upValue.toString()).append( downValue.toString()).toString();
				}
				else {
					throw new EvaluatorException(m_expression, 19 );
				}
			}
			// store the result into the pair
			// ensure that the operation is added to the stack member 1

            mutableStack.set (
		        item, (
            		new StackItem ( result, null, down.getOperation(), down.getPriority(), false, false )
            	)
		    );
		    // The merged item has no sign and no parameters, so a sign already applied during
		    // resolution is not applied a second time.
		    mutableStack.remove ( item + 1 );
            // perform always next refresh
            return true;

        }
        else {
    		return false;
        }
    }

    /**
     * Resolves the value of a stack item: a variable value, a function result or the plain operand.
     */
    private Object resolveOperand ( StackItem si ) {
    	Object ret = null;
    	if (si.isVariable() && (si.getOperand() instanceof String)) {
    		// a variable that is left at this point
    		if (m_variables == null) {
                    return null;
    		}
    		ret = m_variables.get(si.getOperand());
    	}
    	else if (si.getParameters() != null) {
    		// a function call

    		// all functions can be treated prior to accessing the variable factory if all parameters are already resolved

    		if (m_variables == null) {
        		// parameter precaching: collect all parameters if given
        		Object[] parms = new Object[si.getParameters().length];
        		// A call without parameters is never computed at parse time; callFunction handles
        		// it at evaluation time.
        		boolean managed = parms.length > 0;
        		for (int i=0; i<parms.length; i++) {
        			// each parameter stack has to be of a size 1 and any member has to bee a string or a number
        			if (si.getParameters()[i].size() == 1 && !((StackItem)si.getParameters()[i].get(0)).isVariable() &&
        			    ((StackItem)si.getParameters()[i].get(0)).getParameters() == null) {
        				// Only a single literal item counts as resolved. A variable, a nested call
        				// or an operation that pre-reduction could not merge leaves the whole call
        				// for evaluation time.
        				parms[i] = resolveOperand ( (StackItem)si.getParameters()[i].get(0) );
        			}
                    else {
           				// at least one parameter is not resolved now
        			    managed = false;
                        break;
        			}
        		}
        		if (managed) {
	        		// all parameter values are cached
                    if (((String)si.getOperand()).equalsIgnoreCase("if") && parms.length == 3) {
                        // evaluate the result by an intrinsic function
						boolean checkState = false;
						// The condition is true for any number whose long value is non-zero. 0.5
						// truncates to 0 and selects the third parameter.
						if ( parms[0] instanceof Number) {
							checkState = ((Number)parms[0]).longValue() != 0L;
						}
						else {
							// type mismatch
			    			throw new EvaluatorException(m_expression, 23, parms[0] );
						}
						ret = checkState ? parms[1] : parms[2];
                    }
                    else {
	        			if (m_functionLibrary != null) {
	        				ret	= m_functionLibrary.executeFunction( (String)si.getOperand(), parms );
	            			if (ret == null) {
	            				// parameter syntax invalid
	            				throw new EvaluatorException(m_expression, 17, si.getOperand());
	        				}
	        				if ((ret instanceof String) || (ret instanceof Number) || (ret instanceof TimeData)) {
	        					// skip processing as the function has performed the calculation already.
	        				}
	        				else {
                				// invalid data type that was returned by the factory
                				throw new EvaluatorException(m_expression, 18, si.getOperand());
	        				}
	        			}
	            		else {
	            			throw new EvaluatorException(m_expression, 16);
	            		}
                    }
                }
        	}
    		else {
    			// resolve the function call
                    ret = callFunction ( si );
    		}
    	}
    	else {
    		// return the prepared operand value
    		ret = si.getOperand();
    	}
    	// The sign is applied after resolution and only to numbers. So -a negates a numeric
    	// variable and -f(x) a numeric result, while a sign before a string or a time has no
    	// effect.
    	if (ret != null && si.isSigned() && ret instanceof Number) {
    		// apply the sign
    		ret = signNumber ((Number)ret);
    	}
    	return ret;
    }

    /**
     * Negates the given number, maintaining the datatype.
     */
    private Number signNumber ( Number in ) {
    	Number ret = null;
		if (in instanceof Byte) {
			// Negating the minimum value of the type wraps back to it, so Byte -128 stays -128.
			// The same holds for Short, Integer and Long.
			ret = new Byte((byte)-((Byte)in).byteValue());
		}
		else if (in instanceof Double) {
			ret = new Double(-((Double)in).doubleValue());
		}
		else if (in instanceof Float) {
			ret = new Float(-((Float)in).floatValue());
		}
		else if (in instanceof Integer) {
			ret = new Integer(-((Integer)in).intValue());
		}
		else if (in instanceof Long) {
			ret = new Long(-((Long)in).longValue());
		}
		else if (in instanceof Short) {
			ret = new Short((short)-((Short)in).shortValue());
		}
		else {
			// Number types not listed above are returned without negation.
			ret = in;
		}
    	return ret;
    }

    /**
     * Performs the specified operation on the numbers.
     * The data type of the result follows the data type of the first number.
     * @param v1 Number
     * @param v2 Number
     * @param op the operand code
     * @return Number
     */
    private Number performOperation ( Number v1, Number v2, char op ) {
    	Number ret = null;
    	// The result type follows v1. eleminate has already made both operands the same class.
    	if (v1 instanceof Double || v1 instanceof Float) {
    		double val = 0D;
    		switch ( op ) {
    		case CHAR_OP_MULT:
    			val = v1.doubleValue() * v2.doubleValue();
    			break;
    		case CHAR_OP_ADD:
    			val = v1.doubleValue() + v2.doubleValue();
	   			break;
    		case CHAR_OP_SUB:
    			val = v1.doubleValue() - v2.doubleValue();
    			break;
    		case CHAR_OP_DIV:
    			// Division by zero is reported as an error for floating values as well, instead of
    			// giving Infinity or NaN.
    			if (v2.doubleValue() != 0) {
    				val = v1.doubleValue() / v2.doubleValue();
    			}
    			else {
                    throw new EvaluatorException(m_expression, 1 );
    			}
    			break;
    		case CHAR_OP_LT:
				ret = new Byte((byte)(v1.doubleValue() <  v2.doubleValue() ? 1 : 0));
    			break;
    		case CHAR_OP_EQ:
				ret = new Byte((byte)(v1.doubleValue() == v2.doubleValue() ? 1 : 0));
    			break;
    		case CHAR_OP_GT:
				ret = new Byte((byte)(v1.doubleValue() >  v2.doubleValue() ? 1 : 0));
    			break;
    		case CHAR_OP_LE:
				ret = new Byte((byte)(v1.doubleValue() <= v2.doubleValue() ? 1 : 0));
    			break;
    		case CHAR_OP_NE:
				ret = new Byte((byte)(v1.doubleValue() != v2.doubleValue() ? 1 : 0));
    			break;
    		case CHAR_OP_GE:
				ret = new Byte((byte)(v1.doubleValue() >= v2.doubleValue() ? 1 : 0));
    			break;
    		default:
    			// &, |, ^ and % are rejected for floating operands.
    			throw new EvaluatorException(m_expression, 22 );
    		}
    		if (ret == null) {
    			// A Float left operand keeps a Float result only when the double result is exact
    			// in float. 1.5*2 stays Float 3.0, while 1.0/3.0 becomes Double.
    			if (v1 instanceof Float) {
    				// FLOAT must not be lossed
    				if ((float)val == val) {
    					// return data type FLOAT
    					ret = new Float(val);
    				}
    			}
    			if (ret == null) {
    				// return higher Data type
    				ret = new Double(val);
    			}
    		}
    	}
    	else {
    		// Integral operands use long arithmetic, and a long overflow wraps without error.
    		long val = 0L;
    		switch ( op ) {
    		case CHAR_OP_MULT:
    			val = v1.longValue() * v2.longValue();
    			break;
    		case CHAR_OP_DIV:
    			if (v2.longValue() != 0) {
    				// Integer division truncates toward zero: 7/2 gives 3 and -7/2 gives -3.
    				val = v1.longValue() / v2.longValue();
    			}
    			else {
                    throw new EvaluatorException(m_expression, 1 );
    			}
       			break;
    		case CHAR_OP_ADD:
    			val = v1.longValue() + v2.longValue();
    			break;
    		case CHAR_OP_SUB:
    			val = v1.longValue() - v2.longValue();
    			break;
    		case CHAR_OP_AND:
    			val = v1.longValue() & v2.longValue();
    			break;
    		case CHAR_OP_OR:
    			val = v1.longValue() | v2.longValue();
       			break;
    		case CHAR_OP_MOD:
    			if (v2.longValue() != 0) {
    				// The remainder takes the sign of the left operand: -7%2 gives -1.
    				val = v1.longValue() % v2.longValue();
    			}
    			else {
                    throw new EvaluatorException(m_expression, 1 );
    			}
    			break;
    		case CHAR_OP_NOT:
    			// The ^ operator is a bitwise exclusive or of both operands: 6^3 gives 5.
    			val = v1.longValue() ^ v2.longValue();
       			break;
    		case CHAR_OP_LT:
				// Comparisons always yield Byte 1 or 0, which can serve as an if condition.
				ret = new Byte((byte)(v1.longValue() <  v2.longValue() ? 1 : 0));
    			break;
    		case CHAR_OP_EQ:
    			ret = new Byte((byte)(v1.longValue() == v2.longValue() ? 1 : 0));
    			break;
    		case CHAR_OP_GT:
    			ret = new Byte((byte)(v1.longValue() >  v2.longValue() ? 1 : 0));
    			break;
    		case CHAR_OP_LE:
    			ret = new Byte((byte)(v1.longValue() <= v2.longValue() ? 1 : 0));
    			break;
    		case CHAR_OP_NE:
    			ret = new Byte((byte)(v1.longValue() != v2.longValue() ? 1 : 0));
    			break;
    		case CHAR_OP_GE:
    			ret = new Byte((byte)(v1.longValue() >= v2.longValue() ? 1 : 0));
    			break;
    		}
    		// The result is narrowed back to the left operand's type when it fits, otherwise
    		// widened one step. Byte 100 + Byte 100 gives Short 200, and an Integer result outside
    		// the int range becomes Long.
    		if (ret == null) {
	    		if (v1 instanceof Integer) {
	    			if ((int)val == val) {
	    				// return higher Data type
	    				ret = new Integer((int)val);
	    			}
	    		}
	    		else if (v1 instanceof Short) {
	    			if ((short)val == val) {
	    				// return higher Data type
	    				ret = new Short((short)val);
	    			}
	    			else {
	    				// return higher Data type
	    				ret = new Integer((int)val);
	    			}
	    		}
	    		else if (v1 instanceof Byte) {
	    			if ((byte)val == val) {
	    				// return higher Data type
	    				ret = new Byte((byte)val);
	    			}
	    			else {
	    				// return higher Data type
	    				ret = new Short((short)val);
	    			}
	    		}
    		}
    		if (ret == null) {
    			// return higher Data type
    			ret = new Long(val);
    		}
    	}
    	return ret;
    }

    /**
     * Performs the configured operation.
     */
    private Object callFunction ( StackItem si ) {
    	Object ret = null;
    	// An if with exactly three parameters is evaluated here. Only the selected branch is
    	// reduced, so if(d, 10/d, 0) with d = 0 never divides. Any other if goes to the function
    	// library.
    	if (((String)si.getOperand()).equalsIgnoreCase("if") && si.getParameters() != null && si.getParameters().length == 3) {
    		// evaluate the result without an external function
    		HashMap oldVariables = m_variables;
    		// Any evaluation error in the condition or the selected branch makes the whole if
    		// yield "N/C" instead of propagating.
    		try {
				boolean checkState = false;
				Object checkVal = null;
				// The condition must reduce to a number. Anything else raises error 23, which the
				// catch below turns into "N/C".
				reduceStack(si.getParameters()[0], true);
				checkVal = resolveOperand ( (StackItem)si.getParameters()[0].get(0) );
				if (checkVal instanceof Number) {
					checkState = ((Number)checkVal).longValue() != 0L;
				}
				else {
					// type mismatch
	    			throw new EvaluatorException(m_expression, 23, checkVal );
				}
				reduceStack(si.getParameters()[checkState ? 1 : 2], true);
				ret	= resolveOperand ( (StackItem)si.getParameters()[checkState ? 1 : 2].get(0) );
    		}
   			catch ( EvaluatorException e) {
   				// could not calculate the check value or task
   				ret = "N/C";
   			}
    		finally {
        		m_variables = oldVariables;

    		}
    	}
    	else if (m_functionLibrary != null) {
        	// Each parameter is reduced on its own. One that fails is passed as "N/C", so the
        	// library is still called and decides how to treat it.
        	Object[] parms = new Object[ si.getParameters().length ];
        	for (int i=0; i<parms.length; i++) {
           		// evaluate the parameter to to provide a result
        		// catch parameter related functional errors
        		HashMap oldVariables = m_variables;
				try {
					// Reducing changes the parameter stack in place. Evaluation therefore relies
					// on the deep clone made by getStackClone, which keeps the parsed stack
					// unchanged.
					reduceStack(si.getParameters()[i], true);
					parms[i] = resolveOperand ( (StackItem)si.getParameters()[i].get(0) );
				}
			   	catch ( EvaluatorException e) {
			   		// there must be an undefined variable in the parameter
			   		parms[i] = "N/C";
			   	}
    			finally {
    				m_variables = oldVariables;
    			}
			}
			// A null result counts as invalid parameters, and only String, Number or TimeData
			// results are accepted.
			ret = m_functionLibrary.executeFunction( (String)si.getOperand(), parms );
			if (ret == null) {
				// parameter syntax invalid
				throw new EvaluatorException(m_expression, 17, si.getOperand());
			}
			if ((ret instanceof String) || (ret instanceof Number) || (ret instanceof TimeData)) {
				// skip processing as the function has performed the calculation already.
			}
			else {
                // invalid data type that was returned by the factory
                throw new EvaluatorException(m_expression, 18, si.getOperand());
			}
    	}
    	else {
    		throw new EvaluatorException(m_expression, 16);
    	}
    	return ret;
    }

    /**
     * Returns the result value of the expression by using the current variable values of the
     * configured VariableFactory
     */
    public Object evaluate ( ) {
    	return evaluateSeriesPoint(0);
    }

    /**
     * Returns the result value of the expression by using the current variable values of the
     * configured VariableFactory
     * @param index index of the series value to calculate
     */
    public Object evaluateSeriesPoint ( int index ) {
    	// seriesIndex and m_variables are instance fields, so evaluations on one instance must not
    	// overlap.
    	seriesIndex = index;
    	// Works on a clone so the parsed stack survives for the next call. Clearing m_variables
    	// makes reduceStack fetch fresh values from the factory.
    	ArrayList mutableStack = getStackClone();
        m_variables = null;
        reduceStack ( mutableStack, true );
        // With no expression set the stack is empty, and get(0) throws IndexOutOfBoundsException.
        return ((StackItem)mutableStack.get(0)).getOperand();
    }

    /**
     * Returns the result value of the expression as a Counter by using the current variable values of the
     * configured VariableFactory
     */
    public Counter evaluateAsCounter ( ) {
	   	Object o = evaluate ();
	   	Counter ret = null;
	   	// A null result gives a null counter, and so does an unsupported type after it is traced.
	   	if (o != null) {
	   		if (o instanceof Byte || o instanceof Short) {
	   			ret = new IntCounter ( getExpression(), 0, (short)64, ((Number)o).shortValue(), 4 );
	   		}
	   		else if (o instanceof Integer) {
	   			ret = new IntCounter ( getExpression(), 0, (short)64, ((Number)o).intValue(), 5 );
	   		}
	   		else if (o instanceof Double || o instanceof Float) {
	   			ret = new DecimalCounter  ( getExpression(), 0, (short)64, ((Number)o).doubleValue(), 2 );
	   		}
	   		else if (o instanceof Long) {
	   			ret = new LongCounter ( getExpression(), 0, (short)64, ((Number)o).longValue() );
	   		}
	   		else if (o instanceof String) {
	   			short counterValue = 64;
	   			if ( "N/P".equals(o)) {
	   				counterValue = 215;
	   			}
	   			else if ( "N/C".equals(o)) {
	   				counterValue = 195;
	   			}
	   			else if ( "N/A".equals(o)) {
	   				counterValue = 193;
	   			}
		   		ret = new StringCounter ( getExpression(), 0, counterValue, (String)o, 3 );
	   		}
	   		else if (o instanceof TimeData) {
	   			TimeData ts = (TimeData)o;
	   			byte tod[] = convertTimeStampToTOD (ts);
	   			ret = new TODCounter ( getExpression(), 0, (short)64, tod, ts.isTimeStamp() ? 7 : 6 );
	   		}
	   		else {
    			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Evaluator returned unsupported data format for expression " + getExpression());
	   		}
	   	}
	   	return ret;
    }

    /**
     * Converter method for a time value to TOD
     */
    private static byte[] convertTimeStampToTOD ( TimeData source ) {
    	byte ret[] = new byte [8];
    	// static value: TOD clock value of 1970-01-01 00:00
    	BigInteger since1900 = new BigInteger ( (new byte[] {
        	(byte)0x7D,
        	(byte)0x91,
        	(byte)0x04,
        	(byte)0x8B,
        	(byte)0xCA,
        	(byte)0x00,
        	(byte)0x00,
        	(byte)0x00
    	}) );
    	BigInteger base = null;
    	BigInteger diff = null;
    	BigInteger value = null;
    	byte[] ba = null;
		// microseconds:
		base = new BigInteger(new Long(source.getTotalAsMicros()).toString());
		// was it a timestamp ?
		if (source.isTimeStamp()) {
    		// subtract the microseconds up to 1970-01-01
			base = base.subtract(new BigInteger("62167219200000000"));
		}
    	// convert the microseconds into TOD units
    	diff = base.multiply( new BigInteger("4096"));
    	// add the nanos
		diff = diff.add(new BigInteger(new Long(source.getNanos()).toString()));
    	// Only timestamps get the constant offset; durations are returned as plain TOD units.
    	if (source.isTimeStamp()) {
    		// add the TOD value of 1970-01-01
    		value = diff.add( since1900 );
    	}
    	else {
    		// simply use the value
    		value = diff;
    	}
    	for (int i=0; i<ret.length; i++) {
    		ret[i] = (byte)0;
    	}
    	// toByteArray is big-endian two's complement and may add a leading sign byte, so the array
    	// can be 9 bytes long; only the lowest 8 bytes are kept.
    	ba = value.toByteArray();
    	// Shorter arrays are right-aligned: 3 bytes land in positions 5 to 7 behind five zero
    	// bytes.
    	if (ba.length <= 8) {
    		// copy all elements to the right side, lead it up to 00 bytes
    		System.arraycopy(ba, 0, ret, 8-ba.length, ba.length);
    	}
    	else {
    		// copy all elements from the right side into the expected array, cut off by 00 bytes if required
    		System.arraycopy(ba, ba.length-8, ret, 0, 8);
    	}
    	return ret;
    }

    /**
     * Getter for the expression string
     * @return String the infix expression
     */
    public String getExpression () {
    	return m_expression;
    }

    /**
     * Getter for the expression string
     * @return String the optimized expression
     */
    public String getOptimizedExpression () {
    	String ret = m_optimizedExp;
    	// Built once per expression and cached; setExpression clears it. Because the stack is
    	// pre-reduced, literal parts show as results: "(2+3)*4" yields "20", while "(a+3)*4" stays
    	// "(a+3)*4".
    	if (ret == null  && m_expression != null) {
    		// optimized representation is not yet created
    		m_optimizedExp = ret = createOptimizedExpression ( getStack() );
    	}
    	return ret;
    }

    /**
     * generates a comprimated minimized string representation of the stack
     * @param stack ArrayList
     * @return String
     */
    private String createOptimizedExpression ( ArrayList stack ) {
    	StringBuffer target = new StringBuffer ();
    	int prio = 0;
    	for (int i=0; i<stack.size(); i++) {
    		StackItem si = (StackItem)stack.get(i);
    		// Opening brackets are written while the item's depth is above the current depth, and
    		// closing ones after the operand while it is below. The text therefore reproduces the
    		// grouping of the stack.
    		while (si.getPriority() > prio) {
    			target.append("(");
    			prio++;
    		}
    		if (si.getOperand() instanceof String) {
        		if (si.isVariable()) {
        			// unconditionally add the variable name
        			if (si.isSigned()) {
        				target.append('-');
        			}
        			target.append(si.getOperand());
        		}
        		else if (si.getParameters() != null) {
        			// unconditionally add the function name
        			if (si.isSigned()) {
        				target.append('-');
        			}
        			target.append(si.getOperand());
        			target.append('(');
	        		for (int p=0; p<si.getParameters().length; p++) {
	        			if (p != 0) {
	        				target.append(',');
	        			}
	        			target.append(createOptimizedExpression(si.getParameters()[p]));
	        		}
        			target.append(')');
        		}
        		else {
	        		target.append('\'');
	        		target.append(si.getOperand());
	        		target.append('\'');
        		}
    		}
    		else if (si.getOperand() instanceof TimeData) {
    			target.append("@'");
    			target.append(si.getOperand());
    			target.append("'");
    		}
    		else {
    			if (si.isSigned()) {
    				target.append('-');
    			}
    			target.append(si.getOperand().toString());
    		}
    		while (si.getPriority() < prio) {
    			target.append(")");
    			prio--;
    		}
			// Maps the internal codes back to the two-character operators.
			if (si.getOperation() == 'l') {
				target.append("<=");
			}
			else if (si.getOperation() == 'g') {
				target.append(">=");
			}
			else if (si.getOperation() == 'n') {
				target.append("!=");
			}
			else if (si.getOperation() != ' ') {
				target.append(si.getOperation());
			}
    	}
        return target.toString();
    }

    /**
     * Returns the parsed stack. The method creates the stack if it does not exist.
     */
    private ArrayList getStack () {
    	if (m_stack == null) {
    		m_stack = new ArrayList ();
    	}
    	return m_stack;
    }

    /**
     * gets a clone from the stack including parameter stack data
     */
    private ArrayList getStackClone () {
    	ArrayList ret = new ArrayList ();
    	for (int i=0; i<getStack().size(); i++) {
    		ret.add(((StackItem)getStack().get(i)).clone());
    	}
    	return ret;
    }

    /**
     * Getter for the VariableFactory
     * @return The VariableFactor that is in use
     */
    public IVariableFactory getVariableFactory () {
    	return m_variableFactory;
    }

	public String [] getVariableList () {
		return getVariableList ( getStack() );
	}

    /**
     * Scans the stack and returns an array of all variables.
     * @return an array of available variables. The array is empty when the stack does not use
     * any variable.
     */
    private String [] getVariableList ( ArrayList mutableStack ) {
    	ArrayList buffer = new ArrayList ();
    	String []ret = null;
    	for (int i=0; i<mutableStack.size(); i++) {
    		StackItem si = (StackItem)mutableStack.get(i);
    		// Names are collected from parameter stacks too, but function names are not.
    		// "a+f(b,a)" yields a and b, in order of first appearance.
    		if (si.getParameters() != null) {
    			// recursive stack scan of the subordinated stacks
    			for (int j=0; j<si.getParameters().length; j++) {
    				ArrayList parmStack = si.getParameters()[j];
    				String parmVars[] = getVariableList ( parmStack );
    				if (parmVars != null) {
    					for (int k=0; k<parmVars.length; k++) {
    						if (!buffer.contains(parmVars[k])) {
    							buffer.add(parmVars[k]);
    						}
    					}
    				}
    			}
    		}
    		else if (si.getOperand() instanceof String)  {
	    		if (si.isVariable() && !buffer.contains(si.getOperand())) {
	    			buffer.add(si.getOperand());
	    		}
    		}
    	}
    	ret = new String [ buffer.size() ];
    	for (int i=0; i<buffer.size(); i++) {
    		ret[i] = (String)buffer.get(i);
    	}
    	return ret;
    }

	/**
	 * Compacts the stack by the priority of operations
	 */
    protected void reduceStack ( ArrayList mutableStack, boolean resolveVariables ) {
        // At parse time no variable values are known. Function calls whose parameters are all
        // literals are computed once. m_variables stays null, so resolveOperand leaves variables
        // and other calls unresolved.
        if (resolveVariables == false) {
        	// fill the cache of resolved strings and functional results that does not depend on any variable value
        	m_variables = null;
        	for (int i=0; i<mutableStack.size(); i++) {
        		StackItem si = (StackItem)mutableStack.get(i);
        		if ((si.getOperand () instanceof String) && si.getParameters () != null) {
        			Object val = resolveOperand ( si );
        			if (val != null) {
	        			mutableStack.set (i, new StackItem (val, null, si.getOperation(), si.getPriority(), false, false ));
        			}
        		}
        	}
        }
        else {
            // Variables inside function parameters are included. Every variable of the expression,
            // even one in an unused if branch, is fetched once per evaluation and must be
            // non-null.
            String []varNames = getVariableList (mutableStack);
            // The cache is loaded only when empty. evaluateSeriesPoint clears it, and nested
            // reductions of parameter stacks reuse it.
            if (m_variables == null) {
                m_variables = new HashMap ();
                // load the actual data from the configured VariaableFactory
                for (int i=0; i<varNames.length; i++) {
                	// fill the cache with this value when ready
                	Object val = null;
                	// Checked inside the loop, so an expression without variables evaluates
                	// without any factory.
                	if (getVariableFactory() == null) {
                		// no VariableFactory defined
            			throw new EvaluatorException(m_expression, 12 );
                	}
                	if (getVariableFactory() instanceof IVariableFactoryForSeries) {
						val = ((IVariableFactoryForSeries)getVariableFactory()).getValueOf( varNames[i], seriesIndex );
                	}
                	else {
                		val = getVariableFactory().getValueOf(varNames[i]);
                	}
					if (val != null) {
                    	if (val instanceof Number || val instanceof String || val instanceof TimeData) {
                    		m_variables.put( varNames[i], val );
                    	}
                    	else {
                    		// invalid data type that was returned by the factory
                    		throw new EvaluatorException(m_expression, 11, varNames[i] );
                    	}
					}
                	else {
                		// the variablefactory was not able to provide the content of the variable => expression can't be used
                		throw new EvaluatorException(m_expression, 10, varNames[i] );
                	}
                }
            }
        }
    	int highestPrio = 0;

    	if (mutableStack.size() > 0) {
	    	// Each pass takes the deepest bracket level still present and merges neighbours at
	    	// that level: first *, / and %, then + and -, then &, | and ^, and last whatever is
	    	// left, such as comparisons. Example "(2+3)*4" is stored as [2 + depth1][3 * depth0][4
	    	// depth0]. The first pass gives [5 * depth0][4] and the second gives [20].
	    	while (mutableStack.size() > 1) {
	    		// operations with same or descending priority
	        	// find the highest operation priority
	            highestPrio = 0;
	            for (int i=0; i<mutableStack.size(); i++) {
	                StackItem si = (StackItem)mutableStack.get(i);
	                if ((si.getPriority() > highestPrio)) {
	                    highestPrio = si.getPriority ();
	                }
	            }
	            // search for all mul/div/mod operation of this priority
	            for (int i=0; i<mutableStack.size() - 1; i++) {
	                StackItem si = (StackItem)mutableStack.get(i);
	                if ((si.getPriority() == highestPrio)  &&
	                	(si.getOperation() == CHAR_OP_MULT || si.getOperation() == CHAR_OP_DIV || si.getOperation() == CHAR_OP_MOD)) {
	                    // the factor or divisor operation has the highest priority and operation
	                    if (!eleminate ( mutableStack, i )) {
	                    	// found an unresolvable element in the stack
	                    	return;
	                    }
	                    // The merged result now sits at i and carries the next operator, so the
	                    // same index is examined again. This keeps one group left to right: 8/4/2
	                    // gives 1.
	                    i--;
	                }
	            }
	            // search for all add/sub operations if any is left of this priority
	            for (int i=0; i<mutableStack.size() - 1; i++) {
	                StackItem si = (StackItem)mutableStack.get(i);
	                if ((si.getPriority() == highestPrio)  &&
	                	(si.getOperation() == CHAR_OP_ADD || si.getOperation() == CHAR_OP_SUB)) {
	                    // resolve the pair of operands
	                    if (!eleminate ( mutableStack, i )) {
	                    	// found an unresolvable element in the stack
	                    	return;
	                    }
	                    i--;
	                }
	            }
	            // search for all conjunctive/disjunctive/not/mod operations if any is left of this priority
	            for (int i=0; i<mutableStack.size() - 1; i++) {
	                StackItem si = (StackItem)mutableStack.get(i);
	                if ((si.getPriority() == highestPrio)  &&
	                	(si.getOperation() == CHAR_OP_AND  || si.getOperation() == CHAR_OP_OR ||
	                	 si.getOperation() == CHAR_OP_NOT  || si.getOperation() == CHAR_OP_MOD)) {
	                    // resolve the pair of operands
	                    if (!eleminate ( mutableStack, i )) {
	                    	// found an unresolvable element in the stack
	                    	return;
	                    }
	                    i--;
	                }
	            }
	            // search for any stuff for the rest of this priority
	            for (int i=0; i<mutableStack.size() - 1; i++) {
	                StackItem si = (StackItem)mutableStack.get(i);
	                if (si.getPriority() == highestPrio) {
	                    // something is not resolved in the current priority
	                    if (!eleminate ( mutableStack, i )) {
	                    	// found an unresolvable element in the stack
	                    	return;
	                    }
	                    i--;
	                }
	            }
	    	}
    	    // The loop only runs for two or more items, so a lone variable or function call, such
    	    // as the whole expression "a", is resolved here instead.
    	    if (mutableStack.size() == 1) {
	    		// save the (now) resolved data
				StackItem si = (StackItem)mutableStack.get(0);
				if (si.getOperand () != null && si.getOperand () instanceof String &&
					(si.getParameters() != null || si.isVariable())) {
	    			Object val = resolveOperand ( si );
	    			if (val != null) {
		        		mutableStack.set (0, new StackItem (val, null, si.getOperation(), si.getPriority(), false, false ));
	    			}
				}
			}
    	}
    }

    /**
     * Setter for the expression string
     * @param expression String a infix expression
     */
    public void setExpression ( String expression ) {
    	ParserEntity mainParser = null;
    	if (expression == null) {
    		throw new IllegalArgumentException("Expression can't be null" );
    	}
    	if (expression.trim().length() == 0) {
    		throw new IllegalArgumentException("Expression can't be an empty string" );
    	}
        m_optimizedExp = null;
        // m_expression is assigned before parsing, so every EvaluatorException, including those
        // from parameter parsers, carries the new text.
        mainParser =  new ParserEntity ( m_expression = expression.trim() );
        m_stack = mainParser.getStack();
    	// compact the stack once without assigning of variables !
        // preload the function values, without resolving any variable value.
        reduceStack ( getStack (), false );
    }

    /**
     * Setter for the VariableFactory to use.
     * @param newVFactory
     */
    public void setVariableFactory ( IVariableFactory newVFactory ) {
        m_variableFactory = newVFactory;
    }

	/**
	 * Setter for the functional library factory.
	 */
	public void setFunctionLibrary ( IFunctionLibrary library ) {
		m_functionLibrary = library;
	}
	/**
	 * Getter for the functional library factory.
	 */
	public IFunctionLibrary getFunctionLibrary () {
		return m_functionLibrary;
	}
}
