package com.installshield.product;

public abstract class ProductAction {
}
