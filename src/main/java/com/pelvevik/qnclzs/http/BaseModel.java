/*
 * Holds one parsed response envelope: status code, success flag and message, plus data as a single
 * object t or as a list ts.
 */
package com.pelvevik.qnclzs.http;

import java.io.Serializable;
import java.util.List;

public class BaseModel<T> implements Serializable {
    public int statusCode;
    public Object message;
    public Object extraMessage;
    public boolean isSucceed;
    public long timestamp;
    public T t;
    public List<T> ts;
}
