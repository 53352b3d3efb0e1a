/*
 * Plain data for one judge's note on a song; sex is compared against WOMAN or MAN.
 */
package com.ixvavex.model.gson;

public class JudgeInfo {
  public static final int WOMAN = 0;
  public static final int MAN = 1;
  public long songId;
  public String desc;
  public int    judgeUid;
  public int    sex;
  public String createTime;
}
