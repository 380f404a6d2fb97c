package com.installshield.boot;

public class CoreFileUtils {
}
