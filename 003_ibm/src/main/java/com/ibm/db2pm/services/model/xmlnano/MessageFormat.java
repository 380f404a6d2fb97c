/*
 * Builds a message from a pattern by copying its characters, treating single-quoted runs as
 * literal text and replacing each {n} with the string form of args[n]; a single static method
 * holds all the logic.
 */
package com.ibm.db2pm.services.model.xmlnano;

//=====================================================================================
public class MessageFormat
{

    private static final char QUOTE = '\'';
    private static final char OPEN_CURLY = '{';
    private static final char CLOSE_CURLY = '}';

    /**
     * Constructor. This class can not be instantiated.
     */
    private MessageFormat() {}

    /**
     * Format a message with given arguments.
     */
    public static String format(String msg, Object[] args) {
        // A null pattern yields an empty string, so args is never read.
        if ( msg == null ) {
            return "";
        }

        StringBuffer result = new StringBuffer();

        int len = msg.length();

        loop:
        for ( int i = 0; i < len; i++ ) {
            char ch = msg.charAt(i);
            // Quoted text is copied without its quotes, and an empty pair gives one quote, so
            // "it''s {0}" with "x" yields "it's x"; a quote with no closing quote copies the rest
            // as is.
            if ( ch == QUOTE ) {
                int begin = i;
                while ( ++i < len ) {
                    ch = msg.charAt(i);
                    if ( ch == QUOTE ) {
                       if ( i == begin + 1 ) {
                           result.append( QUOTE );
                       }
                       break;
                    }
                    result.append(ch);
                }
            }
            else {
                if ( ch == OPEN_CURLY ) {
                    int begin = i + 1;
                    do {
                        // A brace with no closing brace ends the loop, so "a{0" yields only "a".
                        if ( ++i >= len ) {
                            continue loop;  // Not valid.
                        }
                        ch = msg.charAt(i);
                    } while ( ch != CLOSE_CURLY );

                    String argName = msg.substring(begin, i);
                    try {
                        int index = Integer.parseInt(argName);
                        result.append( String.valueOf( args[index] ) );
                    }
                    catch ( NumberFormatException e ) {
                        result.append( OPEN_CURLY );
                        result.append( argName );
                        result.append( CLOSE_CURLY );
                    }
                }
                else {
                    result.append(ch);
                }
            }
        }

        return result.toString();

    }
}
