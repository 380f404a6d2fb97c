package com.zerog.ia.api.pub;

public class I18NAccess {
}
