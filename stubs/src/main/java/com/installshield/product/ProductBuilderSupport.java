package com.installshield.product;

public class ProductBuilderSupport {
}
