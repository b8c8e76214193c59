package com.brarofen.rpc;

public final class R {
  public static final class raw {
    public static final int wdjssl=0x7f070005;
  }
  public static final class string {
    public static final int ago=0x7f08007b;
    public static final int and_so_on=0x7f08007c;
    public static final int app_name=0x7f08007d;
    public static final int april=0x7f08007f;
    public static final int august=0x7f080080;
    public static final int days_ago=0x7f080098;
    public static final int days_later=0x7f080099;
    public static final int december=0x7f08009a;
    public static final int february=0x7f08009b;
    public static final int friday=0x7f0800a3;
    public static final int january=0x7f0800cd;
    public static final int july=0x7f0800ce;
    public static final int june=0x7f0800cf;
    public static final int last_week_prefix=0x7f0800d0;
    public static final int march=0x7f0800d2;
    public static final int may=0x7f0800d3;
    public static final int monday=0x7f0800da;
    public static final int november=0x7f0800ea;
    public static final int num_split_level_base=0x7f0800eb;
    public static final int num_split_level_base_one=0x7f0800ec;
    public static final int num_split_level_base_three=0x7f0800ed;
    public static final int num_split_level_base_two=0x7f0800ee;
    public static final int october=0x7f08010c;
    public static final int one_month=0x7f08010d;
    public static final int one_week=0x7f08010e;
    public static final int saturday=0x7f080113;
    public static final int seperator_mark=0x7f080114;
    public static final int september=0x7f080115;
    public static final int sunday=0x7f080127;
    public static final int thursday=0x7f08012d;
    public static final int today=0x7f08012e;
    public static final int tuesday=0x7f08012f;
    public static final int two_weeks=0x7f080130;
    public static final int wednesday=0x7f080131;
    public static final int yesterday=0x7f080132;
  }
  public static final class drawable {
    public static final int bg_explore_card_normal=0x7f02005c;
  }
  public static final class array {
    public static final int month_array=0x7f0e0000;
  }
}
