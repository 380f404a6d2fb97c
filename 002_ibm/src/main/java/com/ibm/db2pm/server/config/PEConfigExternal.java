package com.ibm.db2pm.server.config;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 * Class PEConfigExternal.
 * 1. Processes external commands.
 * 2. List all accepted external commands.
 * 3. Structure of a command is:
 *          1. peconfig command
 *          2. peconfig command value
 *          3. peconfig command -tag1 value -tag2 -tag3 value
 * </pre>
 */
final class PEConfigExternal // NO_UCD (use private) // NOPMD

{

	/*
	***************************************************************
	* Constants Section
	***************************************************************
	*/

	private static final String CLASS_LOG_HEADER = "CFG_EXTERN";

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
	"5724-F89\n" + 				//$NON-NLS-1$
	"5724-F90\n" + 				//$NON-NLS-1$
	"5655-J49\n" +					//$NON-NLS-1$
	"5655-J50\n" + 				//$NON-NLS-1$
	"5697-H82\n\n" + 				//$NON-NLS-1$
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/*
	***************************************************************
	* Variable Definition Section
	***************************************************************
	*/

	// Holds the passed parameters
	private static String[] systemArgs = null;
	
	// Set by initialise for commands that do not need the master database
	private static boolean skipMasterDatabase = false;


	/*
	***************************************************************
	* Tag Definition Section
	***************************************************************
	*/

	private static final String TAG_INSTANCE_ID = "-id"; //$NON-NLS-1$

	private static final String TAG_NODE_NAME = "-node"; //$NON-NLS-1$

	private static final String TAG_LOCAL_ALIAS = "-localalias"; //$NON-NLS-1$

	private static final String TAG_DATABASE_NAME = "-name"; //$NON-NLS-1$

	private static final String TAG_REMOTE_ALIAS = "-remotealias"; //$NON-NLS-1$

	private static final String TAG_KEEP = "-keep"; //$NON-NLS-1$

	private static final String TAG_UNCAT = "-uncat"; //$NON-NLS-1$

	private static final String TAG_USER_ID = "-user"; //$NON-NLS-1$

	private static final String TAG_USER_PASSWORD = "-password"; //$NON-NLS-1$
	
	private static final String TAG_EVM_TYPE = "-type"; //$NON-NLS-1$


	/*
	***************************************************************
	* Methods Section
	***************************************************************
	*/

	/**
	 * Drop all defined instances.
	 * 
	 * @param isSilentDeinstall true for external silent deinstall
	 * mode (no messages displayed, "uncat" value set), false for all other modes (messages displayed).
	 * @param keepEntriesParam a String 'keep' or 'uncat' depending on whether catalog entry shall be
	 * kept on this machine or uncataloged respectively.
	 * @return PEResult a PEResult element with the result,
	 * return result is always the ArrayList with all node names
	 * that remain defined after the operation is finished.
	 */
	private static PEResult dropAllInstances(boolean isSilentDeinstall,
			String keepEntriesParam)  // NOPMD
	{
		PEResult returnResult = new PEResult();
		ArrayList nodeNames = new ArrayList(5);
		PEInstance instance = null;

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"separator"); //$NON-NLS-1$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0,
					"Dropping all instances, silent [" +isSilentDeinstall + "], keepEntries [" +keepEntriesParam + "]...");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$

			// Get list of instances and node names
			returnResult = PEMasterDatabase.processInstances();
			// The node names are read before any instance is dropped, so the list reflects the
			// nodes known at the start. If processInstances fails, the list stays empty and is
			// still set as the return result, together with that error.
			if (!returnResult.isError() )
				nodeNames = PEMasterDatabase.getRemoteNodeNames();

			// Drop all instances
			if(!returnResult.isError()) {
				// Get the instance counter
				int counter = PEMasterDatabase.size();

				// The count is taken once because each drop removes the instance from the master
				// database list. Re-reading size() each round would stop halfway: with 4
				// instances, i reaches 2 when only 2 are left, so 2 would stay.
				for(int i = 0; i < counter; i++) {
					// Get the instance out and drop it
					// The array index has to be 0 as after the drop of an instance 
					// the master database list no longer contains it
					instance = PEMasterDatabase.getInstanceWithArrayIndex(0);
					// The external-calls flag is switched on only around the drop call. Silent
					// deinstall and the interactive path call the same drop with the same
					// arguments.
					if (isSilentDeinstall) {
						PEProperties.setExternalCallsMode(true);
						returnResult = PEConfig.commandDropInstance(
								false, keepEntriesParam, instance.getInstanceID());
						PEProperties.setExternalCallsMode(false);
					} else {
						returnResult = PEConfig.commandDropInstance(
								false, keepEntriesParam, instance.getInstanceID());
					}
					// Outside silent mode, the first failed drop ends the loop and its error is
					// returned. In silent mode, failures do not stop the loop, and only the result
					// of the last drop remains.
					if (!isSilentDeinstall && returnResult.isError()) 
						break;  // NOPMD

				}
			}

			// Set node names as return result
			returnResult.setReturnResult(nodeNames);
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Finished dropAllInstances. " + //$NON-NLS-1$
					returnResult.toTraceString() + ", RR=" + ((ArrayList)  returnResult.getReturnResult()).toString() + '.');  //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"dropAllInstances",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"dropAllInstances",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Check if silent config file specified for command line config.
	 * 
	 * @return boolean true if silent command specified, false otherwise.
	 *
	 */
	static boolean isSilentConfig()
	{
		boolean out = false;

		try {
			// Check if args[] is set and check if CMD is not interactive and where first parameter is 'silent'
			if (systemArgs != null && !isInteractiveMode() )
				if ("silent".equalsIgnoreCase(getMainCommand())){ //$NON-NLS-1$
					// This is true only for the silent command, in any case and with or without
					// one leading dash. For example, "-SILENT cfg.txt" qualifies.
					out = true;
				}
		} catch(Exception e) {
			out = false;  // NOPMD
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
					"PEconfigExternal.isSilentConfig : " + e.toString() + ", cmd = "  //$NON-NLS-1$//$NON-NLS-2$
					+ (systemArgs == null ? "Null" : Arrays.asList(systemArgs).toString())); //$NON-NLS-1$
		}

		return out;
	}

	/**
	 * Is the PEconfig interactive.
	 * @return boolean true for interactive mode, false for external/command line mode.
	 */
	// It is only an interactive mode if no command line arguments are passed.
	static boolean isInteractiveMode()
	{
		// Before initialise, systemArgs is null and the mode counts as interactive. After
		// initialise, only an empty argument list counts as interactive.
		boolean out = true;  // NOPMD

		try {
			// If the command line is empty then the mode is interactive
			if ((systemArgs != null) && (systemArgs.length >= 1))
				out = false;
		} catch (Exception e) {
			out = true;  // NOPMD
		}

		return out;
	}

	/**
	 * If reading the master database should be skipped.
	 * @return boolean true when the master database is not needed, false otherwise.
	 */
	static boolean isSkipMasterDatabase()
	{
		return skipMasterDatabase;
	}

	/**
	 * Is some string specified.
	 * @return
	 * boolean true if there is something additionaly specified, false otherwise.
	 */
	private static boolean isStringSpecified()
	{
		boolean out = false;

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,"Called with cmd " + //$NON-NLS-1$
					(systemArgs == null ? "Null" : Arrays.asList(systemArgs).toString()) ); //$NON-NLS-1$
			// At least the command plus one value must be present. For example, {"silent",
			// "cfg.txt"} gives true and {"silent"} gives false.
			if (systemArgs != null && systemArgs.length >= 2)
				out = true;
			PEProperties.writeToLog(CLASS_LOG_HEADER, 5, 0, 0,"Returned [" + out +"]"); //$NON-NLS-1$
		} catch(Exception e) {
			out = false;
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
					e.toString()+ ", cmd " + (systemArgs == null ? "Null" : Arrays.asList(systemArgs).toString())); //$NON-NLS-1$
		}
		return out;
	}

	/**
	 * Return the main command.
	 * 
	 * @return String main command.
	 *
	 */
	private static String getMainCommand()
	{
		String out = "";  // NOPMD

		try {
			// In interactive mode or before initialise, the result stays "", which matches no
			// command.
			if (systemArgs != null && !isInteractiveMode() ) {
				// Get the first parameter
				out = systemArgs[0];

				// Upper case and remove dash from start 
				out = out.toUpperCase(Locale.ENGLISH);
				// Only one leading dash is removed, and the result is in upper case. For example,
				// "-List" gives "LIST", while "--list" gives "-LIST", which matches no command.
				// Callers compare ignoring case, so the upper casing matters only where the value
				// is passed on, as in processEvmChange.
				out = out.startsWith("-") ? out.substring(1) : out; //$NON-NLS-1$
			}
		} catch(Exception e) {
			out = "";  // NOPMD
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
					"PEconfigExternal.getMainCommand : " + e.toString() + ", cmd = "  //$NON-NLS-1$//$NON-NLS-2$
					+ (systemArgs == null ? "Null" : Arrays.asList(systemArgs).toString()));  //$NON-NLS-1$
		}

		return out;
	}

	/**
	 * Get instance ID number to work with. It can accept instance number and passing of active record.
	 * Returns instance id in return result if everything is OK.
	 * In case if node name is passed, function will lookup that node and return an instance number to operate with.
	 * 
	 * If allowNoInstance param is true then NO instance will be considered as valid ID
	 * 
	 * @param allowNoInstance boolean allow no instance selection.
	 * @return PEResult result of operation.
	 */
	private static PEResult getCmdInstanceID(boolean allowNoInstance)
	{
		// The first token after the command decides the result. No token gives 0 when
		// allowNoInstance is set and an error otherwise. "enabled" in any case gives -1. "-id n"
		// gives n, and "-node name" gives the ID of the instance with that node. Any other token
		// leaves found false and ends in error 1107. For example, "list" gives 0, "enable -id 3"
		// gives 3, and "enable 3" fails. The tags are only recognised as the second argument.
		PEResult returnResult = new PEResult();
		int out = -1;  // NOPMD
		boolean found = false;  // NOPMD

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
					"Getting the instance ID from command line, ANI=[" + allowNoInstance +"]..." ); //$NON-NLS-1$
			if (systemArgs != null) {
				if (!isInteractiveMode() ) {
					// Check if there is instance passed
					// If there isn't any, use 0 or report an error if not allowed
					if (systemArgs.length < 2) {
						found = true;
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"No instance passed."); //$NON-NLS-1$
						if (allowNoInstance) {
							out = 0; // No instance selected
						} else {
							Exception re = new Exception();     
							throw re;  
						}
					} else {
						// Check if there is activity passed as a tag
						if ("enabled".equalsIgnoreCase(systemArgs[1])){ //$NON-NLS-1$
							found = true;
							PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"'Active' tag found."); //$NON-NLS-1$
							out = -1;  // NOPMD
						} else {
							// Check for id in case if it is passed
							try {
								if (TAG_INSTANCE_ID.equalsIgnoreCase(systemArgs[1])){
									found = true;

									PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Instance id tag found."); //$NON-NLS-1$

									// Check if instance ID is correct number
									if (!PEProperties.isCorrectNumber(systemArgs[2])) {
										Exception re = new Exception();     
										throw re;                                        
									}

									out = Integer.parseInt(systemArgs[2]);

									PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
											"Stored [" + out + "] instance ID." ); //$NON-NLS-1$
								}
							} catch (Exception e) {
								// A missing value after -id makes systemArgs[2] throw and lands
								// here, as does any exception from the number check or parseInt.
								// found is already true, so the check after the branches does not
								// throw again, and out stays -1.
								returnResult.setErrorCode(1107);
								returnResult.setErrorMessage(PEProperties.getNLSMessage(
										"CFG_EXTERN_CMD_LINE_INVALID", //$NON-NLS-1$
										new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),  //$NON-NLS-1$
										"peconfig -" + "?".toUpperCase(Locale.ENGLISH)}));  // $NON-NLS-1$ //$NON-NLS-2$
								returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
										"CFG_EXTERN_CMD_LINE_INVALID", //$NON-NLS-1$
										new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),  //$NON-NLS-1$
										"peconfig -" + "?".toUpperCase(Locale.ENGLISH)})); // $NON-NLS-1$ //$NON-NLS-2$
								PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0,
										returnResult.getEnglishMessage());
							}

							// Check for node name in case if it is passed
							try {
								if (TAG_NODE_NAME.equalsIgnoreCase(systemArgs[1])){
									found = true;

									PEInstance instance;

									PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Node tag found."); //$NON-NLS-1$

									// Check if node name is correct and if it's existing to this instance
									returnResult = PEMasterDatabase.findInstanceByNodeName(systemArgs[2]);

									// If everything is OK, return instance id, otherwise return -1
									if (!returnResult.isError()) {
										instance = (PEInstance) returnResult.getReturnResult();
										if (instance == null) {
											Exception re = new Exception();     
											throw re;           
										}
										out = instance.getInstanceID();

										PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
												"Stored [" + out + "] instance ID." ); //$NON-NLS-1$
									} else {
										returnResult.setErrorCode(1107);
										returnResult.setErrorMessage(PEProperties.getNLSMessage(
												"CFG_EXTERN_NODE_NOT_EXISTS", new Object[0])); //$NON-NLS-1$
										returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
												"CFG_EXTERN_NODE_NOT_EXISTS", new Object[0])); //$NON-NLS-1$
										PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, 
												returnResult.getEnglishMessage());
									}
								}
							} catch (Exception e) {
								// found is already true, so only this error is reported and out
								// stays -1. A missing value after -node also ends here.
								returnResult.setErrorCode(1107);
								returnResult.setErrorMessage(PEProperties.getNLSMessage(
										"CFG_EXTERN_CMD_LINE_INVALID", //$NON-NLS-1$
										new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),  //$NON-NLS-1$
										"peconfig -" + "?".toUpperCase(Locale.ENGLISH)}));  // $NON-NLS-1$ //$NON-NLS-2$
								returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
										"CFG_EXTERN_CMD_LINE_INVALID", //$NON-NLS-1$
										new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),  //$NON-NLS-1$
										"peconfig -" + "?".toUpperCase(Locale.ENGLISH)})); // $NON-NLS-1$ //$NON-NLS-2$
								PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0,
										returnResult.getEnglishMessage());
							}
						}
					}
				} else {
					// Interactive mode
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Interactive mode."  ); //$NON-NLS-1$
				}
			} else {
				// Null cmd line
				PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Empty args[]."  ); //$NON-NLS-1$
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Finished instance ID. " + //$NON-NLS-1$
					returnResult.toTraceString()+ ", out=[" + out + "], found=[" + found + "]." ); //$NON-NLS-1$
			// found is false when the second token is not one of the accepted forms, and also in
			// interactive mode or with null arguments. All of these end in error 1107 with -1.
			if (!found) {
				Exception re = new Exception();     
				throw re;                                        
			}
		} catch(Exception e) {
			out = -1;
			returnResult.setErrorCode(1107);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_EXTERN_CMD_LINE_INVALID", //$NON-NLS-1$
					new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),   //$NON-NLS-1$
					"peconfig -" + "?".toUpperCase(Locale.ENGLISH)}));  // $NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_EXTERN_CMD_LINE_INVALID", //$NON-NLS-1$
					new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),   //$NON-NLS-1$
					"peconfig -" + "?".toUpperCase(Locale.ENGLISH)})); // $NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
					"PEconfigExternal.getInstanceNumber : " + e.toString() + ", cmd = "  // $NON-NLS-1$ //$NON-NLS-2$
					+ (systemArgs == null ? "Null" : Arrays.asList(systemArgs).toString()));  // $NON-NLS-1$
		}

		// The Integer is set on every path and is -1 after any error, so callers must test isError
		// before using it.
		returnResult.setReturnResult(new Integer(out));

		return returnResult;
	}

	/**
	 * Returns a tag value as it may be written to the log; password values are masked.
	 * 
	 * @param tagName the name of the tag the value belongs to.
	 * @param value the value of the tag.
	 * @return String the value to log.
	 */
	private static String valueForLog(String tagName, String value)
	{
		// Only the value of the password tag is masked, with the tag name compared ignoring case.
		// For example, ("-PASSWORD", "abc") gives "********" and ("-user", "abc") gives "abc". A
		// null value is passed through, so the log shows null.
		return (TAG_USER_PASSWORD.equalsIgnoreCase(tagName) && value != null) ? "********" : value; //$NON-NLS-1$
	}

	/**
	 * Return the parameter for passed tag from the command line.
	 * If everything is OK, parameter will follow first parameter containing the tag so this method should be passed only a valid tag like TAG_...
	 * otherwise the result will be incorrect. Tags should be sent to this function only when there is appropriate tag in the command line.
	 * 
	 * @param tagName the name of the tag to retrieve parameter from.
	 * @param isMandatory true means that the parameter is mandatory and exception should be thrown if not set.
	 * @return PEResult return result object.
	 */
	private static PEResult getCmdParameterFromTag(String tagName, boolean isMandatory)
	{
		PEResult returnResult = new PEResult();
		String out = null;  // NOPMD
		String str = null;  // NOPMD

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
					"Getting '" + tagName + "' tag, mandatory [" + isMandatory + "] from command line..." ); //$NON-NLS-1$
			if (systemArgs != null) {
				if (!isInteractiveMode() ) {  
					// Check if parameter exist and get it
					// If there is no parameter passed after a tag, the tag will be accepted as parameter,
					// so tags should be recognized and if received as a parameter then they shall be ignored.
					List arr = Arrays.asList(systemArgs); 

					// Get the string array out and find index for the tag
					int index = arr.indexOf(tagName);
					if (index >= 0) {
						// Tag found
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
								"CMD line contains the tag."); //$NON-NLS-1$

						// Get the parameter associated with it
						out = (String)arr.get(index+1);

						// Check if the parameter is another tag and report an error then
						if (out.equalsIgnoreCase(TAG_DATABASE_NAME) ||
								out.equalsIgnoreCase(TAG_INSTANCE_ID) ||
								out.equalsIgnoreCase(TAG_KEEP) ||
								out.equalsIgnoreCase(TAG_LOCAL_ALIAS) ||
								out.equalsIgnoreCase(TAG_NODE_NAME) ||
								out.equalsIgnoreCase(TAG_REMOTE_ALIAS) ||
								out.equalsIgnoreCase(TAG_UNCAT) ||
								out.equalsIgnoreCase(TAG_USER_ID) ||
								out.equalsIgnoreCase(TAG_USER_PASSWORD)){
							// A tag followed directly by another known tag has no value. For
							// example, "-localalias -name db" is rejected instead of taking
							// "-name" as the alias.
							str = "Parameter value does not follow the [" + tagName +  "] tag."; //$NON-NLS-1$
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,str);
							Exception re = new Exception(str);     
							throw re;                                        
						} else {
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
									"Parameter accepted as [" + valueForLog(tagName, out) + "]." ); //$NON-NLS-1$
						}

					} else {
						// Tag not found
						str = "CMD line does not contain the tag."; //$NON-NLS-1$
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,str);
						if (isMandatory) {
							Exception re = new Exception(str);     
							throw re;                                        
						}
					}
				} else {
					// Interactive mode
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Interactive mode detected." ); //$NON-NLS-1$
				}
			} else {
				// Null cmd line
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Empty (NULL) args[]." ); //$NON-NLS-1$
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Finished getCmdParameterFromTag. " + //$NON-NLS-1$
					returnResult.toTraceString()+ ", out=[" + valueForLog(tagName, out) + "]." ); //$NON-NLS-1$
			// In interactive mode or with null arguments, out stays null and no error is set, even
			// for a mandatory tag.
			returnResult.setReturnResult(out);
		} catch(Exception e) {
			returnResult.setErrorCode(1107);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_EXTERN_CMD_LINE_INVALID", //$NON-NLS-1$
					new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),   //$NON-NLS-1$ //$NON-NLS-2$
					"peconfig -" + "?".toUpperCase(Locale.ENGLISH)}));  // $NON-NLS-1$ //$NON-NLS-2$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_EXTERN_CMD_LINE_INVALID", //$NON-NLS-1$
					new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),   //$NON-NLS-1$ //$NON-NLS-2$
					"peconfig -" + "?".toUpperCase(Locale.ENGLISH)})); // $NON-NLS-1$ //$NON-NLS-2$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0,
					returnResult.getEnglishMessage());
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0, 
					"PEconfigExternal.getCmdParameterFromTag : " + e.toString() + //$NON-NLS-1$
					" Cmd = " + ( systemArgs==null ? "Null" : Arrays.asList(systemArgs).toString() ) );  // $NON-NLS-1$
		}

		return returnResult;
	}

	/**
	 * Return keep/uncat parameter that is not used as a stand alone tag but only as a parameter
	 * after other commands.
	 * 
	 * @return String value 'keep' or 'uncat' depending on what is found in command line.
	 */
	private static String getCmdKeepUncatParameter()
	{
		String out = null;  // NOPMD

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
					"Getting '-keep | -uncat' tag from command line [" + //$NON-NLS-1$
					(systemArgs == null ? "Null" : Arrays.asList(systemArgs).toString()) + "]..." ); //$NON-NLS-1$

			if (systemArgs != null) {
				if (!isInteractiveMode() ) {  

					// Check if keep-uncat parameter exists and get it
					List arr = Arrays.asList(systemArgs); 

					// Check if keep parameter there
					if (arr.contains("-" + "keep".toUpperCase(Locale.ENGLISH)) || //$NON-NLS-1$
							arr.contains("-" + "keep".toLowerCase(Locale.ENGLISH)) || //$NON-NLS-1$ //$NON-NLS-2$
							arr.contains("keep".toUpperCase(Locale.ENGLISH)) || //$NON-NLS-1$
							arr.contains("keep".toLowerCase(Locale.ENGLISH))) { //$NON-NLS-1$ 
						// Only the four exact spellings "-keep", "-KEEP", "keep" and "KEEP" match,
						// so "Keep" is not found. The token may stand anywhere in the argument
						// list, not at a fixed position.
						out = "keep"; //$NON-NLS-1$
					}

					// Check if uncat parameter there
					if (out == null && (arr.contains("-" + "uncat".toUpperCase(Locale.ENGLISH)) || //$NON-NLS-1$
							arr.contains("-" + "uncat".toLowerCase(Locale.ENGLISH)) || //$NON-NLS-1$ //$NON-NLS-2$
							arr.contains("uncat".toUpperCase(Locale.ENGLISH)) || //$NON-NLS-1$ 
							arr.contains("uncat".toLowerCase(Locale.ENGLISH)))) { //$NON-NLS-1$ 
						// This is reached only when no keep spelling was found, so keep wins when
						// both keep and uncat are given. The same four-spelling rule applies.
						out = "uncat"; //$NON-NLS-1$ 
					}

					// null means neither was found. processRemoveDb then tells the user and falls
					// back to keep.
					if (out != null)
						PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						"Parameter accepted as [" + out + "]." ); //$NON-NLS-1$
					else
						PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,
						"CMD line does not contain the [-keep|-uncat] tag."); //$NON-NLS-1$

				} else
					// Interactive mode
					PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Interactive mode detected." ); //$NON-NLS-1$
			} else
				// Null cmd line
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Empty (NULL) args[]." ); //$NON-NLS-1$

			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Finished getCmdKeepUncatParameter, out=[" + out + "]."); //$NON-NLS-1$
		} catch(Exception e) {
			out = null;
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017,0,
					"PEconfigExternal.getCmdKeepUncatParameter : " + e.toString() + //$NON-NLS-1$
					", cmd = " + (systemArgs == null ? "Null" : Arrays.asList(systemArgs).toString())); //$NON-NLS-1$
		}

		return out;
	}

	/**
	 * Return the optional string parameter.
	 * 
	 * @return String parameter or empty string.
	 *
	 */
	static String getStringParameter()
	{
		String out = "";  // NOPMD
		try {
			if (systemArgs != null && isStringSpecified() ) {
				// This is the second token, whatever it is. For example, it is "-id" in {"list",
				// "-id", "2"}. The result is "" when absent and never null.
				out = systemArgs[1];  // NOPMD
			}
		} catch(Exception e) {
			out = "";  // NOPMD
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1017, 0,
					"PEconfigExternal.getStringParameter : " + e.toString() + ", cmd = " + //$NON-NLS-1$ //$NON-NLS-2$
					(systemArgs == null ? "Null" : Arrays.asList(systemArgs).toString())); //$NON-NLS-1$
		}

		return out;
	}
	
	/**
	 * Deinstall the PEServer and the performance database.
	 * @param isSilentDeinstall If true, we are running in silent mode
	 * @return PEResult The result of the operation.
	 */
	private static PEResult processDeinstall(boolean isSilentDeinstall) // NOPMD
	{
		// Each step runs only if no earlier step failed, in this order: local instance inactive,
		// database name known, server not running, confirmation, keep or uncat choice, drop all
		// instances, drop the performance database, clear its name in the property file. The name
		// is cleared only after the database drop succeeded, so after a failed drop the name check
		// still passes on a later run.
		PEResult returnResult = new PEResult(); //rc = ok by default
		PEDatabase db = null;
		String keepEntriesParam = "keep"; //$NON-NLS-1$  

		ArrayList nodeNames = null;  // NOPMD

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0, "separator"); //$NON-NLS-1$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Processing deinstall command, silent [" //$NON-NLS-1$
					+ isSilentDeinstall + "]..." ); //$NON-NLS-1$

			// First ensure the local instance is disabled as we should not be able
			// to deinstall the PEServer if it is not disabled.
			returnResult = PEProperties.isLocalInstanceActive();

			// The performance database name must be known
			if (!returnResult.isError()) {
				String perfDBName = PEMasterDatabase.getDatabaseName();
				// Without a performance database name there is nothing to drop, so the run stops
				// with 1003 before anything is changed.
				if (perfDBName == null || "".equals(perfDBName)) { //$NON-NLS-1$
					returnResult.setErrorCode(1003);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("PRP_PROPFILE_NO_DB2PE_NAME", //$NON-NLS-1$
							new Object[]{"db2pesrv.prop"})); //$NON-NLS-1$
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("PRP_PROPFILE_NO_DB2PE_NAME", //$NON-NLS-1$
							new Object[]{"db2pesrv.prop"})); //$NON-NLS-1$
				}
			}

			// Check if there is a live connection to this instance
			if (!returnResult.isError() && PEServerInterface.isPEServerRunning() ) {
				// Instance is left running
				returnResult.setErrorCode(1119);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0])); //$NON-NLS-1$
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_PESERVER_RUNNING", new Object[0])); //$NON-NLS-1$
			}

			if (!returnResult.isError()){ 
				// Silent deinstall asks nothing here and always uncatalogs, as set below.
				if(!isSilentDeinstall){
					// Ask user if want to continue, default is Y (continue)
					returnResult = PEProperties.requestParameter(
							"deinstall", //$NON-NLS-1$
							PEProperties.getNLSMessage("CFG_GENERAL_CONTINUE_QUESTION", new Object[0]), //$NON-NLS-1$
							PEProperties.getNLSMessage("CFG_DEINSTALL_HINT", new Object[0]), //$NON-NLS-1$
							"Yes", false, true, true); //$NON-NLS-1$
					if (!returnResult.isError()) {
						// Report question cancelled if user said no
						if (!((Boolean) returnResult.getReturnResult()).booleanValue() ) {
							// Cancel deinstall of user abort
							returnResult.setErrorCode(1013);
							returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_DEINSTALL_CANCELED_BY_USER", new Object[0])); //$NON-NLS-1$
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_DEINSTALL_CANCELED_BY_USER", new Object[0])); //$NON-NLS-1$
						}
					}
				}
			}

			if (!returnResult.isError()) {
				if (!isSilentDeinstall) {
					// If the string parameter is specified, it should be 
					// valid and contain one of the proper tags only.
					if( getStringParameter() != null && !"".equals(getStringParameter())) { //$NON-NLS-1$
						keepEntriesParam = getCmdKeepUncatParameter();
						if ("keep".equalsIgnoreCase(keepEntriesParam) || //$NON-NLS-1$
								"uncat".equalsIgnoreCase(keepEntriesParam)) { //$NON-NLS-1$
							// This is all ok so do nothing
						} else {
							returnResult.setErrorCode(1107);
							returnResult.setErrorMessage(PEProperties.getNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0])); //$NON-NLS-1$
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("CFG_GENERAL_WRONG_CMD_LINE", new Object[0])); //$NON-NLS-1$
							helpExternalCommands();
						}
					} else {
						// If the string parameter is not specified, the user is asked.
						// If there are more nodes defined, they will be reported after the drop of database is successful.
						returnResult = PEProperties.requestParameter(
								"deinstall", //$NON-NLS-1$
								PEProperties.getNLSMessage("CFG_GENERAL_UNCATALOG_QUESTION", new Object[0]), //$NON-NLS-1$
								"", //$NON-NLS-1$
								"Yes", false, false, true); //$NON-NLS-1$
						if (!returnResult.isError()) {
							boolean uncatalog = ((Boolean) returnResult.getReturnResult()).booleanValue();
							keepEntriesParam = uncatalog ? "uncat" : "keep"; //$NON-NLS-1$ //$NON-NLS-2$
						}
					}

				} else {
					// The keep parameter for silent deinstall is always uncat
					keepEntriesParam = "uncat"; //$NON-NLS-1$
				}
			}

			// Drop all instances
			if(!returnResult.isError()) {
				// The return result of dropAllInstances is the node list, which replaces the
				// earlier results. From here on, nodeNames holds it for the final report.
				returnResult = dropAllInstances(isSilentDeinstall, keepEntriesParam);
				// All node names are now in return result
				nodeNames = (ArrayList) returnResult.getReturnResult();
			}

			if (!returnResult.isError()) {
				// Drop the database now
				String db2pmName = PEMasterDatabase.getDatabaseName();
				String str = null;
				db = new PEDatabase(db2pmName, db2pmName, "IBM Optim Performance Manager", null, null, //$NON-NLS-1$
						"INDIRECT", null); //$NON-NLS-1$
				str = PEProperties.getEnglishNLSMessage("DB_DROP_DB_DROP_DATABASE", new Object[]{db2pmName,  //$NON-NLS-1$
						System.getProperty("db2pe.instance")}); //$NON-NLS-1$
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,str);
				str = PEProperties.getNLSMessage("DB_DROP_DB_DROP_DATABASE", new Object[]{db2pmName, //$NON-NLS-1$
						System.getProperty("db2pe.instance")}); //$NON-NLS-1$
				PEProperties.toConsoleLn();
				PEProperties.toConsole(str);
				PEProperties.toConsoleLn();

				returnResult = db.dropDatabaseByAlias();

			}

			// Clear the performance database name in the property file
			if (!returnResult.isError()) {
				// This runs only after the database drop succeeded, so the name stays available
				// while any earlier step can still fail.
				PEProperties.writePropertyToFile(
						"peconfig.performance_db_name", //$NON-NLS-1$
						"peconfig.performance_db_name", //$NON-NLS-1$
						false,
						"", //$NON-NLS-1$
						null);
			}

			// Report success
			if (!returnResult.isError()) {
				PEProperties.toConsoleLn();
				PEProperties.toConsole(PEProperties.getNLSMessage("CFG_DEINSTALL_SUCCESS", new Object[0])); //$NON-NLS-1$
				PEProperties.toConsoleLn();
				PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0,
						PEProperties.getEnglishNLSMessage("CFG_DEINSTALL_SUCCESS", new Object[0]) ); //$NON-NLS-1$ 

				// Display all nodes that remain defined
				if ("keep".equalsIgnoreCase(keepEntriesParam) //$NON-NLS-1$
						&& nodeNames != null && nodeNames.size() > 0) {
					PEProperties.toConsole(PEProperties.getNLSMessage("CFG_DEINSTALL_NODES_REMAIN", new Object[]{nodeNames.toString()})); //$NON-NLS-1$
					PEProperties.toConsoleLn();
					PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0,
							PEProperties.getEnglishNLSMessage("CFG_DEINSTALL_NODES_REMAIN", new Object[]{nodeNames.toString()})); //$NON-NLS-1$ 
				}
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Finished processDeinstall. " + returnResult.toTraceString() ); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processDeinstall",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processDeinstall",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
		}

		return returnResult;
	}

	/**
	 * Display external commands help.
	 */
	private static void helpExternalCommands()
	{
		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external help command..."); //$NON-NLS-1$

			PEProperties.toConsoleLn();
			PEProperties.toConsole(PEProperties.getNLSMessage("CFG_HELP_EXTERNAL_PARAMS", new Object[0])); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEProperties.toConsoleLn();

			PEProperties.toConsole(PEProperties.getNLSMessage("CFG_HELP_INTERNAL_COMMANDS_1", new Object[0])); //$NON-NLS-1$

			PEProperties.toConsoleLn();
			PEProperties.toConsoleLn();

			PEConfig.commandHelp(
					"help", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"list", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"listfile", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"deinstall", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"silent", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"crypt", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"migrate", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			
			PEProperties.toConsole(PEProperties.getNLSMessage("CFG_HELP_INTERNAL_COMMANDS_3", new Object[0])); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"adddb", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"removedb", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			
			PEProperties.toConsole(PEProperties.getNLSMessage("CFG_HELP_INTERNAL_COMMANDS_4", new Object[0])); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"enable", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"restart", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"disable", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"change", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();

			PEProperties.toConsole(PEProperties.getNLSMessage("CFG_HELP_INTERNAL_COMMANDS_5", new Object[0])); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"evmon", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();
			PEConfig.commandHelp(
					"evmoff", true); //$NON-NLS-1$
			PEProperties.toConsoleLn();

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Finished helpExternalCommands."); //$NON-NLS-1$
		} catch (Exception e) {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 1100, 0,
					PEProperties.getEnglishNLSMessage("CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"helpExternalCommands",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
		}
	}

	/**
	 * Processes the 'enable Instance x' external commands.
	 * Instance-ID parameter is passed as string parameter to the call.
	 * @return PEResult the result of the operation.
	 */
	private static PEResult processEnable()
	{
		PEResult returnResult = new PEResult();

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external enable command..."); //$NON-NLS-1$

			int instanceID = -1;  // NOPMD

			// Get the instance number
			returnResult = getCmdInstanceID(false);
			// getCmdInstanceID(false) rejects a missing instance argument, so a bare enable fails
			// and its help is shown. "enabled" gives -1, which is passed on as it stands.
			if (!returnResult.isError()) {
				instanceID = ((Integer) returnResult.getReturnResult()).intValue();
			}

			if (!returnResult.isError()) {
				PEProperties.setExternalCallsMode(true);
				returnResult = PEConfig.commandEnableInstance(false, instanceID, false);
				PEProperties.setExternalCallsMode(false);
			}

			// The help is printed after any error, whether from reading the instance or from the
			// enable call itself.
			if (returnResult.isError()) {
				PEProperties.toConsoleLn();
				PEConfig.commandHelp("enable", true); //$NON-NLS-1$
			} else {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_SUCCESS_ENABLED", new Object[0])); //$NON-NLS-1$
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Finished processEnable. " + returnResult.toTraceString()); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processEnable",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processEnable",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Processes the 'restart Instance x' external commands.
	 * Instance-ID parameter is passed as string parameter to the call.
	 * @return PEResult the result of the operation.
	 */
	private static PEResult processRestart()
	{
		PEResult returnResult = new PEResult();

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external restart command..."); //$NON-NLS-1$

			int instanceID = -1;  // NOPMD

			// Get the instance number
			returnResult = getCmdInstanceID(false);
			// The same instance rules as for enable apply: a missing argument fails, and "enabled"
			// gives -1.
			if (!returnResult.isError()) {
				instanceID = ((Integer) returnResult.getReturnResult()).intValue();
			}

			if (!returnResult.isError()) {
				PEProperties.setExternalCallsMode(true);
				returnResult = PEConfig.commandRestartInstance(false, instanceID);
				PEProperties.setExternalCallsMode(false);
			}

			// The help is printed after any error from either step.
			if (returnResult.isError()) {
				PEProperties.toConsoleLn();
				PEConfig.commandHelp("restart", true); //$NON-NLS-1$
			} else {
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_RESTART_SUCCESS_SUBMITTED", new Object[0])); //$NON-NLS-1$
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Finished processRestart. " + returnResult.toTraceString()); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processRestart",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processRestart",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}
	
	/**
	 * Processes the 'disable Instance x' external commands.
	 * Instance-ID parameter is passed as string parameter to the call.
	 * @return PEResult the result of the operation.
	 */
	private static PEResult processDisable()
	{
		PEResult returnResult = new PEResult();

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external disable command..."); //$NON-NLS-1$

			int instanceID = -1;  // NOPMD

			// Get the instance number
			returnResult = getCmdInstanceID(false);
			// The same instance rules as for enable apply here.
			if (!returnResult.isError()) {
				instanceID = ((Integer) returnResult.getReturnResult()).intValue();
			}

			if (!returnResult.isError()) {
				PEProperties.setExternalCallsMode(true);
				returnResult = PEConfig.commandDisableInstance(false, instanceID);
				PEProperties.setExternalCallsMode(false);
			}

			if (returnResult.isError()) {
				// Error, we report an error
				PEProperties.toConsoleLn();
				PEConfig.commandHelp("disable", true); //$NON-NLS-1$
			} else {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_DISABLE_SUCCESS_MSG", new Object[0])); //$NON-NLS-1$
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Finished processDisable. " + returnResult.toTraceString()); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processDisable",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processDisable",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	
	/**
	 * Processes the 'adddb Instance x' external commands.
	 * Instance-ID parameter is passed as string parameter to the call.
	 * @return PEResult the result of the operation.
	 */
	private static PEResult processAddDb() // NOPMD
	{
		PEResult returnResult = new PEResult();

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external processAddDb command..."); //$NON-NLS-1$

			int instanceID = -1;  // NOPMD
			String localAlias = ""; //$NON-NLS-1$
			String databaseName = ""; //$NON-NLS-1$
			String remoteAlias = ""; //$NON-NLS-1$

			// Get the instance number
			returnResult = getCmdInstanceID(false);
			// The local alias and database name are mandatory. A failure in either skips the
			// remaining tags and the add call.
			if (!returnResult.isError()) {
				instanceID = ((Integer) returnResult.getReturnResult()).intValue();

				// Tag is mandatory
				returnResult = getCmdParameterFromTag(TAG_LOCAL_ALIAS, true);
			}
			if (!returnResult.isError()) {
				localAlias = (String) returnResult.getReturnResult();

				// Tag is mandatory
				returnResult = getCmdParameterFromTag(TAG_DATABASE_NAME, true);
			}
			if (!returnResult.isError()) {
				databaseName = (String) returnResult.getReturnResult();

				// Tag is not mandatory
				returnResult = getCmdParameterFromTag(TAG_REMOTE_ALIAS, false);
				// This is read before the error test. A missing tag gives null without an error. A
				// tag without a usable value gives error 1107, which is cleared below so the
				// optional remote alias never stops the command.
				remoteAlias = (String) returnResult.getReturnResult();
				// The remote alias is either filled or null, so error here does not matter
				if (returnResult.isError())
					returnResult.clearError();
			}

			// Process the command
			if (!returnResult.isError()) {
				PEProperties.setExternalCallsMode(true);
				returnResult = PEConfig.commandAddDatabase(
						localAlias, databaseName, remoteAlias, false, instanceID, 0);
				PEProperties.setExternalCallsMode(false);
			}

			// Any error, including one from commandAddDatabase, shows the adddb help.
			if (returnResult.isError()) {
				PEProperties.toConsoleLn();
				PEConfig.commandHelp("adddb", true); //$NON-NLS-1$
			} else {
				PEProperties.toConsoleLn();
				PEProperties.toConsole(PEProperties.getNLSMessage("CFG_ADDDB_SUCCESS_MSG", new Object[0])); //$NON-NLS-1$
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER", //$NON-NLS-1$
						new Object[]{"restart".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$
				PEProperties.toConsoleLn();
				PEProperties.toConsole(PEProperties.getNLSMessage("CFG_COMMON_ADDDB_SUCCESS_MSG_3", //$NON-NLS-1$
						new Object[]{"evmon".toUpperCase(Locale.ENGLISH), "evmoff".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$ //$NON-NLS-2$
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Finished processAddDb. " + returnResult.toTraceString()); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processAddDb",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processAddDb",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Processes the 'evmon Instance x -type y' and 'evmoff Instance x' external commands.
	 * Instance-ID parameter is passed as string parameter to the call.
	 * @return PEResult the result of the operation.
	 */
	private static PEResult processEvmChange() // NOPMD
	{
		PEResult returnResult = new PEResult();

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external processEvmChange command..."); //$NON-NLS-1$

			int instanceID = -1;  // NOPMD
			String localAlias = ""; //$NON-NLS-1$
			// "N" stays the type for evmoff. Only evmon reads -type, and for evmon the tag is
			// mandatory.
			String evmType = "N"; //$NON-NLS-1$

			// The command is in upper case without the leading dash, for example "EVMON". It is
			// compared ignoring case and passed to commandEVMChange as it stands.
			String processingCommand = getMainCommand();
			
			// Get the instance number
			returnResult = getCmdInstanceID(false);
			if (!returnResult.isError()) {
				instanceID = ((Integer) returnResult.getReturnResult()).intValue();

				// Tag is mandatory
				returnResult = getCmdParameterFromTag(TAG_LOCAL_ALIAS, true);
				// The type tag is read only after the local alias was found, so a missing alias is
				// reported first.
				if (!returnResult.isError()) {
					localAlias = (String) returnResult.getReturnResult();

					// The type tag is mandatory for evmon only
					if ("evmon".equalsIgnoreCase(processingCommand)) { //$NON-NLS-1$
						returnResult = getCmdParameterFromTag(TAG_EVM_TYPE, true);
						if (!returnResult.isError()) {
							evmType = (String) returnResult.getReturnResult();
						}
					} else {
						evmType = "N"; //$NON-NLS-1$
					}
				}
			}

			// Process the command
			if (!returnResult.isError()) {
				PEProperties.setExternalCallsMode(true);
				returnResult = PEConfig.commandEVMChange(
						localAlias, evmType, processingCommand, false, instanceID);
				PEProperties.setExternalCallsMode(false);
			}

			// The help shown follows the command. evmoff prints its help without a preceding empty
			// line.
			if (returnResult.isError()) {
				if ("evmon".equalsIgnoreCase(processingCommand)) { //$NON-NLS-1$
					PEProperties.toConsoleLn();
					PEConfig.commandHelp("evmon", true); //$NON-NLS-1$
				} else {
					PEConfig.commandHelp("evmoff", true); //$NON-NLS-1$
				}
			} else {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("INST_UPDATEDB_SUCCESS_UPDATE", new Object[0])); //$NON-NLS-1$
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER", //$NON-NLS-1$
						new Object[]{"restart".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Finished processEvmChange. " + returnResult.toTraceString()); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processEvmChange",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processEvmChange",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Processes the 'change Instance x' external commands.
	 * Instance-ID parameter is passed as string parameter to the call.
	 * @return PEResult the result of the operation.
	 */
	private static PEResult processChange() // NOPMD
	{
		PEResult returnResult = new PEResult();
		PEInstance instance = null;
		String str = null;  // NOPMD

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external change command..."); //$NON-NLS-1$

			int instanceID = -1;  // NOPMD
			String userID = ""; //$NON-NLS-1$ 
			String userPassword = ""; //$NON-NLS-1$

			// Get the instance number
			returnResult = getCmdInstanceID(false);
			if (!returnResult.isError()) {
				instanceID = ((Integer) returnResult.getReturnResult()).intValue();

				// Check if the instance exists in the master database
				returnResult = PEMasterDatabase.checkExistingInstanceID(instanceID);
			}
			if (!returnResult.isError()) {
				// Get the user ID
				returnResult = getCmdParameterFromTag(TAG_USER_ID, true);
			}
			if (!returnResult.isError()) {
				userID = (String) returnResult.getReturnResult();

				// The password is optional
				returnResult = getCmdParameterFromTag(TAG_USER_PASSWORD, false);
			}
			if (!returnResult.isError()) {
				userPassword = (String) returnResult.getReturnResult();
				// A password given on the command line is used as it stands. Only a missing or
				// empty one leads to the prompt, which repeats until checkUserPassword accepts the
				// entry or the request itself fails.
				if (null == userPassword || "".equals(userPassword) ) { //$NON-NLS-1$
					// No password on the command line, so ask for it
					// Request password for user until it is correct
					boolean displayHelp = true;
					do {
						returnResult = PEProperties.requestParameter(
								"change", //$NON-NLS-1$
								PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_PROMPT", new Object[0]), //$NON-NLS-1$
								// Display only if this is the first time we ask this question
								PEProperties.getNLSMessage("CFG_COMMON_PASSWORD_HINT", new Object[0]), //$NON-NLS-1$
								"", //$NON-NLS-1$
								true, displayHelp, false);
						// This is read before the error test, and the value is used only when the
						// request returned no error.
						str = (String) returnResult.getReturnResult();
						if (!returnResult.isError()) {
							// Check for illegal characters and length of password
							returnResult = PEConfigGUI.checkUserPassword(str);
							if (returnResult.isError()) {
								// We do not break the loop here but just continue so the user can reenter valid user password
								// Report an error which indicated illegal characters in password
								PEProperties.toConsoleLn();
								PEProperties.toConsole(returnResult.getErrorMessage());
								PEProperties.toConsoleLn();
							} else {
								// Password is OK
								returnResult.clearError();
								// Accept the new password
								userPassword = str;
								// The loop is left with the error cleared and the checked password
								// kept. The help hint is shown only on the first prompt, because
								// displayHelp is reset after a rejected entry.
								break;
							}
						} else {
							// Break in case of an error
							break;
						}
						// No help any more
						displayHelp = false;
					} while(true);

					PEProperties.toConsoleLn();
				}
			}

			if (!returnResult.isError()) {
				// Start to change the instance
				instance = PEMasterDatabase.findInstanceWithID(instanceID);

				// The pending-changes state is taken for this instance before the new user and
				// password are stored with updateInstance.
				instance.setInstanceChanged(PEServerInterface.checkIsChangesPendingFlag(instance));

				instance.setUserLogin(userID);
				instance.setUserPassword(userPassword);

				// Store the changed instance
				PEProperties.setExternalCallsMode(true);
				returnResult = PEMasterDatabase.updateInstance(instance);
				PEProperties.setExternalCallsMode(false);
			}

			// Any error, including a failed password request or update, shows the change help.
			if (returnResult.isError()) {
				PEProperties.toConsoleLn();
				PEConfig.commandHelp("change", true); //$NON-NLS-1$
				PEProperties.toConsoleLn();
			} else {
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_CHANGE_SUCCESS_MSG", new Object[0])); //$NON-NLS-1$
				PEProperties.toConsoleLn();
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER", //$NON-NLS-1$
						new Object[]{"restart".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 0, 0, 3, "Finished processChange. " + returnResult.toTraceString()); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processChange",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processChange",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Scrambles an existing usual (clear text) silent config file. 
	 * @return a PEResult object with the result of this operation.
	 */
	private static PEResult processCrypt()
	{
		PEResult returnResult = new PEResult();

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external crypt command...");          //$NON-NLS-1$

			// Check that the file can be read
			try {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,PEProperties.getEnglishNLSMessage("SILENT_FILE_CHECKING", new Object[0])); //$NON-NLS-1$
				// Without a file argument, getStringParameter gives "", which canRead reports as
				// false, giving error 1022.
				File cryptFile = new File(getStringParameter());
				if (!cryptFile.canRead()) {
					returnResult.setErrorCode(1022);
					returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_FILE_NO_ACCESS", new Object[]{getStringParameter()})); //$NON-NLS-1$
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_FILE_NO_ACCESS", new Object[]{getStringParameter()})); //$NON-NLS-1$
				} else {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,PEProperties.getEnglishNLSMessage("SILENT_FILE_OK", new Object[]{getStringParameter()}));		 //$NON-NLS-1$	
				}
			} catch (Exception e) {
				returnResult.setErrorCode(1022);
				returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_FILE_NO_ACCESS", new Object[]{getStringParameter()})); //$NON-NLS-1$
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_FILE_NO_ACCESS", new Object[]{getStringParameter()})); //$NON-NLS-1$
				PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 1022, 0, e.toString());
			}
			
			if (!returnResult.isError()) {
				// The file is handed to PESilent only after the access check passed.
				returnResult = PESilent.processCrypt(getStringParameter());
			}
			
			// Any error from the access check or from PESilent shows the crypt help.
			if (returnResult.isError()) {
				PEProperties.toConsoleLn();
				PEConfig.commandHelp("crypt", true); //$NON-NLS-1$
				PEProperties.toConsoleLn();
			}
			
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Finished processCrypt. " + returnResult.toTraceString()); //$NON-NLS-1$ 


		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processCrypt",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processCrypt",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Processes the 'removedb Instance x' external commands.
	 * Instance-ID parameter is passed as string parameter to the call.
	 * @return PEResult the result of the operation.
	 */
	private static PEResult processRemoveDb()
	{
		PEResult returnResult = new PEResult();

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,"Processing external processRemoveDb command..."); //$NON-NLS-1$

			int instanceID = -1;  // NOPMD
			String localAlias = ""; //$NON-NLS-1$

			// It is possible to enter no keep/uncat parameter
			// and the default value (keep) will be set then.
			String keepUncatParameter = null;  // NOPMD

			// Get the instance number
			returnResult = getCmdInstanceID(false);
			if (!returnResult.isError()) {
				instanceID = ((Integer) returnResult.getReturnResult()).intValue();

				// Tag is mandatory
				returnResult = getCmdParameterFromTag(TAG_LOCAL_ALIAS, true);
			}
			// The remove call runs only when the instance and local alias were read. The keep or
			// uncat value is optional and never sets an error.
			if (!returnResult.isError()) {
				localAlias = (String) returnResult.getReturnResult();

				// Keep/uncat is optional
				keepUncatParameter = getCmdKeepUncatParameter();
				// Without a keep or uncat token the node entry is kept.
				if (keepUncatParameter == null || "".equals(keepUncatParameter)) { //$NON-NLS-1$
					PEProperties.toConsoleLn();
					PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_EXTERN_KEEP_UNCAT_NOT_FOUND", new Object[0])); //$NON-NLS-1$
					// Default value is to keep the node entry
					keepUncatParameter = "keep"; //$NON-NLS-1$
				}
			}

			// Process the command
			if (!returnResult.isError()) {
				PEProperties.setExternalCallsMode(true);
				returnResult = PEConfig.commandRemoveDatabase(
						localAlias, false, keepUncatParameter, false, instanceID);
				PEProperties.setExternalCallsMode(false);
			}

			// Code 1026 is handled as a warning. The success and restart messages are still shown,
			// and the warning text is printed and cleared, so the command ends without an error.
			if (returnResult.isError() && returnResult.getErrorCode() != 1026) {
				PEProperties.toConsoleLn();
				PEConfig.commandHelp("removedb", true); //$NON-NLS-1$
			} else {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						PEProperties.getEnglishNLSMessage("INST_REMOVEDB_SUCCESS_REMOVE", new Object[]{localAlias}) ); //$NON-NLS-1$
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("INST_REMOVEDB_SUCCESS_REMOVE", //$NON-NLS-1$
						new Object[]{localAlias}));
				PEProperties.toConsoleLn();
				
				if (returnResult.getErrorCode() == 1026) {
					// Report the warning and display it to user as well, and clear it
					PEProperties.toConsoleLn(returnResult.getErrorMessage());
					returnResult.clearError();
				}

				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						PEProperties.getEnglishNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER", //$NON-NLS-1$
						new Object[]{"restart".toUpperCase(Locale.ENGLISH)}) ); //$NON-NLS-1$
				PEProperties.toConsoleLn(PEProperties.getNLSMessage("CFG_ACTIVATE_RESTART_PE_SERVER", //$NON-NLS-1$
						new Object[]{"restart".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Finished processRemoveDb. " + returnResult.toTraceString()); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processRemoveDb",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"processRemoveDb",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Internal initialization of command arguments.
	 * 
	 * @param argsPassed Arguments passed to OS.
	 * @return PEResult of the operation.
	 * 
	 */
	static PEResult initialise(String[] argsPassed)  // NOPMD
	{
		PEResult returnResult = new PEResult();
		boolean commandAccepted = false;

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"separator"); //$NON-NLS-1$
			           
			// A null argsPassed already fails here and ends in the catch with code 1100, leaving
			// systemArgs unchanged.
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Initializing external commands with " + Arrays.asList(argsPassed) +
					", length [" + argsPassed.length + "] parameters..."); //$NON-NLS-1$ //$NON-NLS-2$

			if (argsPassed.length > 0) {
				// Accept all arguments that are not spaces
				ArrayList<String> acceptedArgs = new ArrayList<String>( 1 );
				String arg = null;  // NOPMD
				for (int i = 0; i < argsPassed.length; i++) {
					arg = argsPassed[i];
					arg = (arg == null ? "" : arg.trim()); //$NON-NLS-1$
					if (!"".equals(arg)) { //$NON-NLS-1$
						acceptedArgs.add(arg);
					}
				}

				if (acceptedArgs.size() > 0) {
					// toArray fills the given one-element array when exactly one argument is
					// accepted and allocates a right-sized array otherwise. For example, {" list
					// ", "", null, "-id", "2"} becomes {"list", "-id", "2"}. After initialise,
					// systemArgs is never null, so the null checks elsewhere only matter when a
					// method runs before initialise.
					systemArgs = acceptedArgs.toArray(new String[1]);
				} else {
					// Arguments that are all blank or null leave an empty array, which
					// isInteractiveMode reads as interactive mode, so no external command is
					// dispatched.
					systemArgs = new String[0];
				}

				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						"Parameters accepted : " + Arrays.asList(systemArgs) + //$NON-NLS-1$
						", length [" + acceptedArgs.size() + "]."); //$NON-NLS-1$
			} else {
				// No elements in the list
				systemArgs = new String[0];
			}
			
			// Dispatch the external command
			if (!isInteractiveMode() ) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Checking external commands..."); //$NON-NLS-1$

				// Each command is tested on its own, not with else-if, and getMainCommand is
				// re-read for every test. crypt, deinstall, silentdeinstall and help run right
				// here. The other commands only mark themselves accepted and set
				// skipMasterDatabase, and are run later by logic().
				if ("crypt".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					skipMasterDatabase = true;
					commandAccepted = true;
					returnResult = processCrypt();
				}

				if ("deinstall".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					skipMasterDatabase = true;
					commandAccepted = true;
					returnResult = processDeinstall(false);
				}

				if ("silentdeinstall".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					skipMasterDatabase = true;
					commandAccepted = true;
					returnResult = processDeinstall(true);
				}

				if ("migrate".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					// migrate needs the master database and is run in logic(), not here.
					skipMasterDatabase = false;
					commandAccepted = true;
				}

				if ("listfile".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;

					// Check that a file name was passed
					if (!isStringSpecified()) {
						returnResult.setErrorCode(1106);
						returnResult.setErrorMessage(PEProperties.getNLSMessage(
								"CFG_LIST_NO_FILE_PASSED", //$NON-NLS-1$
								new Object[]{"listfile".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
								"CFG_LIST_NO_FILE_PASSED", //$NON-NLS-1$
								new Object[]{"listfile".toUpperCase(Locale.ENGLISH)})); //$NON-NLS-1$
						PEProperties.toConsoleLn();
						PEConfig.commandHelp("listfile", true); //$NON-NLS-1$
					}
				}

				if ("list".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}

				if ("silent".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;

					// A missing file name stops the silent command before any file access and
					// shows its help.
					if (!isStringSpecified()) {
						returnResult.setErrorCode(1106);
						returnResult.setErrorMessage(PEProperties.getNLSMessage(
								"CFG_SILENT_NO_FILE_PASSED", new Object[0])); //$NON-NLS-1$
						returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
								"CFG_SILENT_NO_FILE_PASSED", new Object[0])); //$NON-NLS-1$
						PEProperties.toConsoleLn();
						PEConfig.commandHelp("silent", true); //$NON-NLS-1$
					}

					// Check that the silent config file can be read before processing it
					if (!returnResult.isError()) {
						try {						
							PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,PEProperties.getEnglishNLSMessage("SILENT_FILE_CHECKING", new Object[0])); //$NON-NLS-1$
							// ready() is false for an empty file, so an empty silent file is
							// refused the same way as an unreadable one. A file that cannot be
							// opened throws and lands in the catch with 1022.
							FileReader reader = new FileReader(getStringParameter());
							if (!reader.ready()) {
								returnResult.setErrorCode(1022);
								returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_FILE_NO_ACCESS", new Object[]{getStringParameter()})); //$NON-NLS-1$
								returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_FILE_NO_ACCESS", new Object[]{getStringParameter()})); //$NON-NLS-1$
								PEProperties.toConsoleLn();
								PEConfig.commandHelp("silent", true); //$NON-NLS-1$
							} else {
								PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,PEProperties.getEnglishNLSMessage("SILENT_FILE_OK", new Object[]{getStringParameter()}));		 //$NON-NLS-1$	
							}	
							// The reader is opened only to test access. A failing close is logged
							// and does not turn the check into an error.
							try {
								// As we are testing only, we have to close the file again
								reader.close();
							} catch (Exception eClose) {
								PEProperties.writeToLog(CLASS_LOG_HEADER, 4, 0, 0,eClose.toString());
							}
						} catch (Exception e) {
							returnResult.setErrorCode(1022);
							returnResult.setErrorMessage(PEProperties.getNLSMessage("SILENT_FILE_NO_ACCESS", new Object[]{getStringParameter()})); //$NON-NLS-1$
							returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage("SILENT_FILE_NO_ACCESS", new Object[]{getStringParameter()})); //$NON-NLS-1$
							PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 1022, 0, e.toString());
							PEProperties.toConsoleLn();
							PEConfig.commandHelp("silent", true); //$NON-NLS-1$
						}
					}

					// PESilent is constructed only after the file check passed. logic() later runs
					// PESilent.execute for the same command.
					if (!returnResult.isError()) {
						// File is available, so the silent configuration is prepared by the constructor
						new PESilent(getStringParameter());
					}
				}

				if ("adddb".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}

				if ("removedb".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}

				if ("help".equalsIgnoreCase(getMainCommand()) || //$NON-NLS-1$
						"?".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					// Help reads nothing from the master database, so it is skipped.
					skipMasterDatabase = true;
					helpExternalCommands();
				}

				if ("enable".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}

				if ("restart".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}
				
				if ("disable".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}

				if ("change".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}

				if ("evmon".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}

				if ("evmoff".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
					commandAccepted = true;
					skipMasterDatabase = false;
				}

				// This also covers an argument made only of a dash. "-" becomes "" in
				// getMainCommand and matches no command. Help is shown, and the master database is
				// skipped.
				if (!commandAccepted) {
					// Display help and return an error
					skipMasterDatabase = true;  // NOPMD
					helpExternalCommands();

					returnResult.setErrorCode(1107);
					returnResult.setErrorMessage(PEProperties.getNLSMessage(
							"CFG_GENERAL_WRONG_COMMAND", //$NON-NLS-1$
							new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),  //$NON-NLS-1$
							"peconfig -" + "?".toUpperCase(Locale.ENGLISH)})); // $NON-NLS-1$ //$NON-NLS-2$
					returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
							"CFG_GENERAL_WRONG_COMMAND", //$NON-NLS-1$
							new Object[]{"peconfig -" + "help".toUpperCase(Locale.ENGLISH),  //$NON-NLS-1$
							"peconfig -" + "?".toUpperCase(Locale.ENGLISH)})); // $NON-NLS-1$ //$NON-NLS-2$
				}
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 2, 0, 0,
					"Finished initialise. " + returnResult.toTraceString() + ", Interactive [" + isInteractiveMode() + "]."); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"externalInitialise",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"externalInitialise",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * Logic of the PEconfig external commands. 
	 * @return PEResult of the operation.
	 */
	static PEResult logic()
	{
		PEResult returnResult = new PEResult();

		try {
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"separator"); //$NON-NLS-1$
			// Arrays.asList(systemArgs) throws when initialise has not run, because systemArgs is
			// still null. That ends in the catch with 1100.
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
					"Executing external logic, cmd=" + Arrays.asList(systemArgs) + ", interactive=[" + isInteractiveMode() //$NON-NLS-1$
					+ "], silent=[" + isSilentConfig() + "], skip=[" + skipMasterDatabase + "]." ); //$NON-NLS-1$

			// crypt, deinstall, silentdeinstall and help are not matched here because initialise
			// already ran them. For these and for unknown commands, the new, error-free result is
			// returned.
			if ("listfile".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = processListFile(getStringParameter());

			if ("silent".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						PEProperties.getEnglishNLSMessage("CFG_SILENT_ENTERING_SILENT_CFG", new Object[0]));  //$NON-NLS-1$
				PEProperties.toConsole(PEProperties.getNLSMessage("CFG_SILENT_ENTERING_SILENT_CFG", new Object[0]));  //$NON-NLS-1$
				PEProperties.toConsoleLn();
				returnResult = PESilent.execute();
			}
			if ("migrate".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = PEMigration.commandMigrate(false);

			if ("list".equalsIgnoreCase(getMainCommand())) { //$NON-NLS-1$
				// Get the id
				returnResult = getCmdInstanceID(true);

				if (!returnResult.isError()) {
					// Display the selected instances
					int id = ((Integer) returnResult.getReturnResult()).intValue();
					returnResult = PEConfig.commandListInstance(id);
				} else {
					PEProperties.toConsoleLn();
					PEConfig.commandHelp("list", true); //$NON-NLS-1$
				}
			}

			if ("adddb".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = processAddDb();

			if ("removedb".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = processRemoveDb();

			if ("enable".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = processEnable();

			if ("restart".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = processRestart();
			
			if ("disable".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = processDisable();

			if ("change".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = processChange();

			if ("evmon".equalsIgnoreCase(getMainCommand()) || //$NON-NLS-1$
					"evmoff".equalsIgnoreCase(getMainCommand())) //$NON-NLS-1$
				returnResult = processEvmChange();

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Finished external logic. " + returnResult.toTraceString()); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"externalLogic",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"externalLogic",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage());
		}

		return returnResult;
	}

	/**
	 * List current instances in a text file.
	 * 
	 * @param fileNamePassed Name of the file, must be specified as it is not an interactive mode, so 
	 *        text config information should be sent to a file.
	 * 
	 * @return PEResult of the operation.
	 *
	 */
	private static PEResult processListFile(String fileNamePassed)  // NOPMD
	{
		PEResult returnResult = new PEResult();
		PEInstance instance = null;

		// Every separator line in the file is built with this width.
		int separatorSize = 70;

		try {
			// Add a first line to the log file
			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"separator");        //$NON-NLS-1$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,"Processing external list command...");  //$NON-NLS-1$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,"Checking passed '" + fileNamePassed + "' file name..."); //$NON-NLS-1$

			// First clear the file to overwrite it if already exists
			// Check the file existence for legitimate file too
			try {
				// A null name becomes "" and surrounding blanks are removed before the file is
				// used.
				fileNamePassed = (fileNamePassed == null ? "" : fileNamePassed.trim()); //$NON-NLS-1$
				File listFile = new File(fileNamePassed);

				// delete followed by createNewFile truncates an existing file. If the delete
				// fails, createNewFile returns false and the run stops with 1022. An empty name
				// makes createNewFile throw, which also gives 1022.
				listFile.delete();

				if (!listFile.createNewFile()) {
					returnResult.setErrorCode(1022);
				}

				if (!returnResult.isError() && !listFile.canWrite() ) {
					// If the file can not be found or can not be written to, an error occurs
					returnResult.setErrorCode(1022);
				}
			} catch(Exception e) {
				returnResult.setErrorCode(1022);
			}

			// The message is set once here for all three file failures, which only set the code.
			if (returnResult.isError()) {
				returnResult.setErrorMessage(PEProperties.getNLSMessage(
						"CFG_LIST_FILE_ERROR", //$NON-NLS-1$
						new Object[]{fileNamePassed}));
				returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
						"CFG_LIST_FILE_ERROR", //$NON-NLS-1$
						new Object[]{fileNamePassed}));
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,returnResult.getEnglishMessage());        
			}

			// Open the master database and get instances from there
			if(!returnResult.isError()) {
				returnResult = PEMasterDatabase.processInstances();
			}

			// This call will load states of instances in memory
			if(!returnResult.isError()) {
				// The instance states are loaded after processInstances, because they belong to
				// the instances it read.
				PEServerInterface.getInstanceStates();
			}

			// Write the header of the file and then for each instance use expanded output
			if(!returnResult.isError()) {
				PEProperties.writeToFile(
						PEProperties.getNLSMessage("PRP_WELCOME_PE_SERVER", new Object[0]),  //$NON-NLS-1$
						fileNamePassed);    
				PEProperties.writeToFile(
						"", //$NON-NLS-1$
						fileNamePassed);    
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,"separator"); //$NON-NLS-1$
				PEProperties.writeToFile(
						PEProperties.prepareStringLength("-",  //$NON-NLS-1$
								"-", separatorSize, true),  //$NON-NLS-1$
								fileNamePassed);    
				PEProperties.writeToFile(
						"", //$NON-NLS-1$
						fileNamePassed);    

				// Display each instance
				int instancesCounter = PEMasterDatabase.size();

				// An empty master database writes a single notice between the header and the
				// trailer instead of instance blocks.
				if(instancesCounter != 0) {
					for(int i = 0; i < instancesCounter; i++) {
						instance = PEMasterDatabase.getInstanceWithArrayIndex(i);                      
						instance.displayExpandedContent(fileNamePassed);
						// A separator is written between instances only, not after the last one,
						// where the trailer adds the closing line. For example, 3 instances get 2
						// inner separators.
						if(i != (instancesCounter - 1)) {
							PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,"separator"); //$NON-NLS-1$
							PEProperties.writeToFile(
									PEProperties.prepareStringLength("-",  //$NON-NLS-1$
											"-", separatorSize, true),  //$NON-NLS-1$
											fileNamePassed);    
							PEProperties.writeToFile(
									"", //$NON-NLS-1$
									fileNamePassed);    
						}
					}
				} else {
					PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,
							PEProperties.getEnglishNLSMessage("CFG_GENERAL_EMPTY_INSTANCES", new Object[0]) ); //$NON-NLS-1$
					PEProperties.writeToFile(PEProperties.getNLSMessage(
							"CFG_GENERAL_EMPTY_INSTANCES", new Object[0]), //$NON-NLS-1$
							fileNamePassed);    
				}

				// Write the trailer of the file
				PEProperties.writeToFile(
						"", //$NON-NLS-1$
						fileNamePassed);    
				PEProperties.writeToFile(
						PEProperties.prepareStringLength("-",  //$NON-NLS-1$
								"-", separatorSize, true),  //$NON-NLS-1$
								fileNamePassed);    
				PEProperties.writeToLog(CLASS_LOG_HEADER, 1, 0, 0,"separator"); //$NON-NLS-1$
			}

			// In case of success, display a message to the logfile that operation finished
			// OK and display it to the user
			if (!returnResult.isError() ) {
				PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,
						PEProperties.getEnglishNLSMessage("CFG_LIST_SUCCESS", new Object[]{fileNamePassed}) ); //$NON-NLS-1$

				PEProperties.toConsoleLn();
				PEProperties.toConsole(PEProperties.getNLSMessage("CFG_LIST_SUCCESS", new Object[]{fileNamePassed}));  //$NON-NLS-1$
				PEProperties.toConsoleLn();
			}

			PEProperties.writeToLog(CLASS_LOG_HEADER, 3, 0, 0,"Finished commandListFile. " + returnResult.toTraceString() ); //$NON-NLS-1$
		} catch (Exception e) {
			returnResult.setErrorCode(1100);
			returnResult.setErrorMessage(PEProperties.getNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"commandListFile",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			returnResult.setEnglishMessage(PEProperties.getEnglishNLSMessage(
					"CFG_GENERAL_EXCEPTION", new Object[]{CLASS_LOG_HEADER,"commandListFile",e.toString()})); //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			PEProperties.writeToLog(CLASS_LOG_HEADER, 1, returnResult.getErrorCode(), 0, returnResult.getEnglishMessage() );
		}

		return returnResult;
	}
}
