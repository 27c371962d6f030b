/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.TelvaNix.CalligraphyName.utils;

public interface SelectionCallback {
}
