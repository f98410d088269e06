package com.belvovel.drjokes.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Class that represents the database contract
 */
public class JokesContract {


    //Content provider constants
    public static final String AUTHORITY = "com.belvovel.drjokes";

    public static final String PATH_JOKES = "jokes";

    /**
     * Fixed segment, so CONTENT_URI_WITH_ID always ends in jokes/1 rather than carrying a real row
     * id.
     */
    public static final String PATH_ID = "1";

    /**
     * Category path segments are numeric strings; each gives the last segment of a category URI,
     * for example jokes/category/0 for general.
     */
    public static final String PATH_GENERAL = "0";

    //Jokes Categories
    public static final String PATH_YOMOMA = "2";
    public static final String PATH_INSULT = "7";
    public static final String PATH_COUPLES = "8";
    public static final String PATH_FAMILY = "9";
    public static final String PATH_FUNNY_QUOTES = "10";
    public static final String PATH_BLACK_HUMOR = "11";
    public static final String PATH_FUN_FACTS = "12";

    /**
     * Segment between jokes and the category number, as in jokes/category/9 for family.
     */
    public static final String PATH_CATEGORY = "category";

    public static final String PATH_FAVOURITE = "favourite";

    public static final String PATH_DISLIKED = "dislike";

    public static final String PATH_DAILY = "daily";

    //Allows to access the content provider
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /*
    * The JokesEntry defines the table content for the jokes tables
    * */
    public static final class JokesEntry implements BaseColumns {

        //URI to access the jokes table from the contentProvider
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).build();

        //URI to access an specific joke by id
        public static final Uri CONTENT_URI_WITH_ID = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_ID).build();

        //URIs to access the jokes of each category
        public static final Uri CONTENT_URI_CATEGORY_GENERAL = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_CATEGORY).appendPath(PATH_GENERAL).build();
        /**
         * Each category URI is CONTENT_URI plus category plus that category's numeric segment; the
         * provider must match these exact paths.
         */
        public static final Uri CONTENT_URI_CATEGORY_FAMILY = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_CATEGORY).appendPath(PATH_FAMILY).build();
        public static final Uri CONTENT_URI_CATEGORY_COUPLES =  BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_CATEGORY).appendPath(PATH_COUPLES).build();
        public static final Uri CONTENT_URI_CATEGORY_BLACK_HUMOR =  BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_CATEGORY).appendPath(PATH_BLACK_HUMOR).build();
        public static final Uri CONTENT_URI_CATEGORY_INSULT =  BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_CATEGORY).appendPath(PATH_INSULT).build();
        public static final Uri CONTENT_URI_CATEGORY_YOMOMA =  BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_CATEGORY).appendPath(PATH_YOMOMA).build();
        public static final Uri CONTENT_URI_CATEGORY_FUNY_QUOTES = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_CATEGORY).appendPath(PATH_FUNNY_QUOTES).build();
        public static final Uri CONTENT_URI_CATEGORY_FUN_FACTS = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_CATEGORY).appendPath(PATH_FUN_FACTS).build();


        //Gets the favorites jokes
        public static final Uri CONTENT_URI_FAVORITE = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_FAVOURITE).build();

        //Gets the disliked jokes
        public static final Uri CONTENT_URI_DISLIKED = BASE_CONTENT_URI.buildUpon().appendPath(PATH_JOKES).appendPath(PATH_DISLIKED).build();

        //Jokes table name
        public static final String TABLE_NAME = "jokes";

        //Joke category column
        public static final String COLUMN_CATEGORY = "category";

        //Joke body (full) column
        public static final String COLUMN_BODY = "body";

        //Joke favorite column
        public static final String COLUMN_FAVOURITE = "favourite";

        //Joke disliked column
        public static final String COLUMN_DISLIKE = "dislike";


    }

    /**
     * Daily table rows hold the ids of the jokes picked for the day; AlarmReceiver rewrites them
     * by row _ID starting at 1.
     */
    public static final class DailyEntry implements BaseColumns {

        //URI to access the daily table from the contentProvider
        public static final Uri CONTENT_URI_DAILY = BASE_CONTENT_URI.buildUpon().appendPath(PATH_DAILY).build();

        //Daily table name
        public static final String TABLE_NAME = "daily";

        //Corresponding ID
        public static final String COLUMN_JOKE_ID = "jokeid";
    }

}
