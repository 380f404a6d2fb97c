/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): a service of the
 * installer (none of its members is called).
 */
package com.zerog.ia.api.pub;

public class ConsoleUtils {
}
