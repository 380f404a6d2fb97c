package com.ibm.db2pm.pwh.framework.view.event;

import com.ibm.db2pm.services.swing.misc.MessageType;

/**
 * This class represents an error in the PWH message panel.
 *
 */
public class PwhMessagePanelError {

    /** The copyright statement. */
    public static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

    /** The error code represented by this brocasted error */
    private PwhMessagePanelErrorCode errorCode = null;

    /** The parts which are inserted into the message. */
    private Object[] msgArgs = null;

    /**
     * Constructor
     *
     * @param code the error code of the broadcasted error
     * @param args the parts which are inserted into the message
     */
    public PwhMessagePanelError(PwhMessagePanelErrorCode code, Object[] args) {
        this.errorCode = code;
        this.msgArgs = args;
    }

    /**
     * Constructor
     *
     * @param code the error code of the broadcasted error
     */
    public PwhMessagePanelError(PwhMessagePanelErrorCode code) {
        // Use this constructor when the message has no insertion arguments.
        this(code, null);
    }

    /**
     * Getter method for the message type of this error
     * @return the message type of this error
     */
    public final MessageType getMsgType() {
        // Every getter dereferences errorCode, so the code passed to the constructor must not be
        // null.
        return errorCode.getMsgType();
    }

    /**
     * Getter method for the message id of this error
     * @return the message id of this error
     */
    public final int getMsgId() {
        return errorCode.getMsgId();
    }

    /**
     * Getter method for the name of the localization resource bundle of this error
     * @return the name of the localization resource bundle of this error
     */
    public final String getPropertyFile() {
        return errorCode.getPropertyFile();
    }

    /**
     * Getter method for the default message text of this error
     * @return the default message text of this error
     */
    public String getDefaultMsgText() {
        return errorCode.getDefaultMsgText();
    }

    /**
     * Getter method for the message arguments of this error
     * @return the message arguments of this error
     */
    public Object[] getMsgArgs() {
        // This returns the stored array itself, so changes made by the caller affect this error.
        return msgArgs;
    }

    /**
     * Setter method for the message arguments of this error
     *
     * @param args
     *            the new message arguments
     */
    public void setMsgArgs(Object[] args) {
        msgArgs = args;
    }

    /**
     * Compares two PwhMessagePanelError objects. These objects must only have the same message type and message id to
     * be equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;

        if (!(o instanceof PwhMessagePanelError)) {
            return false;
        }

        final PwhMessagePanelError e = (PwhMessagePanelError)o;

        // Arguments and property file are ignored in the comparison. Two errors with the same id
        // and type are equal even when their message arguments differ.
        isEqual = (getMsgId() == e.getMsgId() && getMsgType() == e.getMsgType());

        return isEqual;
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}, based on message type and message id.
     */
    @Override
    public int hashCode() {
        final MessageType type = getMsgType();
        return 31 * getMsgId() + (type == null ? 0 : type.hashCode());
    }

}
