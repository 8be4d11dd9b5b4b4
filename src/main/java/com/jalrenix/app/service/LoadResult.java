/*
 * Three outcomes of a load: success, empty result or failure.
 */
package com.jalrenix.app.service;

enum LoadResult
{
    SUCCESS,
    EMPTY,
    FAIL;
}
