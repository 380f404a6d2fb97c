package com.installshield.wizard.service.system;

public interface SystemUtilService {
}
