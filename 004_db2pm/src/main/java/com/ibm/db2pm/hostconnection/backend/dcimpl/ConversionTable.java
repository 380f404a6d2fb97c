package com.ibm.db2pm.hostconnection.backend.dcimpl;

public class ConversionTable extends com.ibm.db2pm.hostconnection.backend.commonhost.ConversionTable {
   /**
    * Constructor 
    */
   public ConversionTable() {
   }

   /**
    * Constructor 
    * @param a_HostTable byte array with host conversion table
    * @param a_ClientTable byte array with client conversion table
    */
   public ConversionTable(
      byte[] a_HostTable,
      byte[] a_ClientTable) {
      super(a_HostTable, a_ClientTable);
   }
      
   /**
    * converts the passed byte array from the host code page into the native code page. converting is done 'in place'.
    * @param a_TextArray the byte array
    * @param a_StartIdx the start index
    * @param a_Length the byte count
    *
    */
   public void convertFromHost(
      byte[] a_TextArray,
      int a_StartIdx,
      int a_Length) {
      super.convertFromHost(a_TextArray, a_StartIdx, a_Length);
   }

   /**
    * converts the passed byte array from the host code page into the native code page. converting is done 'in place'.
    * @param a_TextArray the byte array
    *
    */
   public void convertFromHost(byte[] a_TextArray) {
      super.convertFromHost(a_TextArray);
   }
   
   /**
    * converts the passed byte array from the native code page into the host code page. converting is done 'in place'.
    * @param a_TextArray the byte array
    * @param a_StartIdx the start index
    * @param a_Length the byte count
    *
    */
   public void convertToHost(
      byte[] a_TextArray,
      int a_StartIdx,
      int a_Length) {
      super.convertToHost(a_TextArray, a_StartIdx, a_Length);
   }      

   /**
    * converts the passed byte array from the native code page into the host code page. converting is done 'in place'.
    * @param a_TextArray the byte array
    *
    */
   public void convertToHost(byte[] a_TextArray) {
      super.convertToHost(a_TextArray);
   }
   
   /**
    * converts the passed byte array from the host code page into the native code page and fills in into a string
    * @param a_TextArray the byte array to translate
    * @return converted text
    *
    */
   public String translate(byte[] a_TextArray) {
      return super.translate(a_TextArray);
   }
   
   /**
    * converts the passed String from the normal code page into the host code page and fills in into a byte array
    * @param a_Text the text to translate
    * @return converted text
    *
    */
   public byte[] translate(String a_Text) {
      return super.translate(a_Text);
   }
}
