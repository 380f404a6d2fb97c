package com.ibm.db2pm.health.evaluator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses an arithmetic expression with + - * /, parentheses and named variables into a flat list
 * of StackItems. Each operand carries the operator that follows it and the parenthesis depth of
 * that operator. evaluate() reduces a copy of that list, so one parsed expression can be evaluated
 * many times.
 */
public class Evaluator {
	// the VariableFactory will be used to resolve variable names
	private VariableFactory vFactory = null;
  
	// the ArrayList "stack" holds a parsed expression as a list of StackItems
	private ArrayList stack = null;
  
	// the HashMap "variables" holds the substitution-names used to resolve variable names
	private HashMap variables = null;
  
	// The char[] "source" holds the parsed expression
	private char[] source = null;
  
	// The "pos" is the actual position during paration
	private int pos = 0;
  
  // intResult == true, returns and integer intead of a float, if possible
  private boolean intResult = true;

	// anyFraction == true, at least one fraction was in the expression
	private boolean anyFraction = false;

	private final static String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	/**
   * The method eleminate
   * @param listIn The list of StackeItems
   * @param from The start position to work on
   * @return true if successful, false otherwise
   */
	private boolean eleminate (ArrayList listIn, int from)
  {
    Object value1 = null;
    Object value2 = null;
    double p1 = 0;
    double p2 = 0;
    double result = 0;
    String strResult = null;
    
    StackItem first = (StackItem) listIn.get (from);
    StackItem second = (StackItem) listIn.get (from + 1);

    // Operand is a variable ?
    if (first.getOperand () instanceof String)
    {
      if (variables == null)
        return false;
        
      // Get value of variable
      value1 = variables.get (first.getOperand ());
      
      // Value is Double ?
      if (value1 instanceof Double)
      {
        p1 = ((Double) value1).doubleValue ();
        // A Double variable value forces evaluate() to return a Double even when the result is
        // whole.
        this.intResult = false;
      }
      // Value is Long ?
      else if (value1 instanceof Long)
        p1 = ((Long) value1).longValue ();
        
      // Value is Integer ?
      else if (value1 instanceof Integer)
        p1 = ((Integer) value1).intValue ();
        
      // Value is a string (or a variable?)
      else
        strResult = (String) first.getOperand ();
    }
    else
      p1 = ((Double) first.getOperand()).doubleValue();
      
    // Signed ?
    if (first.isSigned ())
      p1 *= -1;
      
    // Operand is a variable ?
    if (second.getOperand () instanceof String)
    {
      if (variables == null)
        return false;
        
      // Get value of variable
      value2 = variables.get (second.getOperand ());
      
      // Value is Double ?
      if (value2 instanceof Double)
      {
        p2 = ((Double) value2).doubleValue ();
        this.intResult = false;
      }
        
      // Value is Long ?
      else if (value2 instanceof Long)
        p2 = ((Long) value2).longValue ();

      // Value is Integer ?
      else if (value2 instanceof Integer)
        p2 = ((Integer) value2).intValue ();

      // Value is a string (or a variable?)
      else
        // No result already created
        if (strResult == null)
          strResult = (String) second.getOperand ();
    }
    else
      p2 = ((Double) second.getOperand()).doubleValue();

    // Signed ?
    if (second.isSigned ())
      p2 *= -1;
    
    // Result would be a double ?
    // If strResult != null, then a variable was or resolved into a String 
    if (strResult == null)
    {
      // Make operation
      switch (first.getOperation ())
      {
        case '*' : result = p1 * p2; break;
        case '/' :
          // Division by zero throws code 1 instead of producing an infinity.
          if (p2 == 0)
            throw new EvaluatorException (1);
          result = p1 / p2;
          break;
        case '+' : result = p1 + p2; break;
        case '-' : result = p1 - p2; break;
      }
      
      // Replace second in first and remove the second
      listIn.set (from, new StackItem (new Double (result), second.getOperation (), second.getPriority (), false));
      
    }
    else
      // Because at least one of the values was from type String
      listIn.set (from, new StackItem (strResult, second.getOperation (), second.getPriority (), false));

    // Remove the item "second" because it is eleminated to second now
    listIn.remove (from + 1);
    
    // Reduce o.k.
    return true;
  }

	/**
   * The method evaluate
   * @return the result, as float, OR a string if a variable is not resolved into a float
   */
	public Object evaluate ()
  {
    // Reduce a copy so the parsed stack survives for the next evaluate() call.
    ArrayList stackClone = this.getStackClone ();
    double result = 0;
    Object value = null;
    
    // Reduce the Stack
    this.intResult = !this.anyFraction;
    // intResult must be reset here because eleminate only ever clears it. Passing true reloads
    // every variable from the factory on each call.
    this.reduceStack (stackClone, true);
    
    // Result is already a number ?
    if (((StackItem) stackClone.get (0)).getOperand () instanceof Double)
      result = ((Double) ((StackItem) stackClone.get (0)).getOperand ()).doubleValue ();
    else
    {
      // Get Value of Variable
      value = variables.get (((StackItem) stackClone.get (0)).getOperand ());
      
      // Value of Variable is not in var table
      if (value == null)
        // Return variable name
        return ((StackItem) stackClone.get (0)).getOperand ();
        
      // Value is Double ?
      if (value instanceof Double)
      {
        result = ((Double) value).doubleValue ();
        this.intResult = false;
      }
        
      // Value is Integer ?
      if (value instanceof Integer)
        result = ((Integer) value).intValue ();

      // Value is Long ?
      if (value instanceof Long)
        result = ((Long) value).longValue ();

      // Value is a string (or a variable?)
      if (value instanceof String)
        return value;
    }
    // Signed ?
    if (((StackItem) stackClone.get (0)).isSigned ())
      result *= -1;
    // Integer only when no literal had a fraction, no Double variable was used, and the result is
    // whole. Example: 6/2 gives Integer 3, 7/2 gives Double 3.5, 2.0*3 gives Double 6.0.
    if (this.intResult && Math.rint(result) == result
        && result >= Integer.MIN_VALUE && result <= Integer.MAX_VALUE)
      return new Integer ((int) result);
    
    return new Double (result);
  }


  /**
   * The method getExpression
   * @return The source that was set
   */
  public String getExpression ()
  {
    // Returns the trimmed text, not the string as passed to setExpression.
    if (this.source != null)
      return new String (this.source);
    return null;
  }
  
    
  /**
   * The method getStack
   * @return the ArrayList of the Stack after parsing
   */
  private ArrayList getStack ()
  {
    if (stack == null)
      stack = new ArrayList ();    
    return stack;
  }
  
  
  /**
   * The method getStackClone
   * @return A clone of the stack
   */
  private ArrayList getStackClone ()
  {
    ArrayList cloneList = new ArrayList ();
    
    // Each item is cloned so the set and remove calls in eleminate never touch the parsed stack.
    for (int i = 0; i < this.getStack ().size (); i++)
      cloneList.add (((StackItem) this.getStack ().get (i)).clone ());
    
    return cloneList;
  }
  
  /**
   * The method getVariableFactory
   * @return the actual used Variable-Factory (to resolve the variable names)
   */
  public VariableFactory getVariableFactory ()
  {
    return this.vFactory;
  }
  
  
  /**
   * The method getVariableList
   * @return A list of all variables used in the expression that was set
   */
  public String[] getVariableList ()
  {
    // Distinct names in order of first appearance, taken from the stack after setExpression's
    // folding.
    ArrayList retList = new ArrayList ();
    StackItem item = null;
    
    for (int i = 0; i < this.getStack ().size (); i++)
    {
      // Get Item
      item = (StackItem) this.getStack ().get (i);
      
      // Item is Variable ?
      if (item.getOperand () instanceof String)
        if (!retList.contains (item.getOperand ()))
          retList.add (item.getOperand ());
    }
    
    // Copy ArrayList into String[]
    String[] retArray = new String [retList.size ()];
    for (int i = 0; i < retList.size (); i++)
      retArray [i] = (String) retList.get (i);
    
    return retArray;
  }
  
  /**
   * The method isAlpha
   * @param c The char to check
   * @return true, if c is a alpha character (a-z, A-Z, '$', '_'), false otherwise
   */
  private boolean isAlpha (char c)
  {
    // A name cannot start with a digit, because parseExpression tests isNumeric before isAlpha.
    if (c >= 'A' && c <= 'Z')
      return true;
    if (c >= 'a' && c <= 'z')
      return true;
    if (c == '$' || c == '_')
      return true;
    
    return false;
  }

  
  /**
   * The method isAlphaNumeric
   * @param c The char to check
   * @return true, if c is alpha or numeric (0-9), false otherwise
   */
  private boolean isAlphaNumeric (char c)
  {
    if (this.isAlpha (c))
      return true;
    if (c >= '0' && c <= '9')
      return true;
    
    return false;
  }


  /**
   * The method isNumeric
   * @param c The char to check
   * @return true, if c a numeric character (0-9) or ',' or '.' (both as ','), false otherwise
   */
  private boolean isNumeric (char c)
  {
    if (c >= '0' && c <= '9')
      return true;
    // Both '.' and ',' act as the decimal separator, so "1,5" and "1.5" both parse as 1.5.
    if (c == '.' || c == ',')
      return true;
    
    return false;
  }
  
  
  /**
   * The method parseExpression
   * This method parses a stored expression and put it into the stack as a list of StackItem's
   */
  private void parseExpression ()
  {
    // An operand must sit between operators. A '-' before an operand marks it signed, and a '+'
    // there is ignored. Parentheses never become items; they only raise the priority of the
    // operators inside them. Example: "2*(3+4)" becomes [2 '*' 0][3 '+' 1][4 ' ' 0]. A '-' before
    // a '(' adds a 0 item one level up to subtract the group from: "-(3+4)" becomes
    // [0 '-' 1][3 '+' 2][4 ' ' 0].
    Object operand = null;
    boolean signed = false;
    int priority = 0;
    // Inner depths of the groups that a sign negates; each of them took two levels.
    ArrayList negated = new ArrayList ();
    
    while (pos < source.length)
    {
      // Get Char at pos++
      char c = source [pos++];
      
      // Open nested expression
      if (c == '(')
      {
        // A '-' before the group negates all of it: "-(3+4)" is read as "(0-(3+4))".
        if (signed && operand == null)
        {
          getStack ().add (new StackItem (new Double (0), '-', ++priority, false));
          signed = false;
          negated.add (new Integer (priority + 1));
        }
        priority++;
      }
      
      // Close nested expression
      else if (c == ')')
      {
        // A negated group closes its extra level too.
        if (negated.remove (new Integer (priority)))
          priority--;
        // A ')' with no open '(' throws code 2.
        if (--priority < 0)
          throw new EvaluatorException (2);
      }
      
      // Number -> goto parseNumeric
      else if (isNumeric (c))
      {
        if (operand == null)
        {
          // Step back so parseNumeric reads the first digit itself.
          pos--;
          operand = this.parseNumeric ();
        }
        else
        {
          // Discard the items parsed so far, so a failed parse leaves no partial stack. Example:
          // "2 3" throws code 3.
          stack = null;
          throw new EvaluatorException (3);
        }
      }
      
      // Alpha -> goto parseVariable
      else if (isAlpha (c))
        if (operand == null)
        {
          pos--;
          operand = this.parseVariable ();
        }
        else
        {
          stack = null;
          throw new EvaluatorException (4);
        }
        
      // + or -, then save STackItem and clear operand and signed
      else if (c == '+' || c == '-')
      {
        // A sign is accepted only where an operand is expected. A second sign overrides the first,
        // so "--3" is still -3.
        if (operand == null)
          signed = (c == '-');
        else
        {
	        getStack ().add (new StackItem (operand, c, priority, signed));
	        // Clear operand
	        operand = null;
	        signed = false;
        }
      }
      
      // * or /, save only if operand != null
      else if ((c == '/') || (c == '*'))
        if (operand != null)
        {
          getStack ().add (new StackItem (operand, c, priority, signed));
          // Clear operand
          operand = null;
	        signed = false;
        }
        else
        {
          stack = null;
          throw new EvaluatorException (5);
        }
      
      // Skip spaces
      else if (c == ' ')
        continue;
      
      // Anyting else, including NULL chars
      else
      {
        stack = null;
        throw new EvaluatorException (6);
      }
    }
    
    // Close last operand with operation = ' '
    if (operand != null)
      getStack ().add (new StackItem (operand, ' ', priority, signed));
    else
    {
      stack = null;
      throw new EvaluatorException (7);
    }
    
    // Not all openned nested terms was closed ?
    if (priority != 0)
    {
      stack = null;
      throw new EvaluatorException (8);
    }
  }
  
  
  /**
   * The method parseNumeric
   * This method parses (actual position is set to pos) a numeric expression
   * @return The numeric expression as Double
   */
  private Double parseNumeric ()
  {
    // Digits accumulate as a whole number and are divided by 10 per fraction digit. Example: "12.5"
    // gives point 125, multiply 10, result 12.5. A second separator throws code 9.
    double point = 0;
    double multiply = 1;
    boolean fracReached = false;
    double retVal = 0;
    
    while (pos < source.length)
    {
      // Is numeric (also point or comma) ?
      if (this.isNumeric (source [pos]))
      {
        // Get char at pos++
        char c = source [pos++];
        
        // Is fracnum point reached ?
        if ((c == '.') || (c == ','))
        {
          // Already in fraction
          if (fracReached)
            throw new EvaluatorException (9);
          
          // Goto fraction
          fracReached = true;
          
          // Continue
          continue;
        }
        
        // Add digit to the value
        point = point * 10 + ((int) c) - 48;
        // Only digits after the separator scale the value, and they mark the expression as
        // fractional.
        if (fracReached)
        {
          this.anyFraction = true;
          multiply *= 10;
        }
      }
      else
        break;
    }
    
    return new Double (point / multiply);
  }
  
  
  /**
   * The method parseVariable
   * This method parses (actual position is set to pos) a variable expression
   * @return The variable expression as String
   */
  private String parseVariable ()
  {
    // Reads letters, digits, '$' and '_' up to the first other character.
    StringBuffer var = new StringBuffer ();

    while (pos < source.length)
    {
      // Is alpha or numeric ?
      if (this.isAlphaNumeric (source [pos]))
        var.append (source [pos++]);
        
      // No alpha or numeric
      else
        break;
    }
    
    return var.toString ();
  }
  
	/**
   * The method reduceStack
   * This method reduces the stack to a single StackItem using the operationo of the StackItems
   */
	private void reduceStack (ArrayList listIn, boolean loadVariables)
  {
    // Each pass takes the deepest priority present. It first merges * and / at that priority from
    // left to right, then the remaining + and -. It repeats until one item is left.
    int currentPriority = 0;
    
    // Load Variables     
    if (loadVariables)
    {
      // Get list of all used variables
      String[] vars = this.getVariableList ();
      
      // Create hashmap to hold the variables
      this.variables = new HashMap ();
      
      // Load every single variable
      for (int i = 0; i < vars.length; i++)
      {
        // No VariableFactory found
        if (this.getVariableFactory () == null)
          throw new EvaluatorException (12);
          
        // Get value of variable
        Object value = this.getVariableFactory ().getValueOf (vars [i]);
       
        // Value is null
        if (value == null)
          throw new EvaluatorException (10);
          
        // Value is not a Number or a string 
        if (!(value instanceof Double) && !(value instanceof Integer) 
                && !(value instanceof Long) && !(value instanceof String))
          throw new EvaluatorException (11);
            
        // Save value of variable to HashMap
        this.variables.put (vars [i], value);
      }
    }
    else
      this.variables = null;
      
    // Does at least one StackItem exists
    if (listIn.size () > 0)
      // If more than 1 items on stack
      while (listIn.size () > 1)
      {
        // Search highest priority
        currentPriority = 0;
        // Find the deepest parenthesis level still present.
        for (int i = 0; i < listIn.size (); i++)
        {
          StackItem item = (StackItem) listIn.get (i);
          if (item.getPriority () > currentPriority)
            currentPriority = item.getPriority ();
        }
        
        // First: eleminate */ then +-
        for (int i = 0; i < listIn.size () - 1; i++)
        {
          // i-- after a merge rechecks index i, which now holds the merged item.
          StackItem first = (StackItem) listIn.get (i);
          // Found a item with current priority
          if (first.getPriority () == currentPriority)
            if (first.getOperation () == '*' || first.getOperation () == '/')
            {
              // Found first interation within STackItems beginning from i
              if (this.eleminate (listIn, i))
                // first:eleminate removes 1 StackItem for success
                i--;
              // If false was returned reduce failed
              else
                return;
            }
        }
        
        // Second eliminate other
        for (int i = 0; i < listIn.size () - 1; i++)
        {
          StackItem first = (StackItem) listIn.get (i);
          // Found a item with current priority
          if (first.getPriority () == currentPriority)
            // Found first interation within STackItems beginning from i
            if (this.eleminate (listIn, i))
              // first:eleminate removes 1 StackItem for success
              i--;
            // If false was returned reduce failed
            else
              return;
        }
      }
  }
  
  /**
   * Method setExpression
   * This method is used to build a StackItem out of the given expression
   * @param expression the expression to parse into the stack
   */
  public void setExpression (String expression)
  {
    // Null or blank input throws IllegalArgumentException before any state changes.
    if (expression == null)
      throw new IllegalArgumentException ("Expression can't be null");
      
    if (expression.trim ().length () == 0)
      throw new IllegalArgumentException ("Expression can't be an empty string");

    this.source = expression.trim ().toCharArray ();
    this.pos = 0;
    // Drop the result of a previously set expression
    this.stack = null;
    // Reset so an earlier fractional expression does not force a Double. Constants are then folded
    // into the stored stack up to the first variable, without loading values.
    this.anyFraction = false;
    
    // Parse Expression to Stack
    this.parseExpression ();
  
    // Reduce Vars (not existing vars leaved)
    this.reduceStack (this.getStack (), false);
  }
  
  /**
   * The method setVariableFactory
   * @param vFactory The Vactory to set to resolve variables
   */
  public void setVariableFactory (VariableFactory vFactory)
  {
    this.vFactory = vFactory;
  }


  /**
   * operand is a Double value or a String variable name. operation is the operator after it (' '
   * for the last). priority is the parenthesis depth of that operator. signed marks a unary minus
   * on the operand.
   */
  private class StackItem
  {
    private char operation = ' ';
    private Object operand = null;
    private boolean signed = false;
    private int priority = 0;
    
    public StackItem (Object operand, char operation, int priority, boolean signed)
    {
      this.operand = operand;
      this.operation = operation;
      this.priority = priority;
      this.signed = signed;
    }
    
    public Object clone ()
    {
      Object clone = this.operand; 
      
      if (this.operand instanceof Double)
        clone = new Double (((Double) this.operand).doubleValue ());
      else if (this.operand instanceof String)
        clone = new String (this.operand.toString ());
        
      return new StackItem (clone, this.operation, this.priority, this.signed);
    }
    
    public Object getOperand ()
    {
      return this.operand;
    }
    
    public char getOperation ()
    {
      return this.operation;
    }
    
    public int getPriority ()
    {
      return this.priority;
    }
    
    public boolean isSigned ()
    {
      return this.signed;
    }
  }
}
