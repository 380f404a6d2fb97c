/*
 * Supplies localized message texts for lookup by key through the standard ResourceBundle
 * mechanism. The shared static table holds one row per key and getContents hands it to
 * ListResourceBundle, which reads it when a lookup first needs it. Each message number appears
 * under three keys with the prefixes MSG, EXP and USR, holding the message, its explanation and
 * the suggested user action.
 */
package com.ibm.db2pm.pwh.roa.view;

import java.util.ListResourceBundle;

/**
* These ResourceBundle contains all messages <br>
*
*/



public class ROA_NLS_MSG extends ListResourceBundle
{
  /**
   * Each row is a key and its text. A key must appear only once, and neither key nor text may be
   * null, because ListResourceBundle rejects null entries when it loads the table.
   */
  static final Object[][] contents = {
    {"MSG_4004","Interval start date and time is mandatory."},
    {"EXP_4004",""},
    {"USR_4004",""},

    {"MSG_4001","Invalid start date and time specified."},
    {"EXP_4001",""},
    {"USR_4001",""},

    {"MSG_4002","Invalid stop date and time specified."},
    {"EXP_4002",""},
    {"USR_4002",""},

    {"MSG_4003","No data returned for this analysis filter."},
    {"EXP_4003",""},
    {"USR_4003",""},

    {"MSG_4005","The minimum length of a variable name is 2 characters."},
    {"EXP_4005","A valid name of a variable consists of a colon followed by alphanumeric characters."},
    {"USR_4005",""},

    {"MSG_4006","The rules-of-thumb cluster is empty."},
    {"EXP_4006","The cluster contains no rules-of-thumb."},
    {"USR_4006","Create at least one rule in the empty cluster."},

    {"MSG_4101","ROT details not applicable."},
    {"EXP_4101","The attention value for the selection is null."},
    {"USR_4101","Make a selection with attention values OK, problem, or warning."},

    {"MSG_4102","Column details not available for the current view."},
    {"EXP_4102","There are no attention values for the selected ROT that qualify for current view."},
    {"USR_4102","Extend the view to Warning or All, respectively."},

    {"MSG_4103","Row details not available for the current view."},
    {"EXP_4103","There are no attention values for the selected ROT that qualify for current view."},
    {"USR_4103","Extend the view to Warning or All, respectively."},

    {"MSG_4104","No entries qualify for the selected view."},
    {"EXP_4104",""},
    {"USR_4104",""},

    {"MSG_4105","Column details are only available for columns referring to a timestamp or to rules of thumb."},
    {"EXP_4105","The selected column refers to an additional matrix column that is specified in the cluster definition."},
    {"USR_4105","Select the timestamp column to get row details or a column with the name of a rule of thumb to get column details."}

  };

  /**
   *
   * @return Object[][]
   */
  protected Object[][] getContents()
  {
    // The array itself is returned, not a copy.
    return contents;
  }

}
