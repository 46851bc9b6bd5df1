package com.milavan.ap.base;

public final class R {
  private R() { }

  public static final class dimen {
    private dimen() { }

    public static final int size_1sp = 2131100669;

    public static final int size_2sp = 2131100679;

    public static final int size_3sp = 2131100690;

    public static final int size_4sp = 2131100692;

    public static final int size_5sp = 2131100693;

    public static final int size_6sp = 2131100694;

    public static final int size_7sp = 2131100695;

    public static final int size_8sp = 2131100696;

    public static final int size_9sp = 2131100697;

    public static final int size_10sp = 2131100659;

    public static final int size_11sp = 2131100660;

    public static final int size_12sp = 2131100661;

    public static final int size_13sp = 2131100662;

    public static final int size_14sp = 2131100663;

    public static final int size_15sp = 2131100664;

    public static final int size_16sp = 2131100665;

    public static final int size_17sp = 2131100666;

    public static final int size_18sp = 2131100667;

    public static final int size_19sp = 2131100668;

    public static final int size_20sp = 2131100670;

    public static final int size_21sp = 2131100671;

    public static final int size_22sp = 2131100672;

    public static final int size_23sp = 2131100673;

    public static final int size_24sp = 2131100674;

    public static final int size_25sp = 2131100675;

    public static final int size_27sp = 2131100676;

    public static final int size_28sp = 2131100677;

    public static final int size_29sp = 2131100678;

    public static final int size_30sp = 2131100680;

    public static final int size_31sp = 2131100681;

    public static final int size_32sp = 2131100682;

    public static final int size_33sp = 2131100683;

    public static final int size_34sp = 2131100684;

    public static final int size_35sp = 2131100685;

    public static final int size_36sp = 2131100686;

    public static final int size_37sp = 2131100687;

    public static final int size_38sp = 2131100688;

    public static final int size_39sp = 2131100689;

    public static final int size_40sp = 2131100691;

    public static final int default_size_1dp = 2131099802;

    public static final int default_size_2dp = 2131099818;

    public static final int default_size_3dp = 2131099830;

    public static final int default_size_4dp = 2131099842;

    public static final int default_size_5dp = 2131099854;

    public static final int default_size_6dp = 2131099859;

    public static final int default_size_7dp = 2131099862;

    public static final int default_size_8dp = 2131099865;

    public static final int default_size_9dp = 2131099876;

    public static final int default_size_10dp = 2131099783;

    public static final int default_size_11dp = 2131099785;

    public static final int default_size_12dp = 2131099787;

    public static final int default_size_13dp = 2131099789;

    public static final int default_size_14dp = 2131099791;

    public static final int default_size_15dp = 2131099793;

    public static final int default_size_16dp = 2131099795;

    public static final int default_size_17dp = 2131099797;

    public static final int default_size_18dp = 2131099799;

    public static final int default_size_19dp = 2131099801;

    public static final int default_size_20dp = 2131099804;

    public static final int default_size_21dp = 2131099806;

    public static final int default_size_22dp = 2131099808;

    public static final int default_size_23dp = 2131099810;

    public static final int default_size_24dp = 2131099812;

    public static final int default_size_25dp = 2131099814;

    public static final int default_size_26dp = 2131099815;

    public static final int default_size_28dp = 2131099816;

    public static final int default_size_29dp = 2131099817;

    public static final int default_size_30dp = 2131099820;

    public static final int default_size_31dp = 2131099821;

    public static final int default_size_32dp = 2131099822;

    public static final int default_size_33dp = 2131099823;

    public static final int default_size_34dp = 2131099824;

    public static final int default_size_35dp = 2131099825;

    public static final int default_size_36dp = 2131099826;

    public static final int default_size_37dp = 2131099827;

    public static final int default_size_38dp = 2131099828;

    public static final int default_size_39dp = 2131099829;

    public static final int default_size_40dp = 2131099832;

    public static final int default_size_41dp = 2131099833;

    public static final int default_size_42dp = 2131099834;

    public static final int default_size_43dp = 2131099835;

    public static final int default_size_44dp = 2131099836;

    public static final int default_size_45dp = 2131099837;

    public static final int default_size_46dp = 2131099838;

    public static final int default_size_47dp = 2131099839;

    public static final int default_size_48dp = 2131099840;

    public static final int default_size_49dp = 2131099841;

    public static final int default_size_50dp = 2131099844;

    public static final int default_size_51dp = 2131099845;

    public static final int default_size_52dp = 2131099846;

    public static final int default_size_53dp = 2131099847;

    public static final int default_size_54dp = 2131099848;

    public static final int default_size_55dp = 2131099849;

    public static final int default_size_56dp = 2131099850;

    public static final int default_size_57dp = 2131099851;

    public static final int default_size_58dp = 2131099852;

    public static final int default_size_59dp = 2131099853;

    public static final int default_size_60dp = 2131099855;

    public static final int default_size_64dp = 2131099856;

    public static final int default_size_66dp = 2131099857;

    public static final int default_size_68dp = 2131099858;

    public static final int default_size_70dp = 2131099860;

    public static final int default_size_74dp = 2131099861;

    public static final int default_size_80dp = 2131099863;

    public static final int default_size_84dp = 2131099864;

    public static final int default_size_90dp = 2131099866;

    public static final int default_size_91dp = 2131099867;

    public static final int default_size_92dp = 2131099868;

    public static final int default_size_93dp = 2131099869;

    public static final int default_size_94dp = 2131099870;

    public static final int default_size_95dp = 2131099871;

    public static final int default_size_96dp = 2131099872;

    public static final int default_size_97dp = 2131099873;

    public static final int default_size_98dp = 2131099874;

    public static final int default_size_99dp = 2131099875;

    public static final int default_size_100dp = 2131099782;

    public static final int default_size_110dp = 2131099784;

    public static final int default_size_120dp = 2131099786;

    public static final int default_size_130dp = 2131099788;

    public static final int default_size_140dp = 2131099790;

    public static final int default_size_150dp = 2131099792;

    public static final int default_size_160dp = 2131099794;

    public static final int default_size_170dp = 2131099796;

    public static final int default_size_180dp = 2131099798;

    public static final int default_size_190dp = 2131099800;

    public static final int default_size_200dp = 2131099803;

    public static final int default_size_210dp = 2131099805;

    public static final int default_size_220dp = 2131099807;

    public static final int default_size_230dp = 2131099809;

    public static final int default_size_240dp = 2131099811;

    public static final int default_size_250dp = 2131099813;

    public static final int default_size_300dp = 2131099819;

    public static final int default_size_400dp = 2131099831;

    public static final int default_size_500dp = 2131099843;
  }

  public static final class color {
    private color() { }

    public static final int button_primary_text = 2131034202;

    public static final int button_secondary_text = 2131034206;

    public static final int design_font_black = 2131034466;

    public static final int line_divider = 2131034564;

    public static final int text_main = 2131035438;

    public static final int text_tips = 2131035441;
  }
}
