/*
 * Public fields for one face entry: file name, id, tip and resource id.
 */
package com.ixvavex.im.model;

public class FaceInfo {
    public String m_strFileName;
    public int m_nId;
    public String m_strTip;
    public int m_nResId;
}
