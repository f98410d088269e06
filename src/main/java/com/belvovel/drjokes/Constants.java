/*
 * Holds the app's store page address as one shared string constant.
 */
package com.belvovel.drjokes;

public class Constants {

    public static final String STORE_URL = "http://store.example/app";
}
