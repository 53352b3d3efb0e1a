/*
 * Carries the decoded body of an acknowledgement packet, built by Message.unpack for command 5:
 * the sequence number being acknowledged and a status value.
 */
package com.torvinor.im;

public class AckBody {

    public static final int STATUS_BLOCK = 3;  //被拉黑
    public final int seq;
    public final int status;

    public AckBody(int seq, int status) {
        this.seq = seq;
        this.status = status;
    }

    @Override
    public String toString() {
        return "AckBody{" +
                "seq=" + seq +
                ", status=" + status +
                '}';
    }
}
