/*
 * Single callback reporting a result code with two accompanying strings.
 */
package com.pelnevel.android.lyyd.contact;

public interface ResultListener {
    void onResult(int code, String pass1, String pass2);
}
