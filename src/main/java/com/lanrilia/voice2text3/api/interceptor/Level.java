package com.lanrilia.voice2text3.api.interceptor;

/** How much of each exchange HttpLogInterceptor writes to the log. */
public enum Level {
    /** Nothing. */
    NONE,
    /** The request line and the response status. */
    BASIC,
    /** BASIC and the headers. */
    HEADERS,
    /** HEADERS and the bodies. */
    BODY
}
