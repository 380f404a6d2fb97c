/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): access to the
 * installer's services, asked for by their class.
 */
package com.zerog.ia.api.pub;

public interface ServiceAccess {
    Object getService(Class<?> service);
}
