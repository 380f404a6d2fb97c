package com.installshield.product.service.product;

public interface ProductService {
}
