package com.zenreria.zdzq.entity;

/**
 * The report server's answer to api/addIp.
 */
public class CancelModel {
    public int code;
    public String msg;
}
