package com.belvovel.drjokes.utils;

import java.util.StringTokenizer;

/**
 * Class to format strings for sharing.
 */
public class StringFormatUtils {

    /**
     * Format string so they appear as individial list items when shared on social media and chat
     * apps such as whatsapp
     */
    public static String FormatString(String joke) {
        // Every underscore becomes a line break; empty tokens from consecutive underscores are
        // dropped, and each token, including the last, ends with a newline.
        StringTokenizer st = new StringTokenizer(joke, "_");
        String formatedString = "";
        while (st.hasMoreTokens()) {
            formatedString += (st.nextToken() + "\n");
        }
        return formatedString;
    }
}
