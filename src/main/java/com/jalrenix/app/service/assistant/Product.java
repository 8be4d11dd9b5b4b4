package com.jalrenix.app.service.assistant;

/**
 * A product of the store: an assistant or any other item.
 */
public interface Product extends CartItem {
}
