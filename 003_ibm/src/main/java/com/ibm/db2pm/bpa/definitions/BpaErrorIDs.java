/*
 * Assigns distinct integer message numbers to the analyzer's error, warning and question
 * conditions, grouped by range: general messages in the 5000s, format notes from 5100, long-term
 * analysis from 5800 and an internal error at 6000. The private constructor keeps the class from
 * being instantiated, so the IDs are read statically.
 */
package com.ibm.db2pm.bpa.definitions;

public class BpaErrorIDs
{
	/**
	 * No instances; only the static IDs are used.
	 */
	private BpaErrorIDs()
	{
	}

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
			+ "(C) Copyright Sample Vendor 1985, 2009.\n";

	//Buffer Pool Analyzer
	public static final int BPA_MESSAGE_BPD_TOO_OLD = 5000;
	/**
	 * Numbers rise within the block but skip some values, so a new ID should take an unused number
	 * rather than assume a continuous sequence.
	 */
	public static final int BPA_MESSAGE_OBJECT_SIZE_UNKNOWN = 5001;
	public static final int BPA_MESSAGE_OBJECTS_NOT_CORRECTLY_PLACED = 5002;
	public static final int BPA_MESSAGE_INVALID_DOUBLE_NUMBER = 5003;
	public static final int BPA_MESSAGE_NEGATIVE_VALUES_INVALID = 5004;
	public static final int BPA_MESSAGE_SUMMED_SIZE_CANNOT_BE_ZERO = 5005;
	public static final int BPA_MESSAGE_CHART_DATA_PROCESSING_IMPOSSIBLE = 5006;
	public static final int BPA_MESSAGE_DIRECTORY_DOES_NOT_EXIST = 5007;
	public static final int BPA_MESSAGE_NO_DATAVIEW_SELECTED = 5008;
	public static final int BPA_MESSAGE_INVALID_RECORD_TYPE = 5009;
	public static final int BPA_MESSAGE_ILLEGAL_RECORD_TYPE = 5010;
	public static final int BPA_MESSAGE_QUESTION_SAVE_PATTERN = 5014;

	/**
	 * 5016, 5020, 5024 and 5025 are not assigned in this block.
	 */
	public static final int BPA_CHARACTERISTICS_DATA_INVALID = 5015;
	public static final int BPA_ALL_VALUES_ARE_ZERO = 5017;
	public static final int BPA_MESSAGE_QUESTION_DELETE_DIR = 5018;
	public static final int BPA_DATABASE_NAME_LENGTH_NULL_OR_ZERO = 5019;
	public static final int BPA_STEP_DOES_NOT_EXIST = 5021;
	public static final int BPA_EVENT_FILE_DOES_NOT_EXIST = 5022;
	public static final int BPA_OUT_OF_MEMORY_ERROR = 5023;
	public static final int BPA_INVALID_TIMESTAMP_VALUE = 5026;
	public static final int BPA_INVALID_PARTITION_VALUE = 5027;
	public static final int BPA_TIME_TO_SMALLER_THAN_TIME_FROM = 5028;
	public static final int BPA_INVALID_TEMPLATE = 5029;
	public static final int BPA_NO_DATABASES_CONFIGURED = 5030;
	public static final int BPA_DATABASES_NO_DATA_AVAILABLE = 5031;
	public static final int BPA_INVALID_FILE_NAME = 5032;
	public static final int BPA_PARSE_BPD_OPL_NO_L_RECORDS = 5033;
	public static final int BPA_PARSE_BPD_OPL_FAILED = 5034;
	public static final int BPA_NOTHING_SELECTED_RECOMMENDED = 5035;
	public static final int BPA_NOTHING_SELECTED_USER_DEFINED = 5036;
	public static final int BPA_TARGET_HAS_NO_WRITE_ACCESS = 5037;
	public static final int BPA_MESSAGE_NO_VALID_OBJECT_RECORDS = 5038;
		
	/**
	 * A separate 51xx block; 5199 closes it.
	 */
	public static final int BPA_FTP_ASCII_MODE_USED = 5100;
	public static final int BPA_BPA_LONG_FORMAT = 5101;
	public static final int BPA_COMPLETELY_UNKNOWN = 5199;
	
	//Long Term Analysis
	public static final int LTA_MESSAGE_WRONG_DATE_FORMAT = 5800;
	public static final int LTA_MESSAGE_TO_AFTER_FROM = 5801;
	public static final int LTA_MESSAGE_DATE_OUT_OF_RECORDED_TIMEFRAME = 5802;
	public static final int LTA_MESSAGE_NO_BPD_FILE = 5803;
	public static final int LTA_MESSAGE_PARSING_FAILED = 5804;
	public static final int LTA_FILE_EXISTED_RENAMED = 5805;
	/**
	 * Despite its OBJ prefix, this continues the 58xx long-term analysis numbering.
	 */
	public static final int OBJ_INVALID_BP_NAMES = 5806;

	//Internal error
	public static final int BPA_MESSAGE_INTERNAL_ERROR = 6000;

}
