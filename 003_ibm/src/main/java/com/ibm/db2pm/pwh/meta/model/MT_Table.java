package com.ibm.db2pm.pwh.meta.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.meta.control.GUI_MtColumn;
import com.ibm.db2pm.pwh.meta.control.GUI_MtTable;
import com.ibm.db2pm.pwh.meta.db.DBE_MtTable;

import java.util.Iterator;
import java.util.Vector;

/**
 * The table definition wrapper for the GUI/DB.
 * 
 */
public class MT_Table extends MT_Object
{
  //---------------------------------------------------------------------------
  // Class attributes
  //---------------------------------------------------------------------------
  
  /** the copyright notice */
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                          "5724-F89\n" +
                                          "5724-F90\n" +
                                          "5655-J49\n" +
                                          "5655-J50\n" +
                                          "5697-H82\n" +
                                          "\n" +
                                          "(C) Copyright IBM Corp. 1985, 2009.\n";


  //---------------------------------------------------------------------------
  // Instance attributes
  //---------------------------------------------------------------------------
  
  /**
   * the known name of a table, associated with the meta model component
   */
  protected String name;

  /**
   * the known columns of a table, associated with the meta model component
   */
  protected Vector mtColumns;

  /**
   * the table / domain description or comment wrapped by the meta model component
   */
  protected String description;

  /**
   * the table category known to the meta model component
   */
  protected String category;


  //---------------------------------------------------------------------------

  /**
   * allocate an instance of this class
   *
   * @param model       the meta model component, owning this object 
   * @param anOwner     the owner in the object hierarchy
   * @param mtTableDBE  the database entity to wrap by this meta object
   */
  public MT_Table(final MT_Model model,
                  final Object           anOwner,
                  final DBE_MtTable      mtTableDBE )
  {
    // The superclass gets the entity first. The table fields are copied from it afterwards, and
    // the column list is created last.
    super(model, anOwner, mtTableDBE);
    assignFromDBE(mtTableDBE);
    // Starts empty with room for 64 columns, growing by 32. The casts in retrieve, toString and
    // removeChilds require that it only ever holds MT_Column objects.
    mtColumns = new Vector(64,32);
  } // MT_Table


  //---------------------------------------------------------------------------
  // Instance methods
  //---------------------------------------------------------------------------

  /**
   * add a column to this table object
   *
   * @param mtColumn   column to add to the table object
   * @return true on successful add, false otherwise
   */
  public boolean add(final MT_Column mtColumn)
  {
    // Vector.add always returns true, so the same column can be added twice.
    return mtColumns.add(mtColumn);
  } // add

  //---------------------------------------------------------------------------

  /**
   * assigns the read values from the database to the MT_Object.
   *
   * @param mtTableDBE  the data from the database, read to map this
   *                    table object
   */
  protected void assignFromDBE(final DBE_MtTable mtTableDBE)
  {
    name        = mtTableDBE.getMt_table_name();
    description = mtTableDBE.getMt_description();
    category    = mtTableDBE.getMt_category();
  } // assignFromDBE


  ///---------------------------------------------------------------------------------

  /**
   * assigns the read values from the MT_Object to the GUI object.
   *
   * @param mtTableGUI  the target GUI object to be filled with values from this meta object
   */
  protected void assignToGUI(final GUI_MtTable mtTableGUI)
  {
       // The parent id is always 0, and only the table name is passed on. Description and category
       // do not reach the GUI object.
       mtTableGUI.setPwhModelId(model.getPwhModelId());
       mtTableGUI.setChildModelId(model.getMetaModelId());
       mtTableGUI.setParentId(new Long(0));
       mtTableGUI.setObjectId(objectId);

       mtTableGUI.setString("MT_TABLE_NAME", this.getName());
  } // assignToGUI


  //---------------------------------------------------------------------------
  // Getter and Setter
  //---------------------------------------------------------------------------

  /**
   * @return String
   */
  public String getCategory()
  {
    return category;
  }

  /**
   * @return String
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * @return Vector[MT_Column]
   */
  public Vector getMtColumns()
  {
    // Returns the live list, not a copy.
    return mtColumns;
  }

  /**
   * @return String
   */
  public String getName()
  {
    return name;
  }
  
  //---------------------------------------------------------------------------
  /**
   * method to query the component for values
   *
   * @return GUIEntity the entity with the queried values
   *
   */
  @Override
  public GUIEntity inspect()
  {
    // Every call builds a new GUI object, so changes made to it do not flow back into this table.
    GUI_MtTable gui_MtTable = new GUI_MtTable();
    assignToGUI(gui_MtTable);
    return gui_MtTable;
  } // inspect


  //---------------------------------------------------------------------------
  public Vector retrieve()
  {
    Vector vectorGuiEntity = null;
    Iterator mtColumnIter = mtColumns.iterator();
    // Produces one GUI_MtColumn per column, in column order. An empty table yields an empty
    // vector, never null.
    vectorGuiEntity = new Vector(mtColumns.size());

    while(mtColumnIter.hasNext())
     {
       MT_Column mtColumn = (MT_Column)mtColumnIter.next();
       GUI_MtColumn gui_MtColumn = (GUI_MtColumn)mtColumn.inspect();

       vectorGuiEntity.add(gui_MtColumn);
     } // for next column

    return vectorGuiEntity;
  } // retrieve


  //---------------------------------------------------------------------------

  /**
   * @param category
   */
  public void setCategory(String category)
  {
    this.category = category;
  }

  /**
   * @param description
   */
  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * @param mtColumns
   */
  public void setMtColumns(Vector mtColumns)
  {
    this.mtColumns = mtColumns;
  }

  /**
   * @param name
   */
  public void setName(String name)
  {
    this.name = name;
  }

  // end Getter and Setter
  //---------------------------------------------------------------------------
  

  //---------------------------------------------------------------------------
  /**
   * output the Model object
   */
  @Override
  public String toString()
  {
    // Uses the platform line separator, while the other model classes here use a plain newline.
    // Each column's own text is nested between the header and footer.
    String table =
        "*** MT_Table ---" + System.getProperty("line.separator") +
        super.toString() +
        "name         = " + name         + System.getProperty("line.separator") +
        "description  = " + description  + System.getProperty("line.separator") +
        "category     = " + category     + System.getProperty("line.separator");
    
    Iterator columnIter = mtColumns.iterator();
    while (columnIter.hasNext())
    {
      MT_Column column = (MT_Column) columnIter.next();
      table += column.toString();
    }
    table += "--- MT_Table ***" + System.getProperty("line.separator");
    return table;
  } // toString

//---------------------------------------------------------------------------
  public Vector retrieve(Vector columns)
  {
    Vector vectorGuiEntity = null;
    Iterator mtColumnIter = mtColumns.iterator();
    // Capacity follows the number of requested names, not the number of matches.
    vectorGuiEntity = new Vector(columns.size());

    while(mtColumnIter.hasNext())
     {
       MT_Column mtColumn = (MT_Column)mtColumnIter.next();
       // Matching uses equals against the trimmed column name. Requested names must therefore be
       // trimmed and match case exactly. Results follow the table's column order, not the request
       // order, and a name requested twice still yields one entry.
       if(columns.contains(mtColumn.getName().trim())){
         GUI_MtColumn gui_MtColumn = (GUI_MtColumn)mtColumn.inspect();
         vectorGuiEntity.add(gui_MtColumn);
       } // if the column is in the list
         
     } // for next column

    return vectorGuiEntity;
  } // retrieve

  
  //---------------------------------------------------------------------------

  /**
   * ask all childs to release their resources and than remove them from the
   * child list
   */
  @Override
  public void removeChilds()
  {
    // Always takes the head element because remove shrinks the list on each pass. Iterating over
    // the list instead would fail, since it changes underneath the iterator.
    while(!mtColumns.isEmpty())
    {
      MT_Column mtColumn = (MT_Column)mtColumns.firstElement();
      this.remove(mtColumn);
    } // while MT_Column's

  } // removeChilds
  
  
  //---------------------------------------------------------------------------

  /**
   * remove the specified column from the table and tell the model to remove the column
   *  
   * @param mtColumn    the column object to remove
   * @return true on success, false otherwise
   */
  public boolean remove(MT_Column mtColumn)
  {
    // The superclass is told first, then the local list is updated. The result only reflects the
    // local list; the outcome of super.remove is ignored.
    super.remove(mtColumn);
    return mtColumns.remove(mtColumn);
  }
  
  
} // MT_Table
