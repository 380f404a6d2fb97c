/*
 * Presets a LOAD step for statistics data: after the base defaults it sets the display name, the
 * target table and a type code, and it reuses the base command text unchanged.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

/**
 * Step type LOAD STATISTICS
 */
public class GUI_LoadStepStatistics extends GUI_LoadStep
{

    private static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM"+
        "\n"+
        "5724-F89"+
        "\n"+
        "5724-F90"+
        "\n"+
        "5655-J49"+
        "\n"+
        "5655-J50"+
        "\n"+
        "5697-H82"+
        "\n"+
        "\n"+
        "(C) Copyright IBM Corp. 1985, 2009."+
        "\n";

    public GUI_LoadStepStatistics()
    {
        super();
        this.setString("S_NLS_NAME", CONF_NLS_CONST.STEP_NAME_LOAD_STATISTICS);
        // This name contains no blanks, so it yields a single INTO TABLE clause.
        this.setString("LC_TABLENAME", "DB2PM_STAT_GENERAL");
        this.setString("LC_TYPE", "STATLOAD");
    }
    
}
