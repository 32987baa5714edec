/*
 * Pairs a result code, SUCCESS or FAIL, with optional string data; the one-argument constructor
 * leaves data null.
 */
package com.cyrotia.fleet.webview.data;

/**
 * JS api返回实体
 */
public class ResultEntity {

    public static final int SUCCESS = 1;
    public static final int FAIL = 2;


    public int result;
    public String data;

    public ResultEntity(int result, String data){
        this.result = result;
        this.data = data;
    }

    public ResultEntity(int result){
        this.result = result;
    }

}
