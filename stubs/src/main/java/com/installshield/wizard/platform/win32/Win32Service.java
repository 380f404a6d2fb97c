package com.installshield.wizard.platform.win32;

public interface Win32Service {
}
