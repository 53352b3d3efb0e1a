/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvavex.model;

public class PraisePeopleInfo {
}
