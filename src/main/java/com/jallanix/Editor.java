/*
 * Six static flags shared by every user of the class; reload() sets all of them back to false in
 * one call.
 */
package com.jallanix;

public class Editor {

    public static boolean ok_value ;
    public static boolean ok_value1 ;
    public static boolean ok_value2 ;
    public static boolean ok_value3 ;
    public static boolean ok_value4 ;
    public static boolean ok_value5 ;


    public static void reload() {
        ok_value = false;
        ok_value1 = false;
        ok_value2 = false;
        ok_value3 = false;
        ok_value4 = false;
        ok_value5 = false;
    }
}
