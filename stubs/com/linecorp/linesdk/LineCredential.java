/* Stand-in for the LINE SDK (not served by any registry): the credential of a signed-in user. */
package com.linecorp.linesdk;

public class LineCredential {

    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
