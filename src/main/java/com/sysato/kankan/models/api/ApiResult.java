package com.sysato.kankan.models.api;

/**
 * The envelope of every answer that HttpExecutor maps: status ("success" on success) and message.
 */
public class ApiResult {
    public String status;
    public String message;

    public boolean isSuccess() {
        return "success".equals(status);
    }
}
