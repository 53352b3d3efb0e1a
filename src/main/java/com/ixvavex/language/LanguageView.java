/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.ixvavex.language;

public interface LanguageView {
}
