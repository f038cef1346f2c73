/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.welsadex.healthyhebei;

public interface JavaScriptCallback {
}
