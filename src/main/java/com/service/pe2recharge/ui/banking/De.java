/*
 * Declares an empty public class with no fields or methods.
 */
package com.service.pe2recharge.ui.banking;

public class De {
}
