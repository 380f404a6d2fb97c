package com.ibm.db2pm.services.swing.verifier;

/**
 * An {@link InputVerifierBase} for input checking to prevent a too long
 * string. 
 * <p>
 * This verifier is also needed to get the allowed size of the content.
 * This should be the usable information from outside view.
 * </p>
 * <p>
 * As {@link InputVerifierCollection} only works with strings that
 * can define their own length (by using {@link #m_maxlength}) this
 * <code>InputVerifierBase</code> is needed.
 * </p>
 */
public class LengthInputVerifier extends InputVerifierBase {

    /**
     * The maximum length of the text field.
     */
    protected int  m_maxlength = 0;

    /**
     * Creates a <code>LengthInputVerifier</code> that will
     * not have any inner chain.
     *
     * @param   maxlength  The maximum length of the content.
     */
    public LengthInputVerifier(int maxlength) {
        // The chain-only constructor leaves the limit at 0, so only empty content passes.
        m_maxlength = maxlength;
    }

    /**
     * @see InputVerifierBase#InputVerifierBase(InputVerifierBase)
     */
    public LengthInputVerifier (InputVerifierBase chain) {
        super(chain);
    }

    /**
     * @see LengthInputVerifier#LengthInputVerifier(int)
     * @see InputVerifierBase#InputVerifierBase(InputVerifierBase)
     */
    public LengthInputVerifier (InputVerifierBase chain, int maxlength) {
        super(chain);
        m_maxlength = maxlength;
    }

    /**
     * Sets the new maximum length of the field.
     *
     * @param   maxlength  The new maximum length.
     */
    public void setMaxLength(int maxlength) {
        // When used in an InputVerifierCollection this is also the field width, read on every
        // edit, so changing it moves the positions of all later items.
        m_maxlength = maxlength;
    }

    /**
     * Checks whether <code>content</code> is at most {@link #m_maxlength}
     * long.
     * <br>If <code>content</code> is <code>null</code> then <code>false</code>
     * will be returned.
     *
     * @param   content    The given text field content which should
     *                     be checked.
     *
     * @return             <code>true</code> if no error occured until
     *                     now and if the content matches the specified
     *                     length.
     */
    protected boolean verify (String content) {
        boolean       ret = false;

        if (content != null) {
            // The limit is inclusive: content of exactly m_maxlength characters passes.
            ret = content.length() <= m_maxlength;
        }
        return ret;
    }

}
