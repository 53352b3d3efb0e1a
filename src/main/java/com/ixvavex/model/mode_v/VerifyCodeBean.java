/*
 * Declares a Serializable type with no fields or methods of its own.
 */
package com.ixvavex.model.mode_v;

import java.io.Serializable;

public class VerifyCodeBean implements Serializable {
}
