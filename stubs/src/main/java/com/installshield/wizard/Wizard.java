package com.installshield.wizard;

public class Wizard {
}
