package com.ibm.db2pm.services.swing.elements;

/**
 * Counter which represents a counter in a panel.
 *
 */

public class PMCounter {

   /**
    * The COPYRIGHT field.
    */
   private final static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" +
                                          "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" +
                                          "\n(C) Copyright Sample Vendor 1985, 2009.\n";


   /**
    * helpID is null when the two-argument constructor is used.
    */
   private String label, helpID, name;

    public PMCounter(String label, String name) {
        this(label, name, null);
    }

   public PMCounter(String label, String name, String helpID) {
       super();
       this.label = label;
       this.helpID = helpID;
       this.name = name;
   }

   public String getHelpID() {
       return helpID;
   }
   /**
    * PMCounter label
    */
   public String getLabel() {
       return label;
   }
   /**
    * Name which is used e.g. to fill a PMCounter with
    * data.
    */
public String getName() {
       return name;
   }

/**
 * name is the only field that can change after construction, so a counter can be pointed at other
 * data later.
 */
public void setName(String name){
    this.name = name;
}


}//com.ibm.db2pm.services.swing.elements
