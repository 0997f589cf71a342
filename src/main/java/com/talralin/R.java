package com.talralin;

public final class R
{
  public static final class drawable
  {
    public static final int mobvista_cm_backward = 2131231187;
    public static final int mobvista_cm_backward_disabled = 2131231188;
    public static final int mobvista_cm_backward_nor = 2131231189;
    public static final int mobvista_cm_backward_selected = 2131231190;
    public static final int mobvista_cm_end_animation = 2131231191;
    public static final int mobvista_cm_exits = 2131231192;
    public static final int mobvista_cm_exits_nor = 2131231193;
    public static final int mobvista_cm_exits_selected = 2131231194;
    public static final int mobvista_cm_forward = 2131231195;
    public static final int mobvista_cm_forward_disabled = 2131231196;
    public static final int mobvista_cm_forward_nor = 2131231197;
    public static final int mobvista_cm_forward_selected = 2131231198;
    public static final int mobvista_cm_head = 2131231199;
    public static final int mobvista_cm_highlight = 2131231200;
    public static final int mobvista_cm_progress = 2131231201;
    public static final int mobvista_cm_refresh = 2131231202;
    public static final int mobvista_cm_refresh_nor = 2131231203;
    public static final int mobvista_cm_refresh_selected = 2131231204;
    public static final int mobvista_cm_tail = 2131231205;
  }
  
  public static final class id
  {
    public static final int linescroll = 2131296795;
    public static final int mobvista_jscommon_checkBox = 2131296847;
    public static final int mobvista_jscommon_okbutton = 2131296848;
    public static final int mobvista_jscommon_webcontent = 2131296849;
    public static final int progressBar1 = 2131296926;
    public static final int textView = 2131297085;
  }
  
  public static final class layout
  {
    public static final int loading_alert = 2131427483;
    public static final int mobvista_jscommon_authoritylayout = 2131427490;
  }
}
