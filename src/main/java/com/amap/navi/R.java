package com.amap.navi;

public final class R {

    public static final class drawable {
        public static final int amap_bus = 2130837589;
        public static final int amap_car = 2130837590;
        public static final int amap_end = 2130837591;
        public static final int amap_man = 2130837592;
        public static final int amap_ride = 2130837593;
        public static final int amap_start = 2130837594;
        public static final int amap_through = 2130837595;
        public static final int dir1 = 2130837855;
        public static final int dir10 = 2130837856;
        public static final int dir11 = 2130837857;
        public static final int dir12 = 2130837858;
        public static final int dir13 = 2130837859;
        public static final int dir14 = 2130837860;
        public static final int dir15 = 2130837861;
        public static final int dir16 = 2130837862;
        public static final int dir2 = 2130837863;
        public static final int dir3 = 2130837864;
        public static final int dir4 = 2130837865;
        public static final int dir5 = 2130837866;
        public static final int dir6 = 2130837867;
        public static final int dir7 = 2130837868;
        public static final int dir8 = 2130837869;
        public static final int dir9 = 2130837870;
    }
}
