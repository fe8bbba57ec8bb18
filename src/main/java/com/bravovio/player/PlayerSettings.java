/*
 * Stores player options as static get/set pairs over one named preference store via
 * PreferenceUtil, one key per option. Each getter supplies its own default when nothing is stored:
 * 0 for the int options, false for the boolean ones except gapless, which defaults to true.
 * resetDefaults writes an explicit value for all seven options, so afterwards isGaplessEnabled
 * returns false and hasGaplessPreference returns true. The toggle methods read the current value
 * and write its negation in two separate calls.
 */
package com.bravovio.player;

import com.bravovio.util.PreferenceUtil;

public class PlayerSettings {
	
	public static void resetDefaults(){
		PlayerSettings.setDefinition(0);
		PlayerSettings.setDecoder(0);
		PlayerSettings.setLoopFilter(0);
		PlayerSettings.setPixelFormat(0);
		PlayerSettings.setGapless(false);
		PlayerSettings.setSoftHighPerformance(false);
		PlayerSettings.setOpenSlEsEnabled(false);
	}
	
	//==========================================================================
    // 1.Definition
    //==========================================================================
    public static void setDefinition(int value) {
    	PreferenceUtil.putInt("truecolor_player_preference", 
    			"player_definition", value);
    }
    
    public static int getDefinition() {
        return PreferenceUtil.getInt("truecolor_player_preference",
        		"player_definition", 0);
    }
    
	//==========================================================================
    // 2.Decoder
    //==========================================================================
    public static void setDecoder(int value) {
    	PreferenceUtil.putInt("truecolor_player_preference", 
    			"player_decoder", value);
    }
    
    public static int getDecoder() {
        return PreferenceUtil.getInt("truecolor_player_preference",
        		"player_decoder", 0);
    }
    
    /**
     * Only decoder values 2 and 3 count as hardware; the default 0 and any other value do not.
     */
    public static boolean isHardwareDecoder() {
    	switch (getDecoder()) {
    	case 2:
    	case 3:
    		return true;
    	default:
    		return false;
    	}
    }
    
    //==========================================================================
    // 3.Soft High Performance
    //==========================================================================
    public static void setSoftHighPerformance(boolean value) {
    	PreferenceUtil.putBoolean("truecolor_player_preference", 
    			"player_soft_high_performance", value);
    }
    
    public static boolean isSoftHighPerformance() {
        return PreferenceUtil.getBoolean("truecolor_player_preference",
        		"player_soft_high_performance", false);
    }
    
    public static void toggleSoftHighPerformance() {
    	setSoftHighPerformance(!isSoftHighPerformance());
    }
    
    //==========================================================================
    // 3.Loop Filter
    //==========================================================================
    public static void setLoopFilter(int value) {
    	PreferenceUtil.putInt("truecolor_player_preference", 
    			"player_loop_filter", value);
    }
    
    public static int getLoopFilter() {
        return PreferenceUtil.getInt("truecolor_player_preference",
        		"player_loop_filter", 0);
    }
    
    //==========================================================================
    // 4.Pixel Format
    //==========================================================================
    public static void setPixelFormat(int value) {
    	PreferenceUtil.putInt("truecolor_player_preference", 
    			"player_pixel_format", value);
    }
    
    public static int getPixelFormat() {
        return PreferenceUtil.getInt("truecolor_player_preference",
                		"player_pixel_format", 0);
    }
    
	//==========================================================================
    // 5.Gapless
    //==========================================================================
    public static void setGapless(boolean value) {
    	PreferenceUtil.putBoolean("truecolor_player_preference", 
    			"player_gapless", value);
    }
    
    /**
     * Tells a stored value from the default, since isGaplessEnabled returns true when nothing is
     * stored.
     */
    public static boolean hasGaplessPreference() {
    	return PreferenceUtil.contains("truecolor_player_preference", 
    			"player_gapless");
    }
    
    public static boolean isGaplessEnabled() {
    	return PreferenceUtil.getBoolean("truecolor_player_preference", 
    			"player_gapless", true);
    }
    
    //==========================================================================
    // 6.OpenSL ES
    //==========================================================================
    public static void setOpenSlEsEnabled(Boolean value) {
    	// The boxed parameter is unboxed here, so passing null throws NullPointerException.
    	PreferenceUtil.putBoolean("truecolor_player_preference", 
    			"player_opensl_es_preference", value.booleanValue());
    }
    
    public static boolean isOpenSlEsEnabled() {
    	return PreferenceUtil.getBoolean("truecolor_player_preference",
    			"player_opensl_es_preference", false);
    }
    
    public static void toggleOpenSlEs() {
    	setOpenSlEsEnabled(isOpenSlEsEnabled()? (false):(true));
    }
	
}
