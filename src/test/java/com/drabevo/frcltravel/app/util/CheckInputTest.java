/*
 * Checks the static input validators in CheckInput on sample good and bad inputs, with no Android
 * setup.
 */
package com.drabevo.frcltravel.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The input checks of the order, pay and member screens.
 */
public class CheckInputTest {

    @Test
    public void emptyAcceptsNull() {
        assertTrue(CheckInput.isEmpty(null));
        assertTrue(CheckInput.isEmpty(""));
        assertFalse(CheckInput.isEmpty("张三"));
    }

    @Test
    public void mobileNumbers() {
        // A number passes only with 11 digits starting with 1; one digit fewer or more, a leading
        // 2 or a letter fails.
        assertTrue(CheckInput.isMobileNumber("13812345678"));
        assertTrue(CheckInput.isMobileNumber("18612345678"));
        assertFalse(CheckInput.isMobileNumber("1381234567"));
        assertFalse(CheckInput.isMobileNumber("138123456789"));
        assertFalse(CheckInput.isMobileNumber("23812345678"));
        assertFalse(CheckInput.isMobileNumber("1381234567a"));
        assertFalse(CheckInput.isMobileNumber(""));
    }

    @Test
    public void idCardNumbers() {
        // 18 digits, 17 digits followed by X, or 15 digits pass; 16 digits or a final Y fail.
        assertTrue(CheckInput.isIdCardNo("440301198001011234"));
        assertTrue(CheckInput.isIdCardNo("44030119800101123X"));
        assertTrue(CheckInput.isIdCardNo("440301800101123"));
        assertFalse(CheckInput.isIdCardNo("4403011980010112"));
        assertFalse(CheckInput.isIdCardNo("44030119800101123Y"));
        assertFalse(CheckInput.isIdCardNo(""));
    }

    @Test
    public void emailPostcodeAndCards() {
        assertTrue(CheckInput.isEmail("zhang.san@example.com"));
        assertFalse(CheckInput.isEmail(""));
        assertFalse(CheckInput.isEmail("zhang.san"));
        assertFalse(CheckInput.isEmail("zhang@san"));
        assertTrue(CheckInput.isPostcode("518000"));
        assertFalse(CheckInput.isPostcode("51800"));
        // The 19-digit card passes; 12 digits or a letter fail.
        assertTrue(CheckInput.isBankCard("6222021234567890123"));
        assertFalse(CheckInput.isBankCard("622202123456"));
        assertFalse(CheckInput.isBankCard("62220212345678x"));
    }

    @Test
    public void checkCodeIsThreeDigits() {
        // A check code needs both checks, length 3 and digits only; isAllInt rejects the empty
        // string.
        assertTrue(CheckInput.isLength("123", 3) && CheckInput.isAllInt("123"));
        assertFalse(CheckInput.isLength("12", 3));
        assertFalse(CheckInput.isAllInt("12a"));
        assertFalse(CheckInput.isAllInt(""));
    }
}
