/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvevex.remittance.extras;

public class Constants {}
