package com.ibm.db2pm.pwh.conf.view;

import java.util.ListResourceBundle;

/**
 * Holds the English message texts for the configuration views, keyed as described at the table
 * below. The fully qualified class name is the base name that ResourceBundle.getBundle resolves.
 * Moving or renaming the class changes that name, and a getBundle call that still uses the old
 * name throws MissingResourceException. A bundle for a specific locale shares this base name with
 * a locale suffix added, and falls back to this class for any key it does not define. That makes
 * every key here the default text for all locales.
 */
public class CONF_NLS_MSG extends ListResourceBundle {

	private static final String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";


    /**
     * Each message number appears under three keys: MSG_ for the short message, EXP_ for the
     * explanation and USR_ for the user action. Code that builds a key from a prefix and a number
     * finds the other two texts only if all three rows exist, so a new message needs all three
     * rows, even if some are empty.
     */
    static final Object[][] contents = {
        // message ID        : MSG_1001
        // default message   : The process group name is missing.
        // description       : A process group name is not specified, or a name that contains only white-space characters is specified.
        // user action       : Specify a correct process group name.
        {"MSG_1001", "The process group name is missing."},
        {"EXP_1001", "A process group name is not specified, or a name that contains only white-space characters is specified."},
        {"USR_1001", "Specify a correct process group name."},

        // message ID        : MSG_1002
        // default message   : The process group name is not unique.
        // description       : A process group with this name already exists.
        // user action       : Specify a unique process group name.
        {"MSG_1002", "The process group name is not unique."},
        {"EXP_1002", "A process group with this name already exists."},
        {"USR_1002", "Specify a unique process group name."},

        // message ID        : MSG_1003
        // default message   : The description of the process group is missing.
        // description       : Every process group needs a description.
        // user action       : Specify a process group description.
        {"MSG_1003", "The description of the process group is missing."},
        {"EXP_1003", "Every process group needs a description."},
        {"USR_1003", "Specify a process group description."},

        // message ID        : MSG_1004
        // default message   : The process group description is too long.
        // description       : A process group description can contain a maximum of 80 characters.
        // user action       : Specify a shorter process group description.
        {"MSG_1004", "The process group description is too long."},
        {"EXP_1004", "A process group description can contain a maximum of 80 characters."},
        {"USR_1004", "Specify a shorter process group description."},

        // message ID        : MSG_1005
        // default message   : The process group cannot be deleted.
        // description       : All processes of the process group to be deleted must have the status 'IN DEFINITION'.
        // user action       : Check the status of all processes and delete the process group again.
        {"MSG_1005", "The process group cannot be deleted."},
        {"EXP_1005", "All processes of the process group to be deleted must have the status 'IN DEFINITION'."},
        {"USR_1005", "Check the status of all processes and delete the process group again."},

        // message ID        : MSG_1101
        // default message   : The process name is missing.
        // description       : A process name is not specified, or a name that contains only white-space characters is specified.
        // user action       : Specify a correct process name.
        {"MSG_1101", "The process name is missing."},
        {"EXP_1101", "A process name is not specified, or a name that contains only white-space characters is specified."},
        {"USR_1101", "Specify a correct process name."},

        // message ID        : MSG_1102
        // default message   : The process name is not unique.
        // description       : A process with this name already exists in the specified process group.
        // user action       : Specify a unique process name.
        {"MSG_1102", "The process name is not unique."},
        {"EXP_1102", "A process with this name already exists in the specified process group."},
        {"USR_1102", "Specify a unique process name."},

        // message ID        : MSG_1103
        // default message   : The description of the process is missing.
        // description       : Every process needs a description.
        // user action       : Specify a process description.
        {"MSG_1103", "The description of the process is missing."},
        {"EXP_1103", "Every process needs a description."},
        {"USR_1103", "Specify a process description."},

        // message ID        : MSG_1104
        // default message   : The process description is too long.
        // description       : A process description can contain a maximum of 80 characters.
        // user action       : Specify a shorter process description.
        {"MSG_1104", "The process description is too long."},
        {"EXP_1104", "A process description can contain a maximum of 80 characters."},
        {"USR_1104", "Specify a shorter process description."},

        // message ID        : MSG_1105
        // default message   : The process cannot be deleted.
        // description       : A process to be deleted must have the status 'IN DEFINITION'.
        // user action       : Change the process status and delete the process again.
        {"MSG_1105", "The process cannot be deleted."},
        {"EXP_1105", "A process to be deleted must have the status 'IN DEFINITION'."},
        {"USR_1105", "Change the process status and delete the process again."},

        // message ID        : MSG_1106
        // default message   : The process cannot be renamed.
        // description       : A process to be renamed must have the status 'IN DEFINITION'.
        // user action       : Change the process status and rename the process again.
        {"MSG_1106", "The process cannot be renamed."},
        {"EXP_1106", "A process to be renamed must have the status 'IN DEFINITION'."},
        {"USR_1106", "Change the process status and rename the process again."},

        // message ID        : MSG_1109
        // default message   : The process cannot be activated.
        // description       : A process to be activated must have one or more steps.
        // user action       : Add steps to the process and activate the process again.
        {"MSG_1109", "The process cannot be activated."},
        {"EXP_1109", "A process to be activated must have one or more steps."},
        {"USR_1109", "Add steps to the process and activate the process again."},

        // message ID        : MSG_1107
        // default message   : No more step can be added to the selected process.
        // description       : The current step sequence is correct but cannot be changed further.
        // user action       : Delete one or more steps or choose another process.
        {"MSG_1107", "No more step can be added to the selected process."},
        {"EXP_1107", "The current step sequence is correct but cannot be changed further."},
        {"USR_1107", "Delete one or more steps or choose another process."},

        // message ID        : MSG_1108
        // default message   : No step can be added to the selected process.
        // description       : To add one or more steps to a process, the process must have the status 'IN DEFINITION'.
        // user action       : Change the process status and add the step again.
        {"MSG_1108", "No step can be added to the selected process."},
        {"EXP_1108", "To add one or more steps to a process, the process must have the status 'IN DEFINITION'."},
        {"USR_1108", "Change the process status and add the step again."},

        // message ID        : MSG_1110
        // default message   : This process is a template and cannot be edited.
        // description       : You can use templates as a basis for your own processes.
        // user action       : Copy this process to another process group and edit it.
        {"MSG_1110", "This process is a template and cannot be edited."},
        {"EXP_1110", "You can use templates as a basis for your own processes."},
        {"USR_1110", "Copy this process to another process group and edit it."},

        // message ID        : MSG_1201
        // default message   : The description of the step is missing.
        // description       : Every step needs a description.
        // user action       : Specify a step description.
        {"MSG_1201", "The description of the step is missing."},
        {"EXP_1201", "Every step needs a description."},
        {"USR_1201", "Specify a step description."},

        // message ID        : MSG_1202
        // default message   : The step input data set is missing.
        // description       : Every step needs an input data set.
        // user action       : Specify an input data set name.
        {"MSG_1202", "The step input data set is missing."},
        {"EXP_1202", "Every step needs an input data set."},
        {"USR_1202", "Specify an input data set name."},

        // message ID        : MSG_1203
        // default message   : The step description is too long.
        // description       : A step description can contain a maximum of 80 characters.
        // user action       : Specify a shorter step description.
        {"MSG_1203", "The step description is too long."},
        {"EXP_1203", "A step description can contain a maximum of 80 characters."},
        {"USR_1203", "Specify a shorter step description."},

        // message ID        : MSG_1205
        // default message   : The step cannot be copied.
        // description       : A process that can hold this step as the last step in its step sequence does not exist.
        // user action       : Create a new process and copy the step to it.
        {"MSG_1205", "The step cannot be copied."},
        {"EXP_1205", "A process that can hold this step as the last step in its step sequence does not exist."},
        {"USR_1205", "Create a new process and copy the step to it."},

        // message ID        : MSG_1206
        // default message   : The step cannot be deleted.
        // description       : The process to which the step to be deleted belongs must have the status 'IN DEFINITION'.
        // user action       : Change the process status and delete the step again.
        {"MSG_1206", "The step cannot be deleted."},
        {"EXP_1206", "The process to which the step to be deleted belongs must have the status 'IN DEFINITION'."},
        {"USR_1206", "Change the process status and delete the step again."},

        // message ID        : MSG_1204
        // default message   : This step belongs to a process that does not have the status 'IN DEFINITION'.
        // description       : Only processes that have the status 'in definition' can be edited.
        // user action       : Change the process status to 'in definition'.
        {"MSG_1204", "This step belongs to a process that does not have the status 'IN DEFINITION'."},
        {"EXP_1204", "Only processes that have the status 'in definition' can be edited."},
        {"USR_1204", "Change the process status to 'in definition'."},

        // message ID        : MSG_1207
        // default message   : This step is a template and cannot be edited.
        // description       : You can use templates as a basis for your own steps.
        // user action       : Copy this step to another process and edit it.
        {"MSG_1207", "This step is a template and cannot be edited."},
        {"EXP_1207", "You can use templates as a basis for your own steps."},
        {"USR_1207", "Copy this step to another process and edit it."},

        // message ID        : MSG_1208
        // default message   : Incorrect step start time option specified.
        // description       : The start time option must have the following format: HH:MM
        // user action       : Specify a time according to the correct format description.
        {"MSG_1208", "Incorrect step start time option specified."},
        {"EXP_1208", "The start time option must have the following format: HH:MM"},
        {"USR_1208", "Specify a time according to the correct format description."},

        // message ID        : MSG_1401
        // default message   : No target table is specified in the LOAD command.
        // description       : To load performance data, at least one target table must be specified.
        // user action       : Specify at least one target table by using the check boxes.
        {"MSG_1401", "No target table is specified in the LOAD command."},
        {"EXP_1401", "To load performance data, at least one target table must be specified."},
        {"USR_1401", "Specify at least one target table by using the check boxes."},

        // message ID        : MSG_1402
        // default message   : The text of the advanced option in the LOAD command is too long.
        // description       : The text area of the advanced option can contain a maximum of 200 characters.
        // user action       : Specify a shorter text for the advanced option.
        {"MSG_1402", "The text of the advanced option in the LOAD command is too long."},
        {"EXP_1402", "The text area of the advanced option can contain a maximum of 200 characters."},
        {"USR_1402", "Specify a shorter text for the advanced option."},

        // message ID        : MSG_1601
        // default message   : No input data set is specified for the report.
        // description       : Every report step must have one or more input data sets.
        // user action       : Specify at least one input data set.
        {"MSG_1601", "No input data set is specified for the report."},
        {"EXP_1601", "Every report step must have one or more input data sets."},
        {"USR_1601", "Specify at least one input data set."},

        // message ID        : MSG_1613
        // default message   : The name of the input data set is not unique.
        // description       : There is already an entry for this data set in the list of input data sets.
        // user action       : Specify a unique name for the input data set.
        {"MSG_1613", "The name of the input data set is not unique."},
        {"EXP_1613", "There is already an entry for this data set in the list of input data sets."},
        {"USR_1613", "Specify a unique name for the input data set."},

        // message ID        : MSG_1607
        // default message   : The name of the input data set is missing.
        {"MSG_1607", "The name of the input data set is missing."},
        {"EXP_1607", ""},
        {"USR_1607", ""},

        // message ID        : MSG_1602
        // default message   : The report is not correct.
        // description       : A correct report consists of at least one report set command with at least one subcommand.
        // user action       : Add a report set node and at least one subcommand node to each report set node to the report tree.
        {"MSG_1602", "The report is not correct."},
        {"EXP_1602", "A correct report consists of at least one report set command with at least one subcommand."},
        {"USR_1602", "Add a report set node and at least one subcommand node to each report set node to the report tree."},

        // message ID        : MSG_1603
        // default message   : The combination of STATISTICS report subcommands is not correct.
        // description       : You cannot specify the REDUCE subcommand without specifiying at least one REPORT or SAVE subcommand.
        // user action       : Add a REPORT or SAVE subcommand node to the report tree.
        {"MSG_1603", "The combination of STATISTICS report subcommands is not correct."},
        {"EXP_1603", "You cannot specify the REDUCE subcommand without specifiying at least one REPORT or SAVE subcommand."},
        {"USR_1603", "Add a REPORT or SAVE subcommand node to the report tree."},

        // message ID        : MSG_1605
        // default message   : The combination of ACCOUNTING report subcommands is not correct.
        // description       : When you specify the REDUCE subcommand, you must specify at least one REPORT or SAVE subcommand.
        // user action       : Add a REPORT or SAVE subcommand node to the report tree.
        {"MSG_1605", "The combination of ACCOUNTING report subcommands is not correct."},
        {"EXP_1605", "When you specify the REDUCE subcommand, you must specify at least one REPORT or SAVE subcommand."},
        {"USR_1605", "Add a REPORT or SAVE subcommand node to the report tree."},

        // message ID        : MSG_1604
        // default message   : No exception threshold data set is specified for the report.
        // description       : When you request exception processing in a REPORT, TRACE, or FILE subcommand, you must specify at least one exception threshold data set.
        // user action       : Specify at least one exception threshold data set.
        {"MSG_1604", "No exception threshold data set is specified for the report."},
        {"EXP_1604", "When you request exception processing in a REPORT, TRACE, or FILE subcommand, you must specify at least one exception threshold data set."},
        {"USR_1604", "Specify at least one exception threshold data set."},

        // message ID        : MSG_1606
        // default message   : Incorrect range value specified.
        // description       : The generic form (*) can be used only in the last character position in range values!
        // user action       : Specify a correct range value.
        {"MSG_1606", "Incorrect range value specified."},
        {"EXP_1606", "The generic form (*) can be used only in the last character position in range values!"},
        {"USR_1606", "Specify a correct range value."},

        // message ID        : MSG_1611
        // default message   : Missing value in range definition.
        // description       : A minimum and a maximum value have to be specified.
        // user action       : Specify a minimum and a maximum range value.
        {"MSG_1611", "Missing value in range definition."},
        {"EXP_1611", "A minimum and a maximum value have to be specified."},
        {"USR_1611", "Specify a minimum and a maximum range value."},

        // message ID        : MSG_1612
        // default message   : No value specified.
        {"MSG_1612", "No value specified."},
        {"EXP_1612", ""},
        {"USR_1612", ""},

        // message ID        : MSG_1614
        // default message   : The value is not unique.
        // description       : There is already an entry for this value in the list of values.
        // user action       : Specify a value that is currently not listed in the list of values.
        {"MSG_1614", "The value is not unique."},
        {"EXP_1614", "There is already an entry for this value in the list of values."},
        {"USR_1614", "Specify a value that is currently not listed in the list of values."},

        // message ID        : MSG_1608
        // default message   : Inconsistent DFSORT options specified.
        // description       : Only one DFSORT option is specified.
        // user action       : Specify the missing option or delete the specified option value.
        {"MSG_1608", "Inconsistent DFSORT options specified."},
        {"EXP_1608", "Only one DFSORT option is specified."},
        {"USR_1608", "Specify the missing option or delete the specified option value."},

        // message ID        : MSG_1609
        // default message   : Inconsistent trace file options specified.
        // description       : Only one trace file option is specified.
        // user action       : Specify the missing option or delete specified option value.
        {"MSG_1609", "Inconsistent trace file options specified."},
        {"EXP_1609", "Only one trace file option is specified."},
        {"USR_1609", "Specify the missing option or delete specified option value."},

        // message ID        : MSG_1610
        // default message   : Too many report step input data sets specified.
        // description       : The size of the input data set list is limited to 175 characters.
        // user action       : Remove one or more input data sets from the list.
        {"MSG_1610", "Too many report step input data sets specified."},
        {"EXP_1610", "The size of the input data set list is limited to 175 characters."},
        {"USR_1610", "Remove one or more input data sets from the list."},

        // message ID        : MSG_1702
        // default message   : Incorrect FROM DATE option specified in the GLOBAL command.
        // description       : The FROM DATE option must have the following format: mm/dd/yy The date must represent an existing day.
        // user action       : Specify an existing date according to the correct format description.
        {"MSG_1702", "Incorrect FROM DATE option specified in the GLOBAL command."},
        {"EXP_1702", "The FROM DATE option must have the following format: mm/dd/yy The date must represent an existing day."},
        {"USR_1702", "Specify an existing date according to the correct format description."},

        // message ID        : MSG_1701
        // default message   : Incorrect FROM TIME option specified in the GLOBAL command.
        // description       : The FROM TIME option must have the following format: hh:mm:ss.th
        // user action       : Specify a time according to the correct format description.
        {"MSG_1701", "Incorrect FROM TIME option specified in the GLOBAL command."},
        {"EXP_1701", "The FROM TIME option must have the following format: hh:mm:ss.th"},
        {"USR_1701", "Specify a time according to the correct format description."},

        // message ID        : MSG_1704
        // default message   : Incorrect TO DATE option specified in the GLOBAL command.
        // description       : The TO DATE option must have the following format: mm/dd/yyThe date must represent an existing day.
        // user action       : Specify an existing date according to the correct format description.
        {"MSG_1704", "Incorrect TO DATE option specified in the GLOBAL command."},
        {"EXP_1704", "The TO DATE option must have the following format: mm/dd/yyThe date must represent an existing day."},
        {"USR_1704", "Specify an existing date according to the correct format description."},

        // message ID        : MSG_1703
        // default message   : Incorrect TO TIME option specified in the GLOBAL command.
        // description       : The TO TIME option must have the following format: hh:mm:ss.th
        // user action       : Specify a time according to the correct format description.
        {"MSG_1703", "Incorrect TO TIME option specified in the GLOBAL command."},
        {"EXP_1703", "The TO TIME option must have the following format: hh:mm:ss.th"},
        {"USR_1703", "Specify a time according to the correct format description."},

        // message ID        : MSG_1705
        // default message   : Incorrect TIMEZONE option specified in the GLOBAL command.
        // description       : The TIMEZONE option must have the following format: [+|-]hh:mm
        // user action       : Specify a time zone according to the correct format description.
        {"MSG_1705", "Incorrect TIMEZONE option specified in the GLOBAL command."},
        {"EXP_1705", "The TIMEZONE option must have the following format: [+|-]hh:mm"},
        {"USR_1705", "Specify a time zone according to the correct format description."},

        // message ID        : MSG_1706
        // default message   : The text of the INCLUDE option in the GLOBAL command is too long.
        // description       : The text area of the INCLUDE option can contain a maximum of 250 characters.
        // user action       : Specify a shorter text for the INCLUDE option.
        {"MSG_1706", "The text of the INCLUDE option in the GLOBAL command is too long."},
        {"EXP_1706", "The text area of the INCLUDE option can contain a maximum of 250 characters."},
        {"USR_1706", "Specify a shorter text for the INCLUDE option."},

        // message ID        : MSG_1707
        // default message   : The text of the EXCLUDE option in the GLOBAL command is too long.
        // description       : The text area of the EXCLUDE option can contain a maximum of 250 characters.
        // user action       : Specify a shorter text for the EXCLUDE option.
        {"MSG_1707", "The text of the EXCLUDE option in the GLOBAL command is too long."},
        {"EXP_1707", "The text area of the EXCLUDE option can contain a maximum of 250 characters."},
        {"USR_1707", "Specify a shorter text for the EXCLUDE option."},

        // message ID        : MSG_1801
        // default message   : Incorrect FROM TIME option specified in the STATISTICS subcommand.
        // description       : The FROM TIME option must have the following format: hh:mm:ss.th
        // user action       : Specify a time according to the correct format description.
        {"MSG_1801", "Incorrect FROM TIME option specified in the STATISTICS subcommand."},
        {"EXP_1801", "The FROM TIME option must have the following format: hh:mm:ss.th"},
        {"USR_1801", "Specify a time according to the correct format description."},

        // message ID        : MSG_1802
        // default message   : Incorrect FROM DATE option specified in the STATISTICS subcommand.
        // description       : The FROM DATE option must have the following format: mm/dd/yyThe date must represent an existing day.
        // user action       : Specify an existing date according to the correct format description.
        {"MSG_1802", "Incorrect FROM DATE option specified in the STATISTICS subcommand."},
        {"EXP_1802", "The FROM DATE option must have the following format: mm/dd/yyThe date must represent an existing day."},
        {"USR_1802", "Specify an existing date according to the correct format description."},

        // message ID        : MSG_1803
        // default message   : Incorrect TO TIME option specified in the STATISTICS subcommand.
        // description       : The TO TIME option must have the following format: hh:mm:ss.th
        // user action       : Specify a time according to the correct format description.
        {"MSG_1803", "Incorrect TO TIME option specified in the STATISTICS subcommand."},
        {"EXP_1803", "The TO TIME option must have the following format: hh:mm:ss.th"},
        {"USR_1803", "Specify a time according to the correct format description."},

        // message ID        : MSG_1804
        // default message   : Incorrect TO DATE option specified in the STATISTICS subcommand.
        // description       : The TO DATE option must have the following format: mm/dd/yyThe date must represent an existing day.
        // user action       : Specify an existing date according to the correct format description.
        {"MSG_1804", "Incorrect TO DATE option specified in the STATISTICS subcommand."},
        {"EXP_1804", "The TO DATE option must have the following format: mm/dd/yyThe date must represent an existing day."},
        {"USR_1804", "Specify an existing date according to the correct format description."},

        // message ID        : MSG_1806
        // default message   : The text of the INCLUDE option in the STATISTICS subcommand is too long.
        // description       : The text area of the INCLUDE option can contain a maximum of 250 characters.
        // user action       : Specify a shorter text for the INCLUDE option.
        {"MSG_1806", "The text of the INCLUDE option in the STATISTICS subcommand is too long."},
        {"EXP_1806", "The text area of the INCLUDE option can contain a maximum of 250 characters."},
        {"USR_1806", "Specify a shorter text for the INCLUDE option."},

        // message ID        : MSG_1807
        // default message   : The text of the EXCLUDE option in the STATISTICS subcommand is too long.
        // description       : The text area of the EXCLUDE option can contain a maximum of 250 characters.
        // user action       : Specify a shorter text for the EXCLUDE option.
        {"MSG_1807", "The text of the EXCLUDE option in the STATISTICS subcommand is too long."},
        {"EXP_1807", "The text area of the EXCLUDE option can contain a maximum of 250 characters."},
        {"USR_1807", "Specify a shorter text for the EXCLUDE option."},

        // message ID        : MSG_1851
        // default message   : Incorrect FROM TIME option specified in the ACCOUNTING subcommand.
        // description       : The FROM TIME option must have the following format: hh:mm:ss.th
        // user action       : Specify a time according to the correct format description.
        {"MSG_1851", "Incorrect FROM TIME option specified in the ACCOUNTING subcommand."},
        {"EXP_1851", "The FROM TIME option must have the following format: hh:mm:ss.th"},
        {"USR_1851", "Specify a time according to the correct format description."},

        // message ID        : MSG_1852
        // default message   : Incorrect FROM DATE option specified in the ACCOUNTING subcommand.
        // description       : The FROM DATE option must have the following format: mm/dd/yyThe date must represent an existing day.
        // user action       : Specify an existing date according to the correct format description.
        {"MSG_1852", "Incorrect FROM DATE option specified in the ACCOUNTING subcommand."},
        {"EXP_1852", "The FROM DATE option must have the following format: mm/dd/yyThe date must represent an existing day."},
        {"USR_1852", "Specify an existing date according to the correct format description."},

        // message ID        : MSG_1853
        // default message   : Incorrect TO TIME option specified in the ACCOUNTING subcommand.
        // description       : The TO TIME option must have the following format: hh:mm:ss.th
        // user action       : Specify a time according to the correct format description.
        {"MSG_1853", "Incorrect TO TIME option specified in the ACCOUNTING subcommand."},
        {"EXP_1853", "The TO TIME option must have the following format: hh:mm:ss.th"},
        {"USR_1853", "Specify a time according to the correct format description."},

        // message ID        : MSG_1854
        // default message   : Incorrect TO DATE option specified in the ACCOUNTING subcommand.
        // description       : The TO DATE option must have the following format: mm/dd/yyThe date must represent an existing day.
        // user action       : Specify an existing date according to the correct format description.
        {"MSG_1854", "Incorrect TO DATE option specified in the ACCOUNTING subcommand."},
        {"EXP_1854", "The TO DATE option must have the following format: mm/dd/yyThe date must represent an existing day."},
        {"USR_1854", "Specify an existing date according to the correct format description."},

        // message ID        : MSG_1855
        // default message   : The text of the INCLUDE option in the ACCOUNTING subcommand is too long.
        // description       : The text area of the INCLUDE option can contain a maximum of 250 characters.
        // user action       : Specify a shorter text for the INCLUDE option.
        {"MSG_1855", "The text of the INCLUDE option in the ACCOUNTING subcommand is too long."},
        {"EXP_1855", "The text area of the INCLUDE option can contain a maximum of 250 characters."},
        {"USR_1855", "Specify a shorter text for the INCLUDE option."},

        // message ID        : MSG_1856
        // default message   : The text of the EXCLUDE option in the ACCOUNTING subcommand is too long.
        // description       : The text area of the EXCLUDE option can contain a maximum of 250 characters.
        // user action       : Specify a shorter text for the EXCLUDE option.
        {"MSG_1856", "The text of the EXCLUDE option in the ACCOUNTING subcommand is too long."},
        {"EXP_1856", "The text area of the EXCLUDE option can contain a maximum of 250 characters."},
        {"USR_1856", "Specify a shorter text for the EXCLUDE option."},

        // message ID        : MSG_1857
        // default message   : The text of the ORDER option in the ACCOUNTING subcommand is too long.
        // description       : The text area of the ORDER option can contain a maximum of 200 characters.
        // user action       : Specify a shorter text for the ORDER option.
        {"MSG_1857", "The text of the ORDER option in the ACCOUNTING subcommand is too long."},
        {"EXP_1857", "The text area of the ORDER option can contain a maximum of 200 characters."},
        {"USR_1857", "Specify a shorter text for the ORDER option."},

        // message ID        : MSG_1858
        // default message   : The text of the TOP option in the ACCOUNTING subcommand is too long.
        // description       : The text area of the TOP option can contain a maximum of 250 characters.
        // user action       : Specify a shorter text for the TOP option.
        {"MSG_1858", "The text of the TOP option in the ACCOUNTING subcommand is too long."},
        {"EXP_1858", "The text area of the TOP option can contain a maximum of 250 characters."},
        {"USR_1858", "Specify a shorter text for the TOP option."},

        // message ID        : MSG_1859
        // default message   : The settings of the TOP filter dialog are not valid.
        // description       : At least one top field has to be selected if filter options are specified.
        // user action       : Specify at least one top field or delete filter option settings.
        {"MSG_1859", "The settings of the TOP filter dialog are not valid."},
        {"EXP_1859", "At least one top field has to be selected if filter options are specified."},
        {"USR_1859", "Specify at least one top field or delete filter option settings."},

        // message ID        : MSG_1901
        // default message   : No target table is specified in the LOAD SAVE subcommand.
        // description       : To load performance data, at least one target table must be specified.
        // user action       : Specify at least one target table by using the check boxes.
        {"MSG_1901", "No target table is specified in the LOAD SAVE subcommand."},
        {"EXP_1901", "To load performance data, at least one target table must be specified."},
        {"USR_1901", "Specify at least one target table by using the check boxes."},

        // message ID        : MSG_1902
        // default message   : The text of the advanced option in the LOAD SAVE subcommand is too long.
        // description       : The text area of the advanced option can contain a maximum of 200 characters.
        // user action       : Specify a shorter text for the advanced option.
        {"MSG_1902", "The text of the advanced option in the LOAD SAVE subcommand is too long."},
        {"EXP_1902", "The text area of the advanced option can contain a maximum of 200 characters."},
        {"USR_1902", "Specify a shorter text for the advanced option."},

        // message ID        : MSG_1903
        // default message   : No target table is specified in the LOAD FILE subcommand.
        // description       : To load performance data, at least one target table must be specified.
        // user action       : Specify at least one target table by using the check boxes.
        {"MSG_1903", "No target table is specified in the LOAD FILE subcommand."},
        {"EXP_1903", "To load performance data, at least one target table must be specified."},
        {"USR_1903", "Specify at least one target table by using the check boxes."},

        // message ID        : MSG_1904
        // default message   : The text of the advanced option in the LOAD FILE subcommand is too long.
        // description       : The text area of the advanced option can contain a maximum of 200 characters.
        // user action       : Specify a shorter text for the advanced option.
        {"MSG_1904", "The text of the advanced option in the LOAD FILE subcommand is too long."},
        {"EXP_1904", "The text area of the advanced option can contain a maximum of 200 characters."},
        {"USR_1904", "Specify a shorter text for the advanced option."},

        // message ID        : MSG_1951
        // default message   : The group or list identifier set name is missing.
        // description       : An identifier set name is not specified, or a name that contains only white-space characters is specified.
        // user action       : Specify a correct identifier set name.
        {"MSG_1951", "The group or list identifier set name is missing."},
        {"EXP_1951", "An identifier set name is not specified, or a name that contains only white-space characters is specified."},
        {"USR_1951", "Specify a correct identifier set name."},

        // message ID        : MSG_1952
        // default message   : Incorrect group or list identifier set name specified.
        // description       : The name of the identifier set must begin with a character in the range of A to Z.
        // user action       : Specify a correct identifier set name. A name consists of up to eight characters with no embedded spaces. The following characters are allowed: A-Z,_,#,$,0-9,@
        {"MSG_1952", "Incorrect group or list identifier set name specified."},
        {"EXP_1952", "The name of the identifier set must begin with a character in the range of A to Z."},
        {"USR_1952", "Specify a correct identifier set name. A name consists of up to eight characters with no embedded spaces. The following characters are allowed: A-Z,_,#,$,0-9,@"},

        // message ID        : MSG_1953
        // default message   : The group or list identifier set name is not unique.
        // description       : An identifier set with this name already exists in the report.
        // user action       : Specify a unique identifier set name.
        {"MSG_1953", "The group or list identifier set name is not unique."},
        {"EXP_1953", "An identifier set with this name already exists in the report."},
        {"USR_1953", "Specify a unique identifier set name."},

        // message ID        : MSG_1954
        // default message   : The GROUP or LIST node has no child nodes in the report tree.
        // description       : A correct report consists of a GROUP or a LIST node with at least one GROUP entity or LIST entity node.
        // user action       : Add an entity node to the GROUP or LIST node, or delete GROUP or LIST node.
        {"MSG_1954", "The GROUP or LIST node has no child nodes in the report tree."},
        {"EXP_1954", "A correct report consists of a GROUP or a LIST node with at least one GROUP entity or LIST entity node."},
        {"USR_1954", "Add an entity node to the GROUP or LIST node, or delete GROUP or LIST node."},

        // message ID        : MSG_1955
        // default message   : The GROUP entity or LIST entity node does not define values.
        // description       : A correct GROUP entity or LIST entity node has to define at least one value.
        // user action       : Define at least one value for the entity node or delete it.
        {"MSG_1955", "The GROUP entity or LIST entity node does not define values."},
        {"EXP_1955", "A correct GROUP entity or LIST entity node has to define at least one value."},
        {"USR_1955", "Define at least one value for the entity node or delete it."},

        // message ID        : MSG_1956
        // default message   : The GROUP entity or LIST entity values are too long.
        // description       : The sum of all identifier set values exceed the length limit of 50 characters.
        // user action       : Define shorter values for the identifier set entity node or delete some values.
        {"MSG_1956", "The GROUP entity or LIST entity values are too long."},
        {"EXP_1956", "The sum of all identifier set values exceed the length limit of 50 characters."},
        {"USR_1956", "Define shorter values for the identifier set entity node or delete some values."},

        // message ID        : MSG_1615
        // default message   : Delete the selected report tree node including all its child nodes?
        {"MSG_1615", "Delete the selected report tree node including all its child nodes?"},
        {"EXP_1615", ""},
        {"USR_1615", ""},

        // message ID        : MSG_1501
        // default message   : A syntax error occurred in the list of ranges at the cursor position.
        // description       : Only the following characters are allowed:
        //                     - digits: '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
        //                     - comma: ','
        //                     - dash: '-'
        // user action       : Remove incorrect characters and specify a list of ranges that are separated by a comma.
        {"MSG_1501", "A syntax error occurred in the list of ranges at the cursor position."},
        {"EXP_1501", "Only the following characters are allowed: \n- digits: '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'\n- comma: ',' \n- dash: '-'"},
        {"USR_1501", "Remove incorrect characters and specify a list of ranges that are separated by a comma."},

        // message ID        : MSG_1502
        // default message   : Incorrect value for the range minimum at the cursor position.
        // description       : Values must range from 0 to 59.
        // user action       : Correct the value for the range minimum.
        {"MSG_1502", "Incorrect value for the range minimum at the cursor position."},
        {"EXP_1502", "Values must range from 0 to 59."},
        {"USR_1502", "Correct the value for the range minimum."},

        // message ID        : MSG_1503
        // default message   : Incorrect value for the range maximum at the cursor position.
        // description       : Values must range from 0 to 59.
        // user action       : Correct the value for the range maximum.
        {"MSG_1503", "Incorrect value for the range maximum at the cursor position."},
        {"EXP_1503", "Values must range from 0 to 59."},
        {"USR_1503", "Correct the value for the range maximum."},

        // message ID        : MSG_1504
        // default message   : Incorrect value for the range minimum at the cursor position.
        // description       : Values must range from 1 to 31.
        // user action       : Correct the value for the range minimum.
        {"MSG_1504", "Incorrect value for the range minimum at the cursor position."},
        {"EXP_1504", "Values must range from 1 to 31."},
        {"USR_1504", "Correct the value for the range minimum."},

        // message ID        : MSG_1505
        // default message   : Incorrect value for the range maximum at the cursor position.
        // description       : Values must range from 1 to 31.
        // user action       : Correct the value for the range maximum.
        {"MSG_1505", "Incorrect value for the range maximum at the cursor position."},
        {"EXP_1505", "Values must range from 1 to 31."},
        {"USR_1505", "Correct the value for the range maximum."},

        // message ID        : MSG_1506
        // default message   : Incorrect value for the range minimum at the cursor position.
        // description       : Values must range from 1 to 12.
        // user action       : Correct the value for the range minimum.
        {"MSG_1506", "Incorrect value for the range minimum at the cursor position."},
        {"EXP_1506", "Values must range from 1 to 12."},
        {"USR_1506", "Correct the value for the range minimum."},

        // message ID        : MSG_1507
        // default message   : Incorrect value for the range maximum at the cursor position.
        // description       : Values must range from 1 to 12.
        // user action       : Correct the value for the range maximum.
        {"MSG_1507", "Incorrect value for the range maximum at the cursor position."},
        {"EXP_1507", "Values must range from 1 to 12."},
        {"USR_1507", "Correct the value for the range maximum."},

        // message ID        : MSG_1508
        // default message   : Incorrect value for the range minimum at the cursor position.
        // description       : Values must range from 0 to 23.
        // user action       : Correct the value for the range minimum.
        {"MSG_1508", "Incorrect value for the range minimum at the cursor position."},
        {"EXP_1508", "Values must range from 0 to 23."},
        {"USR_1508", "Correct the value for the range minimum."},

        // message ID        : MSG_1509
        // default message   : Incorrect value for the range maximum at the cursor position.
        // description       : Values must range from 0 to 23.
        // user action       : Correct the value for the range maximum.
        {"MSG_1509", "Incorrect value for the range maximum at the cursor position."},
        {"EXP_1509", "Values must range from 0 to 23."},
        {"USR_1509", "Correct the value for the range maximum."},

        // message ID        : MSG_1510
        // default message   : Incorrect value for the range minimum at the cursor position.
        // description       : Values must range from 2001 to 2999.
        // user action       : Correct the value for the range minimum.
        {"MSG_1510", "Incorrect value for the range minimum at the cursor position."},
        {"EXP_1510", "Values must range from 2001 to 2999."},
        {"USR_1510", "Correct the value for the range minimum."},

        // message ID        : MSG_1511
        // default message   : Incorrect value for the range maximum at the cursor position.
        // description       : Values must range from 2001 to 2999.
        // user action       : Correct the value for the range maximum.
        {"MSG_1511", "Incorrect value for the range maximum at the cursor position."},
        {"EXP_1511", "Values must range from 2001 to 2999."},
        {"USR_1511", "Correct the value for the range maximum."},

        // message ID        : MSG_1111
        // default message   : The process cannot be copied.
        // description       : A process group that can hold this process does not exist.
        // user action       : Create a new process group and copy the process to it.
        {"MSG_1111", "The process cannot be copied."},
        {"EXP_1111", "A process group that can hold this process does not exist."},
        {"USR_1111", "Create a new process group and copy the process to it."},

        // messages of the multiplatform step dialogs
        {"MSG_8001", "The specified database does not exist. Specify the name of an existing database."},
        {"EXP_8001", "The database is not registered for monitoring in this instance."},
        {"USR_8001", "Select a database that the server monitors."},

        {"MSG_8002", "Specify an event monitor name."},
        {"EXP_8002", "The step collects its events with an event monitor of this name."},
        {"USR_8002", "Type a name of up to 15 characters."},

        {"MSG_8006", "This step belongs to a public process of another user and cannot be changed."},
        {"EXP_8006", "Public processes of other users can only be viewed."},
        {"USR_8006", "Copy the process into a process group of your own to change its steps."},

        {"MSG_8007", "The value of the restriction is missing."},
        {"EXP_8007", "A restriction compares a column with a value."},
        {"USR_8007", "Type a value."},

        {"MSG_8008", "The restriction is not unique."},
        {"EXP_8008", "The column already has a restriction with this operator and value."},
        {"USR_8008", "Change the operator or the value."},

        {"MSG_8010", "Specify at least one database partition."},
        {"EXP_8010", "The step needs the partitions it works on."},
        {"USR_8010", "Select one or more partitions."},

        {"MSG_8011", "The date or time is not valid."},
        {"EXP_8011", ""},
        {"USR_8011", ""},

        {"MSG_8012", "The date is missing."},
        {"EXP_8012", "A fixed date is selected, but no date is specified."},
        {"USR_8012", "Specify a date."},

        {"MSG_8013", "The number of days is missing."},
        {"EXP_8013", "A relative date is selected, but no number of days is specified."},
        {"USR_8013", "Specify the number of days."},

        {"MSG_8014", "The time is missing."},
        {"EXP_8014", ""},
        {"USR_8014", "Specify a time."},

        {"MSG_8015", "The start date is later than the end date."},
        {"EXP_8015", ""},
        {"USR_8015", "Specify a start date that is not later than the end date."},

        {"MSG_8016", "The start time is not earlier than the end time."},
        {"EXP_8016", "Start and end are on the same day."},
        {"USR_8016", "Specify a start time that is earlier than the end time."},

        {"MSG_8017", "The start day is later than the end day."},
        {"EXP_8017", ""},
        {"USR_8017", "Specify a start day that is not later than the end day."},

        {"MSG_8018", "The start time is not earlier than the end time."},
        {"EXP_8018", "Start and end are on the same day."},
        {"USR_8018", "Specify a start time that is earlier than the end time."},

        {"MSG_8019", "Because the event monitor file size is greater than 20 MB, specify a file size that is a multiple of 10."},
        {"EXP_8019", ""},
        {"USR_8019", ""},

        {"MSG_8020", "The process cannot be run, because the database of its first step is not monitored."},
        {"EXP_8020", "The database was removed from the monitoring of the instance."},
        {"USR_8020", "Select a monitored database in the properties of the steps."},

        {"MSG_8021", "Specify a valid number between 10 and 99 for the HTML report size."},
        {"EXP_8021", "The size is given in megabytes."},
        {"USR_8021", ""},

        {"MSG_8022", "No WLM object is selected. Select at least one WLM object."},
        {"EXP_8022", ""},
        {"USR_8022", ""},

        {"MSG_8023", "Specify an elapsed time between one second and 12 hours."},
        {"EXP_8023", ""},
        {"USR_8023", ""},

        {"MSG_8024", "Specify a size for the event monitor file."},
        {"EXP_8024", "The size is given in pages of 4 KB."},
        {"USR_8024", ""},

        {"MSG_8025", "Currently no information is available about WLM object definitions."},
        {"EXP_8025", "The server has not yet collected the WLM definitions of the database."},
        {"USR_8025", ""},

        {"MSG_8026", "Database does not exist. Select another database in the CRD step."},
        {"EXP_8026", ""},
        {"USR_8026", ""},
    };//contents


    /**
     * ListResourceBundle calls this to fill its lookup table, and it returns the shared static
     * array itself rather than a copy. Every first column must be a String key. Every value here
     * is a String, which getString requires; a value of any other type would make getString throw
     * ClassCastException for that key.
     */
    protected Object[][] getContents() {
        return contents;
    }

}//CONF_NLS_MSG
