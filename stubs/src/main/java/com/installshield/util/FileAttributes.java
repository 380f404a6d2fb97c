package com.installshield.util;

public class FileAttributes {
}
