package com.example.trainclass.bean;

/**
 * A sign-in of the user at a class: when, how and where.
 */
public class SignData {
    private String SignTime;
    private String SignType;
    private String Address;

    public String getSignTime() { return SignTime; }
    public String getSignType() { return SignType; }
    public String getAddress() { return Address; }
}
