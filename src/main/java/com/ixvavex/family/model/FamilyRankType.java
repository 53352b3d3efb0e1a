/*
 * Integer constants that distinguish total, weekly and monthly ranking periods.
 */
package com.ixvavex.family.model;

public interface FamilyRankType {
    int TYPE_TOTAL = 1;
    int TYPE_WEEK = 2;
    int TYPE_MONTH = 3;
}
