/*
 * Supplies Japanese texts for message IDs, dialog buttons, widget titles, menu items and captions
 * as key/value pairs, which Java's ResourceBundle machinery serves when a Japanese locale is
 * requested. By the ResourceBundle naming rule, getBundle treats the _ja suffix of this class name
 * as the Japanese variant of the base name NLSB0 in this package. If a base bundle of that name
 * exists, any key missing here is looked up there. All lookup behaviour comes from
 * ListResourceBundle, which calls getContents to get the key/text table and answers getString or
 * getObject from it. The texts are written as Unicode escapes, which the compiler turns into
 * characters before parsing, so the source stays ASCII whatever file encoding is used; several
 * values embed \n breaks and are meant to be shown on more than one line.
 */
package com.ibm.db2pm.services.nls;

import java.util.ListResourceBundle;

/**  
 * NLS support for common base component.
 * 
 * @see     java.util.ListResourceBundle
 */
public class NLSB0_ja extends ListResourceBundle
{
  /**
   * This is a compile-time constant, so the compiler copies its value into every class that reads
   * it, and editing it means rebuilding those classes as well. It is not an entry in contents, so
   * getString cannot return it and callers must read the field directly.
   */
  public static final String COPYRIGHT_SHORT 
    = "(C) Copyright IBM Corp. 1985, 2000";
  public static final String COPYRIGHT_FULL  
    = "IBM Database 2 Performance Monitor  Licensed Materials - Property of IBM 5655-E61  (C) Copyright IBM Corp. 1985, 2000.  All rights reserved.";

/**
 * Key/text pairs of this bundle. Message IDs beginning with 'pmf_m_'
 * and 'nls_m_' come first, followed by button, widget and menu texts.
 */
  static final Object[][] contents = {
    {"ErrorDetails",    "\u30A8\u30E9\u30FC\u306E\u8A73\u7D30"},
    {"pmf_m_int",       "\u5185\u90E8\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057"+
                        "\u307E\u3057\u305F\u3002"},
    {"pmf_m_rcrs",      "\u30EA\u30BF\u30FC\u30F3\u30FB\u30B3\u30FC\u30C9\u304A"+
                        "\u3088\u3073\u7406\u7531\u30B3\u30FC\u30C9\u306F\u4EE5\u4E0B"+
                        "\u306E\u3068\u304A\u308A\u3067\u3059\u003A"},
    {"pmf_m_uid" ,      "\u30ED\u30B0\u30AA\u30F3\u3059\u308B\u306B\u306F\u30E6\u30FC"+
                        "\u30B6\u30FC ID \u304C\u5FC5\u8981\u3067\u3059\u3002"},
    {"pmf_m_uidl",      "\u30E6\u30FC\u30B6\u30FC ID \u306F 8 \u6587\u5B57\u4EE5"+
                        "\u5185\u306B\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n\n"+
                        "\u30E6\u30FC\u30B6\u30FC ID \u3092\u8A02\u6B63\u3057\u3066\u3084"+
                        "\u308A\u76F4\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_pwd" ,      "\u30ED\u30B0\u30AA\u30F3\u3059\u308B\u306B\u306F\u30D1"+
                        "\u30B9\u30EF\u30FC\u30C9\u304C\u5FC5\u8981\u3067\u3059\u3002"},
    {"pmf_m_pwdl",      "\u30D1\u30B9\u30EF\u30FC\u30C9\u306F 8 \u6587\u5B57\u4EE5"+
                        "\u5185\u306B\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n\n"+
                        "\u30D1\u30B9\u30EF\u30FC\u30C9\u3092\u8A02\u6B63\u3057\u3066"+
                        "\u3084\u308A\u76F4\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_gidl",      "\u30B0\u30EB\u30FC\u30D7 ID \u306F 8 \u6587\u5B57\u4EE5"+
                        "\u5185\u306B\u3057\u3066\u304F\u3060\u3055\u3044\u3002\n\n"+
                        "\u30B0\u30EB\u30FC\u30D7 ID \u3092\u8A02\u6B63\u3057\u3066"+
                        "\u3084\u308A\u76F4\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_db2c",      "DB2 \u30B3\u30DE\u30F3\u30C9\u304C\u5931\u6557\u3057\u307E"+
                        "\u3057\u305F\u3002\u8003\u3048\u3089\u308C\u308B\u7406\u7531"+
                        "\u003A \u8A31\u53EF\u306E\u5931\u6557\u3001\u30D7\u30ED"+
                        "\u30BB\u30C3\u30B5\u30FC\u306E\u7570\u5E38\u7D42\u4E86\u3001"+
                        "\u69CB\u6587\u30A8\u30E9\u30FC\u3001\u307E\u305F\u306F\u51FA"+
                        "\u529B\u5236\u9650\u8D85\u904E\u3002"},
    {"pmf_m_dc",        "DB2 PM \u30C7\u30FC\u30BF\u53CE\u96C6\u88C5\u7F6E"+
                        "\u304C\u5185\u90E8\u30A8\u30E9\u30FC\u3092\u691C\u51FA"+
                        "\u3057\u307E\u3057\u305F\u3002"},
    {"pmf_m_nocomp",    "\u8981\u6C42\u3092\u5B8C\u4E86\u3067\u304D\u307E\u305B"+
                        "\u3093\u3002\u8003\u3048\u3089\u308C\u308B\u7406\u7531"+
                        "\u003A DB2 PM \u30C7\u30FC\u30BF\u53CE\u96C6\u88C5\u7F6E"+
                        "\u30D1\u30E9\u30E1\u30FC\u30BF\u30FC DATASHARINGGROUP"+
                        " \u304C NO \u306B\u8A2D\u5B9A\u3055\u308C\u3066\u3044"+
                        "\u307E\u3059\u3002"},
    {"pmf_m_badpass",   "\u30D1\u30B9\u30EF\u30FC\u30C9\u306F RACF \u306B\u3064"+
                        "\u3044\u3066\u8A31\u53EF\u3055\u308C\u3066\u3044\u307E\u305B"+
                        "\u3093\u3002\n\n\u30D1\u30B9\u30EF\u30FC\u30C9\u3092\u8A02\u6B63"+
                        "\u3057\u3066\u3084\u308A\u76F4\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_navail",    "\u3053\u306E\u6A5F\u80FD\u306F\u4F7F\u7528\u3067\u304D\u307E"+
                        "\u305B\u3093\u3002\u3053\u306E\u6A5F\u80FD\u306B\u306F\u3001"+
                        "DB2 PM \u30E9\u30A4\u30BB\u30F3\u30B9\u304C\u5FC5\u8981"+
                        "\u3067\u3059\u3002"},
    {"pmf_m_db2",       "DB2 \u306F\u73FE\u5728\u4F7F\u7528\u3067\u304D\u307E\u305B"+
                        "\u3093\u3002"},
    {"pmf_m_lim",       "DB2 PM \u30C7\u30FC\u30BF\u53CE\u96C6\u88C5\u7F6E\u3067"+
                        "\u5B9A\u7FA9\u3055\u308C\u305F"+
                        " TCP/IP \u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u5236\u9650\u3092"+
                        "\u8D85\u3048\u3066\u3044\u307E\u3059\u3002"},
    {"pmf_m_catal",     "\u51FA\u529B\u30C7\u30FC\u30BF\u30FB\u30BB\u30C3\u30C8"+
                        "\u304C\u30AB\u30BF\u30ED\u30B0\u3055\u308C\u3066\u3044\u307E"+
                        "\u305B\u3093\u3002\n\n\u5225\u306E\u540D\u524D\u3092\u6307\u5B9A"+
                        "\u3057\u3066\u3084\u308A\u76F4\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_open",      "\u51FA\u529B\u30C7\u30FC\u30BF\u30FB\u30BB\u30C3\u30C8"+
                        "\u304C\u4F5C\u6210\u3055\u308C\u306A\u3044\u304B\u3001\u30AA"+
                        "\u30FC\u30D7\u30F3\u3067\u304D\u307E\u305B\u3093\u3002"+
                        "\n\n\u5225\u306E\u540D\u524D\u3092\u6307\u5B9A\u3057\u3066"+
                        "\u3084\u308A\u76F4\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_open1",     "\u51FA\u529B\u30C7\u30FC\u30BF\u30FB\u30BB\u30C3\u30C8"+
                        "\u304C\u30AA\u30FC\u30D7\u30F3\u3067\u304D\u307E\u305B\u3093\u3002"+
                        "\n\n\u5225\u306E\u540D\u524D\u3092\u6307\u5B9A\u3057\u3066\u3001"+
                        "\u3042\u3068\u3067\u3084\u308A\u76F4\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_buf",       "\u3059\u3079\u3066\u306E\u30DB\u30B9\u30C8 TCP/IP \u30D0"+
                        "\u30C3\u30D5\u30A1\u30FC\u304C\u4F7F\u7528\u4E2D\u3067\u3059"+
                        "\u3002"}
   ,{"pmf_m_crda",      "CRD \u30A2\u30C9\u30EC\u30B9\u30FB\u30B9\u30DA\u30FC\u30B9"+
                        "\u306F\u958B\u59CB\u3057\u3066\u3044\u307E\u305B\u3093\u3002\n"+
                        "\nDB2 PM \u30C7\u30FC\u30BF\u53CE\u96C6\u88C5\u7F6E\u8A2D\u5B9A"+
                        "\u3092\u691C\u67FB\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_timeout",   "\u8981\u6C42\u304C\u30BF\u30A4\u30E0\u30A2\u30A6\u30C8\u306B"+
                        "\u306A\u308A\u307E\u3057\u305F\u3002"},
    {"pmf_m_conn",      "DB2 PM \u30C7\u30FC\u30BF\u53CE\u96C6\u88C5\u7F6E\u306B"+
                        "\u63A5\u7D9A\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002"},
    {"pmf_m_conn1",     "\u73FE\u5728\u3001\u3053\u306E\u30B5\u30D6\u30B7\u30B9\u30C6"+
                        "\u30E0\u306B\u63A5\u7D9A\u3057\u3066\u3044\u307E\u305B\u3093"+
                        "\u3002\n\n\u30ED\u30B0\u30AA\u30F3\u3057\u3066\u3084\u308A\u76F4\u3057"+
                        "\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"pmf_m_nodata",    "\u53D7\u4FE1\u3055\u308C\u305F\u30C7\u30FC\u30BF\u306F\u3042"+
                        "\u308A\u307E\u305B\u3093\u3002"},
    {"pmf_m_notext",    "\u5185\u90E8\u30A8\u30E9\u30FC\u003A rc/rs \u306B\u30C6"+
                        "\u30AD\u30B9\u30C8\u304C\u3042\u308A\u307E\u305B\u3093\u003A\n  "},
    {"pmf_m_stack",     "\u30D7\u30ED\u30B0\u30E9\u30E0\u5B9F\u884C\u304C\u30B9"+
                        "\u30BF\u30C3\u30AF\u3057\u307E\u3057\u305F\u003A"},
    {"pmf_m_diagnosis", "\u8A3A\u65AD\u60C5\u5831\u003A"}
   ,{"Message",         "\u30E1\u30C3\u30BB\u30FC\u30B8\u003A"}
   ,{"nls_m_adm",       "\u8A73\u7D30\u306B\u3064\u3044\u3066\u306F\u3001\u30C7\u30FC"+
                        "\u30BF\u30D9\u30FC\u30B9\u7BA1\u7406\u8005\u306B\u9023\u7D61"+
                        "\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"nls_m_pers",      "\u554F\u984C\u304C\u89E3\u6C7A\u3057\u306A\u3044\u5834\u5408"+
                        "\u306F\u3001IBM \u307E\u305F\u306F\u30B5\u30FC\u30D3\u30B9\u63D0"+
                        "\u4F9B\u8005\u306B\u9023\u7D61\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"nls_m_tryl",      "\u3042\u3068\u3067\u3084\u308A\u76F4\u3059\u304B\u3001\u8A73\u7D30"+
                        "\u306B\u3064\u3044\u3066\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u7BA1\u7406"+
                        "\u8005\u306B\u9023\u7D61\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"nls_m_dc",        "DB2 PM \u30C7\u30FC\u30BF\u53CE\u96C6\u88C5\u7F6E\u304C"+
                        "\u958B\u59CB\u3057\u3066\u3044\u308B\u304B\u3069\u3046\u304B"+
                        "\u691C\u67FB\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
    {"nls_m_later",     "\u3042\u3068\u3067\u3084\u308A\u76F4\u3057\u3066\u304F"+
                        "\u3060\u3055\u3044\u3002"}

/** Standard pushbutton names
 */
   ,{"Yes",         "\u306F\u3044" }
   ,{"No",          "\u3044\u3044\u3048"}
   ,{"OK",          "OK"}
   ,{"Cancel",      "\u30AD\u30E3\u30F3\u30BB\u30EB"}
   ,{"Help",        "\u30D8\u30EB\u30D7"}
   ,{"Close",       "\u30AF\u30ED\u30FC\u30BA"}
   ,{"Error",       "\u30A8\u30E9\u30FC"}

   ,{"Sort", "\u30BD\u30FC\u30C8"}
   ,{"Sort_by", "\u30BD\u30FC\u30C8\u306E\u30AD\u30FC"}
   ,{"ascending", "\u6607\u9806"}
   ,{"descending", "\u964D\u9806"}

/** Widget titles
 */
   ,{"reorder", "\u5217\u306E\u4E26\u3079\u66FF\u3048"}
   ,{"helpi", "\u30D8\u30EB\u30D7\u7D22\u5F15"}
   ,{"helpg", "\u4E00\u822C\u30D8\u30EB\u30D7"}
   ,{"helpu", "\u30D8\u30EB\u30D7\u4F7F\u7528\u6CD5"}
   ,{"prodi", "\u88FD\u54C1\u60C5\u5831"}

/** Menu items (common)
 */
   ,{"Snapshot", "\u30B9\u30CA\u30C3\u30D7\u30B7\u30E7\u30C3\u30C8"}
   ,{"Current", "\u73FE\u5728"}
   ,{"printex", "\u5370\u5237 / \u30A8\u30AF\u30B9\u30DD\u30FC\u30C8..."}

/** Various captions, buttons and text not mentioned above
 */
   ,{"retdsg",     "\u30C7\u30FC\u30BF\u5171\u7528\u60C5\u5831\u306E\u691C\u7D22"}
   ,{"inprog",     "\u30C7\u30FC\u30BF\u8EE2\u9001\u9032\u884C\u4E2D..."}
   ,{"wait",       "\u304A\u5F85\u3061\u304F\u3060\u3055\u3044..."}
   ,{"notfou",     "\u898B\u3064\u304B\u308A\u307E\u305B\u3093"}
   ,{"Status",     "\u72B6\u6CC1"}
   ,{"Details",    "\u8A73\u7D30"}
   ,{"Hist",       "\u30D2\u30B9\u30C8\u30EA\u30FC"}

 }; // messages

/**
 * Getter of the <code>NLSB0_ja</code> resource bundle contents.
 * 
 * @return  An Object array containing this bundle.
 */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle calls this when the
    // bundle is first queried and builds its own lookup table from the rows. Each row must
    // therefore hold exactly a String key followed by its value, and a null key or value fails at
    // that load with NullPointerException. The lookup is by key rather than by position, so the
    // order of rows and the grouping comments only help reading. For example, getString("OK")
    // returns the two-letter text OK, because that row repeats its key as the value. A key found
    // neither here nor in any parent bundle makes getString throw MissingResourceException rather
    // than return null.
    return contents;
  } // getContents()
} // class NLSB0_ja
