/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the Windows registry
 * service; every call fails, as on a machine without a Windows registry.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.ServiceException;

/**
 * Every registry call throws a ServiceException with code 1, whatever its arguments, unlike the
 * host's real service, which reads and writes the registry on Windows.
 */
public class Win32RegistryService {
    public static final int HKEY_LOCAL_MACHINE = 2;

    public boolean keyExists(int root, String key) throws ServiceException {
        throw noRegistry();
    }

    public boolean valueExists(int root, String key, String value) throws ServiceException {
        throw noRegistry();
    }

    public String getStringValue(int root, String key, String value, boolean expand) throws ServiceException {
        throw noRegistry();
    }

    public void setStringValue(int root, String key, String value, boolean expand, String data) throws ServiceException {
        throw noRegistry();
    }

    public int get32BitValue(int root, String key, String value) throws ServiceException {
        throw noRegistry();
    }

    public String[] getSubkeyNames(int root, String key) throws ServiceException {
        throw noRegistry();
    }

    public String[] getKeyValueNames(int root, String key) throws ServiceException {
        throw noRegistry();
    }

    private static ServiceException noRegistry() {
        return new ServiceException(1, "no Windows registry on this machine");
    }
}
