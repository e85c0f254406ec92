package com.talridex.hlsg3d.vivo;

/** Application-specific resources. */
public final class R {
  public R() {}
  public static final class xml {
    public static final int belrevex_fie_paths=0x7f050001;
    public static final int provider_paths=0x7f050000;
    public xml() {}
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f080000;
    public static final int AppTheme=0x7f080001;
    public static final int BaseUnityTheme=0x7f080003;
    public static final int UnityThemeSelector=0x7f080002;
    public static final int UnityThemeSelector_Translucent=0x7f080004;
    public style() {}
  }
  public static final class string {
    public static final int app_name=0x7f070001;
    public static final int game_view_content_description=0x7f070002;
    public static final int hello=0x7f070000;
    public static final int belrevex_vivo_test=0x7f070003;
    public static final int hours_ago=0x7f070004;
    public static final int just_now=0x7f070005;
    public static final int minutes_ago=0x7f070006;
    public string() {}
  }
  public static final class mipmap {
    public static final int app_icon=0x7f030000;
    public static final int app_icon_round=0x7f030001;
    public mipmap() {}
  }
  public static final class menu {
    public static final int main=0x7f0a0000;
    public menu() {}
  }
  public static final class layout {
    public static final int activity_main=0x7f040000;
    public static final int activity_simulate=0x7f04000a;
    public static final int fastaccess_exitpage=0x7f040001;
    public static final int fastaccess_loginpage=0x7f040002;
    public static final int fastaccess_notifypage=0x7f040003;
    public static final int game=0x7f040004;
    public static final int justpay=0x7f040005;
    public static final int login=0x7f040006;
    public static final int loginandpay=0x7f040007;
    public static final int main=0x7f040008;
    public static final int photo=0x7f040009;
    public layout() {}
  }
  public static final class id {
    public static final int action_settings=0x7f09001d;
    public static final int btnAccountManage=0x7f090016;
    public static final int btnEnterLogin=0x7f090011;
    public static final int btnEnterPay=0x7f090012;
    public static final int btnEnterPay2=0x7f090013;
    public static final int btnExitSDK=0x7f090015;
    public static final int btnLogout=0x7f090014;
    public static final int btnSwitchAccount=0x7f090010;
    public static final int btn_photo_cancel=0x7f09001c;
    public static final int btn_photo_ok=0x7f09001b;
    public static final int fastaccess_RelativeLayoutY1=0x7f090003;
    public static final int fastaccess_RelativeLayoutY2=0x7f090006;
    public static final int fastaccess_TextViewY1=0x7f090005;
    public static final int fastaccess_TextViewY2=0x7f090008;
    public static final int fastaccess_btn_access=0x7f09000b;
    public static final int fastaccess_btn_close=0x7f09000d;
    public static final int fastaccess_btn_copy=0x7f09000c;
    public static final int fastaccess_login_btn_login=0x7f090009;
    public static final int fastaccess_login_btn_regist=0x7f09000a;
    public static final int fastaccess_login_edit_account=0x7f090004;
    public static final int fastaccess_login_edit_pwd=0x7f090007;
    public static final int gameLoginBtn=0x7f090017;
    public static final int have_exit_page=0x7f090002;
    public static final int imageID_photo=0x7f09001a;
    public static final int justPayBtn=0x7f090019;
    public static final int layoutGameContainer=0x7f09000e;
    public static final int loginAndPayBtn=0x7f090018;
    public static final int no_exit_page=0x7f090001;
    public static final int showMessage=0x7f09000f;
    public static final int text_tip=0x7f09001e;
    public static final int unitySurfaceView=0x7f090000;
    public id() {}
  }
  public static final class drawable {
    public static final int app_icon=0x7f020000;
    public static final int ic_launcher=0x7f020001;
    public static final int icon=0x7f020002;
    public static final int sample_mofaquan=0x7f020003;
    public drawable() {}
  }
  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f060000;
    public static final int activity_vertical_margin=0x7f060001;
    public static final int mohist_utility_large_pad_min_height=0x7f060002;
    public static final int mohist_utility_large_pad_min_width=0x7f060003;
    public dimen() {}
  }
  public static final class color {
    public static final int background_light_dark=0x7f010000;
    public static final int black=0x7f010001;
    public static final int colorAccent=0x7f010002;
    public static final int colorControlActivated=0x7f010003;
    public static final int colorPrimaryDark=0x7f010004;
    public static final int colorSplashBackground=0x7f010005;
    public static final int colorToolbarText=0x7f010006;
    public static final int colorTransparent=0x7f010007;
    public static final int defaultDivisionLine=0x7f010008;
    public static final int defaultHintText=0x7f010009;
    public static final int defaultLinkText=0x7f01000a;
    public static final int defaultMainText=0x7f01000b;
    public static final int switch_blue=0x7f01000c;
    public static final int w1=0x7f01000d;
    public static final int w2=0x7f01000e;
    public static final int w3=0x7f01000f;
    public static final int w4=0x7f010010;
    public static final int w5=0x7f010011;
    public static final int white=0x7f010012;
    public color() {}
  }
}
