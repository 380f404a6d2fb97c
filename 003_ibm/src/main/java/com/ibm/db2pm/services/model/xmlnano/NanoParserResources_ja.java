/*
 * Supplies the parser error messages that ResourceBundle lookup chooses for Japanese locales
 * instead of the base NanoParserResources table, using the same keys and argument slots.
 */
package com.ibm.db2pm.services.model.xmlnano;

import java.util.ListResourceBundle;

/** The Japanese Resource Bundle for the NanoParser
 *
 */
public class NanoParserResources_ja extends ListResourceBundle {

  /**
   * Each message is the base English text with "DD" joined in front. A key left out here would be
   * looked up in the base bundle, which is this bundle's parent.
   */
  private static final String[][] CONTENTS = {
    {"IO1",  "DD" + "Unable to open source URI (\"{0}\")."  },
    {"UTF1", "DD" + "End of stream before byte {0} of {1}-byte UTF-8 encoding." },
    {"UTF2", "DD" + "Invalid byte {0} of {1}-byte UTF-8 encoding (0x{2})." },
    {"SM1",  "DD" + "Invalid state ({0})." },
    {"SM2",  "DD" + "Invalid character. Expected ''{0}'' but found ''{1}''." },
    {"WF1",  "DD" + "Unbalanced elements. Expected \"{0}\" but found \"{1}\"." },
    {"WF2",  "DD" + "Undeclared entity ({0})." },
    {"WF3",  "DD" + "Document can only contain one root element." },
    {"WF4",  "DD" + "Comment must not contain \"--\"." },
    {"WF5",  "DD" + "Unexpected end of file." },
    {"UN1",  "DD" + "Feature not supported." }
  };

  /** @see java.util.ListResourceBundle#getContents()
   *
   */
  protected Object[][] getContents() {
    // Returns the shared static array itself.
    return CONTENTS;
  }


}
