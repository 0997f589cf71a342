package com.igaworks.core;

/**
 * igaworsk common lib버전 관리를 위한 정적 클래스
 *
 */
public class IgawUpdateLog {

    protected static String COMMON_VERSION = "4.5.5a";
    protected static String VERSION = "--";

    public static String getCommonVersion() { return COMMON_VERSION; }

    public static String getVersion() { return VERSION; }

}
