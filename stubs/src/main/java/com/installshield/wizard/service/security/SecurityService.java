package com.installshield.wizard.service.security;

public interface SecurityService {
}
