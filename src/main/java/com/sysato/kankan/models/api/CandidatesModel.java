/*
 * API result whose payload is a plain array of candidate strings.
 */
package com.sysato.kankan.models.api;

public class CandidatesModel extends ApiResult {
    public String[] candidates;
}
