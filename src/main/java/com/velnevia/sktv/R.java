package com.velnevia.sktv;

public final class R {

  private R() {}

  public static final class color {

    private color() {}

    public static int black =
        2131099681;

    public static int ic_launcher_background =
        2131099751;

    public static int white =
        2131100247;
  }

  public static final class drawable {

    private drawable() {}

    public static int ekamra =
        2131230821;

    public static int ic_launcher_background =
        2131230903;

    public static int ic_launcher_foreground =
        2131230904;

    public static int sktv =
        2131230953;
  }

  public static final class id {

    private id() {}

    public static int player_view =
        2131362176;

    public static int splash =
        2131362233;

    public static int swipe =
        2131362257;

    public static int webView1 =
        2131362324;

    public static int webView_1 =
        2131362325;
  }

  public static final class layout {

    private layout() {}

    public static int activity_main =
        2131558428;

    public static int activity_nointernet =
        2131558429;

    public static int activity_player =
        2131558430;

    public static int activity_splash =
        2131558431;
  }

  public static final class mipmap {

    private mipmap() {}

    public static int ic_launcher =
        2131623936;

    public static int ic_launcher_foreground =
        2131623937;

    public static int ic_launcher_round =
        2131623938;
  }

  public static final class string {

    private string() {}

    public static int app_name =
        2131755036;
  }

  public static final class style {

    private style() {}

    public static int Base_Theme_SonaliSwapnoMember =
        2131820659;

    public static int Theme_SonaliSwapnoMember =
        2131821155;
  }

  public static final class xml {

    private xml() {}

    public static int backup_rules =
        2131951616;

    public static int data_extraction_rules =
        2131951617;
  }
}
