/*
 * Declares a package-private class with no members, holding no state or behavior.
 */
package com.ibm.db2pm.health.controller;

class HealthControllerBase$1 {
}
