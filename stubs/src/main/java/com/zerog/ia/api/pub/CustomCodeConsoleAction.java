/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): custom code shown
 * on the installer's console.
 */
package com.zerog.ia.api.pub;

public abstract class CustomCodeConsoleAction {
    protected CustomCodeConsoleProxy consoleProxy;
}
