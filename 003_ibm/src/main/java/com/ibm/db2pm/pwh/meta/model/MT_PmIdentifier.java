package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.meta.db.DBE_MtPmIdentifier;

/**
 * The MT_PmIdentifier is a direct child of MT_PmIdentifierContext.
 * It represents a DB2 PM identifier keyword and its description.
 */
public class MT_PmIdentifier extends MT_Object
{

    private String keyword;
    private String description;

    public MT_PmIdentifier( MT_Model model,
                            Object parent,
                            DBE_MtPmIdentifier dbeMtPmIdentifier )
    {
        // The super constructor registers and traces the object before assignFromDBE runs, so
        // keyword and description are still null at that point.
        super( model, parent, dbeMtPmIdentifier );
        assignFromDBE( dbeMtPmIdentifier );
    }

    protected void assignFromDBE( DBE_MtPmIdentifier dbeMtPmIdentifier )
    {
        // Both values are copied once at construction. Later changes to the entity do not reach
        // this object.
        this.keyword = dbeMtPmIdentifier.getMpi_keyword();
        this.description = dbeMtPmIdentifier.getMpi_description();
    }

    /**
     * Get the property "Description" of the represented DB2 PM identifier.
     * 
     * @return   The variable <code>description</code>.
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * Get the property "Keyword" of the represented DB2 PM identifier.
     * 
     * @return   The variable <code>keyword</code>.
     */
    public String getKeyword()
    {
        return this.keyword;
    }

    /**
     * Set the property "Description" of the represented DB2 PM identifier.
     * 
     * @param newDescription   The new value for variable <code>description</code>.
     */
    public void setDescription( String newDescription )
    {
        // The setters change only this object in memory. getVectorDB2PmIdentifier reads the
        // current values, and nothing here writes them back to the database.
        this.description = newDescription;
    }

    /**
     * Set the property "Keyword" of the represented DB2 PM identifier.
     * 
     * @param newKeyword   The new value for variable <code>keyword</code>.
     */
    public void setKeyword( String newKeyword )
    {
        this.keyword = newKeyword;
    }

    /**
     * Returns the attributes of this <code>MT_PmIdentifier</code> object.
     * 
     * @return   The attributes.
     */
    @Override
    public String toString()
    {
        String pmIdentifier = "*** MT_PmIdentifier ---" +
                                         "\n" +
                                         super.toString() +
                              "keyword" + "      = " +
                                          this.keyword +
                                          "\n" +
                              "description" + "  = " +
                                                this.description +
                                                "\n";
        return pmIdentifier +
               "--- MT_PmIdentifier ***" +
               "\n";
    }

} // class MT_PmIdentifier
