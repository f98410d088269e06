package com.belvovel.drjokes.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Class to handle all random generator task.
 */
public class RandomUtils {

    /**
     * Number of distinct values produced; cursorSize must be at least this, or the loop in
     * getDailyRandomInts never ends.
     */
    static int count = 5;

    /**
     * Generates a string array of random ints, and converts it to string
     */
    public static String[] getDailyRandomIntsArray(int cursorSize) {
        // Each entry is a joke _id in 1..cursorSize as a string, for example {"4", "1", "8", "2",
        // "5"} when cursorSize is 8: the row indexes 0..cursorSize-1 are shifted by one.
        String[] randomIds = new String[count];
        List<Integer> randomInts = getDailyRandomInts(cursorSize);

        for (int i = 0; i < randomIds.length; i++) {
            randomIds[i] = String.valueOf(randomInts.get(i) + 1);
        }
        return randomIds;
    }

    /**
     * Generates a single random int
     */
    public static int getSingleRandom(int cursorSize) {
        Random rand = new Random();
        // Result lies in 0..cursorSize-1; nextInt throws if cursorSize is zero or negative.
        return rand.nextInt(cursorSize);
    }

    /**
     * Generates and array of non repeating ints. Uses a while loop to generate ints
     */
    private static List<Integer> getDailyRandomInts(int max) {
        Random rand = new Random();
        int num;
        List<Integer> nums = new ArrayList<>();
        do {
            //generate the number
            num = rand.nextInt(max);
            //Check if it already exsists
            if (!nums.contains(num)) {
                nums.add(num);
            }
            //Loop back if less than five
        } while (nums.size() != count);

        return nums;
    }

}
