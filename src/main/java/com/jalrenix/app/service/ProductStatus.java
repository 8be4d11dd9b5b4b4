package com.jalrenix.app.service;

/**
 * Answer of catalog.getProductStatus: whether a product exists and whether the user may use it.
 */
enum ProductStatus {
  not_exists, available, free, not_available
}
