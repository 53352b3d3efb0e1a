/*
 * One content piece whose type starts as CONTENT_TYPE_UNKNOWN until set.
 */
package com.ixvavex.im.model;

public class Content {
    public ContentType m_nType;
    public String m_strText;
    public int m_nFaceId;

    public Content() {
        m_nType = ContentType.CONTENT_TYPE_UNKNOWN;
    }
}
