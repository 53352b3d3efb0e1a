/*
 * Read-only getters for a join request, implemented by FamilyApplyInfo over its parsed fields.
 */
package com.ixvavex.family.model;

public interface IFamilyApplyInfo {
    int getId();
    String getAvatar();
    String getName();
    String getContent();
    int getUid();
}
