package com.ibm.db2pm.controller.clusterfunction;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.gui.engine.tools.ElementConditions;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class models a block of distinct cluster functions. One cluster function block is assigned to one XML node which
 * is of type PMClusterFunctionBlock. A function block can be compiled into a stream of commands which were enhanced by
 * implicit data where needed and gives code segments which can be handled by the cluster function engine.
 */
public class ClusterFunctionBlock {

	/**
	 * This class represents one parser for a cluster function command block.<br>
	 * THIS IS JUST A HELPER CLASS FOR THE MAIN CLASS DO NOT USE
	 * 
	 */
	private class ClusterFunctionBlockParser {
		/**
		 * Reader states: normal reading, skipping the rest of a whitespace run, and inside a
		 * comment.
		 */
		private static final int PS_NORMAL = 0;

		private static final int PS_SKIPWHITESP = 1;

		private static final int PS_COMMENT = 2;
		private ArrayList<Operation> m_operationList = null;

		/** During processing of an inner block the source code defines from which we have to resume */
		private char[] m_reserve = null;
		private int m_reservePosition = 0;

		private int m_parseState = PS_NORMAL;
		/**
		 * True only for inner parses, where END closes the block.
		 */
		private boolean m_mayEnd = false;

		/**
		 * Creates a parser for the cluster function commands of the given source code. The source may have been cut if
		 * it is about adressing an inner block.
		 * 
		 * @param reserve_p
		 *        The source to get all data from
		 */
		public ClusterFunctionBlockParser(char[] reserve_p) {
			super();
			this.m_reserve = reserve_p;
		}

		/**
		 * Parses the source and adds all found operations to the operations list.
		 * 
		 * @param inn_p
		 *        a flag which says whether this is an inner parse
		 */
		public void parseSource(boolean inn_p) {
			String line = null;
			this.m_mayEnd = inn_p;
			while ((line = getNextSourceLine()) != null) {
				String upperLine = NLSUtilities.toUpperCase(line);
				// Each keyword is matched with its trailing space, but the substring offset is one
				// less than the keyword length, so the space is kept and then removed by trim. For
				// example "DEPENDS ON " is 11 characters and substring(10) leaves " a, b".
				// Matching uses the upper-cased copy while arguments come from the original line,
				// so identifiers keep their case.
				if (upperLine.startsWith("DEPENDS ON ")) {
					parseDependsOperation(line.substring(10).trim());
				} else if (upperLine.startsWith("CREATE ")) {
					parseCreateOperation(line.substring(6).trim());
				} else if (upperLine.startsWith("GROUP BY ")) {
					parseGroupBy(line.substring(8).trim());
				} else if (upperLine.startsWith("STORE ")) {
					parseStoreCommand(line.substring(5).trim());
				} else if (upperLine.startsWith("ADD ROW AND DO ")) {
					parseAddCommand(line.substring(14).trim());
				} else if (upperLine.startsWith("USE DATA OF ")) {
					parseUseCommand(line.substring(11).trim());
				} else if (upperLine.startsWith("REFERENCE DATA OF ")) {
					parseReferenceCommand(false, line.substring(17).trim());
				} else if (upperLine.startsWith("REFERENCE RELATIVE DATA OF ")) {
					parseReferenceCommand(true, line.substring(26).trim());
				} else if (upperLine.startsWith("JOIN ")) {
					parseJoinCommand(line.substring(4).trim());
				} else if (upperLine.startsWith("INSERT COLUMN ")) {
					parseInsertCommand(line.substring(13).trim());
				} else if (upperLine.startsWith("COLLECT DATA OF ")) {
					parseCollectCommand(line.substring(15).trim());
				} else if (upperLine.startsWith("FOR EACH ROW EVALUATE ")) {
					parseForEachCommand(line.substring(21).trim());
				} else if (upperLine.startsWith("CUSTOM OPERATION ")) {
					parseCustomOperation(line.substring(17).trim());
				} else if (this.m_mayEnd && NLSUtilities.toUpperCase(line).equals("END")) {
					break;
				} else {
					int spacemark = line.indexOf(" ");
					if (spacemark != -1) {
						throw new IllegalStateException("The command " + line.substring(0, spacemark).trim() + " is unknown");
					}
					throw new IllegalStateException("The command " + line.trim() + " is unknown");
				}
			}

			// An inner parse that reaches the end of the source without END is rejected, whichever
			// command opened it.
			if (inn_p && line == null) {
				throw new IllegalArgumentException("A GROUP BY block wasn't ended correctly");
			}
		}

		/**
		 * Method parseDependsOperation.<br>
		 * This method is for parsing a depends-on-operation
		 * 
		 * @param remaining_p
		 */
		private void parseDependsOperation(String remaining_p) {
			if (remaining_p.length() > 0) {
				StringTokenizer st = new StringTokenizer(remaining_p, ",");
				while (st.hasMoreTokens()) {
					String elem = st.nextToken().trim();
					if (elem.length() == 0) {
						throw new IllegalStateException("DEPENDS ON with an empty element name found.");
					}
					for (int i = 0; i < elem.length(); i++) {
						if (!Character.isLetter(elem.charAt(i))) {
							if (!(i > 0 || Character.isDigit(elem.charAt(i)))) {
								throw new IllegalStateException("An item of the DEPENDS ON list contains invalid characters");
							}
						}
					}
					// Dependencies go to the block-wide list, even from inside an inner block, not
					// into an operation list. Duplicates are dropped and first-seen order is kept.
					if (!getDependings().contains(elem)) {
						getDependings().add(elem);
					}
				}
			} else {
				throw new IllegalStateException("The DEPENDS ON list is empty");
			}
		}

		/**
		 * Method parseCreateOperation.<br>
		 * This method parses a create operation
		 * 
		 * @param remaining_p
		 */
		private void parseCreateOperation(String remaining_p) {
			int opcode = Operation.NOP;
			Object[] params = new Object[2];
			String[] parsed = null;
			if (remaining_p.length() > 0) {
				String upperRemaining = NLSUtilities.toUpperCase(remaining_p);
				if (upperRemaining.startsWith("SUM ")) {
					opcode = Operation.SUMMARIZE;
					remaining_p = remaining_p.substring(3).trim();
				} else if (upperRemaining.startsWith("AVERAGE ")) {
					opcode = Operation.AVERAGE;
					remaining_p = remaining_p.substring(7).trim();
				} else if (upperRemaining.startsWith("MIN ")) {
					opcode = Operation.MIN;
					remaining_p = remaining_p.substring(3).trim();
				} else if (upperRemaining.startsWith("MAX ")) {
					opcode = Operation.MAX;
					remaining_p = remaining_p.substring(3).trim();
				} else if (upperRemaining.startsWith("COUNT ")) {
					opcode = Operation.COUNT;
					remaining_p = remaining_p.substring(5).trim();
				} else if (upperRemaining.startsWith("ROWINDEX ")) {
					opcode = Operation.ROWINDEX;
					remaining_p = remaining_p.substring(8).trim();
				} else {
					throw new IllegalStateException("Illegal object type after CREATE command");
				}
				// COUNT and ROWINDEX take no WITH argument, and their first parameter is an empty
				// string. The others hold an Evaluator for a braced expression or else an
				// identifier.
				if (opcode == Operation.COUNT || opcode == Operation.ROWINDEX) {
					params[0] = "";
				} else {
					if (!NLSUtilities.toUpperCase(remaining_p).startsWith("WITH ")) {
						throw new IllegalStateException("Keyword WITH expected after object type within CREATE command");
					}
					Object[] cop = null;
					remaining_p = remaining_p.substring(4).trim();
					cop = parseCounterOrExpression(remaining_p);
					remaining_p = (String) cop[1];
					params[0] = cop[0];
				}
				upperRemaining = NLSUtilities.toUpperCase(remaining_p);
				if (upperRemaining.startsWith("AS ") || upperRemaining.startsWith("IN ")) {
					remaining_p = remaining_p.substring(2).trim();
					parsed = parseIdentifier(remaining_p);
					remaining_p = parsed[1];
					// upperRemaining still holds the text from before AS or IN was cut off, so its
					// first letter tells the two forms apart. IN marks the target with a '$'
					// prefix, so "IN total" becomes "$total".
					if (upperRemaining.charAt(0) == 'I') {
						parsed[0] = "$" + parsed[0];
					}
					if (remaining_p.trim().length() == 0) {
						params[1] = parsed[0];
						// Parameters: [0] argument (Evaluator, identifier or ""), [1] target name.
						getOperationsList().add(new Operation(opcode, params));
					} else {
						throw new IllegalStateException("End of CREATE command expected but found " + remaining_p);
					}
				} else {
					throw new IllegalStateException("Keyword AS or IN expected in CREATE command");
				}
			} else {
				throw new IllegalStateException("Object type exprected after CREATE command");
			}
		}

		private void parseCustomOperation(String remaining_p) {
			if (remaining_p.length() > 0) {
				String[] split = remaining_p.split("[\\s]+");
				if (split.length != 0) {
					try {
						// The class name keeps its case because the line is not upper-cased. Any
						// failure to load or instantiate, or a class that isn't a
						// CustomClusterFunction, is reported as IllegalStateException carrying
						// only the cause's message.
						Class theClass = Class.forName(split[0]);
						if (CustomClusterFunction.class.isAssignableFrom(theClass)) {
							// Tokens after the class name become string parameters, so "my.Func a
							// b" gives the parameters {"a", "b"}.
							String[] parameters = new String[split.length - 1];
							for (int i = 1; i < split.length; i++) {
								parameters[i - 1] = split[i];
							}
							getOperationsList().add(new Operation(Operation.CUSTOMCODE, new Object[] { theClass.newInstance(),
									parameters }));
						} else {
							throw new IllegalStateException("The class " + split[0] + " is not a custom cluster function");
						}
					} catch (Throwable e) {
						throw new IllegalStateException("Error creating custom code: " + e.getMessage());
					}
				}
			} else {
				throw new IllegalStateException("Class name (and parameters) expected after CUSTOM OPERATION command");
			}
		}

		/**
		 * Method parseGroupBy.<br>
		 * Parses a group by operation
		 * 
		 * @param remaining_p
		 */
		private void parseGroupBy(String remaining_p) {
			if (remaining_p.length() > 0) {
				Object[] cop = parseCounterOrExpression(remaining_p);
				String upperRemaining = null;
				remaining_p = (String) cop[1];
				upperRemaining = NLSUtilities.toUpperCase(remaining_p);
				if (upperRemaining.startsWith("AS ") || upperRemaining.startsWith("IN ")) {
					Object[] params = new Object[3];
					String[] parsed = null;
					remaining_p = remaining_p.substring(2).trim();
					parsed = parseIdentifier(remaining_p);
					remaining_p = parsed[1];
					if (upperRemaining.charAt(0) == 'I') {
						parsed[0] = "$" + parsed[0];
					}
					params[0] = cop[0];
					params[1] = parsed[0];
					// Without AND DO the group carries an empty list of inner operations rather
					// than null.
					params[2] = new ArrayList();
					if (remaining_p.length() != 0) {
						upperRemaining = NLSUtilities.toUpperCase(remaining_p);
						if (upperRemaining.length() > 0) {
							if (upperRemaining.startsWith("AND DO ")) {
								remaining_p = remaining_p.substring(6).trim();
								if (remaining_p.length() > 0) {
									// The inner parser first reads the rest of this command from
									// its own array, then carries on from this block's shared
									// source position. So the statements after the first one and
									// the closing END are consumed here, and the outer loop
									// resumes after END. The appended ';' ends the first inner
									// command. Example: "GROUP BY x AS g AND DO STORE a AS b;
									// STORE c AS d; END;" yields one GROUP whose list holds two
									// STORE operations.
									ClusterFunctionBlockParser innerParser = new ClusterFunctionBlockParser((remaining_p + ';')
											.toCharArray());
									innerParser.parseSource(true);
									params[2] = innerParser.getOperationsList();
								} else {
									throw new IllegalStateException("Expected command(s) after AND DO part of GROUP BY command");
								}
							} else {
								throw new IllegalStateException("Expected AND DO or EndOfStmt in GROUP BY command but found "
										+ upperRemaining);
							}
						}
					}
					getOperationsList().add(new Operation(Operation.GROUP, params));
				} else {
					throw new IllegalStateException("Keyword AS or IN expected in GROUP BY command");
				}
			} else {
				throw new IllegalStateException("Expression or counter expected after GROUP BY");
			}
		}

		/**
		 * Method parseStoreCommand.<br>
		 * This method parses a store command
		 * 
		 * @param remaining_p
		 */
		private void parseStoreCommand(String remaining_p) {
			if (remaining_p.length() > 0) {
				Object[] cop = parseCounterOrExpression(remaining_p);
				Object[] params = new Object[3];
				String upperRemaining = null;
				remaining_p = (String) cop[1];
				upperRemaining = NLSUtilities.toUpperCase(remaining_p);
				if (upperRemaining.startsWith("AS ") || upperRemaining.startsWith("IN ")) {
					String[] parsed = null;
					boolean toall = false;
					remaining_p = remaining_p.substring(2).trim();
					parsed = parseIdentifier(remaining_p);
					remaining_p = parsed[1];
					if (upperRemaining.charAt(0) == 'I') {
						parsed[0] = "$" + parsed[0];
					}
					if (remaining_p.length() > 0) {
						if (NLSUtilities.toUpperCase(remaining_p).equals("TO ALL REPETITIONS")) {
							toall = true;
						} else {
							throw new IllegalStateException(
									"TO ALL REPETITIONS or EndOfStmt expected at end of STORE command but found " + remaining_p);
						}
					}
					params[0] = cop[0];
					params[1] = parsed[0];
					// Parameters: [0] argument, [1] target name, [2] whether to store to all
					// repetitions. The suffix must match "TO ALL REPETITIONS" case-insensitively;
					// whitespace runs are already single spaces.
					params[2] = new Boolean(toall);
					getOperationsList().add(new Operation(Operation.STORE, params));
				} else {
					throw new IllegalStateException("Keyword AS or IN expected in STORE command");
				}
			} else {
				throw new IllegalStateException("The STORE expression is empty");
			}
		}

		/**
		 * Method parseForEachCommand.<br>
		 * This method parses a FOR EACH ROW command
		 * 
		 * @param remaining_p
		 */
		private void parseForEachCommand(String remaining_p) {
			if (remaining_p.length() > 0) {
				Object[] cop = parseCounterOrExpression(remaining_p);
				Object[] params = new Object[2];
				String upperRemaining = null;
				remaining_p = (String) cop[1];
				upperRemaining = NLSUtilities.toUpperCase(remaining_p);
				if (upperRemaining.startsWith("AS ") || upperRemaining.startsWith("IN ")) {
					String[] parsed = null;
					remaining_p = remaining_p.substring(2).trim();
					parsed = parseIdentifier(remaining_p);
					remaining_p = parsed[1];
					if (upperRemaining.charAt(0) == 'I') {
						parsed[0] = "$" + parsed[0];
					}
					if (remaining_p.length() > 0) {
						throw new IllegalStateException("EndOfStmt expected at end of FOR EACH ROW EVALUATE command but found "
								+ remaining_p);
					}
					params[0] = cop[0];
					params[1] = parsed[0];
					getOperationsList().add(new Operation(Operation.FOREACH, params));
				} else {
					throw new IllegalStateException("Keyword AS or IN expected in FOR EACH ROW EVALUATE command");
				}
			} else {
				throw new IllegalStateException("The FOR EACH ROW EVALUATE expression is empty");
			}
		}

		/**
		 * Method parseInsertCommand.<br>
		 * This method parses an insert command
		 * 
		 * @param remaining_p
		 */
		private void parseInsertCommand(String remaining_p) {
			if (remaining_p.length() > 0) {
				String[] parsed = parseIdentifier(remaining_p);
				remaining_p = parsed[1];
				if (NLSUtilities.toUpperCase(remaining_p).startsWith("WITH ")) {
					Object[] cop = null;
					remaining_p = remaining_p.substring(4).trim();
					cop = parseCounterOrExpression(remaining_p);
					remaining_p = (String) cop[1];
					if (remaining_p.length() > 0) {
						throw new IllegalStateException("Expected end of INSERT COLUMN command but found " + remaining_p);
					}
					// The column name gets no '$' prefix. Parameters: [0] column name, [1]
					// Evaluator or identifier.
					getOperationsList().add(new Operation(Operation.INSERT, new Object[] { parsed[0], cop[0] }));
				} else {
					throw new IllegalStateException("Expected WITH in INSERT COLUMN command but found " + remaining_p);
				}
			} else {
				throw new IllegalStateException("The INSERT COLUMN expression is empty");
			}
		}

		/**
		 * Method parseCollectCommand.<br>
		 * Parses a collect data command
		 * 
		 * @param remaining_p
		 */
		private void parseCollectCommand(String remaining_p) {
			if (remaining_p.length() > 0) {
				String[] parsed = null;
				String source = null;
				String target = null;
				parsed = parseIdentifier(remaining_p);
				source = parsed[0];
				remaining_p = parsed[1];
				if (remaining_p.length() > 0) {
					String upperRemaining = NLSUtilities.toUpperCase(remaining_p);
					if (upperRemaining.startsWith("AS ") || upperRemaining.startsWith("IN ")) {
						remaining_p = remaining_p.substring(2).trim();
						parsed = parseIdentifier(remaining_p);
						target = parsed[0];
						remaining_p = parsed[1];
						if (upperRemaining.charAt(0) == 'I') {
							target = "$" + target;
						}
						if (remaining_p.trim().length() != 0) {
							throw new IllegalStateException("Expected EndOfStmt of COLLECT command but found " + remaining_p);
						}
						getOperationsList().add(new Operation(Operation.COLLECT, new Object[] { source, target }));
					} else {
						throw new IllegalStateException("AS OR IN expected in COLLECT command but found " + remaining_p);
					}
				} else {
					throw new IllegalStateException("AS OR IN expected in COLLECT command but found EndOfStmt.");
				}
			} else {
				throw new IllegalStateException("The COLLECT DATA OF expression is empty");
			}
		}

		/**
		 * Method parseAddCommand.<br>
		 * This method parses the operations that shall be added to the following command
		 * 
		 * @param remaining_p
		 */
		private void parseAddCommand(String remaining_p) {
			if (remaining_p.length() > 0) {
				// Same inner-block reading as GROUP BY: the rest of this command plus the
				// following statements up to END. Parameters: [0] inner operations.
				ClusterFunctionBlockParser innerParser = new ClusterFunctionBlockParser((remaining_p + ';').toCharArray());
				innerParser.parseSource(true);
				getOperationsList().add(new Operation(Operation.ADD, new Object[] { innerParser.getOperationsList() }));
			} else {
				throw new IllegalStateException("The ADD ROWN command didn't have any operations");
			}
		}

		/**
		 * Method parseUseCommand.<br>
		 * This method parses the operations that shall use the repeating data of the referenced block
		 * 
		 * @param remaining_p
		 */
		private void parseUseCommand(String remaining_p) {
			if (remaining_p.length() > 0) {
				String[] parsed = parseIdentifier(remaining_p);
				if (parsed[1].length() > 0) {
					if (NLSUtilities.toUpperCase(parsed[1]).startsWith("AND DO ")) {
						remaining_p = parsed[1].substring(6).trim();
						if (remaining_p.length() > 0) {
							// Parameters: [0] block name, [1] inner operations. The inner block
							// runs to END as for GROUP BY.
							ClusterFunctionBlockParser innerParser = new ClusterFunctionBlockParser((remaining_p + ';').toCharArray());
							innerParser.parseSource(true);
							getOperationsList().add(new Operation(Operation.USE, new Object[] { parsed[0],
									innerParser.getOperationsList() }));
						} else {
							throw new IllegalStateException("The USE DATA OF command didn't have any operations");
						}
					} else {
						throw new IllegalStateException("Expected AND DO within USE DATA OF command but found " + parsed[1]);
					}
				} else {
					throw new IllegalStateException("Expected AND DO within USE DATA OF command but statement ended");
				}
			} else {
				throw new IllegalStateException("The USE DATA OF command needs a repeating block name");
			}
		}

		/**
		 * Method parseReferenceCommand.<br>
		 * Parses a command that has to reference the data of the following inner block
		 * 
		 * @param relative_p
		 *        whether the following inner block has to include the current data of the outer block
		 * @param remaining_p
		 */
		private void parseReferenceCommand(boolean relative_p, String remaining_p) {
			if (remaining_p.length() > 0) {
				String[] parsed = parsePath(remaining_p);
				remaining_p = parsed[1];
				if (remaining_p.length() > 0) {
					HashMap<String, String> matchList = null;

					if (NLSUtilities.toUpperCase(remaining_p).startsWith("AND DO ")) {
						remaining_p = remaining_p.substring(6).trim();
						if (remaining_p.length() > 0) {
							ClusterFunctionBlockParser innerParser = new ClusterFunctionBlockParser((remaining_p + ';')
									.toCharArray());
							innerParser.parseSource(true);
							// Parameters: [0] relative flag, [1] upper-cased path, [2] match map
							// (null without WHERE), [3] inner operations.
							getOperationsList().add(
									new Operation(Operation.REFERENCE, new Object[] {
											new Boolean(relative_p), parsed[0], matchList,
											innerParser.getOperationsList() }));
						} else {
							throw new IllegalStateException("The REFERENCE DATA OF command didn't have any operations");
						}
					} else if (NLSUtilities.toUpperCase(remaining_p).startsWith("WHERE ")) {
						remaining_p = remaining_p.substring(5).trim();
						// Match pairs run up to AND DO; see parseKeyValueList for the pair syntax.
						Object[] cop = parseKeyValueList(remaining_p, "AND DO ");
						matchList = (HashMap<String, String>) cop[0];
						remaining_p = (String) cop[1];
						if (NLSUtilities.toUpperCase(remaining_p).startsWith("AND DO ")) {
							remaining_p = remaining_p.substring(6).trim();
							if (remaining_p.length() > 0) {
								ClusterFunctionBlockParser innerParser = new ClusterFunctionBlockParser((remaining_p + ';')
										.toCharArray());
								innerParser.parseSource(true);
								getOperationsList().add(
										new Operation(Operation.REFERENCE, new Object[] {
												new Boolean(relative_p), parsed[0], matchList, innerParser.getOperationsList() }));
							} else {
								throw new IllegalStateException("The REFERENCE DATA OF command didn't have any operations");
							}
						} else {
							throw new IllegalStateException("Expected AND DO within REFERENCE DATA OF command but found "
									+ remaining_p);
						}
					} else {
						throw new IllegalStateException("Expected WHERE or AND DO within REFERENCE DATA OF command but found "
								+ remaining_p);
					}
				} else {
					throw new IllegalStateException("Expected AND DO within REFERENCE DATA OF command but statement ended");
				}
			} else {
				throw new IllegalStateException("The REFERENCE DATA OF command needs a repeating block name");
			}
		}

		/**
		 * Method parseJoinCommand.<br>
		 * Method for parsing a join command
		 * 
		 * @param remaining_p
		 */
		private void parseJoinCommand(String remaining_p) {
			if (remaining_p.length() > 0) {
				String upperRemaining = NLSUtilities.toUpperCase(remaining_p);
				int jointype = -1;
				boolean relative = false;

				// join types: 0 = inner, 1 = outer left, 2 = outer right, 3 = full
				if (upperRemaining.startsWith("OUTERLEFT ")) {
					jointype = 1;
					remaining_p = remaining_p.substring(10).trim();
				} else if (upperRemaining.startsWith("OUTERRIGHT ")) {
					jointype = 2;
					remaining_p = remaining_p.substring(11).trim();
				} else if (upperRemaining.startsWith("INNER ")) {
					jointype = 0;
					remaining_p = remaining_p.substring(5).trim();
				} else if (upperRemaining.startsWith("FULL ")) {
					jointype = 3;
					remaining_p = remaining_p.substring(4).trim();
				} else {
					throw new IllegalStateException("Invalid join type. Use OUTERLEFT, OUTERRIGHT, INNER or FULL.");
				}
				if (NLSUtilities.toUpperCase(remaining_p).startsWith("RELATIVE ")) {
					relative = true;
					remaining_p = remaining_p.substring(8).trim();
				}
				if (NLSUtilities.toUpperCase(remaining_p).startsWith("WITH ")) {
					String primaryList = null;
					String secondaryList = null;
					String[] parsed = null;

					parsed = parsePath(remaining_p.substring(4).trim());
					if (parsed[0].length() > 0) {
						primaryList = parsed[0];
						remaining_p = parsed[1];
						if (NLSUtilities.toUpperCase(remaining_p).startsWith("AND ")) {
							parsed = parsePath(remaining_p.substring(3).trim());
							if (parsed[0].length() > 0) {
								secondaryList = parsed[0];
								remaining_p = parsed[1];
								if (NLSUtilities.toUpperCase(remaining_p).startsWith("USING ")) {
									Object[] cop = parseKeyValueList(remaining_p.substring(5).trim(), "TO MATCH ");
									// From here the rest is upper-cased, so the JOIN target name
									// is stored in upper case, unlike the targets of the other
									// commands.
									remaining_p = NLSUtilities.toUpperCase((String) cop[1]);
									String[] disparse = null;
									if (remaining_p.startsWith("TO MATCH ")) {
										String upperRP = null;
										remaining_p = remaining_p.substring(8).trim();
										upperRP = NLSUtilities.toUpperCase(remaining_p);
										if (upperRP.startsWith("AS ") || upperRP.startsWith("IN ")) {
											remaining_p = remaining_p.substring(2).trim();
											disparse = parseIdentifier(remaining_p);
											remaining_p = disparse[1];
											if (upperRP.charAt(0) == 'I') {
												disparse[0] = "$" + disparse[0];
											}
											if (remaining_p.trim().length() == 0) {
												// Parameters: [0] join type 0 to 3, [1] relative
												// flag, [2] primary path, [3] secondary path, [4]
												// key-to-value match map, [5] target name.
												getOperationsList().add(
														new Operation(Operation.JOIN,
																new Object[] { new Integer(jointype), new Boolean(relative),
																		primaryList, secondaryList, cop[0], disparse[0] }));

											} else {
												throw new IllegalStateException("End of JOIN command expected but found "
														+ remaining_p);
											}
										} else {
											throw new IllegalStateException("Keyword AS or IN expected in CREATE command");
										}
									} else {
										throw new IllegalStateException("Expected TO MATCH after matchlist but found "
												+ remaining_p);
									}
								} else {
									throw new IllegalStateException("USING expected after second path list but found "
											+ remaining_p);
								}
							} else {
								throw new IllegalStateException("Expected second path list but found " + remaining_p);
							}
						} else {
							throw new IllegalStateException("AND expected before second path list but found " + remaining_p);
						}
					} else {
						throw new IllegalStateException("Expected path list but found " + remaining_p);
					}

				} else {
					throw new IllegalStateException("WITH expected after join type but found " + remaining_p);
				}
			} else {
				throw new IllegalStateException("The JOIN command needs a join type");
			}
		}

		/**
		 * This method parses a command argument. This can either be a cluster function counter type or a calcuation
		 * expression. If it is a calculation enclosed in curly braces we will return the evaluator object and the
		 * remaining string. Otherwise the argument is parsed as an identifier and the identifier and the remainder of
		 * the given string are returned.
		 * 
		 * @param string_p
		 * @return An array with two components containing the evaluator object and the rest of the string or the
		 *         identifier and the rest of the given string.
		 */
		private Object[] parseCounterOrExpression(String string_p) {
			Object[] ret = new Object[2];
			if (string_p.startsWith("{")) {
				StringBuffer expression = new StringBuffer();
				int cpos = 1;
				// Braces don't nest: the first '}' closes the expression, so "{a+b} AS x" gives
				// the expression "a+b" and the rest "AS x".
				while (cpos < string_p.length()) {
					char ch = string_p.charAt(cpos++);
					if (ch == '}') {
						ret[0] = new Evaluator();
						ret[1] = string_p.substring(cpos).trim();
						((Evaluator) ret[0]).setFunctionLibrary(getFunctionLibrary());
						((Evaluator) ret[0]).setExpression(expression.toString().trim());
						break;
					}
					expression.append(ch);
				}
				if (ret[0] == null) {
					throw new IllegalStateException("The expression was not terminated correctly");
				}
			} else {
				ret = parseIdentifier(string_p);
			}
			return ret;
		}

		/**
		 * Method parseIdentifier.<br>
		 * This method extracts an identifier out of the given string and returns it in a string array which always has
		 * length two. The first element will be the extracted identifier the second element will be the string that
		 * remains from the given command.<br>
		 * An identifier is a string of alphanumeric characters. The parsing identifies an identification of
		 * alphanumeric characters ended by whitespace or an equals sign.
		 * 
		 * @param string_p
		 * @return String[2] : [0]=identifier, [1]=rest
		 */
		private String[] parseIdentifier(String string_p) {
			StringBuffer buf = new StringBuffer();
			String[] ret = new String[2];
			int cpos = 0;
			while (cpos < string_p.length()) {
				char ch = string_p.charAt(cpos++);
				// The first character must be a letter; later ones may be letters or digits.
				// Whitespace or '=' ends the identifier and stays at the head of the rest, so
				// "key=val x" gives "key" and "=val x". Any other character, including ',', is an
				// error.
				if (cpos == 1 && !Character.isLetter(ch)) {
					throw new IllegalArgumentException("Identifiers have to start with a letter");
				} else if (Character.isLetter(ch) || Character.isDigit(ch) || Character.isWhitespace(ch) || ch == '=') {
					if (Character.isWhitespace(ch) || ch == '=') {
						ret[0] = buf.toString().trim();
						ret[1] = string_p.substring(cpos - 1).trim();
						break;
					}
					buf.append(ch);
				} else {
					throw new IllegalArgumentException("Identifiers have to be built from letters and numbers only");
				}
			}
			// Reached only when no terminator was seen, so the whole input is the identifier. An
			// empty input also lands here and yields two empty strings.
			if (cpos == string_p.length() && ret[0] == null && ret[1] == null) {
				ret[0] = buf.toString().trim();
				ret[1] = "";
			}
			return ret;
		}

		/**
		 * Method parsePath.<br>
		 * This method parses a reference path out of a string. If a path is found it will be returned and the matching
		 * part is cut off the string. If nothing can be found an empty string is returned as path.<br>
		 * The resulting array always has length two: at position 0 is the path and at position 1 is the remaining
		 * string (=string given without the path part).
		 * 
		 * @param remaining_p
		 *        The string to start the parsing from
		 * @return The parsed path and the remaining string
		 */
		private String[] parsePath(String remaining_p) {
			StringBuffer path = new StringBuffer();
			String rest = "";
			for (int i = 0; i < remaining_p.length(); i++) {
				char ch = remaining_p.charAt(i);
				if (Character.isWhitespace(ch)) {
					rest = remaining_p.substring(i).trim();
					break;
				} else if (Character.isLetterOrDigit(ch) || ch == '/') {
					path.append(ch);
				} else {
					throw new IllegalStateException("The referenced path can contain letters, digits and slashes only.");
				}
			}
			// The path is upper-cased and ends at the first whitespace; only letters, digits and
			// '/' are allowed. For example "a/b AND DO" gives "A/B".
			return new String[] { NLSUtilities.toUpperCase(path.toString()), rest };
		}

		/**
		 * Method parseKeyValueList.<br>
		 * This method parses a list of comma separated value pairs (first part of one pair is a key and second one the
		 * value part). A pair is always joined by an equals sign. The result is returned as HashMap where the key will
		 * be the key part of one pair and the value will be the value part of one pair.<br>
		 * The resulting array always has length two: at position 0 is the HashMap and at position 1 is the remaining
		 * string.
		 * 
		 * @param remaining_p
		 *        the string to be worked on
		 * @param end_p
		 *        an end string which has to occur anyway after the list in the string
		 * @return The parsed key value pairs and the remaining string
		 */
		private Object[] parseKeyValueList(String remaining_p, String end_p) {
			HashMap<String, String> ret = new HashMap<String, String>();
			while (remaining_p.length() > 0 && !NLSUtilities.toUpperCase(remaining_p).startsWith(end_p)) {
				String[] parts = parseIdentifier(remaining_p);
				String key = null;
				String value = null;
				remaining_p = parts[1].trim();
				if (remaining_p.length() > 0) {
					key = parts[0].trim();
				} else {
					throw new IllegalStateException("Unexpected end in match list found");
				}
				// A pair is key '=' value. Because parseIdentifier rejects ',', a value must be
				// followed by whitespace before its comma, as in "a=b , c=d". Each value must also
				// be followed by more text, which the required end keyword provides.
				if (remaining_p.startsWith("=")) {
					parts = parseIdentifier(remaining_p.substring(1).trim());
					remaining_p = parts[1].trim();
					if (remaining_p.length() > 0) {
						value = parts[0].trim();
					} else {
						throw new IllegalStateException("Unexpected end in match list found");
					}
					if (remaining_p.startsWith(",")) {
						remaining_p = remaining_p.substring(1).trim();
					}
					// The HashMap keeps no pair order; a repeated key keeps its last value.
					ret.put(key, value);
				} else {
					throw new IllegalStateException("Unexpected end in match list found");
				}
			}
			return new Object[] { ret, remaining_p.trim() };
		}

		/**
		 * This method returns the next command out of the assigned source code. The data will have all leading,
		 * trailing and uneeded whitespaces around non character strings being removed. We also ignore all given
		 * comments blocks during the parse and preselect the source.<br>
		 * During parse of an inner block the parser's source may be reduced to the inner block. Then the source(char[])
		 * is one of the firsts too.
		 * 
		 * @return See above
		 */
		private String getNextSourceLine() {
			StringBuffer buf = new StringBuffer();
			String ret = null;
			char ch = 0;
			while (ret == null && ((ch = getNextSourceCharacter()) != 0)) {
				if (ch != ';') {
					buf.append(ch);
				} else {
					ret = buf.toString().trim();
					// Empty statements such as ";;" are skipped rather than returned as empty
					// lines.
					if (ret.length() == 0) {
						ret = null;
						buf.setLength(0);
					}
				}
			}
			// Text left after the last ';' is an error; whitespace and comments alone are not.
			if (ret == null && buf.toString().trim().length() != 0) {
				throw new IllegalStateException("The last command was not finished by a semicolon");
			}
			return ret;
		}

		/**
		 * Method getNextSourceCharacter.<br>
		 * This method fetches the next character of the parser's source. Depending whether we operate on the shortened
		 * source at some internal position or somewhere else we have to work differently.
		 * 
		 * @return The next character of the source
		 */
		private char getNextSourceCharacter() {
			char ret = 0;
			if (this.m_reserve == null) {
				try {
					while (ret == 0) {
						// The position is incremented before the array access fails. Running past
						// the end raises ArrayIndexOutOfBoundsException, which is the
						// end-of-source signal caught below, so every later call also returns 0.
						char ch = ClusterFunctionBlock.this.m_sourceCode[ClusterFunctionBlock.this.m_sourcePosition++];
						switch (this.m_parseState) {
						case PS_NORMAL:
							// A whitespace run collapses to one space.
							if (Character.isWhitespace(ch)) {
								ret = ' ';
								this.m_parseState = PS_SKIPWHITESP;
							} else {
								if (ch == '/') { // might be comment
									// Peek only when a next character exists; a '/' at the very
									// end is returned as an ordinary character.
									if (ClusterFunctionBlock.this.m_sourcePosition < ClusterFunctionBlock.this.m_sourceCode.length) {
										// get next
										if (ClusterFunctionBlock.this.m_sourceCode[ClusterFunctionBlock.this.m_sourcePosition] == '*') {
											this.m_parseState = PS_COMMENT;
											ClusterFunctionBlock.this.m_sourcePosition++;
										}
									}
									if (this.m_parseState != PS_COMMENT) {
										ret = ch;
									}
								} else {
									ret = ch;
								}
							}
							break;

						case PS_SKIPWHITESP:
							if (!Character.isWhitespace(ch)) {
								// Step back so this non-whitespace character is read again in
								// PS_NORMAL, where a '/' can still open a comment.
								ClusterFunctionBlock.this.m_sourcePosition--;
								this.m_parseState = PS_NORMAL;
							}
							break;

						case PS_COMMENT:
							if (ch == '*') {
								// might be comment end
								if (ClusterFunctionBlock.this.m_sourcePosition < ClusterFunctionBlock.this.m_sourceCode.length) {
									if (ClusterFunctionBlock.this.m_sourceCode[ClusterFunctionBlock.this.m_sourcePosition] == '/') {
										this.m_parseState = PS_NORMAL;
										ClusterFunctionBlock.this.m_sourcePosition++;
									}
								}
							}
							break;
						}
					}
				} catch (ArrayIndexOutOfBoundsException e) { // end of source reached
					ret = 0;
				}
			} else {
				// Reserve mode replays text that already went through whitespace and comment
				// handling, so it is returned as is. Once the last reserved character is handed
				// out the array is dropped, and later calls read the block's shared source.
				ret = this.m_reserve[this.m_reservePosition++];
				if (this.m_reservePosition == this.m_reserve.length) {
					this.m_reserve = null;
				}
			}
			return ret;
		}

		/**
		 * @return Returns the operationList.
		 */
		public ArrayList getOperationsList() {
			if (this.m_operationList == null) {
				this.m_operationList = new ArrayList<Operation>();
			}
			return this.m_operationList;
		}
	}
	
	/**
	 * This class contains one single cluster function operation for a group block. An operation might have an
	 * operation code and additional parameters.
	 * 
	 * 
	 */
	public static class Operation {
		public static final int NOP = 0;

		public static final int SUMMARIZE = 1;

		public static final int AVERAGE = 2;

		public static final int MIN = 3;

		public static final int MAX = 4;

		public static final int COUNT = 5;

		public static final int ROWINDEX = 6;

		public static final int GROUP = 7;

		public static final int STORE = 8;

		public static final int ADD = 9;

		public static final int USE = 10;

		public static final int REFERENCE = 11;

		public static final int JOIN = 12;

		public static final int INSERT = 13;

		public static final int COLLECT = 14;

		public static final int FOREACH = 15;

		public static final int CUSTOMCODE = 16;

		private int m_operationCode = NOP;

		private Object[] m_parameters = null;

		/**
		 * Creates a new operation with the given operation code and the matching parameters to the code.
		 * 
		 * @param opCode_p
		 *        One of the defined class constants that defines the kind of this operation.
		 * @param parameters_p
		 *        The parameters for the given operation. The kind of parameter object must fit to the operation code.
		 */
		protected Operation(int opCode_p, Object[] parameters_p) {
			super();
			this.m_operationCode = opCode_p;
			this.m_parameters = parameters_p;
			// A null parameter array is replaced by an empty one, so getParameters never returns
			// null.
			if (this.m_parameters == null) {
				this.m_parameters = new Object[0];
			}
		}

		/**
		 * This method returns one of the operation codes defined by this class.<br>
		 * The kind of the operation is therefore determined by the operation code.
		 * 
		 * @return see above
		 */
		public int getOperationCode() {
			return this.m_operationCode;
		}

		/**
		 * This method returns the parameters for the operation.<br>
		 * The kind of parameter object(s) depend on the operation code. This is an array containing objects defining
		 * the parameters of the operation.
		 * 
		 * @return See above
		 */
		public Object[] getParameters() {
			return this.m_parameters;
		}

		/**
		 * This method creates a deep clone of this object.
		 * 
		 */
		public Object clone() {
			Operation ret = new Operation(this.m_operationCode, this.m_parameters != null ? new Object[this.m_parameters.length]
					: null);
			if (this.m_parameters != null) {
				for (int i = 0; i < this.m_parameters.length; i++) {
					// Lists are copied and the Operations inside them cloned recursively, which
					// covers nested GROUP, ADD, USE and REFERENCE blocks. Other parameters, such
					// as Evaluators, match maps and custom function instances, are shared between
					// the clone and the original.
					if (this.m_parameters[i] instanceof ArrayList) {
						ArrayList orig = (ArrayList) this.m_parameters[i];
						ArrayList newElem = new ArrayList();
						for (int j = 0; j < orig.size(); j++) {
							Object one = orig.get(j);
							if (one instanceof Operation) { // we have to clone them too
								one = ((Operation) one).clone();
							}
							newElem.add(one);
						}
						ret.m_parameters[i] = newElem;
					}
					else {
						ret.m_parameters[i] = this.m_parameters[i];
					}
				}
			}
			return ret;
		}
	}

	private ArrayList m_dependings = null;

	private ArrayList m_operations = null;

	private String m_name = null;

	private Element m_element = null;

	private ClusterFunctionBlock m_parent = null;

	private ArrayList m_children = null;

	/**
	 * This array contains the reference path of this cluster function block. The referencepath is a list of the
	 * referenced block names of our parent blocks starting at the top of the tree downto the parent of this node. It is
	 * important for cluster function blocks to have visibility of ancestors and here intermediate ancestors. But not on
	 * all nodes on a path from the top.
	 */
	private String[] m_referencePath = null;

	private IFunctionLibrary m_functionLibrary = null;

	/**
	 * This character array holds the source code of the command block
	 */
	protected char[] m_sourceCode = null;

	/**
	 * The current position within the source code. It points to the next character to be read!
	 */
	protected int m_sourcePosition = 0;

	/**
	 * This is the constructor for a cluster function block.<br>
	 * It expects the XML element of the block that shall be parsed. The block is parsed at creation time and
	 * exceptions are raised for invalid content.
	 * 
	 * @param block_p
	 *        The XML node that holds the cluster function block.
	 */
	public ClusterFunctionBlock(ClusterFunctionBlock parent_p, Element block_p) {
		this(parent_p, null, block_p);
	}

	/**
	 * This is the constructor for a cluster function block.<br>
	 * It expects the XML element of the block that shall be parsed. The block is parsed at creation time and
	 * exceptions are raised for invalid content.
	 * 
	 * @param block_p
	 *        The XML node that holds the cluster function block.
	 * @param functionLibrary_p
	 *        the optional function library to use when assembling the block
	 */
	public ClusterFunctionBlock(ClusterFunctionBlock parent_p, IFunctionLibrary functionLibrary_p, Element block_p) {
		super();
		if (block_p != null) {
			// The element name check is case-insensitive, and whitespace around the data is
			// removed before parsing.
			if (block_p.getName().equalsIgnoreCase("PMClusterFunctionBlock")) {
				String data = block_p.getData().trim();
				if (data.length() != 0) {
					// A null reserve makes the parser read straight from this block's source.
					ClusterFunctionBlockParser parser = new ClusterFunctionBlockParser(null);
					// The library and source must be set before parseSource: expressions fetch the
					// library during parsing, and the parser reads m_sourceCode and
					// m_sourcePosition of this block. Element and parent are assigned only after a
					// successful parse.
					this.m_functionLibrary = functionLibrary_p;
					this.m_sourceCode = data.toCharArray();
					parser.parseSource(false);
					this.m_operations = parser.getOperationsList();
					this.m_element = block_p;
					this.m_parent = parent_p;
				} else {
					throw new IllegalArgumentException("The cluster function block can't have empty data");
				}
			} else {
				throw new IllegalArgumentException("This constructor supports nodes of type PMClusterFunctionBlock only");
			}
		} else {
			throw new IllegalArgumentException("The passed in XML node can't be null");
		}
	}

	/**
	 * Method getReferencePath.<br>
	 * This method returns the reference path for this node. It is an object array of strings. The array element which
	 * has the lowest index is the furthest ancestor, the array member with highest index is the nearest ancestor of
	 * this cluster function block. The block itself should not be part of the resulting path.
	 * 
	 * @return See above
	 */
	public String[] getReferencePath() {
		// Computed once and cached, so later changes to the XML tree are not reflected. The walk
		// starts at this block's own element, which matches none of the names below. It collects
		// the symbname of each PMDetail, repeating PMCluster and PMReference, prepending each so
		// the furthest ancestor ends up first. Once a PMReference is met, the walk continues only
		// through further PMReference ancestors. Example, nearest first: PMDetail D, repeating
		// PMCluster R, PMReference X, PMReference Y, PMDetail Z gives [Y, X, R, D], and Z is never
		// reached.
		if (this.m_referencePath == null) {
			ArrayList path = new ArrayList();
			Element elem = getElement();
			boolean in = false; // only ancestors to PMReference are valid at the end
			while (elem != null && (!in || elem.getName().equalsIgnoreCase("PMReference"))) {
				if (elem.getName().equalsIgnoreCase("PMDetail")) {
					String sname = elem.getAttributeValue("symbname");
					if (sname != null) {
						sname = NLSUtilities.toUpperCase(sname.trim());
						// A name seen again further up is skipped, so the nearest occurrence
						// decides its position.
						if (!path.contains(sname)) {
							path.add(0, sname);
						}
					}
				} else if (elem.getName().equalsIgnoreCase("PMCluster")) {
					if (ElementConditions.isRepetition(elem)) {
						String sname = elem.getAttributeValue("symbname");
						if (sname != null) {
							sname = NLSUtilities.toUpperCase(sname.trim());
							if (!path.contains(sname)) {
								path.add(0, sname);
							}
						}
					}
				} else if (elem.getName().equalsIgnoreCase("PMReference")) {
					String sname = elem.getAttributeValue("symbname");
					if (sname != null) {
						sname = NLSUtilities.toUpperCase(sname.trim());
						if (!path.contains(sname)) {
							path.add(0, sname);
						}
					}
					in = true;
				}
				elem = (Element) elem.getParentNode();
			}
			this.m_referencePath = new String[path.size()];
			for (int i = 0; i < this.m_referencePath.length; i++) {
				this.m_referencePath[i] = (String) path.get(i);
			}
		}
		return this.m_referencePath;
	}

	/**
	 * Method getElement.<br>
	 * This method returns the element of the data block
	 * 
	 * @return Returns the XML element of this cluster function block
	 */
	public Element getElement() {
		return this.m_element;
	}

	/**
	 * Method getParent.<br>
	 * This method returns the parent of this cluster function block and might return null
	 * 
	 * @return See above
	 */
	public ClusterFunctionBlock getParent() {
		return this.m_parent;
	}

	/**
	 * This is the name of the block
	 * 
	 * @return See above
	 */
	public String getName() {
		// Cached upper-cased and trimmed; a missing name attribute becomes an empty string.
		if (this.m_name == null) {
			this.m_name = getElement().getAttributeValue("name");
			if (this.m_name != null) {
				this.m_name = NLSUtilities.toUpperCase(this.m_name.trim());
			} else {
				this.m_name = "";
			}
		}
		return this.m_name;
	}

	/**
	 * Method getChildren.<br>
	 * This method returns a copy of the list of children of this block.
	 * 
	 * @return See above
	 */
	public List getChildren() {
		if (this.m_children == null) {
			this.m_children = new ArrayList();
		}
		// Shallow copy: callers may change the list but share the child blocks.
		return (List) this.m_children.clone();
	}

	/**
	 * Method addChild.<br>
	 * This method adds a new directly inclosed block.
	 * 
	 * @param newChild_p
	 */
	public void addChild(ClusterFunctionBlock newChild_p) {
		// A null child, or one already in the list, is ignored.
		if (newChild_p != null) {
			if (this.m_children == null) {
				this.m_children = new ArrayList();
			}
			if (!this.m_children.contains(newChild_p)) {
				this.m_children.add(newChild_p);
			}
		}
	}

	/**
	 * Method createListOfDependencies.<br>
	 * This method creates a list of all dependencies that this block holds and returns it as new list.
	 * 
	 * @return Returns the dependency list
	 */
	public List createListOfDependencies() {
		// Shallow copy of the dependency names in the order first declared.
		return (List) getDependings().clone();
	}

	/**
	 * Method createListOfOperations.<br>
	 * This method creates a list of all operations of this block.
	 * 
	 * @return Returns a list of operations
	 */
	public List createListOfOperations() {
		ArrayList ret = new ArrayList();
		if (this.m_operations != null) {
			for (int i = 0; i < this.m_operations.size(); i++) {
				// Each operation is cloned so callers can change the returned list without
				// touching the parsed block.
				ret.add(((Operation) this.m_operations.get(i)).clone());
			}
		}
		return ret;
	}

	/**
	 * @return Returns the dependings.
	 */
	protected ArrayList getDependings() {
		if (this.m_dependings == null) {
			this.m_dependings = new ArrayList();
		}
		return this.m_dependings;
	}

	/**
	 * @return Returns the defined function library or the standard functions library
	 */
	protected IFunctionLibrary getFunctionLibrary() {
		// Falls back to the standard library when none was given; it is created on first use.
		if (this.m_functionLibrary == null) {
			this.m_functionLibrary = new StandardFunctionsLibrary();
		}
		return this.m_functionLibrary;
	}
}
