/*
 * Common getters for a ranking row, implemented by PopularityInfo and PopularityRankInfo.
 */
package com.ixvavex.family.model;

public interface IRankInfo {
    int getId();
    String getAvatar();
    String getName();
    String getContent();
    int getLevel();
    int getTotal();
}
