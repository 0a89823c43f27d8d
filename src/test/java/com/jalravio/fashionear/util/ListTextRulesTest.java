/*
 * Calls the two text helpers directly with fixed inputs and compares their exact output.
 */
package com.jalravio.fashionear.util;

import com.jalravio.fashionear.utils.PinYinUtils;
import com.jalravio.fashionear.utils.TimeToDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Dates in comment, message and album rows; singer initials for the A–Z singer list. */
@RunWith(RobolectricTestRunner.class)
public class ListTextRulesTest {
    @Test
    public void timestampsInSecondsOrMillisecondsShowTheSameDay() {
        assertEquals("2018-05-01", TimeToDay.timeToStr("1525176000000"));
        // The same moment given in seconds, three digits shorter, must give the same day, and text
        // that is not a number passes through unchanged.
        assertEquals("2018-05-01", TimeToDay.timeToStr("1525176000"));
        assertEquals("刚刚", TimeToDay.timeToStr("刚刚"));
    }

    @Test
    public void releaseTimeKeepsOnlyTheDate() {
        assertEquals("2017-03-08", TimeToDay.strToTime("2017-03-08 10:20:00"));
        assertEquals("2018-05-01", TimeToDay.strToTime("1525176000000"));
    }

    @Test
    public void singerInitialsFollowSurnameReadings() {
        assertEquals("AY", PinYinUtils.converterToFirstSpell("安雅"));
        // Only the first letter is checked for names whose first character has more than one
        // reading, where the surname reading must win.
        assertEquals("S", PinYinUtils.converterToFirstSpell("单田芳").substring(0, 1));
        assertEquals("Z", PinYinUtils.converterToFirstSpell("曾一").substring(0, 1));
        assertEquals("A", PinYinUtils.converterToFirstSpell("Anya"));
    }
}
