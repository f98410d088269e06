package com.belvovel.drjokes.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

public class RandomUtilsTest {

    /**
     * Sets ignore the order the ids come in; a repeated id leaves fewer than five and fails.
     */
    @Test
    public void dailyIdsAreDistinctJokeIdsCountingFromOne() {
        // With five jokes all five are picked: the ids 1 to 5, never the row index 0.
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5")),
                new HashSet<>(Arrays.asList(RandomUtils.getDailyRandomIntsArray(5))));
    }
}
