package com.bribeno.vmp;

public class Vmp {

    static {
        // Loaded in this order when the class initializes; any load failure leaves Vmp unusable.
        System.loadLibrary("zxvmp");
        System.loadLibrary("zxvmp2");
        System.loadLibrary("zxvmp3");
    }

    public static native Object call1(int encodedMethodId, Object[] args);
    public static native Object call2(int encodedMethodId, Object[] args);
    public static native Object call3(int encodedMethodId, Object[] args);
}
