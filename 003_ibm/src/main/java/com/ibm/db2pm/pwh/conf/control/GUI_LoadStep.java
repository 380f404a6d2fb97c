/*
 * Represents a LOAD utility step as a GUI entity and turns its string attributes into LOAD command
 * text. The constructor presets the name, flow control, resume and log values. getCommandText
 * writes the LOAD keyword and then appends one clause per attribute in a fixed order: input data
 * set, resume, share level, log, other options, table. Each clause helper returns an empty string
 * for a null attribute and otherwise starts its clause on a new line, indented by a prefix from
 * the indent table. The two subclasses in this package only preset attributes such as the table
 * name and reuse this text generation.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_LoadConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.conf.model.CONF_LoadStep;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

import java.util.StringTokenizer;

/**
 * Step type LOAD
 */
public class GUI_LoadStep extends GUI_Step implements GUI_Step_ZOS, DBC_Step, DBC_LoadConfiguration, GUI_Command {
    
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

    /**
     * Tab prefixes indexed by indent level; valid levels are 0 to 5, and any higher level makes
     * every clause helper throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] indent =
        {
        "",
        "\t",
        "\t\t",
        "\t\t\t",
        "\t\t\t\t",
        "\t\t\t\t\t"
        };
    
    /**
     * LC_INPUTDS, LC_SHRLEVEL, LC_OTHEROPTS and LC_TABLENAME are not set here, so their clauses
     * depend on what a caller or subclass sets later.
     */
    public GUI_LoadStep()
    {
        this.setString("S_NAME", "LOAD");
        this.setString("S_DESCRIPTION", "");
        this.setString("S_FLOWCNTL", "ON OK");
        this.setString("LC_RESUME", "RESUME YES");
        this.setString("LC_LOG", "LOG NO NOCOPYPEND");
    }

    public String getCommandText()
    {
        // Level 1 places every clause one tab under the LOAD keyword.
        int indentLevel = 1;
        String commandText = "LOAD";
        commandText += getCommandText(indentLevel);
        return commandText;
    }
    
    /**
     * The order of these appends fixes the order of the generated statement; for example, input
     * data set SYSREC plus the constructor defaults gives LOAD\n\tINDDN ( SYSREC )\n\tRESUME
     * YES\n\tLOG NO NOCOPYPEND, followed by any share level, options and table clauses.
     */
    protected String getCommandText(int indentLevel)
    {
        String commandText = ""; 
        commandText += getInputDataSetClauseText(indentLevel, this.getString("LC_INPUTDS"));
        commandText += getResumeClauseText(indentLevel, this.getString("LC_RESUME"));
        commandText += getSharelevelClauseText(indentLevel, this.getString("LC_SHRLEVEL"));
        commandText += getLogClauseText(indentLevel, this.getString("LC_LOG"));
        commandText += getOtherOptionClauseText(indentLevel, this.getString("LC_OTHEROPTS"));
        commandText += getTableClauseText(indentLevel, this.getString("LC_TABLENAME"));
        return commandText;
    }
    
    public String getInputDataSetClauseText(int indentLevel, String clause)
    {
        String clauseText = "";
        if (clause != null)
        {
            // The data set name is wrapped as INDDN ( name ) on its own indented line.
            clauseText = "\n" + indent[indentLevel] + "INDDN ( " + clause + " )";
        }
        return clauseText;
    }
    
    public String getLogClauseText(int indentLevel, String clause)
    {
        String clauseText = "";
        if (clause != null)
        {
            clauseText = "\n" + indent[indentLevel] + clause;
        }
        return clauseText;
    }
    
    public String getOtherOptionClauseText(int indentLevel, String clause)
    {
        String clauseText = ""; 
        if (clause != null)
        {
            // Splitting on newlines puts each line of the free-form options on its own indented
            // line; blank lines disappear because StringTokenizer skips empty tokens.
            StringTokenizer tokenizer = new StringTokenizer(clause, "\n");
            
            while (tokenizer.hasMoreTokens()) 
            {
                clauseText += "\n" + indent[indentLevel] + tokenizer.nextToken();
            }
            
        }
        return clauseText;
    }
    
    public String getResumeClauseText(int indentLevel, String clause)
    {
        String clauseText = "";
        if (clause != null)
        {
            clauseText = "\n" + indent[indentLevel] + clause;
        }
        return clauseText;
    }
    
    public String getSharelevelClauseText(int indentLevel, String clause)
    {
        String clauseText = "";
        if (clause != null)
        {
            clauseText = "\n" + indent[indentLevel] + clause;
        }
        return clauseText;
    }

    public String getTableClauseText(int indentLevel, String clause)
    {
        String clauseText = "";
        if (clause != null)
        {
            // Splitting on blanks turns a value such as "A B" into two lines, INTO TABLE A and
            // INTO TABLE B; a value of only blanks adds no clause.
            StringTokenizer tokenizer = new StringTokenizer(clause, " ");
            
            while (tokenizer.hasMoreTokens()) 
            {
                clauseText += "\n" + indent[indentLevel] + "INTO TABLE " + tokenizer.nextToken();
            }
        }
        return clauseText;
    }

    public String toString()
    {
        return "*** GUI_LoadStep ---\n" + super.toString() + "--- GUI_LoadStep ***\n" ;
    }
    
    /**
     * Create a <code>CONF_LoadStep</code> instance.
     * @return an instance of <code>CONF_LoadStep</code>
     * @throws CONF_Exception 
     */
    public CONF_Step createStepModelObject(CONF_SuperModel model, CONF_Process process) throws CONF_Exception
    {
        // Hands this entity, with the model and process, to a new CONF_LoadStep.
        return new CONF_LoadStep(model, process, this);
    }

    /**
     * Check compatibility with the given model object.
     * @param object In any case, an instance of <code>CONF_LoadStep</code> has to be relying behind the object. 
     */
    public boolean isCompatible(Object object)
    {
        return (object instanceof CONF_LoadStep);
    }

    /**
     * Returns an empty instance of LoadStep
     * @see com.ibm.db2pm.pwh.conf.control.GUI_Step#factory()
     */
    public GUI_Step factory()
    {
        // Returns a new instance that has only the constructor defaults, not a copy of this one's
        // attributes; a subclass that does not override this gets a plain GUI_LoadStep.
        return new GUI_LoadStep();
    }

    /**
     * Returns <code>this</code> instance.
     * @see com.ibm.db2pm.pwh.conf.control.GUI_Step_ZOS#getStepGuiEntity()
     */
    public GUI_Step getStepGuiEntity()
    {
        return this;
    }

}
