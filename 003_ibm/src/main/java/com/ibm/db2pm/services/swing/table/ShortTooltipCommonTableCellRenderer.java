package com.ibm.db2pm.services.swing.table;

/**
 * CommonTableCellRenderer that makes sure that no tooltip is longer than a given limit
 * (255 by default).
 */
public class ShortTooltipCommonTableCellRenderer extends CommonTableCellRenderer
{
   private static final String COPYRIGHT = 
         new String( "Licensed Materials - Property of IBM\n"+
                     "5724-F89\n"+
                     "5724-F90\n"+
                     "5655-J49\n"+
                     "5655-J50\n"+
                     "5697-H82\n\n"+
                     "(C) Copyright IBM Corp. 1985, 2009.\n" );

   
   static{
      if( COPYRIGHT != COPYRIGHT)
         System.out.println(COPYRIGHT);
   }

   
   /**
    * Maximum length for the tooltip.
    */
   private int maxToolTipLength = 255;
   
   /**
    * Contains the tooltip to show if the value length exceeds 
    * {@link #maxToolTipLength}.
    */
   private String alternateTooltip = null;
   
   /**
    * Creates a new renderer.
    */
   public ShortTooltipCommonTableCellRenderer(){
      super();
   }
   
   /**
    * Creates a new renderer.
    * @param maxToolTipLength Maximum length for the tooltip text.
    */
   public ShortTooltipCommonTableCellRenderer(int maxToolTipLength){
      // The no-argument constructor runs first, then the default limit of 255 is overwritten.
      this();
      this.maxToolTipLength = maxToolTipLength;
   }
   
   /**
    * Creates a new renderer.
    * @param maxToolTipLength Maximum length for the tooltip text.
    * @param shortTooltip Alternative tooltip that shall be displayed
    * if the actual value is too long.
    */
   public ShortTooltipCommonTableCellRenderer(int maxToolTipLength, String shortTooltip){
      this(maxToolTipLength);
      this.alternateTooltip = shortTooltip;
   }
   
   
   /*
    * (non-Javadoc)
    * @see com.ibm.db2pm.services.swing.table.CommonTableCellRenderer#getToolTipText(java.lang.Object, int, int)
    */
   @Override
   protected String getToolTipText(Object cellValue, int columnWidth, int requiredWidth)
   {
      String tip = super.getToolTipText(cellValue, columnWidth, requiredWidth);
      // Tooltips that are null or within the limit pass through unchanged.
      if(tip != null && tip.length() > maxToolTipLength){
         // A configured alternate text replaces any tooltip that is too long.
         if(alternateTooltip != null)
            tip = alternateTooltip;
         else{
            // Keeps the first maxToolTipLength-1 characters and appends an ellipsis. The limit
            // must be at least 1, or substring throws.
            tip = tip.substring(0, maxToolTipLength-1);
            tip = tip + "...";
         }
      }
      return tip;
   }
}
