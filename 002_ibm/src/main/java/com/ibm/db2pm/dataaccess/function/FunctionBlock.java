/*
 * Parses the text content of a FunctionBlock XML element into a list of Operation objects that
 * describe how collected data is aggregated, and keeps the block's place in a tree of such blocks.
 * The constructor hands the joined text to an inner parser. The parser reads it character by
 * character, drops comments, collapses whitespace, splits it into semicolon-terminated commands
 * and turns each recognised command into an Operation with an opcode and a parameter array.
 * Commands with an AND DO part start a nested parser. That parser first reads the rest of the
 * command, then keeps taking commands from the same shared source position until an END command,
 * so nested operation lists come out in one pass. Callers then read cloned operation and
 * dependency lists, the upper-cased name and the path of enclosing CounterTableList field names.
 */
package com.ibm.db2pm.dataaccess.function;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

//=============================================================================================
/**
 *  Functionality: It is used to create a parsed representation of a FunctionBlock XML element,
 *  whose operations are used to collect and aggregate data afterwards.<br>
 *  
 */
@SuppressWarnings(
    {
    "rawtypes", "unchecked", "nls"
    }
    )
public class FunctionBlock
{
    /**
     *  This is an inner class to parse the source information of this function block.<br>
     *  It is used to parse the source text of this node to create an Operation list for this node.<br>
     *
     */
    private class FunctionBlockParser
    {
        /**
         * Parse states of getNextSourceCharacter: PS_NORMAL passes characters through,
         * PS_SKIPWHITESP swallows the rest of a whitespace run after one space has been returned,
         * and PS_COMMENT drops everything up to the closing star-slash.
         */
        private static final int                    PS_NORMAL               = 0;
        private static final int                    PS_SKIPWHITESP          = 1;
        private static final int                    PS_COMMENT              = 2;

        /**
         * Operations produced by this parser instance; each nested parser has its own list, which
         * the caller stores as a parameter of the enclosing GROUP, ADD or USE operation.
         */
        private ArrayList                           m_operationList         = null;
        /**
         * Characters served before the shared block source; once the last one is returned the
         * field is set to null, and later reads continue in m_sourceCode at the shared
         * m_sourcePosition.
         */
        private char[]                              m_reserve               = null;
        /**
         * Index of the next reserve character; only meaningful while m_reserve is non-null.
         */
        private int                                 m_reservePosition       = 0;
        /**
         * Comment and whitespace state, kept per parser, so a nested parser starts in PS_NORMAL
         * when it switches over to the shared source.
         */
        private int                                 m_parseState            = PS_NORMAL;
        /**
         * Whether an END command closes this parser; at top level it is false and END is reported
         * as an unknown command.
         */
        private boolean                             m_mayEnd                = false;


        //---------------------------------------------------------------------------------------------
        /**
         *  This constructor is used to create an inner parser.
         * @param reserve the characters to parse instead of the source code of the function block, or null
         *
         */
        public FunctionBlockParser(final char[] reserve)
        {
            super();
            m_reserve = reserve;
        }


        //---------------------------------------------------------------------------------------------
        /**
         *
         *  This function is used to parse the whole source block.
         * @param needsEnd true if the block has to be terminated by an END command
         *
         */
        public void parseSource(final boolean needsEnd)
        {
        	String line = null;
        	
            m_mayEnd = needsEnd;
            // Each line is one semicolon-terminated command with whitespace runs collapsed to
            // single spaces and comments removed, so a keyword split over lines, such as GROUP
            // then a newline then BY, still matches the prefixes below.
            while ( (line = getNextSourceLine()) != null)
            {
                // Only the keyword test uses the upper-cased copy; the original line is passed on
                // so identifiers, class names and expression text keep their case.
                String upper = NLSUtilities.toUpperCase(line);

                if (upper.startsWith("DEPENDS ON "))
                {
                    // Each substring offset is one less than the length of the matched prefix,
                    // leaving the prefix's trailing space for trim to remove; DEPENDS ON a, b
                    // passes a, b.
                    parseDependsOperation(line.substring(10).trim());
                }
                else
                    if (upper.startsWith("CREATE "))
                    {
                        parseCreateOperation(line.substring(6).trim());
                    }
                    else
                        if (upper.startsWith("GROUP BY "))
                        {
                            parseGroupBy(line.substring(8).trim());
                        }
                        else
                            if (upper.startsWith("STORE "))
                            {
                                parseStoreCommand(line.substring(5).trim());
                            }
                            else
                                if (upper.startsWith("ADD ROW AND DO "))
                                {
                                    parseAddCommand(line.substring(14).trim());
                                }
                                else
                                    if (upper.startsWith("USE DATA OF "))
                                    {
                                        parseUseCommand(line.substring(11).trim());
                                    }
                                    else
                                        if (upper.startsWith("COLLECT DATA OF "))
                                        {
                                            parseCollectCommand(line.substring(15).trim());
                                        }
                                        else
                                            if (upper.startsWith("FOR EACH ROW EVALUATE "))
                                            {
                                                parseForEachCommand(line.substring(21).trim());
                                            }
                                            else
                                                if (upper.startsWith("CUSTOM OPERATION "))
                                                {
                                                    parseCustomOperation(line.substring(17).trim());
                                                }
                                                else
                                                    if (upper.startsWith("DUMP "))
                                                    {
                                                        parseDumpCommand(line.substring(4).trim());
                                                    }
                                                    else
                                                        if (m_mayEnd && NLSUtilities.toUpperCase(line).equals("END"))
                                                        {
                                                            break;
                                                        }
                                                        else
                                                        {
                                                        	// The error message names only the first word of the
                                                        	// unrecognised command, or the whole command when it
                                                        	// contains no space.
                                                        	int idx = line.indexOf(" ");
                                                        	if(idx!=-1)
                                                        	{
                                                        		throw new IllegalStateException("The command "+line.substring(0, idx).trim()+" is unknown");
                                                        	}
                                                        	else
                                                        	{
                                                        		throw new IllegalStateException("The command "+line.trim()+" is unknown");	
                                                        	}
                                                        }
            }

            // A nested parser that runs out of commands before an END fails here, whichever
            // command started it.
            if ( (needsEnd) && (line == null))
            {
                throw new IllegalArgumentException("A GROUP BY block wasn't ended correctly");
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a DEPENDS ON (referencing repeating block) command.
         *  On errors an exception is thrown.
         * @param line the comma separated list of referenced names
         */
        private void parseDependsOperation(final String line)
        {
            if (line.length() > 0)
            {
                // StringTokenizer merges consecutive commas, so a,,b gives a and b; the empty-name
                // error below is raised only for a token of blanks, such as the middle of a, ,b.
                StringTokenizer tokenizer = new StringTokenizer(line, ",");

                while (tokenizer.hasMoreTokens())
                {
                    String element = tokenizer.nextToken().trim();

                    if (element.length() == 0)
                    {
                        throw new IllegalStateException("DEPENDS ON with an empty element name found.");
                    }
                    else
                    {
                        // Only the first character is tested, and it must be a letter or a digit.
                        for (int check = 0; check < element.length(); check++)
                        {
                            if ( !Character.isLetter(element.charAt(check)) && (check <= 0) && !Character.isDigit(element.charAt(check)))
                            {
                                throw new IllegalStateException("An item of the DEPENDS ON list contains invalid characters");
                            }
                        }

                        // Names go into the enclosing block's dependency list once each, in
                        // first-seen order: a, b, a yields [a, b]. Nested parsers belong to the
                        // same block, so DEPENDS ON inside a nested block adds to the same list.
                        if ( !getDependings().contains(element))
                        {
                            getDependings().add(element);
                        }
                    }
                }
            }
            else
            {
                throw new IllegalStateException("The DEPENDS ON list is empty");
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a CREATE (new result column) command.
         *  On errors an exception is thrown.
         * @param line the command text after the CREATE keyword
         */
        private void parseCreateOperation(String line)
        {
            // opc stays NOP only until a type keyword matches; any other word after CREATE throws.
            int opc = Operation.NOP;
            // parameters[0] holds the source (an Evaluator, an identifier string, or an empty
            // string for COUNT and ROWINDEX) and parameters[1] the result column name.
            Object[] parameters = new Object[2];
            String[] target = (String[]) null;

            if (line.length() > 0)
            {
                String upper = NLSUtilities.toUpperCase(line);

                if (upper.startsWith("SUM "))
                {
                    opc = Operation.SUMMARIZE;
                    // The offsets again keep the keyword's trailing space for trim: SUM WITH {a}
                    // AS s becomes WITH {a} AS s.
                    line = line.substring(3).trim();
                }
                else
                {
                	if (upper.startsWith("AVERAGE "))
                	{
                		opc = Operation.AVERAGE;
                		line = line.substring(7).trim();
                	}
                	else
                	{
                		if (upper.startsWith("MIN "))
                		{
                			opc = Operation.MIN;
                			line = line.substring(3).trim();
                		}
                		else
                		{
                			if (upper.startsWith("MAX "))
                			{
                				opc = Operation.MAX;
                				line = line.substring(3).trim();
                			}
                			else
                			{
                				if (upper.startsWith("COUNT "))
                				{
                					opc = Operation.COUNT;
                					line = line.substring(5).trim();
                				}
                				else
                				{
                					if (upper.startsWith("ROWINDEX "))
                					{
                						opc = Operation.ROWINDEX;
                						line = line.substring(8).trim();
                					}
                					else
                						throw new IllegalStateException("Illegal object type after CREATE command");
                				}
                			}
                		}
                	}
                }

                // COUNT and ROWINDEX take no source, so their text goes straight to AS or IN:
                // COUNT AS n leaves AS n.
                if ( (opc == Operation.COUNT) || (opc == Operation.ROWINDEX))
                {
                    parameters[0] = "";
                }
                else
                {
                    if ( !NLSUtilities.toUpperCase(line).startsWith("WITH "))
                    {
                        throw new IllegalStateException("Keyword WITH expected after object type within CREATE command");
                    }
                    else
                    {
                        Object[] expression = (Object[]) null;

                        // Cutting the four characters of WITH plus trim leaves the source, which
                        // parseCounterOrExpression splits into the value and the remaining text
                        // that should start with AS or IN.
                        line = line.substring(4).trim();
                        expression = parseCounterOrExpression(line);
                        line = (String) expression[1];
                        parameters[0] = expression[0];
                    }
                }

                // upper is recomputed because line has been shortened; its first letter later
                // tells AS from IN.
                upper = NLSUtilities.toUpperCase(line);
                if ( !upper.startsWith("AS ") && !upper.startsWith("IN "))
                {
                    throw new IllegalStateException("Keyword AS or IN expected in CREATE command");
                }
                else
                {
                    // Two characters remove AS or IN; the name that follows must be a valid
                    // identifier and nothing may follow it.
                    line = line.substring(2).trim();
                    target = parseIdentifier(line);
                    line = target[1];

                    // IN marks the target with a leading dollar sign, so CREATE COUNT IN n stores
                    // the name $n while AS n stores n; GROUP BY, STORE, FOR EACH ROW EVALUATE and
                    // COLLECT DATA OF follow the same rule.
                    if (upper.charAt(0) == 'I')
                    {
                        target[0] = "$" + target[0];
                    }

                    if (line.trim().length() != 0)
                    {
                        throw new IllegalStateException("End of CREATE command expected but found " + line);
                    }
                    else
                    {
                        parameters[1] = target[0];
                        getOperationsList().add(new Operation(opc, parameters));
                    }
                }
            }
            else
            {
                throw new IllegalStateException("Object type exprected after CREATE command");
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a CUSTOM OPERATION (name and parameters) command.<br>
         *  On errors an exception is thrown.
         * @param line the line to parse.
         *
         */
        private void parseCustomOperation(final String line)
        {
            if (line.length() > 0)
            {
                // Splitting the trimmed text on whitespace runs gives the class name first and
                // string parameters after it: pkg.MyFunction 5 x yields class pkg.MyFunction and
                // the parameters 5 and x.
                String[] customArgs = line.split("[\\s]+");
                if (customArgs.length != 0)
                {
                    try
                    {
                        // The class is loaded by name and must be assignable to
                        // CustomColumnFunction; newInstance needs an accessible no-argument
                        // constructor.
                        Class clazz = Class.forName(customArgs[0]);
                        if (CustomColumnFunction.class.isAssignableFrom(clazz))
                        {
                            String[] parms = new String[customArgs.length - 1];
                            for (int copy = 1; copy < customArgs.length; copy++)
                            {
                                parms[copy - 1] = customArgs[copy];
                            }

                            // Each CUSTOM OPERATION command gets its own instance of the class,
                            // stored with the parameter strings; Operation.clone shares that
                            // instance between clones.
                            getOperationsList().add(new Operation(Operation.CUSTOMCODE, new Object[]
                            { clazz.newInstance(), parms }));
                            return;
                        }
                        else
                        {
                            throw new IllegalStateException("The class " + customArgs[0] + " is not a custom column function");
                        }
                    }
                    catch (Throwable thr)
                    {
                        // Every failure is rethrown as IllegalStateException carrying only the
                        // original message, including the not-a-custom-column-function exception
                        // just above, class loading errors and constructor exceptions.
                        throw new IllegalStateException("Error creating custom code: " + thr.getMessage());
                    }
                }
            }
            else
            {
                throw new IllegalStateException("Class name (and parameters) expected after CUSTOM OPERATION command");
            }

        }


        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a GROUP BY command.
         *  On errors an exception is thrown.
         * @param line the command text after the GROUP BY keyword
         */
        private void parseGroupBy(String line)
        {
            if (line.length() > 0)
            {
                // The grouping key is a braced expression or a plain identifier; GROUP BY {a / 10}
                // AS bucket groups by the evaluated value.
                Object[] expression = parseCounterOrExpression(line);
                String upper = null;

                line = (String) expression[1];
                upper = NLSUtilities.toUpperCase(line);

                if ( !upper.startsWith("AS ") && !upper.startsWith("IN "))
                {
                    throw new IllegalStateException("Keyword AS or IN expected in GROUP BY command");
                }
                else
                {
                    // GROUP parameters: the key, the target column name, and the list of
                    // operations run for each group, which stays empty when there is no AND DO
                    // part.
                    Object[] parameters = new Object[3];
                    String[] target = (String[]) null;

                    line = line.substring(2).trim();
                    target = parseIdentifier(line);
                    line = target[1];

                    if (upper.charAt(0) == 'I')
                    {
                        target[0] = "$" + target[0];
                    }

                    parameters[0] = expression[0];
                    parameters[1] = target[0];
                    parameters[2] = new ArrayList();

                    // Anything after the target must be AND DO followed by at least one command.
                    if (line.length() != 0)
                    {
                        upper = NLSUtilities.toUpperCase(line);
                        if (upper.length() > 0)
                        {
                            if ( !upper.startsWith("AND DO "))
                            {
                                throw new IllegalStateException("Expected AND DO or EndOfStmt in GROUP BY command but found " + upper);
                            }
                            else
                            {
                                line = line.substring(6).trim();

                                if (line.length() > 0)
                                {
                                    // The nested parser first reads the text after AND DO plus an
                                    // appended semicolon, so that text becomes its first command.
                                    // Once it is used up, the parser reads further commands from
                                    // the shared block source until END. GROUP BY x AS g AND DO
                                    // CREATE COUNT AS n; END; nests the COUNT under the GROUP.
                                    FunctionBlockParser fbp = new FunctionBlockParser(new StringBuilder(line).append(';').toString().toCharArray());

                                    // parseSource(true) returns only after END, leaving the shared
                                    // position behind it, so the outer parser resumes with the
                                    // command that follows END.
                                    fbp.parseSource(true);
                                    parameters[2] = fbp.getOperationsList();
                                }
                                else
                                {
                                    throw new IllegalStateException("Expected command(s) after AND DO part of GROUP BY command");
                                }
                            }
                        }
                    }

                    // The nested operations live only in parameters[2], not in this parser's own
                    // list.
                    getOperationsList().add(new Operation(Operation.GROUP, parameters));
                }
            }
            else
            {
                throw new IllegalStateException("Expression or counter expected after GROUP BY");
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a STORE command.
         *  On errors an exception is thrown.
         * @param line the command text after the STORE keyword
         */
        private void parseStoreCommand(String line)
        {
            if (line.length() > 0)
            {
                Object[] expression = parseCounterOrExpression(line);
                Object[] parameters = new Object[3];
                String upper = null;

                line = (String) expression[1];
                upper = NLSUtilities.toUpperCase(line);
                // STORE accepts AS or IN, with IN giving a dollar-prefixed target as in CREATE.
                if (upper.startsWith("AS ") || upper.startsWith("IN "))
                {
                    String[] target = (String[]) null;
                    boolean toAllRepetitions = false;

                    line = line.substring(2).trim();
                    target = parseIdentifier(line);
                    line = target[1];

                    if (upper.charAt(0) == 'I')
                    {
                        target[0] = "$" + target[0];
                    }

                    // The only allowed suffix is TO ALL REPETITIONS, matched case-insensitively as
                    // a whole; whitespace collapsing lets it span several lines.
                    if (line.length() > 0)
                    {
                        if ( !NLSUtilities.toUpperCase(line).equals("TO ALL REPETITIONS"))
                        {
                            throw new IllegalStateException("TO ALL REPETITIONS or EndOfStmt expected at end of STORE command but found " + line);
                        }
                        else
                        {
                            toAllRepetitions = true;
                        }
                    }

                    parameters[0] = expression[0];
                    parameters[1] = target[0];
                    // STORE parameters: the value, the target name, and a Boolean flag that is
                    // true only when the suffix was present.
                    parameters[2] = new Boolean(toAllRepetitions);
                    getOperationsList().add(new Operation(Operation.STORE, parameters));
                }
                else
                {
                    throw new IllegalStateException("Keyword AS or IN expected in STORE command");
                }
            }
            else
            {
                throw new IllegalStateException("The STORE expression is empty");
            }
        }

        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a DUMP command.
         *  On errors an exception is thrown.
         * @param line the command text after the DUMP keyword
         */
        private void parseDumpCommand(String line)
        {
            if (line.length() > 0)
            {
                Object[] expression = parseCounterOrExpression(line);
                Object[] parameters = new Object[3];
                String upper = null;

                line = (String) expression[1];
                upper = NLSUtilities.toUpperCase(line);
                // DUMP needs TO; what follows it is kept as free text and is not checked as an
                // identifier.
                if (upper.startsWith("TO "))
                {
                    Boolean allRows = null;

                    line = line.substring(2).trim();
                    // The suffix is 20 characters including its leading space, and 19 are cut: f1
                    // FOR ALL REPETITIONS leaves f1 and a space, which trim removes.
                    if(NLSUtilities.toUpperCase(line).endsWith(" FOR ALL REPETITIONS"))
                    {
                    	allRows = new Boolean(true);
                    	line = line.substring(0, line.length()-19).trim();
                    }
                    else
                    {
                    	allRows = new Boolean(false);
                    }

                    parameters[0] = expression[0];
                    // DUMP parameters: the value, the dump target text, and the all-repetitions
                    // flag.
                    parameters[1] = line.trim();
                    parameters[2] = allRows;
                    getOperationsList().add(new Operation(Operation.DUMP, parameters));
                }
                else
                    throw new IllegalStateException("TO expected in DUMP command.");
            }
            else
            {
                throw new IllegalStateException("The DUMP expression is empty");
            }
        }



        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a FOR EACH ROW EVALUATE command.
         *  On errors an exception is thrown.
         * @param line the command text after the FOR EACH ROW EVALUATE keywords
         */
        private void parseForEachCommand(String line)
        {
            if (line.length() > 0)
            {
                Object[] expression = parseCounterOrExpression(line);
                Object[] parameters = new Object[2];
                String upper = null;

                line = (String) expression[1];
                upper = NLSUtilities.toUpperCase(line);
                if (upper.startsWith("AS ") || upper.startsWith("IN "))
                {
                    String[] target = (String[]) null;

                    line = line.substring(2).trim();
                    target = parseIdentifier(line);
                    line = target[1];

                    if (upper.charAt(0) == 'I')
                    {
                        target[0] = "$" + target[0];
                    }

                    // FOR EACH ROW EVALUATE accepts no suffix after the target name.
                    if (line.length() > 0)
                    {
                        throw new IllegalStateException("EndOfStmt expected at end of FOR EACH ROW EVALUATE command but found " + line);
                    }

                    // FOREACH parameters: the per-row value and the target name.
                    parameters[0] = expression[0];
                    parameters[1] = target[0];
                    getOperationsList().add(new Operation(Operation.FOREACH, parameters));
                }
                else
                {
                    throw new IllegalStateException("Keyword AS or IN expected in FOR EACH ROW EVALUATE command");
                }
            }
            else
            {
                throw new IllegalStateException("The FOR EACH ROW EVALUATE expression is empty");
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a COLLECT DATA OF command.
         *  On errors an exception is thrown.
         * @param line the command text after the COLLECT DATA OF keywords
         */
        private void parseCollectCommand(String line)
        {
            if (line.length() > 0)
            {
                String[] buffer = (String[]) null;
                String source = null;
                String target = null;

                // Unlike most other commands, the source here must be an identifier; a braced
                // expression fails in parseIdentifier.
                buffer = parseIdentifier(line);
                source = buffer[0];
                line = buffer[1];

                if (line.length() > 0)
                {
                    String upper = NLSUtilities.toUpperCase(line);
                    // The first letter of upper later decides whether the target gets the dollar
                    // prefix.
                    if ( !upper.startsWith("AS ") && !upper.startsWith("IN "))
                    {
                        throw new IllegalStateException("AS OR IN expected in COLLECT command but found " + line);
                    }
                    else
                    {
                        line = line.substring(2).trim();
                        buffer = parseIdentifier(line);
                        target = buffer[0];
                        line = buffer[1];

                        if (upper.charAt(0) == 'I')
                        {
                            target = "$" + target;
                        }

                        if (line.trim().length() != 0)
                        {
                            throw new IllegalStateException("Expected EndOfStmt of COLLECT command but found " + line);
                        }
                        else
                        {
                            // COLLECT parameters: the source name and the target name.
                            getOperationsList().add(new Operation(Operation.COLLECT, new Object[]
                            {
                            source, target
                            }));
                        }
                    }
                }
                else
                {
                    throw new IllegalStateException("AS OR IN expected in COLLECT command but found EndOfStmt.");
                }
            }
            else
            {
                throw new IllegalStateException("The COLLECT DATA OF expression is empty");
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse an ADD command.
         *  On errors an exception is thrown.
         * @param line the commands after the ADD ROW AND DO keywords
         */
        private void parseAddCommand(String line)
        {
            if (line.length() > 0)
            {
                // As with GROUP BY, the text after ADD ROW AND DO becomes the first nested
                // command, and further commands are read up to END; ADD has the nested list as its
                // only parameter.
                FunctionBlockParser fbp = new FunctionBlockParser(new StringBuilder(line).append(';').toString().toCharArray());

                fbp.parseSource(true);
                getOperationsList().add(new Operation(Operation.ADD, new Object[]
                {
                fbp.getOperationsList()
                }));
            }
            else
            {
                throw new IllegalStateException("The ADD ROWN command didn't have any operations");
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  This function is used to parse a USE DATA OF command.
         *  On errors an exception is thrown.
         * @param line the command text after the USE DATA OF keywords
         */
        private void parseUseCommand(String line)
        {
            if (line.length() > 0)
            {
                // The repeating block name is the first identifier; the rest must start with AND
                // DO.
                String[] identifier = parseIdentifier(line);
                if (identifier[1].length() > 0)
                {
                    if (NLSUtilities.toUpperCase(identifier[1]).startsWith("AND DO "))
                    {
                        // Cutting six characters leaves the space after DO for trim.
                        line = identifier[1].substring(6).trim();

                        if (line.length() > 0)
                        {
                            // The nested list is built the same way as for GROUP BY and ADD and is
                            // stored after the block name.
                            FunctionBlockParser fbp = new FunctionBlockParser(new StringBuilder(line).append(';').toString().toCharArray());

                            fbp.parseSource(true);
                            getOperationsList().add(new Operation(Operation.USE, new Object[]
                            {
                            identifier[0], fbp.getOperationsList()
                            }));
                        }
                        else
                        {
                            throw new IllegalStateException("The USE DATA OF command didn't have any operations");
                        }
                    }
                    else
                    {
                        throw new IllegalStateException("Expected AND DO within USE DATA OF command but found " + identifier[1]);
                    }
                }
                else
                {
                    throw new IllegalStateException("Expected AND DO within USE DATA OF command but statement ended");
                }
            }
            else
            {
                throw new IllegalStateException("The USE DATA OF command needs a repeating block name");
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  Parses either an expression in curly braces (returned as Evaluator) or an identifier.
         * @return the parsed item and the remaining text
         */
        private Object[] parseCounterOrExpression(final String line)
        {
            // ret[0] is an Evaluator for a braced expression or a String identifier; ret[1] is the
            // trimmed rest of the line.
            Object[] ret = new Object[2];

            // Braces are not counted, so the first closing brace ends the expression: {f(a) + b}
            // AS c gives expression f(a) + b and rest AS c.
            if (line.startsWith("{"))
            {
                StringBuffer expression = new StringBuffer();
                int pos = 1;

                while (pos < line.length())
                {
                    char c = line.charAt(pos++);

                    if (c != '}')
                    {
                        expression.append(c);
                    }
                    else
                    {
                        // Each expression gets its own Evaluator bound to the block's function
                        // library, which getFunctionLibrary creates on demand if the constructor
                        // received none.
                        ret[0] = new Evaluator();
                        ret[1] = line.substring(pos).trim();
                        ( (Evaluator) ret[0]).setFunctionLibrary(getFunctionLibrary());
                        ( (Evaluator) ret[0]).setExpression(expression.toString().trim());
                        break;
                    }
                }

                // Reaching the end of the line without a closing brace leaves ret[0] null and
                // raises this error.
                if (ret[0] == null)
                {
                    throw new IllegalStateException("The expression was not terminated correctly");
                }

                return ret;
            }
            else
            {
                // Without a leading brace the value is an identifier, and a String takes the
                // Evaluator's place.
                ret = parseIdentifier(line);
                return ret;
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         *  Parses an identifier ending at a whitespace or '='.
         * @return the identifier and the remaining text
         */
        private String[] parseIdentifier(String line)
        {
            StringBuffer buffer = new StringBuffer();
            String[] ret = new String[2];
            int pos = 0;

            // Scans up to the first whitespace or equals sign, which stays at the start of the
            // rest: abc = x gives abc and = x, and abc=x gives abc and =x.
            while (pos < line.length())
            {
                char c = line.charAt(pos++);

                // pos has already been advanced, so pos == 1 means the first character, which must
                // be a letter; a leading digit or sign raises IllegalArgumentException instead of
                // the IllegalStateException used by the command parsers.
                if ( (pos == 1) && !Character.isLetter(c))
                {
                    throw new IllegalArgumentException("Identifiers have to start with a letter " + "in line [" + line + "].");
                }
                else
                {
                    // Later characters may be letters or digits, with whitespace and the equals
                    // sign accepted only as terminators.
                    if ( !Character.isLetter(c) && !Character.isDigit(c) && !Character.isWhitespace(c) && (c != '='))
                    {
                        throw new IllegalArgumentException("Identifiers have to be built from letters and numbers only " + "in line [" + line + "].");
                    }
                }

                if (Character.isWhitespace(c) || (c == '='))
                {
                    ret[0] = buffer.toString().trim();
                    ret[1] = line.substring(pos - 1).trim();
                    break;
                }
                else
                {
                    buffer.append(c);
                }
            }

            // Reached when the loop consumed the whole line without a terminator, so the line is
            // the identifier and the rest is empty; for an empty line the loop never runs and both
            // elements become empty strings.
            if ( (pos == line.length()) && (ret[0] == null) && (ret[1] == null))
            {
                ret[0] = buffer.toString().trim();
                ret[1] = "";
            }

            return ret;
        }


        //---------------------------------------------------------------------------------------------
        protected String[] parsePath(String line)
        {
            // Collects the leading run of letters, digits and slashes up to the first whitespace
            // and returns it upper-cased with the remaining text; any other character before that
            // whitespace throws.
            StringBuffer path = new StringBuffer();
            char c;

            for (int i = 0; i < line.length(); i++)
            {
                c = line.charAt(i);

                if (Character.isWhitespace(c))
                {
                    line = line.substring(i).trim();
                    break;
                }
                else
                    if (Character.isLetterOrDigit(c) || (c == '/'))
                    {
                        path.append(c);
                    }
                    else
                    {
                        throw new IllegalStateException("The referenced path can contain letters, digits and slashes only.");
                    }
            }

            return new String[]
            {
            NLSUtilities.toUpperCase(path.toString().trim()), line
            };
        }


        //---------------------------------------------------------------------------------------------
        protected Object[] parseKeyValueList(final String line, final String expectedEnd)
        {
            // Maps each left identifier to its right identifier; a repeated left name keeps the
            // last value.
            HashMap ret = new HashMap();
            String[] identifier = null;
            String left = null;
            String right = null;
            String sourceLine = line;

            // Stops when the text is used up or starts with expectedEnd; the test runs on an
            // upper-cased copy, so expectedEnd only matches if given in upper case.
            while ( (sourceLine.length() > 0) && !NLSUtilities.toUpperCase(sourceLine).startsWith(expectedEnd))
            {
                identifier = parseIdentifier(sourceLine);
                left = null;
                right = null;

                // Each pair needs text after the left name, an equals sign, and a right name that
                // is itself followed by more text: a=b c=d END with expectedEnd END gives {a=b,
                // c=d} and rest END, while a lone a=b throws because nothing follows b.
                if ( (sourceLine = identifier[1].trim()).length() > 0)
                {
                    left = identifier[0].trim();

                    if (sourceLine.startsWith("="))
                    {
                        identifier = parseIdentifier(sourceLine = sourceLine.substring(1).trim());

                        if ( (sourceLine = identifier[1].trim()).length() > 0)
                        {
                            right = identifier[0].trim();

                            // A comma at the start of the remaining text is dropped before the
                            // next pair.
                            if (sourceLine.startsWith(","))
                            {
                                sourceLine = sourceLine.substring(1).trim();
                            }

                            ret.put(left, right);
                        }
                        else
                        {
                            throw new IllegalStateException("Unexpected end in match list found");
                        }
                    }
                    else
                    {
                        throw new IllegalStateException("Unexpected end in match list found");
                    }
                }
                else
                {
                    throw new IllegalStateException("Unexpected end in match list found");
                }
            }

            // Returns the map and the unparsed rest, which starts with expectedEnd unless the text
            // ran out.
            return new Object[]
            {
            ret, sourceLine.trim()
            };
        }


        //---------------------------------------------------------------------------------------------
        private String getNextSourceLine()
        {
            // Collects characters up to the next semicolon, which is not included, and returns the
            // trimmed command; a 0 from getNextSourceCharacter marks the end of input.
            StringBuffer buffer = new StringBuffer();
            String ret = null;
            char c = 0;

            while ( (ret == null) && ((c = getNextSourceCharacter()) != 0))
            {
                if (c != ';')
                {
                    buffer.append(c);
                }
                else
                {
                    ret = buffer.toString().trim();

                    // Empty statements, such as two semicolons in a row or a semicolon after
                    // blanks only, are skipped by clearing the buffer and reading on.
                    if (ret.length() == 0)
                    {
                        ret = null;
                        buffer.setLength(0);
                    }
                }
            }

            // At the end of input, leftover non-blank text means the last command had no
            // semicolon; blank leftovers just give null, which ends parseSource.
            if ( (ret == null) && (buffer.toString().trim().length() != 0))
            {
                throw new IllegalStateException("The last command was not finished by a semicolon");
            }

            return ret;
        }


        //---------------------------------------------------------------------------------------------
        private char getNextSourceCharacter()
        {
            // 0 doubles as the end-of-input marker for getNextSourceLine.
            char ret = 0;

            // Reserve characters are returned as they are, without comment or whitespace handling;
            // otherwise the shared source is read.
            if (m_reserve == null)
            {
                try
                {
                    char c = 0;

                    // Loops until a character is produced, since skipped whitespace and comment
                    // characters yield none.
                    while (ret == 0)
                    {
                        // Reading past the end of m_sourceCode throws
                        // ArrayIndexOutOfBoundsException, which the catch below turns into the 0
                        // end marker. m_sourcePosition belongs to the enclosing block, so every
                        // parser of this block continues where the previous one stopped.
                        c = m_sourceCode[m_sourcePosition++];

                        switch (m_parseState)
                        {
                            case PS_SKIPWHITESP:
                            {
                                // The first non-blank character is pushed back and re-read in
                                // PS_NORMAL, so it can still open a comment.
                                if ( !Character.isWhitespace(c))
                                {
                                    m_sourcePosition--;
                                    m_parseState = PS_NORMAL;
                                }
                                break;
                            }

                            case PS_COMMENT:
                            {
                                // The lookahead is bounds-checked; a comment that is never closed
                                // consumes the rest of the source and ends input.
                                if ( (c == '*') && (m_sourcePosition < m_sourceCode.length) && (m_sourceCode[m_sourcePosition] == '/'))
                                {
                                    m_parseState = PS_NORMAL;
                                    m_sourcePosition++;
                                }

                                break;
                            }

                            case PS_NORMAL:
                            {
                                // A whitespace run yields one space: CREATE, then a newline and a
                                // tab, then COUNT AS n; arrives as CREATE COUNT AS n.
                                if (Character.isWhitespace(c))
                                {
                                    ret = ' ';
                                    m_parseState = PS_SKIPWHITESP;
                                }
                                else
                                {
                                    if (c == '/')
                                    {
                                        // A slash followed by a star opens a comment and both are
                                        // consumed; a lone slash is returned as an ordinary
                                        // character.
                                        if ( (m_sourcePosition < m_sourceCode.length) && (m_sourceCode[m_sourcePosition] == '*'))
                                        {
                                            m_parseState = PS_COMMENT;
                                            m_sourcePosition++;
                                        }

                                        if (m_parseState != PS_COMMENT)
                                        {
                                            ret = c;
                                        }
                                    }
                                    else
                                    {
                                        ret = c;
                                    }
                                }

                                break;
                            }

                            default:
                        }
                    }
                }
                catch (ArrayIndexOutOfBoundsException e)
                {
                    ret = 0;
                }
            }
            else
            {
                ret = m_reserve[m_reservePosition++];

                // After the last reserve character, reading switches to the shared source for
                // good; nested parsers always get text with an appended semicolon, so their
                // reserve is never empty.
                if (m_reservePosition == m_reserve.length)
                {
                    m_reserve = null;
                }
            }

            return ret;
        }


        //---------------------------------------------------------------------------------------------
        public ArrayList getOperationsList()
        {
            // Created on first use, so a parser that finds no commands still returns an empty list
            // rather than null.
            if (m_operationList == null)
            {
                m_operationList = new ArrayList();
            }

            return m_operationList;
        }
    }


    //---------------------------------------------------------------------------------------------
    /**
     *  This class contains the definition of an operation that has to be executed on the data.<br>
     *
     */
    public static class Operation
    {
        /**
         * NOP is only the default value of m_operationCode; the parser sets one of the other codes
         * before creating an Operation.
         */
        protected static final int    NOP                   = 0;
        protected static final int    SUMMARIZE             = 1;
        protected static final int    AVERAGE               = 2;
        protected static final int    MIN                   = 3;
        protected static final int    MAX                   = 4;
        protected static final int    COUNT                 = 5;
        protected static final int    ROWINDEX              = 6;
        protected static final int    GROUP                 = 7;
        protected static final int    STORE                 = 8;
        protected static final int    ADD                   = 9;
        protected static final int    USE                   = 10;
        protected static final int    COLLECT               = 11;
        protected static final int    FOREACH               = 12;
        protected static final int    CUSTOMCODE            = 13;
        protected static final int    DUMP                  = 99;

        private int                   m_operationCode       = NOP;
        /**
         * The layout depends on the code: CREATE kinds hold source and target; GROUP holds key,
         * target and a nested list; STORE and DUMP hold value, target and a Boolean; ADD holds a
         * nested list; USE holds block name and nested list; COLLECT and FOREACH hold two entries;
         * CUSTOMCODE holds the function instance and a String array.
         */
        private Object[]              m_parameters          = null;


        //---------------------------------------------------------------------------------------------
        /**
         *  This constructor is used to create a new Operation.
         * @param opCode the operation code
         * @param parameters the parameters; null is replaced by an empty array.
         *
         */
        protected Operation(final int opCode, final Object[] parameters)
        {
            super();
            m_operationCode = opCode;
            m_parameters = parameters;

            // Replacing null means getParameters never returns null.
            if (m_parameters == null)
            {
                m_parameters = new Object[0];
            }
        }


        //---------------------------------------------------------------------------------------------
        /**
         * @return Returns the operationCode.
         */
        public int getOperationCode()
        {
            return m_operationCode;
        }


        //---------------------------------------------------------------------------------------------
        /**
         * @return Returns the parameters (array of objects).
         */
        public Object[] getParameters()
        {
            return m_parameters;
        }


        //---------------------------------------------------------------------------------------------
        @Override
        public Object clone()
        {
            // Copies the parameter array and deep-copies every ArrayList parameter, so nested
            // operation lists of GROUP, ADD and USE are cloned recursively; all other parameters,
            // including Evaluator and custom function instances, are shared with the original.
            Operation ret = new Operation(m_operationCode, (m_parameters != null) ? new Object[m_parameters.length] : null);

            if (m_parameters != null)
            {

                for (int i = 0; i < m_parameters.length; i++)
                {

                    if (m_parameters[i] instanceof ArrayList)
                    {
                        ArrayList original = (ArrayList) m_parameters[i];
                        ArrayList newList = new ArrayList();

                        for (int j = 0; j < original.size(); j++)
                        {
                            Object item = original.get(j);

                            // Only Operation items are cloned; other list items are copied by
                            // reference.
                            if (item instanceof Operation)
                            {
                                item = ((Operation) item).clone();
                            }

                            newList.add(item);
                        }

                        ret.m_parameters[i] = newList;
                    }
                    else
                    {
                        ret.m_parameters[i] = m_parameters[i];
                    }
                }

                return ret;
            }
            else
            {
                return ret;
            }
        }
    }

    private ArrayList              m_dependings          = null;                                        // List of referenced repeating blocks
    // Top-level operations parsed by the constructor; callers receive clones through
    // createListOfOperations.
    private ArrayList              m_operations          = null;
    // Upper-cased name attribute, cached by getName.
    private String                 m_name                = null;
    // Source element, also the start of the ancestor walk in getReferencePath.
    private Element                m_element             = null;

    private FunctionBlock          m_parent              = null;
    // Child blocks registered through addChild; the constructor only records the parent and does
    // not add itself to the parent's children.
    private ArrayList              m_children            = null;

    // Cached result of getReferencePath.
    private String[]               m_dataAccessPath      = null;

    // Library bound to every Evaluator parsed for this block; created on demand when null.
    private IFunctionLibrary       m_functionLibrary     = null;
    // Read only through getNextSourceCharacter; sharing this array and m_sourcePosition among the
    // top-level and nested parsers lets a nested block consume the commands up to its END.
    protected char[]               m_sourceCode          = null;                                        // The to parsed command kernel
    protected int                  m_sourcePosition      = 0;                                           // The position within the command kernel


    //---------------------------------------------------------------------------------------------
    /**
     *  This constructor is used, to create a function block out of the parent block, the function library and the XML node itself.<br>
     *  It is used within the parsing process of the XML DOM.
     * @param parent the parent of this function block
     * @param functionLibrary the library to use within reading and parsing the data of this function block
     * @param block the XML node to create this instance from
     *
     */
    public FunctionBlock(final FunctionBlock parent, final IFunctionLibrary functionLibrary, final Element block)
    {
        super();

        if (block != null)
        {
            // The tag name is compared case-insensitively, so functionblock in lower case is
            // accepted too.
            if (block.getTagName().equalsIgnoreCase("FunctionBlock"))
            {
                // Only direct text children are joined; text inside child elements is ignored.
                String data = getDataOf(block);

                // Blank text passes this check and yields a block with no operations.
                if (data.length() != 0)
                {
                    FunctionBlockParser fbp = new FunctionBlockParser(null);

                    // The library and the source must be set before parsing, because
                    // parseCounterOrExpression binds each Evaluator to getFunctionLibrary and the
                    // parser reads m_sourceCode.
                    m_functionLibrary = functionLibrary;
                    m_sourceCode = data.toCharArray();
                    // parseSource(false) treats END as unknown at top level; any syntax error
                    // propagates from here and the block is not created.
                    fbp.parseSource(false);
                    m_operations = fbp.getOperationsList();
                    m_element = block;
                    m_parent = parent;
                }
                else
                {
                    throw new IllegalArgumentException("The cluster function block can't have empty data");
                }
            }
            else
            {
                throw new IllegalArgumentException("This constructor supports nodes of type PMClusterFunctionBlock only");
            }
        }
        else
        {
            throw new IllegalArgumentException("The passed in XML node can't be null");
        }
    }


    //---------------------------------------------------------------------------------------------
    /**
     *  This function is used to return the reference path for collecting data.<br>
     *  It is an array of the field names of the enclosing CounterTableList elements
     * @return path and item references
     *
     */
    public String[] getReferencePath()
    {
        // Computed once and cached; the same array is returned on every call, so a change made by
        // one caller shows up in later calls.
        if (m_dataAccessPath == null)
        {
            ArrayList referenceList = new ArrayList();
            Element scanElement = null;

            // Walks from the block's element up through all its ancestors; non-element nodes such
            // as the document node are skipped.
            for (Node scan = getElement(); scan != null; scan = scan.getParentNode())
            {
                if (scan.getNodeType() == Node.ELEMENT_NODE)
                {
                    String fieldName = null;

                    scanElement = (Element) scan;
                    if (scanElement.getTagName().equalsIgnoreCase("CounterTableList"))
                    {
                        // getAttribute gives an empty string when the attribute is absent, so such
                        // lists are skipped by the length test below.
                        fieldName = NLSUtilities.toUpperCase(scanElement.getAttribute("fieldname").trim());

                        if ( (fieldName.length() > 0) && !referenceList.contains(fieldName))
                        {
                            // Inserting at index 0 puts the outermost list first: a list with
                            // fieldname a containing one with fieldname b around this block gives
                            // [A, B]. A name already collected from a deeper level is not added
                            // again.
                            referenceList.add(0, fieldName);
                        }
                    }
                }
            }

            m_dataAccessPath = new String[referenceList.size()];
            for (int i = 0; i < m_dataAccessPath.length; i++)
            {
                m_dataAccessPath[i] = (String) referenceList.get(i);
            }
        }

        return m_dataAccessPath;
    }


    //---------------------------------------------------------------------------------------------
    /**
     * @return Returns the referenced XML node
     */
    public Element getElement()
    {
        return m_element;
    }


    //---------------------------------------------------------------------------------------------
    /**
     * @return the parent of this node
     */
    public FunctionBlock getParent()
    {
        return m_parent;
    }


    //---------------------------------------------------------------------------------------------
    /**
     * @return name of this function block
     */
    public String getName()
    {
        if (m_name == null)
        {
            // A missing name attribute gives an empty name; getElement is not null here because
            // the constructor rejects a null element.
            m_name = NLSUtilities.toUpperCase(getElement().getAttribute("name").trim());
        }

        return m_name;
    }


    //---------------------------------------------------------------------------------------------
    /**
     * @return the child function blocks of this node
     */
    public List getChildren()
    {
        if (m_children == null)
        {
            m_children = new ArrayList();
        }

        // Returns a shallow copy, so adding to or removing from the result leaves this block's
        // children unchanged.
        return (List) m_children.clone();
    }


    //---------------------------------------------------------------------------------------------
    /**
     *  Add a child to the internal list of children.
     * @param newChild the function block to add to the children list
     *
     */
    public void addChild(final FunctionBlock newChild)
    {
        if (newChild != null)
        {
            if (m_children == null)
            {
                m_children = new ArrayList();
            }

            // Duplicates are found through equals, which FunctionBlock does not override, so the
            // same instance is added once.
            if ( !m_children.contains(newChild))
            {
                m_children.add(newChild);
            }
        }
    }


    //---------------------------------------------------------------------------------------------
    /**
     * @return creates a clone list of dependency items that are listed for this function block
     */
    public List createListOfDependencies()
    {
        // The copy is shallow; only the list is new.
        return (List) getDependings().clone();
    }


    //---------------------------------------------------------------------------------------------
    /**
     * @return creates a cloned list of child operations for this function block
     */
    public List createListOfOperations()
    {
        ArrayList ret = new ArrayList();

        if (m_operations != null)
        {
            for (int i = 0; i < m_operations.size(); i++)
            {
                // Each Operation is cloned, so callers may change the nested operation lists of
                // the returned operations without affecting this block's parsed operations.
                ret.add( ( (Operation) m_operations.get(i)).clone());
            }

            return ret;
        }
        else
        {
            return ret;
        }
    }


    //---------------------------------------------------------------------------------------------
    /**
     * @return the dependency items of this function block
     */
    protected ArrayList getDependings()
    {
        // Filled by DEPENDS ON commands during construction, at any nesting level.
        if (m_dependings == null)
        {
            m_dependings = new ArrayList();
        }

        return m_dependings;
    }


    //---------------------------------------------------------------------------------------------
    /**
     *  Find all the text nodes that are children of this one by NOT going deeply within the XML, then extract the data and concatenate the results.
     * @param elem the element to process
     * @return all text data concatenated
     *
     */
    private String getDataOf(final Element elem)
    {
        StringBuffer ret = new StringBuffer();

        if (elem != null)
        {
            NodeList nl = elem.getChildNodes();
            Node n;

            for (int i = 0; i < nl.getLength(); i++)
            {
                n = nl.item(i);

                // Only TEXT_NODE children are appended, in document order.
                if (n.getNodeType() == Node.TEXT_NODE)
                {
                    ret.append( ( (Text) n).getData());
                }
            }
        }

        return ret.toString();
    }


    //---------------------------------------------------------------------------------------------
    /**
     * @return Returns the function library (creates a new one if not available).
     */
    protected IFunctionLibrary getFunctionLibrary()
    {
        if (m_functionLibrary == null)
        {
            // Default used when the constructor received no library.
            m_functionLibrary = new StandardFunctionsLibrary();
        }

        return m_functionLibrary;
    }

}
