/*
 * Parse result that carries only the boolean scored flag.
 */
package com.sysato.kankan.model;

public class ScoreResult implements ParseResult {
    public boolean scored;
}
