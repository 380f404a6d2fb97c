package com.ibm.db2pm.services.swing.verifier;

/**
 * A <code>RejectingVerifier</code> checks whether a given input contains
 * any String that has been defined as invalid and has not been accepted as already
 * existing. 
 * <br>All tests will be performed using <code>indexOf</code>.
 * <br>The cursor position will not be changed keeping the cursor position
 * itself invariable in the text field.
 */
public class RejectingVerifier extends InputVerifierBase {

    /**
     * The String amounts that shouldn't be <code>subString</code> of
     * the content.
     */
    private String[]       m_rejects = null;

    /**
     * Creates a <code>RejectingVerifier</code> that will
     * not have any inner chain.
     *
     * @param   rejects    The String amounts that won't be
     *                     accepted if they are a <code>subString</code>
     *                     of the content.
     */
    public RejectingVerifier(String[] rejects) {
        // The array is kept as given, not copied, so later changes to its elements take effect.
        m_rejects = rejects;
    }

    /**
     * @see InputVerifierBase#InputVerifierBase(InputVerifierBase)
     */
    public RejectingVerifier(InputVerifierBase chain) {
        // No rejects are set by this constructor; setRejects must be called before the verifier is
        // used.
        super(chain);
    }

    /**
     * @see #RejectingVerifier(String[])
     * @see InputVerifierBase#InputVerifierBase(InputVerifierBase)
     */
    public RejectingVerifier(InputVerifierBase chain, String[] rejects) {
        super(chain);
        m_rejects = rejects;
    }

    /**
     * Changes the rejects that won't be accepted.
     *
     * @param   rejects    The new String amounts that can't
     *                     be <code>subString</code>s of the
     *                     content.
     */
    public void setRejects(String[] rejects) {
        if (rejects == null) {
            throw new IllegalArgumentException("The rejects can't be null");
        }
        m_rejects = rejects;
    }

    /**
     * Checks whether <code>content</code> matches one (or more) of
     * the <code>rejects</code> Strings.
     *
     * @param   content    The given text field content which should
     *                     be checked.
     *
     * @return             <code>true</code> if no error occured until
     *                     now and if the content didn't match any
     *                     <code>rejects</code>-String.
     */
    protected boolean verify (String content)
    {
    	// Null content is always rejected.
    	boolean	ret = content != null;

        for (int i = 0;
             i < m_rejects.length && ret;
             ++i) {
            // This is a case-sensitive substring test, and the first reject that matches ends the
            // loop.
            if ((content.indexOf(m_rejects[i])) != -1) {
                ret = false;
            }
        }
        return ret;
    }

}
