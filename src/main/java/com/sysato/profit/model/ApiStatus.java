package com.sysato.profit.model;

/**
 * The plain answer of the profit server: status ("success" on success) and a message.
 */
public class ApiStatus {
    public String status;
    public String message;
}
