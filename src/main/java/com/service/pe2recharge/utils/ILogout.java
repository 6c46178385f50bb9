/*
 * Callback that receives one boolean telling whether a logout happened.
 */
package com.service.pe2recharge.utils;

public interface ILogout {
    void isLogout(boolean logout);
}
