package com.ibm.db2pm.services.swing.verifier;

/**
 * A <code>NoWhiteSpaceVerifier</code> checks whether a given text input
 * contains any whitespace character (determined by using {@link Character#isWhitespace}).
 * <br>The cursor will not be changed keeping the cursor position itself fixed in
 * the text field.
 */
public class NoWhiteSpaceVerifier extends InputVerifierBase {
    /**
     * Creates a <code>NoWhiteSpaceVerifier</code> that will
     * not have any inner chain.
     */
    public NoWhiteSpaceVerifier() {
        super();
    }

    /**
     * @see InputVerifierBase#InputVerifierBase(InputVerifierBase)
     */
    public NoWhiteSpaceVerifier(InputVerifierBase chain) {
        super(chain);
    }

    /**
     * Checks whether <code>content</code> contains any whitespace character.
     *
     * @param   content    The given text field content which should
     *                     be checked.
     *
     * @return             <code>true</code> if no error occured until
     *                     now and no whitespace is contained.
     */
    protected boolean verify (String content)
    {
        boolean	ret = true;
        int 	pos = 0;

        // content must not be null. Empty content passes. Pre-fill spaces added by
        // InputVerifierCollection count as whitespace here and are rejected.
        while (ret &&
        		(pos < content.length())) {
            ret = !Character.isWhitespace(content.charAt(pos));
            ++pos;
        }
        return ret;
    }

}
