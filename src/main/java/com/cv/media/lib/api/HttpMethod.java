/*
 * String constants naming the HTTP methods GET and POST.
 */
package com.cv.media.lib.api;

public class HttpMethod {
    public final static String GET = "GET";
    public final static String POST = "POST";
}
