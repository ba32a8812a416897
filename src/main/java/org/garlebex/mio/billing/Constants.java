package org.garlebex.mio.billing;

public class Constants {

    /**
     * Public and non-final, so any code may overwrite these values at runtime before they are
     * read.
     */
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";
    public static String APP_SECRET = "YOUR_APP_SECRET";

}
