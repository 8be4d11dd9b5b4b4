/*
 * A single-method callback that receives an Object value, so it can be written as a lambda.
 */
package com.jalrenix.app.actions;

public interface ValueConsumer {
    void accept(Object obj);
}
