package com.installshield.wizard.service.security;

public class UserSpecification {
}
