package com.melveza.khawaboonkitabeer;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int action_bar_bg=0x7f020000;
        public static final int button_bg=0x7f020001;
        public static final int card_bg=0x7f020002;
        public static final int headerbg=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int splash=0x7f020005;
        public static final int toplinksbg=0x7f020006;
    }
    public static final class id {
        public static final int RelativeLayoutInner=0x7f090022;
        public static final int action_settings=0x7f09002b;
        public static final int button1=0x7f090005;
        public static final int button10=0x7f090006;
        public static final int button11=0x7f09000e;
        public static final int button12=0x7f09000d;
        public static final int button13=0x7f09000c;
        public static final int button14=0x7f09000b;
        public static final int button16=0x7f09000a;
        public static final int button18=0x7f090011;
        public static final int button19=0x7f090010;
        public static final int button2=0x7f090004;
        public static final int button20=0x7f09000f;
        public static final int button21=0x7f090016;
        public static final int button22=0x7f090015;
        public static final int button23=0x7f090014;
        public static final int button24=0x7f090013;
        public static final int button25=0x7f090012;
        public static final int button26=0x7f09001b;
        public static final int button27=0x7f09001a;
        public static final int button28=0x7f090019;
        public static final int button29=0x7f090018;
        public static final int button3=0x7f090003;
        public static final int button30=0x7f090017;
        public static final int button31=0x7f09001f;
        public static final int button32=0x7f09001e;
        public static final int button33=0x7f09001d;
        public static final int button38=0x7f09001c;
        public static final int button39=0x7f090020;
        public static final int button4=0x7f090002;
        public static final int button5=0x7f090001;
        public static final int button7=0x7f090009;
        public static final int button8=0x7f090008;
        public static final int button9=0x7f090007;
        public static final int car_image=0x7f090024;
        public static final int categoryId=0x7f090026;
        public static final int gridL=0x7f09002a;
        public static final int headerTxt=0x7f090027;
        public static final int imageDetail=0x7f090029;
        public static final int jokeId=0x7f090025;
        public static final int mylinear=0x7f090028;
        public static final int progressJokeImage=0x7f090023;
        public static final int scrollView1=0x7f090000;
        public static final int startAppBanner=0x7f090021;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main_landscape=0x7f030001;
        public static final int activity_splash=0x7f030002;
        public static final int bazaar_row=0x7f030003;
        public static final int header=0x7f030004;
        public static final int storydetail=0x7f030005;
        public static final int storydetail_landscape=0x7f030006;
        public static final int storyland=0x7f030007;
        public static final int storyland_landscape=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int MY_AD_UNIT_ID=0x7f040004;
        public static final int action_settings=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int details=0x7f040009;
        public static final int ga_trackingId=0x7f040000;
        public static final int hello_world=0x7f040003;
        public static final int no=0x7f040007;
        public static final int really_quit=0x7f040005;
        public static final int words=0x7f040008;
        public static final int yes=0x7f040006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppBaseThemeNoAction=0x7f070001;
        public static final int AppTheme=0x7f070002;
        public static final int AppThemeNoActionBar=0x7f070003;
        public static final int AppBaseThemeFullScreen=0x7f070004;
    }
}
