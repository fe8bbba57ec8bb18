/*
 * API result that carries one maxId string alongside the base status and message.
 */
package com.sysato.kankan.models.api;

public class FeedsMaxId extends ApiResult {
    public String maxId;
}
