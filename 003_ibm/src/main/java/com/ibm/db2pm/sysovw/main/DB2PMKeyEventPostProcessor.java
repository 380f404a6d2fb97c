/*
 * Forwards each key event, after normal AWT dispatch, to the key listeners of the nearest
 * enclosing window of the component it was fired on. postProcessKeyEvent climbs the parent chain
 * until it reaches a Window, makes that window the event's source, and calls the listener method
 * matching the event ID. Both exits return false.
 */
package com.ibm.db2pm.sysovw.main;

import java.awt.Component;
import java.awt.KeyEventPostProcessor;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * This KeyEventPostProcessor passes each KeyEvent to the key listeners of
 * the window that contains the component the event was fired on.
 */
public class DB2PMKeyEventPostProcessor implements KeyEventPostProcessor {
    
    /**
     * Default constructor.
     */
    public DB2PMKeyEventPostProcessor() {
        
    }
    
    /**
     * @see java.awt.KeyEventPostProcessor#postProcessKeyEvent(java.awt.event.KeyEvent)
     */
    public boolean postProcessKeyEvent(KeyEvent newKeyEvent) {
        // A null component skips the loop and falls through to return false.
        Component source = newKeyEvent.getComponent();
        // A window's own listeners already received the event in normal dispatch.
        if (source instanceof Window) {
            return false;
        }
        while (source != null) {
            if (source instanceof Window) {
                Window destination = (Window) source;
                // The new source stays on the event object, so handlers run later see the window.
                newKeyEvent.setSource(destination);
                KeyListener[] keyListener = destination.getKeyListeners();
                switch (newKeyEvent.getID()) {
                    case KeyEvent.KEY_PRESSED:
                        for (int i = 0; i < keyListener.length; i++) {
                            keyListener[i].keyPressed(newKeyEvent);
                        }
                        break;
                    case KeyEvent.KEY_RELEASED:
                        for (int i = 0; i < keyListener.length; i++) {
                            keyListener[i].keyReleased(newKeyEvent);
                        }
                        break;
                    case KeyEvent.KEY_TYPED:
                        for (int i = 0; i < keyListener.length; i++) {
                            keyListener[i].keyTyped(newKeyEvent);
                        }
                        break;
                    // Other IDs notify no listener, though the source has already been changed.
                    default:
                        break;
                }
                // Only the innermost window is notified.
                break; 
            } else {
                source = source.getParent();
            }
        }
        // False marks the event as unconsumed by this processor.
        return false;
    }
}
