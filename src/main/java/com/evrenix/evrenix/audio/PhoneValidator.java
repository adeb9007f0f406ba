/*
 * Matches 11-digit strings that start with 1 and whose second digit is 3, 5, 7 or 8.
 */
package com.evrenix.evrenix.audio;

import java.util.regex.Pattern;

public class PhoneValidator {
    public static Pattern PHONE_PATTERN = Pattern.compile("^1(3|5|7|8)[0-9]{9}$");
}
