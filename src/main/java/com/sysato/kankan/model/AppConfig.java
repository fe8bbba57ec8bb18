package com.sysato.kankan.model;

/**
 * A plain ParseResult holder for parsed configuration flags, keys and package details. It has no
 * Parcel support and no methods, so callers read and write the public fields directly.
 */
public class AppConfig implements ParseResult {
    public boolean supportExternalPlayer;
    public boolean fromMarket;
    public boolean adErrorTrack;
    public boolean adEnabled;
    public int priorBitrate;
    public String adAlimamaHomeKey;
    public String adAlimamaChannelKey;
    public String profitHelperInfo;
    public String adNativeHomeId;
    public int adNativeHomePos;
    public String adNativeChannelId;
    public int adNativeChannelPos;
    public String pccwPackageName;
    public int pccwVersionCode;
    public String pccwDownloadUrl;
    public String pccwMd5;
}
