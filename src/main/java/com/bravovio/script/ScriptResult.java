package com.bravovio.script;

/**
 * A site page resolved into play segments. A null url or "{{PENDING}}" is resolved later, by
 * index, through ScriptUtils.
 */
public class ScriptResult {
	public String[] urls;
	/** Milliseconds per segment; 0 is not known yet. */
	public int[] durations;
	/** Request headers as a flat name/value list. */
	public String[] headers;
	/** Byte ranges, or null. */
	public int[] ranges;
	/** Container format such as "mp4"; null or empty counts as mp4. */
	public String extension;
	/** Set by ScriptUtils.release: answers still due for it are dropped. */
	boolean released;
}
