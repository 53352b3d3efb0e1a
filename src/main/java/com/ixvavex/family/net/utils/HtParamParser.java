package com.ixvavex.family.net.utils;

import java.util.Map;

/**
 * Reads values back from the params a request was sent with (ResponseInfo.getParams or
 * ErrorInfo.getParams), for example its "cmd" or the page it asked for.
 */
public class HtParamParser
{
    private final Map<String,String> params;

    public HtParamParser(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Returns null when there are no params or the name is absent.
     */
    public String getStrWithParam(String name) {
        if (params == null) {
            return null;
        }
        return params.get(name);
    }

    /**
     * Returns 0 when there are no params, the name is absent or the value is not a number.
     */
    public int getIntWithParam(String name) {
        String value = getStrWithParam(name);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
