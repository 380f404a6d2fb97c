package com.ibm.db2pm.services.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class provides a general means of encoding a String token array into a 
 * single string.  This is useful when needing to save String data into a 
 * single field (such as when using Java Preferences) where the
 * caller would like to preserve multiple field data into the one string.  It
 * also provides the reciprocal function of decoding, thus allowing the caller
 * to restore a String single string object to its token array equivalent.
 */
public class StringEscaper{
    private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM\n"
                                                       + "5724-F89\n"
                                                       + "5724-F90\n"
                                                       + "5655-J49\n"
                                                       + "5655-J50\n"
                                                       + "5697-H82\n\n"
                                                       + "(C) Copyright IBM Corp. 1985, 2009.\n");
    private final char tokenCharacter;
    private final char escapeCharacter;
    
    /**
     * The token delimiter separates the output tokens; the escape character
     * precedes a token character (or another escape character) within a data
     * field that is not to be interpreted as a token character.
     * 
     * @param tokenEscapeCharacter The character to use as an escape character.
     * @param tokenDelimiter The character to use to deliminate token.
     */
    public StringEscaper(char tokenEscapeCharacter, char tokenDelimiter){
        this.escapeCharacter = tokenEscapeCharacter;
        this.tokenCharacter = tokenDelimiter;
    }
    
    /**
     * This method performs an encoding operation on the input string token array
     * and returns back a single string version.
     * 
     * @param input The input string token array.
     * @return The single string object representation of the input.
     */
    public String encodeTokens(String[] input){
        StringBuffer buf = new StringBuffer();
        
        for (int i = 0; i < input.length; i++){
            buf.append(encodeToken(input[i]));
            buf.append(tokenCharacter);
        }
        
        return buf.toString();
    }
    
    /*
     * This method encodes a single token.
     */
    private String encodeToken(String input){
        String result = input.replace(new String(new char[] {escapeCharacter}), 
                                      new String(new char[] {escapeCharacter,escapeCharacter}));
        
        result = result.replace(new String(new char[] {tokenCharacter}),
                                new String(new char[] {escapeCharacter,tokenCharacter}));
        
        return result;
    }
    
    /**
     * This method performs a decoding operation on the input string and 
     * returns back the string token array conversion.
     * 
     * @param input The input encoded string.
     * @return The string token array conversion of the input.
     */
    public String[] decodeTokens(String input){
        StringTokenizer tokenizer = new StringTokenizer(input, new String(new char[] {tokenCharacter}),true);
        List<String> tokenList = new ArrayList<String>();
        StringBuffer currentToken = new StringBuffer();
        
        while (tokenizer.hasMoreTokens()){
            String t = tokenizer.nextToken();
            
            if (t.length() == 1 && t.charAt(0) == tokenCharacter){
                // Check if token escaped (i.e. is token character preceeded by escape character).
                if (endsWithUnescapedEscapeCharacter(currentToken)){
                    // token escaped
                    currentToken.setCharAt(currentToken.length() - 1, tokenCharacter);
                }
                else {
                    // unescaped
                    tokenList.add(currentToken.toString().replace(new String(new char[] {escapeCharacter,escapeCharacter}),new String(new char[] {escapeCharacter})));
                    currentToken = new StringBuffer();
                }
            }
            else{
                currentToken.append(t);
            }
        }
        
        if (currentToken.length() > 0){
            tokenList.add(currentToken.toString().replace(new String(new char[] {escapeCharacter,escapeCharacter}), new String(new char[] {escapeCharacter})));
        }
        
        return tokenList.toArray(new String[tokenList.size()]);
    }
    
    /*
     * This method determines whether the input string buffer ends with
     * an unescaped token escape character.
     * 
     * <p>The logic is as follows:
     * 
     *  rule: "\"     = ""
     *        "\\"    = "\"
     *        "\\\"   = "\"
     *        "\\\\"  = "\\"
     *        "\\\\\" = "\\"
     *        etc.
     *  
     * Thus, by applying a NOT EVEN test to a derived integer that counts 
     * the number of consecutive escape characters going backwards in the
     * string buffer, we can determine if the string buffer ends with an
     * unescaped token escape character.
     * 
     * <p/>
     * See {@link #decodeTokens(String)} for usage.
     * 
     * 
     * @param buf The input string buffer.
     * 
     * @return Returns true when the input string buffer contains an 
     *         unescaped token escape character at its end.
     */
    private boolean endsWithUnescapedEscapeCharacter(StringBuffer buf){
        boolean result = false;
        
        if (buf.length() > 0){
            // Determine how many escape characters are at the end of the string
            int escapeCount = 0;
            for (int i=buf.length()-1;i>=0;i--){
                if (buf.charAt(i) == escapeCharacter){
                    escapeCount++;
                }
                else{
                    break;
                }
            }
        
            // If even number of escape characters, then not escaped, otherwise flag as escaped
            result = escapeCount % 2 == 1; 
        }
        
        return result;
    }
}
