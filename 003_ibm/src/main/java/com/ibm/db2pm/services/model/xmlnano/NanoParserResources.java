/*
 * Supplies the parser error messages used for locales that have no more specific variant, as a
 * ListResourceBundle of key and message pairs.
 */
package com.ibm.db2pm.services.model.xmlnano;

import java.util.ListResourceBundle;

/** The English Resource Bundle for the NanoParser
 *
 */
public class NanoParserResources extends ListResourceBundle {

  /**
   * Each row pairs a lookup key with a message, where {0}, {1} and {2} mark argument slots; the
   * keys must match those in the locale variants.
   */
  private static final String[][] CONTENTS = {
    {"IO1",  "Unable to open source URI (\"{0}\")."  },
    {"UTF1", "End of stream before byte {0} of {1}-byte UTF-8 encoding." },
    {"UTF2", "Invalid byte {0} of {1}-byte UTF-8 encoding (0x{2})." },
    {"SM1",  "Invalid state ({0})." },
    {"SM2",  "Invalid character. Expected ''{0}'' but found ''{1}''." },
    {"WF1",  "Unbalanced elements. Expected \"{0}\" but found \"{1}\"." },
    {"WF2",  "Undeclared entity ({0})." },
    {"WF3",  "Document can only contain one root element." },
    {"WF4",  "Comment must not contain \"--\"." },
    {"WF5",  "Unexpected end of file." },
    {"UN1",  "Feature not supported." }
  };

  /** @see java.util.ListResourceBundle#getContents()
   *
   */
  protected Object[][] getContents() {
    // Returns the shared static array itself rather than a copy.
    return CONTENTS;
  }


}
