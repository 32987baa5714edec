package com.cc680.http.response;

/**
 * JSON body of a non-2xx response.
 */
public class ResponseError {
    public String msg;
}
