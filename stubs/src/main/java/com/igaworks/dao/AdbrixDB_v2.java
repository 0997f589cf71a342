// Stand-in for the IgaWorks SDK's AdbrixDB_v2: the date format its records use.
package com.igaworks.dao;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AdbrixDB_v2 {
    /** The same pattern CommerceConfig parses the stored time back with. */
    public static final DateFormat DB_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
}
