/*
 * A static table of colour names.
 */
package com.example.hurairapc.timestamp;

public class Android {
    /**
     * The order matches the colours set for indices 0 to 7 in MainActivity.onPositiveClick.
     */
    static String code[]={"RED","BLACK","WHITE","BLUE","CYAN","GRAY","GREEN","YELLOW"};
}
