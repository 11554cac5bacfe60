package com.example.module.common.bean;

/**
 * The envelope of every answer: Type 1 is success, 401 an expired session; Data is read apart.
 */
public class HttpResult {
    private int Type;
    private String Message;

    public int getType() { return Type; }
    public String getMessage() { return Message; }
}
